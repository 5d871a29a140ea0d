/*
 * Price-detail sheet for the bottom price bar, showing the lowest price, a highlighted total and a
 * list of nightly rates. The constructor binds listeners and shows the popup at once, offset by
 * the anchor's screen position; setPrices fills it afterwards. Every dismissal, whether from the
 * mask, the details text or an outside call, goes through the overridden dismiss, which reports
 * onDismiss before closing. Submit only calls onConfirm and leaves the popup open.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_hotel.HotelConstants;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.PriceBarBinding;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_net.Model.XTHotelNightlyRatesModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

/**
 * 底部价格栏价格详情弹窗
 */
public class OrderInfoPopup extends PopupWindow {

    private Context context;
    private PriceBarBinding binding;
    private OrderInfoCallback listener;

    public OrderInfoPopup(Context context,View anchorView) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_lfill_order_infos, null,false);
        }

        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so the window does not take input focus from the screen beneath.
        setFocusable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(0x77000000));

        bindClickListeners();

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The anchor's top y on screen becomes the y offset under bottom gravity; anchorView must
        // be non-null here because it is read without a check.
        showAtLocation(anchorView,Gravity.BOTTOM,0,location[1]);
    }

    private void bindClickListeners(){
        binding.markLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Each row uses adapter_lfill_order_infos in binding mode 1, and all rows share one item
        // type. The item binding id comes from HotelConstants.DEFAULT_COUNT.
        binding.hrvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HeaderFooterAdapter(this.context) {
                    @Override
                    public int getItemLayoutId(int itemType) {
                        return R.layout.adapter_lfill_order_infos;
                    }

                    @Override
                    public int getItemBindingId(int itemType) {
                        return HotelConstants.DEFAULT_COUNT;
                    }

                    @Override
                    public int getBindingMode() {
                        return 1;
                    }

                    @Override
                    public void bindItem(HeaderFooterAdapter.BindingViewHolder holder, int position, Object m) {

                    }

                    @Override
                    public int getItemType(int i) {
                        return 1;
                    }
                }).setRefreshEnabled(false).setLoadMoreEnabled(false);

        binding.submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onConfirm();
                }
            }
        });

        binding.detailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void setPrices(String minPrice,List<XTHotelNightlyRatesModel> prices){
        if(StringUtils.isNotEmpty(minPrice)){
            binding.priceTv.setText("¥" + minPrice);
            String totalStr = "总计：¥" + minPrice;
            // Highlighting starts at index 3, the "¥" after the three-character prefix; e.g. "299"
            // gives "总计：¥299" of length 7, so "¥299" is highlighted.
            CommonUtils.highlightText(totalStr,  binding.totalPriceTv, 3, totalStr.length(),context.getResources().getColor(R.color.tvA22327),16);
        }
        // Passes the list straight to the recycler view, then turns load-more off again.
        binding.hrvList.setData(prices);
        binding.hrvList.setLoadMoreEnabled(false);
    }

    @Override
    public void dismiss() {
        // The listener is told before the window closes, on every dismissal path.
        if(listener != null){
            listener.onDismiss();
        }
        super.dismiss();
    }

    public void setListener(OrderInfoCallback listener) {
        this.listener = listener;
    }

    public interface OrderInfoCallback{
        void onDismiss();
        void onConfirm();
    }
}
