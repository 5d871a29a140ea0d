// Backend replacement server, home domain: version check, home page data and card balance, banners,
// the activity list and pages, feedback.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class HomeDomain {

    /** One tile of the home page: banners, middle layer and recommend strip share this shape. */
    private static final class Tile {
        final String title;
        final String describe;
        final String image;
        final String hUrl;

        Tile(String title, String describe, String image, String hUrl) {
            this.title = title;
            this.describe = describe;
            this.image = image;
            this.hUrl = hUrl;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("title", title);
            o.addProperty("describe", describe);
            o.addProperty("imgUrl", Backend.imageUrl(image));
            o.addProperty("hUrl", hUrl);
            o.addProperty("fontColor", "#333333");
            return o;
        }
    }

    private static final class Activity {
        final String id;
        final String name;
        final String jumpPath;
        final long start;
        final long end;

        Activity(String id, String name, String jumpPath, long start, long end) {
            this.id = id;
            this.name = name;
            this.jumpPath = jumpPath;
            this.start = start;
            this.end = end;
        }
    }

    private static final class Feedback {
        final long customerId;
        final String content;
        final String channel;
        final long time = Backend.nowSeconds();

        Feedback(long customerId, String content, String channel) {
            this.customerId = customerId;
            this.content = content;
            this.channel = channel;
        }
    }

    private static final List<Tile> banners = new ArrayList<>();
    private static final List<Tile> middleLayer = new ArrayList<>();
    private static final List<Tile> recommend = new ArrayList<>();
    private static final List<String[]> films = new ArrayList<>();
    private static final List<Activity> activities = new ArrayList<>();
    private static final List<Feedback> feedbacks = new ArrayList<>();

    private HomeDomain() {
    }

    static void register() {
        banners.add(new Tile("特惠加油", "加油立享折扣", "banner_oil", "app://oil"));
        banners.add(new Tile("话费充值", "充话费 省时省心", "banner_phone", "app://phone"));
        banners.add(new Tile("爱洗车", "洗车券限时购", "banner_carwash", "app://carwash"));
        // The pages that only a link opens: credit cards, the JD mall, plane tickets, a campaign and a plain web page.
        banners.add(new Tile("信用卡申请", "热门银行 在线办卡", "banner_credit", "app://credit"));
        banners.add(new Tile("京东馆", "正品好物", "banner_jd", "app://jd"));
        banners.add(new Tile("特价机票", "机票低至3折", "banner_plane", "app://planeticket"));
        banners.add(new Tile("新人加油礼", "活动专区", "banner_campaign", "app://activity?url=" + activityPage("E1001")));
        banners.add(new Tile("春季洗车节", "往期活动回顾", "banner_web", activityPage("E1000")));
        middleLayer.add(new Tile("生活缴费", "水电燃气", "middle_life", "app://lifepayment"));
        middleLayer.add(new Tile("车辆违章", "查询缴纳", "middle_car", "app://carillegal"));
        middleLayer.add(new Tile("酒店预订", "全国酒店", "middle_hotel", "app://hotel"));
        recommend.add(new Tile("在线购券", "电子券在线买", "recommend_tickets", "app://tickets"));
        films.add(new String[]{"F1001", "星际旅途"});
        films.add(new String[]{"F1002", "小城故事"});
        long now = Backend.nowSeconds();
        activities.add(new Activity("E1001", "新人加油礼", "app://oil", now - 86400, now + 90 * 86400L));
        activities.add(new Activity("E1000", "春季洗车节", "app://carwash", now - 200 * 86400L, now - 100 * 86400L));

        // The latest version of the app (type 1 Android, application 0); the app compares versionCode itself.
        Backend.route("*", "Versions", Backend.Auth.NONE, call -> {
            String type = call.need("type");
            String application = call.param("application");
            if (!type.equals("1") || !(application == null || application.equals("0"))) {
                throw Backend.fail(2060, "没有该应用的版本信息");
            }
            JsonObject o = Backend.obj();
            int code = Integer.parseInt(Backend.setting("versionCode", "1"));
            o.addProperty("versionCode", code);
            o.addProperty("versionName", Backend.setting("versionName", "1.0"));
            o.addProperty("updateurl", Backend.setting("versionUrl", Backend.baseUrl() + "download/app-" + code + ".apk"));
            o.addProperty("logs", Backend.setting("versionLogs", "修复已知问题"));
            o.addProperty("isForceUpdate", Backend.setting("forceUpdate", "0"));
            return o;
        });

        Backend.route("GET", "NewApp/HomePageInfo", Backend.Auth.OPTIONAL, call -> {
            JsonObject o = Backend.obj();
            Long uid = call.uidOrNull();
            CardsDomain.Card card = uid == null ? null : CardsDomain.eCard(uid);
            if (card != null) {
                o.addProperty("bal", Backend.money(card.bal));
            }
            o.add("homeBannerList", tiles(banners));
            o.add("recommendList", tiles(recommend));
            o.add("middleLayerList", tiles(middleLayer));
            JsonArray filmArray = new JsonArray();
            for (String[] f : films) {
                JsonObject film = Backend.obj();
                film.addProperty("filmId", f[0]);
                film.addProperty("filmName", f[1]);
                film.addProperty("imgUrl", Backend.imageUrl("film_" + f[0]));
                filmArray.add(film);
            }
            o.add("homeFilm", filmArray);
            return o;
        });

        Backend.route("GET", "NewApp/HomeCardBalance", Backend.Auth.USER, call -> {
            CardsDomain.Card card = CardsDomain.eCard(call.uid());
            JsonObject o = Backend.obj();
            o.addProperty("bal", Backend.money(card == null ? BigDecimal.ZERO : card.bal));
            return o;
        });

        Backend.route("GET", "Banners", Backend.Auth.NONE, call -> tiles(banners));

        // Activities running now.
        Backend.route("GET", "activity/getActivityInfo", Backend.Auth.OPTIONAL, call -> {
            long time = Backend.nowSeconds();
            JsonArray arr = new JsonArray();
            for (Activity a : activities) {
                if (a.start <= time && time < a.end) {
                    JsonObject o = Backend.obj();
                    o.addProperty("eventsId", a.id);
                    o.addProperty("eventsName", a.name);
                    o.addProperty("iconImgUrl", Backend.imageUrl("activity_" + a.id));
                    o.addProperty("jumpPath", a.jumpPath);
                    arr.add(o);
                }
            }
            return arr;
        });

        // An activity's web page, running or past.
        Backend.route("GET", "activity/page/{id}", Backend.Auth.OPTIONAL, Backend.SignMode.NONE, call -> {
            for (Activity a : activities) {
                if (a.id.equals(call.id())) {
                    JsonObject o = Backend.obj();
                    o.addProperty("title", a.name);
                    o.addProperty("start", a.start);
                    o.addProperty("end", a.end);
                    o.addProperty("running", a.start <= Backend.nowSeconds() && Backend.nowSeconds() < a.end);
                    return o;
                }
            }
            throw Backend.fail(2301, "页面不存在");
        });

        // Feedback comes as a JSON body {content, channel}.
        Backend.route("*", "FeedBacks", Backend.Auth.USER, call -> {
            JsonElement body = call.json();
            String content = call.param("content");
            String channel = call.param("channel");
            if (body != null && body.isJsonObject()) {
                JsonObject b = body.getAsJsonObject();
                content = b.has("content") && !b.get("content").isJsonNull() ? b.get("content").getAsString() : content;
                channel = b.has("channel") && !b.get("channel").isJsonNull() ? b.get("channel").getAsString() : channel;
            }
            if (content == null || content.trim().isEmpty()) {
                throw Backend.fail(2020, "请输入反馈内容");
            }
            if (content.length() > 500) {
                throw Backend.fail(2020, "反馈内容不能超过500字");
            }
            feedbacks.add(new Feedback(call.uid(), content.trim(), channel));
            return AccountsDomain.ok("提交成功");
        });
        Backend.admin("feedbacks", call -> {
            JsonArray arr = new JsonArray();
            for (Feedback f : feedbacks) {
                JsonObject o = Backend.obj();
                o.addProperty("customerId", f.customerId);
                o.addProperty("content", f.content);
                o.addProperty("channel", f.channel);
                o.addProperty("time", f.time);
                arr.add(o);
            }
            return arr;
        });
    }

    private static String activityPage(String id) {
        return Backend.baseUrl() + "v1/activity/page/" + id;
    }

    private static JsonArray tiles(List<Tile> list) {
        JsonArray arr = new JsonArray();
        for (Tile t : list) {
            arr.add(t.json());
        }
        return arr;
    }
}
