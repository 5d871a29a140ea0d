/*
 * Turns a JSON array of check records into a list of XTWashCarCheckRecordItemModel, each built by
 * the model's own parseJson; only parseArray fills the list, so object input leaves it unchanged.
 */
package com.seldarel.xtlib_net.Bean

import com.seldarel.xtlib_base.base.XTBaseBean
import com.seldarel.xtlib_net.Model.XTWashCarCheckRecordItemModel
import com.seldarel.xtlib_utils.utils.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 核对记录
 */
class XTWashCarCheckRecordBean : XTBaseBean() {

    var list: ArrayList<XTWashCarCheckRecordItemModel>? = arrayListOf()

    override fun parseObject(jsonObject: JSONObject?) {

    }

    override fun parseArray(jsonArray: JSONArray?) {
        jsonArray?.let {
            // Clearing first makes a repeat parse replace earlier results instead of appending to
            // them.
            list!!.clear()
            for (i in 0 until jsonArray.length()){
                JsonUtils.getObjectAt(jsonArray, i)?.let {
                    list!!.add(XTWashCarCheckRecordItemModel().apply {
                        parseJson(it)
                    })
                }
            }
        }
    }

}
