// Backend replacement server, mine domain: physical cards bound to the wallet (morecard/*), delivery addresses
// (xtec/address/*), the voucher wallet (Oiars: fuel, entertainment, gift and car-wash tickets, with car-wash
// check records) and the customer's discount coupons listed by state and by what fits an order.
// Other domains issue vouchers with issueTicket (a paid fuel or car-wash order), and take a coupon off an order
// with redeemCoupon (the cashier's pay order).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class MineDomain {

    static final String TYPE_ENTITY_CARD = "2";
    static final String SERVICE_PHONE = "400-000-0000";

    // ------------------------------------------------------------------ physical cards

    /** A physical prepaid card as sold: its number, password and the check code printed on it. */
    private static final class EntityCard {
        final String cardNo;
        final String pwd;
        final String cvn2;
        final String cardName;
        final String coreCardType;
        final String expiryDate;
        /** A gift the first binding of this card brings, null for none. */
        final String giftDescribe;
        BigDecimal bal;
        CardsDomain.Card bound;
        boolean giftGiven;

        EntityCard(String cardNo, String pwd, String cvn2, String cardName, String coreCardType, String expiryDate,
                   String bal, String giftDescribe) {
            this.cardNo = cardNo;
            this.pwd = pwd;
            this.cvn2 = cvn2;
            this.cardName = cardName;
            this.coreCardType = coreCardType;
            this.expiryDate = expiryDate;
            this.bal = new BigDecimal(bal);
            this.giftDescribe = giftDescribe;
        }
    }

    private static final Map<String, EntityCard> entityCards = new LinkedHashMap<>();

    // ------------------------------------------------------------------ addresses

    private static final class Address {
        final String addressId;
        String consignee;
        String phone;
        String provinceCode;
        String cityCode;
        String areaCode;
        String streetCode;
        String details;
        boolean isDefault;

        Address(String addressId) {
            this.addressId = addressId;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("addressId", addressId);
            o.addProperty("consignee", consignee);
            o.addProperty("phone", phone);
            o.addProperty("provinceCode", provinceCode);
            o.addProperty("provinceName", AreasDomain.name(provinceCode));
            o.addProperty("cityCode", cityCode);
            o.addProperty("cityName", AreasDomain.name(cityCode));
            o.addProperty("areaCode", areaCode);
            o.addProperty("areaName", AreasDomain.name(areaCode));
            if (streetCode != null) {
                o.addProperty("streetCode", streetCode);
                o.addProperty("streetName", AreasDomain.name(streetCode));
            }
            o.addProperty("addressDetails", details);
            o.addProperty("isDefault", isDefault ? "1" : "0");
            return o;
        }
    }

    static final int MAX_ADDRESSES = 20;
    private static final Map<Long, List<Address>> addresses = new HashMap<>();

    // ------------------------------------------------------------------ vouchers

    static final String TICKET_FUEL = "1";
    static final String TICKET_ENTERTAINMENT = "2";
    static final String TICKET_GIFT = "4";
    static final String TICKET_CAR_WASH = "5";
    static final int STATUS_UNUSED = 0;
    static final int STATUS_EXPIRED = 2;
    static final int STATUS_USED = 3;
    /** Days before the end a ticket is flagged as about to expire. */
    static final int SOON_DAYS = 3;

    static final class Ticket {
        final String oiarId;
        final String ticketId;
        final long customerId;
        final String type;
        final String name;
        final BigDecimal amount;
        /** Last day of use, null for no end. */
        final LocalDate endDate;
        final LocalDate startDate = LocalDate.now();
        final String orderId;
        final String redirectUrl;
        /** Uses the ticket holds (car-wash washes, entertainment seats). */
        final int num;
        final int shopCount;
        final long createdAt;
        int used;
        int status = STATUS_UNUSED;
        String place;
        String placeAddress;
        long usedTime;
        final List<String[]> checks = new ArrayList<>();

        Ticket(String oiarId, String ticketId, long customerId, String type, String name, BigDecimal amount,
               LocalDate endDate, String orderId, String redirectUrl, int num, int shopCount, long createdAt) {
            this.oiarId = oiarId;
            this.ticketId = ticketId;
            this.customerId = customerId;
            this.type = type;
            this.name = name;
            this.amount = amount;
            this.endDate = endDate;
            this.orderId = orderId;
            this.redirectUrl = redirectUrl;
            this.num = num;
            this.shopCount = shopCount;
            this.createdAt = createdAt;
        }

        /** The state the lists show: an unused ticket past its last day is expired. */
        int state() {
            if (status == STATUS_UNUSED && endDate != null && endDate.isBefore(LocalDate.now())) {
                return STATUS_EXPIRED;
            }
            return status;
        }

        int endTime() {
            if (endDate == null) {
                return 0;
            }
            return (int) endDate.atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond();
        }

        JsonObject json(boolean withQr) {
            JsonObject o = Backend.obj();
            o.addProperty("oiarId", oiarId);
            o.addProperty("ticketId", ticketId);
            o.addProperty("ticketName", name);
            o.addProperty("type", type);
            o.addProperty("status", state());
            o.addProperty("amount", amount);
            o.addProperty("endTime", endTime());
            boolean soon = state() == STATUS_UNUSED && endDate != null
                    && !endDate.isAfter(LocalDate.now().plusDays(SOON_DAYS));
            o.addProperty("isOutDate", soon ? "1" : "0");
            o.addProperty("orderId", orderId);
            o.addProperty("num", num - used);
            if (redirectUrl != null) {
                o.addProperty("redirectUrl", redirectUrl);
            }
            o.addProperty("msg", msg());
            if (status == STATUS_USED) {
                o.addProperty("usedTime", usedTime);
                if (type.equals(TICKET_FUEL)) {
                    o.addProperty("gasName", place);
                    o.addProperty("gasAddress", placeAddress);
                    o.addProperty("gasTimer", usedTime);
                }
            }
            if (withQr && state() == STATUS_UNUSED) {
                o.addProperty("qr", qrPng(ticketId));
            }
            return o;
        }

        String msg() {
            switch (type) {
                case TICKET_FUEL:
                    return "加油时向加油站出示二维码，每次限用一张。";
                case TICKET_ENTERTAINMENT:
                    return "入场时出示二维码，本券共" + num + "张。";
                case TICKET_CAR_WASH:
                    return "到店洗车时出示二维码，每次核销一次。";
                default:
                    return "请在有效期内使用。";
            }
        }
    }

    private static final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private static long nextTicket = 1;

    private MineDomain() {
    }

    /** A voucher for a customer, as a paid order (fuel, car wash) or a gift hands it out. */
    static Ticket issueTicket(long uid, String type, String name, BigDecimal amount, int validDays, int num,
                              String orderId, String redirectUrl, int shopCount) {
        long n = nextTicket++;
        String ticketId = String.format("%s%011d", type, 10000000000L + n * 7919 % 89999999999L);
        Ticket t = new Ticket("O" + n, ticketId, uid, type, name, amount,
                validDays > 0 ? LocalDate.now().plusDays(validDays) : null, orderId, redirectUrl, Math.max(num, 1),
                shopCount, n);
        tickets.put(ticketId, t);
        return t;
    }

    /** A customer's vouchers of a type, oldest first. */
    static List<Ticket> ticketsOf(long uid, String type) {
        List<Ticket> list = new ArrayList<>();
        for (Ticket t : tickets.values()) {
            if (t.customerId == uid && t.type.equals(type)) {
                list.add(t);
            }
        }
        return list;
    }

    /** Takes a held, unused coupon off an order of this amount; marks it used and gives the discount. */
    static BigDecimal redeemCoupon(long uid, String couponId, BigDecimal amount) {
        for (CouponsDomain.Owned o : CouponsDomain.ownedBy(uid)) {
            if (o.couponId.equals(couponId)) {
                if (!couponState(o).equals(CouponsDomain.STATUS_UNUSED) || amount.compareTo(o.template.limitAmount) < 0) {
                    throw Backend.fail(2056, "该优惠券不可用");
                }
                o.status = COUPON_USED;
                return discountOf(o.template, amount);
            }
        }
        throw Backend.fail(2056, "该优惠券不可用");
    }

    static final String COUPON_USED = "1";
    static final String COUPON_EXPIRED = "2";

    static void register() {
        entityCards();
        cardRoutes();
        addressRoutes();
        ticketRoutes();
        couponRoutes();
    }

    // ------------------------------------------------------------------ cards

    private static void entityCards() {
        String expiry = LocalDate.now().plusYears(3).withDayOfMonth(1).toString().substring(0, 7);
        for (int i = 1; i <= 9; i++) {
            String no = String.format("88880000000000%02d", i);
            entityCards.put(no, new EntityCard(no, "1234" + String.format("%02d", i), no.substring(13), "新天储值卡",
                    "储值卡", expiry, i * 100 + ".00", i == 3 ? "绑卡赠送洗车券一张" : null));
        }
    }

    private static void cardRoutes() {
        // The customer's physical cards (the e-card is the wallet's header, not in this list).
        Backend.route("GET", "morecard/MyCards", Backend.Auth.USER, call -> {
            JsonArray arr = new JsonArray();
            for (CardsDomain.Card c : CardsDomain.cardsOf(call.uid())) {
                if (c.cardType.equals(TYPE_ENTITY_CARD)) {
                    arr.add(cardJson(c));
                }
            }
            return arr;
        });

        Backend.route("GET", "morecard/EntityCardDetails", Backend.Auth.USER, call ->
                cardJson(ownCard(call.uid(), call.need("cardId"))));

        // Binding: the card number with the password and check code printed on the card.
        Backend.route("POST", "morecard/BindEntityCard", Backend.Auth.USER, call -> {
            long uid = call.uid();
            String cardNo = call.need("cardNo");
            EntityCard e = entityCards.get(cardNo);
            if (!cardNo.matches("\\d{16}") || e == null) {
                throw Backend.fail(2060, "卡号不存在");
            }
            if (!e.pwd.equals(call.param("pwd")) || !e.cvn2.equals(call.param("cvn2"))) {
                throw Backend.fail(2061, "卡密码或验证码错误");
            }
            if (e.bound != null) {
                throw Backend.fail(2062, e.bound.customerId == uid ? "您已绑定该卡" : "该卡已被其他账户绑定");
            }
            List<CardsDomain.Card> mine = CardsDomain.cardsOf(uid);
            int sort = 1;
            for (CardsDomain.Card c : mine) {
                sort = Math.max(sort, c.sort + 1);
            }
            CardsDomain.Card card = new CardsDomain.Card("M" + cardNo, cardNo, uid, TYPE_ENTITY_CARD, e.cardName, sort);
            card.bal = e.bal;
            mine.add(card);
            e.bound = card;
            JsonObject o = AccountsDomain.ok("绑定成功");
            if (e.giftDescribe != null && !e.giftGiven) {
                e.giftGiven = true;
                Ticket gift = issueTicket(uid, TICKET_CAR_WASH, "绑卡赠送洗车券", BigDecimal.ZERO, 90, 1, "B" + cardNo, null, 0);
                o.addProperty("ifGift", "1");
                o.addProperty("giftDescribe", e.giftDescribe);
                o.addProperty("h5Address", Backend.baseUrl() + "h5/gift?ticketId=" + gift.ticketId);
            } else {
                o.addProperty("ifGift", "0");
            }
            MessagesDomain.add(uid, "绑卡成功", "您已绑定实体卡，卡号尾号" + cardNo.substring(12) + "。", "1");
            return o;
        });

        // Unbinding (PUT): the card leaves the wallet with its balance; the e-card stays.
        Backend.route("PUT", "morecard/BindEntityCard", Backend.Auth.USER, call -> {
            long uid = call.uid();
            CardsDomain.Card card = ownCard(uid, call.need("cardId"));
            if (!card.cardType.equals(TYPE_ENTITY_CARD)) {
                throw Backend.fail(2063, "电子卡不能解绑");
            }
            CardsDomain.cardsOf(uid).remove(card);
            EntityCard e = entityCards.get(card.cardNo);
            if (e != null) {
                e.bal = card.bal;
                e.bound = null;
            }
            return AccountsDomain.ok("解绑成功");
        });
    }

    private static CardsDomain.Card ownCard(long uid, String cardId) {
        for (CardsDomain.Card c : CardsDomain.cardsOf(uid)) {
            if (c.cardId.equals(cardId)) {
                return c;
            }
        }
        throw Backend.fail(2064, "卡片不存在");
    }

    private static JsonObject cardJson(CardsDomain.Card c) {
        EntityCard e = entityCards.get(c.cardNo);
        AccountsDomain.Customer holder = AccountsDomain.customer(c.customerId);
        JsonObject o = Backend.obj();
        o.addProperty("cardId", c.cardId);
        o.addProperty("cardNo", c.cardNo);
        o.addProperty("cardName", c.cardName);
        o.addProperty("cardType", c.cardType);
        o.addProperty("coreCardType", e != null ? e.coreCardType : "电子卡");
        o.addProperty("expiryDate", e != null ? e.expiryDate : "长期有效");
        o.addProperty("servicePhone", SERVICE_PHONE);
        o.addProperty("realCardName", holder != null && holder.realName != null ? holder.realName : holder != null ? holder.name : "");
        o.addProperty("bal", Backend.money(c.bal));
        o.addProperty("sort", Integer.toString(c.sort));
        o.addProperty("isPay", "1");
        o.addProperty("isRecharge", c.cardType.equals(CardsDomain.TYPE_E_CARD) ? "1" : "0");
        return o;
    }

    // ------------------------------------------------------------------ addresses

    private static void addressRoutes() {
        // The customer's addresses, the default first.
        Backend.route("GET", "xtec/address/all", Backend.Auth.USER, call -> {
            JsonArray arr = new JsonArray();
            List<Address> list = addressesOf(call.uid());
            for (Address a : list) {
                if (a.isDefault) {
                    arr.add(a.json());
                }
            }
            for (Address a : list) {
                if (!a.isDefault) {
                    arr.add(a.json());
                }
            }
            return arr;
        });

        Backend.route("GET", "xtec/address/default", Backend.Auth.USER, call -> {
            for (Address a : addressesOf(call.uid())) {
                if (a.isDefault) {
                    return a.json();
                }
            }
            throw Backend.fail(2075, "暂无默认地址");
        });

        Backend.route("POST", "xtec/address/add", Backend.Auth.USER, call -> {
            List<Address> list = addressesOf(call.uid());
            if (list.size() >= MAX_ADDRESSES) {
                throw Backend.fail(2071, "最多保存" + MAX_ADDRESSES + "个地址");
            }
            Address a = new Address("A" + call.uid() + "-" + Backend.randomDigits(8));
            fill(a, call);
            list.add(a);
            makeDefault(list, a, list.size() == 1 || "1".equals(call.param("isDefault")));
            return AccountsDomain.ok("添加成功");
        });

        Backend.route("POST", "xtec/address/update", Backend.Auth.USER, call -> {
            List<Address> list = addressesOf(call.uid());
            Address a = own(list, call.need("addressId"));
            fill(a, call);
            makeDefault(list, a, "1".equals(call.param("isDefault")) || a.isDefault && list.size() == 1);
            return AccountsDomain.ok("修改成功");
        });

        Backend.route("POST", "xtec/address/setdefault", Backend.Auth.USER, call -> {
            List<Address> list = addressesOf(call.uid());
            makeDefault(list, own(list, call.need("addressId")), true);
            return AccountsDomain.ok("设置成功");
        });

        Backend.route("POST", "xtec/address/del", Backend.Auth.USER, call -> {
            List<Address> list = addressesOf(call.uid());
            Address a = own(list, call.need("addressId"));
            list.remove(a);
            if (a.isDefault && !list.isEmpty()) {
                list.get(0).isDefault = true;
            }
            return AccountsDomain.ok("删除成功");
        });
    }

    private static List<Address> addressesOf(long uid) {
        return addresses.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private static Address own(List<Address> list, String addressId) {
        for (Address a : list) {
            if (a.addressId.equals(addressId)) {
                return a;
            }
        }
        throw Backend.fail(2072, "地址不存在");
    }

    /** The fields of an add or update, checked: a name, a mobile number and a region chain the picker gives. */
    private static void fill(Address a, Backend.Call call) {
        String consignee = call.need("consignee").trim();
        String phone = call.need("phone").trim();
        String details = call.need("addressDetails").trim();
        String province = call.need("provinceCode");
        String city = call.need("cityCode");
        String area = call.need("areaCode");
        String street = call.param("streetCode");
        if (consignee.isEmpty() || consignee.length() > 20) {
            throw Backend.fail(2073, "请输入正确的收货人姓名");
        }
        if (!phone.matches("1\\d{10}")) {
            throw Backend.fail(2073, "请输入正确的手机号");
        }
        if (details.isEmpty() || details.length() > 100) {
            throw Backend.fail(2073, "请输入详细地址");
        }
        if (AreasDomain.name(province) == null || !"".equals(AreasDomain.parent(province))
                || !province.equals(AreasDomain.parent(city)) || !city.equals(AreasDomain.parent(area))
                || street != null && !area.equals(AreasDomain.parent(street))) {
            throw Backend.fail(2074, "所在地区有误");
        }
        a.consignee = consignee;
        a.phone = phone;
        a.provinceCode = province;
        a.cityCode = city;
        a.areaCode = area;
        a.streetCode = street;
        a.details = details;
    }

    private static void makeDefault(List<Address> list, Address a, boolean isDefault) {
        if (isDefault) {
            for (Address other : list) {
                other.isDefault = false;
            }
        }
        a.isDefault = isDefault;
    }

    // ------------------------------------------------------------------ vouchers

    private static void ticketRoutes() {
        // A page of the customer's vouchers of a type ("0" all) in a state (0 unused, 3 used, 2 expired).
        Backend.route("GET", "Oiars", Backend.Auth.USER, call -> {
            long uid = call.uid();
            String type = call.param("type");
            int status = parseInt(call.param("status"), STATUS_UNUSED);
            int page = Math.max(parseInt(call.param("page"), 1), 1);
            int limit = Math.max(parseInt(call.param("limit"), 10), 1);
            List<Ticket> found = new ArrayList<>();
            for (Ticket t : tickets.values()) {
                if (t.customerId == uid && t.state() == status && (type == null || type.equals("0") || type.equals(t.type))) {
                    found.add(0, t);
                }
            }
            JsonArray arr = new JsonArray();
            for (int i = (page - 1) * limit; i < found.size() && i < page * limit; i++) {
                arr.add(found.get(i).json(false));
            }
            JsonObject o = Backend.obj();
            o.add("Ticket", arr);
            return o;
        });

        // Detail of an unused voucher (with its QR code) and of a used one (where and when it was used).
        Backend.route("GET", "Oiarsd/{id}", Backend.Auth.USER, call -> detail(call));
        Backend.route("GET", "Oiars/{id}", Backend.Auth.USER, call -> detail(call));

        Backend.route("GET", "carWash/ticket/ticketInfo/{id}", Backend.Auth.USER, call -> {
            Ticket t = ownTicket(call.uid(), call.id());
            JsonObject o = Backend.obj();
            o.addProperty("ticketId", t.ticketId);
            o.addProperty("ticketName", t.name);
            o.addProperty("orderNo", t.orderId);
            o.addProperty("ticketNo", t.ticketId);
            o.addProperty("validityDate", t.startDate + "至" + (t.endDate != null ? t.endDate.toString() : "长期有效"));
            o.addProperty("shopCount", t.shopCount);
            o.addProperty("usedCount", t.used);
            o.addProperty("surplusCount", t.num - t.used);
            o.addProperty("informHtmlUrl", Backend.baseUrl() + "h5/washcar/inform");
            if (t.state() == STATUS_UNUSED) {
                o.addProperty("qrCode", qrPng(t.ticketId));
            }
            return o;
        });

        // Each wash a shop checked the ticket for, newest first, with the washes left after it.
        Backend.route("GET", "carWash/ticket/checkRecords/{id}", Backend.Auth.USER, call -> {
            Ticket t = ownTicket(call.uid(), call.id());
            JsonArray arr = new JsonArray();
            for (int i = t.checks.size() - 1; i >= 0; i--) {
                String[] c = t.checks.get(i);
                JsonObject o = Backend.obj();
                o.addProperty("merchantName", c[0]);
                o.addProperty("useDate", c[1]);
                o.addProperty("surplusCount", Integer.parseInt(c[2]));
                arr.add(o);
            }
            return arr;
        });

        // Test side: a voucher handed to a customer, as a paid order would.
        Backend.admin("issueTicket", call -> {
            AccountsDomain.Customer c = AccountsDomain.byPhoneOf(call.need("phone"));
            if (c == null) {
                throw Backend.fail(2001, "用户不存在");
            }
            String type = call.need("type");
            Ticket t = issueTicket(c.id, type, call.need("name"), new BigDecimal(call.param("amount") == null ? "0" : call.param("amount")),
                    parseInt(call.param("days"), 30), parseInt(call.param("num"), 1), "T" + Backend.randomDigits(10),
                    type.equals(TICKET_GIFT) ? Backend.baseUrl() + "h5/gift" : null, parseInt(call.param("shops"), 0));
            JsonObject o = Backend.obj();
            o.addProperty("ticketId", t.ticketId);
            return o;
        });

        // Test side: the station, venue or car-wash shop takes the ticket the customer shows.
        Backend.admin("useTicket", call -> {
            Ticket t = tickets.get(call.need("ticketId"));
            if (t == null || t.state() != STATUS_UNUSED) {
                throw Backend.fail(2080, "券不可用");
            }
            String place = call.need("place");
            t.used++;
            t.usedTime = Backend.nowSeconds();
            t.checks.add(new String[]{place, LocalDate.now().toString(), Integer.toString(t.num - t.used)});
            if (!t.type.equals(TICKET_CAR_WASH) || t.used >= t.num) {
                t.status = STATUS_USED;
                t.place = place;
                t.placeAddress = call.param("address");
            }
            return AccountsDomain.ok("核销成功");
        });
    }

    private static JsonObject detail(Backend.Call call) {
        JsonObject o = Backend.obj();
        o.add("oaird", ownTicket(call.uid(), call.id()).json(true));
        return o;
    }

    private static Ticket ownTicket(long uid, String ticketId) {
        Ticket t = tickets.get(ticketId);
        if (t == null || t.customerId != uid) {
            throw Backend.fail(2081, "券不存在");
        }
        return t;
    }

    /** A QR code of the text as a Base64 PNG, what the detail screens decode and show. */
    static String qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ discount coupons

    private static void couponRoutes() {
        // The customer's coupons in a state (0 unused, 1 used, 2 expired), by category or issuer, a page at a time.
        Backend.route("GET", "Coupon/Coupons", Backend.Auth.USER, call -> {
            String status = call.param("status") == null ? CouponsDomain.STATUS_UNUSED : call.param("status");
            String couponType = call.param("couponType");
            boolean allCategoryOnly = "1".equals(call.param("isAllCategory"));
            int page = Math.max(parseInt(call.param("pageNum"), 1), 1);
            int size = Math.max(parseInt(call.param("pageSize"), 10), 1);
            List<CouponsDomain.Owned> found = new ArrayList<>();
            for (CouponsDomain.Owned o : CouponsDomain.ownedBy(call.uid())) {
                // Every coupon here is usable in every category, so a category asked for matches them all.
                if (couponState(o).equals(status) && (couponType == null || couponType.equals(o.template.couponType))
                        && (!allCategoryOnly || allCategory(o.template))) {
                    found.add(0, o);
                }
            }
            JsonArray arr = new JsonArray();
            for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
                arr.add(found.get(i).json());
            }
            return arr;
        });

        // The unused coupons that fit (isUseable "1") or do not fit ("0") an order: its amount and, for a
        // merchant's order (couponType "1"), the merchant (extId).
        Backend.route("GET", "Coupon/UserableCoupons", Backend.Auth.USER, call -> {
            boolean merchantOrder = "1".equals(call.param("couponType"));
            String extId = call.param("extId");
            String amountText = call.param("amount");
            BigDecimal amount = amountText != null && amountText.matches("\\d+(\\.\\d+)?") ? new BigDecimal(amountText) : null;
            boolean wantUsable = !"0".equals(call.param("isUseable"));
            JsonArray arr = new JsonArray();
            for (CouponsDomain.Owned o : CouponsDomain.ownedBy(call.uid())) {
                if (!couponState(o).equals(CouponsDomain.STATUS_UNUSED)) {
                    continue;
                }
                CouponsDomain.Template t = o.template;
                boolean fits = (t.merchantId == null ? !merchantOrder : merchantOrder && t.merchantId.equals(extId))
                        && (amount == null || amount.compareTo(t.limitAmount) >= 0);
                if (fits == wantUsable) {
                    JsonObject j = o.json();
                    if (fits && amount != null) {
                        j.addProperty("realDiscountAmount", Backend.money(discountOf(t, amount)));
                    }
                    arr.add(j);
                }
            }
            return arr;
        });
    }

    static String couponState(CouponsDomain.Owned o) {
        if (o.status.equals(CouponsDomain.STATUS_UNUSED) && LocalDate.parse(o.endDate).isBefore(LocalDate.now())) {
            return COUPON_EXPIRED;
        }
        return o.status;
    }

    private static boolean allCategory(CouponsDomain.Template t) {
        return t.json(LocalDate.now().toString()).get("isAllCategory").getAsString().equals("1");
    }

    /** What the coupon takes off this amount: a fixed sum (at most the amount) or the proportion not paid. */
    static BigDecimal discountOf(CouponsDomain.Template t, BigDecimal amount) {
        if (t.discountType.equals("1")) {
            return t.discount.min(amount);
        }
        return amount.subtract(amount.multiply(t.discount)).setScale(2, RoundingMode.HALF_UP);
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
