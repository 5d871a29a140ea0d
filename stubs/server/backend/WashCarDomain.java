// Backend replacement server, car-wash domain: the wash products on sale (carWash/goods), the shops that take them
// by district and by distance from the location the app sends (carWash/shop/*), the car-wash home page and the
// product orders (carWash/order), paid through the cashier or a channel as orders of type 16.
// An order holds its car-wash ticket from the start (its ticketId goes back with the order), not usable until the
// order is paid; the tickets and their check records are MineDomain's vouchers (type 5, /_test/useTicket checks one).
// Coordinates are bd09ll; "0.0" (what the app sends without a fix) means no location.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WashCarDomain {

    static final int TYPE_CAR_WASH = 16;
    /** A ticket whose order is not paid yet: in no list, not usable. */
    static final int TICKET_PENDING = -1;
    /** How many shops the home page lists. */
    static final int HOME_SHOPS = 5;
    /** How far (km) from a district's centre a location still counts as in it. */
    static final double DISTRICT_RADIUS_KM = 30;

    private static final class District {
        final String code;
        final String name;
        final double lat;
        final double lng;

        District(String code, String name, double lat, double lng) {
            this.code = code;
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("districtCode", code);
            o.addProperty("districtName", name);
            return o;
        }
    }

    private static final class Shop {
        final String id;
        final String name;
        final String district;
        final String address;
        final String phone;
        final double lat;
        final double lng;

        Shop(String id, String name, String district, String address, String phone, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.district = district;
            this.address = address;
            this.phone = phone;
            this.lat = lat;
            this.lng = lng;
        }

        /** The shop as XTWashCarShopItemModel reads it; the distance only when the app sent a location. */
        JsonObject json(double[] from) {
            JsonObject o = Backend.obj();
            o.addProperty("shopId", id);
            o.addProperty("shopName", name);
            o.addProperty("shopAddress", address);
            o.addProperty("shopPhone", phone);
            o.addProperty("latitude", Double.toString(lat));
            o.addProperty("longitude", Double.toString(lng));
            o.addProperty("imgPath", Backend.imageUrl("washcar_shop_" + id));
            if (from != null) {
                o.addProperty("shopDistance", distanceText(km(from, this)));
            }
            return o;
        }
    }

    private static final class Goods {
        final String id;
        final String name;
        final String info;
        final String carType;
        final BigDecimal price;
        /** Washes one ticket of it holds, and for how many days. */
        final int washes;
        final int validDays;
        /** The shops that take it; empty for every shop. */
        final List<String> shops;

        Goods(String id, String name, String info, String carType, String price, int washes, int validDays, String... shops) {
            this.id = id;
            this.name = name;
            this.info = info;
            this.carType = carType;
            this.price = new BigDecimal(price);
            this.washes = washes;
            this.validDays = validDays;
            this.shops = Arrays.asList(shops);
        }

        boolean takenAt(Shop s) {
            return shops.isEmpty() || shops.contains(s.id);
        }

        int shopCount() {
            int n = 0;
            for (Shop s : shops()) {
                n += takenAt(s) ? 1 : 0;
            }
            return n;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("goodsId", id);
            o.addProperty("goodsName", name);
            o.addProperty("goodsInfo", info);
            o.addProperty("carTypeStr", carType);
            o.addProperty("price", Backend.money(price));
            o.addProperty("imgPath", Backend.imageUrl("washcar_goods_" + id));
            o.addProperty("shopCount", shopCount());
            o.addProperty("goodsInformHtmlUrl", informUrl() + "?goodsId=" + id);
            return o;
        }
    }

    private static final Map<String, District> districts = new LinkedHashMap<>();
    private static final Map<String, Shop> shops = new LinkedHashMap<>();
    private static final Map<String, Goods> goods = new LinkedHashMap<>();
    /** ticketId -> the product a car-wash order bought it with (gift tickets have none: every shop takes them). */
    private static final Map<String, Goods> ticketGoods = new HashMap<>();

    private WashCarDomain() {
    }

    static void register() {
        district("210102", "和平区", 41.7886, 123.4065);
        district("210103", "沈河区", 41.7962, 123.4495);
        district("210105", "皇姑区", 41.8245, 123.4412);
        district("210106", "铁西区", 41.8027, 123.3453);
        district("210112", "浑南区", 41.7147, 123.4496);
        shop(new Shop("S1", "新天洗车(太原街店)", "210102", "沈阳市和平区太原北街56号", "024-23410001", 41.7958, 123.4036));
        shop(new Shop("S2", "新天洗车(三好街店)", "210102", "沈阳市和平区三好街18号", "024-23410002", 41.7750, 123.4280));
        shop(new Shop("S3", "车之美汽车美容(中街店)", "210103", "沈阳市沈河区中街路120号", "024-24860003", 41.7993, 123.4601));
        shop(new Shop("S4", "洁易洗车(青年大街店)", "210103", "沈阳市沈河区青年大街205号", "024-24860004", 41.7905, 123.4410));
        shop(new Shop("S5", "爱车坊(北陵店)", "210105", "沈阳市皇姑区黄河南大街88号", "024-86120005", 41.8300, 123.4260));
        shop(new Shop("S6", "速洁车行(长江街店)", "210105", "沈阳市皇姑区长江街32号", "024-86120006", 41.8200, 123.4150));
        shop(new Shop("S7", "铁西汽车美容中心", "210106", "沈阳市铁西区兴华南街11号", "024-25810007", 41.7960, 123.3540));
        shop(new Shop("S8", "重工洗车(北二路店)", "210106", "沈阳市铁西区北二中路6号", "024-25810008", 41.8090, 123.3300));
        shop(new Shop("S9", "浑南精洗(奥体店)", "210112", "沈阳市浑南区浑南东路9号", "024-23780009", 41.7420, 123.4700));
        shop(new Shop("S10", "浑南快洗(全运路店)", "210112", "沈阳市浑南区全运路109号", "024-23780010", 41.7100, 123.4430));
        goods(new Goods("G1", "普通洗车(5座)", "外观清洗+内饰吸尘，单次", "5座轿车", "25.00", 1, 90));
        goods(new Goods("G2", "普通洗车(SUV/7座)", "外观清洗+内饰吸尘，单次", "SUV/MPV", "35.00", 1, 90,
                "S1", "S2", "S3", "S4", "S5", "S6", "S7", "S9"));
        goods(new Goods("G3", "精洗10次卡", "10次精致洗车，一年有效", "5座轿车", "220.00", 10, 365,
                "S1", "S3", "S5", "S7", "S9"));

        // The home page: banners, the customer's usable tickets, the products, and the shops nearest the location.
        Backend.route("GET", "carWash/home/homeInfo", Backend.Auth.OPTIONAL, call -> {
            double[] from = location(call);
            JsonObject o = Backend.obj();
            JsonArray banners = new JsonArray();
            banners.add(Backend.imageUrl("washcar_banner_1"));
            banners.add(Backend.imageUrl("washcar_banner_2"));
            o.add("bannerList", banners);
            o.addProperty("informHtmlUrl", informUrl());
            List<MineDomain.Ticket> usable = usableTickets(call.uidOrNull());
            o.addProperty("ticketCount", Integer.toString(usable.size()));
            if (!usable.isEmpty()) {
                o.addProperty("ticketId", usable.get(0).ticketId);
            }
            List<Shop> near = byDistance(shops(), from);
            if (from != null && !near.isEmpty()) {
                o.addProperty("nearestShopName", near.get(0).name);
                o.addProperty("nearsetShopDistance", distanceText(km(from, near.get(0))));
            }
            JsonArray goodsList = new JsonArray();
            for (Goods g : goods.values()) {
                goodsList.add(g.json());
            }
            o.add("carWashTicketGoodsList", goodsList);
            JsonArray shopList = new JsonArray();
            for (int i = 0; i < near.size() && i < HOME_SHOPS; i++) {
                shopList.add(near.get(i).json(from));
            }
            o.add("carWashShopList", shopList);
            return o;
        });

        Backend.route("GET", "carWash/goods/goodsInfo", Backend.Auth.NONE, call -> goodsOf(call.need("goodsId")).json());

        Backend.route("GET", "carWash/shop/nearestShopInfo", Backend.Auth.NONE, call -> {
            double[] from = location(call);
            if (from == null) {
                throw Backend.fail(2303, "无法获取您的位置");
            }
            return byDistance(shops(), from).get(0).json(from);
        });

        Backend.route("GET", "carWash/shop/districtList", Backend.Auth.NONE, call -> {
            JsonArray arr = new JsonArray();
            for (District d : districts.values()) {
                arr.add(d.json());
            }
            return arr;
        });

        // The district a location is in: the one whose centre is nearest, within DISTRICT_RADIUS_KM.
        Backend.route("GET", "carWash/shop/districtInfo", Backend.Auth.NONE, call -> {
            double[] from = location(call);
            District best = null;
            double bestKm = DISTRICT_RADIUS_KM;
            for (District d : districts.values()) {
                double k = from == null ? Double.MAX_VALUE : km(from, d.lat, d.lng);
                if (k <= bestKm) {
                    best = d;
                    bestKm = k;
                }
            }
            if (best == null) {
                throw Backend.fail(2304, "您所在的地区暂未开通洗车服务");
            }
            return best.json();
        });

        // The shops taking a product or a ticket, in a district, matching a keyword; nearest first when located.
        Backend.route("GET", "carWash/shop/shopList", Backend.Auth.NONE, call -> {
            double[] from = location(call);
            String district = call.param("districtCode");
            String keyword = call.param("keyword");
            Goods only = call.param("goodsId") != null ? goodsOf(call.param("goodsId")) : null;
            if (only == null && call.param("ticketId") != null) {
                only = ticketGoods.get(call.param("ticketId"));
            }
            List<Shop> found = new ArrayList<>();
            for (Shop s : shops()) {
                if ((district == null || district.equals(s.district))
                        && (keyword == null || s.name.contains(keyword) || s.address.contains(keyword))
                        && (only == null || only.takenAt(s))) {
                    found.add(s);
                }
            }
            JsonArray arr = new JsonArray();
            for (Shop s : byDistance(found, from)) {
                arr.add(s.json(from));
            }
            return arr;
        });

        // A product order (payType: the channel it will be paid with, "NEWSKY" for the cashier). Paid, its ticket
        // becomes usable in the customer's wallet.
        Backend.route("GET", "carWash/order", Backend.Auth.USER, call -> {
            long uid = call.uid();
            Goods g = goodsOf(call.need("goodId"));
            call.need("payType");
            PaymentDomain.Order o = PaymentDomain.createOrder(uid, TYPE_CAR_WASH, g.price, "爱洗车", g.name);
            MineDomain.Ticket t = MineDomain.issueTicket(uid, MineDomain.TICKET_CAR_WASH, g.name, g.price, g.validDays,
                    g.washes, o.orderId, null, g.shopCount());
            t.status = TICKET_PENDING;
            ticketGoods.put(t.ticketId, g);
            o.whenPaid = paid -> t.status = MineDomain.STATUS_UNUSED;
            JsonObject r = Backend.obj();
            r.addProperty("orderId", o.orderId);
            r.addProperty("orderAmount", Backend.money(o.amount));
            r.addProperty("createTime", o.createTime);
            r.addProperty("ticketId", t.ticketId);
            return r;
        });
    }

    private static void district(String code, String name, double lat, double lng) {
        districts.put(code, new District(code, name, lat, lng));
    }

    private static void shop(Shop s) {
        shops.put(s.id, s);
    }

    private static void goods(Goods g) {
        goods.put(g.id, g);
    }

    private static List<Shop> shops() {
        return new ArrayList<>(shops.values());
    }

    private static Goods goodsOf(String goodsId) {
        Goods g = goods.get(goodsId);
        if (g == null) {
            throw Backend.fail(2302, "商品不存在");
        }
        return g;
    }

    static String informUrl() {
        return Backend.baseUrl() + "h5/washcar/inform";
    }

    /** The customer's usable car-wash tickets, the one ending soonest first. */
    private static List<MineDomain.Ticket> usableTickets(Long uid) {
        List<MineDomain.Ticket> list = new ArrayList<>();
        if (uid != null) {
            for (MineDomain.Ticket t : MineDomain.ticketsOf(uid, MineDomain.TICKET_CAR_WASH)) {
                if (t.state() == MineDomain.STATUS_UNUSED) {
                    list.add(t);
                }
            }
        }
        list.sort(Comparator.comparingInt(t -> t.endDate == null ? Integer.MAX_VALUE : t.endTime()));
        return list;
    }

    /** The location the app sent as {lat, lng}; null without one (missing, unparsable or 0.0). */
    private static double[] location(Backend.Call call) {
        try {
            double lat = Double.parseDouble(call.param("latitude"));
            double lng = Double.parseDouble(call.param("longitude"));
            return lat == 0 && lng == 0 ? null : new double[]{lat, lng};
        } catch (NullPointerException | NumberFormatException notANumber) {
            return null;
        }
    }

    /** Nearest first when located, else in the shops' own order. */
    private static List<Shop> byDistance(List<Shop> list, double[] from) {
        List<Shop> sorted = new ArrayList<>(list);
        if (from != null) {
            sorted.sort(Comparator.comparingDouble(s -> km(from, s)));
        }
        return sorted;
    }

    private static double km(double[] from, Shop s) {
        return km(from, s.lat, s.lng);
    }

    /** Great-circle distance in km. */
    private static double km(double[] from, double lat, double lng) {
        double p1 = Math.toRadians(from[0]), p2 = Math.toRadians(lat);
        double dp = p2 - p1, dl = Math.toRadians(lng - from[1]);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }
}
