/*
 * Describes a merchant read from JSON: id, name, address, telephone, category id and name, and
 * whether it has sub-merchants. parseJson fills all seven fields from one object and turns the
 * string flag into a boolean.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A merchant. hasChild: it has branch merchants listed under it.
 */
public class XTMerchantItemModel extends XTBaseModel {

    private String merchantId = null;
    private String merchantName = null;
    private String merchantAddress = null;
    private String telephone = null;
    private String categoryId = null;
    private String categoryName = null;
    /**
     * Defaults to false, so an object that was never parsed reports no children.
     */
    private boolean hasChild;

    @Override
    public void parseJson(JSONObject jsobj) {
        // Null input leaves everything as it was, hasChild included.
        if (jsobj != null) {
            setMerchantId(JsonUtils.getString(jsobj, "merchantId"));
            setMerchantName(JsonUtils.getString(jsobj, "merchantName"));
            setMerchantAddress(JsonUtils.getString(jsobj, "merchantAddress"));
            setTelephone(JsonUtils.getString(jsobj, "telephone"));
            setCategoryId(JsonUtils.getString(jsobj, "categoryId"));
            setCategoryName(JsonUtils.getString(jsobj, "categoryName"));
            String child = JsonUtils.getString(jsobj, "hasChild");
            // Only "1", or "true" in any letter case, gives true: "TRUE" is true, while "0",
            // "yes", an empty string or null give false. Both comparisons are called on the
            // literals, so a null never throws.
            setHasChild("1".equals(child) || "true".equalsIgnoreCase(child));
        }
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean hasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }
}
