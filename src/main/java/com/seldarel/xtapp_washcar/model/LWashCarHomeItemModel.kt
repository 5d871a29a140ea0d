/*
 * Holds one home-list entry as a type code, -1 until assigned, together with an optional goods
 * item and an optional shop item.
 */
package com.seldarel.xtapp_washcar.model

import com.seldarel.xtlib_base.base.XTBaseModel
import com.seldarel.xtlib_net.Model.XTWashCarGoodsItemModel
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import org.json.JSONObject

class LWashCarHomeItemModel : XTBaseModel() {
    var type: Int = -1
    var goods: XTWashCarGoodsItemModel? = null
    var shopLists: XTWashCarShopItemModel? = null

    override fun parseJson(json: JSONObject?) {

    }
}
