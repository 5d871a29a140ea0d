// Backend replacement server, merchant directory domain: the merchant categories (a tree: a category with
// sub-categories opens a grid of them), the cities and districts merchants are in (merchant/Citys, names from
// AreasDomain), and the merchants themselves with their branches (merchant/Center): by keyword, city, district and
// category (a category takes in its sub-categories), paged, with the sub-categories of the category asked for
// ("types"; the top categories when none) and the number found ("count"). A merchant with branches lists them
// under parentId; the list without parentId holds no branches.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MerchantDomain {

    static final class Category {
        final String id;
        final String name;
        final String parentId;

        Category(String id, String name, String parentId) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
        }

        boolean hasChild() {
            for (Category c : categories.values()) {
                if (id.equals(c.parentId)) {
                    return true;
                }
            }
            return false;
        }

        /** This category or one under it. */
        boolean covers(String categoryId) {
            for (Category c = categories.get(categoryId); c != null; c = categories.get(c.parentId)) {
                if (c.id.equals(id)) {
                    return true;
                }
            }
            return false;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("categoryId", id);
            o.addProperty("categoryName", name);
            o.addProperty("imgUrl", Backend.imageUrl("category_" + id));
            o.addProperty("hasChild", hasChild() ? "1" : "0");
            return o;
        }
    }

    static final class Merchant {
        final String id;
        final String name;
        final String address;
        final String telephone;
        final String categoryId;
        final String cityId;
        final String regionId;
        final String parentId;

        Merchant(String id, String name, String address, String telephone, String categoryId, String regionId, String parentId) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.telephone = telephone;
            this.categoryId = categoryId;
            this.regionId = regionId;
            this.cityId = AreasDomain.parent(regionId);
            this.parentId = parentId;
        }

        boolean hasChild() {
            for (Merchant m : merchants.values()) {
                if (id.equals(m.parentId)) {
                    return true;
                }
            }
            return false;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("merchantId", id);
            o.addProperty("merchantName", name);
            o.addProperty("merchantAddress", AreasDomain.name(cityId) + AreasDomain.name(regionId) + address);
            o.addProperty("telephone", telephone);
            o.addProperty("categoryId", categoryId);
            o.addProperty("categoryName", categories.get(categoryId).name);
            o.addProperty("hasChild", hasChild() ? "1" : "0");
            return o;
        }
    }

    /** The cities merchants are in, each with its districts (AreasDomain codes). */
    private static final Map<String, String[]> CITIES = new LinkedHashMap<>();
    private static final Map<String, Category> categories = new LinkedHashMap<>();
    private static final Map<String, Merchant> merchants = new LinkedHashMap<>();

    private MerchantDomain() {
    }

    /** The cities with their districts, as merchant/Citys answers (also the delivery address picker's). */
    static Map<String, String[]> cities() {
        return CITIES;
    }

    static void register() {
        CITIES.put("210100", new String[]{"210102", "210103", "210105"});
        CITIES.put("210200", new String[]{"210202", "210203"});

        category("1", "美食", null);
        category("11", "中餐", "1");
        category("12", "西餐", "1");
        category("121", "牛排", "12");
        category("122", "披萨", "12");
        category("13", "快餐", "1");
        category("2", "购物", null);
        category("21", "超市", "2");
        category("22", "百货", "2");
        category("3", "休闲娱乐", null);
        category("4", "酒店", null);
        category("5", "汽车服务", null);
        category("6", "生活服务", null);

        merchant("M1001", "老边饺子馆", "中街路208号", "024-24865711", "11", "210103", null);
        merchant("M1002", "老边饺子馆(太原街店)", "太原北街12号", "024-23416688", "11", "210102", "M1001");
        merchant("M1003", "老边饺子馆(北陵店)", "崇山中路33号", "024-86121234", "11", "210105", "M1001");
        merchant("M1004", "鹿鸣春", "北四马路1号", "024-22823456", "11", "210102", null);
        merchant("M1005", "王品牛排", "青年大街219号", "024-31205566", "121", "210103", null);
        merchant("M1006", "必胜客(中山店)", "中山路88号", "0411-82651234", "122", "210202", null);
        merchant("M1007", "老四季抻面", "北市场街5号", "024-22850011", "13", "210102", null);
        merchant("M1008", "家乐福超市", "青年大街288号", "", "21", "210103", null);
        merchant("M1009", "家乐福超市(西岗店)", "长春路9号", "0411-83601111", "21", "210203", "M1008");
        merchant("M1010", "中兴商业大厦", "太原北街86号", "024-23838888", "22", "210102", null);
        merchant("M1011", "万达影城", "北一路100号", "024-86256789", "3", "210105", null);
        merchant("M1012", "凯宾斯基饭店", "青年大街109号", "024-22988888", "4", "210103", null);
        merchant("M1013", "途虎养车工场店", "黄河南大街77号", "024-86789900", "5", "210105", null);
        merchant("M1014", "大连港湾洗衣", "人民路15号", "0411-82800001", "6", "210202", null);

        // Merchants: by keyword (merchantName), city (cityId), district (regionId), category with its sub-categories,
        // the branches of one merchant (parentId); page and pageSize (1-based, 10 a page).
        Backend.route("GET", "merchant/Center", Backend.Auth.OPTIONAL, call -> {
            String keyword = call.param("merchantName");
            String cityId = call.param("cityId");
            String regionId = call.param("regionId");
            String categoryId = call.param("categoryId");
            String parentId = call.param("parentId");
            int page = Math.max(1, OrdersDomain.intOf(call.param("page"), 1));
            int size = Math.max(1, OrdersDomain.intOf(call.param("pageSize"), 10));
            Category category = categoryId == null ? null : categories.get(categoryId);
            if (categoryId != null && category == null) {
                throw Backend.fail(3101, "商户分类不存在");
            }
            List<Merchant> found = new ArrayList<>();
            for (Merchant m : merchants.values()) {
                boolean under = parentId == null ? m.parentId == null : parentId.equals(m.parentId);
                if (under && (keyword == null || m.name.contains(keyword))
                        && (cityId == null || cityId.equals(m.cityId))
                        && (regionId == null || regionId.equals(m.regionId))
                        && (category == null || category.covers(m.categoryId))) {
                    found.add(m);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                list.add(found.get(i).json());
            }
            JsonArray types = new JsonArray();
            for (Category c : categories.values()) {
                if (category == null ? c.parentId == null : category.id.equals(c.parentId)) {
                    types.add(c.json());
                }
            }
            JsonObject r = Backend.obj();
            r.addProperty("count", found.size());
            r.add("merchantInfos", list);
            r.add("types", types);
            return r;
        });

        // The cities with merchants and their districts.
        Backend.route("GET", "merchant/Citys", Backend.Auth.OPTIONAL, call -> {
            JsonArray arr = new JsonArray();
            for (Map.Entry<String, String[]> e : CITIES.entrySet()) {
                JsonObject city = Backend.obj();
                city.addProperty("cityId", e.getKey());
                city.addProperty("cityName", AreasDomain.name(e.getKey()));
                JsonArray regions = new JsonArray();
                for (String region : e.getValue()) {
                    JsonObject r = Backend.obj();
                    r.addProperty("regionId", region);
                    r.addProperty("regionName", AreasDomain.name(region));
                    regions.add(r);
                }
                city.add("regionInfos", regions);
                arr.add(city);
            }
            return arr;
        });
    }

    private static void category(String id, String name, String parentId) {
        categories.put(id, new Category(id, name, parentId));
    }

    private static void merchant(String id, String name, String address, String telephone, String categoryId,
                                 String regionId, String parentId) {
        merchants.put(id, new Merchant(id, name, address, telephone, categoryId, regionId, parentId));
    }
}
