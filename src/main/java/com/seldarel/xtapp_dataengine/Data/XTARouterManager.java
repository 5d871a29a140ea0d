/*
 * Holds the route path strings that are passed to ARouter so screens can be opened by path rather
 * than by class, grouped by feature module. Callers pass a constant to ARouter's build(...) and
 * then navigation(), as the violation payment flow does with the result page route. A target is
 * found only if some component is registered under exactly that string. Under ARouter's default
 * rule the first path segment is the route group, so "/login/LNewLoginActivity" falls in the login
 * group.
 */
package com.seldarel.xtapp_dataengine.Data;

/**
 *
 * 路由表实现
 */


public class XTARouterManager {

    //我的页面
    public static final String router_LModifyLoginPwdActivity = "/login/LModifyLoginPwdActivity";//修改登录密码
    /**
     * Login and payment-password screens sit under the login group even though they are listed in
     * the mine section.
     */
    public static final String router_LSetupLoginPwdActivity = "/login/LSetupLoginPwdActivity";//设置登录密码
    public static final String router_LForgotPayPwdToCodeActivity = "/login/LForgotPayPwdToCodeActivity";//校验验证码
    public static final String router_LSetupPayPwdActivity = "/login/LSetupPayPwdActivity";//设置支付密码
    public static final String router_AddressManager = "/mine/AddressManager";//管理收获地址
    public static final String router_LReceiveCardActivity = "/login/LReceiveCardActivity";//领取实体卡
    public static final String router_LAuthenticationActivity = "/mine/LAuthenticationActivity";//实名认证
    public static final String router_LNewLoginActivity = "/login/LNewLoginActivity";//登录/忘记密码
    public static final String router_CollectCouponsActivity = "/mine/CollectCouponsActivity";//领取券码地址
    public static final String router_LMyCouponsActivity = "/mine/LMyCouponsActivity";//我的券码
    public static final String router_LWashCarCouponActivity = "/mine/LWashCarCouponActivity";//我的洗车券码
    public static final String router_LCouponsActivity = "/mine/LCouponsActivity";//我的加气券码
    public static final String router_LCouponsDoorActivity = "/mine/LCouponsDoorActivity";//我的通信权益码
    public static final String router_LMyWalletNewActivity = "/mine/LMyWalletNewActivity";//我的钱包



    //券码模块
    public static final String router_UsingSaleCouponsActivity = "/mine/UsingSaleCouponsActivity";//优惠券码地址


    //账单模块
    public static final String router_LAccontBillsActivity = "/bills/LAccontBillsActivity";//资金流水列表
    /**
     * Paths are matched as exact strings, so the bills routes must keep the spelling used here,
     * including LAccontBills.
     */
    public static final String router_LAccontBillDetailsActivity= "/bills/LAccontBillDetailsActivity";//资金流水详情
    public static final String router_LBillsSearchActivity= "/bills/LBillsSearchActivity";//账单搜索
    public static final String router_LBillDetailsActivity= "/bills/LBillDetailsActivity";//查询订单详情


    //充值模块
    public static final String router_LRechargeActivity = "/recharge/LRechargeActivity";   //去充值
    public static final String router_LCCBPayActivity = "/recharge/LCCBPayActivity";  //建行支付
    /**
     * This route names a fragment; for a fragment route ARouter's navigation() returns the
     * fragment instance instead of starting an activity.
     */
    public static final String router_LSelectRechargeChannelFragment = "/recharge/LSelectRechargeChannelFragment";  //选择支付方式
    public static final String router_LUnionPayActivity = "/recharge/LUnionPayActivity";     //银联
    public static final String router_LPayWaitActivity = "/recharge/LPayWaitActivity";   //等待支付



    //主题页
    public static final String router_PayCodeActivity = "/main/PayCodeActivity";//付款码
    public static final String router_LCreditCardActivity = "/main/LCreditCardActivity";//信用卡管家
    /**
     * The constant name and the last path segment differ here (BaseH5Activity vs LBaseH5Activity);
     * ARouter matches only the path string.
     */
    public static final String router_BaseH5Activity = "/webh5/LBaseH5Activity";  //全部服务
    public static final String router_LQRPayActivity = "/webh5/LQRPayActivity";  //扫码支付

    //订单模块
    public static final String router_TrainTiketActivity = "/webh5/LTrainTicketActivity";//火车票
    /**
     * The web-based order screens share the webh5 group with the main-page web routes above.
     */
    public static final String router_LNewTrainTicketActivity = "/webh5/LNewTrainTicketActivity";//新的火车票
    public static final String router_JDActivity = "/webh5/LJDShopActivity";  //京东
    public static final String router_LTicketActivity = "/webh5/LTicketActivity";
    public static final String router_LMovieTicketActivity = "/webh5/LMovieTicketActivity";
    public static final String router_WorldCupH5Activiy = "/webh5/WorldCupH5Activiy";//  世界杯




    //订单积分
    public static final String router_OrderActivity = "/order/OrderActivity";   //订单中心
    /**
     * The OrderDetailActivity constant points at the OrderDetailNewActivity path.
     */
    public static final String router_OrderDetailActivity = "/order/OrderDetailNewActivity"; //订单详情
    /**
     * A service route rather than a screen; ARouter resolves such a path to a provider object,
     * which is fetched with navigation() and cast.
     */
    public static final String router_OrderDetailService = "/service/OrderDetailService";


    //加油
    public static final String router_RefuelingNewActivity = "/refueling/RefuelingNewActivity"; //加油--历史记录
    /**
     * The wash-car routes are listed in the refueling section but use their own washcar group.
     */
    public static final String router_LWashCarHomeActivity = "/washcar/LWashCarHomeActivity"; //洗车
    public static final String router_WashCarMapActivity = "/washcar/WashCarMapActivity"; //洗车
    public static final String router_WashCarShopListActivity = "/washcar/WashCarShopListActivity"; //洗车店列表


    //酒店分期模块
    public static final String router_IndexForHotelActivity = "/hotel/IndexForHotelActivity";
    public static final String router_LOrderDetailsForHotelActivity = "/hotel/LOrderDetailsForHotelActivity";



    //获取卡账户注册
    public static final String router_GetCardRegistActivity = "/buycard/GetCardRegistActivity";   //注册


    /**
     * The result page that LPeccancyOrderViewModel opens after a violation payment succeeds; its
     * extras use the PAGEKEY_RESULT_ keys in XTActivityPageKey.
     */
    public static final String router_RechargeResultNewActivity = "/payment/RechargeResultNewActivity";
    public static final String router_PhoneFlowActivity = "/flow/PhoneFlowActivity";
    public static final String router_PhoneRechargeActivity = "/phoneRecharge/PhoneRechargeActivity";
    /**
     * The group segment is spelled expernses and has to match the registered path exactly.
     */
    public static final String router_PublicExpensesActivity = "/expernses/PublicExpensesActivity";    //公共收费
    public static final String router_LMerchantDetailActivity = "/merchant/LMerchantDetailActivity";    // 商户信息
    public static final String router_PaymentCashierActivity = "/payment/PaymentCashierActivity";    //通用结算页
    /**
     * Route to the violation-check screen; the payment flow finds this screen's activity on the
     * stack by class, not by this path.
     */
    public static final String router_LPeccancyCheckActivity = "/peccancy/LPeccancyCheckActivity";    //违章查询

}
