/*
 * Shows a full-screen popup that lists coupons and has a button that claims all of them at once.
 * The constructor builds the list from an optional XTCouponListBean, binds each coupon to a
 * CouponItemBinding row, and shows itself straight away when a parent view is given. The button
 * gathers every non-empty couponPubId, and receiveCoupons sends them to the platform endpoint for
 * type 0 or the merchant endpoint for type 1. Success closes the popup and runs the
 * DismissCallback, while failure only closes it. The static fetchCoupons uses the same type rule
 * to load a list before the popup is built.
 */
package com.seldarel.xtapp_dataengine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.List;

public class CouponPopupWindow extends PopupWindow {

    private Context context;
    private View contentView;
    /**
     * A list of the popup's own, filled from the bean; the adapter and the claim button both read
     * it.
     */
    private List<XTCouponInfoModel> coupons;

    @SuppressLint("InflateParams")
    public CouponPopupWindow(@NonNull final Context context, @Nullable View parentView, @NonNull final int type, @NonNull final int Id, @Nullable final String storeId, @Nullable XTCouponListBean couponListBean, @Nullable final DismissCallback callback) {
        super(context);
        this.context = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            contentView = mLayoutInflater.inflate(R.layout.popwindow_l_advancecoupon, null);
        }
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A translucent black backdrop (alpha 0x99) covers the whole screen behind the content,
        // since width and height both match the parent.
        setBackgroundDrawable(new ColorDrawable(0x99000000));

        final ListView listView = contentView.findViewById(R.id.lv_listView);
        Button getCouponBtn = contentView.findViewById(R.id.btn_getcoupon);
        coupons = new ArrayList<>();
        // With a null bean the list stays empty, and pressing the button then sends an empty id
        // list.
        if (couponListBean != null) {
            coupons.addAll(couponListBean.getList());
        }

        XTBaseBindingAdapter<XTCouponInfoModel> adapter = new XTBaseBindingAdapter<XTCouponInfoModel>(context, coupons, R.layout.adapter_l_advancecoupon, 0) {
            @SuppressLint("")
            @Override
            public void convert(@NonNull ViewDataBinding binding, XTCouponInfoModel item) {
                bindCoupon(binding, item);
            }

            @SuppressLint("")
            public void bindCoupon(@NonNull ViewDataBinding dataBinding, @NonNull XTCouponInfoModel couponInfoModel) {
                // The cast holds only if the row layout's generated binding is CouponItemBinding.
                CouponItemBinding binding = (CouponItemBinding) dataBinding;
                // Coupons published to the platform get the first label, a golden background and
                // visible divider and info rows; all others get the second label with both rows
                // hidden.
                if (couponInfoModel.isPublisherToXt()) {
                    binding.saleType.setText("星野券");
                    binding.saleType.setBackgroundColor(ContextCompat.getColor(mContext,R.color.g_color_golden_start));
                    binding.dividerLine.setVisibility(View.VISIBLE);
                    binding.infoLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.saleType.setText("商户券");
                    binding.saleType.setBackgroundColor(ContextCompat.getColor(mContext,R.color.tv8996CB));
                    binding.dividerLine.setVisibility(View.GONE);
                    binding.infoLayout.setVisibility(View.GONE);
                }

                binding.saleName.setText(couponInfoModel.getCouponName());
                // The discount text gets a unit suffix: the first character when the discount is
                // an amount, the second when it is a rate.
                binding.salePrice.setText(XTBindingConverters.converterToCouponDiscount(couponInfoModel) + (couponInfoModel.isDiscountTypeToAmount() ? "元" : "折"));
                binding.limitAmount.setText(XTBindingConverters.converterToCouponLimitAmount(couponInfoModel.getLimitAmount()));

                ImageLoaderHolder.getLoader().displayUrlWithOptions(binding.saleImage, couponInfoModel.getImgUrl(), XTILoader.Options.defaultOptions().setScaleType(XTILoader.Options.TScaleType.ECenterCrop));
                binding.couponType.setText(XTBindingConverters.converterToCouponCategory(couponInfoModel));

                // Concatenating with an empty string passes setText a String whatever type
                // getPublisher returns.
                binding.salePublish.setText(couponInfoModel.getPublisher() + "");
                binding.endTime.setText(XTBindingConverters.converterToCouponEndTimer(couponInfoModel.getEndDate()));
                binding.saleInfo.setText(couponInfoModel.getCategoryNames());
            }
        };
        listView.setAdapter(adapter);
        getCouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> couponPubIds = new ArrayList<>();
                for (int i = 0; i < coupons.size(); i++) {
                    XTCouponInfoModel couponInfoModel = coupons.get(i);
                    // Null coupons and coupons without a publish id are skipped, so only ids that
                    // can be claimed are sent.
                    if (couponInfoModel != null && StringUtils.isNotEmpty(couponInfoModel.getCouponPubId())) {
                        couponPubIds.add(couponInfoModel.getCouponPubId());
                    }
                }
                receiveCoupons(type, Id, storeId, couponPubIds, callback);
            }
        });
        // Without a parent view the popup is built but not shown, and the caller has to show it.
        if (parentView != null) {
            this.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Type 0 asks for the list under Id, sent as a string, with the given category. Type 1 asks
     * for merchant coupons under storeId and ignores Id and category. Any other type sends no
     * request and never calls the callback.
     */
    public static void fetchCoupons(@NonNull Context context, @NonNull int type, @NonNull int Id, @Nullable String storeId, @Nullable String category, @NonNull RequestCallback<XTCouponListBean> callback) {
        if (type == 0) {
            XTApiClient.getCouponList(context, Id + "", null, "0", category, callback);
        } else if (type == 1) {
            XTApiClient.getMerchantCouponList(context, null, storeId, "0", callback);
        }
    }

    /**
     * The names differ from the constructor's: the constructor's Id arrives as storeId and its
     * storeId as mallId. Type 0 sends the first, type 1 the second, and the loading dialog is
     * shown before either request.
     */
    private void receiveCoupons(int type, int storeId, String mallId, List<String> couponPubIds, @Nullable final DismissCallback callback) {
        LoadingDialog.getInstance().showLoading(context);
        if (type == 0) {
            XTApiClient.receiveCoupons(context, storeId + "", couponPubIds, new RequestCallback<XTQueryBean>() {
                @Override
                public void success(XTQueryBean xtQueryBean) {
                    super.success(xtQueryBean);
                    dismissAndNotify(callback);
                }

                @Override
                public void fail(int code, String errorMessage) {
                    // Failure closes the popup without calling the callback, so the caller hears
                    // only of success.
                    super.fail(code, errorMessage);
                    CouponPopupWindow.this.dismiss();
                }
            });
        } else if (type == 1) {
            XTApiClient.receiveMerchantCoupons(context, mallId, couponPubIds, new RequestCallback<XTQueryBean>() {
                @Override
                public void success(XTQueryBean xtQueryBean) {
                    super.success(xtQueryBean);
                    dismissAndNotify(callback);
                }

                @Override
                public void fail(int code, String errorMessage) {
                    super.fail(code, errorMessage);
                    CouponPopupWindow.this.dismiss();
                }
            });
        }

    }

    /**
     * The popup is dismissed before notifying, so the callback runs with it already closed.
     */
    private void dismissAndNotify(@Nullable final DismissCallback callback) {
        dismiss();
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface DismissCallback {
        void onComplete();
    }
}
