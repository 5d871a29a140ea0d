/*
 * Picker entry for a payment company, read from the JSON keys pCode and pName. The setters copy
 * the code into the picker id and the name into the picker name, so parseJson, which goes through
 * them, keeps both pairs equal.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.view.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTPayCompanyItemModel extends DLPickerItemModel {

    private String pCode = null;
    private String pName = null;

    public String getPCode() {
        return pCode;
    }

    public void setPCode(String PCode) {
        this.pCode = PCode;
        setPickId(PCode);
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String PName) {
        this.pName = PName;
        setPickName(PName);
    }

    @Override
    public void parseJson(JSONObject obj) {
        if (obj != null) {
            setPCode(JsonUtils.getString(obj, "pCode"));
            setPName(JsonUtils.getString(obj, "pName"));
        }
    }
}
