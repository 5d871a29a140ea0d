/*
 * A picker entry: DLPickerView shows pickName, and DLPickerDataSource also uses it as the key for
 * second-column lists and to match default names.
 */
package com.seldarel.xtlib_base.view.pickutil;

import com.seldarel.xtlib_base.base.XTBaseModel;

import org.json.JSONObject;

/**
 * 选择器里的一项：id、显示的名字、序号
 */
public class DLPickerItemModel extends XTBaseModel {
    private String pickId;
    /**
     * Matched with equals, so case and spacing count.
     */
    private String pickName;
    private String pickIndex;

    /**
     * 选择项本身不从 JSON 读取，子类按自己的字段解析并调用 setPickId / setPickName
     */
    @Override
    public void parseJson(JSONObject json) {
    }

    public String getPickId() {
        return pickId;
    }

    public void setPickId(String pickId) {
        this.pickId = pickId;
    }

    public String getPickName() {
        return pickName;
    }

    public void setPickName(String pickName) {
        this.pickName = pickName;
    }

    public String getPickIndex() {
        return pickIndex;
    }

    public void setPickIndex(String pickIndex) {
        this.pickIndex = pickIndex;
    }
}
