/*
 * Base for response beans. parseJson tokenizes a string; a top-level object first has its code,
 * message and timestamp copied into the common fields and is then passed to the subclass's
 * parseObject, while a top-level array goes through the parseJsonArray hook to parseArray.
 * newClass creates a subclass through its no-argument constructor and runs parseJson on it.
 * Extending BaseObservable lets data-binding layouts observe beans.
 */
package com.seldarel.xtlib_base.base;

import android.databinding.BaseObservable;

import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class XTBaseBean extends BaseObservable implements Serializable {

    private   String message; //获取网络请求回来信息信息
    private   int code; //获取网络请求回来状态码
    private String timestamp;

    public XTBaseBean() {

    }

    public XTBaseBean(int code, String message) {
        setCode(code);
        setMessage(message);
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    /**
     * Subclasses can override this to pre-process the object, and parseObject receives whatever it
     * returns. A null object leaves the fields unchanged.
     */
    public JSONObject parseJsonObject(JSONObject jo) {
        if (jo != null) {
            this.setCode(JsonUtils.getInt(jo, "code"));
            this.setMessage(JsonUtils.getString(jo, "message"));
            this.setTimestamp(JsonUtils.getString(jo,"timestamp"));
        }
        return jo;
    }



    public abstract void parseObject(JSONObject jo);


    /**
     * Example: newClass(SomeBean.class, "{\"code\":200,\"message\":\"ok\"}") builds the bean, sets
     * code 200 and message "ok", and then calls its parseObject. A reflection failure is logged
     * and null is returned. A class that does not extend XTBaseBean throws ClassCastException,
     * which is not caught.
     */
    public static <T> T newClass(Class<T> newClass, String args) {
        T newModel = null;
        try {
            newModel = newClass.newInstance();
            XTBaseBean an = (XTBaseBean) newModel;
            an.parseJson(args);
        } catch (InstantiationException | IllegalAccessException e) {
            LogUtils.logException(e);
        }
        return newModel;
    }

    public JSONArray parseJsonArray(JSONArray ja) {
        return ja;
    }

    public abstract void parseArray(JSONArray jsonArr);

    /**
     * A top-level value that is neither an object nor an array, such as a bare number, is ignored.
     * Malformed JSON is logged and leaves the bean unchanged.
     */
    public void parseJson(String arg) {
        try {

            JSONTokener jsonParser = new JSONTokener(arg);
            Object val = jsonParser.nextValue();
            if (val instanceof JSONObject) {
                JSONObject jo = parseJsonObject((JSONObject) val);
                parseObject(jo);
            } else if (val instanceof JSONArray) {
                JSONArray jo = parseJsonArray((JSONArray) val);
                parseArray(jo);
            }

        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
