/*
 * Represents a merchant category that is also a picker entry: setting its id or name sets the
 * picker id or name through the parent's setters too. parseJson reads the id, name, image URL and
 * a child flag from JSON.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.view.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A merchant category, also a picker item (id and name follow categoryId and categoryName).
 * hasChild: it has sub-categories.
 */
public class XTMerchantTypeItemModel extends DLPickerItemModel {

    private String categoryId = null;
    private String categoryName = null;
    private String imgUrl = null;
    private boolean hasChild;

    @Override
    public void parseJson(JSONObject jsobj) {
        if (jsobj != null) {
            setCategoryId(JsonUtils.getString(jsobj, "categoryId"));
            setCategoryName(JsonUtils.getString(jsobj, "categoryName"));
            setImgUrl(JsonUtils.getString(jsobj, "imgUrl"));
            // Only "1", or "true" in any letter case, gives true; null or any other text gives
            // false, and neither comparison throws on null.
            String child = JsonUtils.getString(jsobj, "hasChild");
            setHasChild("1".equals(child) || "true".equalsIgnoreCase(child));
        }
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        // Keeps the picker id in step with categoryId. Assigning the field directly would skip
        // this and leave the picker on the old id.
        setPickId(categoryId);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        // Copies the name to the picker in the same way.
        setPickName(categoryName);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }
}
