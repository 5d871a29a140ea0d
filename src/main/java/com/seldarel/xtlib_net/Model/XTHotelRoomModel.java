/*
 * Represents one hotel room type parsed from JSON text or a JSONObject, with its image URLs and a
 * list of XTHotelRoomPriceInfoModel entries taken from roomPriceInfos. Each price entry parses its
 * own JSON object, so this class only walks the array. A copy of the source JSON text is kept, and
 * isExpand is an in-memory flag that parsing never touches.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店房间信息
 */
public class XTHotelRoomModel extends XTBaseModel {

    /**
     * The JSON key read into this field is also roonName.
     */
    private String roonName = null;
    private String cost = null;
    private String roomDescription = null;
    private String roomTypeId = null;
    private List<String> roomImages = null;
    private String jsonStr = null;

    /**
     * UI state only: it defaults to false and changes only through setExpand.
     */
    private boolean isExpand;

    private List<XTHotelRoomPriceInfoModel> infoModels = null;

    /**
     * Both lists are created here, and parseJson clears and refills them in place. They must not
     * be set to null before a parse that carries these arrays.
     */
    public XTHotelRoomModel() {
        roomImages = new ArrayList<>();
        infoModels = new ArrayList<>();
    }

    /**
     * Malformed text is ignored and the JSONException is swallowed, leaving all fields as they
     * were.
     */
    public void parseJson(String jsonStr) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
            this.parseJson(jsonObject);
        } catch (JSONException e) {

        }


    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Scalar fields are overwritten on each parse; the two lists change only when their
            // arrays are present.
            setJsonStr(jsonObject.toString());
            setCost(JsonUtils.getString(jsonObject, "cost"));
            setRoomDescription(JsonUtils.getString(jsonObject, "roomDescription"));
            setRoomTypeId(JsonUtils.getString(jsonObject, "roomTypeId"));
            setRoonName(JsonUtils.getString(jsonObject, "roonName"));

            //解析房间图片
            JSONArray roomImagesJsonArray = JsonUtils.getArray(jsonObject, "roomImages");
            // Each entry is read as an object with an imageUrl key. Entries for which getObjectAt
            // yields null, or whose imageUrl is null, are dropped, so [{imageUrl: a}, {}] gives
            // one URL.
            if (roomImagesJsonArray != null) {
                roomImages.clear();
                for (int i = 0; i < roomImagesJsonArray.length(); i++) {
                    JSONObject roomImagesJsonObj = JsonUtils.getObjectAt(roomImagesJsonArray, i);
                    if (roomImagesJsonObj != null) {
                        String imageUrl = JsonUtils.getString(roomImagesJsonObj, "imageUrl");
                        if (imageUrl != null) {
                            roomImages.add(imageUrl);
                        }
                    }
                }
            }

            //解析售价
            JSONArray roomPriceInfosJsonArray = JsonUtils.getArray(jsonObject, "roomPriceInfos");
            // The old entries are discarded first, then every non-null entry becomes a new
            // XTHotelRoomPriceInfoModel in array order.
            if (roomPriceInfosJsonArray != null) {
                infoModels.clear();
                for (int i = 0; i < roomPriceInfosJsonArray.length(); i++) {
                    JSONObject roomPriceInfosJsonObj = JsonUtils.getObjectAt(roomPriceInfosJsonArray, i);
                    if (roomPriceInfosJsonObj != null) {
                        XTHotelRoomPriceInfoModel hotelRoomPriceInfoModel = new XTHotelRoomPriceInfoModel();
                        hotelRoomPriceInfoModel.parseJson(roomPriceInfosJsonObj);
                        infoModels.add(hotelRoomPriceInfoModel);
                    }
                }
            }
        }
    }

    public String getRoonName() {
        return roonName;
    }

    public void setRoonName(String roonName) {
        this.roonName = roonName;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public List<String> getRoomImages() {
        return roomImages;
    }

    public void setRoomImages(List<String> roomImages) {
        this.roomImages = roomImages;
    }

    /**
     * Returns the live list, so the caller sees later parses and its own changes reach this model.
     */
    public List<XTHotelRoomPriceInfoModel> getInfoModels() {
        return infoModels;
    }

    public void setInfoModels(List<XTHotelRoomPriceInfoModel> infoModels) {
        this.infoModels = infoModels;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
