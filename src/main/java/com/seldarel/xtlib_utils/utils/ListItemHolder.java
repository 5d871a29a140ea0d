/*
 * Holds one list row for an adapter's getView. get reuses the holder stored in a recycled row's
 * tag and updates its position, or inflates a new row with a new holder. getView finds child views
 * by id on first use and caches them, and all the chainable setters go through it. Callers return
 * getCurrentView as the row.
 */
package com.seldarel.xtlib_utils.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for list adapters: inflates the row once, keeps it as the view's tag and caches the
 * child views looked up by id.
 */
public class ListItemHolder {

    /**
     * Keyed by view id and filled on first lookup. The cache stays valid because a recycled row
     * keeps the same children.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    public ListItemHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        // attachToRoot is false: the parent only supplies layout params, and the list adds the row
        // itself.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag lets get find this holder when the list hands the row back for reuse.
        this.convertView.setTag(this);
    }

    /**
     * The holder kept on convertView, or a new one with a freshly inflated row when there is none.
     */
    public static ListItemHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // layoutId matters only when a row is inflated; a reused row is taken as it is.
        if (convertView != null && convertView.getTag() instanceof ListItemHolder) {
            ListItemHolder holder = (ListItemHolder) convertView.getTag();
            // A reused row may show a different item, so its position is refreshed on each call
            // while the cached views stay.
            holder.position = position;
            return holder;
        }
        return new ListItemHolder(context, parent, layoutId, position);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getCurrentView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public ListItemHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ListItemHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ListItemHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ListItemHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ListItemHolder setVisible(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    public ListItemHolder setGone(int viewId) {
        getView(viewId).setVisibility(View.GONE);
        return this;
    }

    public ListItemHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
