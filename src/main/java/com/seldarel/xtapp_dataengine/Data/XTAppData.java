/*
 * Keeps app-wide values in memory for one process: coupon-grant flags after registration,
 * real-name check and login, switches for the update prompt and adverts, a pending push message, a
 * token-error flag, and cached city, hotel and wash-car lists. XTAppManager creates one instance
 * and hands it out, so every reader shares these fields. Nothing here is persisted and there is no
 * locking, so values are lost with the process and writes from several threads are not ordered.
 * getUserData is the one method that does work: it fetches the account and stores it through
 * XTSharedPrefsUtil.
 */
package com.seldarel.xtapp_dataengine.Data;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtlib_net.Bean.JpushMessage;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTMerchantCitysBean;
import com.seldarel.xtlib_net.Bean.XTWashCarDistrictListBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelBrandModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

import java.util.List;

/***
 *  App最全的缓存数据
 */


public class XTAppData {
    private XTMerchantCitysBean citysBean;
    private boolean regSuccessForCoupon; //注册是否添加liqu成功  成功 为true  否则 为false
    private boolean authenticationSuccessForCoupon; //实名认证是否添加liqu成功
    /**
     * Starts true, unlike the other two coupon flags, which start false.
     */
    private boolean loginSuccessForCoupon=true;  //分享登录是否添加liqu成功

    private boolean showVersionUpdate;
    /**
     * Adverts are shown by default until a caller sets this to false.
     */
    private boolean showAdvert = true;

    private String giftDescribe = null;
    private JpushMessage jpushMessage ;//首页带参数跳转的信息

    /**
     * Wash-car district data stays null until a caller sets it.
     */
    private XTWashCarDistrictListBean washCarDistrictListBean;
    //酒店分期二期数据
    private List<XTCityForHotelModel> cityForHotelModels;//城市列表
    private List<XTCityForHotelModel> hotCityForHotelModels;//热门城市列表
    private List<XTHotelBrandModel> brandModels;//品牌列表
    /**
     * The hotel lists stay null until their setters run, so readers must null-check them before
     * iterating.
     */
    private List<String> hotplacesList;//热门地点列表


    public JpushMessage getJpushMessage() {
        return jpushMessage;
    }

    public void setJpushMessage(JpushMessage jpushMessage) {
        this.jpushMessage = jpushMessage;
    }

    private String ccbAPPStatus;

    public String getCcbAPPStatus() {
        return ccbAPPStatus;
    }

    public void setCcbAPPStatus(String ccbAPPStatus) {
        this.ccbAPPStatus = ccbAPPStatus;
    }

    /**
     * Starts false and is changed only through setErrorToken.
     */
    private boolean errorToken;   //是否是错误token

    /******
     * 错误token封装
     */
    public boolean isErrorToken() {
        return errorToken;
    }

    public void setErrorToken(boolean errorToken) {
        this.errorToken = errorToken;
    }

    /****
     * 自动获取并保存用户信息
     */
    public void getUserData(final Context context,final onGetUserInfoListener listener){

        // Requests the account as XTCustomerBean through a typed callback; context goes to the
        // request and also to the alias and save calls.
        XTApiClient.getAccountInfo(context, XTCustomerBean.class, new RequestCallback<XTCustomerBean>() {
            @Override
            public void success(XTCustomerBean customerBean) {
                super.success(customerBean);
                // The push alias is set, with sequence number 0, from the token already held in
                // shared preferences, before the new user is saved.
                JPushInterface.setAlias(context,0, XTSharedPrefsUtil.readToken());
                //这里保存登录信息
                XTSharedPrefsUtil.saveUser(context, customerBean);

                // The listener is optional; it is never called on failure, so a caller must not
                // wait on it for a reply.
                if(listener!=null){
                    listener.onSuccess(customerBean);

                }
            }

            // Failures are dropped: no user is saved, and any user saved earlier stays in place.
            @Override
            public void fail(int code, String message) {

            }
        });
    }




    /******
     * 新车险 城市列表
     */
    public XTMerchantCitysBean getCitysBean() {
        return citysBean;
    }

    public void setCitysBean(XTMerchantCitysBean citysBean) {
        this.citysBean = citysBean;
    }

    /*****
     * 注册优惠券添加数据
     */

    public boolean isRegSuccessForCoupon() {
        return regSuccessForCoupon;
    }

    public void setRegSuccessForCoupon(boolean regSuccessForCoupon) {
        this.regSuccessForCoupon = regSuccessForCoupon;
    }

    /*****
     * 实名认证添加情况
     */
    public boolean isAuthenticationSuccessForCoupon() {
        return authenticationSuccessForCoupon;
    }

    public void setAuthenticationSuccessForCoupon(boolean authenticationSuccessForCoupon) {
        this.authenticationSuccessForCoupon = authenticationSuccessForCoupon;
    }

    /****
     * 登录添加情况
     */
    public boolean isLoginSuccessForCoupon() {
        return loginSuccessForCoupon;
    }

    public void setLoginSuccessForCoupon(boolean loginSuccessForCoupon) {
        this.loginSuccessForCoupon = loginSuccessForCoupon;
    }

    /**
     * Callback for getUserData; it runs only after the user has been saved.
     */
    public interface onGetUserInfoListener{
        void onSuccess(XTCustomerBean customerBean);
    }

    public boolean isShowVersionUpdate() {
        return showVersionUpdate;
    }

    public void setShowVersionUpdate(boolean showVersionUpdate) {
        this.showVersionUpdate = showVersionUpdate;
    }

    public boolean isShowAdvert() {
        return showAdvert;
    }

    public void setShowAdvert(boolean showAdvert) {
        this.showAdvert = showAdvert;
    }

    public List<XTCityForHotelModel> getCityForHotelModels() {
        return cityForHotelModels;
    }

    public void setCityForHotelModels(List<XTCityForHotelModel> cityForHotelModels) {
        this.cityForHotelModels = cityForHotelModels;
    }

    public List<XTCityForHotelModel> getHotCityForHotelModels() {
        return hotCityForHotelModels;
    }

    public void setHotCityForHotelModels(List<XTCityForHotelModel> hotCityForHotelModels) {
        this.hotCityForHotelModels = hotCityForHotelModels;
    }

    public List<XTHotelBrandModel> getBrandModels() {
        return brandModels;
    }

    public void setBrandModels(List<XTHotelBrandModel> brandModels) {
        this.brandModels = brandModels;
    }

    public String getGiftDescribe() {
        return giftDescribe;
    }

    public void setGiftDescribe(String giftDescribe) {
        this.giftDescribe = giftDescribe;
    }

    public List<String> getHotplacesList() {
        return hotplacesList;
    }

    public void setHotplacesList(List<String> hotplacesList) {
        this.hotplacesList = hotplacesList;
    }

    public XTWashCarDistrictListBean getWashCarDistrictListBean() {
        return washCarDistrictListBean;
    }

    public void setWashCarDistrictListBean(XTWashCarDistrictListBean washCarDistrictListBean) {
        this.washCarDistrictListBean = washCarDistrictListBean;
    }
}
