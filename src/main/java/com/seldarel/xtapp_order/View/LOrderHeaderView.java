/*
 * Custom LinearLayout that inflates the order header layout into itself and fills it from an order
 * item. It shows an icon picked by order type, the real amount as a price, and a description line.
 * bindOrder relies on the binding set up by every constructor. It delegates the icon choice and
 * the description text to XTBindingConverters.
 */
package com.seldarel.xtapp_order.View;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_order.R;
import com.seldarel.xtapp_order.databinding.OrderPriceBinding;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LOrderHeaderView extends LinearLayout {
    private OrderPriceBinding binding;
    public LOrderHeaderView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public LOrderHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public LOrderHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_orderheaderview, this,true);
    }
    public void bindOrder(XTOrderItemModel model,int orderType){
        binding.icon.setImageResource(XTBindingConverters.converterToOrderIcon(orderType));
        // With no real amount, priceText keeps whatever it showed before.
        if(model.getRealAmount() != null){
            // Appending an empty string turns the amount into its string form for formatMoney, and
            // the formatted result is prefixed with ¥.
            String priceStr = "¥"+ StringUtils.formatMoney(model.getRealAmount()+"");
            binding.priceText.setText(priceStr);
        }
        // The description color is reset to opaque black on every bind, whatever it was before.
        binding.clewText.setTextColor(Color.parseColor("#000000"));
        binding.clewText.setText(XTBindingConverters.converterToOrderType(model));
    }
}
