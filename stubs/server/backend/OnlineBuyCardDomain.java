// Backend replacement server, online card purchase domain: the buyer's registration (real name, ID number with its
// check character, mobile number and photos of both sides of the ID card, which must be pictures), the card face
// values on sale, the customer's delivery address (added and edited in the merchant cities and their districts), the
// company's pickup point with the express freight, and card orders: cards by face value and number, by express to
// the customer's address (freight added) or picked up, with no, a personal or a company invoice. An order goes to
// the cashier's store (PaymentDomain, orderClassify 10) and its detail carries the cards, the delivery and the
// invoice (OrdersDomain.extra).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Keeps card faces, buyer registrations and delivery addresses in static in-memory maps;
 * register() fills the five faces (each priced at its face value) and installs the routes, so it
 * must run before any of them is called. Registrations and addresses draw their CU/AD numbers from
 * one shared counter, nextId. The latest address for a customer is the last one found in insertion
 * order, and an edit removes and re-inserts the entry, so an edited address becomes the latest. A
 * card order checks the caller's own registration, sums face price times number per line, and adds
 * the cardFreight setting only when an addressId is given. It then checks the invoice fields,
 * creates the order through PaymentDomain, and writes the cards, delivery and invoice into
 * OrdersDomain.extra.
 */
final class OnlineBuyCardDomain {

    static final int TYPE_CARDS = 10;

    static final int CODE_NAME = 3201;
    static final int CODE_ID_CARD = 3202;
    static final int CODE_PHONE = 3203;
    static final int CODE_PHOTO = 3204;
    static final int CODE_ADDRESS = 3205;
    static final int CODE_REGISTRATION = 3206;
    static final int CODE_CARDS = 3207;
    static final int CODE_INVOICE = 3208;

    static final class Face {
        final String id;
        final int value;
        final BigDecimal price;

        Face(String id, int value, BigDecimal price) {
            this.id = id;
            this.value = value;
            this.price = price;
        }

        String name() {
            return value + "元卡";
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("faceId", id);
            o.addProperty("faceName", name());
            o.addProperty("faceValue", Integer.toString(value));
            o.addProperty("sellingPrice", Backend.money(price));
            return o;
        }
    }

    /** A checked buyer: the registration a card order names. */
    static final class Registration {
        final String id;
        final long customerId;
        final String name;
        final String idCard;
        final String phone;

        Registration(String id, long customerId, String name, String idCard, String phone) {
            this.id = id;
            this.customerId = customerId;
            this.name = name;
            this.idCard = idCard;
            this.phone = phone;
        }
    }

    static final class Address {
        final String id;
        final long customerId;
        String cnee;
        String cneePhone;
        String cityId;
        String areaId;
        String street;

        Address(String id, long customerId) {
            this.id = id;
            this.customerId = customerId;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("addressId", id);
            o.addProperty("cnee", cnee);
            o.addProperty("cneePhone", cneePhone);
            o.addProperty("cityId", cityId);
            o.addProperty("city", AreasDomain.name(cityId));
            o.addProperty("areaId", areaId);
            o.addProperty("area", AreasDomain.name(areaId));
            o.addProperty("street", street);
            o.addProperty("fullAddress", AreasDomain.name(cityId) + AreasDomain.name(areaId) + street);
            return o;
        }
    }

    private static final Map<String, Face> faces = new LinkedHashMap<>();
    private static final Map<String, Registration> registrations = new LinkedHashMap<>();
    /** The customers' addresses, the latest last. */
    private static final Map<String, Address> addresses = new LinkedHashMap<>();
    private static long nextId = 1;

    private OnlineBuyCardDomain() {
    }

