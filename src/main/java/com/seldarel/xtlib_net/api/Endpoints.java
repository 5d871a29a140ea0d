package com.seldarel.xtlib_net.api;

import com.seldarel.xtlib_net.config.UrlConfig;

/**
 * Each constant is UrlConfig.apiUrl plus a relative path with no leading slash, so apiUrl must
 * supply the trailing separator: a base ending in "/" plus "Banners" gives ".../Banners". The
 * strings are built once, when this class is initialized, so a later change to UrlConfig.apiUrl
 * does not reach them. Paths are sent as written, so keep their spelling and letter case exactly.
 */
public class Endpoints {
    public final static String banners = UrlConfig.apiUrl + "Banners";
    public final static String checkPhones = UrlConfig.apiUrl + "CheckPhones";
    public final static String sendSms = UrlConfig.apiUrl + "SendSms";            //短信
    public final static String validateSms = UrlConfig.apiUrl + "ValidateSms";    //短信验证
    public final static String registrations = UrlConfig.apiUrl + "Registrys";
    public final static String newAppRegistrations = UrlConfig.apiUrl + "NewApp/Registrys";
    public final static String logins = UrlConfig.apiUrl + "Logins";          //登录
    /**
     * Same URL as logins, held under its own name, so editing one leaves the other unchanged. The
     * same holds for every Alt, Second and Third constant below.
     */
    public final static String loginsAlt = UrlConfig.apiUrl + "Logins";          //登录
    public final static String wxAppLogin = UrlConfig.apiUrl + "WxAppAuth/Login"; //微信登陆
    public final static String bindPhone = UrlConfig.apiUrl + "BindPhone";
    public final static String newAppLogins = UrlConfig.apiUrl + "NewApp/Logins";
    public final static String loginPasswords = UrlConfig.apiUrl + "LoginPwds"; //登录密码
    public final static String loginPasswordsAlt = UrlConfig.apiUrl + "LoginPwds"; //登录密码
    public final static String payPasswords = UrlConfig.apiUrl + "PayPwds";    //支付密码
    public final static String newAppLoginPasswords = UrlConfig.apiUrl + "NewApp/LoginPwds"; //登录密码
    public final static String customers = UrlConfig.apiUrl + "Customers";
    public final static String customerAuths = UrlConfig.apiUrl + "CustomerAuths";
    public final static String newAppUserName = UrlConfig.apiUrl + "NewApp/UserName";
    public final static String oiars = UrlConfig.apiUrl + "Oiars";
    /**
     * The {format} segment is literal text that nothing in this class replaces, so the caller must
     * substitute the id before sending the request.
     */
    public final static String oiarById = UrlConfig.apiUrl + "Oiars/{format}";
    /**
     * Differs from oiarById only by the trailing "d"; they are separate endpoints.
     */
    public final static String oiarsdById = UrlConfig.apiUrl + "Oiarsd/{format}";
    public final static String tickets = UrlConfig.apiUrl + "Tickets";
    /**
     * Singular "Ticket", unlike the plural tickets path above.
     */
    public final static String ticketById = UrlConfig.apiUrl + "Ticket/{format}";
    public final static String oiarGoods = UrlConfig.apiUrl + "OiarGoods";
    /**
     * Lower-case path, unlike the capitalised entries around it.
     */
    public final static String mobileShelf = UrlConfig.apiUrl + "mobile/shelf";
    public final static String newAppVoucherHomeInfo = UrlConfig.apiUrl + "NewApp/VoucherHomeInfo";
    public final static String newAppHomePageInfo = UrlConfig.apiUrl + "NewApp/HomePageInfo";
    public final static String newAppHomeCardBalance = UrlConfig.apiUrl + "NewApp/HomeCardBalance";
    public final static String orders = UrlConfig.apiUrl + "Orders";               //订单
    public final static String ordersAlt = UrlConfig.apiUrl + "Orders";               //订单
    public final static String orderInStatus = UrlConfig.apiUrl + "OrderInStatus";
    /**
     * Shares the Orders path with orders; the id segment is the only difference.
     */
    public final static String orderById = UrlConfig.apiUrl + "Orders/{format}";   //订单
    public final static String phoneOrderById = UrlConfig.apiUrl + "PhoneOrder/{format}";   //话费订单
    public final static String orderInDetailsById = UrlConfig.apiUrl + "OrderInDetails/{format}";
    public final static String flowOrderById = UrlConfig.apiUrl + "FlowOrders/{format}";   //流量订单
    public final static String payBillById = UrlConfig.apiUrl + "PayBills/{format}";   //账单
    /**
     * Capital "Merchant" here, lower-case "merchant" in the merchant/ paths further down.
     */
    public final static String merchantById = UrlConfig.apiUrl + "Merchant/{format}";
    public final static String phoneOrders = UrlConfig.apiUrl + "PhoneOrders";      //话费充值
    public final static String gasOrders = UrlConfig.apiUrl + "GasOrders";          //加油充值
    public final static String accountOrders = UrlConfig.apiUrl + "AccountOrders";          //账户充值
    public final static String flowOrders = UrlConfig.apiUrl + "FlowOrders";        //流量充值
    public final static String payBills = UrlConfig.apiUrl + "PayBills";            //缴费
    public final static String flows = UrlConfig.apiUrl + "Flows";
    public final static String flowGoods = UrlConfig.apiUrl + "FlowGoods";
    public final static String feedbacks = UrlConfig.apiUrl + "FeedBacks";
    public final static String uploadHeadImg = UrlConfig.apiUrl + "UploadHeadImg"; //上传头像
    public final static String wxBindWx = UrlConfig.apiUrl + "WxAppAuth/BindWx";
    public final static String wxBindWxAlt = UrlConfig.apiUrl + "WxAppAuth/BindWx";
    public final static String cards = UrlConfig.apiUrl + "Cards";                  //卡列表
    public final static String cardsAlt = UrlConfig.apiUrl + "Cards";                  //卡列表
    public final static String messages = UrlConfig.apiUrl + "Messages";                  //消息
    /**
     * Only a trailing "d" separates this path from messages.
     */
    public final static String messagesExtended = UrlConfig.apiUrl + "Messagesd";
    public final static String messageCount = UrlConfig.apiUrl + "MessageCount";                  //消息
    public final static String messageById = UrlConfig.apiUrl + "Messages/{format}";
    public final static String versions = UrlConfig.apiUrl + "Versions";
    public final static String orderPay = UrlConfig.apiUrl + "Payments/OrderPay";               //订单支付
    public final static String payChannel = UrlConfig.apiUrl + "Payments/PayChannel";                   //支付渠道
    public final static String payAccounts = UrlConfig.apiUrl + "PayAccounts";            //缴费
    public final static String payAccountsAlt = UrlConfig.apiUrl + "PayAccounts";            //缴费
    /**
     * payAccounts, payAccountsAlt, payAccountsSecond and payAccountsThird all hold the identical
     * URL.
     */
    public final static String payAccountsSecond = UrlConfig.apiUrl + "PayAccounts";            //缴费
    public final static String payAccountsThird = UrlConfig.apiUrl + "PayAccounts";            //缴费
    public final static String payCompanys = UrlConfig.apiUrl + "PayCompanys";            //缴费
    /**
     * Identical to payBills declared above.
     */
    public final static String payBillsAlt = UrlConfig.apiUrl + "PayBills";            //缴费
    public final static String citys = UrlConfig.apiUrl + "Citys";
    public final static String tag = UrlConfig.apiUrl + "Tag";
    public final static String lifeTag = UrlConfig.apiUrl + "LifeTag";            //生活缴费
    public final static String homeView = UrlConfig.apiUrl + "HomeView";
    /**
     * Starts lower case with "get", unlike homeView and most entries above.
     */
    public final static String homeInfo = UrlConfig.apiUrl + "getHomeInfo";
    public final static String moreCardPayCards = UrlConfig.apiUrl + "morecard/PayCards";
    public final static String moreCardMyCards = UrlConfig.apiUrl + "morecard/MyCards";            //我的实体卡列表
    public final static String moreCardBindEntityCard = UrlConfig.apiUrl + "morecard/BindEntityCard";
    public final static String moreCardBindEntityCardAlt = UrlConfig.apiUrl + "morecard/BindEntityCard";
    public final static String moreCardEntityCardDetails = UrlConfig.apiUrl + "morecard/EntityCardDetails";            //实体卡详情
    public final static String moreCardEntityCardFace = UrlConfig.apiUrl + "morecard/EntityCardFace";            //实体卡脸面
    public final static String appPayCode = UrlConfig.apiUrl + "appPay/payCode";            //固定付款码
    public final static String appPayRotationCode = UrlConfig.apiUrl + "appPay/rotationPayCode";            //动态付款码
    public final static String merchantCenter = UrlConfig.apiUrl + "merchant/Center";
    public final static String merchantTypes = UrlConfig.apiUrl + "merchant/Types";
    public final static String merchantCitys = UrlConfig.apiUrl + "merchant/Citys";
    public final static String onlineBuyCardUpCheckUser = UrlConfig.apiUrl + "onlineBuyCard/upCheckUser";            //线上实名认证
    public final static String onlineBuyCardFaceValue = UrlConfig.apiUrl + "onlineBuyCard/getFaceValue";            //获取充值面值
    public final static String onlineBuyCardDeliveryInfo = UrlConfig.apiUrl + "onlineBuyCard/deliveryInfo";
    public final static String onlineBuyCardDeliveryInfoAlt = UrlConfig.apiUrl + "onlineBuyCard/deliveryInfo";
    public final static String onlineBuyCardDeliveryInfoSecond = UrlConfig.apiUrl + "onlineBuyCard/deliveryInfo";
    public final static String onlineBuyCardCompanyAddress = UrlConfig.apiUrl + "onlineBuyCard/companyAddress";
    public final static String onlineBuyCardOrder = UrlConfig.apiUrl + "onlineBuyCard/buyCardOrder";
    public final static String onlineBuyCardById = UrlConfig.apiUrl + "onlineBuyCard/{format}";            //线上买卡
    public final static String couponsGetable = UrlConfig.apiUrl + "Coupon/XTGetableCoupons";            //可领取优惠券
    public final static String couponsGetableAlt = UrlConfig.apiUrl + "Coupon/XTGetableCoupons";            //可领取优惠券
    public final static String couponsUserable = UrlConfig.apiUrl + "Coupon/UserableCoupons";            //可使用优惠券
    public final static String couponsMerGetable = UrlConfig.apiUrl + "Coupon/MerGetableCoupons";            //商家优惠券
    public final static String couponsMerGetableAlt = UrlConfig.apiUrl + "Coupon/MerGetableCoupons";            //商家优惠券
    public final static String coupons = UrlConfig.apiUrl + "Coupon/Coupons";            //优惠券
    /**
     * The {format} segment sits directly under peccancy/, at the same level as fixed paths like
     * peccancy/owner. An id of "owner" would therefore give the same URL as peccancyOwner.
     */
    public final static String peccancyById = UrlConfig.apiUrl + "peccancy/{format}";
    public final static String peccancys = UrlConfig.apiUrl + "peccancy/peccancys";
    public final static String peccancyOwner = UrlConfig.apiUrl + "peccancy/owner";   //车主信息
    public final static String peccancyOwnerAlt = UrlConfig.apiUrl + "peccancy/owner";   //车主信息
    public final static String peccancyOrder = UrlConfig.apiUrl + "peccancy/order";   //缴费下单
    public final static String peccancyCars = UrlConfig.apiUrl + "peccancy/cars";   //车辆列表
    public final static String peccancyCarById = UrlConfig.apiUrl + "peccancy/car/{format}";   //车辆详情
    public final static String peccancyQuerySurplus = UrlConfig.apiUrl + "peccancy/querySurplus";
    public final static String jdOrders = UrlConfig.apiUrl + "jd/orders";   //产品订单
    public final static String jdGoods = UrlConfig.apiUrl + "jd/goods";   //产品列表
    public final static String jdOrderDetail = UrlConfig.apiUrl + "jd/orderDetail";
    public final static String jdOrderById = UrlConfig.apiUrl + "jd/order/{format}";   //订单详情
    public final static String bbslIndex = UrlConfig.apiUrl + "bbsl/index";   //首页
    public final static String bbslOrderDetail = UrlConfig.apiUrl + "bbsl/orderDetail";   //订单详情
    public final static String bbslOrders = UrlConfig.apiUrl + "bbsl/orders";   //产品订单
    public final static String bbslShowFlag = UrlConfig.apiUrl + "bbsl/showFlag";   //是否显示
    public final static String activityInfo = UrlConfig.apiUrl + "activity/getActivityInfo";   //活动
    public final static String xtecAddressUpdate = UrlConfig.apiUrl + "xtec/address/update";   //修改地址
    public final static String xtecAddressSetDefault = UrlConfig.apiUrl + "xtec/address/setdefault";   //设置默认
    public final static String xtecAddressDelete = UrlConfig.apiUrl + "xtec/address/del";   //删除地址
    public final static String xtecAddressDefault = UrlConfig.apiUrl + "xtec/address/default";   //默认地址
    public final static String xtecAddressAreaCodeById = UrlConfig.apiUrl + "xtec/address/areaCode/{format}";   //区号查询
    public final static String xtecAddressAll = UrlConfig.apiUrl + "xtec/address/all";   //我的地址
    public final static String xtecAddressAdd = UrlConfig.apiUrl + "xtec/address/add";   //添加地址
    public final static String billCardBills = UrlConfig.apiUrl + "bill/cardBills";   //卡账单列表
    public final static String billBills = UrlConfig.apiUrl + "bill/bills";   //账单列表
    public final static String billDetail = UrlConfig.apiUrl + "bill/billDetail";   //账单详情
    public final static String billAccountBills = UrlConfig.apiUrl + "bill/accountBills";   //总账户账单列表
    public final static String billAccountBillDetail = UrlConfig.apiUrl + "bill/accountBillDetail";   //总账户账单详情
    public final static String hotelOrders = UrlConfig.apiUrl + "hotelorder/orders";   //酒店产品订单
    public final static String hotelOrderDetail = UrlConfig.apiUrl + "hotelorder/orderdetail";
    public final static String hotelOrder = UrlConfig.apiUrl + "hotelorder/order";   //创建酒店订单
    public final static String hotelOrderDeleteById = UrlConfig.apiUrl + "hotelorder/del/{format}";   //删除酒店订单
    public final static String hotelOrderCancelById = UrlConfig.apiUrl + "hotelorder/cancle/{format}";   //取消酒店订单
    public final static String hotelStatementBeforeOrder = UrlConfig.apiUrl + "hotel/statementboforeorder";   //订单确认
    public final static String hotelHotels = UrlConfig.apiUrl + "hotel/hotels";   //查询全部酒店
    public final static String hotelInfoById = UrlConfig.apiUrl + "hotel/hotelinfo/{format}";   //查询酒店详情
    public final static String hotelBrand = UrlConfig.apiUrl + "hotel/hotelbrand";   //查询所有酒店品牌
    public final static String hotelDetails = UrlConfig.apiUrl + "hotel/hotedetails";   //房型详情
    public final static String cityLocate = UrlConfig.apiUrl + "city/locatecity";   //经纬度查询城市
    public final static String cityHotPlaces = UrlConfig.apiUrl + "city/hotplaces";   //查询热门景点
    public final static String cityHotCities = UrlConfig.apiUrl + "city/hotcities";   //查询热门城市
    public final static String cityAllCities = UrlConfig.apiUrl + "city/allcities";   //查询全国城市
    public final static String hotelApiOrderById = UrlConfig.apiUrl + "hotelorder/apiorder/{format}";   //查询api订单
    public final static String eurasiaGift = UrlConfig.apiUrl + "eurasia/gift";
    /**
     * The id replaces only the last of three path levels.
     */
    public final static String carWashTicketInfoById = UrlConfig.apiUrl + "carWash/ticket/ticketInfo/{format}";   //洗车券详情
    public final static String carWashCheckRecordsById = UrlConfig.apiUrl + "carWash/ticket/checkRecords/{format}";   //洗车券核销记录
    public final static String carWashShopList = UrlConfig.apiUrl + "carWash/shop/shopList";   //商铺列表
    public final static String carWashNearestShopInfo = UrlConfig.apiUrl + "carWash/shop/nearestShopInfo";   //最近商铺
    public final static String carWashDistrictList = UrlConfig.apiUrl + "carWash/shop/districtList";   //地区列表
    public final static String carWashDistrictInfo = UrlConfig.apiUrl + "carWash/shop/districtInfo";   //地区详情
    public final static String carWashOrderById = UrlConfig.apiUrl + "carWash/order/{format}";   //订单详情
    public final static String carWashHomeInfo = UrlConfig.apiUrl + "carWash/home/homeInfo";   //首页信息
    public final static String carWashGoodsInfo = UrlConfig.apiUrl + "carWash/goods/goodsInfo";   //商品详情
    /**
     * The same path as carWashOrderById with the id segment removed.
     */
    public final static String carWashOrder = UrlConfig.apiUrl + "carWash/order";   //提交订单

    /**
     * Ends inside a query string, so whatever is appended becomes the pageId value, and further
     * parameters need "&", not "?". It must stay above the two lines that use it, because Java
     * rejects a forward reference to a static field in another static initializer.
     */
    public final static String redirectionPageId = UrlConfig.apiUrl + "redirection?pageId=";
    /**
     * Gives apiUrl + "redirection?pageId=100002".
     */
    public final static String redirectionPage100002 = redirectionPageId + "100002";
    public final static String redirectionPage100001 = redirectionPageId + "100001";

}
