// Backend replacement server, payment domain: the shared store of pay orders, the cashier (an order paid from a card
// with the pay password, less a coupon), the pay channels, account top-up orders, channel payments (WeChat, Alipay,
// UnionPay plug-in, and the CCB / UnionPay web pages with their callback) and the order status the app polls.
//
// The order store, for the other domains (hotel, bills, orders, services):
//  - PaymentDomain.createOrder(uid, type, amount, title, detail) -> Order: a new unpaid order. type is the app's
//    orderClassify (1 phone, 2 fuel, 3 top-up, 4-6 utilities, 7 data, 8 merchant, 9 tickets, 10 cards, 11 fines,
//    12 JD, 13 flight, 14 train, 15 hotel, 16 car wash, 20 movie); orderId is what the app hands the cashier
//    ("orderId" in its params) or PayManager. Set order.whenPaid to act once it is paid (issue a voucher, top up...).
//  - order(orderId), ordersOf(uid) (newest first): read the store; Order.json() is the order as XTOrderItemModel
//    reads it (orderId, orderClassify, orderStatus, orderAmount, realAmount, couponAmount, orderDescribe, createTime).
//  - markPaid(order, payWay): settles an order paid outside this domain (runs whenPaid).
//  A paid order carries payWay (card name or channel name), cardNo, couponAmount, paidAmount, payTime and, where a
//  card balance moved (card payments, top-ups), balanceAfter: what a bill and a balance statement show.
// The cashier also pays orders other domains keep: pay-code orders awaiting confirmation (PayCodeDomain.confirm) and
// hotel orders (HotelDomain.amountDue / paid); a hotel payment is entered in this store as paid, for the bills.
// Test side: /_test/channelNotify?orderId=&result=paid|failed is the channel's own server telling of a payment.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

final class PaymentDomain {

    /** Order statuses as the app reads orderStatus: 1 unpaid (in progress), 9 done, 4 failed. */
    static final int UNPAID = 1;
    static final int PAID = 9;
    static final int FAILED = 4;

    static final int TYPE_TOP_UP = 3;
    static final int TYPE_HOTEL = 15;

    /** Codes the cashier and the result pages act on. */
    static final int CODE_PAY_PWD = 1004;
    static final int CODE_BALANCE = 1007;
    static final int CODE_NOT_PAYABLE = 1008;
    static final int CODE_PAY_WAY = 1012;
    static final int CODE_REAL_NAME = 1013;
    static final int CODE_TOP_UP_AMOUNT = 1015;
    static final int CODE_PAY_FAILED = 1023;

    /** The channels the app knows (PayManager), with the names the pay pages show. */
    private static final Map<String, String> CHANNEL_NAMES = new LinkedHashMap<>();

    static {
        CHANNEL_NAMES.put("WEPAY", "微信支付");
        CHANNEL_NAMES.put("ALIPAY", "支付宝");
        CHANNEL_NAMES.put("UPPAY", "银联支付");
        CHANNEL_NAMES.put("CCB", "建设银行");
        CHANNEL_NAMES.put("UnionPay", "银联在线");
        CHANNEL_NAMES.put("W1", "网银支付");
    }

    static final class Order {
        final String orderId;
        final long customerId;
        final int type;
        final BigDecimal amount;
        final String title;
        final String detail;
        final long createTime = Backend.nowSeconds();
        int status = UNPAID;
        /** The channel a channel payment went through, while it waits for the channel's word. */
        String channel;
        String payWay;
        String cardId;
        String cardNo;
        String couponId;
        BigDecimal couponAmount = BigDecimal.ZERO;
        BigDecimal paidAmount;
        BigDecimal balanceAfter;
        long payTime;
        /** A line the cashier's answer carries to the result page (giftDescribe). */
        String giftDescribe;
        /** Runs once when the order is paid. */
        Consumer<Order> whenPaid;

        Order(String orderId, long customerId, int type, BigDecimal amount, String title, String detail) {
            this.orderId = orderId;
            this.customerId = customerId;
            this.type = type;
            this.amount = amount;
            this.title = title;
            this.detail = detail;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("orderId", orderId);
            o.addProperty("orderClassify", type);
            o.addProperty("orderStatus", status);
            o.addProperty("orderAmount", Backend.money(amount));
            o.addProperty("realAmount", Backend.money(paidAmount != null ? paidAmount : amount));
            o.addProperty("couponAmount", Backend.money(couponAmount));
            o.addProperty("orderDescribe", title);
            o.addProperty("describe", detail);
            o.addProperty("createTime", createTime);
            if (payWay != null) {
                o.addProperty("cardStr", payWay);
            }
            return o;
        }
    }

    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static long nextOrder = 1;

    private PaymentDomain() {
    }

    // ------------------------------------------------------------------ the store

