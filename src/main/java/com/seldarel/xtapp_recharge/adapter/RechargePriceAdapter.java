/*
 * List adapter for the preset recharge amounts. For each row, convertData casts the item to
 * LRechargePriceModel and bindItem shows its value and a checked or unchecked icon.
 * LRechargeActivity changes the check flags itself and then calls notifyDataSetChanged to redraw
 * the rows.
 */
package com.seldarel.xtapp_recharge.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldarel.xtapp_recharge.Model.LRechargePriceModel;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_utils.utils.ListItemHolder;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

public class RechargePriceAdapter extends XTBaseAdapter {

    public RechargePriceAdapter(Context context, List<LRechargePriceModel> list) {
        super(context, list, R.layout.adapter_l_rechargeprice);
    }

    @Override
    public void convertData(ListItemHolder holder, Object value) {
        bindItem(holder, (LRechargePriceModel) value);
    }

    public void bindItem(ListItemHolder holder, LRechargePriceModel item) {
        TextView tvText = (TextView) holder.getView(R.id.tv_text);
        ImageView img_checkicon = (ImageView) holder.getView(R.id.iv_checkicon);
        // A null item leaves both views as they were, and an empty value keeps the old text while
        // the icon still updates.
        if (item != null) {
            if (StringUtils.isNotEmpty(item.getValue())) {
                tvText.setText(item.getValue());
            }
            img_checkicon.setImageResource(item.isCheck() ? R.drawable.dl_reg_p : R.drawable.icon_not_choose_address);
        }

    }
}
