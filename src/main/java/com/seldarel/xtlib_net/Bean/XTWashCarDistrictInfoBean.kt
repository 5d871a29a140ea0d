/*
 * Holds one district record: parseObject builds a new XTWashCarDistrictItemModel from the object,
 * and array input is ignored.
 */
package com.seldarel.xtlib_net.Bean

import com.seldarel.xtlib_base.base.XTBaseBean
import com.seldarel.xtlib_net.Model.XTWashCarDistrictItemModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * 地市详情
 */
class XTWashCarDistrictInfoBean : XTBaseBean() {

    //地区信息
    var item: XTWashCarDistrictItemModel? = null

    override fun parseObject(jsonObject: JSONObject?) {
        // A null object leaves any earlier item in place.
        jsonObject?.let {
            item = XTWashCarDistrictItemModel().apply {
                parseJson(it)
            }
        }
    }

    override fun parseArray(jsonArray: JSONArray?) {

    }

}
