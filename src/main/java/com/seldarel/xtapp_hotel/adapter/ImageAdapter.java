/*
 * Shows a list of image strings in a RecyclerView, one ImageView per entry. onCreateViewHolder
 * inflates the item layout and records the parent's Context, and onBindViewHolder casts the holder
 * and looks up the string at that position. Strings that pass the URL check go to the shared image
 * loader with center-crop; all others show a fixed empty-picture drawable. The item count is the
 * list's size, so the list given to the constructor must not be null.
 */
package com.seldarel.xtapp_hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loader.XTILoader;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

/**
 * 说明:图片列表
 */
public class ImageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> images;

    /**
     * The list is stored as given, not copied, so later edits to it show once the adapter is
     * notified.
     */
    public ImageAdapter(List<String> images) {
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createImageViewHolder is the only place holders are made.
        bindImageViewHolder((ImageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        this.context = parent.getContext();
        View view = inflater.inflate(R.layout.adapter_lhotel_image, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindImageViewHolder(ImageViewHolder holder, int position) {
        String url = images.get(position);
        // Empty entries get the fixed empty-picture drawable, so no earlier image is left behind.
        if (StringUtils.isNotEmpty(url)) {
            // A non-empty string that fails the URL check, such as a bare file name, also falls
            // back to the empty-picture drawable.
            if (StringUtils.isUrl(url)) {
                // The same drawable is passed as both the placeholder and the error resource.
                ImageLoaderHolder.getLoader().displayUrlWithOptions(holder.imageView, url, XTILoader.Options.defaultOptions().setScaleType(XTILoader.Options.TScaleType.ECenterCrop).setPlaceholderRes(R.drawable.home_mrtp).setErrorRes(R.drawable.home_mrtp));
            } else {
                holder.imageView.setImageResource(R.drawable.hotel_icon_pic_null);
            }
        } else {
            holder.imageView.setImageResource(R.drawable.hotel_icon_pic_null);
        }
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        private ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

}
