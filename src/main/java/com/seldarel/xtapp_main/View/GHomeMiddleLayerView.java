/*
 * The home middle section, showing up to three advert images from a list of
 * XTMiddleLayerItemModel. initView inflates the data-bound layout. setLayerData fills the tiles
 * from the first three entries and attaches this view as their click listener. onClick logs a
 * homehot event and passes the matching entry's hUrl to the inherited handleUrl.
 */
package com.seldarel.xtapp_main.View;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.seldarel.xtapp_dataengine.bootstrap.EventTracker;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.databinding.HomeLayerBinding;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loader.XTILoader;
import com.seldarel.xtlib_net.Model.XTMiddleLayerItemModel;

import java.util.List;

/**
 * description ： 首页中间广告层
 */

public class GHomeMiddleLayerView extends GHomeBaseView implements View.OnClickListener {

    /**
     * Assigned in initView during the base constructor. It has no initializer, because one would
     * replace it afterwards.
     */
    private HomeLayerBinding binding;
    /** 广告信息列表 */
    private List<XTMiddleLayerItemModel> layerList;

    public GHomeMiddleLayerView(Context context) {
        super(context);
    }

    public GHomeMiddleLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GHomeMiddleLayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GHomeMiddleLayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_middlelayer_layout,this,true);
    }



    /**
     * 设置图层数据
     * @param layerList
     */
    public void setLayerData(List<XTMiddleLayerItemModel> layerList) {
        // The list itself is kept because onClick reads entries 0 to 2 from it.
        this.layerList = layerList;
        // An empty list hides the whole container. With two entries, the first two tiles load and
        // the third is made invisible with its listener removed.
        if(layerList.size()>0){
            binding.layerContainer.setVisibility(VISIBLE);
            ImageLoaderHolder.getLoader().displayUrlWithOptions(binding.firstLayer,layerList.get(0).getImgUrl(),
                    XTILoader.Options.defaultOptions());
            binding.firstLayer.setOnClickListener(this);
        }else {
            binding.layerContainer.setVisibility(GONE);
        }

        if(layerList.size()>1){
            binding.secondLayer.setVisibility(VISIBLE);
            ImageLoaderHolder.getLoader().displayUrlWithOptions(binding.secondLayer,layerList.get(1).getImgUrl(),
                    XTILoader.Options.defaultOptions());
            binding.secondLayer.setOnClickListener(this);
        }else {
            // INVISIBLE rather than GONE keeps the empty tile's space in the layout, and the null
            // listener stops taps on it.
            binding.secondLayer.setVisibility(INVISIBLE);
            binding.secondLayer.setOnClickListener(null);
        }
        if(layerList.size()>2){
            binding.thirdLayer.setVisibility(VISIBLE);
            ImageLoaderHolder.getLoader().displayUrlWithOptions(binding.thirdLayer,layerList.get(2).getImgUrl(),
                    XTILoader.Options.defaultOptions());
            binding.thirdLayer.setOnClickListener(this);
        }else {
            binding.thirdLayer.setVisibility(INVISIBLE);
            binding.thirdLayer.setOnClickListener(null);
        }


    }

    @Override
    public void onClick(View v) {
        // Each id picks a fixed index of 0, 1 or 2, and all three log the same homehot event
        // before calling handleUrl.
        if(v.getId() == R.id.home_layer_first){
            EventTracker.onEvent(context, "homehot");
            handleUrl(layerList.get(0).gethUrl());
        } else if(v.getId() == R.id.home_layer_second){
            EventTracker.onEvent(context, "homehot");
            handleUrl(layerList.get(1).gethUrl());
        }else if(v.getId() == R.id.home_layer_thrid){
            EventTracker.onEvent(context, "homehot");
            handleUrl(layerList.get(2).gethUrl());
        }
    }
}
