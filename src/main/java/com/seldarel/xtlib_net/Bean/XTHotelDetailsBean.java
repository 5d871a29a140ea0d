/*
 * Turns a hotel detail JSON object into flat string fields plus two lists: room models and image
 * URLs. parseObject reads the strings, then hands the "rooms" array to parseArray, which rebuilds
 * roomModels, and finally collects the imageUrl of each entry in "thumbnailIdImage". Both lists
 * are created with the object and reused, and each is cleared only when its array is present, so a
 * response lacking one of them keeps the list from an earlier parse.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTHotelRoomModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelDetailsBean extends XTBaseBean {

    private String address = null;
    private String phone = null;
    private String establishmentDate = null;
    private String businessZone = null;
    private String renovationDate = null;
    private String category = null;
    private String hotelName = null;
    private String starRate = null;
    /**
     * Holds only non-null imageUrl values, in array order; null elements and entries without a URL
     * are skipped, so its size can be smaller than the source array.
     */
    private List<String> hotelImages = new ArrayList<>();
    private List<XTHotelRoomModel> roomModels = new ArrayList<>();

    @Override
    public void parseObject(JSONObject jsonObj) {
        if(jsonObj != null) {
            // Each string field is overwritten on every non-null parse with whatever
            // JsonUtils.getString returns for its key, so an absent key can replace an earlier
            // value.
            setAddress(JsonUtils.getString(jsonObj, "address"));
            setPhone(JsonUtils.getString(jsonObj, "phone"));
            setBusinessZone(JsonUtils.getString(jsonObj, "businessZone"));
            setCategory(JsonUtils.getString(jsonObj, "category"));
            setEstablishmentDate(JsonUtils.getString(jsonObj, "establishmentDate"));
            setHotelName(JsonUtils.getString(jsonObj, "hotelName"));
            setRenovationDate(JsonUtils.getString(jsonObj, "renovationDate"));
            setStarRate(JsonUtils.getString(jsonObj, "starRate"));

            // Room parsing goes through parseArray, so the same code serves both a nested "rooms"
            // array and a bare array passed in directly.
            JSONArray jsonArr = JsonUtils.getArray(jsonObj, "rooms");
            if(jsonArr != null) {
                parseArray(jsonArr);
            }

            jsonArr = JsonUtils.getArray(jsonObj, "thumbnailIdImage");
            if(jsonArr != null) {
                // Cleared here rather than at the start of the method, so a missing
                // "thumbnailIdImage" array leaves the existing image list untouched.
                hotelImages.clear();

                for (int i=0; i<jsonArr.length(); i++) {
                    JSONObject obj = JsonUtils.getObjectAt(jsonArr, i);
                    if(obj != null) {
                        String urlMsg = JsonUtils.getString(obj, "imageUrl");
                        if (urlMsg != null) {
                            hotelImages.add(urlMsg);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void parseArray(JSONArray jsonArr) {
        if(jsonArr != null) {
            // Existing rooms are dropped before refilling, and each element that getObjectAt
            // returns as non-null becomes one XTHotelRoomModel, e.g. four elements with one null
            // result give three models.
            roomModels.clear();
            for (int i=0; i<jsonArr.length(); i++) {
                JSONObject obj = JsonUtils.getObjectAt(jsonArr, i);
                if(obj != null) {
                    XTHotelRoomModel model = new XTHotelRoomModel();
                    model.parseJson(obj);
                    roomModels.add(model);
                }
            }
        }
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEstablishmentDate() {
        return establishmentDate;
    }

    public void setEstablishmentDate(String establishmentDate) {
        this.establishmentDate = establishmentDate;
    }

    public String getBusinessZone() {
        return businessZone;
    }

    public void setBusinessZone(String businessZone) {
        this.businessZone = businessZone;
    }

    public String getRenovationDate() {
        return renovationDate;
    }

    public void setRenovationDate(String renovationDate) {
        this.renovationDate = renovationDate;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getStarRate() {
        return starRate;
    }

    public void setStarRate(String starRate) {
        this.starRate = starRate;
    }

    public List<String> getHotelImages() {
        return hotelImages;
    }

    public void setHotelImages(List<String> hotelImages) {
        this.hotelImages = hotelImages;
    }

    public List<XTHotelRoomModel> getRoomModels() {
        return roomModels;
    }

    public void setRoomModels(List<XTHotelRoomModel> roomModels) {
        this.roomModels = roomModels;
    }
}
