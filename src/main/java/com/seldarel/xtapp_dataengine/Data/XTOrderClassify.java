/*
 * Integer codes for an order's business category. XTBindingConverters compares them with
 * XTOrderItemModel.getOrderClassify and switches on them to pick order icons and status text.
 * Because they are compile-time constants used as case labels, changing a value requires
 * recompiling every class that uses it.
 */
package com.seldarel.xtapp_dataengine.Data;

/**
 * 订单业务类别
 */
public class XTOrderClassify {

    /**
     * 无业务类别
     **/
    public static final int EOrderNone = 0;

    /**
     * 电话充值(话费)
     **/
    public static final int EOrderPhone = 1;

    /**
     * 油卡充值
     **/
    public static final int EOrderRefueling = 2;

    /**
     * 通用充值
     **/
    public static final int EOrderRecharge = 3;

    /**
     * 水费充值
     **/
    public static final int EOrderWater = 4;

    /**
     * 电费充值
     **/
    public static final int EOrderDian = 5;

    /**
     * 燃气充值
     **/
    public static final int EOrderGas = 6;

    /**
     * 流量充值
     **/
    public static final int EOrderFlow = 7;

    /**
     * 二维码付款
     **/
    public static final int EOrderCode = 8;

    /**
     * 购票
     **/
    public static final int EOrderBuyTicket = 9;

    /**
     * 商城购卡
     **/
    public static final int EOrderBuyCard = 10;

    /**
     * 车辆罚单
     **/
    public static final int EOrderCarIllegal = 11;

    /**
     * 京东
     **/
    public static final int EOrderJD = 12;

    /**
     * 飞机票
     **/
    public static final int EOrderFir = 13;

    /**
     * 火车票
     **/
    public static final int EOrderTrain = 14;

    /**
     * 酒店预订
     **/
    public static final int EOrderHotel = 15;

    /**
     * 洗车
     **/
    public static final int EOrderWashCar = 16;

    /**
     * Codes 17 to 19 carry no description and have no case in converterToOrderIcon, which returns
     * 0 for them.
     */
    public static final int EOrder17 = 17;

    public static final int EOrder18 = 18;

    public static final int EOrder19 = 19;

    /**
     * 电影票
     **/
    public static final int EOrderMovie = 20;

}
