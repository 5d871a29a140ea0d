/*
 * Collects identity-check input and builds the request JSON from it. The two image setters take a
 * file path, read the file, store its contents as Base64 text and delete the file. getJson then
 * puts the id card, phone, both images and a Base64-encoded name into one object. parseJson leaves
 * every field untouched, so the model is only filled through its setters.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.Base64Utils;
import com.seldarel.xtlib_utils.utils.FileUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XTCheckUserInfoModel extends XTBaseModel {

    private String frontIdCardStr = null;
    //手机号码
    private String phone = null;
    //身份证
    private String idCard = null;
    private String name = null;

    private String backIdCardStr = null;

    public String getFrontIdCardStr() {
        return frontIdCardStr;
    }

    public void setFrontIdCardStr(String path) {
        // An empty or null path clears the stored image. Otherwise the file is read, encoded and
        // then deleted, so the same path cannot be set again successfully. Any failure in reading,
        // encoding or deleting leaves the field null and logs the message, or "" when the
        // exception has none.
        if (StringUtils.isNotEmpty(path)){
            try {
                this.frontIdCardStr = Base64Utils.encode(FileUtils.readFile(path));
                FileUtils.deleteFile(path);
            } catch (Exception e) {
                this.frontIdCardStr = null;
                LogUtils.log(e.getMessage() != null ? e.getMessage() : "");
            }
        }else{
            this.frontIdCardStr = null;
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackIdCardStr() {
        return backIdCardStr;
    }

    /**
     * Same steps and failure handling as setFrontIdCardStr, applied to the back image.
     */
    public void setBackIdCardStr(String path) {
        if (StringUtils.isNotEmpty(path)){
            try {
                this.backIdCardStr = Base64Utils.encode(FileUtils.readFile(path));
                FileUtils.deleteFile(path);
            } catch (Exception e) {
                this.backIdCardStr = null;
                LogUtils.log(e.getMessage() != null ? e.getMessage() : "");
            }
        }else{
            this.backIdCardStr = null;
        }
    }

    @Override
    public void parseJson(JSONObject jsonObject) {

    }

    public JSONObject getJson(){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("idCard", getIdCard());
            jsonObject.put("phone", getPhone());
            jsonObject.put("frontIdCardStr", getFrontIdCardStr());
            // Only the name is encoded here; the image strings were already encoded by their
            // setters, and the other fields go in as set.
            jsonObject.put("name", Base64Utils.encode(getName()));
            jsonObject.put("backIdCardStr", getBackIdCardStr());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
