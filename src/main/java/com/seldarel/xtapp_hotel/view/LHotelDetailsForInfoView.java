/*
 * Basic-information block of the hotel details page: a horizontal image pager with a position
 * counter, plus data-bound hotel details. The images list is created once and shared with the
 * adapter. setDetails refills it in place and notifies the adapter, so the pager and the counter
 * read the same list. Taps on the info area go to the optional InfoClickListener.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.adapter.ImageAdapter;
import com.seldarel.xtapp_hotel.databinding.HotelDetailsInfoBinding;
import com.seldarel.xtlib_base.view.pageRecycleView.XTPageRecycleView;
import com.seldarel.xtlib_net.Bean.XTHotelDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页内容-基本信息详情布局
 */

public class LHotelDetailsForInfoView extends LinearLayout {

    private HotelDetailsInfoBinding binding;
    private Context context;
    /**
     * The same list instance is handed to ImageAdapter. Replace its contents, never the reference,
     * or the adapter keeps showing the old list.
     */
    private List<String> images;
    private ImageAdapter adapter;
    private InfoClickListener listener;

    public LHotelDetailsForInfoView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public LHotelDetailsForInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public LHotelDetailsForInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LHotelDetailsForInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_ldetails_infoview, this, true);
        images = new ArrayList<>();
        adapter = new ImageAdapter(images);
        binding.pageRecycleView.setLinearMode(LinearLayout.HORIZONTAL)
                .setAdapter(adapter).setDividerEnabled(false).setIndicatorVisible(false)
                .setListener(new XTPageRecycleView.PageChangeListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onPageChanged(int index) {
                        // index is zero-based, so on the first of 5 images the counter shows 1/5.
                        binding.imageNumText.setText(index + 1 + "/" + images.size());
                    }
                });
        binding.infoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onInfoClicked();
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void setDetails(XTHotelDetailsBean details) {
        binding.setDetails(details);
        images.clear();
        images.addAll(details.getHotelImages());
        // With no images, a single pic_null entry is added so the pager still has a page. That
        // makes the size 1, so the counter is hidden, just as it is for one real image.
        if(images.size()==0){
            images.add("pic_null");
        }
        if (images.size() == 1) {
            binding.imageNumText.setVisibility(GONE);
        } else {
            binding.imageNumText.setVisibility(VISIBLE);
            // The counter is reset to the first-page text; the page-change callback updates it
            // from then on.
            binding.imageNumText.setText("1/" + images.size());
        }
        adapter.notifyDataSetChanged();
    }

    public InfoClickListener getListener() {
        return listener;
    }

    public void setListener(InfoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Single callback for a tap on the info area, checked for null before it is called.
     */
    public interface InfoClickListener {
        void onInfoClicked();
    }
}
