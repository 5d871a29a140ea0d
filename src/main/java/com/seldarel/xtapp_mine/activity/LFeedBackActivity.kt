/*
 * Runs the customer-service screen, where a user can type feedback and submit it, or call the
 * service number shown on the page. Both clickable views go through bindClick to onClick, which
 * dispatches by view id. Submitting first checks the text and hides the keyboard, then shows a
 * loading dialog and posts the feedback through XTApiClient. On success, a confirmation dialog
 * closes the activity.
 */
package com.seldarel.xtapp_mine.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.view.customeView.DLContainsEmojiEditText
import com.seldarel.xtlib_base.view.dialog.DialogBuilder
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Model.XTFeedbackBodyModel
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_net.config.UrlConfig
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LFeedBackActivity : XTBaseActivity() {

    override fun getContentResId(): Int = R.layout.activity_l_feed_back

    override fun initView() {
        // Registers both views so their taps arrive in onClick below.
        bindClick(findViewById<Button>(R.id.tv_button))
        bindClick(findViewById<TextView>(R.id.tv_kftel))
    }

    override fun initData() {
        setTitle("客服中心")
        findViewById<TextView>(R.id.tv_kftel).text = UrlConfig.servicePhone
        findViewById<TextView>(R.id.tv_titlenumtext).visibility = View.GONE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Ids other than these two do nothing beyond the base handler.
        when (v!!.id) {
            R.id.tv_button -> submitFeedback()
            R.id.tv_kftel -> callCustomerService()
        }
    }

    private fun submitFeedback() {
        val etContent = findViewById<DLContainsEmojiEditText>(R.id.et_content)
        val content = etContent.text.toString()
        // An empty text stops here with a toast, and no request is sent.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(mContext, "请输入反馈内容")
            return
        }

        KeyboardUtils.hideKeyboard(findViewById<DLContainsEmojiEditText>(R.id.et_content) as EditText, mContext)
        // Shown before the request so the user sees progress while the post is in flight.
        showLoadingDialog()

        val body = XTFeedbackBodyModel().apply {
            this.content = content
            channel = 3
        }
        XTApiClient.postFeedback(mContext, body, XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(result: XTQueryBean?) {
                handleResult(result as XTQueryBean)
            }
            // Calls super.success so the base callback's handling still runs before the
            // confirmation dialog.
            fun handleResult(result: XTQueryBean) {
                super.success(result)
                // Only the right button is shown, and tapping it finishes the activity and returns
                // to the previous screen.
                DialogBuilder(mContext)
                    .show()
                    .setContent("提交成功，感谢您的反馈！")
                    .setShowLeftButton(false)
                    .setRightListener { finish() }
                    .applyStyle()
            }
        })
    }

    private fun callCustomerService() {
        // Uses the same number that initData put into tv_kftel.
        CommonUtils.showCallDialog(mContext, UrlConfig.servicePhone)
    }
}
