/*
 * Holds one district of the wash-shop listing as a code and name pair, both read as text from
 * JSON. A null object leaves them unchanged.
 */
package com.seldarel.xtlib_net.Model

import com.seldarel.xtlib_base.base.XTBaseModel
import com.seldarel.xtlib_utils.utils.JsonUtils
import org.json.JSONObject

/**
 * 洗车门店所在地区
 */
class XTWashCarDistrictItemModel : XTBaseModel() {

    var districtCode: String? = null
    var districtName: String? = null

    override fun parseJson(json: JSONObject?) {
        json?.let {
            districtCode = JsonUtils.getString(it, "districtCode")
            districtName = JsonUtils.getString(it, "districtName")
        }
    }
}
