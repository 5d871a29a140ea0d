/*
 * Shows a grid of flow packages and marks one of them as the current choice. setItems replaces the
 * backing list, checks its first entry and reports it to the listener. A tap checks the tapped
 * entry, unchecks entries with other ids and reports it, so both paths end in the same listener
 * call. The grid adapter and this view share one list instance, so each change to it is followed
 * by notifyDataSetChanged. currItem mirrors the last reported entry and is what callers read back
 * through getCurrItem.
 */
package com.seldarel.xtapp_phoneflow.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.seldarel.xtapp_phoneflow.R;
import com.seldarel.xtapp_phoneflow.adapter.FlowItemAdapter;
import com.seldarel.xtlib_base.view.customeView.DLNoScrollGridView;
import com.seldarel.xtlib_net.Model.XTFlowsItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneFlowHeaderView extends LinearLayout {

    private DLNoScrollGridView gridView;
    private FlowItemAdapter flowAdapter;

    /**
     * Created once in initAdapter and handed to FlowItemAdapter; it is only cleared and refilled,
     * never replaced, so the adapter keeps rendering this same instance.
     */
    private List<XTFlowsItemModel> flowItems;

    private Context context;
    /**
     * Last entry reported to the listener; reset clears the list but leaves this value as it was.
     */
    private XTFlowsItemModel currItem;
    private FlowSelectListener listener;

    public PhoneFlowHeaderView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.phoneflowheaderview, this, true);
        // initItemClick must run first because it looks up gridView, which initAdapter then gives
        // an adapter; the reverse order would call setAdapter on a null field.
        initItemClick();
        initAdapter();
    }

    private void initItemClick() {

        gridView = (DLNoScrollGridView) findViewById(R.id.gv_flows);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes flowItems directly because the grid's adapter is built on this
                // same list.
                XTFlowsItemModel item = flowItems.get(position);

                if (item == null || !StringUtils.isNotEmpty(item.getId())) {
                    // 流量项目为空或无效
                    return;
                }

                item.setCheck(true);
                currItem = item;

                // 更改其他的流量项目选中状态
                for (int i = 0; i < flowItems.size(); i++) {
                    XTFlowsItemModel other = flowItems.get(i);
                    // Matching is by id, so any other entry that shares the tapped id keeps its
                    // current check flag.
                    if (other != null && !item.getId().equals(other.getId())) {
                        other.setCheck(false);
                    }
                }

                // 刷新流量项目
                flowAdapter.notifyDataSetChanged();

                // 选择回调通知
                if (listener != null) {
                    listener.onFlowSelected(item);
                }
            }
        });
    }

    private void initAdapter() {
        flowItems = new ArrayList<>();
        flowAdapter = new FlowItemAdapter(context, flowItems);
        gridView.setAdapter(flowAdapter);
    }


    public void setItems(List<XTFlowsItemModel> items) {
        if (items != null && items.size() > 0) {
            flowItems.clear();
            // Only the first entry is checked here; the others keep whatever check flag they
            // arrived with.
            flowItems.addAll(items);
            //默认选中第一项
            XTFlowsItemModel item = flowItems.get(0);
            if (item != null) {
                item.setCheck(true);
                currItem = item;
                // 选择回调通知
                if (listener != null) {
                    // The listener runs before the grid refresh below, with the new list already
                    // in place and its first entry checked.
                    listener.onFlowSelected(item);
                }
            }
            flowAdapter.notifyDataSetChanged();
        } else {
            // A null or empty argument leaves the current list, its check flags and currItem
            // untouched.
            onNoData();
        }
    }

    public void reset() {
        flowItems.clear();
        flowAdapter.notifyDataSetChanged();
        onNoData();
    }

    private void onNoData() {
    }

    public void setListener(FlowSelectListener listener) {
        this.listener = listener;
    }

    public XTFlowsItemModel getCurrItem() {
        return currItem;
    }

    public interface FlowSelectListener {
        void onFlowSelected(XTFlowsItemModel flowsItemModel);
    }
}
