// Backend replacement server, phone domain: the carrier and province of a mobile number (by its number segment),
// the top-up values (mobile/shelf) and data packs (Flows, FlowGoods) it can buy, and the top-up (PhoneOrders) and
// data-pack (FlowOrders) orders, which the cashier pays from PaymentDomain's order store (types 1 and 7). A paid
// order credits the number: airtime in yuan, data in MB, kept per number.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

final class PhoneDomain {

    static final int TYPE_PHONE = 1;
    static final int TYPE_FLOW = 7;

    /** The answer code of a number no carrier here tops up (mobile/shelf answers it with code 101, not an error). */
    static final int CODE_UNSUPPORTED = 101;

    /** A carrier: its name, the share of the face value a top-up costs, and its number segments. */
    private static final class Carrier {
        final String code;
        final String name;
        final BigDecimal rate;
        final String[] prefixes;

        Carrier(String code, String name, String rate, String... prefixes) {
            this.code = code;
            this.name = name;
            this.rate = new BigDecimal(rate);
            this.prefixes = prefixes;
        }
    }

    private static final Carrier[] CARRIERS = {
            new Carrier("CM", "移动", "0.995", "134", "135", "136", "137", "138", "139", "147", "150", "151", "152",
                    "157", "158", "159", "178", "182", "183", "184", "187", "188", "198"),
            new Carrier("CU", "联通", "0.99", "130", "131", "132", "145", "155", "156", "166", "175", "176", "185", "186"),
            new Carrier("CT", "电信", "0.985", "133", "149", "153", "173", "177", "180", "181", "189", "199"),
    };

    /** The segment table: the number's fourth digit picks the province its segment belongs to. */
    private static final String[] PROVINCES = {"辽宁", "北京", "上海", "广东", "吉林", "辽宁", "山东", "江苏", "浙江", "辽宁"};

    private static final int[] FACE_VALUES = {30, 50, 100, 200, 300, 500};

    /** Data packs: size in MB, the pack's name and its national price; the in-province goods cost 80% of it. */
    private static final int[] PACK_MB = {100, 300, 500, 1024, 2048};
    private static final String[] PACK_ALIAS = {"100M", "300M", "500M", "1G", "2G"};
    private static final String[] PACK_PRICE = {"10", "20", "30", "50", "70"};

    /** What paid orders credited to each number. */
    private static final Map<String, BigDecimal> airtime = new HashMap<>();
    private static final Map<String, Integer> dataMb = new HashMap<>();

    private PhoneDomain() {
    }

