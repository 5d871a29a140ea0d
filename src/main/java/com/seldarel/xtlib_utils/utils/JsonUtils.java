/*
 * Every getter goes through get, which turns a null object, a null key, an absent key and JSON
 * null all into null. Each typed getter then accepts only fitting value types and falls back to
 * its default otherwise. Numeric getters also accept numeric strings.
 */
package com.seldarel.xtlib_utils.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.math.BigDecimal;

/**
 * Null-safe readers for org.json. A missing key, a JSON null or a value of another type gives ""
 * for strings, 0 for int, and null for the object types.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    /** True when the text is a JSON object or array. */
    public static boolean isJson(String text) {
        // Blank or whitespace-only text is not JSON.
        if (text == null || text.trim().length() == 0) {
            return false;
        }
        try {
            // Only the first value is parsed and text after it is not examined. A plain scalar
            // such as "42" parses but gives false.
            Object value = new JSONTokener(text.trim()).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }

    public static String getString(JSONObject json, String key) {
        Object value = get(json, key);
        // Any non-null value is turned into text, so the number 5 gives "5" and a nested object
        // gives its JSON text.
        return value == null ? "" : value.toString();
    }

    public static int getInt(JSONObject json, String key) {
        Integer value = getInteger(json, key);
        return value == null ? 0 : value;
    }

    public static Integer getInteger(JSONObject json, String key) {
        Object value = get(json, key);
        if (value instanceof Number) {
            // intValue drops the fraction, so 3.9 gives 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Numeric strings go through BigDecimal, so " 12.7 " gives 12 and "abc" gives
                // null.
                return new BigDecimal(((String) value).trim()).intValue();
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static BigDecimal getDecimal(JSONObject json, String key) {
        Object value = get(json, key);
        if (value instanceof Number || value instanceof String) {
            try {
                return new BigDecimal(value.toString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static JSONObject getObject(JSONObject json, String key) {
        Object value = get(json, key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public static JSONArray getArray(JSONObject json, String key) {
        Object value = get(json, key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public static JSONObject getObjectAt(JSONArray array, int index) {
        if (array == null) {
            return null;
        }
        // opt returns null for an index out of range, so any index can be passed.
        Object value = array.opt(index);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    private static Object get(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        Object value = json.opt(key);
        // JSONObject.NULL is a marker object, not null, so it is turned into null here and every
        // getter treats it like an absent key.
        return value == JSONObject.NULL ? null : value;
    }
}
