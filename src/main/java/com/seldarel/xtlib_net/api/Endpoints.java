/*
 * Holds the server URLs the networking layer calls, each as a public constant made by appending a
 * relative path to UrlConfig.apiUrl. Each string is built once, when the class is initialized. A
 * later change to apiUrl, if it can change, does not reach these fields. Some paths end in a
 * literal {format} segment that nothing here fills in. The last three constants build a query
 * string by appending page ids to a shared prefix. Several constants under different names hold
 * the same URL.
 */
package com.seldarel.xtlib_net.api;

import com.seldarel.xtlib_net.config.UrlConfig;

/**
 * The class has no instances and no methods, and callers read the fields statically. The paths are
 * joined with no separator, so apiUrl must end with one. A base of "base/" plus "Banners" gives
 * "base/Banners", while a base of "base" would give "baseBanners".
 */
public class Endpoints {
    public final static String banners = UrlConfig.apiUrl + "Banners";
    public final static String checkPhones = UrlConfig.apiUrl + "CheckPhones";
    public final static String phoneCustomer = UrlConfig.apiUrl + "SendSms";            //短信
    public final static String phoneCodeCustomer = UrlConfig.apiUrl + "ValidateSms";    //短信验证
    public final static String register = UrlConfig.apiUrl + "Registrys";
    /**
     * This differs from register only by the NewApp/ prefix, so the two strings name distinct
     * paths. Several other NewApp/ constants below mirror a plain path in the same way.
     */
    public final static String newAppRegistrations = UrlConfig.apiUrl + "NewApp/Registrys";
    public final static String phoneLoginPwd = UrlConfig.apiUrl + "Logins";          //登录
    /**
     * Same URL as phoneLoginPwd, held under its own name, so editing one leaves the other unchanged. The
     * same holds for every other constant below that repeats a path.
     */
    public final static String accountState = UrlConfig.apiUrl + "Logins";          //登录
    /**
     * {format} stays in the string as literal text, and nothing in this class replaces it. Whoever
     * sends the request must substitute the value first. For example, "Tokens/{format}" with "abc"
     * becomes "Tokens/abc". If it is left unreplaced, the braces go out verbatim.
     */
    public final static String tokenQuery = UrlConfig.apiUrl + "Tokens/{format}";          //根据token查询
    public final static String tokenQueryAlt = UrlConfig.apiUrl + "Tokens/{format}";          //根据token查询
    public final static String loginByTicket = UrlConfig.apiUrl + "WxAppAuth/Login"; //微信登陆
    public final static String loginByAccount = UrlConfig.apiUrl + "BindPhone";
    public final static String phoneVerify = UrlConfig.apiUrl + "NewApp/Logins";
    public final static String phoneCodeLoginPwd = UrlConfig.apiUrl + "LoginPwds"; //登录密码
    public final static String changePwd = UrlConfig.apiUrl + "LoginPwds"; //登录密码
    public final static String payPwd = UrlConfig.apiUrl + "PayPwds";    //支付密码
    /**
     * This holds NewApp/LoginPwds, not the LoginPwds path held by phoneCodeLoginPwd and changePwd
     * just above.
     */
    public final static String loginPwd = UrlConfig.apiUrl + "NewApp/LoginPwds"; //登录密码
    public final static String accountInfo = UrlConfig.apiUrl + "Customers";
    public final static String realName = UrlConfig.apiUrl + "CustomerAuths";
    public final static String userName = UrlConfig.apiUrl + "NewApp/UserName";
    public final static String oiars = UrlConfig.apiUrl + "Oiars";
    /**
     * This is the oiars path with an id segment added. Once {format} is replaced, it addresses one
     * entry under Oiars.
     */
    public final static String oiarDetail = UrlConfig.apiUrl + "Oiars/{format}";
    /**
     * Differs from oiarDetail only by the trailing "d"; they are separate endpoints.
     */
    public final static String oiarsdById = UrlConfig.apiUrl + "Oiarsd/{format}";
    public final static String tickets = UrlConfig.apiUrl + "Tickets";
    /**
     * The segment is the singular "Ticket/", while tickets above uses "Tickets", so these are
     * different paths despite the similar names.
     */
    public final static String oiarInfo = UrlConfig.apiUrl + "Ticket/{format}";
    public final static String oiarGoods = UrlConfig.apiUrl + "OiarGoods";
    public final static String phone = UrlConfig.apiUrl + "mobile/shelf";
    public final static String newAppVoucherHomeInfo = UrlConfig.apiUrl + "NewApp/VoucherHomeInfo";
    public final static String newHome = UrlConfig.apiUrl + "NewApp/HomePageInfo";
    public final static String newHomePrice = UrlConfig.apiUrl + "NewApp/HomeCardBalance";
    public final static String orders = UrlConfig.apiUrl + "Orders";               //订单
    public final static String payOrder = UrlConfig.apiUrl + "Orders";               //订单
    public final static String orderQuery = UrlConfig.apiUrl + "OrderInStatus";
    /**
     * This extends the orders path with one id segment, so it shares its base with orders and
     * payOrder.
     */
    public final static String orderDetailSelf = UrlConfig.apiUrl + "Orders/{format}";   //订单
    /**
     * The singular PhoneOrder/ here differs from the PhoneOrders path held by flowDetail further
     * down.
     */
    public final static String orderDetailSalesman = UrlConfig.apiUrl + "PhoneOrder/{format}";   //话费订单
    public final static String orderDetailTemplateQr = UrlConfig.apiUrl + "OrderInDetails/{format}";
    /**
     * The base FlowOrders is the same path that flowGoodsByPhone holds without an id segment.
     */
    public final static String orderDetailEntityCard = UrlConfig.apiUrl + "FlowOrders/{format}";   //流量订单
    public final static String orderDetailMerchantQr = UrlConfig.apiUrl + "PayBills/{format}";   //账单
    public final static String orderDetailTemplateChip = UrlConfig.apiUrl + "Merchant/{format}";
    /**
     * PhoneOrders is plural, unlike the PhoneOrder/{format} detail path in orderDetailSalesman.
     */
    public final static String flowDetail = UrlConfig.apiUrl + "PhoneOrders";      //话费充值
    public final static String submitOrder = UrlConfig.apiUrl + "GasOrders";          //加油充值
    public final static String orderByFee = UrlConfig.apiUrl + "AccountOrders";          //账户充值
    public final static String flowGoodsByPhone = UrlConfig.apiUrl + "FlowOrders";        //流量充值
    public final static String payAccountAmount = UrlConfig.apiUrl + "PayBills";            //缴费
    public final static String phoneGoods = UrlConfig.apiUrl + "Flows";
    public final static String flowGoods = UrlConfig.apiUrl + "FlowGoods";
    public final static String feedback = UrlConfig.apiUrl + "FeedBacks";
    public final static String uploadHeadImg = UrlConfig.apiUrl + "UploadHeadImg"; //上传头像
    public final static String bindWx = UrlConfig.apiUrl + "WxAppAuth/BindWx";
    public final static String wechatNumber = UrlConfig.apiUrl + "WxAppAuth/WechatNumber";   //可复制微信号码
    public final static String wxBindWxAlt = UrlConfig.apiUrl + "WxAppAuth/BindWx";
    public final static String cards = UrlConfig.apiUrl + "Cards";                  //卡列表
    public final static String cardsAlt = UrlConfig.apiUrl + "Cards";                  //卡列表
    public final static String messages = UrlConfig.apiUrl + "Messages";                  //消息
    /**
     * Messagesd differs from messages by one trailing letter, and the two are separate paths. This
     * follows the same pattern as Oiars and Oiarsd.
     */
    public final static String messageRead = UrlConfig.apiUrl + "Messagesd";
    public final static String unreadCount = UrlConfig.apiUrl + "MessageCount";                  //消息
    public final static String latestMessage = UrlConfig.apiUrl + "LatestMessage";                  //最新消息
    /**
     * This is the messages path plus an id segment that the caller fills in.
     */
    public final static String messageDetail = UrlConfig.apiUrl + "Messages/{format}";
    public final static String appVersion = UrlConfig.apiUrl + "Versions";
    /**
     * This shares the Payments/ prefix with payChannels on the next line. Only the last segment
     * tells them apart.
     */
    public final static String channelOrderState = UrlConfig.apiUrl + "Payments/OrderPay";               //订单支付
    public final static String payChannels = UrlConfig.apiUrl + "Payments/PayChannel";                   //支付渠道
    public final static String payAccounts = UrlConfig.apiUrl + "PayAccounts";            //缴费
    public final static String payChannelAccess = UrlConfig.apiUrl + "PayAccounts";            //缴费
    /**
     * payAccounts, payChannelAccess, payAccountByPurpose and payAccountUpdate all hold the identical
     * URL.
     */
    public final static String payAccountByPurpose = UrlConfig.apiUrl + "PayAccounts";            //缴费
    public final static String payAccountUpdate = UrlConfig.apiUrl + "PayAccounts";            //缴费
    public final static String payCompanys = UrlConfig.apiUrl + "PayCompanys";            //缴费
    /**
     * Identical to payAccountAmount declared above.
     */
    public final static String payAccountQuery = UrlConfig.apiUrl + "PayBills";            //缴费
    public final static String citys = UrlConfig.apiUrl + "Citys";
    public final static String tags = UrlConfig.apiUrl + "Tag";
    public final static String payAccountByTag = UrlConfig.apiUrl + "LifeTag";            //生活缴费
    public final static String homeView = UrlConfig.apiUrl + "HomeView";
    public final static String homeInfo = UrlConfig.apiUrl + "getHomeInfo";
    /**
     * From here on many prefixes are lower case, such as morecard/, appPay/ and merchant/. They
     * are sent exactly as written, with no case change applied.
     */
    public final static String moreCardList = UrlConfig.apiUrl + "morecard/PayCards";
    public final static String moreCardListAll = UrlConfig.apiUrl + "morecard/MyCards";            //我的实体卡列表
    public final static String bindEntityCard = UrlConfig.apiUrl + "morecard/BindEntityCard";
    public final static String cardSave = UrlConfig.apiUrl + "morecard/BindEntityCard";
    public final static String moreCardDetail = UrlConfig.apiUrl + "morecard/EntityCardDetails";            //实体卡详情
    public final static String moreCardEntityCardFace = UrlConfig.apiUrl + "morecard/EntityCardFace";            //实体卡脸面
    public final static String appPayCode = UrlConfig.apiUrl + "appPay/payCode";            //固定付款码
    public final static String payCode = UrlConfig.apiUrl + "appPay/rotationPayCode";            //动态付款码
    public final static String merchant = UrlConfig.apiUrl + "merchant/Center";
    public final static String merchantTypes = UrlConfig.apiUrl + "merchant/Types";
    public final static String merchantCitys = UrlConfig.apiUrl + "merchant/Citys";
    public final static String checkUserInfo = UrlConfig.apiUrl + "onlineBuyCard/upCheckUser";            //线上实名认证
    public final static String buyCardFaceValue = UrlConfig.apiUrl + "onlineBuyCard/getFaceValue";            //获取充值面值
    public final static String deliveryInfoAll = UrlConfig.apiUrl + "onlineBuyCard/deliveryInfo";
    public final static String deliveryInfo = UrlConfig.apiUrl + "onlineBuyCard/deliveryInfo";
    public final static String deliveryQuery = UrlConfig.apiUrl + "onlineBuyCard/deliveryInfo";
    public final static String onlineBuyCardCompanyAddress = UrlConfig.apiUrl + "onlineBuyCard/companyAddress";
    public final static String invoice = UrlConfig.apiUrl + "onlineBuyCard/buyCardOrder";
    /**
     * The placeholder takes the whole segment after onlineBuyCard/, which is the same prefix as
     * the fixed onlineBuyCard paths above. Substituting "deliveryInfo" would produce the same URL
     * as deliveryInfo.
     */
    public final static String orderDetailKey = UrlConfig.apiUrl + "onlineBuyCard/{format}";            //线上买卡
    public final static String couponByOrder = UrlConfig.apiUrl + "Coupon/XTGetableCoupons";            //可领取优惠券
    public final static String payChannelByOrders = UrlConfig.apiUrl + "Coupon/XTGetableCoupons";            //可领取优惠券
    public final static String couponList = UrlConfig.apiUrl + "Coupon/UserableCoupons";            //可使用优惠券
    public final static String couponListWithTicket = UrlConfig.apiUrl + "Coupon/MerGetableCoupons";            //商家优惠券
    public final static String couponBindOrder = UrlConfig.apiUrl + "Coupon/MerGetableCoupons";            //商家优惠券
    public final static String couponListByType = UrlConfig.apiUrl + "Coupon/Coupons";            //优惠券
    /**
     * The prefix is peccancy/, which this shares with peccancyInfo, peccancyOwner and the other
     * peccancy constants that follow.
     */
    public final static String orderDetailMall = UrlConfig.apiUrl + "peccancy/{format}";
    public final static String peccancyInfo = UrlConfig.apiUrl + "peccancy/peccancys";
    public final static String peccancyOwner = UrlConfig.apiUrl + "peccancy/owner";   //车主信息
    public final static String peccancyOwnerByCar = UrlConfig.apiUrl + "peccancy/owner";   //车主信息
    public final static String peccancyCarNos = UrlConfig.apiUrl + "peccancy/order";   //缴费下单
    public final static String peccancyCar = UrlConfig.apiUrl + "peccancy/cars";   //车辆列表
    /**
     * This path is peccancy/car/{format} with singular "car", while peccancyCar holds the plural
     * peccancy/cars.
     */
    public final static String queryDelete = UrlConfig.apiUrl + "peccancy/car/{format}";   //车辆详情
    public final static String querySurplus = UrlConfig.apiUrl + "peccancy/querySurplus";
    public final static String billAmount = UrlConfig.apiUrl + "jd/orders";   //产品订单
    public final static String jdGoods = UrlConfig.apiUrl + "jd/goods";   //产品列表
    public final static String jdOrderDetail = UrlConfig.apiUrl + "jd/orderDetail";
    /**
     * The singular jd/order/ takes an id, while billAmount holds the plural jd/orders and
     * jdOrderDetail uses a fixed jd/orderDetail path.
     */
    public final static String orderDetailSource = UrlConfig.apiUrl + "jd/order/{format}";   //订单详情
    public final static String bbslIndex = UrlConfig.apiUrl + "bbsl/index";   //首页
    public final static String bbslOrderDetail = UrlConfig.apiUrl + "bbsl/orderDetail";   //订单详情
    public final static String billOrder = UrlConfig.apiUrl + "bbsl/orders";   //产品订单
    public final static String bbslShowFlag = UrlConfig.apiUrl + "bbsl/showFlag";   //是否显示
    public final static String activityList = UrlConfig.apiUrl + "activity/getActivityInfo";   //活动
    public final static String addressSave = UrlConfig.apiUrl + "xtec/address/update";   //修改地址
    public final static String addressDefault = UrlConfig.apiUrl + "xtec/address/setdefault";   //设置默认
    public final static String addressDelete = UrlConfig.apiUrl + "xtec/address/del";   //删除地址
    public final static String xtecAddressDefault = UrlConfig.apiUrl + "xtec/address/default";   //默认地址
    /**
     * Here the placeholder comes after the fixed areaCode/ segment, so the caller's value fills
     * the last segment of the address path.
     */
    public final static String addressArea = UrlConfig.apiUrl + "xtec/address/areaCode/{format}";   //区号查询
    public final static String addressCity = UrlConfig.apiUrl + "xtec/address/all";   //我的地址
    public final static String orderUpdate = UrlConfig.apiUrl + "xtec/address/add";   //添加地址
    public final static String billCardBills = UrlConfig.apiUrl + "bill/cardBills";   //卡账单列表
    public final static String billInfoList = UrlConfig.apiUrl + "bill/bills";   //账单列表
    public final static String billInfo = UrlConfig.apiUrl + "bill/billDetail";   //账单详情
    public final static String billAccountList = UrlConfig.apiUrl + "bill/accountBills";   //总账户账单列表
    public final static String billAccount = UrlConfig.apiUrl + "bill/accountBillDetail";   //总账户账单详情
    public final static String hotelOrderList = UrlConfig.apiUrl + "hotelorder/orders";   //酒店产品订单
    public final static String hotelOrderDetails = UrlConfig.apiUrl + "hotelorder/orderdetail";
    public final static String hotelCheckin = UrlConfig.apiUrl + "hotelorder/order";   //创建酒店订单
    /**
     * This path and the cancel path below both put the id as the last segment after a fixed action
     * word under hotelorder/.
     */
    public final static String hotelOrderDeleteById = UrlConfig.apiUrl + "hotelorder/del/{format}";   //删除酒店订单
    public final static String hotelOrderCancelById = UrlConfig.apiUrl + "hotelorder/cancle/{format}";   //取消酒店订单
    public final static String hotelStatement = UrlConfig.apiUrl + "hotel/statementboforeorder";   //订单确认
    public final static String hotelList = UrlConfig.apiUrl + "hotel/hotels";   //查询全部酒店
    public final static String hotelInfo = UrlConfig.apiUrl + "hotel/hotelinfo/{format}";   //查询酒店详情
    public final static String hotelBrandList = UrlConfig.apiUrl + "hotel/hotelbrand";   //查询所有酒店品牌
    public final static String hotelDetails = UrlConfig.apiUrl + "hotel/hotedetails";   //房型详情
    /**
     * These four constants use the city/ prefix, not hotel/, even though their names start with
     * hotel.
     */
    public final static String hotelLocateCity = UrlConfig.apiUrl + "city/locatecity";   //经纬度查询城市
    public final static String hotplaces = UrlConfig.apiUrl + "city/hotplaces";   //查询热门景点
    public final static String hotelCityListAll = UrlConfig.apiUrl + "city/hotcities";   //查询热门城市
    public final static String hotelCityList = UrlConfig.apiUrl + "city/allcities";   //查询全国城市
    /**
     * This is a third hotelorder/ path taking an id, after the del/ and the cancle/ paths above.
     */
    public final static String hotelApiOrderById = UrlConfig.apiUrl + "hotelorder/apiorder/{format}";   //查询api订单
    public final static String eurasiaGift = UrlConfig.apiUrl + "eurasia/gift";
    /**
     * This one and washCarCheckRecord both take an id after the carWash/ticket/ prefix, in
     * different sub-paths.
     */
    public final static String washCarTicket = UrlConfig.apiUrl + "carWash/ticket/ticketInfo/{format}";   //洗车券详情
    public final static String washCarCheckRecord = UrlConfig.apiUrl + "carWash/ticket/checkRecords/{format}";   //洗车券核销记录
    public final static String washCarShopList = UrlConfig.apiUrl + "carWash/shop/shopList";   //商铺列表
    public final static String washCarNearestShop = UrlConfig.apiUrl + "carWash/shop/nearestShopInfo";   //最近商铺
    public final static String washCarDistrictList = UrlConfig.apiUrl + "carWash/shop/districtList";   //地区列表
    public final static String washCarDistrictInfo = UrlConfig.apiUrl + "carWash/shop/districtInfo";   //地区详情
    public final static String washCarOrderDetail = UrlConfig.apiUrl + "carWash/order/{format}";   //订单详情
    public final static String washCarHome = UrlConfig.apiUrl + "carWash/home/homeInfo";   //首页信息
    public final static String washCarGoods = UrlConfig.apiUrl + "carWash/goods/goodsInfo";   //商品详情
    /**
     * The same path as washCarOrderDetail with the id segment removed.
     */
    public final static String washCarPayType = UrlConfig.apiUrl + "carWash/order";   //提交订单

    /**
     * The string ends with "pageId=", so whatever is appended becomes the value of that query
     * parameter. The two constants below are built this way.
     */
    public final static String redirectionPageId = UrlConfig.apiUrl + "redirection?pageId=";
    /**
     * This resolves to apiUrl + "redirection?pageId=100002". It must stay below redirectionPageId,
     * because a static field initializer cannot refer by simple name to a field declared later.
     */
    public final static String redirectionPage100002 = redirectionPageId + "100002";
    public final static String redirectionPage100001 = redirectionPageId + "100001";

}
