/*
 * Adds the same horizontal gap to both sides of every RecyclerView item, so adjacent items end up
 * twice the spacing apart.
 */
package com.seldarel.xtapp_main.View;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * Gap in pixels, applied to each side of an item.
     */
    int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call clears the rect, so top and bottom stay zero.
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = spacing;
        outRect.right = spacing;
    }

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }
}
