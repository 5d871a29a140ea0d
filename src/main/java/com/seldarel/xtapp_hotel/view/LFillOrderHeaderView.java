/*
 * Header of the order-filling screen showing an image, the title, the face text, the stay dates
 * and a cancellation notice. All content comes in through setHeaderData, and any field it skips
 * keeps whatever the layout or an earlier call set.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.HotelOrderItemBinding2;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LFillOrderHeaderView extends LinearLayout {

    private HotelOrderItemBinding2 binding;
    private Context context;

    public LFillOrderHeaderView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public LFillOrderHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public LFillOrderHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_lfill_order_header_view, this, true);
    }

    @SuppressLint("SetTextI18n")
    public void setHeaderData(String title, String image, String face, XTDatePeriodForHotelModel date, String value) {
        // A null or empty image URL falls back to a bundled placeholder drawable instead of
        // calling the image loader.
        if (StringUtils.isNotEmpty(image)) {
            ImageLoaderHolder.getLoader().displayUrl(binding.ivImage, image);
        } else {
            binding.ivImage.setImageResource(R.drawable.hotel_icon_pic_null2);
        }
        binding.nameText.setText(title);
        binding.descriptionText.setText(face);
        if (date != null) {
            // The date line is written only when start, end and night count are all present,
            // giving the start and end dates joined by a dash, followed by the night count.
            // Otherwise the previous date text stays.
            if (date.getStartDay() != null && date.getEndDay() != null && date.getDayBetweenNum() != null) {
                binding.dateText.setText(date.getStartDay().dateToString3() + "-" + date.getEndDay().dateToString3() + " 共" + date.getDayBetweenNum() + "晚");
            }
        }
        // value picks the cancellation notice: 1 and 2 show the layout with one of two texts, 3
        // hides it, and any other value, or an empty one, leaves its text and visibility
        // unchanged.
        if (StringUtils.isNotEmpty(value)) {
            if (value.equals("1")) {
                binding.cancelText.setText("现在预定可免费取消");
                binding.cancelLayout.setVisibility(View.VISIBLE);
            } else if (value.equals("2")) {
                binding.cancelText.setText("现在预定可付费取消");
                binding.cancelLayout.setVisibility(View.VISIBLE);
            } else if (value.equals("3")) {
                binding.cancelLayout.setVisibility(View.GONE);
            }
        }
    }
}
