/*
 * An abstract home-screen section that each subclass builds in initView and that turns link
 * strings into navigation. Each constructor stores the context and then calls initView. handleUrl
 * takes one of two paths. Strings that StringUtils.isUrl accepts open as a web page, with
 * turntable links rewritten first. Strings containing UrlConfig.appScheme yield a key, which is
 * matched against the UrlConfig type constants to pick an open method. Each open method starts its
 * screen through an ARouter path or an explicit Intent, then logs an EventTracker event.
 */
package com.seldarel.xtapp_main.View;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent;
import com.seldarel.xtapp_dataengine.bootstrap.EventTracker;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_login.engine.LoginEngine;
import com.seldarel.xtapp_main.activity.LCreditCardActivity;
import com.seldarel.xtlib_base.event.XTBusManager;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.Endpoints;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.EncodeUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

public abstract class GHomeBaseView extends LinearLayout{

    /**
     * Set before initView runs in every constructor, so subclasses can use it there.
     */
    public Context context;

    public GHomeBaseView(Context context) {
        super(context);
        this.context = context;
        // initView runs inside the constructor, before any subclass field initializer or
        // constructor body. Subclass state it sets must therefore not be reinitialised afterwards.
        initView();
    }

    public GHomeBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GHomeBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GHomeBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 根据Url进行处理事件
     * @param url
     */
    public void handleUrl(String url) {
        // Strings that StringUtils.isNotEmpty rejects are ignored, and so is any string that is
        // neither a URL nor contains the app scheme.
        if(StringUtils.isNotEmpty(url)){
            if(StringUtils.isUrl(url)){

                //转盘活动地址：补全index.html，并在其后拼接用户参数
                if(url.contains("promo.example") &&  url.contains("/turntable")){
                   if(!url.contains("index.html")){
                       url = url + "index.html";
                   }
                    //需要登录token
                    if (!StringUtils.isNotEmpty(XTSharedPrefsUtil.readToken())) {
                        LoginEngine.Companion.getInstance().requestLogin(null);
                        return;
                    }
                    XTCustomerBean xtCustomerBean = XTSharedPrefsUtil.readUser(context);
                    // If no user is stored, the page opens without the userid and username query.
                    if (xtCustomerBean != null ) {
                       url += "?userid=" + xtCustomerBean.getCustomerId() + "&username=" + EncodeUtils.urlEncode(xtCustomerBean.getName());
                    }
                }

                CommonUtils.openWebPage(getContext(), url, "活动");

            }else if(url.contains(UrlConfig.appScheme)){
                // The first appScheme.length() characters are dropped, and the key runs up to the
                // first '?'. For the scheme followed by abc?url=xyz, subUrl is abc?url=xyz, index
                // is 3 and key is abc.
                String subUrl = url.substring(UrlConfig.appScheme.length());
                int index = subUrl.indexOf("?");

                String key = subUrl;
                if(index != -1){
                    key = subUrl.substring(0,index);
                }
                // An empty key, or one that matches no constant, does nothing.
                if(StringUtils.isNotEmpty(key)){
                    if(key.equals(UrlConfig.flowType)){
                        openPhoneFlow();
                    }else if(key.equals(UrlConfig.oilType)){
                        openRefueling();
                    }else if(key.equals(UrlConfig.merchantType)){
                        // Merchants are shown by posting a bus event for the main activity rather
                        // than by opening a screen here.
                        XTBusManager.getBus().post(new MainActivityEvent().setShowMerchantList(true));
                    }else if(key.equals(UrlConfig.ticketsType)){
                        // With no '?', index is -1 and index + 1 is 0, so the whole subUrl is
                        // searched. Everything after the first url= is taken as is, including any
                        // later parameters. Without url=, the fixed dimTicketUrl is opened.
                        String showUrl = subUrl.substring(index + 1);
                        String name = "url=";
                        int tempIndex = showUrl.indexOf(name);
                        if(tempIndex != -1){
                            showUrl = showUrl.substring(tempIndex + name.length());
                        }else{
                            showUrl = UrlConfig.dimTicketUrl;
                        }
                        openOnlineCoupon(showUrl);
                    }else if(key.equals(UrlConfig.activityType)){
                        // Same extraction as for tickets but with no fallback: without url=, the
                        // text after the '?' is passed on unchanged.
                        String showUrl = subUrl.substring(index + 1);
                        String name = "url=";
                        int tempIndex = showUrl.indexOf(name);
                        if(tempIndex != -1){
                            showUrl = showUrl.substring(tempIndex + name.length());
                        }
                        ARouter.getInstance().build("/webh5/WorldCupH5Activiy")
                                .withString("weburl", showUrl)
                                .withString("title", "活动")
                                .navigation();
                    }else if(key.equals(UrlConfig.carwashType)){
                        openWashCar();
                    }else if(key.equals(UrlConfig.creditType)){
                        openCreditCard();
                    }else if(key.equals(UrlConfig.jdType)){
                        openJdShopping();
                    }else if(key.equals(UrlConfig.lifePaymentType)){
                        openLivingExpenses();
                    }else if(key.equals(UrlConfig.carIllegalType)){
                        openCarIllegal();
                    }else if(key.equals(UrlConfig.phoneType)){
                        openPhoneRecharge();
                    }else if(key.equals(UrlConfig.trainTicketType)){
                        openTrainTicket();
                    }else if(key.equals(UrlConfig.planeTicketType)){
                        openAirTicket();
                    }else if(key.equals(UrlConfig.hotelType)){
                        openHotel();
                    }else if(key.equals(UrlConfig.cinemaTicketType)){
                        openCinemaTicket();
                    }

                }
            }
        }

    }

