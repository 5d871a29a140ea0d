/*
 * Splits a goods response into two lists of item models, one from "firstOiarGoodsList" and one
 * from "notFirstoiarGoodsList", and keeps two discount strings. parseObject fills all four fields
 * in one pass, and parseArray takes no part. The getters return the live lists, which each parse
 * clears and refills in place.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTOiarGoodsItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOiarGoodsBean extends XTBaseBean {
    /**
     * Both lists hold the same item model type. Which list an item lands in depends only on the
     * key it came from.
     */
    private List<XTOiarGoodsItemModel> firstlist = new ArrayList<>();
    private List<XTOiarGoodsItemModel> notfirstlist = new ArrayList<>();
    private String discountAmountStr;
    private String discountProportionStr;

    public List<XTOiarGoodsItemModel> getFirstlist() {
        return firstlist;
    }

    public void setFirstlist(List<XTOiarGoodsItemModel> firstlist) {
        this.firstlist = firstlist;
    }

    @Override
    public void parseObject(JSONObject jsobj) {
        if (jsobj != null) {
            // Both discount strings are set on every parse, so a response without them replaces
            // earlier values with whatever getString gives for a missing key.
            setDiscountAmountStr(JsonUtils.getString(jsobj,"discountAmountStr"));
            setDiscountProportionStr(JsonUtils.getString(jsobj,"discountProportionStr"));
            JSONArray list = JsonUtils.getArray(jsobj, "firstOiarGoodsList");
            // A missing array leaves the previous list untouched, while an empty array clears it.
            if (list != null) {
                firstlist.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject objitem = JsonUtils.getObjectAt(list, i);
                    // Entries for which getObjectAt gives null are skipped, so the list can end up
                    // shorter than the array.
                    if (objitem != null) {
                        XTOiarGoodsItemModel model = new XTOiarGoodsItemModel();
                        model.parseJson(objitem);

                        firstlist.add(model);
                    }
                }
            }
            // This key has a lower-case "o" after "First", unlike the first list's key. org.json
            // keys are case-sensitive, so the spelling here must match the response exactly.
            JSONArray listnot = JsonUtils.getArray(jsobj, "notFirstoiarGoodsList");
            if (listnot != null) {
                notfirstlist.clear();
                for (int i = 0; i < listnot.length(); i++) {
                    JSONObject objitemnot = JsonUtils.getObjectAt(listnot, i);
                    if (objitemnot != null) {
                        XTOiarGoodsItemModel modelnot = new XTOiarGoodsItemModel();
                        modelnot.parseJson(objitemnot);

                        notfirstlist.add(modelnot);
                    }
                }
            }
        }
    }

    public List<XTOiarGoodsItemModel> getNotfirstlist() {
        return notfirstlist;
    }

    public void setNotfirstlist(List<XTOiarGoodsItemModel> notfirstlist) {
        this.notfirstlist = notfirstlist;
    }

    @Override
    public void parseArray(JSONArray duifubao) {

    }

    public String getDiscountAmountStr() {
        return discountAmountStr;
    }

    public void setDiscountAmountStr(String discountAmountStr) {
        this.discountAmountStr = discountAmountStr;
    }

    public String getDiscountProportionStr() {
        return discountProportionStr;
    }

    public void setDiscountProportionStr(String discountProportionStr) {
        this.discountProportionStr = discountProportionStr;
    }
}
