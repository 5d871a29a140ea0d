/*
 * Holds one wash-voucher use record read from JSON: merchant name and use date as text,
 * surplusCount as a nullable Int from JsonUtils.getInteger. A null object changes nothing.
 */
package com.seldarel.xtlib_net.Model

import com.seldarel.xtlib_base.base.XTBaseModel
import com.seldarel.xtlib_utils.utils.JsonUtils
import org.json.JSONObject

/**
 * 洗车券核销记录
 */
class XTWashCarCheckRecordItemModel : XTBaseModel() {

    var merchantName: String? = null
    var useDate: String? = null
    var surplusCount: Int? = null

    override fun parseJson(json: JSONObject?) {
        json?.let {
            merchantName = JsonUtils.getString(it, "merchantName")
            useDate = JsonUtils.getString(it, "useDate")
            surplusCount = JsonUtils.getInteger(it, "surplusCount")
        }
    }
}
