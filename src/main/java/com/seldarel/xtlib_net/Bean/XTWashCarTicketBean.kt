/*
 * Reads one car wash ticket from a single JSON object into flat fields, and array input is
 * ignored. The identifiers, the QR code, the notice address and the validity date are kept as
 * strings as received. The shop, used and remaining counts are read as nullable integers.
 */
package com.seldarel.xtlib_net.Bean

import com.seldarel.xtlib_base.base.XTBaseBean
import com.seldarel.xtlib_utils.utils.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 获取洗车券
 */
class XTWashCarTicketBean : XTBaseBean() {

    //通知地址
    var informHtmlUrl: String? = null

    //洗车券二维码
    var qrCode: String? = null

    //洗车券名称
    var ticketName: String? = null

    //洗车券id
    var ticketId: String? = null

    //商品单号
    var orderNo: String? = null

    //洗车券编号
    var ticketNo: String? = null

    //有效期
    var validityDate: String? = null

    //门店数量
    var shopCount: Int? = null

    //已使用次数
    var usedCount: Int? = null

    //剩余数量
    var surplusCount: Int? = null


    override fun parseObject(jsonObject: JSONObject?) {
        // A null object leaves every field at its previous value; otherwise all ten fields are
        // overwritten.
        jsonObject?.let {
            informHtmlUrl = JsonUtils.getString(jsonObject, "informHtmlUrl")
            qrCode = JsonUtils.getString(jsonObject, "qrCode")
            ticketName = JsonUtils.getString(jsonObject, "ticketName")
            ticketId = JsonUtils.getString(jsonObject, "ticketId")
            orderNo = JsonUtils.getString(jsonObject, "orderNo")
            ticketNo = JsonUtils.getString(jsonObject, "ticketNo")
            validityDate = JsonUtils.getString(jsonObject, "validityDate")
            // The counts go through getInteger rather than getString, so the Int? fields hold
            // whatever that helper yields for each key.
            shopCount = JsonUtils.getInteger(jsonObject, "shopCount")
            usedCount = JsonUtils.getInteger(jsonObject, "usedCount")
            surplusCount = JsonUtils.getInteger(jsonObject, "surplusCount")
        }
    }

    override fun parseArray(jsonArray: JSONArray?) {

    }

}
