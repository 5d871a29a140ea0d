/*
 * Loads tags and then coupons for a selected type and card, and sends a phone change for an order.
 * Each result is published to its own LiveData for the screen to observe. Tag loading chains the
 * coupon request, so coupons are fetched only after the tags call succeeds. Every request first
 * opens the base class loading dialog, and results are posted with postValue, which works off the
 * main thread.
 */
package com.seldarel.xtapp_payment.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Bean.XTTagsBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.ToastUtils;

public class LivingExpensesSuccessNewViewModel extends XTBaseViewModel {

    private MutableLiveData<XTTagsBean> tagsLiveData = new MutableLiveData<>();
    private MutableLiveData<XTCouponListBean> couponListLiveData = new MutableLiveData<>();
    /**
     * Only modifyInfo sets this; the tag and coupon loads never do.
     */
    private MutableLiveData<XTQueryBean> queryLiveData = new MutableLiveData<>();

    /**
     * 加载标签跟优惠劵列表
     */
    public void loadTagsAndCoupons(final int selectType, final String cardNo) {
        showLoadingDialog();
        XTApiClient.getTags(null, new RequestCallback(){
            @Override
            public void success(Object model) {
                XTTagsBean bean = (XTTagsBean) model;
                handleTags(bean);
            }

            public void handleTags(XTTagsBean bean) {
                super.success(bean);
                tagsLiveData.postValue(bean);
                // This is the only caller of the private loadCoupons, so coupons never load unless
                // the tags call reaches this success path.
                loadCoupons(selectType, cardNo);
            }
        });
    }

    /**
     * 加载优惠劵列表
     */
    private void loadCoupons(int selectType, String cardNo) {
        showLoadingDialog();
        // The coupon type sent is selectType plus 3 as a string. For example, selectType 2 sends
        // "5". The fourth argument is fixed at "1".
        XTApiClient.getCouponList(null, (selectType + 3) + "", cardNo, "1", null, new RequestCallback(){
            @Override
            public void success(Object model) {
                XTCouponListBean bean = (XTCouponListBean) model;
                handleCoupons(bean);
            }

            public void handleCoupons(XTCouponListBean bean){
                super.success(bean);
                couponListLiveData.postValue(bean);
            }
        });
    }

    public MutableLiveData<XTTagsBean> getTagsLiveData() {
        return tagsLiveData;
    }

    public MutableLiveData<XTCouponListBean> getCouponListLiveData() {
        return couponListLiveData;
    }

    public MutableLiveData<XTQueryBean> getQueryLiveData() {
        return queryLiveData;
    }


    public void modifyInfo(final String oid, String phone){
        showLoadingDialog();
        XTApiClient.modifyQuery(null, phone, oid, XTQueryBean.class, new RequestCallback(){

            @Override
            public void success(Object model) {
                XTQueryBean bean = (XTQueryBean) model;
                handleQuery(bean);
            }

            public void handleQuery(XTQueryBean bean) {
                super.success(bean);
                queryLiveData.postValue(bean);
                // The toast appears only after the new query result has been posted.
                ToastUtils.show("修改成功");
            }
        });
    }
}
