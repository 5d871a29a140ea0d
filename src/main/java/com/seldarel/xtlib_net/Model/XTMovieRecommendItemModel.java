package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A recommended film on the home page.
 */
public class XTMovieRecommendItemModel extends XTBaseModel {

    private String filmId = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        if (jsobj != null) {
            setFilmId(JsonUtils.getString(jsobj, "filmId"));
        }
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }
}
