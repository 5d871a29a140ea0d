package com.seldarel.xtretrofitlib.retrofitUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parts of one request. queryParams are the common parameters and go out as HTTP headers;
 * bodyParams (put / addParam) are the business fields: the URL query for GET and DELETE or when a
 * JSON body is set, form fields for POST and PUT. putJson sets a JSON body.
 */
public class RequestParams {

    /**
     * Values are kept as given and read back as text.
     */
    public static class ParamMap extends HashMap<String, Object> {
        @Override
        public String get(Object key) {
            Object value = super.get(key);
            return value == null ? null : value.toString();
        }
    }

    public final ParamMap queryParams = new ParamMap();
    public final ParamMap bodyParams = new ParamMap();

    private String jsonBody;

    public void put(String key, String value) {
        bodyParams.put(key, value);
    }

    public void addParam(String key, String value) {
        bodyParams.put(key, value);
    }

    public void putJson(JSONObject json) {
        jsonBody = json == null ? null : json.toString();
    }

    public void putJson(JSONArray json) {
        jsonBody = json == null ? null : json.toString();
    }

    public String getJsonBody() {
        return jsonBody;
    }

    @Override
    public String toString() {
        return "headers=" + queryParams + ", params=" + bodyParams + (jsonBody == null ? "" : ", json=" + jsonBody);
    }
}