    static void register() {
        // The top-up values of a number; an unsupported number answers code 101 and no values.
        Backend.route("POST", "mobile/shelf", Backend.Auth.OPTIONAL, call -> {
            String phone = call.need("account_no");
            Carrier c = carrier(phone);
            if (c == null) {
                JsonObject r = Backend.obj();
                r.addProperty("code", CODE_UNSUPPORTED);
                r.addProperty("message", "暂不支持此号码充值");
                return r;
            }
            JsonObject r = numberInfo(phone, c);
            JsonArray goods = new JsonArray();
            for (int face : FACE_VALUES) {
                JsonObject g = Backend.obj();
                g.addProperty("goodId", c.code + "-" + face);
                g.addProperty("facePrice", Integer.toString(face));
                g.addProperty("salePrice", Backend.money(salePrice(c, face)));
                goods.add(g);
            }
            r.add("phoneGoods", goods);
            return r;
        });

        // The data packs of a number.
        Backend.route("GET", "Flows", Backend.Auth.OPTIONAL, call -> {
            String phone = call.need("account_no");
            Carrier c = carrier(phone);
            if (c == null) {
                throw Backend.fail(2101, "暂不支持此号码充值");
            }
            JsonObject r = numberInfo(phone, c);
            JsonArray flows = new JsonArray();
            for (int i = 0; i < PACK_MB.length; i++) {
                JsonObject f = Backend.obj();
                f.addProperty("id", c.code + "-F" + i);
                f.addProperty("alias", PACK_ALIAS[i]);
                f.addProperty("defaultPrice", PACK_PRICE[i]);
                f.addProperty("isPreferential", PACK_MB[i] >= 1024 ? "1" : "0");
                flows.add(f);
            }
            r.add("Flows", flows);
            return r;
        });

        // The goods of a pack: nationwide (type 0) and in-province only (type 1, the offer).
        Backend.route("GET", "FlowGoods", Backend.Auth.OPTIONAL, call -> {
            String id = call.need("id");
            int pack = packIndex(id);
            if (pack < 0) {
                throw Backend.fail(2102, "流量包不存在");
            }
            JsonArray arr = new JsonArray();
            for (int type = 0; type < 2; type++) {
                JsonObject g = Backend.obj();
                g.addProperty("id", id + (type == 0 ? "-N" : "-P"));
                g.addProperty("price", Backend.money(flowPrice(pack, type)));
                g.addProperty("type", type);
                g.addProperty("remark", type == 0 ? "当月有效，全国通用" : "当月有效，仅限省内使用");
                g.addProperty("isPreferential", type == 1 ? "1" : "0");
                arr.add(g);
            }
            return arr;
        });

        // A top-up order of a value the number's carrier sells.
        Backend.route("GET", "PhoneOrders", Backend.Auth.USER, call -> {
            String phone = call.need("phone");
            String goodId = call.need("goodId");
            Carrier c = carrier(phone);
            if (c == null || !goodId.startsWith(c.code + "-")) {
                throw Backend.fail(2103, "该号码不能充值此面额");
            }
            int face = faceOf(goodId.substring(c.code.length() + 1));
            if (face <= 0) {
                throw Backend.fail(2103, "该号码不能充值此面额");
            }
            PaymentDomain.Order o = PaymentDomain.createOrder(call.uid(), TYPE_PHONE, salePrice(c, face), "话费充值",
                    phone + " " + face + "元");
            OrdersDomain.extra(o.orderId).addProperty("phone", phone);
            o.whenPaid = paid -> airtime.merge(phone, new BigDecimal(face), BigDecimal::add);
            return orderJson(o);
        });

        // A data-pack order of one of the number's pack goods.
        Backend.route("GET", "FlowOrders", Backend.Auth.USER, call -> {
            String phone = call.need("phone");
            String flowId = call.need("flowId");
            Carrier c = carrier(phone);
            int pack = packIndex(flowId.length() > 2 ? flowId.substring(0, flowId.length() - 2) : "");
            if (c == null || pack < 0 || !flowId.startsWith(c.code + "-") || !(flowId.endsWith("-N") || flowId.endsWith("-P"))) {
                throw Backend.fail(2104, "该号码不能购买此流量包");
            }
            int type = flowId.endsWith("-N") ? 0 : 1;
            PaymentDomain.Order o = PaymentDomain.createOrder(call.uid(), TYPE_FLOW, flowPrice(pack, type), "流量充值",
                    phone + " " + PACK_ALIAS[pack] + (type == 0 ? "全国" : "省内") + "流量包");
            OrdersDomain.extra(o.orderId).addProperty("phone", phone);
            int mb = PACK_MB[pack];
            o.whenPaid = paid -> dataMb.merge(phone, mb, Integer::sum);
            return orderJson(o);
        });

        // Test side: what paid orders credited to a number.
        Backend.admin("phoneCredit", call -> {
            String phone = call.need("phone");
            JsonObject r = Backend.obj();
            r.addProperty("airtime", Backend.money(airtime.getOrDefault(phone, BigDecimal.ZERO)));
            r.addProperty("dataMb", dataMb.getOrDefault(phone, 0));
            return r;
        });
    }

    private static Carrier carrier(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return null;
        }
        for (Carrier c : CARRIERS) {
            for (String p : c.prefixes) {
                if (phone.startsWith(p)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static JsonObject numberInfo(String phone, Carrier c) {
        JsonObject r = Backend.obj();
        r.addProperty("isp", c.name);
        r.addProperty("provinceName", PROVINCES[phone.charAt(3) - '0']);
        return r;
    }

    private static BigDecimal salePrice(Carrier c, int face) {
        return new BigDecimal(face).multiply(c.rate).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal flowPrice(int pack, int type) {
        BigDecimal p = new BigDecimal(PACK_PRICE[pack]);
        return (type == 0 ? p : p.multiply(new BigDecimal("0.8"))).setScale(2, RoundingMode.HALF_UP);
    }

    private static int faceOf(String s) {
        for (int face : FACE_VALUES) {
            if (Integer.toString(face).equals(s)) {
                return face;
            }
        }
        return 0;
    }

    /** The pack index of a pack id such as "CM-F3", -1 when it is none. */
    private static int packIndex(String id) {
        int at = id.indexOf("-F");
        if (at < 0 || carrierByCode(id.substring(0, at)) == null) {
            return -1;
        }
        try {
            int i = Integer.parseInt(id.substring(at + 2));
            return i >= 0 && i < PACK_MB.length ? i : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Carrier carrierByCode(String code) {
        for (Carrier c : CARRIERS) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** The order as XTOrderBean reads it. */
    static JsonObject orderJson(PaymentDomain.Order o) {
        JsonObject r = Backend.obj();
        r.addProperty("orderId", o.orderId);
        r.addProperty("orderAmount", Backend.money(o.amount));
        r.addProperty("createTime", o.createTime);
        return r;
    }
}
