/*
 * City entry for a hotel city list, filled by parseJson from code, name and firstChar, or by the
 * four-argument constructor. getSection turns firstChar into the group header the city belongs
 * under. Province and the two coordinate fields are never read by parseJson; they are set only
 * through setters or, for province, the constructor.
 */
package com.seldarel.xtlib_net.Model;

import android.text.TextUtils;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class XTCityForHotelModel extends XTBaseModel {

    private String name;
    private String province;
    private String code;
    private String firstChar = null;
    private String mLongitude;
    private String mLatitude;

    public String getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public XTCityForHotelModel() {
    }

    public XTCityForHotelModel(String name, String province, String firstChar, String code) {
        this.name = name;
        this.province = province;
        this.firstChar = firstChar;
        this.code = code;

    }

    @Override
    public void parseJson(JSONObject jsonObject) {

        if (jsonObject != null){
            setCode(JsonUtils.getString(jsonObject,"code"));
            setName(JsonUtils.getString(jsonObject,"name"));
            setFirstChar(JsonUtils.getString(jsonObject,"firstChar"));
        }

    }

    /**
     * Looks at the first character of firstChar. A Latin letter gives its upper case; for example,
     * "shanghai" gives "S". A first character of "搜" or "热" returns the whole firstChar, not just
     * that character. Anything else, or an empty or null firstChar, gives "#".
     */
    public String getSection() {
        if (TextUtils.isEmpty(firstChar)) {
            return "#";
        }
        String c = firstChar.substring(0, 1);
        // matches() requires the whole one-character string to fit the pattern, so only a single
        // ASCII letter passes; digits and Chinese characters do not.
        Pattern p = Pattern.compile("[a-zA-Z]");
        Matcher m = p.matcher(c);
        if (m.matches()) {       //以字母开头的按字母分类
            return c.toUpperCase(); //统一大写
        } else if (TextUtils.equals(c, "搜") || TextUtils.equals(c, "热")) {//本地搜索或热门
            return firstChar;
        } else {
            return "#";  //都不是，就是#
        }
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }
}
