/*
 * Turns a JSON array of shops into a list of XTWashCarShopItemModel, each built by the model's own
 * parseJson; object input is ignored.
 */
package com.seldarel.xtlib_net.Bean

import com.seldarel.xtlib_base.base.XTBaseBean
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import com.seldarel.xtlib_utils.utils.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 获取门店列表
 */
class XTWashCarShopListBean : XTBaseBean() {

    //门店列表
    var list: ArrayList<XTWashCarShopItemModel>? = arrayListOf()

    override fun parseObject(jsonObject: JSONObject?) {

    }

    override fun parseArray(jsonArray: JSONArray?) {
        jsonArray?.let {
            // Clearing first makes a repeat parse replace earlier results rather than append.
            list!!.clear()
            for (i in 0 until jsonArray.length()){
                // Elements for which getObjectAt returns null are skipped, so the list can be
                // shorter than the array.
                JsonUtils.getObjectAt(jsonArray, i)?.let {
                    list!!.add(XTWashCarShopItemModel().apply {
                        parseJson(it)
                    })
                }
            }
        }
    }

}
