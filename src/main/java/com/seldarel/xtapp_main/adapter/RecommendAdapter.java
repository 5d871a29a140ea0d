/*
 * Binds home page recommendation items into a RecyclerView, each row holding a title, a
 * description and an image fetched from the item's URL through the shared image loader with
 * default options; taps go to an optional OnItemClickListener.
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
import com.seldarel.xtlib_net.Model.XTRecommendItemModel;

import java.util.List;

/**
 * description ： 首页推荐列表
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendHolder> {

    private Context context;
    private List<XTRecommendItemModel> items;
    private OnItemClickListener listener;

    /**
     * The list reference is kept as given, and there is no setter to swap it.
     */
    public RecommendAdapter(Context context, List<XTRecommendItemModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_home_recommend, parent, false);
        return new RecommendHolder(v);
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, int position) {
        final XTRecommendItemModel model = items.get(position);
        // The model and its bind-time position are copied into finals so the click listener below
        // can capture them.
        final int index = position;
        holder.title.setText(model.getTitle());
        holder.describe.setText(model.getDescribe());
        ImageLoaderHolder.getLoader().displayUrlWithOptions(holder.image, model.getImgUrl(),
                XTILoader.Options.defaultOptions());
        // Rebinding replaces the listener, so after recycling a tap reports the current row, not
        // the one first bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked when tapped, so one added later still works, and with
                // none set taps are ignored.
                if (listener != null) {
                    listener.onItemClick(model, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the three row views found in item_home_recommend.
     */
    static class RecommendHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView describe;
        ImageView image;

        RecommendHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tv_recommend_title);
            describe = (TextView) v.findViewById(R.id.tv_recommend_describe);
            image = (ImageView) v.findViewById(R.id.iv_recommend_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(XTRecommendItemModel model, int position);
    }
}
