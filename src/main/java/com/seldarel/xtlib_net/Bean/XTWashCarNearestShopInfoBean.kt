/*
 * Holds the nearest shop: parseObject builds a new XTWashCarShopItemModel from the object, and
 * array input is ignored.
 */
package com.seldarel.xtlib_net.Bean

import com.seldarel.xtlib_base.base.XTBaseBean
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * 获取离我最近的门店信息
 */
class XTWashCarNearestShopInfoBean : XTBaseBean() {

    //离我最近门店信息
    var item: XTWashCarShopItemModel? = null

    override fun parseObject(jsonObject: JSONObject?) {
        // A null object leaves any earlier item in place.
        jsonObject?.let {
            item = XTWashCarShopItemModel().apply {
                parseJson(it)
            }
        }
    }

    override fun parseArray(jsonArray: JSONArray?) {

    }

}
