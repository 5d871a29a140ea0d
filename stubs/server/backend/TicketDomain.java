// Backend replacement server, web pages domain: the addresses the app's in-app web pages open, each checked the way
// the app signs it, and the orders those pages pay through the cashier.
//  - Pages on the API address: redirection?pageId= (100001 nearby fuel stations; CommonUtils.openWebPage opens it
//    unsigned), and, signed by LBaseH5Activity (SignMode.H5), bbsl/index (plane and train tickets), bbsl/orderDetail
//    (a booking paid in the app) and the online coupon page under the web address (weixin/wx/h5/dimticket/).
//  - The partner pages' sign-in addresses RequestBuilder builds (weixin/ec/uniteAuth for the JD mall,
//    weixin/train/auth/trainAuth, weixin/film/auth/filmAuth): MD5 over "k=v&...&key=<h5SignKey>", upper case.
//    The tests point UrlConfig's web addresses here: -Dxt.weixin.url=<base>v1/weixin/ -Dxt.web.url=<base>v1/weixin/wx/.
//  - Orders the app creates for a page's purchase: jd/orders (type 12) and bbsl/orders (type 13). The ticket, train,
//    cinema and merchant pages make theirs on their own servers; /_test/pageOrder stands in for those (types 9, 14, 20,
//    and 8 with the merchant's prepay id). Merchant 1002 offers a welcome coupon when its code is scanned.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

final class TicketDomain {

    static final int TYPE_MERCHANT = 8;
    static final int TYPE_JD = 12;
    static final int TYPE_BBSL = 13;

    private TicketDomain() {
    }

    static void register() {
        // A merchant's welcome coupon, offered when its pay code is scanned (the merchant page asks for type "0").
        CouponsDomain.templates.put("P9", new CouponsDomain.Template("P9", "进店礼券", "1", "1", "5", "30", "8", "0", "0",
                "1002", 30, 500));

        Backend.route("GET", "redirection", Backend.Auth.OPTIONAL, Backend.SignMode.NONE, call -> {
            if (!"100001".equals(call.param("pageId"))) {
                throw Backend.fail(2301, "页面不存在");
            }
            JsonObject r = page("附近加油站", call);
            JsonArray stations = new JsonArray();
            String[][] list = {{"中国石油沈阳青年大街加油站", "沈阳市和平区青年大街"}, {"中国石油大连中山路加油站", "大连市中山区中山路"}};
            for (String[] s : list) {
                JsonObject o = Backend.obj();
                o.addProperty("name", s[0]);
                o.addProperty("address", s[1]);
                stations.add(o);
            }
            r.add("stations", stations);
            return r;
        });
        Backend.route("GET", "bbsl/index", Backend.Auth.OPTIONAL, Backend.SignMode.H5, call -> page("机票火车票", call));
        // A booking's page, opened from the order list (LOrderDetailServiceImpl, type 13) with the app's order id.
        Backend.route("GET", "bbsl/orderDetail", Backend.Auth.USER, Backend.SignMode.H5, call -> {
            PaymentDomain.Order o = PaymentDomain.order(call.need("orderId"));
            if (o == null || o.customerId != call.uid() || o.type != TYPE_BBSL) {
                throw Backend.fail(2110, "订单不存在");
            }
            return o.json();
        });
        Backend.route("GET", "weixin/wx/h5/dimticket/{id}", Backend.Auth.OPTIONAL, Backend.SignMode.H5,
                call -> page("在线购券", call));

        Backend.route("GET", "weixin/ec/uniteAuth", Backend.Auth.NONE, Backend.SignMode.NONE,
                call -> partnerSignIn(call, "京东馆", "10001"));
        Backend.route("GET", "weixin/train/auth/trainAuth", Backend.Auth.NONE, Backend.SignMode.NONE,
                call -> partnerSignIn(call, "火车票", call.param("orderId") != null ? "10005" : "10004"));
        Backend.route("GET", "weixin/film/auth/filmAuth", Backend.Auth.NONE, Backend.SignMode.NONE,
                call -> partnerSignIn(call, "电影票", call.param("orderId") != null ? "10007"
                        : call.param("filmId") != null ? "10008" : "10006"));

        // The JD mall's order (its check id as billNo, its amount in yuan, JD's own order id) to pay in the cashier.
        Backend.route("GET", "jd/orders", Backend.Auth.USER, call -> {
            BigDecimal amount = amount(call.param("amount"));
            String goodName = call.need("goodName");
            PaymentDomain.Order o = PaymentDomain.createOrder(call.uid(), TYPE_JD, amount, "京东商品", goodName);
            OrdersDomain.extra(o.orderId).addProperty("billNo", call.need("billNo"));
            OrdersDomain.extra(o.orderId).addProperty("thirdOrderNo", call.need("orderId"));
            return PhoneDomain.orderJson(o);
        });

        // A plane (orderType 1) or train (2) booking of the tickets page to pay in the cashier.
        Backend.route("GET", "bbsl/orders", Backend.Auth.USER, call -> {
            BigDecimal amount = amount(call.param("amount"));
            String goodName = call.need("goodName");
            String title = "2".equals(call.param("orderType")) ? "火车票" : "飞机票";
            PaymentDomain.Order o = PaymentDomain.createOrder(call.uid(), TYPE_BBSL, amount, title, goodName);
            OrdersDomain.extra(o.orderId).addProperty("billNo", call.need("billNo"));
            OrdersDomain.extra(o.orderId).addProperty("thirdOrderNo", call.need("thirdOrderNo"));
            return PhoneDomain.orderJson(o);
        });

        // Test side: an order a partner page's own server makes for the customer (phone), to pay in the app.
        Backend.admin("pageOrder", call -> {
            AccountsDomain.Customer c = AccountsDomain.byPhoneOf(call.need("phone"));
            if (c == null) {
                throw Backend.fail(2110, "no such customer");
            }
            int type = Integer.parseInt(call.need("type"));
            String title = call.need("title");
            PaymentDomain.Order o = PaymentDomain.createOrder(c.id, type, amount(call.need("amount")), title, call.param("detail"));
            JsonObject r = o.json();
            if (type == TYPE_MERCHANT) {
                String merchantId = call.need("merchantId");
                r.addProperty("prepay_id", "wx" + Backend.hex(Backend.randomBytes(8)));
                r.addProperty("mch_id", merchantId);
                r.addProperty("mch_name", title);
                r.addProperty("mch_img_path", Backend.imageUrl("merchant_" + merchantId));
                OrdersDomain.extra(o.orderId).addProperty("merchantId", merchantId);
            }
            return r;
        });
    }

