/*
 * Holds a recommended film's id, name and image URL, filled from JSON by parseJson.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A recommended film on the home page.
 */
public class XTMovieRecommendItemModel extends XTBaseModel {

    private String filmId = null;
    private String filmName = null;
    private String imgUrl = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        // Skips null input; otherwise all three fields are replaced together, so values from an
        // earlier parse never mix with new ones.
        if (jsobj != null) {
            setFilmId(JsonUtils.getString(jsobj, "filmId"));
            setFilmName(JsonUtils.getString(jsobj, "filmName"));
            setImgUrl(JsonUtils.getString(jsobj, "imgUrl"));
        }
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
