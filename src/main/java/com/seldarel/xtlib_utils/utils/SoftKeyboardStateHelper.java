/*
 * Compares the root view's full height with the bottom of the window's visible frame on each
 * global layout pass. The constructor attaches the helper to the view tree, so no pass is seen
 * before it is built. State kept between passes means an open event repeats only when the height
 * changes, and a close event fires only after an open.
 */
package com.seldarel.xtlib_utils.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a root view's visible area and tells listeners when the soft keyboard opens (with its
 * height in pixels) or closes. The keyboard counts as open when it covers more than a quarter of
 * the root view's height.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;
    private int lastKeyboardHeight;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        if (activityRootView != null) {
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = activityRootView.getRootView().getHeight();
        int heightDiff = rootHeight - visible.bottom;
        // Example: a root height of 2000 with a visible bottom of 1200 gives 800, above 2000 / 4 =
        // 500, so open; a gap of 300 counts as closed. A root height of 0, as before the first
        // layout, always counts as closed.
        boolean opened = rootHeight > 0 && heightDiff > rootHeight / 4;
        if (opened && (!isSoftKeyboardOpened || heightDiff != lastKeyboardHeight)) {
            isSoftKeyboardOpened = true;
            lastKeyboardHeight = heightDiff;
            // Listeners are called from a copy of the list, so one that adds a listener during its
            // callback does not disturb the loop; the new listener hears only later changes.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (!opened && isSoftKeyboardOpened) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
