/*
 * ListView adapter that inflates each row through data binding from layoutRes, binds the row's
 * item to variableId, and then calls the convert hook so subclasses can adjust the row. Recycled
 * rows reuse their existing binding instead of inflating again. The list is held by reference, so
 * changes to it appear after notifyDataSetChanged. getCount returns 0 for a null list, which keeps
 * getItem and getView from being asked for rows.
 */
package com.seldarel.xtlib_base.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class XTBaseBindingAdapter<T> extends BaseAdapter {
    public Context mContext;
    private List<T> data;
    private int layoutRes;
    private int variableId;

    public XTBaseBindingAdapter(Context ctx, List<T> data, int layoutRes, int variableId) {
        this.mContext = ctx;
        this.data = data;
        this.layoutRes = layoutRes;
        this.variableId = variableId;
    }

    @Override
    public int getCount() {
        if (this.data != null) {
            return this.data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewDataBinding viewDataBinding = null;
        if (convertView == null) {
            viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), layoutRes, parent, false);
        } else {
            // A recycled view is the root of a binding this method created earlier, so getBinding
            // finds that binding.
            viewDataBinding = DataBindingUtil.getBinding(convertView);
        }
        // setVariable only schedules the update for the next frame. convert runs after it and
        // receives the same item.
        viewDataBinding.setVariable(variableId, data.get(position));
        convert(viewDataBinding,data.get(position));
        return viewDataBinding.getRoot();
    }

    public void convert(ViewDataBinding viewDataBinding, T t){

    }
}