    static void register() {
        face("F100", 100);
        face("F200", 200);
        face("F300", 300);
        face("F500", 500);
        face("F1000", 1000);

        // The face values on sale.
        Backend.route("GET", "onlineBuyCard/getFaceValue", Backend.Auth.OPTIONAL, call -> {
            List<JsonObject> list = new ArrayList<>();
            for (Face f : faces.values()) {
                list.add(f.json());
            }
            return list;
        });

        // The buyer's registration: name (Base64 of its UTF-8), ID number, mobile and both ID photos (Base64 pictures).
        Backend.route("POST", "onlineBuyCard/upCheckUser", Backend.Auth.USER, call -> {
            long uid = call.uid();
            JsonObject body = body(call);
            String name = new String(Base64.getDecoder().decode(string(body, "name")), StandardCharsets.UTF_8).trim();
            String idCard = string(body, "idCard").trim().toUpperCase();
            String phone = string(body, "phone").trim();
            if (name.isEmpty()) {
                throw Backend.fail(CODE_NAME, "请输入真实姓名");
            }
            if (!AccountsDomain.validIdCard(idCard)) {
                throw Backend.fail(CODE_ID_CARD, "身份证号不合法，请核对后重新输入");
            }
            if (!phone.matches("1\\d{10}")) {
                throw Backend.fail(CODE_PHONE, "请输入正确的手机号");
            }
            if (!picture(string(body, "frontIdCardStr"))) {
                throw Backend.fail(CODE_PHOTO, "身份证正面照无法识别，请重新上传");
            }
            if (!picture(string(body, "backIdCardStr"))) {
                throw Backend.fail(CODE_PHOTO, "身份证反面照无法识别，请重新上传");
            }
            Registration r = new Registration("CU" + String.format("%06d", nextId++), uid, name, idCard, phone);
            registrations.put(r.id, r);
            JsonObject o = Backend.obj();
            o.addProperty("checkUserId", r.id);
            return o;
        });

        // The customer's delivery address (the latest one); an empty answer when there is none.
        Backend.route("GET", "onlineBuyCard/deliveryInfo", Backend.Auth.USER, call -> {
            Address latest = null;
            for (Address a : addresses.values()) {
                if (a.customerId == call.uid()) {
                    latest = a;
                }
            }
            return latest == null ? Backend.obj() : latest.json();
        });

        // A new address: answered with its addressId.
        Backend.route("POST", "onlineBuyCard/deliveryInfo", Backend.Auth.USER, call -> {
            Address a = new Address("AD" + String.format("%06d", nextId++), call.uid());
            fill(a, body(call));
            addresses.put(a.id, a);
            return a.json();
        });

        // An address changed (addressId in the body).
        Backend.route("PUT", "onlineBuyCard/deliveryInfo", Backend.Auth.USER, call -> {
            JsonObject body = body(call);
            Address a = addresses.get(string(body, "addressId"));
            if (a == null || a.customerId != call.uid()) {
                throw Backend.fail(CODE_ADDRESS, "收货地址不存在");
            }
            Address changed = new Address(a.id, a.customerId);
            fill(changed, body);
            addresses.remove(a.id);
            addresses.put(a.id, changed);
            return AccountsDomain.ok("修改成功");
        });

        // The pickup point (bd09 coordinates) and the freight of an express delivery.
        Backend.route("GET", "onlineBuyCard/companyAddress", Backend.Auth.OPTIONAL, call -> {
            JsonObject o = Backend.obj();
            o.addProperty("fullAddress", Backend.setting("cardPickup", "沈阳市和平区南京北街206号 新天卡服务中心"));
            o.addProperty("lat", Backend.setting("cardPickupLat", "41.80496"));
            o.addProperty("lng", Backend.setting("cardPickupLng", "123.41285"));
            o.addProperty("tnptCost", Backend.money(freight()));
            return o;
        });

        // A card order: the registration (checkUserId), the cards ([{faceId, num}] body), the address for express
        // (none: picked up) and the invoice (0 none, 1 personal with a head, 2 company with a head and taxpayer number).
        Backend.route("POST", "onlineBuyCard/buyCardOrder", Backend.Auth.USER, call -> {
            long uid = call.uid();
            Registration r = registrations.get(call.param("checkUserId"));
            if (r == null || r.customerId != uid) {
                throw Backend.fail(CODE_REGISTRATION, "请先完成购卡登记");
            }
            JsonElement body = call.json();
            if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) {
                throw Backend.fail(CODE_CARDS, "请选择购卡面值");
            }
            BigDecimal amount = BigDecimal.ZERO;
            com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
            StringBuilder detail = new StringBuilder();
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                Face f = faces.get(string(item, "faceId"));
                int num = OrdersDomain.intOf(string(item, "num"), 0);
                if (f == null || num < 1) {
                    throw Backend.fail(CODE_CARDS, "购卡面值或数量有误");
                }
                amount = amount.add(f.price.multiply(BigDecimal.valueOf(num)));
                JsonObject card = f.json();
                card.addProperty("num", Integer.toString(num));
                cards.add(card);
                detail.append(detail.length() == 0 ? "" : "，").append(f.name()).append("x").append(num);
            }
            Address a = null;
            String addressId = call.param("addressId");
            if (addressId != null) {
                a = addresses.get(addressId);
                if (a == null || a.customerId != uid) {
                    throw Backend.fail(CODE_ADDRESS, "收货地址不存在");
                }
                amount = amount.add(freight());
            }
            String invoiceType = call.param("invoiceType") == null ? "0" : call.param("invoiceType");
            String head = call.param("invoiceHead");
            String taxpayer = call.param("taxpayerNum");
            if (!invoiceType.matches("[012]")) {
                throw Backend.fail(CODE_INVOICE, "发票类型有误");
            }
            if (!"0".equals(invoiceType) && head == null) {
                throw Backend.fail(CODE_INVOICE, "请输入发票抬头");
            }
            if ("2".equals(invoiceType) && taxpayer == null) {
                throw Backend.fail(CODE_INVOICE, "请输入纳税人识别号");
            }
            PaymentDomain.Order order = PaymentDomain.createOrder(uid, TYPE_CARDS, amount, "在线购卡", detail.toString());
            JsonObject extra = OrdersDomain.extra(order.orderId);
            extra.add("orderDtlInfoList", cards);
            JsonObject delivery = a != null ? a.json() : Backend.obj();
            delivery.addProperty("isMail", a != null ? "1" : "0");
            if (a != null) {
                delivery.addProperty("tnptCost", Backend.money(freight()));
            } else {
                delivery.addProperty("fullAddress", Backend.setting("cardPickup", "沈阳市和平区南京北街206号 新天卡服务中心"));
            }
            extra.add("orderDeliveInfo", delivery);
            JsonObject invoice = Backend.obj();
            invoice.addProperty("invoiceType", invoiceType);
            invoice.addProperty("invoiceHead", "0".equals(invoiceType) ? null : head);
            invoice.addProperty("taxpayerNum", "2".equals(invoiceType) ? taxpayer : null);
            extra.add("orderInvoiceInfo", invoice);
            JsonObject o = Backend.obj();
            o.addProperty("orderId", order.orderId);
            o.addProperty("orderAmount", Backend.money(amount));
            o.addProperty("createTime", order.createTime);
            return o;
        });
    }

    private static void face(String id, int value) {
        faces.put(id, new Face(id, value, BigDecimal.valueOf(value)));
    }

    private static BigDecimal freight() {
        return new BigDecimal(Backend.setting("cardFreight", "10"));
    }

    /** The address fields of a body, checked: consignee, mobile, a merchant city and one of its districts, street. */
    private static void fill(Address a, JsonObject body) {
        a.cnee = string(body, "cnee").trim();
        a.cneePhone = string(body, "cneePhone").trim();
        a.cityId = string(body, "cityId");
        a.areaId = string(body, "areaId");
        a.street = string(body, "street").trim();
        String[] regions = MerchantDomain.cities().get(a.cityId);
        if (a.cnee.isEmpty() || !a.cneePhone.matches("1\\d{10}") || a.street.length() < 5) {
            throw Backend.fail(CODE_ADDRESS, "请填写收货人、手机号和详细地址");
        }
        if (regions == null || !java.util.Arrays.asList(regions).contains(a.areaId)) {
            throw Backend.fail(CODE_ADDRESS, "请选择配送城市和区");
        }
    }

    private static JsonObject body(Backend.Call call) {
        JsonElement body = call.json();
        if (body == null || !body.isJsonObject()) {
            throw Backend.fail(Backend.CODE_MISSING_PARAM, "缺少参数");
        }
        return body.getAsJsonObject();
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Base64 data that reads as a picture. */
    private static boolean picture(String base64) {
        if (base64.isEmpty()) {
            return false;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64))) != null;
        } catch (IllegalArgumentException | IOException e) {
            return false;
        }
    }
}
