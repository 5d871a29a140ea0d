/*
 * Shows recommendation entries in a horizontal list and hands the tapped entry's URL to handleUrl
 * from GHomeBaseView. initView creates an empty backing list and inflates the layout. It then
 * builds the RecyclerView with a RecommendAdapter over that list, a horizontal layout, 10 pixel
 * side spacing and default animations.
 */
package com.seldarel.xtapp_main.View;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.seldarel.xtapp_dataengine.bootstrap.EventTracker;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.adapter.RecommendAdapter;
import com.seldarel.xtlib_net.Model.XTRecommendItemModel;

import java.util.ArrayList;
import java.util.List;

public class GHomeRecommendView extends GHomeBaseView {

    private RecyclerView recommendRecyclerView;
    private RecommendAdapter recommendAdapter;
    private List<XTRecommendItemModel> recommendList;

    public GHomeRecommendView(Context context) {
        super(context);
    }

    public GHomeRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GHomeRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GHomeRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        // Must exist before initRecyclerView, which hands this same list to the adapter.
        recommendList = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.home_recommend_layout, this, true);
        recommendRecyclerView = (RecyclerView) findViewById(R.id.home_recommend_rv);
        initRecyclerView();
    }

    private void initRecyclerView() {

        recommendAdapter = new RecommendAdapter(context, recommendList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recommendRecyclerView.setLayoutManager(manager);
        // Setting the orientation after setLayoutManager works because the RecyclerView keeps a
        // reference to this same manager.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecyclerView.addItemDecoration(new SpacingItemDecoration(10));
        recommendRecyclerView.setItemAnimator(new DefaultItemAnimator());
        recommendRecyclerView.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemClickListener(new RecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(XTRecommendItemModel model, int position) {
                // Logs the same "homerecommend" event as the movie list, so clicks in the two
                // lists are counted together under one name.
                EventTracker.onEvent(context,"homerecommend");
                // Link handling is left to handleUrl; this view passes the model's URL as it is.
                handleUrl(model.gethUrl());
            }
        });
    }
}
