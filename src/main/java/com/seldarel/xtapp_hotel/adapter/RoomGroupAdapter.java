/*
 * Shows a hotel's rooms as expandable groups. Each group header shows a room's name, first image,
 * starting price, description and an arrow. Its children are the room's price options. Expansion
 * state lives on each room model, and getChildCount reports zero for collapsed groups. expandGroup
 * and collapseGroup therefore flip that flag and then either send an animated child insert or
 * remove, or refresh everything. Tapping the booking area of an available price passes the room
 * and that price to the registered OnPriceClickListener.
 */
package com.seldarel.xtapp_hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loader.XTILoader;
import com.seldarel.xtlib_base.view.groupeRecyclerdAdapter.adapter.GroupedAdapter;
import com.seldarel.xtlib_base.view.groupeRecyclerdAdapter.holder.GroupedViewHolder;
import com.seldarel.xtlib_net.Model.XTHotelRoomModel;
import com.seldarel.xtlib_net.Model.XTHotelRoomPriceInfoModel;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

/**
 * 说明:酒店详情房间adapter
 */
public class RoomGroupAdapter extends GroupedAdapter {

    /**
     * May be null for getGroupCount. The other methods index it and are only reached when there is
     * at least one group.
     */
    private List<XTHotelRoomModel> rooms;
    private OnPriceClickListener listener;

    public RoomGroupAdapter(Context context, List<XTHotelRoomModel> rooms) {
        super(context);
        this.rooms = rooms;
    }

    @Override
    public int getGroupCount() {
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Expansion is checked first, so a collapsed room reports no children even when it has
        // prices.
        if (!isGroupExpanded(groupPosition))
            return 0;

        List<XTHotelRoomPriceInfoModel> prices = rooms.get(groupPosition).getInfoModels();
        return prices != null ? prices.size() : 0;
    }

    @Override
    public int getGroupLayoutId(int viewType) {
        return R.layout.adapter_lhotel_details_roomgroup;
    }

    @Override
    public int getChildLayoutId(int viewType) {
        return R.layout.adapter_lhotel_details_room;
    }

