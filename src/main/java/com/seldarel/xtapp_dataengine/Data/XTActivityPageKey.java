/*
 * Collects the string keys used to put and read extras when one screen opens another, so the
 * sender and the receiver use one spelling. Several keys share a value; for example KEY_TYPE,
 * PAGEKEY_ORDERTYPE and PAGEKEY_RESULT_TYPE are all "type". Using two of them in one extras bundle
 * therefore writes the same entry twice, and the later put wins.
 */
package com.seldarel.xtapp_dataengine.Data;

/*****
 * key集中管理
 */
public class XTActivityPageKey {
   public static final String KEY_DATABEAN="databean";
   public static final String KEY_ORDERMSG="msg";
   public static final String KEY_TAG="tag";
   public static final String KEY_PARAM="param";
    public static final String KEY_MERID="merid";
   public static final String KEY_TYPE="type";
   public static final String KEY_PRICE="price";

    /****
     * 我的卡相关 TAG
     */
    public static final String PAGEKEY_CODE="code";
    /**
     * Keys are case-sensitive, so PRICE here and price in KEY_PRICE are separate entries, as are
     * ENTRY and entry.
     */
    public static final String PAGEKEY_PRICE="PRICE";
    public static final String PAGEKEY_PHONE ="phone";
    public static final String PAGEKEY_ENTRY="entry";
    public static final String PAGEKEY_REG="regentry";
    public static final String PAGEKEY_WalletENTRY="ENTRY";

    /*****
     * 洗车 TAG
     */
    public static final String WASH_CAR_MODEL = "wash_car_model";


    /****
     * 机票相关 TAG
     */
    public static final String PAGEKEY_TICKETTYPE ="TICKET_TYPE";
    public static final String PAGEKEY_TICKETID ="TICKET_ID";
    public static final String PAGEKEY_TICKETTITLE ="TICKET_TITLE";
    /**
     * TAG in upper case differs from KEY_TAG's tag, so a receiver must read with the same constant
     * the sender used.
     */
    public static final String PAGEKEY_TAG ="TAG";
    /****
     * 火车票相关 websign 用于设置当前h5的跳转标志
     */
    public static final String PAGEKEY_WEBTITLE ="getwebtitle";
    public static final String PAGEKEY_WEBSIGN ="websign";
    public static final String PAGEKEY_ORDERID ="orderid";
    public static final String PAGEKEY_BILLID ="billid";
    public static final String PAGEKEY_TITLE ="title";
    public static final String PAGEKEY_TRAINORDERID ="trainOrderId";
    public static final String PAGEKEY_MOVIEORDERID ="movieOrderId";
    public static final String PAGEKEY_FILMID ="filmId";
    public static final String PAGEKEY_APP ="app";
    public static final String PAGEKEY_ORDERTYPE ="type";
    public static final String PAGEKEY_WEBURL ="weburl";
    public static final String PAGEKEY_CACHE ="cache";
    public static final String PAGEKEY_SHOWCLOSE ="showclose";
    public static final String PAGEKEY_PARAM_CHEHID ="param_mechId";

    /****
     * 支付相关KEY
     */
    public static final String PAGEKEY_PAYMENT ="payyment";


    /*****
     * 结果页相关的KEY
     */

    public static final String PAGEKEY_RESULT_LIST_INFO = "list_info";  //ArrayList<String> 数据结构体数组   Key
    /**
     * Result-page keys; the violation flow fills list info, order id, type, money, pay message and
     * coupon price.
     */
    public static final String PAGEKEY_RESULT_ORDERID = "order_id";     //String orderId   Key
    public static final String PAGEKEY_RESULT_MONEY = "money";          //String money     Key   (支付金额)
    /**
     * Expected as an int; putting a String under this key stores a String in the same entry.
     */
    public static final String PAGEKEY_RESULT_TYPE = "type";            //int type         Key
    public static final String PAGEKEY_RESULT_PAYMESSAGE = "PayMessage";//String msg       Key   (支付使用)
    public static final String PAGEKEY_RESULT_KEY_CouponPrice = "couponPrice";//String      Key   (红包使用金额)
    public static final String PAGEKEY_RESULT_KEY_MerchantId = "merchantId";//String        Key   (商户Id)
    public static final String PAGEKEY_RESULT_PHONE = "PARAM_phone";//String                 Key   (手机号码)
    public static final String PAGEKEY_RESULT_TICKET_ID = "ticketId";//String               Key   (机票ID)
    public static final String PAGEKEY_RESULT_SHOP_NAME = "shopName";//String            Key   (洗车)
    public static final String PAGEKEY_RESULT_SHOP_IMG = "shopImg";//                    Key   (洗车)
    /**
     * RECHARGE_MERCHANTID and PAGEKEY_RESULT_RECHARGE_MERCHANTID hold the same string, so either
     * constant addresses the same extra.
     */
    public static final String RECHARGE_MERCHANTID = "recharge_merchantId";//            Key   (充值)
    public static final String PAGEKEY_RESULT_RECHARGE_MERCHANTID = "recharge_merchantId";
    /**********
     * address 相关的KEY
     */
    public static final String PAGEKEY_ADDRESS_SELETE ="seleteaddress";

    /**
     *  FormatHTML 插入内容 用于
     */
    public static final String PAGEKEY_EMPTYHEML = "emptyhtml";
    //===============本地缓存=============================


    public static final String PAGEKEY_LOCALSTORAGE = "localstorage";
    public static final String PAGEKEY_DATE_SELECT = "select_date_for_hotel";   //选择日期

}
