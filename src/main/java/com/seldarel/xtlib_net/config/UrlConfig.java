package com.seldarel.xtlib_net.config;

/**
 * Category keys, service addresses and page addresses, all held as mutable statics. The derived
 * addresses are joined once, when the class initializes. Reassigning a base field afterwards does
 * not change apiUrl, h5Url or the help addresses already built from it.
 */
public class UrlConfig {

    //分类
    public static String flowType = "flow";
    /**
     * Category keys are distinct lowercase strings; keep any new key distinct from the existing
     * ones.
     */
    public static String oilType = "oil";           //加油卡
    public static String merchantType = "merchant";
    public static String ticketsType = "tickets";
    public static String activityType = "activity"; //活动
    public static String carwashType = "carwash";   //洗车卡
    public static String creditType = "credit";     //积分
    public static String jdType = "jd";             //京东

    //车主服务
    public static String lifePaymentType = "lifepayment";   //生活缴费
    public static String carIllegalType = "carillegal";     //车辆违法
    //生活服务
    public static String phoneType = "phone";               //话费流量
    public static String trainTicketType = "trainticket";   //火车票
    public static String planeTicketType = "planeticket";   //飞机票
    public static String hotelType = "hotel";               //酒店
    public static String cinemaTicketType = "cinematicket"; //电影票



    //服务器地址
    private static String apiVersionPath = "v1/";

    /**
     * Each base address ends with a slash and no suffix begins with one, so every join has exactly
     * one separator. For example, h5Url is webBaseUrl plus "h5/", and dimTicketUrl then adds
     * "dimticket/". The JVM system property xt.web.url (ending with a slash) replaces the default address.
     */
    private static String webBaseUrl = System.getProperty("xt.web.url", "https://weixin.app.example/wx/");

    /**
     * The base fields must stay declared above the fields that join them. Java rejects a
     * simple-name forward reference inside a static initializer. The JVM system property
     * xt.base.url (ending with a slash) replaces the default address.
     */
    private static String apiBaseUrl = System.getProperty("xt.base.url", "https://api.app.example/");

    /**
     * This base is used by the turntable and authorization pages. The help pages use webBaseUrl
     * instead. The JVM system property xt.weixin.url (ending with a slash) replaces the default address.
     */
    private static String weixinBaseUrl = System.getProperty("xt.weixin.url", "https://weixin.app.example/");

    //客服热线
    public static String servicePhone = "400-000-0000";
    public static String businessHours = "营业时间 09:00-21:00";

    //默认设置密码
    public static String defaultPassword = "DEFAULT_PASSWORD";

    //平安信用卡申请网址
    public static String PINGAN_APPLY_URL = "https://c.pingan.com/apply/mobile/apply/index.html?showt=1&scc=231160729&ccp=3a2a5a4a1a11a8a10a12a13a9a7a15a20&p=sn%3D%25E8%25BE%25BD%25E5%25AE%2581%25E6%2596%25B0%25E5%25A4%25A9sc%3DS00000000046ro%3DNcl%3D2&bt8=m_N0Lt5iZ9mBwapvBh0046&isApp=true&bt2=S00000000046&bt5=employmee_edm&bt7=V0182&from=groupmessage";

    //交通银行信用卡申请网址
    public static String BANKCOMM_APPLY_URL = "https://creditcardapp.bankcomm.com/applynew/front/apply/new/index.html?trackCode=A082515471038&commercial_id=0310S0800&telecom_id=";

    //中信信用卡申请网址
    public static String CITIC_APPLY_URL = "http://creditcard.ecitic.com/h5/shenqing/shanghu/yika.html?sid=SJOHZXJSJ2";

    //民生信用卡申请网址
    public static String CMBC_APPLY_URL = "https://creditcard.cmbc.com.cn/wsonline/home/homeHZ.jhtml?recommendInfo=TGjLnahLRPctOH1D5j14iC9neNBkNyHBSq9ZmI/xevZQ2NvY2RJbsEUbtBVZFacI9adDG3NNfusYiDiPoGkt2veTAypoaDxBAIOsWZrU5LO4z9HwMo+OVfS3Ot3iQRsTWEGL4dlwcCvVlbVxd+eJCNxJzkuFF/ntIJQ7AMf8UwabS0WriowxOeysDSZysz1/rd3/N6RZ2qYDo56vWlaZCQ4yOBzcGRryHmsnxODE03MmgdBO9yC+/1baB/pgEQeh90/xgukpWHO3bQMkDhrgBa+0zOriL0UCpA+Z4T61HVY4yXV64oEMkQj/tvCJr6MmoPPzYWfNgzJRFhhzuYrKZpTxEHJuVilWUIJh9gysk5nm8brSMyBSrND9Orbr5OWEFC/tPMyp8aj5FBvXmwfEsQU53ZhvO34ntcaew/0zjQHn6gy0NTn6cTaOLhuEdz6W8Neg719jCLxuHXvsLtkuQ2EnSllTF8eogaNIWcBKhtmMgII+u6VtPosVrCkDTYRl&time=1505184807721&time=1505184810238";

    //URL scheme(应用内)
    public static String appScheme = "app://";

    //URL 接口地址 /v1/
    public static String apiUrl = apiBaseUrl + apiVersionPath;

    //H5地址
    public static String h5Url = webBaseUrl + "h5/";

    //H5地址 /turntable/  微信转盘地址
    public static String turntableUrl = weixinBaseUrl + "turntable/";

    //H5地址 登录授权页面地址
    public static String uniteAuthUrl = weixinBaseUrl + "ec/uniteAuth";

    //H5地址 /train/auth/trainAuth 车票授权登录地址
    public static String trainAuthUrl = weixinBaseUrl + "train/auth/trainAuth";

    //H5地址 /film/auth/filmAuth 电影票授权登录地址
    public static String filmAuthUrl = weixinBaseUrl + "film/auth/filmAuth";

    //H5地址 /dimticket/
    public static String dimTicketUrl = h5Url + "dimticket/";


    //帮助类
    private static String helpBaseUrl = webBaseUrl + "help/";

    //常见问题
    public static String qaUrl = helpBaseUrl + "qa";
    //用户注册协议
    public static String REGISTER_PROTOCOL_URL = helpBaseUrl + "register_protocal";
    //关于我们
    public static String aboutUrl = helpBaseUrl + "about_us";
    //用户隐私政策
    public static String privacyPolicyUrl = helpBaseUrl + "user_privacy_policy";
    //购卡协议
    public static String BUY_CARD_PROTOCOL_URL = helpBaseUrl + "buy_card_protocal";
    //支付服务协议
    public static String paymentProtocolUrl = helpBaseUrl + "payment_protocal";
    //开卡协议
    public static String openCardProtocolUrl = helpBaseUrl + "open_card_protocal";

    //支付密码与登录密码问题qa地址：
    public static String faqUrl = helpBaseUrl + "faq";


    //支付二维码问题qa地址：
    public static String paymentCodeQaUrl = helpBaseUrl + "payment_code_qa";

    //信息咨询与技术服务协议
    public static String freeProtocolUrl = helpBaseUrl + "free_protocal";

    //违章问题qa地址
    public static String peccancyQaUrl = helpBaseUrl + "peccancy_qa";

}
