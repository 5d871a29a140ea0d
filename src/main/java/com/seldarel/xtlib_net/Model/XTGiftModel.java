/*
 * Holds gift details (a description, a gift flag and an H5 address string) that parseJson copies
 * from three keys of a JSON object, leaving every field unchanged when the object is null.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTGiftModel extends XTBaseModel {

    /**
     * These fields have no initializers, so each is null until parseJson or its setter runs.
     */
    private String giftDescribe;
    private String ifGift;
    private String h5Address;

    @Override
    public void parseJson(JSONObject jsonObject) {
        if(jsonObject!=null) {
            setGiftDescribe(JsonUtils.getString(jsonObject, "giftDescribe"));
            setIfGift(JsonUtils.getString(jsonObject, "ifGift"));
            setH5Address(JsonUtils.getString(jsonObject, "h5Address"));
        }
    }

    public String getGiftDescribe() {
        return giftDescribe;
    }

    public void setGiftDescribe(String giftDescribe) {
        this.giftDescribe = giftDescribe;
    }

    public String getIfGift() {
        return ifGift;
    }

    public void setIfGift(String ifGift) {
        this.ifGift = ifGift;
    }

    public String getH5Address() {
        return h5Address;
    }

    public void setH5Address(String h5Address) {
        this.h5Address = h5Address;
    }
}
