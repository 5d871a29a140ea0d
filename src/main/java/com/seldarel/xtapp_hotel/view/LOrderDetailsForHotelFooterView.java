/*
 * Shows a title and content pair taken from an order's getPayForCancle entry, in a layout inflated
 * once at construction and filled by bindOrder from an XTHotelOrderModel.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.TitleContentBinding;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LOrderDetailsForHotelFooterView extends LinearLayout {

    private Context context;

    private TitleContentBinding binding;

    public LOrderDetailsForHotelFooterView(Context context) {
        super(context);
        initView(context);
    }

    public LOrderDetailsForHotelFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LOrderDetailsForHotelFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // Inflating with attachToRoot true makes the layout's root a child of this LinearLayout,
        // and the returned binding gives direct access to llView, titleTv and contentTv.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_lorder_details_for_hotel_footerview, this, true);

    }

    public void bindOrder(XTHotelOrderModel hotelOrder) {
        // The row is made visible only when the order carries this entry; otherwise its visibility
        // stays as the layout defines it. A blank title or content leaves that text view's
        // existing text unchanged.
        if (null != hotelOrder.getPayForCancle()) {
            binding.llView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(hotelOrder.getPayForCancle().getTitle()))
                binding.titleTv.setText(hotelOrder.getPayForCancle().getTitle());
            if (StringUtils.isNotEmpty(hotelOrder.getPayForCancle().getContent()))
                binding.contentTv.setText(hotelOrder.getPayForCancle().getContent());
        }
    }
}
