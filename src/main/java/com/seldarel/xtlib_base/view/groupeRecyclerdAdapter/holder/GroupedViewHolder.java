/*
 * Row holder that caches child views by id in a SparseArray, so findViewById runs only once per id
 * in each holder; setText and setImageResource return the holder so calls can be chained.
 */
package com.seldarel.xtlib_base.view.groupeRecyclerdAdapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分组列表的行：按 id 缓存子视图
 */
public class GroupedViewHolder extends RecyclerView.ViewHolder {

    /**
     * A cached null reads back the same as "not cached", so an id that is missing from the row is
     * searched again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public GroupedViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        // The cast is unchecked, so a view of the wrong type fails only where the caller stores
        // the result.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public GroupedViewHolder setText(int id, CharSequence text) {
        // The id must name a TextView inside this row; here the same applies to an ImageView for
        // setImageResource.
        TextView view = get(id);
        view.setText(text);
        return this;
    }

    public GroupedViewHolder setImageResource(int id, int resId) {
        ImageView view = get(id);
        view.setImageResource(resId);
        return this;
    }
}
