/*
 * Represents one socket message envelope: message id, merchant number, timestamp, template number,
 * signature and a nested "bizData" JSON object, plus a send status, a listener and a login flag
 * that are never read from or written to JSON. parseJson tokenizes a string and passes an object
 * to parseObject, which stores the envelope fields and keeps bizData as raw JSON in dataJson.
 * newModelClass then turns that JSON into a typed model. toJsonObject works the other way: it sets
 * the time, id and merchant number before it writes the envelope.
 */
package com.seldarel.xtlib_net.Bean;

import android.databinding.BaseObservable;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_net.model.Model;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class XTSocketBaseBean extends BaseObservable implements Serializable {

    /**
     * The constructor sets ENone; any other state comes only through setStatus.
     */
    private TPacketStatus status ;

    private Model sendListener ;

    private String templateNo ;

    private String  timeStamp ;

    /**
     * Holds the typed model created by newModelClass; toJsonObject does not write this field and
     * writes dataJson instead.
     */
    private Object bizData ; //数据内容

    private String           msgId       ;

    private String           sign        ;
    private boolean login;
    private String           mchNo       ;

    public TPacketStatus getStatus() {
        return status;
    }

    public void setStatus(TPacketStatus status) {
        this.status = status;
    }

    public Model getSendListener() {
        return sendListener;
    }

    public void setSendListener(Model sendListener) {
        this.sendListener = sendListener;
    }
    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public XTSocketBaseBean() {
        setStatus(TPacketStatus.ENone) ;
    }

    public enum TPacketStatus{
        ENone,
        EBegin,
        EEnd,
        ECancel,
        ETimerOut,
        ESuccess
    }

    public String getTemplateNo() {
        return templateNo;
    }

    public void setTemplateNo(String templateNo) {
        this.templateNo = templateNo;
    }

    public String getTimeStamp() { return timeStamp; }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Object getBizData() {
        return bizData;
    }

    public void setBizData(Object bizData) {
        this.bizData = bizData;
    }

    public String getMchNo() {
        return mchNo;
    }

    public void setMchNo(String mchNo) {
        this.mchNo = mchNo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void parseObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            setMsgId(JsonUtils.getString(jsonObject, "msgId"));
            setMchNo(JsonUtils.getString(jsonObject, "mchNo"));
            // The timestamp is read as a number and stored as its string form, which toJsonObject
            // later parses back with Integer.valueOf.
            setTimeStamp(JsonUtils.getInt(jsonObject, "timeStamp")+"");
            setTemplateNo(JsonUtils.getString(jsonObject, "templateNo"));
            setSign(JsonUtils.getString(jsonObject,"sign"));
            // bizData is kept as raw JSON; call newModelClass after this to get a typed model.
            setDataJson(JsonUtils.getObject(jsonObject, "bizData"));
        }
    }

    /*
    新建业务数据模型类
 */
    public <T extends XTBaseModel> T newModelClass(Class<T> tClass) {
        T model = null;
        try {
            model = tClass.newInstance();
            setBizData(model);
            model.parseJson(getDataJson());

        } catch (IllegalAccessException e) {
            LogUtils.logException(e);
        } catch (java.lang.InstantiationException e) {
            LogUtils.logException(e);
        }
        return model;
    }


    public void parseArray(JSONArray jsonArray) {

    }



    public void parseJson(String json) {
        Object object = null;
        try {
            // nextValue reads only the first JSON value. An object goes to parseObject and an
            // array goes to parseArray, which does nothing here; any other value, such as a plain
            // string or number, is dropped. Malformed text is logged, not thrown.
            object = new JSONTokener(json).nextValue();
            if (object instanceof JSONObject) {
                parseObject((JSONObject) object);
            } else if (object instanceof JSONArray) {
                parseArray((JSONArray)object);
            }
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }


    public JSONObject getDataJson() {
        return dataJson;
    }

    public void setDataJson(JSONObject dataJson) {
        this.dataJson = dataJson;
    }

    private JSONObject dataJson;

    public JSONObject toJsonObject() {

        JSONObject jsonObject = new JSONObject();
        // Every call replaces the timestamp with the current time in whole seconds; for example,
        // 12,345 ms gives "12".
        setTimeStamp(System.currentTimeMillis()/1000L+"");
        // An id that is already set is kept, so resending the same bean reuses it; a fresh random
        // UUID is made only when StringUtils.isNotEmpty rejects the current id.
        if(!StringUtils.isNotEmpty(getMsgId())){
            setMsgId(UUID.randomUUID().toString());
        }
        // The merchant number is overwritten with a fixed value on every call, so a value from
        // setMchNo or parseObject is never sent.
        setMchNo("121212");

        try {
            jsonObject.put("msgId", getMsgId());
            jsonObject.put("mchNo", getMchNo());
            jsonObject.put("timeStamp",Integer.valueOf(getTimeStamp()) );
            jsonObject.put("templateNo",getTemplateNo());
            jsonObject.put("sign",getSign());

            // The payload comes from dataJson, so outgoing business data must be set with
            // setDataJson; a model placed in bizData is not serialized.
            jsonObject.put("bizData",getDataJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
