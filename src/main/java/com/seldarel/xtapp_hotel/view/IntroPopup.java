/*
 * Room introduction sheet with a paged image strip and page counter, name, description, price and
 * a short list of titled text items. initViews creates the image and item adapters over two lists
 * owned by this class. setContent later clears and refills those same lists and then notifies the
 * adapters, so it can be called again to swap content. The constructor shows the popup at once
 * from the bottom; setContent and setConfirmListener return this for chaining. Confirm runs the
 * caller's listener and then dismisses.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.adapter.ImageAdapter;
import com.seldarel.xtapp_hotel.databinding.HotelIntroBinding;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_base.view.pageRecycleView.XTPageRecycleView;
import com.seldarel.xtlib_net.Model.XTExtraMessageModel;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.ListItemHolder;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class IntroPopup extends PopupWindow {

    private Context context;
    private HotelIntroBinding binding;
    private ImageAdapter pagerAdapter;
    /**
     * Same list instance the ImageAdapter was built with; it is refilled in place and never
     * reassigned.
     */
    private List<String> pictures;
    private View.OnClickListener confirmListener;
    private IntroAdapter adapter;
    /**
     * Same list instance the IntroAdapter reads, refilled in place by setContent.
     */
    private List<XTExtraMessageModel> introItems;

    public IntroPopup(Context context,View anchorView) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_introduction_for_hotel, null,false);
        }

        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(0x77000000));

        initViews();
        bindClickListeners();

        if(anchorView != null){
            showAtLocation(anchorView,Gravity.BOTTOM,0,0);
        }
    }

    private void bindClickListeners(){
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any tap on the root layout closes the popup without calling the confirm
                // listener.
                dismiss();
            }
        });

        binding.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(confirmListener != null){
                    confirmListener.onClick(view);
                }
                // Dismisses after the listener, so the listener runs while the popup is still
                // showing.
                dismiss();
            }
        });
    }

    private void initViews(){
        pictures = new ArrayList<>();
        pagerAdapter = new ImageAdapter(pictures);
        binding.pageRecyclerView
                .setLinearMode(0)
                .setAdapter(pagerAdapter)
                .setDividerEnabled(false)
                .setIndicatorVisible(false)
                .setListener(new XTPageRecycleView.PageChangeListener(){
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onPageChanged(int curPage) {
                        // curPage is zero-based, so the third of five pictures shows "3/5".
                        binding.imageNumTv.setText((curPage+1) + "/" + pictures.size());
                    }
                });

        introItems = new ArrayList<>();
        adapter = new IntroAdapter(context,introItems);
        // Item list height is set to 100dp.
        binding.maxList.setListViewHeight(DensityUtils.dp2px(context,100.0F));
        binding.maxList.setAdapter(adapter);
    }


    @SuppressLint("SetTextI18n")
    public IntroPopup setContent(String name,String des,String price,List<String> picList,List<XTExtraMessageModel> items){
        binding.nameTv.setText(name);
        binding.desTv.setText(des);
        binding.priceTv.setText("¥" + price);

        pictures.clear();
        pictures.addAll(picList);
        if(pictures.size() == 0){//本地显示图片，避免图片不显示
            pictures.add("pic_null");
        }
        // One picture, including the placeholder, hides the counter; more pictures show "1/n"
        // until the first page change.
        if(pictures.size() == 1){
            binding.imageNumTv.setVisibility(View.GONE);
        }else{
            binding.imageNumTv.setVisibility(View.VISIBLE);
            binding.imageNumTv.setText("1/" + pictures.size());
        }

        // Notifying after the refill keeps the pager in step with the changed list.
        pagerAdapter.notifyDataSetChanged();

        introItems.clear();
        introItems.addAll(items);
        adapter.notifyDataSetChanged();

        return this;
    }

    public IntroPopup setConfirmListener(View.OnClickListener listener){
        confirmListener = listener;
        return this;
    }

    private class IntroAdapter extends XTBaseAdapter{
        private IntroAdapter(Context context, List<XTExtraMessageModel> data) {
            super(context, data, R.layout.layout_intro_item_for_hotel);
        }

        @Override
        public void convertData(ListItemHolder holder, Object item) {
            bindItem(holder,(XTExtraMessageModel)item);
        }

        public void bindItem(ListItemHolder holder,XTExtraMessageModel data){
            TextView tvName = (TextView) holder.getView(R.id.intro_name);
            TextView tvText = (TextView) holder.getView(R.id.intro_text);
            // An empty title or content clears that TextView's text.
            if(StringUtils.isNotEmpty(data.getTitle())){
                tvName.setText(data.getTitle());
            }else{
                tvName.setText("");
            }
            if(StringUtils.isNotEmpty(data.getContent())){
                tvText.setText(data.getContent());
            }else{
                tvText.setText("");
            }
        }
    }

}
