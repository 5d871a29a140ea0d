/*
 * Backs the payment cashier screen by fetching the usable coupons for an order and the cards that
 * can pay it, publishing each result through LiveData. Before card loading, it checks the stored
 * user's hasCard value; when that value is 0, it shows a claim-card dialog instead of calling the
 * server. The integer LiveData carries the dialog's cancel choice back to the observer.
 */
package com.seldarel.xtapp_payment.ViewModel;

import android.arch.lifecycle.MutableLiveData;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTMorecardListBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class PaymentCashierViewModel extends XTBaseViewModel {

    private MutableLiveData<XTMorecardListBean> morecardListLiveData = new MutableLiveData<>();
    private MutableLiveData<XTCouponListBean> couponListLiveData = new MutableLiveData<>();
    /**
     * Receives 0 when the user cancels the claim-card dialog, and nothing else posts to it.
     */
    private MutableLiveData<Integer> integerLiveData = new MutableLiveData<>();

    public void loadPayCoupons(int type, String cardNo, String orderId) {
        showLoadingDialog();
        //加载卡卷列表
        XTApiClient.getUsableCouponList(null, (type == 8 ? "1" : "0"), cardNo,
                orderId, "1", type + "", new RequestCallback() {
                    @Override
                    public void success(Object model) {
                        XTCouponListBean bean = (XTCouponListBean) model;
                        handleCoupons(bean);
                    }

                    public void handleCoupons(XTCouponListBean bean) {
                        super.success(bean);
                        // Code 0 marks success, so an observer can tell this bean apart from the
                        // failure bean below by its code.
                        bean.setCode(0);
                        couponListLiveData.postValue(bean);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        super.fail(code, msg);
                        // On failure, a new empty bean carrying the error code is posted, so the
                        // observer also gets a value when the request fails.
                        XTCouponListBean bean = new XTCouponListBean();
                        bean.setCode(code);
                        couponListLiveData.postValue(bean);
                    }
                });
    }


    /**
     * 查询适用的卡列表
     */
    public void loadMorecards(final String orderId) {
        // No request is made unless hasCard is exactly 1. In the hasCard 0 case, the dialog has
        // already been shown by the time this returns.
        if (!checkHasCard()) {
            return;
        }
        showLoadingDialog();
        XTApiClient.getMorecardList(null, orderId, new RequestCallback() {
            @Override
            public void success(Object model) {
                XTMorecardListBean bean = (XTMorecardListBean) model;
                handleMorecards(bean);
            }

            public void handleMorecards(XTMorecardListBean bean) {
                super.success(bean);
                morecardListLiveData.postValue(bean);
            }
        });
    }

    /**
     * 检查是否有卡，没有则提示去领卡
     */
    private boolean checkHasCard() {
        // The user record is read from shared preferences, using the top activity of the app's
        // stack as the context.
        XTCustomerBean cBean = XTSharedPrefsUtil.readUser(XTAppManager.getInstance().getActivityStack().currentActivity());
        // A null user or a null hasCard skips both branches and returns false without a dialog,
        // and so does any value other than 0 or 1.
        if (cBean != null && cBean.getHasCard() != null) {
            if (0 == cBean.getHasCard()) {
                new DialogBuilder(XTAppManager.getInstance().getActivityStack().currentActivity())
                        .show()
                        .setContent("您还没有领取示例卡，确认领卡?")
                        .setLeftText("取消")
                        .setLeftListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                integerLiveData.postValue(0);
                            }
                        })
                        .setRightText("确认")
                        .setRightListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                        // Opens the claim-card route with the int extra "payyment" set to 1. By
                        // this point checkHasCard has already returned false, so loadMorecards
                        // does not continue from here.
                        ARouter.getInstance()
                                .build("/login/LReceiveCardActivity")
                                .withInt("payyment", 1)
                                .navigation();
                            }
                        })
                        .applyStyle();
            } else if (1 == cBean.getHasCard()) {
                return true;
            }
        }
        return false;
    }

    public MutableLiveData<XTMorecardListBean> getMorecardListLiveData() {
        return morecardListLiveData;
    }

    public MutableLiveData<XTCouponListBean> getCouponListLiveData() {
        return couponListLiveData;
    }

    public MutableLiveData<Integer> getIntegerLiveData() {
        return integerLiveData;
    }
}
