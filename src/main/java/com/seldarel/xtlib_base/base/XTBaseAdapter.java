/*
 * Base ListView adapter over a list the caller owns. getCount and getItem read that list directly.
 * getView gets a row from ListItemHolder, passes it with its item to the subclass's convertData,
 * and returns the holder's view.
 */
package com.seldarel.xtlib_base.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seldarel.xtlib_utils.utils.ListItemHolder;

import java.util.List;

/**
 * ListView 适配器：每行用 itemLayoutRes 生成，ListItemHolder 复用行视图，子类在 convertData 里填数据
 */
public abstract class XTBaseAdapter<T> extends BaseAdapter {
    public Context mContext;
    /**
     * 按引用保存，调用方改动列表后 notifyDataSetChanged 即可刷新
     */
    private List<T> data;
    private int itemLayoutRes;

    public XTBaseAdapter(Context context, List<T> data, int itemLayoutRes) {
        this.mContext = context;
        this.data = data;
        this.itemLayoutRes = itemLayoutRes;
    }

    public void setData(List<T> data) {
        this.data = data;
        // Replacing the list redraws at once; a null list shows zero rows, because getCount treats
        // null as empty.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay the same for an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder = ListItemHolder.get(mContext, convertView, parent, itemLayoutRes, position);
        // convertData should set every field it shows, because a reused row view may still hold
        // the previous item's values.
        convertData(holder, getItem(position));
        return holder.getCurrentView();
    }

    public abstract void convertData(ListItemHolder holder, T item);
}
