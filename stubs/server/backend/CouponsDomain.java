// Backend replacement server, coupons domain: coupon templates, the claimable ("getable") lists and claiming
// them into a customer's coupons. Usable/paged lists and paying with a coupon can build on Template/Owned.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CouponsDomain {

    static final String STATUS_UNUSED = "0";

    static final class Template {
        final String couponPubId;
        final String couponName;
        /** "0" issued by the platform, "1" by a merchant. */
        final String couponType;
        /** "1" a fixed amount off, "2" a proportion of the price. */
        final String discountType;
        final BigDecimal discount;
        /** The least the order must come to for the coupon to be used. */
        final BigDecimal limitAmount;
        /** Which event offers it (101 register, 102 login, 103 real-name, else the paid order's type). */
        final String triggerChannel;
        /** "0" handed out on an account event, "1" after a paid order. */
        final String obtainCouponType;
        /** The least the paid order must come to for the coupon to be offered. */
        final BigDecimal obtainMinAmount;
        /** The merchant (store) that issues it, null for the platform. */
        final String merchantId;
        final int validDays;
        int stock;

        Template(String couponPubId, String couponName, String couponType, String discountType, String discount,
                 String limitAmount, String triggerChannel, String obtainCouponType, String obtainMinAmount,
                 String merchantId, int validDays, int stock) {
            this.couponPubId = couponPubId;
            this.couponName = couponName;
            this.couponType = couponType;
            this.discountType = discountType;
            this.discount = new BigDecimal(discount);
            this.limitAmount = new BigDecimal(limitAmount);
            this.triggerChannel = triggerChannel;
            this.obtainCouponType = obtainCouponType;
            this.obtainMinAmount = new BigDecimal(obtainMinAmount);
            this.merchantId = merchantId;
            this.validDays = validDays;
            this.stock = stock;
        }

        /** The least this coupon takes off an order it fits (what the app adds up as minDiscountAmount). */
        BigDecimal minDiscount() {
            if (discountType.equals("1")) {
                return discount;
            }
            return limitAmount.multiply(BigDecimal.ONE.subtract(discount));
        }

        JsonObject json(String endDate) {
            JsonObject o = Backend.obj();
            o.addProperty("couponPubId", couponPubId);
            o.addProperty("couponName", couponName);
            o.addProperty("couponType", couponType);
            o.addProperty("discountType", discountType);
            if (discountType.equals("1")) {
                o.addProperty("discountAmount", Backend.money(discount));
            } else {
                o.addProperty("discountProportion", discount.toPlainString());
            }
            o.addProperty("minDiscountAmount", Backend.money(minDiscount()));
            o.addProperty("limitAmount", Backend.money(limitAmount));
            o.addProperty("endDate", endDate);
            o.addProperty("limitTimeStart", "0000");
            o.addProperty("limitTimeEnd", "2400");
            o.addProperty("isAllCategory", "1");
            o.addProperty("categoryNames", "全品类可用");
            o.addProperty("publisher", merchantId == null ? "平台" : "商户" + merchantId);
            o.addProperty("imgUrl", Backend.imageUrl("coupon_" + couponPubId));
            return o;
        }
    }

    /** A coupon a customer holds. */
    static final class Owned {
        final String couponId;
        final long customerId;
        final Template template;
        final String endDate;
        String status = STATUS_UNUSED;

        Owned(String couponId, long customerId, Template template, String endDate) {
            this.couponId = couponId;
            this.customerId = customerId;
            this.template = template;
            this.endDate = endDate;
        }

        JsonObject json() {
            JsonObject o = template.json(endDate);
            o.addProperty("couponId", couponId);
            return o;
        }
    }

    static final Map<String, Template> templates = new LinkedHashMap<>();
    private static final Map<Long, List<Owned>> owned = new HashMap<>();
    private static long nextId = 1;

    private CouponsDomain() {
    }

    static List<Owned> ownedBy(long uid) {
        return owned.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    static void register() {
        add(new Template("P101", "注册礼券", "0", "1", "10", "50", "101", "0", "0", null, 30, 10000));
        add(new Template("P102", "登录礼券", "0", "1", "5", "30", "102", "0", "0", null, 15, 10000));
        add(new Template("P103", "实名认证礼券", "0", "1", "8", "40", "103", "0", "0", null, 30, 10000));
        add(new Template("P1", "话费充值券", "0", "1", "2", "50", "1", "1", "30", null, 30, 10000));
        add(new Template("P2", "加油折扣券", "0", "2", "0.95", "200", "2", "1", "100", null, 30, 10000));
        add(new Template("P3", "充值返券", "0", "1", "5", "100", "3", "1", "100", null, 30, 10000));
        add(new Template("P4", "缴费立减券", "0", "1", "3", "100", "4", "1", "50", null, 30, 10000));
        add(new Template("P8", "商户满减券", "1", "1", "10", "100", "8", "1", "0", "1001", 30, 500));

        // Claimable platform coupons for an event or a paid order, less those the customer already holds.
        Backend.route("GET", "Coupon/XTGetableCoupons", Backend.Auth.OPTIONAL, call -> getable(call, false));
        Backend.route("GET", "Coupon/MerGetableCoupons", Backend.Auth.OPTIONAL, call -> getable(call, true));

        // Claiming: JSON [{id: couponPubId}], with the triggerChannel (platform) or extId (merchant) offered.
        Backend.route("POST", "Coupon/XTGetableCoupons", Backend.Auth.USER, call -> claim(call, false));
        Backend.route("POST", "Coupon/MerGetableCoupons", Backend.Auth.USER, call -> claim(call, true));
    }

    private static void add(Template t) {
        templates.put(t.couponPubId, t);
    }

    private static JsonArray getable(Backend.Call call, boolean merchant) {
        JsonArray arr = new JsonArray();
        for (Template t : templates.values()) {
            if (offered(t, call, merchant) && !holds(call.uidOrNull(), t)) {
                arr.add(t.json(LocalDate.now().plusDays(t.validDays).toString()));
            }
        }
        return arr;
    }

    private static JsonObject claim(Backend.Call call, boolean merchant) {
        long uid = call.uid();
        JsonElement body = call.json();
        if (body == null || !body.isJsonArray()) {
            throw Backend.fail(Backend.CODE_MISSING_PARAM, "缺少要领取的优惠券");
        }
        int claimed = 0;
        for (JsonElement e : body.getAsJsonArray()) {
            JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("id") : null;
            Template t = id == null || id.isJsonNull() ? null : templates.get(id.getAsString());
            if (t == null || !offered(t, call, merchant) || holds(uid, t)) {
                continue;
            }
            t.stock--;
            ownedBy(uid).add(new Owned("C" + nextId++, uid, t, LocalDate.now().plusDays(t.validDays).toString()));
            claimed++;
        }
        if (claimed == 0) {
            throw Backend.fail(2051, "优惠券已领取或已领完");
        }
        return AccountsDomain.ok("优惠券领取成功");
    }

    /** Does the request's offer (triggerChannel, obtainCouponType, order amount, merchant) include the template? */
    private static boolean offered(Template t, Backend.Call call, boolean merchant) {
        if (t.stock <= 0) {
            return false;
        }
        String channel = call.param("triggerChannel");
        String type = call.param("obtainCouponType");
        String store = call.param("extId") != null ? call.param("extId") : call.param("merchantId");
        if (!merchant && channel != null && !channel.equals(t.triggerChannel)) {
            return false;
        }
        if (type != null && !type.equals(t.obtainCouponType)) {
            return false;
        }
        // A merchant's coupon only for that merchant; the merchant lists hold merchants' coupons only.
        if (t.merchantId != null ? !t.merchantId.equals(store) : merchant) {
            return false;
        }
        String amount = call.param("obtainOrderAmount");
        if (amount != null && amount.matches("\\d+(\\.\\d+)?") && new BigDecimal(amount).compareTo(t.obtainMinAmount) < 0) {
            return false;
        }
        return true;
    }

    private static boolean holds(Long uid, Template t) {
        if (uid == null) {
            return false;
        }
        for (Owned o : ownedBy(uid)) {
            if (o.template == t) {
                return true;
            }
        }
        return false;
    }
}
