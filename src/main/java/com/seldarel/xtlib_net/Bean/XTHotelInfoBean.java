/*
 * Parses hotel introduction data from a JSON object into strings and a facilities list. Four of
 * the strings come from the nested "hotelIntoduction" object, the facilities come from the
 * "hotelFacilities" array, and thumbnailId comes from the top level. Array input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTHotelFacilitiesModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelInfoBean extends XTBaseBean {

    private String thumbnailId = null;
    private String roomCount = null;
    private String introEditor = null;
    private String description = null;
    private String renovationDate = null;

    /**
     * Created in the constructor; setHotelFacilities must not be given null if parseObject may run
     * later, because the parse calls clear() on this list.
     */
    private List<XTHotelFacilitiesModel> hotelFacilities = null;


    public XTHotelInfoBean(){
        hotelFacilities = new ArrayList<>();
    }

    @Override
    public void parseArray(JSONArray jsonArr) {

    }

    @Override
    public void parseObject(JSONObject jsonObj) {
        if(jsonObj != null) {

            // The lookup key must match the response field exactly; if that object is absent,
            // description, introEditor, renovationDate and roomCount keep their previous values.
            JSONObject object = JsonUtils.getObject(jsonObj, "hotelIntoduction");
            if(object != null) {
                setDescription(JsonUtils.getString(object, "description"));
                setIntroEditor(JsonUtils.getString(object, "introEditor"));
                setRenovationDate(JsonUtils.getString(object, "renovationDate"));
                setRoomCount(JsonUtils.getString(object, "roomCount"));
            }

            JSONArray jsonArr = JsonUtils.getArray(jsonObj, "hotelFacilities");
            if(jsonArr != null) {
                // Cleared only when the array exists, so a response without facilities keeps the
                // earlier ones; each non-null element becomes one XTHotelFacilitiesModel, in array
                // order.
                hotelFacilities.clear();
                for (int i=0; i<jsonArr.length(); i++) {
                    JSONObject obj = JsonUtils.getObjectAt(jsonArr, i);
                    if(obj != null) {
                        XTHotelFacilitiesModel model = new XTHotelFacilitiesModel();
                        model.parseJson(obj);
                        hotelFacilities.add(model);
                    }
                }
            }

            // Read last and outside both checks, so it is set on every non-null parse even when
            // the nested object is missing.
            setThumbnailId(JsonUtils.getString(jsonObj, "thumbnailId"));
        }
    }


    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public String getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public String getIntroEditor() {
        return introEditor;
    }

    public void setIntroEditor(String introEditor) {
        this.introEditor = introEditor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRenovationDate() {
        return renovationDate;
    }

    public void setRenovationDate(String renovationDate) {
        this.renovationDate = renovationDate;
    }

    public List<XTHotelFacilitiesModel> getHotelFacilities() {
        return hotelFacilities;
    }

    public void setHotelFacilities(List<XTHotelFacilitiesModel> hotelFacilities) {
        this.hotelFacilities = hotelFacilities;
    }
}
