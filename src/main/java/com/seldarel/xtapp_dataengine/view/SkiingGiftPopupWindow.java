/*
 * Shows a full-screen, dimmed popup with an auto-scrolling, looping banner of activity icons.
 * Tapping a banner page passes that activity to the listener. The constructor keeps a URL list and
 * an item list aligned by position, gives the URLs to the pager, starts auto-scroll and shows the
 * popup when a parent is given. Dismissing stops auto-scroll and clears the app's show-advert
 * flag.
 */
package com.seldarel.xtapp_dataengine.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loader.XTILoader;
import com.seldarel.xtlib_base.view.cycleviewpager.CycleViewPagerListener;
import com.seldarel.xtlib_base.view.cycleviewpager.DLCycleViewPager;
import com.seldarel.xtlib_net.Bean.XTActivityListBean;
import com.seldarel.xtlib_net.Model.XTActivityItemModel;

import java.util.ArrayList;
import java.util.List;

public class SkiingGiftPopupWindow extends PopupWindow {
    private View contentView;
    /**
     * Page data for the banner. Index i matches shownItems index i.
     */
    private List<String> iconUrls = new ArrayList<String>();
    private DLCycleViewPager cyclePager;
    Context context;

    public interface OnSkiingItemClickListener {
        void onItemClick(XTActivityItemModel item);
    }


    /**
     * activity and its list must be non-null, because the loop reads activity.getList() with no
     * check.
     */
    public SkiingGiftPopupWindow(Context mContext, View parent, XTActivityListBean activity, final OnSkiingItemClickListener listener) {
        super(mContext);
        this.context = mContext;

        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != inflater) {
            contentView = inflater.inflate(R.layout.popwindow_skiing_gift, null);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        ImageView close = (ImageView) contentView.findViewById(R.id.img_close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        iconUrls.clear();
        // Kept in step with iconUrls so a page position maps back to its activity.
        final List<XTActivityItemModel> shownItems = new ArrayList<XTActivityItemModel>();
        for (int i = 0; i < activity.getList().size(); i++) {
            XTActivityItemModel item = activity.getList().get(i);
            // Null items are skipped in both lists, so positions stay aligned. For example, [A,
            // null, B] gives two pages, and tapping position 1 passes B.
            if (item != null) {
                iconUrls.add(item.getIconImgUrl());
                shownItems.add(item);
            }
        }
        cyclePager = (DLCycleViewPager) contentView.findViewById(R.id.br_skiing);

        cyclePager.setOnCycleViewPagerListener(new
                                                   CycleViewPagerListener<String>() {

                                                       @Override
                                                       public void loadImage(Context context, View view, String item) {
                                                           if (null != SkiingGiftPopupWindow.this.context) {
                                                               // The default activity icon is used both while
                                                               // loading and on load error.
                                                               ImageLoaderHolder.getLoader().displayUrlWithOptions((ImageView) view, item, XTILoader.Options.defaultOptions().setPlaceholderRes(R.drawable.activity_icon_default)
                                                                   .setErrorRes(R.drawable.activity_icon_default));
                                                           }
                                                       }


                                                       @Override
                                                       public void onItemClick(View view, int position) {
                                                           if (iconUrls != null && null != listener) {
                                                               // Forwards the shown activity at the tapped
                                                               // position.
                                                               listener.onItemClick(shownItems.get(position));
                                                           }
                                                       }

                                                       @Override
                                                       public void onPageSelected(View view, final int position) {

                                                       }
                                                   });
        cyclePager.setIndicators(R.drawable.banner_circular_no_select, R.drawable.banner_circular_select);
        // Indicators are shown only when there is at least one page.
        cyclePager.setShowIndicator(!iconUrls.isEmpty());
        cyclePager.setCycle(true);
        cyclePager.setWheel(true); // 设置轮播


        // The data must be set before refreshData and startWheel so the pager has pages to scroll.
        cyclePager.setData(iconUrls); // 填充图片路径
        cyclePager.refreshData();
        cyclePager.startWheel();
        if (parent != null) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Every dismissal, including the close button, stops the banner's auto-scroll and clears the
     * show-advert flag in the shared app data.
     */
    @Override
    public void dismiss() {
        cyclePager.stopWheel();
        super.dismiss();
        XTAppManager.getInstance().getAppData().setShowAdvert(false);
    }
}
