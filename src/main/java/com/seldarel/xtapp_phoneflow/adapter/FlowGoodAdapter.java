/*
 * Renders one row per flow good: price, a region label, a remark, a preference badge and a buy
 * button. Every row's buy button shares one click listener and carries its row position as the
 * tag, which is how the activity finds the good that was tapped.
 */
package com.seldarel.xtapp_phoneflow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldarel.xtapp_phoneflow.R;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_net.Model.XTFlowGoodItemModel;
import com.seldarel.xtlib_utils.utils.ListItemHolder;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

public class FlowGoodAdapter extends XTBaseAdapter {

    /**
     * Set by the activity after construction; rows bound before that get a null listener.
     */
    private View.OnClickListener  buyClickListener;

    public FlowGoodAdapter(Context mContext, List<XTFlowGoodItemModel> adapterItems) {
        super(mContext, adapterItems, R.layout.adapter_phoneflowitem);
    }

    @Override
    public void convertData(ListItemHolder holder, Object itemData) {
        bindGoodItem(holder, (XTFlowGoodItemModel) itemData);
    }

    public void bindGoodItem(ListItemHolder holder, XTFlowGoodItemModel item) {
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_clew1 = (TextView) holder.getView(R.id.tv_clew1);
        TextView tv_clew2 = (TextView) holder.getView(R.id.tv_clew2);
        TextView tv_buy = (TextView) holder.getView(R.id.tv_buy);
        TextView tv_clew = (TextView) holder.getView(R.id.tv_clew);

        // The tag is the row position; the activity casts it back with (int) and indexes its goods
        // list with it.
        tv_buy.setTag(holder.getPosition());
        tv_buy.setOnClickListener(buyClickListener);

        if (item!=null){
            if (item.getPrice() != null) {
                // The price is passed through formatMoney and then gets "元" appended.
                tv_price.setText(StringUtils.formatMoney(""+item.getPrice())+"元");
            }
            // Type 0 shows 全国, types 1 and 2 both show 省内, and any other type leaves the label as
            // it was.
            if (item.getType() == 0) {
                tv_clew1.setText("全国");
            } else if (item.getType() == 1) {
                tv_clew1.setText("省内");
            } else if (item.getType() == 2) {
                tv_clew1.setText("省内");
            }
            tv_clew2.setText(item.getRemark());
            // Only "1" and "0" change the badge; any other value keeps its current visibility.
            if (item.getIsPreferential() != null) {
                if (item.getIsPreferential().equals("1")) {
                    tv_clew.setVisibility(View.VISIBLE);
                } else if (item.getIsPreferential().equals("0")) {
                    tv_clew.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setBuyClickListener(View.OnClickListener buyClickListener) {
        this.buyClickListener = buyClickListener;
    }
}