    private static JsonObject page(String title, Backend.Call call) {
        JsonObject r = Backend.obj();
        r.addProperty("title", title);
        Long uid = call.uidOrNull();
        if (uid != null) {
            r.addProperty("phone", AccountsDomain.customer(uid).phone);
        }
        return r;
    }

    /** A partner page's sign-in: the app's merchant number and platform, the page asked for, the sign. */
    private static JsonObject partnerSignIn(Backend.Call call, String title, String returnPage) {
        TreeMap<String, String> params = new TreeMap<>();
        for (String k : new String[]{"deviceId", "filmId", "merchNo", "noStr", "orderId", "phone", "platform", "returnPage", "version"}) {
            String v = call.params.get(k);
            if (v != null) {
                params.put(k, v);
            }
        }
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            signed.append(signed.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        signed.append("&key=").append(Backend.setting("h5SignKey", "SIGN_KEY_PLACEHOLDER"));
        if (!Backend.md5(signed.toString()).toUpperCase().equals(call.param("sign"))) {
            throw Backend.fail(Backend.CODE_BAD_SIGN, "签名错误");
        }
        if (!"100001".equals(params.get("merchNo")) || !"android".equals(params.get("platform"))
                || params.get("noStr") == null || !returnPage.equals(params.get("returnPage"))) {
            throw Backend.fail(2302, "参数错误");
        }
        JsonObject r = Backend.obj();
        r.addProperty("title", title);
        r.addProperty("returnPage", returnPage);
        String phone = params.get("phone");
        if (phone != null && !phone.isEmpty()) {
            if (AccountsDomain.byPhoneOf(phone) == null) {
                throw Backend.fail(2303, "用户不存在");
            }
            r.addProperty("phone", phone);
        }
        return r;
    }

    private static BigDecimal amount(String s) {
        if (s == null || !s.matches("\\d+(\\.\\d{1,2})?0*") || new BigDecimal(s).signum() <= 0) {
            throw Backend.fail(2304, "金额错误");
        }
        return new BigDecimal(s);
    }
}