    static Order createOrder(long uid, int type, BigDecimal amount, String title, String detail) {
        String orderId = "XT" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", nextOrder++);
        Order o = new Order(orderId, uid, type, amount, title, detail);
        orders.put(orderId, o);
        return o;
    }

    static Order order(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }

    static List<Order> ordersOf(long uid) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.customerId == uid) {
                list.add(0, o);
            }
        }
        return list;
    }

    static void markPaid(Order o, String payWay) {
        o.status = PAID;
        o.channel = null;
        o.payWay = payWay;
        o.payTime = Backend.nowSeconds();
        if (o.paidAmount == null) {
            o.paidAmount = o.amount.subtract(o.couponAmount);
        }
        if (o.whenPaid != null) {
            o.whenPaid.accept(o);
        }
    }

    // ------------------------------------------------------------------ routes

    static void register() {
        // The cashier: pay an order from a card (the e-card unless cardId) with the pay password, less a coupon.
        Backend.route("POST", "Orders", Backend.Auth.USER, PaymentDomain::payFromCard);

        // The channels to pay or top up with, in the order of the setting payChannels.
        Backend.route("GET", "Payments/PayChannel", Backend.Auth.OPTIONAL, call -> {
            JsonArray arr = new JsonArray();
            for (String code : Backend.setting("payChannels", "WEPAY,ALIPAY,UPPAY,CCB,UnionPay").split(",")) {
                String name = CHANNEL_NAMES.get(code.trim());
                if (name != null) {
                    JsonObject o = Backend.obj();
                    o.addProperty("channel", code.trim());
                    o.addProperty("name", name);
                    o.addProperty("icon", Backend.imageUrl("channel_" + code.trim()));
                    arr.add(o);
                }
            }
            return arr;
        });

        // A top-up of the e-card: money in whole yuan, up to the setting topUpMax (5000); real name needed.
        Backend.route("POST", "AccountOrders", Backend.Auth.USER, call -> {
            AccountsDomain.Customer c = AccountsDomain.of(call);
            BigDecimal money = amountOf(call.param("money"));
            BigDecimal max = new BigDecimal(Backend.setting("topUpMax", "5000"));
            if (money == null || money.signum() <= 0) {
                throw Backend.fail(CODE_TOP_UP_AMOUNT, "请输入正确的充值金额");
            }
            if (money.compareTo(max) > 0) {
                throw Backend.fail(CODE_TOP_UP_AMOUNT, "单笔充值金额不能超过" + max.toPlainString() + "元");
            }
            if (!c.isAuth()) {
                throw Backend.fail(CODE_REAL_NAME, "为保障资金安全，充值前请先完成实名认证");
            }
            CardsDomain.Card card = CardsDomain.eCard(c.id);
            if (card == null) {
                throw Backend.fail(2040, "您还未领取电子卡");
            }
            Order o = createOrder(c.id, TYPE_TOP_UP, money, "余额充值", card.cardName + "充值");
            o.cardId = card.cardId;
            o.cardNo = card.cardNo;
            o.whenPaid = PaymentDomain::topUp;
            JsonObject r = Backend.obj();
            r.addProperty("orderId", o.orderId);
            r.addProperty("orderAmount", Backend.money(money));
            r.addProperty("createTime", o.createTime);
            return r;
        });

        // What the app hands a channel's SDK or page to pay an order (application "2": the app).
        Backend.route("GET", "Payments/OrderPay", Backend.Auth.USER, call -> {
            String channel = call.need("channel");
            Order o = payable(call.uid(), call.need("orderId"));
            if (!CHANNEL_NAMES.containsKey(channel)) {
                throw Backend.fail(CODE_PAY_WAY, "暂不支持该支付方式");
            }
            o.channel = channel;
            JsonObject r = Backend.obj();
            r.addProperty("channel", channel);
            switch (channel) {
                case "WEPAY":
                    JsonObject we = Backend.obj();
                    we.addProperty("partnerId", "1900000109");
                    we.addProperty("prepayId", "wx" + o.orderId);
                    we.addProperty("packageValue", "Sign=WXPay");
                    we.addProperty("noncestr", Backend.hex(Backend.randomBytes(16)));
                    we.addProperty("timestamp", Long.toString(Backend.nowSeconds()));
                    we.addProperty("sign", Backend.md5(o.orderId + we.get("noncestr").getAsString()).toUpperCase());
                    r.add("weDetail", we);
                    break;
                case "ALIPAY":
                    r.addProperty("alipayDetail", "out_trade_no=" + o.orderId + "&total_amount=" + Backend.money(o.amount)
                            + "&subject=" + o.title + "&sign=" + Backend.md5(o.orderId + o.amount));
                    break;
                case "UPPAY":
                    r.addProperty("uppayDetail", String.format("%021d", Math.abs(o.orderId.hashCode()) * 1000L + o.createTime % 1000));
                    break;
                default:
                    r.addProperty("cbbDetail", Backend.baseUrl() + "v1/Payments/WebPay?channel=" + channel + "&orderId=" + o.orderId);
                    break;
            }
            return r;
        });

        // The bank's pay page the CCB / UnionPay web pages open; it ends at the callback below.
        Backend.route("GET", "Payments/WebPay", Backend.Auth.NONE, Backend.SignMode.NONE, call -> {
            Order o = order(call.need("orderId"));
            if (o == null) {
                throw Backend.fail(2110, "订单不存在");
            }
            JsonObject r = Backend.obj();
            r.addProperty("orderId", o.orderId);
            r.addProperty("amount", Backend.money(o.amount));
            r.addProperty("subject", o.title);
            r.addProperty("callback", Backend.baseUrl() + "v1/Payments/callback.action?orderId=" + o.orderId + "&SUCCESS=Y");
            return r;
        });

        // The bank's return (SUCCESS=Y paid, N failed): settles the order; the pages then show the wait page.
        Backend.route("*", "Payments/callback.action", Backend.Auth.NONE, Backend.SignMode.NONE, call -> {
            Order o = order(call.need("orderId"));
            if (o == null) {
                throw Backend.fail(2110, "订单不存在");
            }
            settle(o, "Y".equals(call.param("SUCCESS")));
            return AccountsDomain.ok(o.status == PAID ? "支付成功" : "支付失败");
        });

        // The status the wait page polls: message "支付成功" paid, "" not yet, 1023 failed.
        Backend.route("GET", "OrderInStatus", Backend.Auth.USER, call -> {
            long uid = call.uid();
            String orderId = call.need("orderId");
            int status;
            Order o = order(orderId);
            PayCodeDomain.PayOrder p = PayCodeDomain.order(orderId);
            if (o != null && o.customerId == uid) {
                status = o.status;
            } else if (p != null && p.customerId == uid) {
                status = p.status == PayCodeDomain.PAID ? PAID : p.status == PayCodeDomain.FAILED ? FAILED : UNPAID;
            } else {
                throw Backend.fail(2110, "订单不存在");
            }
            if (status == FAILED) {
                throw Backend.fail(CODE_PAY_FAILED, "支付失败");
            }
            return AccountsDomain.ok(status == PAID ? "支付成功" : "");
        });

        // The gift a paid top-up of at least giftTopUp (100) brings: a gift voucher, shown on the success page.
        Backend.route("POST", "eurasia/gift", Backend.Auth.USER, call -> {
            Order o = order(call.need("orderId"));
            if (o == null || o.customerId != call.uid()) {
                throw Backend.fail(2110, "订单不存在");
            }
            JsonObject r = Backend.obj();
            MineDomain.Ticket gift = o.status == PAID && o.type == TYPE_TOP_UP ? gifts.get(o.orderId) : null;
            r.addProperty("ifGift", gift != null ? "1" : "0");
            if (gift != null) {
                r.addProperty("giftDescribe", "充值满" + Backend.setting("giftTopUp", "100") + "元，赠送" + gift.name + "一张，已放入券包");
                r.addProperty("h5Address", Backend.baseUrl() + "v1/Oiars/" + gift.ticketId);
            }
            return r;
        });

        // The channel's own server reports a payment (WeChat, Alipay and UnionPay notify the backend, not the app).
        Backend.admin("channelNotify", call -> {
            Order o = order(call.need("orderId"));
            if (o == null) {
                throw Backend.fail(2110, "订单不存在");
            }
            settle(o, "paid".equals(call.need("result")));
            return o.json();
        });

        // Test side: an unpaid order of the customer with this phone, as a service's order creation makes one.
        Backend.admin("createOrder", call -> {
            AccountsDomain.Customer c = AccountsDomain.byPhoneOf(call.need("phone"));
            if (c == null) {
                throw Backend.fail(2110, "no such customer");
            }
            return createOrder(c.id, Integer.parseInt(call.need("type")), new BigDecimal(call.need("amount")),
                    call.need("title"), call.param("detail")).json();
        });
    }

    /** orderId -> the gift voucher its top-up brought. */
    private static final Map<String, MineDomain.Ticket> gifts = new LinkedHashMap<>();

    // ------------------------------------------------------------------ paying

    private static Object payFromCard(Backend.Call call) {
        long uid = call.uid();
        String orderId = call.need("orderId");
        String payPwd = call.param("payPwd");
        if (payPwd == null || !AccountsDomain.payPwdMatches(uid, payPwd)) {
            throw Backend.fail(CODE_PAY_PWD, "支付密码错误");
        }
        String cardId = call.param("cardId");
        JsonObject r = Backend.obj();
        if (PayCodeDomain.order(orderId) != null) {
            PayCodeDomain.confirm(uid, orderId, cardId);
            return r;
        }
        Order o = order(orderId);
        BigDecimal hotelDue = o == null ? HotelDomain.amountDue(uid, orderId) : null;
        if (hotelDue != null) {
            o = new Order(orderId, uid, TYPE_HOTEL, hotelDue, HotelDomain.title(orderId), null);
        } else {
            o = payable(uid, orderId);
        }
        if (o.type == TYPE_TOP_UP) {
            throw Backend.fail(CODE_NOT_PAYABLE, "充值订单请选择充值渠道支付");
        }
        CardsDomain.Card card = cardId != null ? own(uid, cardId) : CardsDomain.eCard(uid);
        if (card == null) {
            throw Backend.fail(CODE_PAY_WAY, "请选择付款卡");
        }
        String couponId = call.param("couponId");
        BigDecimal discount = couponId == null ? BigDecimal.ZERO : discount(uid, couponId, o.amount);
        BigDecimal due = o.amount.subtract(discount).max(BigDecimal.ZERO);
        if (card.bal.compareTo(due) < 0) {
            throw Backend.fail(CODE_BALANCE, "余额不足");
        }
        if (couponId != null) {
            MineDomain.redeemCoupon(uid, couponId, o.amount);
        }
        card.bal = card.bal.subtract(due);
        o.cardId = card.cardId;
        o.cardNo = card.cardNo;
        o.couponId = couponId;
        o.couponAmount = discount;
        o.paidAmount = due;
        o.balanceAfter = card.bal;
        if (hotelDue != null) {
            orders.put(orderId, o);
            HotelDomain.paid(uid, orderId);
        }
        markPaid(o, card.cardName + "(" + card.cardNo.substring(card.cardNo.length() - 4) + ")");
        MessagesDomain.add(uid, "付款成功", o.title + "付款" + Backend.money(due) + "元，卡号尾号"
                + card.cardNo.substring(card.cardNo.length() - 4) + "。", "1");
        r.addProperty("giftDescribe", o.giftDescribe);
        return r;
    }

    /** The customer's unpaid order in this store, else the reason it cannot be paid. */
    private static Order payable(long uid, String orderId) {
        Order o = order(orderId);
        if (o == null || o.customerId != uid) {
            throw Backend.fail(2110, "订单不存在");
        }
        if (o.status != UNPAID) {
            throw Backend.fail(CODE_NOT_PAYABLE, o.status == PAID ? "订单已支付" : "订单已关闭，请重新下单");
        }
        return o;
    }

    /** A channel's verdict on an order paid through it. */
    private static void settle(Order o, boolean paid) {
        if (o.status != UNPAID) {
            return;
        }
        String name = o.channel != null ? CHANNEL_NAMES.get(o.channel) : "第三方支付";
        if (paid) {
            markPaid(o, name);
            MessagesDomain.add(o.customerId, o.type == TYPE_TOP_UP ? "充值成功" : "付款成功",
                    o.title + Backend.money(o.amount) + "元，" + name + "已到账。", "1");
        } else {
            o.status = FAILED;
            o.channel = null;
        }
    }

    /** A top-up paid: the e-card takes the money, and a big enough one brings a gift voucher. */
    private static void topUp(Order o) {
        CardsDomain.Card card = CardsDomain.eCard(o.customerId);
        card.bal = card.bal.add(o.amount);
        o.balanceAfter = card.bal;
        o.paidAmount = o.amount;
        if (o.amount.compareTo(new BigDecimal(Backend.setting("giftTopUp", "100"))) >= 0) {
            gifts.put(o.orderId, MineDomain.issueTicket(o.customerId, MineDomain.TICKET_GIFT, "充值礼品券",
                    new BigDecimal("10"), 30, 1, o.orderId, null, 0));
        }
    }

    /** What a held coupon takes off this amount, if it can be used on it. */
    private static BigDecimal discount(long uid, String couponId, BigDecimal amount) {
        for (CouponsDomain.Owned c : CouponsDomain.ownedBy(uid)) {
            if (c.couponId.equals(couponId) && MineDomain.couponState(c).equals(CouponsDomain.STATUS_UNUSED)
                    && amount.compareTo(c.template.limitAmount) >= 0) {
                return MineDomain.discountOf(c.template, amount);
            }
        }
        throw Backend.fail(2056, "该优惠券不可用");
    }

    private static CardsDomain.Card own(long uid, String cardId) {
        for (CardsDomain.Card c : CardsDomain.cardsOf(uid)) {
            if (c.cardId.equals(cardId)) {
                return c;
            }
        }
        return null;
    }

    private static BigDecimal amountOf(String s) {
        return s != null && s.matches("\\d+(\\.\\d{1,2})?") ? new BigDecimal(s) : null;
    }
}
