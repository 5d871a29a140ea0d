/*
 * Picker entry for a tag, read from the JSON keys id and name. setId and setName also pass each
 * value to setPickId and setPickName, so the picker fields follow whenever either is set,
 * including through parseJson.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.view.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTTagItemModel extends DLPickerItemModel {

    private String id = null;
    private String name = null;

    @Override
    public void parseJson(JSONObject obj) {
        if (obj != null) {
            setId(JsonUtils.getString(obj, "id"));
            setName(JsonUtils.getString(obj, "name"));
        }

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        setPickId(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        setPickName(name);
    }
}
