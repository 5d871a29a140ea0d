/*
 * The home banner section. initView inflates the layout and wires up a cycling pager; its listener
 * fills each page from an XTBannelItemModel and sends taps to onBannerClick. setBannerData hands
 * the list to the pager and starts automatic paging. A tapped item's HUrl, or any text passed to
 * setBannerText, goes to the inherited handleUrl. startBanner and stopBanner let the host pause
 * and resume paging.
 */
package com.seldarel.xtapp_main.View;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.bootstrap.EventTracker;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loader.XTILoader;
import com.seldarel.xtlib_base.view.cycleviewpager.DLCycleViewPager;
import com.seldarel.xtlib_net.Model.XTBannelItemModel;

import java.util.ArrayList;
import java.util.List;

public class GHomeBannerView extends GHomeBaseView{

    /** 广告信息列表 */
    private List<XTBannelItemModel> bannerList;
    /**
     * Both fields are assigned in initView, which the base constructor calls. They have no
     * initializer because one would run after that call and overwrite the values.
     */
    private DLCycleViewPager bannerPager;

    public GHomeBannerView(Context context) {
        super(context);
    }

    public GHomeBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GHomeBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        // Starts as an empty list so bannerList is non-null before setBannerData replaces it.
        bannerList = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.home_banner_layout,this,true);

        bannerPager = (DLCycleViewPager)findViewById(R.id.br_home);
        bannerPager.setOnCycleViewPagerListener(new com.seldarel.xtlib_base.view.cycleviewpager.CycleViewPagerListener<XTBannelItemModel>(){

            @Override
            public void onItemClick(View view, int position) {
                onBannerClick(position);
            }

            @Override
            public void loadImage(Context context, View v, XTBannelItemModel bean) {
                TextView tv_title = (TextView) v.findViewById(R.id.home_banner_title);
                TextView tv_describe = (TextView) v.findViewById(R.id.home_banner_describe);
                ImageView iv = (ImageView) v.findViewById(R.id.home_banner_image);
                LinearLayout llContainer = (LinearLayout) v.findViewById(R.id.home_banner_ll);
                tv_title.setText(bean.getTitle());
                tv_describe.setText(bean.getDescribe());
                // The text overlay is hidden only when both title and description are empty; one
                // non-empty field keeps it visible.
                if (TextUtils.isEmpty(bean.getTitle()) && TextUtils.isEmpty(bean.getDescribe())) {
                    llContainer.setVisibility(GONE);
                }else {
                    llContainer.setVisibility(VISIBLE);
                }

                // The same default drawable serves as the placeholder while loading and as the
                // image on error, shown with the round image type.
                ImageLoaderHolder.getLoader().displayUrlWithOptions(iv,bean.getImgUrl(),
                        XTILoader.Options.defaultOptions().setPlaceholderRes(R.drawable.g_home_banner_default)
                                .setErrorRes(R.drawable.g_home_banner_default).setImageType(XTILoader.Options.TImageType.ERoundType));

            }

            @Override
            public void onPageSelected(View view, int position) {

            }
        });
    }

    /**
     * banner被点击
     * @param position
     */
    private void onBannerClick(int position) {
        EventTracker.onEvent(context, "banner");
        // The position from the pager indexes the list most recently passed to setBannerData.
        handleUrl(bannerList.get(position).getHUrl());
    }


    /**
     * 设置图片轮播数据
     * @param bannerList
     */
    public void setBannerData(List<XTBannelItemModel> bannerList) {
        // The caller's list object itself is kept, because onBannerClick later reads from it by
        // position.
        this.bannerList = bannerList;
        bannerPager.setIndicators(R.drawable.g_home_banner_indicator,R.drawable.g_home_banner_indicator_select);
        bannerPager.setImageParam(5, 10, 2);
        // Indicators appear only when at least one banner is present. Cycling and wheel are turned
        // on every time, before the data is set and paging starts.
        bannerPager.setShowIndicator(this.bannerList.size() > 0);
        bannerPager.setCycle(true);
        bannerPager.setWheel(true);
        bannerPager.setData(bannerList,R.layout.home_banner_layout_item);
        bannerPager.startWheel();
    }

    /**
     * An advert's jump path, opened the way a banner tap opens its link.
     */
    public void setBannerText(String text) {
        handleUrl(text);
    }

    public void stopBanner() {
        bannerPager.stopWheel();
    }
    public void startBanner() {
        bannerPager.startWheel();
    }

}
