/*
 * Binds or unbinds a WeChat account for the logged-in user. isBound starts from the stored user's
 * isBindWx flag and decides what a tap does: unbinding goes through a confirm dialog and
 * XTApiClient.unbindWechat, while binding sends a WeChat SDK auth request. The auth result arrives
 * later through a listener on XTAppManager's event listener, and on success the code is sent to
 * bindWechat. Server error 1040 lets the user confirm and restart authorization with unbindType
 * "1". After any server-confirmed change, the label is redrawn and the cached user data is fetched
 * again.
 */
package com.seldarel.xtapp_mine.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.Data.XTEventListener
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.view.dialog.DialogHelper
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class LThridBindActivity : XTBaseActivity() {

    /**
     * Stays false when no user is stored or its flag is null; any value other than 1 counts as
     * unbound.
     */
    private var isBound: Boolean = false

    override fun getContentResId(): Int = R.layout.activity_thrid_bind

    override fun initView() {
        setTitle("社交账号绑定")
        bindClick(findViewById<LinearLayout>(R.id.ll_wechat))
    }

    override fun initData() {
        val userBean = XTSharedPrefsUtil.readUser(mContext)
        if (userBean != null && userBean.getIsBindWx() != null) {
            isBound = userBean.getIsBindWx() == 1
        }
        // False here because the first render only reflects stored data and must not trigger a
        // refetch.
        updateBindView(false)
    }

    private fun updateBindView(fromWechatResult: Boolean) {
        if (isBound) {
            (findViewById<TextView>(R.id.tv_bind)).text = "已绑定"
        } else {
            (findViewById<TextView>(R.id.tv_bind)).text = "未绑定"
        }
        // Runs only after a successful bind or unbind, so the stored user's isBindWx matches the
        // new isBound on the next visit.
        if (fromWechatResult) {
            XTAppManager.getInstance().appData.getUserData(mContext, null)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v!!.id == R.id.ll_wechat) {
            if (isBound) {
                unbindWechat()
            } else {
                startWechatAuth(null)
            }
        }
    }

    /**
     * unbindType is null on a first attempt and "1" when restarted from the 1040 dialog; it is
     * passed unchanged to requestWechatBind.
     */
    private fun startWechatAuth(unbindType: String?) {
        val wxAPI = WXAPIFactory.createWXAPI(mContext, null)
        wxAPI.registerApp("YOUR_WECHAT_APP_ID")
        
        // The loading dialog stays up until a listener callback; deny and cancel dismiss it, and
        // success goes on to requestWechatBind.
        showLoadingDialog()
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_state"
        wxAPI.sendReq(req)

        // The result comes back through this listener on the app-wide event listener, not through
        // sendReq, which only starts the WeChat app.
        XTAppManager.getInstance().eventListener.setOnWXLoginListener(object : XTEventListener.onWXLoginListener {
            override fun loginSuccess(code: String) {
                requestWechatBind(code, unbindType)
            }

            override fun loginDenied() {
                ToastUtils.show("您已经拒绝微信授权")
                dismissLoadingDialog()
            }

            override fun loginCancel() {
                ToastUtils.show("微信授权取消")
                dismissLoadingDialog()
            }
        })
    }

    private fun requestWechatBind(code: String, unbindType: String?) {
        showLoadingDialog()
        // On success the bound state, the label and the cached user are all updated together
        // through updateBindView(true).
        XTApiClient.bindWechat(mContext, code, unbindType, XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)
                ToastUtils.show("绑定成功！")
                isBound = true
                updateBindView(true)
            }

            // Only code 1040 gets special handling here; other failure codes go to the base
            // handling and close the loading dialog.
            override fun fail(code: Int, message: String) {
                // 1040: ask the user before starting the authorization again
                if (code == 1040) {
                    // Shows the server's own message; "立即更改" restarts authorization with
                    // unbindType "1", and cancel does nothing.
                    DialogHelper.getInstance().showConfirmTextDialog(mContext, null, message, "取消", "立即更改", object : DialogHelper.DialogCallback {
                        override fun onConfirm(obj: Any) {
                            startWechatAuth("1")
                        }

                        override fun onCancel(obj: Any) {}
                    })
                } else {
                    super.fail(code, message)
                    dismissLoadingDialog()
                }
            }
        })
    }

    private fun unbindWechat() {
        // Nothing is sent unless the user confirms; failures of the unbind request go to the
        // RequestCallback base handling, as fail is not overridden.
        DialogHelper.getInstance().showConfirmTextDialog(mContext, null, "您要解除微信账号的绑定吗？", "取消", "解除绑定", object : DialogHelper.DialogCallback {
            override fun onConfirm(obj: Any) {
                showLoadingDialog()
                XTApiClient.unbindWechat(mContext, XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
                    override fun success(xtQueryBean: XTQueryBean) {
                        super.success(xtQueryBean)
                        ToastUtils.show("解绑成功！")
                        // Cleared only after the server confirms, so a failed request leaves the
                        // screen showing bound.
                        isBound = false
                        updateBindView(true)
                    }
                })
            }

            override fun onCancel(obj: Any) {}
        })
    }
}
