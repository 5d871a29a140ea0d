/*
 * Shows a full-screen, dimmed coupon popup that first plays a one-shot GIF and then reveals a list
 * of coupons with a claim button. The popup is set up and, when a parent is given, shown inside
 * the constructor. playGif turns the GIF into frames and posts message 100 for when playback is
 * done. gifHandler then swaps the GIF view for the coupon layout. The claim button collects the
 * coupons' publish ids and calls requestCoupons. A successful request dismisses the popup and then
 * calls the listener. A failed request only dismisses it.
 */
package com.seldarel.xtapp_dataengine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtapp_dataengine.binding.CouponItemBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingAdapter;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loader.XTILoader;
import com.seldarel.xtlib_base.loading.LoadingDialog;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.seldarel.xtlib_utils.utils.ReleasableHolder;
import com.seldarel.xtlib_utils.utils.GifDecoder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CouponPopupWindow2 extends PopupWindow {
    /**
     * Runs after the GIF finishes: on message 100, posted by playGif, it hides the GIF view, shows
     * the coupon layout and plays the enlarge animation on it. It reads gifView and couponLayout,
     * so both must be assigned before the delayed message is handled.
     */
    private ReleasableHolder gifHandler = new ReleasableHolder(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                gifView.setVisibility(View.GONE);
                couponLayout.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.enlarge_anim);
                couponLayout.startAnimation(anim);
            }
            return false;
        }
    });
    private View contentView;
    Context context;
    private OnCouponActionListener listener;
    private ImageView gifView;
    private LinearLayout couponLayout;
    /**
     * This one list feeds the ListView adapter and is read again by the claim button. It stays
     * empty when no coupon bean is passed.
     */
    private List<XTCouponInfoModel> coupons;

    public interface OnCouponActionListener {
        void onAction();
    }

    /**
     * activityId picks the claim request in requestCoupons. temId is used only for activityId 0
     * and type only for activityId 1. If parent is null the popup is built but not shown, and the
     * caller must show it.
     */
    public CouponPopupWindow2(Context mContext, View parent, int activityId, int temId, String type,
                              XTCouponListBean couponListBean, OnCouponActionListener onCouponActionListener) {
        super(mContext);
        this.context = mContext;
        this.listener = onCouponActionListener;
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.popwindow_l_advancepackage, null);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // An ARGB colour with alpha 0x77 gives a translucent black backdrop behind the content.
        setBackgroundDrawable(new ColorDrawable(0x77000000));
        gifView = (ImageView) contentView.findViewById(R.id.iv_gif);
        // This runs before couponLayout is looked up. That is fine only because gifHandler touches
        // couponLayout later, when the delayed message arrives.
        playGif(gifView, R.drawable.coupon_icon_reggif);
        couponLayout = (LinearLayout) contentView.findViewById(R.id.ll_coupon);
        Button getCouponBtn = (Button) contentView.findViewById(R.id.btn_getcoupon);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_listView);
        coupons = new ArrayList<>();
        // A null bean leaves the list empty. The adapter then shows no rows, and the claim button
        // sends an empty id list.
        if (couponListBean != null) {
            coupons.addAll(couponListBean.getList());
        }

        // Each row is inflated from the coupon item layout. The Object item is cast to
        // XTCouponInfoModel, so the list must hold only that type.
        listView.setAdapter(new XTBaseBindingAdapter(context, coupons, R.layout.adapter_l_advancecoupon, 0) {
            @Override
            @SuppressLint("SetTextI18n")
            public void convert(ViewDataBinding binding, Object item) {
                bindCoupon(binding, (XTCouponInfoModel) item);
            }

            @SuppressLint("SetTextI18n")
            public void bindCoupon(ViewDataBinding binding, XTCouponInfoModel item) {
                CouponItemBinding itemBinding = (CouponItemBinding) binding;
                // Platform-issued coupons get a golden label and show the divider and info rows.
                // Any other coupon gets the second label colour, and those rows are hidden.
                if (item.isPublisherToXt()) {    //平台发行
                    itemBinding.saleType.setText("星野券");
                    itemBinding.saleType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.g_color_golden_start));
                    itemBinding.dividerLine.setVisibility(View.VISIBLE);
                    itemBinding.infoLayout.setVisibility(View.VISIBLE);
                } else {
                    //商户发行
                    itemBinding.saleType.setText("商户券");
                    itemBinding.saleType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tv8996CB));
                    itemBinding.dividerLine.setVisibility(View.GONE);
                    itemBinding.infoLayout.setVisibility(View.GONE);
                }
                //优惠券名称
                itemBinding.saleName.setText(item.getCouponName());
                //优惠券折扣
                itemBinding.salePrice.setText(XTBindingConverters.converterToCouponDiscount(item)
                    + (item.isDiscountTypeToAmount() ? "元" : "折"));
                //优惠券金额使用限制
                itemBinding.limitAmount.setText(XTBindingConverters.converterToCouponLimitAmount(item.getLimitAmount()));
                //优惠券图片
                ImageLoaderHolder.getLoader().displayUrlWithOptions(itemBinding.saleImage,
                    item.getImgUrl(), XTILoader.Options.defaultOptions().setScaleType(XTILoader.Options.TScaleType.ECenterCrop));
                //优惠券分类
                itemBinding.couponType.setText(XTBindingConverters.converterToCouponCategory(item));

                //发券主体
                itemBinding.salePublish.setText("发券主体：" + item.getPublisher());

                //优惠券截止日期
                itemBinding.endTime.setText(XTBindingConverters.converterToCouponEndTimer(item.getEndDate()));
                //适用分类名称
                itemBinding.saleInfo.setText(item.getCategoryNames());
            }
        });

        getCouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null entries and entries with an empty publish id are skipped. For example,
                // three coupons where one has no id yield two ids.
                List<String> ids = new ArrayList<String>();
                for (int i = 0; i < coupons.size(); i++) {
                    XTCouponInfoModel item = coupons.get(i);
                    if (item != null && StringUtils.isNotEmpty(item.getCouponPubId())) {
                        ids.add(item.getCouponPubId());
                    }
                }
                requestCoupons(activityId, temId, type, ids, onCouponActionListener);
            }
        });
        if (parent != null) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    private void requestCoupons(int activityId, int temId, String type, List<String> ids,
                                final OnCouponActionListener onCouponActionListener) {
        LoadingDialog.getInstance().showLoading(context);
        // Only 0 and 1 send a request. Any other activityId sends nothing, so neither callback
        // runs.
        if (activityId == 0) {
            XTApiClient.receiveCoupons(context, "" + temId, ids, new RequestCallback() {
                @Override
                public void success(Object o) {
                    onQuerySuccess((XTQueryBean) o);
                }

                public void onQuerySuccess(XTQueryBean data) {
                    // The base callback handles the result first, and only then is the popup
                    // dismissed and the caller notified.
                    super.success(data);
                    dismissAndNotify(onCouponActionListener);
                }

                @Override
                public void fail(int code, String message) {
                    super.fail(code, message);
                    // On failure the popup is dismissed but the listener is not called. Callers
                    // use onAction only as a success signal.
                    CouponPopupWindow2.this.dismiss();
                }
            });
        } else if (activityId == 1) {
            XTApiClient.receiveMerchantCoupons(context, type, ids, new RequestCallback() {
                @Override
                public void success(Object o) {
                    onQuerySuccess((XTQueryBean) o);
                }

                public void onQuerySuccess(XTQueryBean data) {
                    super.success(data);
                    dismissAndNotify(onCouponActionListener);
                }

                @Override
                public void fail(int code, String message) {
                    super.fail(code, message);
                    CouponPopupWindow2.this.dismiss();
                }
            });
        }
    }

    /**
     * Dismisses before calling the listener, so the listener runs with the popup already closed. A
     * null listener is skipped.
     */
    private void dismissAndNotify(final OnCouponActionListener onCouponActionListener) {
        CouponPopupWindow2.this.dismiss();
        if (onCouponActionListener != null) {
            onCouponActionListener.onAction();
        }
    }

    /**
     * Decodes the raw GIF resource into frames and plays them as a one-shot AnimationDrawable on
     * iv. It schedules message 100 for when playback should have ended. On a decode failure it
     * shows a toast and schedules nothing, so the coupon layout is never revealed by the handler.
     */
    private void playGif(ImageView iv, int drawableId) {
        InputStream is = context.getResources().openRawResource(drawableId);
        GifDecoder mGif = new GifDecoder();
        // 0: 读取成功, 1: 不是gif格式, 其他: 读取失败
        int status = mGif.read(is);
        if (status == 0) {
            GifDecoder.GifFrame[] frames = mGif.getFrames(); // 得到每一帧
            AnimationDrawable anim = new AnimationDrawable();
            int total = 0;
            int delay = 0;
            // Each frame keeps its own delay. total sums all delays, and delay keeps only the
            // first frame's.
            for (int i = 0; i < frames.length; i++) {
                BitmapDrawable dr = new BitmapDrawable(context.getResources(), frames[i].image);
                anim.addFrame(dr, frames[i].delay);
                total += frames[i].delay;
                if (i == 0) {
                    delay = frames[i].delay;
                }
            }
            // Plays once and stops on the last frame, which matches the single reveal message.
            anim.setOneShot(true);
            iv.setImageDrawable(anim);
            Message message = gifHandler.obtainMessage();
            message.what = 100;
            // The reveal waits for the full playback plus one extra first-frame delay. For
            // example, frame delays of 80, 120 and 100 give 300 + 80 = 380 ms.
            gifHandler.sendMessageDelayed(message, total + delay);
            anim.start();
        } else if (status == 1) {
            ToastUtils.show("该图片不是gif格式");
        } else {
            ToastUtils.show("gif图片读取失败");
        }
    }


    /**
     * Adds nothing beyond the base dismiss. Both request callbacks close the popup through it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
