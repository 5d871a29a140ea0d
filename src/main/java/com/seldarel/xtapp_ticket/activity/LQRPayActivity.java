/*
 * QR merchant payment page that keeps the parent's URL signing, then reads mch_id from the
 * resulting URL to fetch coupons and shows a coupon popup when any are returned. The page's pay
 * bridge call stores order, prepay and shop fields and starts PaymentManager with type 8. On
 * success the result screen opens with the shop name and image, and this activity finishes. Back
 * first closes an open coupon popup before the parent's back handling runs.
 */
package com.seldarel.xtapp_ticket.activity;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_dataengine.view.CouponPopupWindow;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtapp_ticket.R;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_utils.utils.EncodeUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/webh5/LQRPayActivity")
public class LQRPayActivity extends LBaseH5Activity {
    private String merchantId,orderId,shopName,orderInfo,money,prepayId,shopImg;

    private CouponPopupWindow popupWindow;

    @Override
    protected void initView() {
        super.initView();
        // Sets a custom user agent for this page in initView, which runs before initData.
        setUserAgent("app_android/xintianpayclient");
    }

    @Override
    protected void initData() {
        // Parent runs first, so getUrl() below returns the URL as the parent left it, signed when
        // websign is true.
        super.initData();
        if (StringUtils.isNotEmpty(getUrl())){
            HashMap<String, String> params =  CommonUtils.parseUrlParams(getUrl());
            if (params != null){
                String mch_id = params.get("mch_id");
                if (StringUtils.isNotEmpty(mch_id)){
                    // The merchant id is URL-decoded before it is stored and used for both the
                    // coupon lookup and the payment extras.
                    merchantId = EncodeUtils.urlDecode(mch_id);
                    fetchCouponList(0,merchantId);
                }
            }
        }
    }
    private void startPayment() {
        // Without an order id no payment starts; only a toast is shown.
        if (StringUtils.isEmpty(orderId)){
            Toast.makeText(getApplicationContext(),"订单ID为空",Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(orderInfo);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("orderId",orderId);
        // Unlike the other pages, this one sends prepayId and no PARAM_amount.
        extras.put("prepayId",prepayId);
        extras.put("mechId",merchantId);
        PaymentManager.getInstance().startPay(mContext,8, money, list, extras, new PaymentManager.PayCallback() {
            @Override
            public void onSuccess(String orderId, String PayMessage, String couponRMB) {
                openPaymentResult(orderId,PayMessage,couponRMB);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void openPaymentResult(String ordersId,String message,String couponFav){
        // No list_info is sent here; the result screen gets the shop name and image instead.
        ARouter.getInstance().build("/payment/RechargeResultNewActivity")
                .withString("money", ""+money)
                .withString("shopName",shopName)
                .withString("shopImg",shopImg)
                .withInt("type", 8)
                .withString("order_id", ordersId)
                .withString("PayMessage", message)
                .withString("merchantId",merchantId)
                .withString("couponPrice",couponFav)
                .navigation();
        finish();
    }

    @JavascriptInterface
    public void pay(final String orderinfo){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(orderinfo);
                    if (jsonObject.has("orderId")){
                        orderId = jsonObject.getString("orderId");
                    }
                    if (jsonObject.has("prepay_id")){
                        prepayId = jsonObject.getString("prepay_id");
                    }
                    if (jsonObject.has("money")){
                        money = jsonObject.getString("money");
                    }
                    if (jsonObject.has("mch_name")){
                        shopName = jsonObject.getString("mch_name");
                    }
                    if (jsonObject.has("mch_img_path")){
                        shopImg = jsonObject.getString("mch_img_path");
                    }
                    if (jsonObject.has("order_info")) orderInfo = jsonObject.getString("order_info");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startPayment();
            }
        });
    }

    @Override
    public boolean goBackIfPossible() {
        // An open coupon popup absorbs the back press; only when none is showing does the parent
        // handle it.
        if (popupWindow!=null){
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
                return true;
            }
        }
        return super.goBackIfPossible();
    }
    private void fetchCouponList(final int discountType, final String merId){
        showLoadingDialog();
        // Fetches page 1 of coupons for this merchant; a failure is ignored and no popup is shown.
        CouponPopupWindow.fetchCoupons(mContext, 1, discountType,
                merId,
                null, new RequestCallback() {
                    @Override
                    public void success(Object o) {
                        handleCoupons(((XTCouponListBean) o));
                    }

                    public void handleCoupons(XTCouponListBean couponListBean) {
                        // The base class's success handling still runs before the popup check.
                        super.success(couponListBean);
                        if (couponListBean.getList().size() > 0){ //如果有优惠券可以领取时，弹出窗口发放优惠券
                            showCouponPopup(discountType,couponListBean,merId);
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {

                    }
                });
    }

    private void showCouponPopup(int discountType,XTCouponListBean couponListBean,String merId){
        // Any earlier popup is dismissed and dropped so only one instance is held and closed by
        // goBackIfPossible.
        if (popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new CouponPopupWindow(mContext, findView(R.id.popupwindow), 1, discountType,
                merId, couponListBean, new CouponPopupWindow.DismissCallback() {
            @Override
            public void onComplete() {
                // Shown once the popup reports that the coupons were claimed.
                ToastUtils.show("优惠券领取成功");
            }
        });
    }
}
