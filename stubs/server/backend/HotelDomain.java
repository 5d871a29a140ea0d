// Backend replacement server, hotel domain: cities (all, hot, located), hot places, brands, hotels with their
// rooms, rate plans and facilities, searched and filtered as the app asks; hotel orders priced from the nights
// and rooms, paid through the cashier (amountDue/paid), cancelled, deleted and listed by state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HotelDomain {

    /** Order states as the app reads them: 1 unpaid, 2 awaiting check-in, 5 checked in, 7 cancelled, 9 left. */
    static final String STATE_UNPAID = "1";
    static final String STATE_PAID = "2";
    static final String STATE_CHECKED_IN = "5";
    static final String STATE_CANCELLED = "7";
    static final String STATE_LEFT = "9";
    /** The longest stay one order takes, and how long an unpaid order waits for its payment. */
    static final int MAX_NIGHTS = 20;
    static final long PAY_MINUTES = 30;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter DAY_SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter NIGHT_SHOWN = DateTimeFormatter.ofPattern("MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class City {
        final String code;
        final String name;
        final String pinyin;
        final double lat;
        final double lon;
        final List<Place> places = new ArrayList<>();

        City(String code, String name, String pinyin, double lat, double lon) {
            this.code = code;
            this.name = name;
            this.pinyin = pinyin;
            this.lat = lat;
            this.lon = lon;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("code", code);
            o.addProperty("name", name);
            o.addProperty("firstChar", pinyin);
            return o;
        }
    }

    static final class Place {
        final String name;
        final double lat;
        final double lon;

        Place(String name, double lat, double lon) {
            this.name = name;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** A sellable plan of a room type: its own price a night, breakfast and cancellation rule. */
    static final class Plan {
        final String roomId;
        final String name;
        final String description;
        final int price;
        /** "1" free cancellation, "2" cancellation with a fee, "3" no cancellation. */
        final String refundRule;
        RoomType room;

        Plan(String roomId, String name, String description, int price, String refundRule) {
            this.roomId = roomId;
            this.name = name;
            this.description = description;
            this.price = price;
            this.refundRule = refundRule;
        }

        String refundText() {
            return "1".equals(refundRule) ? "免费取消" : "2".equals(refundRule) ? "付费取消" : "不可取消";
        }

        String refundRules() {
            if ("1".equals(refundRule)) {
                return "入住日18:00前可免费取消，全额退款。";
            }
            if ("2".equals(refundRule)) {
                return "入住日18:00前可取消，收取房费20%作为取消费。";
            }
            return "订单确认后不可取消。";
        }
    }

    static final class RoomType {
        final String roomTypeId;
        final String name;
        final String description;
        /** Rooms of this type the hotel sells each night. */
        final int rooms;
        final List<Plan> plans = new ArrayList<>();
        Hotel hotel;

        RoomType(String roomTypeId, String name, String description, int rooms) {
            this.roomTypeId = roomTypeId;
            this.name = name;
            this.description = description;
            this.rooms = rooms;
        }
    }

    static final class Hotel {
        final String hotelId;
        final String name;
        final City city;
        final Place zone;
        final String brandId;
        /** The level code the app filters on: 1 经济型, 5 二星及其他, 2 三星及舒适, 3 四星及高档, 4 五星及豪华. */
        final String category;
        final int stars;
        final double lat;
        final double lon;
        final String phone;
        final String renovationYear;
        final List<RoomType> roomTypes = new ArrayList<>();

        Hotel(String hotelId, String name, City city, Place zone, String brandId, String category, int stars,
              double lat, double lon, String phone, String renovationYear) {
            this.hotelId = hotelId;
            this.name = name;
            this.city = city;
            this.zone = zone;
            this.brandId = brandId;
            this.category = category;
            this.stars = stars;
            this.lat = lat;
            this.lon = lon;
            this.phone = phone;
            this.renovationYear = renovationYear;
        }

        String address() {
            return city.name + zone.name + "附近" + (Math.abs(hotelId.hashCode()) % 300 + 1) + "号";
        }

        int lowestPrice() {
            int low = Integer.MAX_VALUE;
            for (RoomType r : roomTypes) {
                for (Plan p : r.plans) {
                    low = Math.min(low, p.price);
                }
            }
            return low;
        }
    }

    static final class Order {
        final String hotelOrderId;
        final String orderNo;
        final long customerId;
        final Plan plan;
        final LocalDate arrival;
        final LocalDate departure;
        final int rooms;
        final List<String> occupants;
        final String mobile;
        final BigDecimal total;
        final LocalDateTime created = LocalDateTime.now();
        String state = STATE_UNPAID;
        boolean deleted;
        BigDecimal refund;

        Order(String hotelOrderId, String orderNo, long customerId, Plan plan, LocalDate arrival, LocalDate departure,
              int rooms, List<String> occupants, String mobile, BigDecimal total) {
            this.hotelOrderId = hotelOrderId;
            this.orderNo = orderNo;
            this.customerId = customerId;
            this.plan = plan;
            this.arrival = arrival;
            this.departure = departure;
            this.rooms = rooms;
            this.occupants = occupants;
            this.mobile = mobile;
            this.total = total;
        }

        int nights() {
            return (int) ChronoUnit.DAYS.between(arrival, departure);
        }

        /** Holds rooms unless cancelled; an unpaid order past its payment time lapses to cancelled. */
        boolean holdsRooms() {
            refreshState();
            return !STATE_CANCELLED.equals(state);
        }

        void refreshState() {
            LocalDate today = LocalDate.now();
            if (STATE_UNPAID.equals(state) && created.plusMinutes(PAY_MINUTES).isBefore(LocalDateTime.now())) {
                state = STATE_CANCELLED;
            } else if (STATE_PAID.equals(state) && today.isAfter(arrival)) {
                state = STATE_CHECKED_IN;
            }
            if (STATE_CHECKED_IN.equals(state) && !today.isBefore(departure)) {
                state = STATE_LEFT;
            }
        }

        String title() {
            return plan.room.hotel.name + " " + plan.name;
        }

        JsonObject json() {
            refreshState();
            Hotel h = plan.room.hotel;
            JsonObject o = Backend.obj();
            o.addProperty("hotelOrderId", hotelOrderId);
            o.addProperty("orderNo", orderNo);
            o.addProperty("orderState", state);
            o.addProperty("hotelId", h.hotelId);
            o.addProperty("hotelName", h.name);
            o.addProperty("hotelAddress", h.address());
            o.addProperty("productRoomName", plan.name);
            o.addProperty("roomCount", Integer.toString(rooms));
            o.addProperty("roomImage", Backend.imageUrl("hotel_room_" + plan.room.roomTypeId));
            o.addProperty("arrivalDate", arrival.format(DAY_SHOWN));
            o.addProperty("departureDate", departure.format(DAY_SHOWN));
            o.addProperty("nights", Integer.toString(nights()));
            o.addProperty("mobile", mobile);
            o.addProperty("totalCost", total.stripTrailingZeros().toPlainString());
            o.addProperty("orderTime", created.format(TIME));
            JsonArray names = new JsonArray();
            for (String n : occupants) {
                JsonObject one = Backend.obj();
                one.addProperty("name", n);
                names.add(one);
            }
            o.add("occupants", names);
            JsonObject cancel = Backend.obj();
            cancel.addProperty("title", "取消政策");
            cancel.addProperty("content", refund != null
                    ? plan.refundRules() + "已退款¥" + Backend.money(refund) + "。" : plan.refundRules());
            o.add("payForCancle", cancel);
            return o;
        }
    }

    private static final Map<String, City> cities = new LinkedHashMap<>();
    private static final List<String> hotCities = Arrays.asList("beijing_city", "shanghai_city", "guangzhou_city",
            "shenzhen_city", "hangzhou_city", "chengdu_city");
    private static final Map<String, String> brands = new LinkedHashMap<>();
    private static final Map<String, Hotel> hotels = new LinkedHashMap<>();
    private static final Map<String, Plan> plans = new LinkedHashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<String, Order> ordersByNo = new LinkedHashMap<>();
    private static long nextOrder = 1000001;

    private HotelDomain() {
    }

    // ------------------------------------------------------------------ the cashier's part

    /** What the cashier charges for a hotel payment order number; null when the number is no hotel order. */
    static BigDecimal amountDue(long uid, String orderNo) {
        Order o = ordersByNo.get(orderNo);
        if (o == null || o.customerId != uid) {
            return null;
        }
        o.refreshState();
        if (!STATE_UNPAID.equals(o.state)) {
            throw Backend.fail(3120, STATE_CANCELLED.equals(o.state) ? "订单已超时关闭，请重新预订" : "订单已支付");
        }
        return o.total;
    }

    /** The line the cashier and the bills show for a hotel payment order number. */
    static String title(String orderNo) {
        Order o = ordersByNo.get(orderNo);
        return o == null ? null : o.title();
    }

    /** The cashier took the money: the order now awaits check-in. */
    static void paid(long uid, String orderNo) {
        amountDue(uid, orderNo);
        Order o = ordersByNo.get(orderNo);
        o.state = STATE_PAID;
        o.refreshState();
        MessagesDomain.add(uid, "酒店预订成功", o.title() + "，" + o.arrival.format(DAY_SHOWN) + "入住，共"
                + o.nights() + "晚" + o.rooms + "间。", "1");
    }

    // ------------------------------------------------------------------ routes

    static void register() {
        seed();

        Backend.route("GET", "city/allcities", Backend.Auth.NONE, call -> {
            String name = call.param("cityName");
            JsonArray list = new JsonArray();
            for (City c : cities.values()) {
                if (name == null || c.name.contains(name) || c.pinyin.contains(name)) {
                    list.add(c.json());
                }
            }
            return list;
        });

        Backend.route("GET", "city/hotcities", Backend.Auth.NONE, call -> {
            JsonArray list = new JsonArray();
            for (String code : hotCities) {
                list.add(cities.get(code).json());
            }
            return list;
        });

        Backend.route("GET", "city/locatecity", Backend.Auth.NONE, call -> {
            double lon = number(call.need("longitude"), "longitude");
            double lat = number(call.need("latitude"), "latitude");
            City nearest = null;
            double best = Double.MAX_VALUE;
            for (City c : cities.values()) {
                double d = km(lat, lon, c.lat, c.lon);
                if (d < best) {
                    best = d;
                    nearest = c;
                }
            }
            if (nearest == null || best > 150) {
                throw Backend.fail(3001, "当前城市暂未开通酒店预订");
            }
            return nearest.json();
        });

        Backend.route("GET", "city/hotplaces", Backend.Auth.NONE, call -> {
            City city = city(call.need("cityCode"));
            JsonObject o = Backend.obj();
            o.addProperty("cityCode", city.code);
            JsonArray places = new JsonArray();
            for (Place p : city.places) {
                JsonObject one = Backend.obj();
                one.addProperty("placeName", p.name);
                places.add(one);
            }
            o.add("hotPlaces", places);
            return o;
        });

        Backend.route("GET", "hotel/hotelbrand", Backend.Auth.NONE, call -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> b : brands.entrySet()) {
                JsonObject o = Backend.obj();
                o.addProperty("brandId", b.getKey());
                o.addProperty("brandName", b.getValue());
                list.add(o);
            }
            return list;
        });

        Backend.route("GET", "hotel/hotels", Backend.Auth.NONE, HotelDomain::search);
        Backend.route("GET", "hotel/hotedetails", Backend.Auth.NONE, HotelDomain::details);
        Backend.route("GET", "hotel/hotelinfo/{id}", Backend.Auth.NONE, call -> info(hotel(call.id())));
        Backend.route("GET", "hotel/statementboforeorder", Backend.Auth.OPTIONAL, HotelDomain::statement);

        Backend.route("POST", "hotelorder/order", Backend.Auth.USER, HotelDomain::book);

        Backend.route("GET", "hotelorder/orders", Backend.Auth.USER, call -> {
            long uid = call.uid();
            Set<String> states = statesOf(call.param("state"));
            int page = Math.max(1, (int) number(orDefault(call.param("pageNo"), "1"), "pageNo"));
            int size = Math.max(1, (int) number(orDefault(call.param("pageSize"), "10"), "pageSize"));
            List<Order> mine = new ArrayList<>();
            for (Order o : orders.values()) {
                o.refreshState();
                if (o.customerId == uid && !o.deleted && (states == null || states.contains(o.state))) {
                    mine.add(o);
                }
            }
            mine.sort(Comparator.comparing((Order o) -> o.created).reversed());
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
                list.add(mine.get(i).json());
            }
            return list;
        });

        Backend.route("GET", "hotelorder/orderdetail", Backend.Auth.USER,
                call -> order(call, call.need("hotelOrderId")).json());

        Backend.route("*", "hotelorder/cancle/{id}", Backend.Auth.USER, call -> {
            Order o = order(call, call.id());
            if (!STATE_UNPAID.equals(o.state) && !STATE_PAID.equals(o.state)) {
                throw Backend.fail(3110, "当前订单状态不能取消");
            }
            if (STATE_PAID.equals(o.state)) {
                if ("3".equals(o.plan.refundRule)) {
                    throw Backend.fail(3111, "该订单不可取消");
                }
                o.refund = "2".equals(o.plan.refundRule)
                        ? o.total.multiply(new BigDecimal("0.8")) : o.total;
                CardsDomain.Card card = CardsDomain.eCard(o.customerId);
                if (card != null) {
                    card.bal = card.bal.add(o.refund);
                }
                MessagesDomain.add(o.customerId, "酒店订单已取消", o.title() + "，退款¥" + Backend.money(o.refund) + "。", "1");
            }
            o.state = STATE_CANCELLED;
            return AccountsDomain.ok("订单取消成功");
        });

        Backend.route("*", "hotelorder/del/{id}", Backend.Auth.USER, call -> {
            Order o = order(call, call.id());
            if (STATE_UNPAID.equals(o.state) || STATE_PAID.equals(o.state)) {
                throw Backend.fail(3112, "进行中的订单不能删除");
            }
            o.deleted = true;
            return AccountsDomain.ok("订单删除成功");
        });

        // Test side: a customer's login token by phone (the account is opened when new), and an order moved
        // to a state the calendar alone would take days to reach.
        Backend.admin("hotelToken", call -> {
            AccountsDomain.Customer c = AccountsDomain.byPhoneOf(call.need("phone"));
            if (c == null) {
                c = AccountsDomain.open(call.need("phone"));
            }
            JsonObject o = Backend.obj();
            o.addProperty("token", Backend.issueToken(c.id));
            return o;
        });
        Backend.admin("hotelOrderState", call -> {
            Order o = orders.get(call.need("hotelOrderId"));
            if (o == null) {
                throw Backend.fail(3113, "订单不存在");
            }
            o.state = call.need("state");
            return o.json();
        });
        Backend.admin("hotelOrders", call -> {
            JsonArray list = new JsonArray();
            for (Order o : orders.values()) {
                JsonObject one = o.json();
                one.addProperty("deleted", o.deleted);
                list.add(one);
            }
            return list;
        });
    }

    // ------------------------------------------------------------------ search

    private static Object search(Backend.Call call) {
        City city = city(call.need("cityCode"));
        // the stay is checked though every plan keeps one price a night
        stay(call);
        String key = call.param("key");
        Set<String> categories = split(call.param("category"));
        Set<String> brandIds = split(call.param("hotelBrand"));
        int low = (int) number(orDefault(call.param("lowestPrice"), "0"), "lowestPrice");
        int high = (int) number(orDefault(call.param("highestPrice"), "1000"), "highestPrice");
        Double userLat = optNumber(call.param("latitude"));
        Double userLon = optNumber(call.param("longitude"));
        boolean located = userLat != null && userLon != null;
        double radius = number(orDefault(call.param("radius"), "0"), "radius");
        Place center = null;
        String hotPosition = call.param("hotPosition");
        if (hotPosition != null) {
            for (Place p : city.places) {
                if (p.name.equals(hotPosition)) {
                    center = p;
                }
            }
        }
        String sort = orDefault(call.param("sortType"), located ? "1" : "2");
        int page = Math.max(1, (int) number(orDefault(call.param("pageNo"), "1"), "pageNo"));
        int size = Math.max(1, (int) number(orDefault(call.param("pageSize"), "10"), "pageSize"));

        List<Hotel> found = new ArrayList<>();
        for (Hotel h : hotels.values()) {
            if (h.city != city || (!brandIds.isEmpty() && !brandIds.contains(h.brandId))
                    || (!categories.isEmpty() && !categories.contains(h.category))) {
                continue;
            }
            if (key != null && !h.name.contains(key) && !h.zone.name.contains(key) && !h.address().contains(key)) {
                continue;
            }
            int price = h.lowestPrice();
            // 1000 is the slider's top: "1000+" sets no upper limit.
            if (price < low || (high < 1000 && price > high)) {
                continue;
            }
            if (radius > 0) {
                if (center != null && km(center.lat, center.lon, h.lat, h.lon) > radius) {
                    continue;
                }
                if (center == null && located && km(userLat, userLon, h.lat, h.lon) > radius) {
                    continue;
                }
            } else if (center != null && h.zone != center) {
                continue;
            }
            found.add(h);
        }
        Comparator<Hotel> byPrice = Comparator.comparingInt(Hotel::lowestPrice);
        if ("3".equals(sort)) {
            found.sort(byPrice.reversed());
        } else if ("1".equals(sort) && located) {
            found.sort(Comparator.comparingDouble(h -> km(userLat, userLon, h.lat, h.lon)));
        } else {
            found.sort(byPrice);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            Hotel h = found.get(i);
            JsonObject o = Backend.obj();
            o.addProperty("hotelId", h.hotelId);
            o.addProperty("hotelName", h.name);
            o.addProperty("hotelImage", Backend.imageUrl("hotel_" + h.hotelId));
            o.addProperty("starRate", Integer.toString(h.stars));
            o.addProperty("lowestPrice", Integer.toString(h.lowestPrice()));
            o.addProperty("businessZone", h.zone.name);
            if (located) {
                o.addProperty("distance", String.format("%.1f", km(userLat, userLon, h.lat, h.lon)));
            }
            list.add(o);
        }
        return list;
    }

    private static Object details(Backend.Call call) {
        Hotel h = hotel(call.need("hotelId"));
        LocalDate[] stay = stay(call);
        JsonObject o = Backend.obj();
        o.addProperty("hotelName", h.name);
        o.addProperty("address", h.address());
        o.addProperty("phone", h.phone);
        o.addProperty("businessZone", h.zone.name);
        o.addProperty("category", h.category);
        o.addProperty("starRate", Integer.toString(h.stars));
        o.addProperty("establishmentDate", "2010");
        o.addProperty("renovationDate", h.renovationYear);
        JsonArray images = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject one = Backend.obj();
            one.addProperty("imageUrl", Backend.imageUrl("hotel_" + h.hotelId + "_" + i));
            images.add(one);
        }
        o.add("thumbnailIdImage", images);
        JsonArray rooms = new JsonArray();
        for (RoomType r : h.roomTypes) {
            int left = remaining(r, stay[0], stay[1], null);
            JsonObject room = Backend.obj();
            room.addProperty("roomTypeId", r.roomTypeId);
            room.addProperty("roonName", r.name);
            room.addProperty("roomDescription", r.description);
            int low = Integer.MAX_VALUE;
            JsonArray prices = new JsonArray();
            for (Plan p : r.plans) {
                low = Math.min(low, p.price);
                JsonObject plan = Backend.obj();
                plan.addProperty("roomId", p.roomId);
                plan.addProperty("productRoomName", p.name);
                plan.addProperty("roomDescription", p.description);
                plan.addProperty("cost", Integer.toString(p.price));
                plan.addProperty("isSellOut", left > 0 ? "0" : "1");
                plan.addProperty("refundRuleType", p.refundRule);
                plan.addProperty("refundRuleTypeContent", p.refundText());
                plan.add("extraMessage", extraMessages(p));
                prices.add(plan);
            }
            room.addProperty("cost", Integer.toString(low));
            JsonArray roomImages = new JsonArray();
            JsonObject image = Backend.obj();
            image.addProperty("imageUrl", Backend.imageUrl("hotel_room_" + r.roomTypeId));
            roomImages.add(image);
            room.add("roomImages", roomImages);
            room.add("roomPriceInfos", prices);
            rooms.add(room);
        }
        o.add("rooms", rooms);
        return o;
    }

    private static Object info(Hotel h) {
        JsonObject o = Backend.obj();
        o.addProperty("thumbnailId", Backend.imageUrl("hotel_" + h.hotelId));
        JsonObject intro = Backend.obj();
        intro.addProperty("introEditor", h.name + "位于" + h.city.name + h.zone.name + "，交通便利。");
        intro.addProperty("description", "酒店提供舒适的客房与贴心的服务，适合商务与休闲出行。");
        int count = 0;
        for (RoomType r : h.roomTypes) {
            count += r.rooms;
        }
        intro.addProperty("roomCount", Integer.toString(count));
        intro.addProperty("renovationDate", h.renovationYear);
        o.add("hotelIntoduction", intro);
        JsonArray facilities = new JsonArray();
        facilities.add(facility("通用设施", h.stars >= 4 ? Arrays.asList("免费WiFi", "电梯", "停车场", "餐厅", "健身房", "游泳池")
                : Arrays.asList("免费WiFi", "电梯", "停车场")));
        facilities.add(facility("服务项目", Arrays.asList("24小时前台", "行李寄存", "叫醒服务")));
        o.add("hotelFacilities", facilities);
        return o;
    }

    private static Object statement(Backend.Call call) {
        Plan p = plan(call.need("roomId"));
        if (!p.room.hotel.hotelId.equals(call.need("hotelId"))) {
            throw Backend.fail(3101, "房型不存在");
        }
        LocalDate[] stay = stay(call);
        int left = remaining(p.room, stay[0], stay[1], null);
        if (left <= 0) {
            throw Backend.fail(3102, "该房型已订完，请选择其他房型");
        }
        int nights = (int) ChronoUnit.DAYS.between(stay[0], stay[1]);
        JsonObject o = Backend.obj();
        o.addProperty("hotelId", p.room.hotel.hotelId);
        o.addProperty("roomId", p.roomId);
        o.addProperty("roomTypeId", p.room.roomTypeId);
        o.addProperty("roomRemainingQuantity", Integer.toString(left));
        o.addProperty("totalCost", Integer.toString(p.price * nights));
        JsonArray rates = new JsonArray();
        for (LocalDate d = stay[0]; d.isBefore(stay[1]); d = d.plusDays(1)) {
            JsonObject night = Backend.obj();
            night.addProperty("date", d.format(NIGHT_SHOWN));
            night.addProperty("totalCost", Integer.toString(p.price));
            rates.add(night);
        }
        o.add("nightlyRates", rates);
        o.add("descriptions", extraMessages(p));
        return o;
    }

    private static Object book(Backend.Call call) {
        AccountsDomain.Customer customer = AccountsDomain.of(call);
        JsonElement body = call.json();
        if (body == null || !body.isJsonObject()) {
            throw Backend.fail(Backend.CODE_MISSING_PARAM, "缺少订单信息");
        }
        JsonObject in = body.getAsJsonObject();
        Plan p = plan(text(in, "ratePlanId"));
        if (!p.room.hotel.hotelId.equals(text(in, "hotelId"))
                || (text(in, "roomTypeId") != null && !p.room.roomTypeId.equals(text(in, "roomTypeId")))) {
            throw Backend.fail(3101, "房型不存在");
        }
        LocalDate arrival = day(text(in, "arrivalDate"), "arrivalDate");
        LocalDate departure = day(text(in, "departureDate"), "departureDate");
        checkStay(arrival, departure);
        int rooms;
        try {
            rooms = in.get("numberOfRooms").getAsInt();
        } catch (RuntimeException e) {
            throw Backend.fail(Backend.CODE_MISSING_PARAM, "缺少参数numberOfRooms");
        }
        int left = remaining(p.room, arrival, departure, null);
        if (rooms < 1 || rooms > left) {
            throw Backend.fail(3103, left <= 0 ? "该房型已订完，请选择其他房型" : "该房型最多可订" + left + "间");
        }
        List<String> occupants = new ArrayList<>();
        if (in.has("occupants") && in.get("occupants").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("occupants")) {
                String name = e.isJsonObject() ? text(e.getAsJsonObject(), "name") : null;
                if (name != null && !name.trim().isEmpty()) {
                    occupants.add(name.trim());
                }
            }
        }
        if (occupants.size() != rooms) {
            throw Backend.fail(3104, "请填写每间房的入住人姓名");
        }
        String mobile = text(in, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw Backend.fail(3105, "请输入正确的手机号");
        }
        int nights = (int) ChronoUnit.DAYS.between(arrival, departure);
        BigDecimal total = BigDecimal.valueOf((long) p.price * nights * rooms);
        BigDecimal asked;
        try {
            asked = new BigDecimal(text(in, "totalCost"));
        } catch (RuntimeException e) {
            throw Backend.fail(Backend.CODE_MISSING_PARAM, "缺少参数totalCost");
        }
        if (asked.compareTo(total) != 0) {
            throw Backend.fail(3106, "房价已变动，请重新预订");
        }
        long seq = nextOrder++;
        Order o = new Order("HO" + seq, "15" + LocalDate.now().format(DAY) + seq, customer.id, p, arrival, departure,
                rooms, occupants, mobile, total);
        orders.put(o.hotelOrderId, o);
        ordersByNo.put(o.orderNo, o);
        // The payment order number is what the cashier pays, here and from the order list alike
        // (XTOrderBean takes a hotelOrderId over orderId, so none is sent).
        JsonObject out = Backend.obj();
        out.addProperty("orderId", o.orderNo);
        out.addProperty("orderAmount", Backend.money(total));
        out.addProperty("createTime", o.created.atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
        out.addProperty("endTime", PAY_MINUTES * 60);
        return out;
    }

    // ------------------------------------------------------------------ rules

    /** Rooms of the type free on every night of the stay, the given order's own rooms aside. */
    private static int remaining(RoomType room, LocalDate arrival, LocalDate departure, Order except) {
        int left = room.rooms;
        for (LocalDate d = arrival; d.isBefore(departure); d = d.plusDays(1)) {
            int taken = 0;
            for (Order o : orders.values()) {
                if (o != except && o.plan.room == room && o.holdsRooms()
                        && !d.isBefore(o.arrival) && d.isBefore(o.departure)) {
                    taken += o.rooms;
                }
            }
            left = Math.min(left, room.rooms - taken);
        }
        return Math.max(left, 0);
    }

    private static LocalDate[] stay(Backend.Call call) {
        LocalDate arrival = day(call.need("arrivalDate"), "arrivalDate");
        LocalDate departure = day(call.need("departureDate"), "departureDate");
        checkStay(arrival, departure);
        return new LocalDate[]{arrival, departure};
    }

    private static void checkStay(LocalDate arrival, LocalDate departure) {
        if (arrival.isBefore(LocalDate.now())) {
            throw Backend.fail(3107, "入住日期不能早于今天");
        }
        long nights = ChronoUnit.DAYS.between(arrival, departure);
        if (nights < 1) {
            throw Backend.fail(3108, "离店日期须晚于入住日期");
        }
        if (nights > MAX_NIGHTS) {
            throw Backend.fail(3109, "最大入住天数为" + MAX_NIGHTS + "天");
        }
    }

    /** The app's tabs: none or "0" all, "1" unpaid, "2" awaiting check-in, "3" checked in. */
    private static Set<String> statesOf(String tab) {
        if (tab == null || "0".equals(tab) || "null".equals(tab)) {
            return null;
        }
        switch (tab) {
            case "1":
                return new HashSet<>(Arrays.asList(STATE_UNPAID));
            case "2":
                return new HashSet<>(Arrays.asList(STATE_PAID, "3", "4"));
            case "3":
                return new HashSet<>(Arrays.asList(STATE_CHECKED_IN, "8"));
            default:
                return new HashSet<>(Arrays.asList(tab));
        }
    }

    private static JsonArray extraMessages(Plan p) {
        JsonArray list = new JsonArray();
        list.add(message("取消规则", p.refundRules()));
        list.add(message("入住须知", "14:00后入住，次日12:00前退房。"));
        return list;
    }

    private static JsonObject message(String title, String content) {
        JsonObject o = Backend.obj();
        o.addProperty("title", title);
        o.addProperty("content", content);
        return o;
    }

    private static JsonObject facility(String title, List<String> names) {
        JsonObject o = Backend.obj();
        o.addProperty("title", title);
        JsonArray list = new JsonArray();
        for (String n : names) {
            list.add(n);
        }
        o.add("facilites", list);
        return o;
    }

    private static Order order(Backend.Call call, String hotelOrderId) {
        Order o = orders.get(hotelOrderId);
        if (o == null || o.deleted || o.customerId != call.uid()) {
            throw Backend.fail(3113, "订单不存在");
        }
        o.refreshState();
        return o;
    }

    private static City city(String code) {
        City c = cities.get(code);
        if (c == null) {
            throw Backend.fail(3002, "城市不存在");
        }
        return c;
    }

    private static Hotel hotel(String id) {
        Hotel h = hotels.get(id);
        if (h == null) {
            throw Backend.fail(3100, "酒店不存在");
        }
        return h;
    }

    private static Plan plan(String roomId) {
        Plan p = roomId == null ? null : plans.get(roomId);
        if (p == null) {
            throw Backend.fail(3101, "房型不存在");
        }
        return p;
    }

    private static LocalDate day(String text, String name) {
        if (text == null) {
            throw Backend.fail(Backend.CODE_MISSING_PARAM, "缺少参数" + name);
        }
        try {
            return LocalDate.parse(text.replace("-", ""), DAY);
        } catch (DateTimeParseException e) {
            throw Backend.fail(Backend.CODE_MISSING_PARAM, "日期格式有误：" + name);
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Set<String> split(String csv) {
        Set<String> set = new HashSet<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    set.add(s.trim());
                }
            }
        }
        return set;
    }

    private static String orDefault(String value, String def) {
        return value == null || "null".equals(value) ? def : value;
    }

    private static double number(String value, String name) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw Backend.fail(Backend.CODE_MISSING_PARAM, "参数有误：" + name);
        }
    }

    private static Double optNumber(String value) {
        try {
            return value == null ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ seed

    private static void seed() {
        city("beijing_city", "北京", "beijing", 39.9042, 116.4074,
                new Place("天安门", 39.9087, 116.3975), new Place("王府井", 39.9149, 116.4108),
                new Place("三里屯", 39.9334, 116.4543), new Place("中关村", 39.9835, 116.3162),
                new Place("北京西站", 39.8949, 116.3220));
        city("shanghai_city", "上海", "shanghai", 31.2304, 121.4737,
                new Place("外滩", 31.2400, 121.4900), new Place("陆家嘴", 31.2397, 121.4998),
                new Place("人民广场", 31.2317, 121.4726), new Place("虹桥火车站", 31.1945, 121.3204));
        city("guangzhou_city", "广州", "guangzhou", 23.1291, 113.2644,
                new Place("天河城", 23.1320, 113.3230), new Place("北京路", 23.1250, 113.2700),
                new Place("广州南站", 22.9890, 113.2690));
        city("shenzhen_city", "深圳", "shenzhen", 22.5431, 114.0579,
                new Place("华强北", 22.5460, 114.0850), new Place("深圳湾", 22.5170, 113.9490),
                new Place("罗湖口岸", 22.5330, 114.1180));
        city("hangzhou_city", "杭州", "hangzhou", 30.2741, 120.1551,
                new Place("西湖", 30.2590, 120.1490), new Place("武林广场", 30.2741, 120.1650),
                new Place("杭州东站", 30.2905, 120.2125));
        city("chengdu_city", "成都", "chengdu", 30.5728, 104.0668,
                new Place("春熙路", 30.6570, 104.0810), new Place("宽窄巷子", 30.6640, 104.0560));
        city("chongqing_city", "重庆", "chongqing", 29.5630, 106.5516,
                new Place("解放碑", 29.5570, 106.5770), new Place("洪崖洞", 29.5630, 106.5790));
        city("xian_city", "西安", "xian", 34.3416, 108.9398,
                new Place("钟楼", 34.2610, 108.9420), new Place("大雁塔", 34.2180, 108.9640));
        city("nanjing_city", "南京", "nanjing", 32.0603, 118.7969,
                new Place("新街口", 32.0420, 118.7840), new Place("夫子庙", 32.0200, 118.7890));
        city("wuhan_city", "武汉", "wuhan", 30.5928, 114.3055,
                new Place("江汉路", 30.5800, 114.2870), new Place("光谷", 30.5050, 114.4000));
        city("tianjin_city", "天津", "tianjin", 39.3434, 117.3616,
                new Place("滨江道", 39.1190, 117.1930), new Place("天津站", 39.1360, 117.2100));
        city("changsha_city", "长沙", "changsha", 28.2282, 112.9388,
                new Place("五一广场", 28.1960, 112.9770), new Place("橘子洲", 28.1830, 112.9580));
        city("xiamen_city", "厦门", "xiamen", 24.4798, 118.0894,
                new Place("中山路", 24.4560, 118.0800), new Place("鼓浪屿", 24.4470, 118.0660));
        city("qingdao_city", "青岛", "qingdao", 36.0671, 120.3826,
                new Place("五四广场", 36.0620, 120.3840), new Place("栈桥", 36.0600, 120.3200));
        city("dalian_city", "大连", "dalian", 38.9140, 121.6147,
                new Place("星海广场", 38.8780, 121.5880), new Place("中山广场", 38.9210, 121.6440));
        city("kunming_city", "昆明", "kunming", 25.0389, 102.7183,
                new Place("翠湖", 25.0490, 102.7060), new Place("南屏街", 25.0380, 102.7140));

        String[][] brandList = {{"b01", "如家"}, {"b02", "汉庭"}, {"b03", "7天"}, {"b04", "锦江之星"},
                {"b05", "全季"}, {"b06", "亚朵"}, {"b07", "希尔顿"}, {"b08", "万豪"}};
        for (String[] b : brandList) {
            brands.put(b[0], b[1]);
        }

        // brand, name, level code, stars, lowest price a night
        Object[][] kinds = {
                {"b01", "如家快捷酒店", "1", 2, 168},
                {"b05", "全季酒店", "2", 3, 328},
                {"b07", "希尔顿酒店", "4", 5, 899},
                {null, "宾馆", "5", 2, 128},
                {"b02", "汉庭酒店", "1", 2, 198},
                {"b06", "亚朵酒店", "3", 4, 458},
                {"b08", "万豪酒店", "4", 5, 1280},
                {"b03", "7天连锁酒店", "1", 2, 148},
                {"b04", "锦江之星", "1", 2, 178}};
        int n = 1;
        for (City c : cities.values()) {
            boolean big = c.code.equals("beijing_city") || c.code.equals("shanghai_city") || c.code.equals("hangzhou_city");
            int count = big ? kinds.length : 4;
            for (int i = 0; i < count; i++) {
                Object[] k = kinds[i];
                Place zone = c.places.get(i % c.places.size());
                double lat = zone.lat + ((i % 3) - 1) * 0.004;
                double lon = zone.lon + ((i % 2) == 0 ? 0.003 : -0.003);
                String id = String.format("%04d", n++);
                Hotel h = new Hotel(id, c.name + zone.name + k[1], c, zone, (String) k[0], (String) k[2], (int) k[3],
                        lat, lon, "010-6" + id + "888", Integer.toString(2014 + (i % 6)));
                rooms(h, (int) k[4]);
                hotels.put(id, h);
            }
        }
    }

    private static void city(String code, String name, String pinyin, double lat, double lon, Place... places) {
        City c = new City(code, name, pinyin, lat, lon);
        c.places.addAll(Arrays.asList(places));
        cities.put(code, c);
    }

    /** Every hotel sells a big-bed room, a twin room and a single room; budget guest houses have no single left. */
    private static void rooms(Hotel h, int base) {
        RoomType big = roomType(h, "R1", "大床房", "大床 25㎡ 有窗", 5);
        plan(big, "1", "大床房(无早)", "大床 无早 25㎡", base, "1");
        plan(big, "2", "大床房(含单早)", "大床 单早 25㎡", base + 30, "2");
        RoomType twin = roomType(h, "R2", "双床房", "双床 30㎡ 有窗", 3);
        plan(twin, "1", "双床房(含双早)", "双床 双早 30㎡", base + 60, "3");
        RoomType single = roomType(h, "R3", "单人间", "单人床 15㎡", "5".equals(h.category) ? 0 : 2);
        plan(single, "1", "单人间(无早)", "单人床 无早 15㎡", Math.max(base - 30, 60), "1");
    }

    private static RoomType roomType(Hotel h, String suffix, String name, String description, int count) {
        RoomType r = new RoomType(h.hotelId + suffix, name, description, count);
        r.hotel = h;
        h.roomTypes.add(r);
        return r;
    }

    private static void plan(RoomType r, String suffix, String name, String description, int price, String rule) {
        Plan p = new Plan(r.roomTypeId + "P" + suffix, name, description, price, rule);
        p.room = r;
        r.plans.add(p);
        plans.put(p.roomId, p);
    }
}
