/*
 * Lets the user enter a physical card number, password and verification code, and binds the card
 * through XTApiClient. A TextWatcher on the card-number field strips a fixed set of characters
 * with stripIllegalChars and caps the text at 16 characters. Tapping next requires exactly 16
 * characters, then bindCard checks the other fields and sends the request. On success it posts an
 * LBindingCardEvent carrying the response and closes the screen.
 */
package com.seldarel.xtapp_mine.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LBindingCardEvent
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTBindEntityCardBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_l_add_card.*
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

/**
 * 添加并绑定实体卡
 */
class LAddCardActivity : XTBaseActivity() {

    override fun getContentResId(): Int {
        return R.layout.activity_l_add_card
    }

    override fun initView() {
        setTitle("添加实体卡")
        // setText inside this watcher fires it again, but the second pass finds nothing to strip,
        // so it ends after one extra round.
        et_cardNum!!.addTextChangedListener(object : TextWatcher {
            private var textLength: Int = 0
            private var selectionEnd: Int = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                textLength = before + count
                var str = et_cardNum!!.text.toString()
                val strip = stripIllegalChars(str)
                if (str != strip) {
                    et_cardNum!!.setText(strip)
                }
                // The caret is forced to the end here, so afterTextChanged can treat selectionEnd
                // as the end of the text.
                et_cardNum!!.setSelection(et_cardNum!!.length())
                textLength = et_cardNum!!.length()
            }

            override fun afterTextChanged(s: Editable) {
                // Pasting 18 characters leaves textLength 18 and the caret at 18, so delete(16,
                // 18) keeps only the first 16.
                if (textLength > 16) {
                    selectionEnd = et_cardNum!!.selectionEnd
                    s.delete(16, selectionEnd)
                }
            }

        })
        btn_next!!.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            // Only the length is checked here; bindCard then rejects an empty password or code
            // before showing the loading dialog.
            R.id.btn_next -> {
                var cardNum = et_cardNum!!.text
                if (cardNum == null || cardNum.length != 16) {
                    ToastUtils.show(mContext, "卡号位数不正确")
                    return
                }
                bindCard()
            }
        }

    }

    private fun bindCard() {
        var cardNum = et_cardNum!!.text.toString()
        var pwd = et_cardPwd!!.text.toString()
        var yzm = et_modify!!.text.toString()

        if (cardNum.length == 0) {
            ToastUtils.show(mContext, "请输入卡号")
            return
        }
        if (pwd.length == 0) {
            ToastUtils.show(mContext, "请输入密码")
            return
        }
        if (yzm.length == 0) {
            ToastUtils.show(mContext, "请输入验证码")
            return
        }
        showLoadingDialog()
        XTApiClient.getBindEntityCard(mContext, cardNum, pwd, yzm, object : RequestCallback<XTBindEntityCardBean>() {
            override fun success(xtQueryBean: XTBindEntityCardBean) {
                super.success(xtQueryBean)
                ToastUtils.show("绑定成功！")
                var evet = LBindingCardEvent().setRefresh(true).setData(xtQueryBean)
                postEvent(evet)
                finish()
            }
        })
    }

    override fun initData() {
    }

    companion object {


        /**
         * Removes every slash, colon, asterisk, question mark, angle bracket, pipe, double quote,
         * newline and tab, so "12:34/56" becomes "123456". The pattern is compiled again on each
         * call.
         */
        @Throws(PatternSyntaxException::class)
        fun stripIllegalChars(str: String): String {
            val regEx = "[/\\:*?<>|\"\n\t]"
            val p = Pattern.compile(regEx)
            val m = p.matcher(str)
            return m.replaceAll("")
        }
    }
}
