/*
 * Feeds a RecyclerView with film recommendations: each row shows the film name and an image loaded
 * from its URL, and a tap is passed to the optional OnItemClickListener with the model and its
 * position.
 */
package com.seldarel.xtapp_main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loader.XTILoader;
import com.seldarel.xtlib_net.Model.XTMovieRecommendItemModel;

import java.util.List;

/**
 * description ： 首页电影推荐列表
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieHolder> {

    private Context context;
    private List<XTMovieRecommendItemModel> movies;
    private OnItemClickListener listener;

    public MovieAdapter(Context context, List<XTMovieRecommendItemModel> movies) {
        this.context = context;
        this.movies = movies;
    }

    /**
     * Only swaps the list reference; rows change once the adapter is notified.
     */
    public void setMovies(List<XTMovieRecommendItemModel> movies) {
        this.movies = movies;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_home_movie, parent, false);
        return new MovieHolder(v);
    }

    @Override
    public void onBindViewHolder(MovieHolder holder, int position) {
        final XTMovieRecommendItemModel model = movies.get(position);
        // The model and position are copied into finals so the click listener created below can
        // capture them.
        final int index = position;
        holder.name.setText(model.getFilmName());
        ImageLoaderHolder.getLoader().displayUrlWithOptions(holder.image, model.getImgUrl(),
                XTILoader.Options.defaultOptions());
        // A new listener is set on each bind, so a recycled holder always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps; with none set, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(model, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means zero items.
        return movies == null ? 0 : movies.size();
    }

    /**
     * Looks up the image and name views once per inflated row, so binding doesn't search the view
     * tree again.
     */
    static class MovieHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        MovieHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.iv_movie_image);
            name = (TextView) v.findViewById(R.id.tv_movie_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(XTMovieRecommendItemModel model, int position);
    }
}
