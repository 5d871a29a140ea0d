/*
 * Renders the top summary of a hotel order: a status label with a matching icon, the room name,
 * address, total price and room image. Each constructor inflates the layout into this view through
 * initView. bindOrder then copies fields from an XTHotelOrderModel into the bound views and skips
 * blank fields, so text from an earlier bind stays in place.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.HotelItemBinding;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loader.XTILoader;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LOrderDetailsForHotelHeaderView extends LinearLayout {

    private Context context;

    private HotelItemBinding binding;

    public LOrderDetailsForHotelHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public LOrderDetailsForHotelHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LOrderDetailsForHotelHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_lorder_details_for_hotel_headerview, this, true);

    }

    @SuppressLint("SetTextI18n")
    public void bindOrder(XTHotelOrderModel hotelOrder) {
        // The order state string is parsed to an int and mapped to a label and icon. 1 gets the
        // unpaid icon, and 2 to 4 share the paid icon. 5 and 8 share one label with the checked-in
        // icon, while 9 has its own label but reuses that same checked-in icon. 6 and 7 get the
        // fail and cancel icons.
        if (StringUtils.isNotEmpty(hotelOrder.getOrderState())) {
            int resId = 0;
            switch (StringUtils.toInt(hotelOrder.getOrderState())) {
                case 1:
                    binding.statusTv.setText("待支付");
                    resId = R.drawable.hotel_icon_order_unpaid;
                    break;
                case 2:
                case 3:
                case 4:
                    binding.statusTv.setText("待入住");
                    resId = R.drawable.hotel_icon_order_paid;
                    break;
                case 5:
                case 8:
                    binding.statusTv.setText("已入住");
                    resId = R.drawable.hotel_icon_order_checked;
                    break;
                case 6:
                    binding.statusTv.setText("预订失败");
                    resId = R.drawable.hotel_icon_order_fail;
                    break;
                case 7:
                    binding.statusTv.setText("已取消");
                    resId = R.drawable.hotel_icon_order_cancel;
                    break;
                case 9:
                    binding.statusTv.setText("已离店");
                    resId = R.drawable.hotel_icon_order_checked;
                    break;
            }
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
            // first set to its minimum size. With empty bounds the icon would not appear beside
            // the status text.
            Drawable drawable = getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.statusTv.setCompoundDrawables(drawable,null,null,null);
        }
        if (StringUtils.isNotEmpty(hotelOrder.getProductRoomName()))
            binding.nameTv.setText(hotelOrder.getProductRoomName());
        if (StringUtils.isNotEmpty(hotelOrder.getHotelAddress()))
            binding.addressTv.setText(hotelOrder.getHotelAddress());
        // The price is shown with a yuan sign in front, so a total cost of 358 becomes ¥358.
        if (StringUtils.isNotEmpty(hotelOrder.getTotalCost()))
            binding.priceTv.setText("¥" + hotelOrder.getTotalCost());
        // A room image URL is loaded center-cropped, with one placeholder used both while loading
        // and on error. With no URL, a separate local no-picture drawable is shown instead.
        if (StringUtils.isNotEmpty(hotelOrder.getRoomImage()))
            ImageLoaderHolder.getLoader().displayUrlWithOptions(
                    binding.imageView,
                    hotelOrder.getRoomImage(),
                    XTILoader.Options.defaultOptions()
                            .setScaleType(XTILoader.Options.TScaleType.ECenterCrop)
                            .setPlaceholderRes(R.drawable.home_mrtp2)
                            .setErrorRes(R.drawable.home_mrtp2)
            );
        else
            binding.imageView.setImageResource(R.drawable.hotel_icon_pic_null2);
    }
}
