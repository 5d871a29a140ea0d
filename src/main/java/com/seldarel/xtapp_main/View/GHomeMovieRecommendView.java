/*
 * Shows movie recommendations in a horizontal list and opens the movie ticket page for the tapped
 * film. initView creates an empty list, inflates the layout and wires a MovieAdapter to it.
 * updateList later swaps in the movies and redraws, so it relies on initView having created
 * movieAdapter first.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.bootstrap.EventTracker;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.adapter.MovieAdapter;
import com.seldarel.xtlib_net.Model.XTMovieRecommendItemModel;

import java.util.ArrayList;
import java.util.List;

public class GHomeMovieRecommendView extends GHomeBaseView {

    private RecyclerView movieRecyclerView;
    private MovieAdapter movieAdapter;
    private List<XTMovieRecommendItemModel> movieList;

    public GHomeMovieRecommendView(Context context) {
        super(context);
    }

    public GHomeMovieRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GHomeMovieRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GHomeMovieRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        // Created before initRecyclerView so the adapter starts with an empty, non-null list.
        movieList = new ArrayList<>();

        LayoutInflater.from(context).inflate(R.layout.home_movie_recommend_layout, this, true);
        movieRecyclerView = (RecyclerView) findViewById(R.id.home_recommend_rv);
        initRecyclerView();
    }

    private void initRecyclerView() {

        movieAdapter = new MovieAdapter(context, movieList);
        // The orientation is set after setLayoutManager; it still takes effect because the
        // RecyclerView holds this same manager object.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        movieRecyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Adds 10 pixels on each side of every item, so two neighbouring posters sit 20 pixels
        // apart.
        movieRecyclerView.addItemDecoration(new SpacingItemDecoration(10));
        movieRecyclerView.setItemAnimator(new DefaultItemAnimator());
        movieRecyclerView.setAdapter(movieAdapter);

        movieAdapter.setOnItemClickListener(new MovieAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(XTMovieRecommendItemModel model, int position) {
                // Records the click under the same event name the general recommendation list
                // uses. It then routes to the ticket page with the title, a websign flag of false
                // and the tapped film's id.
                EventTracker.onEvent(context, "homerecommend");
                ARouter.getInstance().build("/webh5/LMovieTicketActivity")
                        .withString("title", "电影票")
                        .withBoolean("websign", false)
                        .withString("filmId", model.getFilmId())
                        .navigation();
            }
        });
    }

    public void updateList(List<XTMovieRecommendItemModel> movies) {
        // notifyDataSetChanged redraws every row, since no per-item change is reported.
        movieAdapter.setMovies(movies);
        movieAdapter.notifyDataSetChanged();
    }
}
