// Backend replacement server, fuel voucher domain: the vouchers on sale (OiarGoods: the first-buy offer, up to 3 at
// the offer price once per customer, and the regular vouchers at face value) and the voucher orders (GasOrders, a
// JSON body [{ruleId, num}]), paid through the cashier as orders of type 2. A paid order puts one fuel voucher per
// unit into the customer's wallet (MineDomain.issueTicket) and uses up the first-buy offer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class RefuelingDomain {

    static final int TYPE_FUEL = 2;
    static final int FIRST_BUY_LIMIT = 3;
    static final String VOUCHER_NAME = "中石油辽宁加油券";
    private static final int VALID_DAYS = 3 * 365;

    private static final class Good {
        final String goodId;
        final BigDecimal amount;
        final BigDecimal price;
        final boolean firstBuy;

        Good(String goodId, String amount, String price, boolean firstBuy) {
            this.goodId = goodId;
            this.amount = new BigDecimal(amount);
            this.price = new BigDecimal(price);
            this.firstBuy = firstBuy;
        }

        String name() {
            return amount.toBigInteger() + "元加油券";
        }

        JsonObject json(boolean available) {
            JsonObject o = Backend.obj();
            o.addProperty("goodId", goodId);
            o.addProperty("goodName", name());
            o.addProperty("amount", Backend.money(amount));
            o.addProperty("discountAmount", Backend.money(price));
            o.addProperty("discount", firstBuy ? "9折" : "");
            o.addProperty("isAvailable", available ? 1 : 0);
            o.addProperty("numLimit", firstBuy ? FIRST_BUY_LIMIT : 99);
            o.addProperty("payLimit", firstBuy ? FIRST_BUY_LIMIT : 99);
            o.addProperty("ruleType", firstBuy ? 1 : 2);
            o.addProperty("validNum", VALID_DAYS);
            return o;
        }
    }

    private static final Map<String, Good> goods = new LinkedHashMap<>();
    /** Customers who have had the first-buy offer. */
    private static final Set<Long> firstBought = new HashSet<>();

    private RefuelingDomain() {
    }

    static void register() {
        add(new Good("F100", "100", "90", true));
        add(new Good("R100", "100", "100", false));
        add(new Good("R200", "200", "200", false));
        add(new Good("R500", "500", "500", false));

        // The vouchers on sale; the first-buy offer is available (isAvailable 1) until the customer has had it.
        Backend.route("GET", "OiarGoods", Backend.Auth.OPTIONAL, call -> {
            Long uid = call.uidOrNull();
            boolean available = uid == null || !firstBought.contains(uid);
            JsonArray first = new JsonArray();
            JsonArray regular = new JsonArray();
            for (Good g : goods.values()) {
                (g.firstBuy ? first : regular).add(g.json(g.firstBuy && available));
            }
            JsonObject r = Backend.obj();
            r.addProperty("discountProportionStr", "首购专享9折，每人限购" + FIRST_BUY_LIMIT + "张");
            r.add("firstOiarGoodsList", first);
            r.add("notFirstoiarGoodsList", regular);
            return r;
        });

        // A voucher order: the first-buy offer alone (at most 3, once) or regular vouchers.
        Backend.route("POST", "GasOrders", Backend.Auth.USER, call -> {
            long uid = call.uid();
            JsonElement body = call.json();
            if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) {
                throw Backend.fail(2201, "您还没有选择加油券");
            }
            Map<Good, Integer> lines = new LinkedHashMap<>();
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                Good g = line.has("ruleId") ? goods.get(line.get("ruleId").getAsString()) : null;
                int num = line.has("num") ? line.get("num").getAsInt() : 0;
                if (g == null || num <= 0) {
                    throw Backend.fail(2202, "加油券不存在");
                }
                lines.merge(g, num, Integer::sum);
            }
            boolean first = false;
            for (Map.Entry<Good, Integer> l : lines.entrySet()) {
                if (l.getKey().firstBuy) {
                    first = true;
                    if (firstBought.contains(uid)) {
                        throw Backend.fail(2203, "您已享受过首购优惠");
                    }
                    if (l.getValue() > FIRST_BUY_LIMIT) {
                        throw Backend.fail(2204, "首购专享每人限购" + FIRST_BUY_LIMIT + "张");
                    }
                }
            }
            if (first && lines.size() > 1) {
                throw Backend.fail(2205, "首购专享不能与超值优惠同时购买");
            }
            BigDecimal total = BigDecimal.ZERO;
            StringBuilder describe = new StringBuilder();
            JsonArray detail = new JsonArray();
            for (Map.Entry<Good, Integer> l : lines.entrySet()) {
                Good g = l.getKey();
                total = total.add(g.price.multiply(new BigDecimal(l.getValue())));
                describe.append(describe.length() > 0 ? "，" : "").append(g.name()).append(" x").append(l.getValue());
                JsonObject d = Backend.obj();
                d.addProperty("type", 1);
                d.addProperty("goodName", VOUCHER_NAME);
                d.addProperty("amount", Backend.money(g.amount));
                d.addProperty("discountAmount", Backend.money(g.price));
                d.addProperty("quantity", l.getValue());
                detail.add(d);
            }
            PaymentDomain.Order o = PaymentDomain.createOrder(uid, TYPE_FUEL, total, "加油券", describe.toString());
            OrdersDomain.extra(o.orderId).add("gasActivityDetail", detail);
            boolean firstBuy = first;
            o.whenPaid = paid -> {
                if (firstBuy) {
                    firstBought.add(uid);
                }
                for (Map.Entry<Good, Integer> l : lines.entrySet()) {
                    for (int i = 0; i < l.getValue(); i++) {
                        MineDomain.issueTicket(uid, MineDomain.TICKET_FUEL, VOUCHER_NAME, l.getKey().amount, VALID_DAYS, 1,
                                paid.orderId, null, 0);
                    }
                }
            };
            return PhoneDomain.orderJson(o);
        });
    }

    private static void add(Good g) {
        goods.put(g.goodId, g);
    }
}
