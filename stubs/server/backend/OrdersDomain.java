// Backend replacement server, orders domain: the customer's order list (Orders, filtered by orderClassify, paged)
// and an order's detail under every path the app asks by type (Orders/{id}, PhoneOrder/{id}, ... carWash/order/{id}).
// The orders are PaymentDomain's shared store (every service's order, paid or not) and the pay-code payments
// PayCodeDomain made (orderClassify 8), newest first.
// Other domains: extra(orderId) is the order's type-specific detail (pName/customerNum for utilities, owner and fine
// fields for car fines, orderDtlInfoList/orderDeliveInfo/orderInvoiceInfo for cards, gasActivityDetail for fuel...),
// added to the detail answer as is; the domain that creates the order fills it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OrdersDomain {

    /** The paths OrderDetailViewModel reads an order's detail from, by type. */
    private static final String[] DETAIL_PATHS = {"Orders/{id}", "PhoneOrder/{id}", "OrderInDetails/{id}",
            "FlowOrders/{id}", "PayBills/{id}", "Merchant/{id}", "onlineBuyCard/{id}", "peccancy/{id}",
            "jd/order/{id}", "hotelorder/apiorder/{id}", "carWash/order/{id}"};

    /** The pay-way names OrderDetailNewActivity lists by orderType (1-based) for top-ups and cards. */
    private static final String[] PAY_WAYS = {"微信支付", "系统入金", "银联支付", "退款", "鼓励金", "奖金", "支付宝", "预存款充值"};

    private static final Map<String, JsonObject> extras = new HashMap<>();

    private OrdersDomain() {
    }

    /** The type-specific detail fields of an order, for the domain that creates it to fill. */
    static JsonObject extra(String orderId) {
        return extras.computeIfAbsent(orderId, k -> Backend.obj());
    }

    static void register() {
        Backend.route("GET", "Orders", Backend.Auth.USER, call -> {
            long uid = call.uid();
            int classify = intOf(call.param("orderClassify"), 0);
            int page = Math.max(1, intOf(call.param("page"), 1));
            int limit = Math.max(1, intOf(call.param("limit"), 10));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : ordersOf(uid)) {
                if (classify == 0 || o.get("orderClassify").getAsInt() == classify) {
                    all.add(o);
                }
            }
            JsonArray arr = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
                arr.add(all.get(i));
            }
            return arr;
        });

        for (String path : DETAIL_PATHS) {
            Backend.route("GET", path, Backend.Auth.USER, call -> detail(call.uid(), call.id()));
        }
    }

    /** The customer's orders as the list shows them, newest first. */
    private static List<JsonObject> ordersOf(long uid) {
        List<JsonObject> list = new ArrayList<>();
        for (PaymentDomain.Order o : PaymentDomain.ordersOf(uid)) {
            list.add(o.json());
        }
        for (PayCodeDomain.PayOrder p : PayCodeDomain.ordersOf(uid)) {
            if (p.status == PayCodeDomain.PAID) {
                list.add(payCodeJson(p));
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return list;
    }

    private static JsonObject detail(long uid, String orderId) {
        JsonObject d;
        PaymentDomain.Order o = PaymentDomain.order(orderId);
        PayCodeDomain.PayOrder p = PayCodeDomain.order(orderId);
        if (o != null && o.customerId == uid) {
            d = o.json();
            d.addProperty("msg", o.title);
            for (int i = 0; o.payWay != null && i < PAY_WAYS.length; i++) {
                if (o.payWay.equals(PAY_WAYS[i])) {
                    d.addProperty("orderType", i + 1);
                }
            }
        } else if (p != null && p.customerId == uid && p.status == PayCodeDomain.PAID) {
            d = payCodeJson(p);
        } else {
            throw Backend.fail(2110, "订单不存在");
        }
        JsonObject extra = extras.get(orderId);
        if (extra != null) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : extra.entrySet()) {
                d.add(e.getKey(), e.getValue());
            }
        }
        return d;
    }

    /** A pay-code payment as an order of a merchant. */
    private static JsonObject payCodeJson(PayCodeDomain.PayOrder p) {
        JsonObject o = p.json();
        o.addProperty("orderAmount", Backend.money(p.amount));
        o.addProperty("couponAmount", "0.00");
        o.addProperty("describe", "付款码支付");
        o.addProperty("cardStr", cardName(p.card));
        return o;
    }

    static String cardName(CardsDomain.Card card) {
        return card.cardName + "(" + card.cardNo.substring(card.cardNo.length() - 4) + ")";
    }

    static int intOf(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
