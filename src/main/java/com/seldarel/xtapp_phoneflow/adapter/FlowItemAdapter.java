/*
 * Draws each flow package cell of the header grid: alias, selling price, a preference marker and a
 * selected or unselected look. The look comes only from each item's check flag, which
 * PhoneFlowHeaderView sets before calling notifyDataSetChanged, so this adapter holds no selection
 * state of its own.
 */
package com.seldarel.xtapp_phoneflow.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_phoneflow.R;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_net.Model.XTFlowsItemModel;
import com.seldarel.xtlib_utils.utils.ListItemHolder;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

public class FlowItemAdapter extends XTBaseAdapter {

    public FlowItemAdapter(Context mContext, List<XTFlowsItemModel> adapterItems) {
        super(mContext, adapterItems, R.layout.item_phone_flow);
    }

    @Override
    public void convertData(ListItemHolder holder, Object itemData) {
        bindFlowItem(holder, (XTFlowsItemModel) itemData);
    }

    public void bindFlowItem(ListItemHolder holder, XTFlowsItemModel item) {

        LinearLayout rl_recharge_content = (LinearLayout) holder.getView(R.id.rl_recharge_content);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        TextView tv_discount_money = (TextView) holder.getView(R.id.tv_discount_money);
        ImageView iv_clew = (ImageView) holder.getView(R.id.iv_clew);

        if (item != null) {
            // An empty alias leaves whatever text the cell already shows.
            if (StringUtils.isNotEmpty(item.getAlias())) {
                tv_money.setText(item.getAlias());
            }

            // The price is used through toString, so a default price whose text is 5 shows
            // "售价:5元".
            if (item.getDefaultPrice() != null
                    && StringUtils.isNotEmpty(item.getDefaultPrice().toString())) {
                tv_discount_money.setText("售价:" + item.getDefaultPrice() + "元");
            }
            // Only "1" shows and "0" hides the marker; an empty or other value keeps its
            // visibility.
            if (StringUtils.isNotEmpty(item.getIsPreferential())) {
                if (item.getIsPreferential().equals("1")) {
                    iv_clew.setVisibility(View.VISIBLE);
                } else if (item.getIsPreferential().equals("0")) {
                    iv_clew.setVisibility(View.GONE);
                }
            }


            // A checked item gets the golden background, an unchecked one the bordered one.
            int background = R.drawable.g_background_btn_bord;
            if (item.isCheck()) {
                background = R.drawable.g_background_btn_golden;
            }
            rl_recharge_content.setBackgroundResource(background);

            // Both texts follow the same rule, white on a checked item and golden on an unchecked
            // one, so they contrast with the background chosen above.
            int textColor = item.isCheck() ? R.color.white : R.color.g_color_golden_start;
            tv_money.setTextColor(ContextCompat.getColor(mContext, textColor));
            textColor = item.isCheck() ? R.color.white : R.color.g_color_golden_start;
            tv_discount_money.setTextColor(ContextCompat.getColor(mContext, textColor));
        }
    }
}
