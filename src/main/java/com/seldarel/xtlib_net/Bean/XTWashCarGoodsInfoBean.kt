/*
 * Holds one goods record: parseObject builds a new XTWashCarGoodsItemModel from the object, and
 * array input is ignored.
 */
package com.seldarel.xtlib_net.Bean

import com.seldarel.xtlib_base.base.XTBaseBean
import com.seldarel.xtlib_net.Model.XTWashCarGoodsItemModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * 商品详情
 */
class XTWashCarGoodsInfoBean : XTBaseBean() {

    //商品信息
    var item: XTWashCarGoodsItemModel? = null

    override fun parseObject(jsonObject: JSONObject?) {
        // A null object leaves any earlier item in place.
        jsonObject?.let {
            item = XTWashCarGoodsItemModel().apply {
                parseJson(it)
            }
        }
    }

    override fun parseArray(jsonArray: JSONArray?) {

    }

}
