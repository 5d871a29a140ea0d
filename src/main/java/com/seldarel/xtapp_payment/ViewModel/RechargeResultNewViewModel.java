/*
 * Loads the coupons shown after a recharge and publishes each response to a single LiveData. Type
 * 8 can issue up to two requests, one keyed by merId and one by actionNo. Every other type issues
 * one request by type and aNo.
 */
package com.seldarel.xtapp_payment.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class RechargeResultNewViewModel extends XTBaseViewModel {

    /**
     * All requests here share this LiveData. With type 8 and both keys present, an observer may
     * receive two values, in whichever order the responses arrive.
     */
    private MutableLiveData<XTCouponListBean> couponListLiveData = new MutableLiveData<>();

    public void queryRechargeCoupons(final int selType, final String merId, final String aNo, final String actionNo) {
        // 类型 8 可按 merId 与 actionNo 分别加载
        if (8 == selType) {
            // If merId and actionNo are both empty, no request is made and nothing is posted.
            if(StringUtils.isNotEmpty(merId)) {
                showLoadingDialog();
                // The type is sent as a string, and merId fills the argument that the non-8 branch
                // leaves null.
                XTApiClient.getCouponList(null, selType + "", aNo, "1", merId, new RequestCallback() {
                    @Override
                    public void success(Object model) {
                        XTCouponListBean bean = (XTCouponListBean) model;
                        handleCoupons(bean);
                    }

                    public void handleCoupons(XTCouponListBean bean) {
                        super.success(bean);
                        couponListLiveData.postValue(bean);
                    }
                });
            }

            if (StringUtils.isNotEmpty(actionNo)){
                showLoadingDialog();
                // This lookup sends aNo and actionNo but not selType.
                XTApiClient.getCouponListByAction(null, aNo, actionNo, "1", new RequestCallback() {
                    @Override
                    public void success(Object model) {
                        XTCouponListBean bean = (XTCouponListBean) model;
                        handleCoupons(bean);
                    }

                    public void handleCoupons(XTCouponListBean bean) {
                        super.success(bean);
                        couponListLiveData.postValue(bean);
                    }
                });
            }
        } else {
            showLoadingDialog();
            // No merId is sent for types other than 8.
            XTApiClient.getCouponList(null, "" + selType, aNo, "1", null, new RequestCallback() {
                @Override
                public void success(Object model) {
                    XTCouponListBean bean = (XTCouponListBean) model;
                    handleCoupons(bean);
                }

                public void handleCoupons(XTCouponListBean bean) {
                    super.success(bean);
                    couponListLiveData.postValue(bean);
                }
            });
        }
    }

    public MutableLiveData<XTCouponListBean> getCouponListLiveData() {
        return couponListLiveData;
    }
}
