/*
 * Holds one wash-voucher product read from a JSON object: seven text fields, including the price
 * and a page URL, kept as given, plus shopCount as a nullable Int. A null object leaves every
 * property unchanged.
 */
package com.seldarel.xtlib_net.Model

import com.seldarel.xtlib_base.base.XTBaseModel
import com.seldarel.xtlib_utils.utils.JsonUtils
import org.json.JSONObject

/**
 * 洗车券商品
 */
class XTWashCarGoodsItemModel : XTBaseModel() {

    var goodsId: String? = null
    var goodsName: String? = null
    var goodsInfo: String? = null
    var goodsInformHtmlUrl: String? = null
    var price: String? = null
    var imgPath: String? = null
    var carTypeStr: String? = null
    var shopCount: Int? = null

    override fun parseJson(json: JSONObject?) {
        json?.let {
            goodsId = JsonUtils.getString(it, "goodsId")
            goodsName = JsonUtils.getString(it, "goodsName")
            goodsInfo = JsonUtils.getString(it, "goodsInfo")
            goodsInformHtmlUrl = JsonUtils.getString(it, "goodsInformHtmlUrl")
            price = JsonUtils.getString(it, "price")
            imgPath = JsonUtils.getString(it, "imgPath")
            carTypeStr = JsonUtils.getString(it, "carTypeStr")
            // Read with getInteger rather than getString, so shopCount is an Int? while price
            // above stays text.
            shopCount = JsonUtils.getInteger(it, "shopCount")
        }
    }
}
