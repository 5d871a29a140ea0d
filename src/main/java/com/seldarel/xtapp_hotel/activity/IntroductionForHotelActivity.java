/*
 * Shows a hotel's details: it reads hotelId and phone from the intent, observes the view model's
 * hotel-info data and asks the view model to load it. When a non-null bean arrives, showHotelInfo
 * fills the image, intro text, room count and renovation line, then inflates one block per
 * facility group with a grid of facility names. The right title icon opens a call dialog with the
 * phone from the intent.
 */
package com.seldarel.xtapp_hotel.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.HotelIntroBinding2;
import com.seldarel.xtapp_hotel.viewModel.IntroductionForHotelViewModel;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_net.Bean.XTHotelInfoBean;
import com.seldarel.xtlib_net.Model.XTHotelFacilitiesModel;
import com.seldarel.xtlib_utils.utils.ListItemHolder;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

/**
 * 酒店介绍
 */
public class IntroductionForHotelActivity extends XTBaseBindingActivity {

    private IntroductionForHotelViewModel viewModel;
    private HotelIntroBinding2 binding;
    private String hotelId;
    private String phone;

    @Override
    protected int getContentResId() {
        return R.layout.activity_introduction_for_hotel;
    }


    @Override
    protected void initView() {
        // Binding and view model are set here because initData uses the view model.
        binding = (HotelIntroBinding2) getBindingVM();
        viewModel = getViewModel(IntroductionForHotelViewModel.class);
        setTitle("酒店介绍");
        setRightImage(R.drawable.hotel_icon_info_tel);
    }

    @Override
    protected void initData() {
        hotelId = getIntent().getStringExtra("hotelId");
        phone = getIntent().getStringExtra("phone");
        // The observer is untyped, so each value is cast to XTHotelInfoBean; null values are
        // skipped.
        viewModel.getHotelInfo().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleHotelInfo((XTHotelInfoBean) o);
            }

            public void handleHotelInfo(@Nullable XTHotelInfoBean hotelInfoBean) {
                if (hotelInfoBean != null) {
                    showHotelInfo(hotelInfoBean);
                }
            }
        });
        // Starts the load for hotelId; the result reaches the screen only through the observer
        // above.
        loadHotelInfo();
    }

    @Override
    public void activityRight(View v) {
        super.activityRight(v);
        // Uses the phone extra as passed in; it is null if the caller omitted it.
        CommonUtils.showCallDialog(mContext, phone);

    }

    private void loadHotelInfo() {
        viewModel.loadHotelInfo(hotelId);
    }


    @SuppressLint("SetTextI18n")
    private void showHotelInfo(XTHotelInfoBean hotelInfoBean) {
        // The thumbnail id is passed to the loader as the URL; without one a placeholder image is
        // shown.
        if (StringUtils.isNotEmpty(hotelInfoBean.getThumbnailId())) {
            ImageLoaderHolder.getLoader().displayUrl(binding.imageView, hotelInfoBean.getThumbnailId());
        } else {
            binding.imageView.setImageResource(R.drawable.hotel_icon_pic_null);
        }
        // The editor intro and the description are joined with no separator, e.g. "A" and "B" give
        // "AB"; if both are empty the text is empty.
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotEmpty(hotelInfoBean.getIntroEditor())) {
            sb.append(hotelInfoBean.getIntroEditor());
        }

        if (StringUtils.isNotEmpty(hotelInfoBean.getDescription())) {
            sb.append(hotelInfoBean.getDescription());
        }
        binding.introText.setText(sb.toString());
        // Room count and renovation lines are set only when the values are present; otherwise the
        // layout's own text stays.
        if (StringUtils.isNotEmpty(hotelInfoBean.getRoomCount())) {
            binding.roomCountText.setText("房间数：" + hotelInfoBean.getRoomCount());
        }
        if (StringUtils.isNotEmpty(hotelInfoBean.getRenovationDate())) {
            binding.renovationDateText.setText("最近装修时间：" + hotelInfoBean.getRenovationDate() + "年");
        }
        // The facility list is read without a null check. Blocks are appended to facilitiesLayout,
        // not replaced, so each call adds another full set.
        if (hotelInfoBean.getHotelFacilities().size() > 0) {
            View facilityChild;
            for (int i = 0; i < hotelInfoBean.getHotelFacilities().size(); i++) {
                XTHotelFacilitiesModel hotelFacModel = (XTHotelFacilitiesModel) hotelInfoBean.getHotelFacilities().get(i);

                if (hotelFacModel != null) {
                    // Each non-null group gets its own inflated block with a title and a grid
                    // bound to that group's names.
                    facilityChild = LayoutInflater.from(this).inflate(R.layout.layout_introduction_for_hotel, null);
                    TextView titleTv = findView(facilityChild, R.id.hotel_fac_name);
                    if (StringUtils.isNotEmpty(hotelFacModel.getTitle())) {
                        titleTv.setText(hotelFacModel.getTitle());
                    }
                    FacilityTextAdapter adapter = new FacilityTextAdapter(this, hotelFacModel.getFacilites());
                    GridView gridView = facilityChild.findViewById(R.id.hotel_fac_grid);
                    gridView.setAdapter(adapter);
                    binding.facilitiesLayout.addView(facilityChild);
                }
            }
        }

    }

    /**
     * Grid adapter whose items are plain strings, each written into intro_tv of the per-item
     * layout.
     */
    private class FacilityTextAdapter extends XTBaseAdapter {

        public void bindText(ListItemHolder holder, String text) {
            TextView textView = (TextView) holder.getView(R.id.intro_tv);
            textView.setText(text);
        }

        @Override
        public void convertData(ListItemHolder holder, Object data) {
            // Items must be Strings; any other type fails this cast.
            bindText(holder, (String) data);
        }

        private FacilityTextAdapter(Context context, List<String> list) {
            super(context, list, R.layout.layout_introduction_textview_for_hotel);
        }
    }

}
