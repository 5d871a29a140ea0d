/*
 * Static helpers that turn raw model fields (status codes, amounts, timestamps, coupon rules,
 * hotel orders) into Chinese display text, load images into an ImageView through the shared
 * ImageLoaderHolder loader with a fallback drawable for each use, and rewrite a view's margins or
 * size. The methods keep no state and don't call one another. Many turn null or empty input into
 * an empty string or a default drawable, while those that read model getters directly need a
 * non-null model. The order helpers switch on the XTOrderClassify codes.
 */
package com.seldarel.xtapp_dataengine.Data;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loader.XTILoader;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;
import com.seldarel.xtlib_net.Model.XTHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelNightlyRatesModel;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class XTBindingConverters {

    /**
     * 消息类型
     */
    public static String converterToMessageType(String type) {
        // Codes 0 and 1 both read as system message and 2 as activity; null, empty or any other
        // code yields an empty string.
        String typeString = "";
        if (StringUtils.isNotEmpty(type)) {
            if (type.equals("1") || type.equals("0")) {
                typeString = "消息类型：系统消息";
            } else if (type.equals("2")) {
                typeString = "消息类型：活动";
            } else {
                typeString = "";
            }
        }

        return typeString;
    }

    public static String converterToTimerMM(Integer timer) {
        // A null timestamp gives an empty string; otherwise CommonUtils.formatTimestamp renders it
        // with a minute-level date-time pattern.
        return null == timer ? "" : CommonUtils.formatTimestamp(timer, "yyyy-MM-dd HH:mm");
    }

    public static boolean converterToBoolean(String read) {
        // True only for the exact text "1"; null, empty or any other value, including "true",
        // gives false.
        return StringUtils.isNotEmpty(read) ? read.equals("1") : false;
    }

    public static void setSrc(ImageView imageView, Bitmap res) {
        imageView.setImageBitmap(res);
    }

    public static void setSrc(ImageView imageView, int res) {
        imageView.setImageResource(res);
    }

    public static void displayImage(ImageView imageView, String url) {
        // Unlike the helpers below, passes the URL straight to the shared loader with no empty
        // check and no placeholder.
        ImageLoaderHolder.getLoader().displayUrl(imageView, url);
    }

    public static void billImage(ImageView imageView, String url) {
        // An empty URL sets the default bill icon directly without calling the loader; a real URL
        // is center-cropped, with the same icon as placeholder and on error.
        if (StringUtils.isNotEmpty(url)) {
            ImageLoaderHolder.getLoader().displayUrlWithOptions(imageView, url, XTILoader.Options.defaultOptions()
                    .setScaleType(XTILoader.Options.TScaleType.ECenterCrop)
                    .setPlaceholderRes(R.drawable.bill_icon_default)
                    .setErrorRes(R.drawable.bill_icon_default));
        } else {
            imageView.setImageResource(R.drawable.bill_icon_default);
        }
    }

    public static void hotelImage(ImageView imageView, String url) {
        // The two fallbacks differ: a missing URL shows hotel_list_null, while home_mrtp2 is the
        // placeholder during loading and the image after a failed load.
        if (StringUtils.isNotEmpty(url)) {
            ImageLoaderHolder.getLoader().displayUrlWithOptions(imageView, url, XTILoader.Options.defaultOptions()
                    .setScaleType(XTILoader.Options.TScaleType.ECenterCrop)
                    .setPlaceholderRes(R.drawable.home_mrtp2)
                    .setErrorRes(R.drawable.home_mrtp2));
        } else {
            imageView.setImageResource(R.drawable.hotel_list_null);
        }
    }

    public static void loadImage(ImageView imageView, String url) {
        if (StringUtils.isNotEmpty(url)) {
            // Loads the URL as a circular, center-cropped image; the default avatar covers a
            // missing URL, the loading period and a failed load.
            ImageLoaderHolder.getLoader().displayUrlWithOptions(imageView, url, XTILoader.Options.defaultOptions()
                    .setImageType(XTILoader.Options.TImageType.ECircleType)
                    .setScaleType(XTILoader.Options.TScaleType.ECenterCrop)
                    .setPlaceholderRes(R.drawable.g_icon_default_avatar)
                    .setErrorRes(R.drawable.g_icon_default_avatar));
        } else {
            imageView.setImageResource(R.drawable.g_icon_default_avatar);
        }
    }

    /**
     * 订单图标
     */
    public static int converterToOrderIcon(int orderClass) {
        // Stays 0 for codes with no case, namely EOrderNone, 17, 18, 19 and any unknown value, so
        // callers get no drawable id for them.
        int res = 0;
        switch (orderClass) {
            case XTOrderClassify.EOrderPhone:
                res = R.drawable.order_phone;
                break;
            case XTOrderClassify.EOrderRefueling:
                res = R.drawable.order_oil;
                break;
            case XTOrderClassify.EOrderRecharge:
                res = R.drawable.order_money;
                break;
            case XTOrderClassify.EOrderWater:
                res = R.drawable.order_water;
                break;
            case XTOrderClassify.EOrderDian:
                res = R.drawable.order_dian;
                break;
            case XTOrderClassify.EOrderGas:
                res = R.drawable.order_gas;
                break;
            case XTOrderClassify.EOrderFlow:
                res = R.drawable.order_flow;
                break;
            case XTOrderClassify.EOrderCode:   //二维码
                res = R.drawable.order_qr;
                break;
            case XTOrderClassify.EOrderBuyTicket:
                res = R.drawable.order_ticket;
                break;
            case XTOrderClassify.EOrderBuyCard:
                res = R.drawable.order_card;
                break;
            case XTOrderClassify.EOrderCarIllegal:
                res = R.drawable.order_peccancy;
                break;
            case XTOrderClassify.EOrderJD:
                res = R.drawable.order_jd_ticket;
                break;
            case XTOrderClassify.EOrderFir:
                res = R.drawable.order_bbsl_firticket;
                break;
            case XTOrderClassify.EOrderTrain:
                res = R.drawable.order_bbsl_trainticket;
                break;
            case XTOrderClassify.EOrderHotel:
                res = R.drawable.order_hotel;
                break;
            case XTOrderClassify.EOrderWashCar:
                res = R.drawable.order_washcar;
                break;

            case XTOrderClassify.EOrderMovie:
                res = R.drawable.order_cinema_tickets;
                break;
        }
        return res;
    }

    public static String converterToOrderPrice(BigDecimal price) {
        String priceString = "";
        // The amount reaches formatMoney as its BigDecimal text, e.g. 12.50 is passed as "12.50",
        // and the ¥ sign is always put in front.
        priceString = "¥" + StringUtils.formatMoney(price + "");
        return priceString;
    }

    public static boolean converterToPeccancyScoreColor(Integer score) {
        // Null and any nonzero score give true; only a score of exactly 0 gives false.
        return null == score ? true : !(null != score && score == 0);
    }

    /**
     * 违章查询是否有违章
     */
    public static String converterToPeccancyResultScore(Integer score) {
        String scoreString = "";
        // Only 0 gives "未扣分". Any other number gets a suffix, e.g. 3 becomes "3分". Null gives "".
        scoreString = null == score ? "" : score == 0 ? "未扣分" : score + "分";
        return scoreString;
    }

    public static String converterToPeccancyScore(Integer score) {
        String scoreString = "";
        // Same mapping as converterToPeccancyResultScore except that zero reads 没有扣分, e.g. 2 gives
        // 2分.
        scoreString = null == score ? "" : score == 0 ? "没有扣分" : score + "分";
        return scoreString;
    }

    public static String converterToPeccancyStatus(String status) {
        String statusString = "";
        // Only status "1" reads 处理中; null, empty and every other code fall back to 未处理.
        statusString = StringUtils.isNotEmpty(status) && status.equals("1") ? "处理中" : "未处理";
        return statusString;
    }

    /**
     * 订单状态
     */
    public static String converterToOrderType(XTOrderItemModel orderData) {
        String typeText = "";
        // orderData must be non-null. Statuses 5 and 9 have fixed texts. Status 1 reads 未支付 only
        // for JD, flight and train orders, so status 1 on a hotel order shows 订单处理中, as every
        // unlisted status does.
        switch (orderData.getOrderStatus()) {
            case 5:
                typeText = "退款完成";
                break;
            case 9:
                typeText = "订单完成";
                break;
            case 1:
                typeText = orderData.getOrderClassify() == XTOrderClassify.EOrderJD ||
                        orderData.getOrderClassify() == XTOrderClassify.EOrderFir ||
                        orderData.getOrderClassify() == XTOrderClassify.EOrderTrain ? "未支付" : "订单处理中";
                break;
            default:
                typeText = "订单处理中";
                break;
        }
        return typeText;
    }

    /**
     * 订单状态颜色
     */
    public static boolean converterToOrderTypeColor(XTOrderItemModel orderData) {
        // Ignores the order and always returns true.
        return true;
    }

    public static boolean converterToUserAuthentication(XTCustomerBean customerBean) {
        // True only when the bean exists, its auth flag is non-null and that flag equals 1; the
        // null checks come first so a missing flag is never unboxed.
        return (null != customerBean && null != customerBean.getIsAuth() && customerBean.getIsAuth() == 1) ? true : false;
    }

    public static String converterToMerchantAddress(String address) {
        // A null or empty address leaves just the label 地址：.
        address = "地址：" + (!StringUtils.isNotEmpty(address) ? "" : address);
        return address;
    }

    public static String converterToMerchantPhone(String phone) {
        // A missing phone likewise leaves the label 电话： on its own.
        phone = "电话：" + (!StringUtils.isNotEmpty(phone) ? "" : phone);
        return phone;
    }

    public static String converterToCouponDiscount(XTCouponInfoModel couponData) {
        String discountString = "";
        if (null != couponData) {
            // Amount-type coupons show the discount amount and all others the discount proportion;
            // a null model or a null value yields an empty string.
            if (couponData.isDiscountTypeToAmount()) {
                if (null != couponData.getDiscountAmount()) {
                    // The pattern keeps one decimal place using DecimalFormat's half-even
                    // rounding. A zero digit after the dot is then cut off together with the dot,
                    // so 5 becomes "5.0" and then "5", while 8.56 becomes "8.6" and stays that
                    // way.
                    DecimalFormat decimalFormat = new DecimalFormat("#####0.0");
                    discountString = decimalFormat.format(couponData.getDiscountAmount().doubleValue());
                    int index = discountString.indexOf(".");
                    if (index != -1) {
                        if (StringUtils.toInt(discountString.substring(index + 1)) == 0) {
                            discountString = discountString.substring(0, index);
                        }
                    }
                }
            } else {
                if (null != couponData.getDiscountProportion()) {
                    DecimalFormat decimalFormat = new DecimalFormat("#####0.0");
                    // Same formatting and trailing-zero trimming as the amount branch, applied to
                    // the proportion.
                    discountString = decimalFormat.format(couponData.getDiscountProportion().doubleValue());
                    //.为分隔符
                    int index = discountString.indexOf(".");
                    if (index != -1) {
                        if (StringUtils.toInt(discountString.substring(index + 1)) == 0) {
                            discountString = discountString.substring(0, index);
                        }
                    }
                }
            }
        }
        return discountString;
    }

    public static String converterToCouponLimitAmount(BigDecimal amount) {
        String limitAmount = "";
        if (null == amount) {
            // Null gives an empty string with no label. Otherwise the BigDecimal's own text is
            // used, so 100.00 gives 满100.00元可用 and keeps its scale.
            return limitAmount;
        }
        limitAmount = "满" + amount + "元可用";
        return limitAmount;
    }

    public static String converterToCouponEndTimer(String timer) {
        // Appends 到期 to the given text with no check for null or empty input.
        timer += "到期";
        return timer;
    }

    public static String converterToCouponCategory(XTCouponInfoModel couponData) {
        String categoryString = "";
        if (null != couponData) {
            // For XT-published coupons the all-category flag decides the text: "1" gives 全品类 and
            // any other non-empty value gives 限品类. Other coupons describe their allowed time
            // window instead.
            if (couponData.isPublisherToXt()) {
                if (StringUtils.isNotEmpty(couponData.getIsAllCategory())) {
                    categoryString = couponData.getIsAllCategory().equals("1") ? "全品类" : "限品类";
                }
            } else {
                if (StringUtils.isNotEmpty(couponData.getLimitTimeStart()) && StringUtils.isNotEmpty(couponData.getLimitTimeEnd())) {
                    // The full-day pair 0000 to 2400 is matched first. Other four-character values
                    // are split after two characters, e.g. 0930 and 1800 give 限用时间：09:30-18:00.
                    // Characters are not checked to be digits, and any other length yields an
                    // empty string.
                    if (couponData.getLimitTimeStart().equals("0000") && couponData.getLimitTimeEnd().equals("2400")) {
                        categoryString = "限用时间：全天";
                    } else if (couponData.getLimitTimeStart().length() == 4 && couponData.getLimitTimeEnd().length() == 4) {
                        String startTimer = couponData.getLimitTimeStart().substring(0, 2) + ":" + couponData.getLimitTimeStart().substring(2);
                        String endTimer = couponData.getLimitTimeEnd().substring(0, 2) + ":" + couponData.getLimitTimeEnd().substring(2);
                        categoryString = "限用时间：" + startTimer + "-" + endTimer;
                    } else {
                        categoryString = "";
                    }
                } else {
                    categoryString = "";
                }
            }
        }
        return categoryString;
    }

    public static void setTopMargin(View view, int top) {
        // The view's layout params must already exist and be MarginLayoutParams, or the cast or
        // the field access throws. Only the top margin changes, and setLayoutParams is called
        // again so the view picks up the change.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, top, layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    public static void setLeftMargin(View view, int left) {
        // Same pattern as setTopMargin, replacing only the left margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(left, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    public static void setRightMargin(View view, int right) {
        // Same pattern, replacing only the right margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, right, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    public static void setBottomMargin(View view, int bottom) {
        // Same pattern, replacing only the bottom margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottom);
        view.setLayoutParams(layoutParams);
    }

    public static void setLayoutWidth(View v, int w) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // w is assigned as is, so LayoutParams constants such as MATCH_PARENT work as well as a
        // pixel size. The params must already be attached to the view.
        layoutParams.width = w;
        v.setLayoutParams(layoutParams);
    }

    public static void setLayoutHeight(View v, int h) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Height counterpart of setLayoutWidth, with the same need for existing layout params.
        layoutParams.height = h;
        v.setLayoutParams(layoutParams);
    }

    public static String converterToBillType(String type) {
        String billTypeString = "";
        // Code 1 reads 充值 and code 2 reads 在线支付; null, empty and every other code give an empty
        // string.
        if (StringUtils.isNotEmpty(type)) {
            if (type.equals("1")) {
                billTypeString = "充值";
            } else if (type.equals("2")) {
                billTypeString = "在线支付";
            }
        }
        return billTypeString;
    }

    public static String converterToBillBalance(String balance) {
        // Concatenates with no check, so the balance text is shown exactly as given.
        return "余额：" + balance;
    }

    public static String converterToHotelIntroduce(XTHotelModel hotelData) {
        // hotelData must be non-null. A non-empty distance is appended in kilometres after a bar,
        // e.g. zone A with distance 2.3 gives A|距您2.3千米. With no zone only 距您2.3千米 remains, and
        // with no distance the zone is returned unchanged, possibly null.
        String businessZone = hotelData.getBusinessZone();
        if (!TextUtils.isEmpty(hotelData.getDistance())) {
            if (TextUtils.isEmpty(businessZone)) {
                businessZone = "距您" + hotelData.getDistance() + "千米";
            } else {
                businessZone = businessZone + "|" + "距您" + hotelData.getDistance() + "千米";
            }
        }
        return businessZone;
    }

    public static String converterToHotelOrderNo(String orderNo) {
        String orderNoTitle = "订单号：" + orderNo;
        return orderNoTitle;
    }

    public static String converterToHotelOrderStatus(String status) {
        String statusType = "";
        if (StringUtils.isNotEmpty(status)) {
            // The text is parsed by StringUtils.toInt, and any number outside 1 to 9 falls to the
            // default case and shows nothing. Codes 2 to 4 all mean 待入住, and 5 and 8 both mean
            // 已入住.
            int curStatus = StringUtils.toInt(status);
            switch (curStatus) {
                case 1:
                    statusType = "待支付";
                    break;
                case 2:
                case 3:
                case 4:
                    statusType = "待入住";
                    break;
                case 5:
                case 8:
                    statusType = "已入住";
                    break;
                case 6:
                    statusType = "预订失败";
                    break;
                case 7:
                    statusType = "已取消";
                    break;
                case 9:
                    statusType = "已离店";
                    break;
                default:
                    statusType = "";
                    break;
            }
        } else {
            statusType = "";
        }
        return statusType;
    }

    public static String converterToHotelRates(XTHotelNightlyRatesModel nightlyRatesData) {
        String rates = "";
        // nightlyRatesData must be non-null. The date is followed by the room count in brackets,
        // e.g. two rooms give <date>(2间).
        rates = nightlyRatesData.getDate() + "(" + nightlyRatesData.getRoomNum() + "间)";
        return rates;
    }

    public static String converterToHotelRenovation(String renovationTime) {
        // Turns null into an empty string; any other value, including an empty one, is returned as
        // is.
        renovationTime = StringUtils.isNotEmpty(renovationTime) ? renovationTime : "";
        return renovationTime;
    }

    public static String converterToHotelPrice(String price) {
        price = "¥" + price;
        return price;
    }

    public static String converterToHotelOrderDate(XTHotelOrderModel orderData) {
        String orderDate = "";
        // Both dates must be non-empty, otherwise the result is an empty string. For arrival A,
        // departure B, 2 nights and room R the text is A-B 共2天 R.
        if (null != orderData && StringUtils.isNotEmpty(orderData.getArrivalDate()) && StringUtils.isNotEmpty(orderData.getDepartureDate())) {
            orderDate = CommonUtils.nonNullString(orderData.getArrivalDate())
                    + "-" + CommonUtils.nonNullString(orderData.getDepartureDate()) + " 共" + orderData.getNights() + "天 " + orderData.getProductRoomName();
        }
        return orderDate;
    }

    public static String converterToWashCarCouponCheckRecordNum(Integer vertificationCount) {
        // Appends 次 to the count, e.g. 3 gives 3次.
        return vertificationCount + "次";
    }
}
