// Backend replacement server, address areas domain: the region tree (province, city, district, street) the
// address picker walks one level at a time (xtec/address/areaCode/{parent}).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AreasDomain {

    /** code -> name, in picker order. */
    private static final Map<String, String> names = new LinkedHashMap<>();
    /** code -> parent code ("" for a province). */
    private static final Map<String, String> parents = new LinkedHashMap<>();

    private AreasDomain() {
    }

    static String name(String code) {
        return names.get(code);
    }

    static String parent(String code) {
        return parents.get(code);
    }

    static void register() {
        area("210000", "辽宁省", "");
        area("210100", "沈阳市", "210000");
        area("210102", "和平区", "210100");
        area("210102001", "太原街街道", "210102");
        area("210102002", "南市场街道", "210102");
        area("210103", "沈河区", "210100");
        area("210105", "皇姑区", "210100");
        area("210200", "大连市", "210000");
        area("210202", "中山区", "210200");
        area("210203", "西岗区", "210200");
        area("110000", "北京市", "");
        area("110100", "北京市", "110000");
        area("110101", "东城区", "110100");
        area("110102", "西城区", "110100");
        area("310000", "上海市", "");
        area("310100", "上海市", "310000");
        area("310101", "黄浦区", "310100");
        area("310104", "徐汇区", "310100");
        area("440000", "广东省", "");
        area("440100", "广州市", "440000");
        area("440104", "越秀区", "440100");
        area("440106", "天河区", "440100");
        area("440300", "深圳市", "440000");
        area("440304", "福田区", "440300");
        area("440305", "南山区", "440300");

        // The children of an area; no parent (the app leaves "{format}" in the path) gives the provinces.
        // An empty list tells the picker the chosen area is the last level.
        Backend.route("GET", "xtec/address/areaCode/{id}", Backend.Auth.OPTIONAL, call -> {
            String parent = call.id();
            if (!parent.isEmpty() && !names.containsKey(parent)) {
                throw Backend.fail(2070, "地区不存在");
            }
            JsonArray arr = new JsonArray();
            for (String code : children(parent)) {
                JsonObject o = Backend.obj();
                o.addProperty("areaCode", code);
                o.addProperty("areaName", names.get(code));
                arr.add(o);
            }
            return arr;
        });
    }

    static List<String> children(String parent) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> e : parents.entrySet()) {
            if (e.getValue().equals(parent)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    private static void area(String code, String name, String parent) {
        names.put(code, name);
        parents.put(code, parent);
    }
}