    /**
     * open phoneRecharge
     *
     */
    public void openPhoneRecharge() {

        // Navigation is requested before the event is logged, and each open method uses its own
        // event name.
        ARouter.getInstance().build("/phoneRecharge/PhoneRechargeActivity").navigation();
        EventTracker.onEvent(context, "phonerecharge");
    }

    /**
     * open refueling 加油
     */
    public void openRefueling() {

        ARouter.getInstance().build("/refueling/RefuelingNewActivity").navigation();
        EventTracker.onEvent(context, "refueling");
    }

    /**
     * open phone ofFlow
     *
     */
    public void openPhoneFlow() {

        ARouter.getInstance().build("/flow/PhoneFlowActivity").navigation();
        EventTracker.onEvent(context, "flowrecharge");
    }

    /**
     * open creditCard
     *
     */
    public void openCreditCard() {
        // Unlike the other open methods, this one starts its activity with an explicit Intent on
        // the stored context.
        context.startActivity(new Intent(context, LCreditCardActivity.class));
        EventTracker.onEvent(context, "creditcard");
    }

    /**
     * open onlineCoupon
     *
     */
    public void openOnlineCoupon(String url) {
        // The passed URL becomes the page's weburl extra.
        ARouter.getInstance().build("/webh5/LTicketActivity")
                .withString("weburl", url)
                .withString("title", "在线购券")
                .navigation();
        EventTracker.onEvent(context, "onlinebuycoupon");
    }

    /**
     * open 车辆违章
     */
    public void openCarIllegal() {

        ARouter.getInstance().build("/peccancy/LPeccancyCheckActivity").navigation();
        EventTracker.onEvent(context, "carillegal");
    }

    /**
     * open 京东商城
     *
     */
    public void openJdShopping() {

        // websign is set to false here, and also for train and cinema tickets.
        ARouter.getInstance().build("/webh5/LJDShopActivity")
                .withString("title", "京东馆")
                .withBoolean("websign", false)
                .navigation();
        EventTracker.onEvent(context, "jdshopping");
    }

    /**
     * open 打开生活缴费
     *
     */
    public void openLivingExpenses() {

        ARouter.getInstance().build("/expernses/PublicExpensesActivity").navigation();
        EventTracker.onEvent(context, "livingexpenses");
    }

    /**
     * open 机票
     */
    public void openAirTicket() {

        // Air tickets use the /webh5/LTrainTicketActivity route, with Endpoints.bbslIndex as its
        // page.
        ARouter.getInstance().build("/webh5/LTrainTicketActivity")
                .withString("title", "飞机票")
                .withString("weburl", Endpoints.bbslIndex)
                .navigation();
        EventTracker.onEvent(context, "airticket");
    }

    /**
     * open 酒店
     */
    public void openHotel() {

        ARouter.getInstance().build("/hotel/IndexForHotelActivity").navigation();
        EventTracker.onEvent(context, "hotel");
    }

    /**
     * open 洗车
     *
     */
    public void openWashCar() {

        ARouter.getInstance().build("/washcar/LWashCarHomeActivity").navigation();
        EventTracker.onEvent(context, "washcar");
    }

    /**
     * open 火车票
     */
    public void openTrainTicket() {

        ARouter.getInstance().build("/webh5/LNewTrainTicketActivity")
                .withString("title", "火车票")
                .withBoolean("websign", false)
                .navigation();
        EventTracker.onEvent(context, "trainticket");
    }

    /**
     * open 影票
     */
    public void openCinemaTicket() {

        ARouter.getInstance().build("/webh5/LMovieTicketActivity")
                .withString("title", "电影票")
                .withBoolean("websign", false)
                .navigation();
        EventTracker.onEvent(context, "cinematicket");
    }

}
