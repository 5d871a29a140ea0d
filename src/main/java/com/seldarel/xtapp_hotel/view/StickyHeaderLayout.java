/*
 * Treats the first RecyclerView added as a child as the tracked list and lays its own FrameLayout
 * overlay above it. On every scroll, updateStickyView finds the header owning the first visible
 * row by scanning view types backwards. It then binds that header into a view holder it creates
 * through the list's adapter, and slides the overlay up once the next header reaches it. The
 * scroll path and the tap path share stickyPosition, so a tap acts on the header last shown.
 * Nothing happens unless the adapter is a GroupedAdapter and the layout manager a
 * LinearLayoutManager.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.seldarel.xtlib_base.view.groupeRecyclerdAdapter.adapter.GroupedAdapter;

/**
 * Wraps the RecyclerView of a GroupedAdapter and keeps the header of the group at the top of the
 * list pinned above it while the group's rows scroll by. The next group's header pushes it out.
 * Tapping the pinned header scrolls to the group's own header and taps that.
 */
public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private FrameLayout stickyLayout;
    private RecyclerView.ViewHolder stickyHolder;
    private int stickyType = -1;
    private int stickyPosition = RecyclerView.NO_POSITION;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first RecyclerView child is wired; a later one is ignored.
        if (child instanceof RecyclerView && recyclerView == null) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    updateStickyView(false);
                }
            });
            stickyLayout = new FrameLayout(getContext());
            stickyLayout.setVisibility(GONE);
            stickyLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickGroupHeader();
                }
            });
            // Adding stickyLayout calls onViewAdded again, but it is not a RecyclerView so the
            // branch is skipped; being added last puts it above the list in drawing order.
            addView(stickyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Rebinds the pinned header, after the groups changed.
     */
    public void refresh() {
        updateStickyView(true);
    }

    private void updateStickyView(boolean rebind) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(adapter instanceof GroupedAdapter) || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        int header = first == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : headerAtOrBefore(adapter, first);
        View firstView = manager.findViewByPosition(first);
        // The overlay hides when no header precedes the first row, or when that row is itself a
        // header whose top is still at or below 0. Clearing stickyPosition makes taps do nothing
        // and forces a rebind when it shows again.
        if (header == RecyclerView.NO_POSITION || (header == first && firstView != null && firstView.getTop() >= 0)) {
            stickyLayout.setVisibility(GONE);
            stickyPosition = RecyclerView.NO_POSITION;
            return;
        }
        int type = adapter.getItemViewType(header);
        // A holder is kept while the header view type stays the same; a new type needs a new
        // holder, which must then be bound.
        if (stickyHolder == null || type != stickyType) {
            stickyHolder = adapter.createViewHolder(stickyLayout, type);
            stickyType = type;
            stickyLayout.removeAllViews();
            stickyLayout.addView(stickyHolder.itemView);
            rebind = true;
        }
        if (rebind || header != stickyPosition) {
            adapter.bindViewHolder(stickyHolder, header);
            // The bound copy is made non-clickable so a tap reaches stickyLayout's own listener.
            stickyHolder.itemView.setClickable(false);
        }
        stickyPosition = header;
        stickyLayout.setVisibility(VISIBLE);

        float offset = 0;
        int next = nextHeader(adapter, header);
        View nextView = next == RecyclerView.NO_POSITION ? null : manager.findViewByPosition(next);
        // Example: overlay 100 px tall, next header top at 40 px gives 40 - 100 = -60, lifting the
        // overlay so its bottom meets that header. A height of 0, before layout, skips this.
        if (nextView != null && stickyLayout.getHeight() > 0 && nextView.getTop() < stickyLayout.getHeight()) {
            offset = nextView.getTop() - stickyLayout.getHeight();
        }
        stickyLayout.setTranslationY(offset);
    }

    private void clickGroupHeader() {
        final int position = stickyPosition;
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // The post waits for the scroll's layout pass so the header's holder exists. Rebinding
        // afterwards shows any change the click made.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                updateStickyView(true);
            }
        });
    }

    /**
     * GroupedAdapter gives a group header an even view type and a child row an odd one.
     */
    private static boolean isHeader(RecyclerView.Adapter adapter, int position) {
        // Example: types 0, 1, 1, 2 give headers at positions 0 and 3.
        return adapter.getItemViewType(position) % 2 == 0;
    }

    private static int headerAtOrBefore(RecyclerView.Adapter adapter, int position) {
        // The start is clamped to the last item; an empty adapter starts at -1 and returns
        // NO_POSITION.
        for (int i = Math.min(position, adapter.getItemCount() - 1); i >= 0; i--) {
            if (isHeader(adapter, i)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private static int nextHeader(RecyclerView.Adapter adapter, int position) {
        for (int i = position + 1; i < adapter.getItemCount(); i++) {
            if (isHeader(adapter, i)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
