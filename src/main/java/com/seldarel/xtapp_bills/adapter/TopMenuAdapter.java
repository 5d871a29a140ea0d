/*
 * Supplies the rows of a TopMenuPopupWindow from a list of XTBillTopMenuModel items, drawing the
 * checked item in the golden color and the others in tv111111. createHolder inflates each row and
 * can force its width. bindHolder fills in the text and attaches a click handler that dismisses
 * the menu and reports the row's position to the listener. Because the width is read only when a
 * holder is created and the listener only when a row is clicked, both must be set before the rows
 * they should affect exist.
 */
package com.seldarel.xtapp_bills.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldarel.xtapp_bills.Model.XTBillTopMenuModel;
import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.View.TopMenuPopupWindow;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

public class TopMenuAdapter extends RecyclerView.Adapter {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast always holds, because every holder comes from createHolder.
        bindHolder((MenuViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    private Context context;
    private List<XTBillTopMenuModel> items;
    private TopMenuPopupWindow menu;
    /**
     * A value of 0 or less keeps the width given by the inflated layout.
     */
    private int itemWidth = 0;
    private TopMenuPopupWindow.OnItemClickListener listener;
    public TopMenuAdapter(Context context,TopMenuPopupWindow menu,List<XTBillTopMenuModel> items) {
        this.context = context;
        this.menu = menu;
        this.items = items;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setItems(List<XTBillTopMenuModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Read only in createHolder, so it affects holders created after this call and triggers no
     * redraw.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public MenuViewHolder createHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_top_ment,parent,false);
        if(itemWidth > 0) {
            ViewGroup.LayoutParams layout = view.getLayoutParams();
            layout.width = itemWidth;
            view.setLayoutParams(layout);
        }
        return new MenuViewHolder(view);
    }


    public void bindHolder(MenuViewHolder holder, int position) {
        XTBillTopMenuModel model = items.get(position);
        // Empty text leaves the TextView's current text in place.
        if(StringUtils.isNotEmpty(model.getText())) {
            holder.textView.setText(model.getText());
        }
        holder.textView.setTextColor(context.getResources().getColor(model.isCheck() ? R.color.g_color_golden_start : R.color.tv111111));

        // The position is captured at bind time and handed to the listener; in
        // LAccontBillsActivity, it becomes the billType filter code.
        final int tp = holder.getAdapterPosition();
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click does nothing, and the menu is not even dismissed.
                if(listener != null) {
                    menu.dismiss();
                    listener.onItemClick(tp);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as having zero rows.
        return items == null ? 0 : items.size();
    }


    public void setListener(TopMenuPopupWindow.OnItemClickListener listener) {
        this.listener = listener;
    }


    class MenuViewHolder extends RecyclerView.ViewHolder {

        ViewGroup container;
        TextView textView;
        MenuViewHolder(View itemView) {
            super(itemView);
            // The root of adapter_top_ment must be a ViewGroup, or this cast throws
            // ClassCastException.
            container = (ViewGroup) itemView;
            textView = itemView.findViewById(R.id.tv_text);
        }
    }
}
