/*
 * Parses the home screen response into four lists of item models and a balance, after first
 * writing the raw JSON to a cache file. parseObject does all the work in one pass: it saves the
 * response, reads "bal", then fills the banner, recommend, middle-layer and film lists from their
 * own arrays. getHomePath is static, so the same cache file can be found without a parsed bean.
 * Each list is rebuilt only when its array is present, and the getters return the live lists.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBannelItemModel;
import com.seldarel.xtlib_net.Model.XTMiddleLayerItemModel;
import com.seldarel.xtlib_net.Model.XTMovieRecommendItemModel;
import com.seldarel.xtlib_net.Model.XTRecommendItemModel;
import com.seldarel.xtlib_net.api.Endpoints;
import com.seldarel.xtlib_utils.utils.FileUtils;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.FileNameUtils;
import com.seldarel.xtlib_utils.utils.StorageUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTNewHomeBean extends XTBaseBean {

    /**
     * Built from "homeBannerList". Each list field is cleared and refilled in place, so a
     * reference a caller already holds shows the next parse.
     */
    private List<XTBannelItemModel> bannerlist = new ArrayList<>();
    private List<XTMiddleLayerItemModel> middleLayerlists = new ArrayList<>();
    private List<XTRecommendItemModel> recommendlists = new ArrayList<>();
    /**
     * Stays null until parseObject or setBal sets it. It holds whatever JsonUtils.getDecimal
     * returns for "bal".
     */
    private BigDecimal bal = null;
    private List<XTMovieRecommendItemModel> movieRecommendlists = new ArrayList<>();

    public XTNewHomeBean(int act, String mainJsonStr) {
        super(act, mainJsonStr);
    }

    /**
     * Delegates with act 0 and no JSON string, for callers that fill the bean later through
     * parseObject.
     */
    public XTNewHomeBean() {
        this(0, null);
    }


    @Override
    public void parseObject(JSONObject jsobj) {
        if (jsobj != null) {
            // cache the raw home page response
            FileUtils.writeFile(getHomePath().getAbsolutePath(), jsobj.toString());

            // Set on every parse, so a response without "bal" replaces an earlier balance with
            // whatever getDecimal returns for a missing key.
            setBal(JsonUtils.getDecimal(jsobj,"bal"));

            JSONArray homeBanner = JsonUtils.getArray(jsobj, "homeBannerList");
            if (homeBanner != null) {
                // Cleared only when the array is present, so a response missing "homeBannerList"
                // keeps the previous banners. The other three lists follow the same rule.
                bannerlist.clear();
                for (int i = 0; i < homeBanner.length(); i++) {
                    JSONObject objitem = JsonUtils.getObjectAt(homeBanner, i);
                    // Entries for which getObjectAt gives null are skipped, so a three-element
                    // array with one such entry yields two banners.
                    if (objitem != null) {
                        XTBannelItemModel model = new XTBannelItemModel();
                        model.parseJson(objitem);

                        bannerlist.add(model);
                    }
                }
            }

            JSONArray recommendArray = JsonUtils.getArray(jsobj, "recommendList");
            if (recommendArray != null) {
                recommendlists.clear();
                for (int i = 0; i < recommendArray.length(); i++) {
                    JSONObject objitem = JsonUtils.getObjectAt(recommendArray, i);
                    if (objitem != null) {
                        XTRecommendItemModel model = new XTRecommendItemModel();
                        model.parseJson(objitem);

                        recommendlists.add(model);
                    }
                }
            }

            JSONArray middleLayerArray = JsonUtils.getArray(jsobj, "middleLayerList");
            if (middleLayerArray != null) {
                middleLayerlists.clear();
                for (int i = 0; i < middleLayerArray.length(); i++) {
                    JSONObject objitem = JsonUtils.getObjectAt(middleLayerArray, i);
                    if (objitem != null) {
                        XTMiddleLayerItemModel model = new XTMiddleLayerItemModel();
                        model.parseJson(objitem);

                        middleLayerlists.add(model);
                    }
                }
            }

            JSONArray homeFilm = JsonUtils.getArray(jsobj, "homeFilm");
            if (homeFilm != null) {
                // Filled from the "homeFilm" key, which does not match the list's own name.
                movieRecommendlists.clear();
                for (int i = 0; i < homeFilm.length(); i++) {
                    JSONObject objitem = JsonUtils.getObjectAt(homeFilm, i);
                    if (objitem != null) {
                        XTMovieRecommendItemModel model = new XTMovieRecommendItemModel();
                        model.parseJson(objitem);

                        movieRecommendlists.add(model);
                    }
                }
            }
        }
    }

    /**
     * This method is static so the cached file can be found without a parsed instance. The file
     * name comes from Endpoints.newHome, so changing that value leaves the existing
     * cache file unfound.
     */
    public static File getHomePath() {
        return new File(StorageUtils.getCacheDir(), FileNameUtils.toFileName(Endpoints.newHome));
    }

    @Override
    public void parseArray(JSONArray duifubao) {

    }

    public List<XTBannelItemModel> getBannerList() {
        return bannerlist;
    }

    public void setBannerList(List<XTBannelItemModel> bannerlist) {
        this.bannerlist = bannerlist;
    }

    public List<XTMiddleLayerItemModel> getMiddleLayerlists() {
        return middleLayerlists;
    }

    public void setMiddleLayerlists(List<XTMiddleLayerItemModel> middleLayerlists) {
        this.middleLayerlists = middleLayerlists;
    }


    public List<XTRecommendItemModel> getRecommendlists() {
        return recommendlists;
    }

    public void setRecommendlists(List<XTRecommendItemModel> recommendlists) {
        this.recommendlists = recommendlists;
    }

    public BigDecimal getBal() {
        return bal;
    }

    public void setBal(BigDecimal bal) {
        this.bal = bal;
    }

    public List<XTMovieRecommendItemModel> getMovieRecommendlists() {
        return movieRecommendlists;
    }

    public void setMovieRecommendlists(List<XTMovieRecommendItemModel> movieRecommendlists) {
        this.movieRecommendlists = movieRecommendlists;
    }
}
