/*
 * Reads the home screen response from a single JSON object. It holds notice and ticket strings, a
 * list of banner strings and lists of goods and shop models. Each nested element is built by that
 * model's own parseJson. The string fields are overwritten on every parse. Each list is replaced
 * only when its key yields an array. Array input is ignored.
 */
package com.seldarel.xtlib_net.Bean

import com.seldarel.xtlib_base.base.XTBaseBean
import com.seldarel.xtlib_net.Model.XTWashCarGoodsItemModel
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import com.seldarel.xtlib_utils.utils.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 首页信息
 */
class XTWashCarHomeInfoBean : XTBaseBean() {

    //通知跳转
    var informHtmlUrl: String? = null

    //离我最近门店名称
    var nearestShopName: String? = null

    //洗车券数量
    var ticketCount: String? = null

    //离我最近门店距离
    var nearsetShopDistance: String? = null

    //当前用户洗车券id
    var ticketId: String? = null

    //banner地址集合
    var bannerList: ArrayList<String>? = arrayListOf()

    //商品信息集合
    var carWashTicketGoodsList: ArrayList<XTWashCarGoodsItemModel>? = arrayListOf()

    //门店信息集合
    var carWashShopList: ArrayList<XTWashCarShopItemModel>? = arrayListOf()

    override fun parseObject(jsonObject: JSONObject?) {
        jsonObject?.let {

            // A list is cleared only when getArray returns an array; if it returns null, the list
            // keeps its previous contents.
            JsonUtils.getArray(jsonObject, "bannerList")?.let {
                bannerList!!.clear()
                for (i in 0 until it.length()){
                    bannerList!!.add(it.getString(i))
                }
            }
            // The key strings must match the response exactly; renaming a property does not change
            // the key it is read from, as with nearsetShopDistance.
            informHtmlUrl = JsonUtils.getString(jsonObject, "informHtmlUrl")
            ticketId = JsonUtils.getString(jsonObject, "ticketId")
            nearestShopName = JsonUtils.getString(jsonObject, "nearestShopName")
            ticketCount = JsonUtils.getString(jsonObject, "ticketCount")
            nearsetShopDistance = JsonUtils.getString(jsonObject, "nearsetShopDistance")

            // Goods and shops are parsed alike: each element that getObjectAt returns as an object
            // becomes a new model, and any element it returns null for is dropped.
            JsonUtils.getArray(jsonObject, "carWashTicketGoodsList")?.let {
                carWashTicketGoodsList!!.clear()
                for (i in 0 until it.length()){
                    JsonUtils.getObjectAt(it, i)?.let {
                        // Inside this lambda `it` is the element object, which shadows the array
                        // `it` of the enclosing let.
                        carWashTicketGoodsList!!.add(XTWashCarGoodsItemModel().apply {
                            parseJson(it)
                        })
                    }
                }
            }

            JsonUtils.getArray(jsonObject, "carWashShopList")?.let {
                carWashShopList!!.clear()
                for (i in 0 until it.length()){
                    JsonUtils.getObjectAt(it, i)?.let {
                        carWashShopList!!.add(XTWashCarShopItemModel().apply {
                            parseJson(it)
                        })
                    }
                }
            }

        }
    }

    override fun parseArray(jsonArray: JSONArray?) {

    }

}
