/*
 * Flattens groups into one RecyclerView list in which each group gives one header row followed by
 * its child rows. getItemCount copies every group's child count into childCounts, and locate and
 * groupStart map between list positions and {group, child} pairs using only that copy, so
 * positions match whatever data the last copy saw. The view type packs the group type and the row
 * kind into one int, which onCreateViewHolder unpacks to choose the header or child layout.
 * Subclasses supply counts, layouts and binding, and call the notify helpers after changing a
 * group so the copy is retaken and RecyclerView gets range updates.
 */
package com.seldarel.xtlib_base.view.groupeRecyclerdAdapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldarel.xtlib_base.view.groupeRecyclerdAdapter.holder.GroupedViewHolder;

/**
 * 分组列表：每组一行组头，后面跟该组的子行。
 * 行的视图类型由组类型编码：组头 = groupType * 2，子行 = groupType * 2 + 1。
 */
public abstract class GroupedAdapter extends RecyclerView.Adapter<GroupedViewHolder> {

    protected Context context;
    private OnHeaderClickListener headerClickListener;
    private OnChildClickListener childClickListener;
    /**
     * 上次排布时每组的子行数，子行收起后据此算出要移除的行
     */
    private int[] childCounts = new int[0];

    public GroupedAdapter(Context context) {
        this.context = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract int getGroupLayoutId(int viewType);

    public abstract int getChildLayoutId(int viewType);

    public abstract void bindGroupViewHolder(GroupedViewHolder holder, int groupPosition);

    public abstract void bindChildViewHolder(GroupedViewHolder holder, int groupPosition, int childPosition);

    /**
     * 组底部的绑定钩子。分组没有底部行的布局，这里不会排出底部行。
     */
    public abstract void bindGroupFooter(GroupedViewHolder holder, int groupPosition);

    public abstract int getGroupType(int groupPosition);

    /**
     * 组头能否点击（触发 OnHeaderClickListener）
     */
    public abstract boolean isGroupSelectable(int groupPosition);

    /**
     * 组是否有底部行。分组不排出底部行，子行点击总会触发 OnChildClickListener。
     */
    public abstract boolean isChildSelectable(int childPosition);

    /**
     * Builds the new array first and then replaces the field. With groups holding 2, 0 and 3
     * children the copy is {2, 0, 3}.
     */
    private void snapshot() {
        int groups = getGroupCount();
        int[] counts = new int[groups];
        for (int i = 0; i < groups; i++) {
            counts[i] = getChildCount(i);
        }
        childCounts = counts;
    }

    @Override
    public int getItemCount() {
        // Retaking the copy here keeps locate in step with the count RecyclerView was just given.
        // With {2, 0, 3} the total is 3 + 1 + 4 = 8 rows.
        snapshot();
        int count = 0;
        for (int childCount : childCounts) {
            count += 1 + childCount;
        }
        return count;
    }

    /**
     * 列表位置对应的 {组, 子行}；子行为 -1 时是组头
     */
    private int[] locate(int position) {
        // Walks the groups, giving each the range [start, start + 1 + children). With {2, 0, 3}:
        // group 0 covers 0..2, group 1 covers 3, group 2 covers 4..7, so position 4 gives {2, -1}
        // (header) and position 5 gives {2, 0}. Positions at or past the total give {-1, -1}.
        int start = 0;
        for (int group = 0; group < childCounts.length; group++) {
            int end = start + 1 + childCounts[group];
            if (position < end) {
                return new int[]{group, position - start - 1};
            }
            start = end;
        }
        return new int[]{-1, -1};
    }

    /**
     * Sums header plus children of every earlier group; with {2, 0, 3}, groupStart(2) = 3 + 1 = 4.
     * An index past the copy's length returns the total row count.
     */
    private int groupStart(int groupPosition) {
        int start = 0;
        for (int group = 0; group < groupPosition && group < childCounts.length; group++) {
            start += 1 + childCounts[group];
        }
        return start;
    }

    @Override
    public int getItemViewType(int position) {
        int[] location = locate(position);
        // A header gets an even type and a child the next odd one, so group type 3 gives 6 for
        // headers and 7 for children; unpacking in onCreateViewHolder only gives back the group
        // type when it is non-negative.
        int type = getGroupType(location[0]) * 2;
        return location[1] < 0 ? type : type + 1;
    }

    @Override
    public GroupedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Halving undoes the packing and the remainder picks the layout: type 7 gives group type 3
        // and the child layout.
        int groupType = viewType / 2;
        int layoutId = viewType % 2 == 0 ? getGroupLayoutId(groupType) : getChildLayoutId(groupType);
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new GroupedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GroupedViewHolder holder, int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            bindGroupViewHolder(holder, location[0]);
        } else {
            bindChildViewHolder(holder, location[0], location[1]);
        }
        // The listener is replaced on every bind and reads the holder's position when clicked, not
        // the bound one, so rows moved by range inserts or removals still report their current
        // group and child.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION comes back while the row is being removed or the adapter no longer
                // knows it, so such clicks are dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                int[] clicked = locate(adapterPosition);
                // Header clicks also need isGroupSelectable to return true; child clicks reach the
                // listener with no further check.
                if (clicked[1] < 0) {
                    if (headerClickListener != null && isGroupSelectable(clicked[0])) {
                        headerClickListener.onHeaderClick(GroupedAdapter.this, holder, clicked[0]);
                    }
                } else if (childClickListener != null) {
                    childClickListener.onChildClick(GroupedAdapter.this, holder, clicked[0], clicked[1]);
                }
            }
        });
    }

    /**
     * 某组的子行出现后调用（子行数已更新）
     */
    public void notifyChildrenInserted(int groupPosition) {
        // The start comes from the old copy, which is right as long as only this group changed,
        // because only earlier groups' counts enter groupStart. The count comes from the new data.
        // With {2, 0, 3} and group 1 gaining 2 children, rows 4..5 are inserted and the header at
        // 3 is rebound.
        int start = groupStart(groupPosition) + 1;
        int count = getChildCount(groupPosition);
        snapshot();
        if (count > 0) {
            notifyItemRangeInserted(start, count);
        }
        notifyItemChanged(start - 1);
    }

    /**
     * 某组的子行收起后调用：按上次排布的子行数移除
     */
    public void notifyChildrenRemoved(int groupPosition) {
        int start = groupStart(groupPosition) + 1;
        // The count must come from the old copy, since the data already reports the collapsed
        // size. With {2, 0, 3} and group 2 collapsing, start = 5 and rows 5..7 are removed, then
        // the header at 4 is rebound.
        int count = groupPosition < childCounts.length ? childCounts[groupPosition] : 0;
        snapshot();
        if (count > 0) {
            notifyItemRangeRemoved(start, count);
        }
        notifyItemChanged(start - 1);
    }

    public void notifyDataChanged() {
        // The copy is retaken before the full refresh so the first locate calls already see the
        // new counts.
        snapshot();
        notifyDataSetChanged();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.childClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedAdapter adapter, GroupedViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedAdapter adapter, GroupedViewHolder holder, int groupPosition, int childPosition);
    }
}
