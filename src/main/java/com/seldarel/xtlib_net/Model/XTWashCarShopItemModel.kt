/*
 * Holds one wash shop read from a JSON object: name, address, phone, distance, coordinates and
 * image path, all seven as nullable strings. A null object leaves every property as it was.
 */
package com.seldarel.xtlib_net.Model

import com.seldarel.xtlib_base.base.XTBaseModel
import com.seldarel.xtlib_utils.utils.JsonUtils
import org.json.JSONObject

/**
 * 洗车门店
 */
class XTWashCarShopItemModel : XTBaseModel() {

    var shopName: String? = null
    var shopAddress: String? = null
    var shopPhone: String? = null
    var shopDistance: String? = null
    /**
     * Coordinates are kept as the text that was sent; nothing here turns them into numbers.
     */
    var latitude: String? = null
    var longitude: String? = null
    var imgPath: String? = null

    override fun parseJson(json: JSONObject?) {
        json?.let {
            shopName = JsonUtils.getString(it, "shopName")
            shopAddress = JsonUtils.getString(it, "shopAddress")
            shopPhone = JsonUtils.getString(it, "shopPhone")
            shopDistance = JsonUtils.getString(it, "shopDistance")
            latitude = JsonUtils.getString(it, "latitude")
            longitude = JsonUtils.getString(it, "longitude")
            imgPath = JsonUtils.getString(it, "imgPath")
        }
    }
}
