/*
 * Shows a fixed grid of four bank credit-card applications and opens the tapped bank's application
 * page through CommonUtils.openWebPage. initData builds the model list and gives that same list to
 * CreditCardAdapter. The click listener from initView looks up the tapped position in that list,
 * so grid positions match list indices.
 */
package com.seldarel.xtapp_main.activity

import android.view.View
import android.widget.AdapterView
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_main.Model.LCreditCardItemModel
import com.seldarel.xtapp_main.R
import com.seldarel.xtapp_main.adapter.CreditCardAdapter
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_net.config.UrlConfig
import com.seldarel.xtlib_utils.utils.StringUtils
import kotlinx.android.synthetic.main.activity_lcredit_card.*

@Route(path = "/main/LCreditCardActivity")
class LCreditCardActivity : XTBaseActivity() {

    override fun getContentResId(): Int {
        return R.layout.activity_lcredit_card
    }

    override fun initView() {
        setTitle("信用卡申请")
        gv_gridview!!.setOnItemClickListener(object:AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                openCreditCard(position)
            }
        })
    }

    private fun openCreditCard(position: Int) {
        // A click before initData has built the list finds models null and does nothing.
        if(models!=null){
            val model = models!!.get(position)
            // An entry with a blank url opens no page.
            if(StringUtils.isNotBlank(model.url)){
                CommonUtils.openWebPage(mContext, model.url, model.name, false, true, true)
            }
        }
    }

    private var models:MutableList<LCreditCardItemModel>? = null

    override fun initData() {
        // Each call starts a new list, so entries are not duplicated if initData runs again.
        models = mutableListOf()

        // One variable is reused, but each bank gets a new instance, so no two entries share
        // fields.
        var model = LCreditCardItemModel()
        model.name = "交通银行"
        model.url = UrlConfig.BANKCOMM_APPLY_URL
        model.icon = R.drawable.bank_icon_jt
        model.background = R.drawable.creditcard_jiaotong_background
        models!!.add(model)

        model = LCreditCardItemModel()
        model.name = "平安银行"
        model.url = UrlConfig.PINGAN_APPLY_URL
        model.icon = R.drawable.bank_icon_pa
        model.background = R.drawable.creditcard_pingan_background
        models!!.add(model)

        model = LCreditCardItemModel()
        model.name = "中信银行"
        model.url = UrlConfig.CITIC_APPLY_URL
        model.icon = R.drawable.bank_icon_zx
        model.background = R.drawable.creditcard_zhongxing_background
        models!!.add(model)

        model = LCreditCardItemModel()
        model.name = "民生银行"
        model.url = UrlConfig.CMBC_APPLY_URL
        model.icon = R.drawable.bank_icon_ms
        model.background = R.drawable.creditcard_minsheng_background
        models!!.add(model)

        // The adapter receives the same list that openCreditCard reads, so the order added here
        // fixes the grid order.
        gv_gridview!!.adapter = CreditCardAdapter(mContext, models)
    }
}