    @Override
    public void bindGroupViewHolder(final GroupedViewHolder holder, int groupPosition) {
        final XTHotelRoomModel room = rooms.get(groupPosition);

        // An empty name clears the text left from an earlier row.
        if (StringUtils.isNotEmpty(room.getRoonName()))
            holder.setText(R.id.tv_name, room.getRoonName());
        else
            holder.setText(R.id.tv_name, "");


        ImageView iv_image = (ImageView) holder.itemView.findViewById(R.id.iv_image);
        // Only the first room image is shown. The image list itself is read without a null check.
        if (room.getRoomImages().size() > 0)
            ImageLoaderHolder.getLoader().displayUrlWithOptions(iv_image, room.getRoomImages().get(0), XTILoader.Options.defaultOptions().setScaleType(XTILoader.Options.TScaleType.ECenterCrop).setPlaceholderRes(R.drawable.home_mrtp2).setErrorRes(R.drawable.home_mrtp2));
        else
            iv_image.setImageResource(R.drawable.hotel_icon_pic_null2);

        if (StringUtils.isNotEmpty(room.getCost())) {
            // With a cost of "299", price is "¥299起" (length 5). The gray, 10dp span covers index
            // 4, "起", and the other 10dp span covers index 0, "¥".
            String price = "¥" + room.getCost() + "起";
            SpannableStringBuilder style = new SpannableStringBuilder(price);
            // Separate span objects are needed for the two ends, because attaching the same span
            // object again moves it rather than adding a second copy.
            AbsoluteSizeSpan firstSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(context, 10));
            ForegroundColorSpan bSpan = new ForegroundColorSpan(Color.parseColor("#a2a2a2"));
            AbsoluteSizeSpan lastSSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(context, 10));
            style.setSpan(bSpan, price.length() - 1, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(lastSSpan, price.length() - 1, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(firstSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText(style);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText("");
        }

        if (StringUtils.isNotEmpty(room.getRoomDescription()))
            holder.setText(R.id.tv_des, room.getRoomDescription());
        else
            holder.setText(R.id.tv_des, "");

        // The arrow points up while the room is expanded and down while it is collapsed.
        holder.setImageResource(R.id.iv_arrow, room.isExpand() ? R.drawable.hotel_icon_pullup : R.drawable.hotel_icon_pulldown);
    }

    @Override
    public void bindChildViewHolder(GroupedViewHolder holder, final int groupPosition, final int childPosition) {
        final XTHotelRoomModel room = rooms.get(groupPosition);
        // childPosition stays within range because getChildCount returns this same list's size.
        final XTHotelRoomPriceInfoModel price = room.getInfoModels().get(childPosition);

        if (StringUtils.isNotEmpty(price.getProductRoomName()))
            holder.setText(R.id.tv_name, price.getProductRoomName());
        else
            holder.setText(R.id.tv_name, "");

        if (StringUtils.isNotEmpty(price.getRoomDescription()))
            holder.setText(R.id.tv_des, price.getRoomDescription());
        else
            holder.setText(R.id.tv_des, "");

        if (StringUtils.isNotEmpty(price.getCost())) {
            // Only the "¥" sign is shrunk to 10dp. For example, "¥188" keeps the digits at the
            // view's own text size.
            String cost = "¥" + price.getCost();
            SpannableStringBuilder style = new SpannableStringBuilder(cost);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(DensityUtils.dp2px(context, 10));
            style.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText(style);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText("");
        }

        if (StringUtils.isNotEmpty(price.getRefundRuleTypeContent())) {
            holder.setText(R.id.tv_cancel, price.getRefundRuleTypeContent());
        } else {
            holder.setText(R.id.tv_cancel, "");
        }

        RelativeLayout rl_sell = (RelativeLayout) holder.itemView.findViewById(R.id.rl_sell);
        // Clearing the listener first stops a recycled row from keeping a click handler from an
        // earlier bookable price.
        rl_sell.setOnClickListener(null);
        if (StringUtils.isNotEmpty(price.getIsSellOut())) {
            // "0" shows the book icon and enables the click. "1" shows the sold-out icon and
            // leaves the row without a handler.
            if (price.getIsSellOut().equals("0")) {
                holder.setImageResource(R.id.iv_sell, R.drawable.hotel_icon_detail_book);
                rl_sell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read when the tap happens, so one set after binding is
                        // still used.
                        if (listener != null)
                            listener.onPriceClick(room, price);
                    }
                });
            } else if (price.getIsSellOut().equals("1")) {
                holder.setImageResource(R.id.iv_sell, R.drawable.hotel_icon_detail_soldout);
            }
        }
    }

    /**
     * Group rows are selectable and child rows are not. All groups share view type 0, and group
     * footers bind nothing.
     */
    @Override
    public boolean isGroupSelectable(int groupPosition) {
        return true;
    }

    @Override
    public boolean isChildSelectable(int childPosition) {
        return false;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return 0;
    }

    @Override
    public void bindGroupFooter(GroupedViewHolder holder, int groupPosition) {

    }

    /**
     * Reads the flag stored on the room model. The same flag drives both getChildCount and the
     * arrow icon.
     */
    public boolean isGroupExpanded(int groupPosition) {
        return rooms.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before notifying because getChildCount reads it to count the new
        // children.
        rooms.get(groupPosition).setExpand(true);
        if (animate)
            notifyChildrenInserted(groupPosition);
        else
            notifyDataChanged();
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    public void collapseGroup(int groupPosition, boolean animate) {
        rooms.get(groupPosition).setExpand(false);
        if (animate)
            notifyChildrenRemoved(groupPosition);
        else
            notifyDataChanged();
    }

    /**
     * Only one listener is kept. Setting a new one replaces the old, and null turns booking clicks
     * into no-ops.
     */
    public void setOnPriceClickListener(OnPriceClickListener listener) {
        this.listener = listener;
    }

    public interface OnPriceClickListener {
        void onPriceClick(XTHotelRoomModel room, XTHotelRoomPriceInfoModel price);
    }
}
