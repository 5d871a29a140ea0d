/*
 * A data-bound account screen that shows the stored customer and login state and sends taps on its
 * rows to other screens, many of them only after a login request succeeds. initView wires the
 * clickable views to onClick, and initData sets up a photo capture helper and does a first bind.
 * onResume rebinds from shared preferences, then, when logged in, refreshes the user record and
 * the unread-message flag over the network. The user refresh only triggers bindUserData, which
 * reads the customer back from preferences instead of binding the returned bean. An EventBus
 * subscription can open the wallet screen when a MineFragmentEvent reports a card.
 */
package com.seldarel.xtapp_mine.coupon

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.Data.XTAppData
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.Data.XTEventListener
import com.seldarel.xtapp_dataengine.Event.MineFragmentEvent
import com.seldarel.xtapp_dataengine.bootstrap.EventTracker
import com.seldarel.xtapp_login.engine.LoginEngine
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.View.ChangeNicknameDialog
import com.seldarel.xtapp_mine.activity.GMySaleCouponsActivity
import com.seldarel.xtapp_mine.activity.LAddressManagerActivity
import com.seldarel.xtapp_mine.activity.LFeedBackActivity
import com.seldarel.xtapp_mine.activity.LHelpActivity
import com.seldarel.xtapp_mine.activity.LMessageActivity
import com.seldarel.xtapp_mine.activity.LSecurityCenterActivity
import com.seldarel.xtapp_mine.activity.LSettingActivity
import com.seldarel.xtapp_mine.activity.LVersionActivity
import com.seldarel.xtapp_mine.databinding.FragmentGMineBinding
import com.seldarel.xtlib_base.base.XTBaseBindingFragment
import com.seldarel.xtlib_base.event.XTIEvent
import com.seldarel.xtlib_base.view.camera.DLCapturePhotoHelper
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTMessageCountBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient

import org.greenrobot.eventbus.Subscribe

class MineFragment : XTBaseBindingFragment(), View.OnClickListener {
    /**
     * Assigned in initView; onClick, bindUserData and the network callbacks all read it, so
     * initView must run before any of them.
     */
    private lateinit var binding: FragmentGMineBinding
    override fun getContentResId(): Int {
        return R.layout.fragment_g_mine
    }

    override fun initView(v: View) {
        // The base class's bindingVM is cast to the generated binding for fragment_g_mine, so this
        // cast only succeeds if that binding was built from that layout.
        binding = bindingVM as FragmentGMineBinding
        val tvNoauthentication = binding.tvNoauthentication
        // Underline is added to the existing paint flags, which are kept.
        tvNoauthentication.paint.flags = tvNoauthentication.paint.flags or Paint.UNDERLINE_TEXT_FLAG; //下划线
        // Each view registered here reports to onClick, which dispatches on the view id, so a new
        // clickable row needs both a bindClick call and a matching branch there.
        bindClick(binding.llSystem);
        bindClick(binding.llKefu);
        bindClick(binding.tvNoauthentication);
        bindClick(binding.llMyquan)
        bindClick(binding.llMymoney);
        bindClick(binding.tvLoginreg);
        bindClick(binding.llAnquan);
        bindClick(binding.llHelp);
        bindClick(binding.llSetting)
        bindClick(binding.civAvatar);
        bindClick(binding.llOrder);
        bindClick(binding.llMycoupon);
        bindClick(binding.llAddressManager);
        bindClick(binding.ivNameEdit);
        // ll_version is looked up by id through the root view rather than through a binding
        // property.
        bindClick(v.findViewById<View>(R.id.ll_version))
    }

    /**
     * Created in initData and fed results in onActivityResult, so initData must run before any
     * activity result arrives.
     */
    private lateinit var captureHelper: DLCapturePhotoHelper
    override fun initData() {
        captureHelper = DLCapturePhotoHelper(activity)
        captureHelper.setCaptureListener(PhotoCaptureCallback())
        // First bind during setup; onResume repeats it on every return to the screen.
        bindUserData()
    }


    override fun onClick(v: View?) {
        // Branches that pass a login listener open their screen only from loginSuccess, after
        // requestLogin reports success; the other branches navigate immediately.
        when (v!!.id) {
            R.id.ll_myquan -> {
                ARouter.getInstance().build("/mine/LMyCouponsActivity").navigation();
                EventTracker.onEvent(mContext, "minemytickets")
            }
            R.id.ll_order -> {
                ARouter.getInstance().build("/order/OrderActivity").navigation();
                EventTracker.onEvent(mContext, "myorders")
            }
            R.id.ll_mymoney -> {//我的钱包
                val customerBean: XTCustomerBean? = binding.customer
                // A missing customer or a null hasCard counts as 0, and only exactly 1 reaches the
                // wallet; for example, hasCard 2 takes the card route just as null does.
                val hasCard: Int = customerBean?.hasCard ?: 0
                if (hasCard == 1) {
                    ARouter.getInstance().build("/mine/LMyWalletNewActivity").navigation();
                    EventTracker.onEvent(mContext, "mywallet")
                } else {
                    ARouter.getInstance().build("/login/LReceiveCardActivity").navigation();
                }
            }
            R.id.tv_noauthentication -> {//身份认证
                ARouter.getInstance().build("/mine/LAuthenticationActivity").navigation();
            }


            R.id.ll_system -> {//消息中心
                LoginEngine.instance.requestLogin(object : XTEventListener.onLoginStateListener {
                    override fun loginSuccess() {
                        startActivity(Intent(mContext, LMessageActivity::class.java))
                        EventTracker.onEvent(mContext, "messages")
                    }
                })
            }

            R.id.ll_kefu -> {//在线客服
                LoginEngine.instance.requestLogin(object : XTEventListener.onLoginStateListener {
                    override fun loginSuccess() {
                        startActivity(Intent(mContext, LFeedBackActivity::class.java))
                    }
                })
            }
            R.id.ll_help -> {  //帮助中心
                startActivity(Intent(mContext, LHelpActivity::class.java))
            }
            R.id.ll_version -> { //关于版本
                startActivity(Intent(mContext, LVersionActivity::class.java))
            }
            R.id.ll_anquan -> { //安全中心
                LoginEngine.instance.requestLogin(object : XTEventListener.onLoginStateListener {
                    override fun loginSuccess() {
                        startActivity(Intent(mContext, LSecurityCenterActivity::class.java))
                    }
                })
            }
            R.id.ll_setting -> {  //设置
                LoginEngine.instance.requestLogin(object : XTEventListener.onLoginStateListener {
                    override fun loginSuccess() {
                        startActivity(Intent(mContext, LSettingActivity::class.java))
                    }
                })
            }
            R.id.ll_address_manager -> {  //地址管理
                LoginEngine.instance.requestLogin(object : XTEventListener.onLoginStateListener {
                    override fun loginSuccess() {
                        startActivity(Intent(mContext, LAddressManagerActivity::class.java))
                    }
                })
            }
            R.id.tv_loginreg -> { //登录注册
                // No listener is passed, so nothing in this branch runs after login succeeds.
                LoginEngine.instance.requestLogin(null)
            }
            R.id.ll_mycoupon -> {//我的优惠券
                LoginEngine.instance.requestLogin(object : XTEventListener.onLoginStateListener {
                    override fun loginSuccess() {
                        val intent = Intent(mContext, GMySaleCouponsActivity::class.java)
                        startActivity(intent)

                        EventTracker.onEvent(mContext, "mycoupons")
                    }
                })
            }
            R.id.iv_name_edit -> {//修改名字
                val tv_name: TextView = binding.civName
                // The dialog gets the currently displayed name as its starting text and this
                // lambda as its callback, which rebinds the view from preferences.
                val go: () -> (Unit) = { bindUserData() }
                ChangeNicknameDialog(mContext, tv_name.text.toString(), go).show()
            }
            R.id.civ_avatar -> {
            }
        }
    }

    /**
     * isLogin is set on every call, but customer is replaced only when preferences hold one; a
     * null read leaves the previously bound customer in place while isLogin changes.
     */
    private fun bindUserData() {
        binding.isLogin = LoginEngine.instance.isLoggedIn()
        val customerBean = XTSharedPrefsUtil.readUser(mContext)
        if (customerBean != null) {
            binding.customer = customerBean
        }
    }

    override fun onResume() {
        super.onResume()
        // The local rebind runs first so the view reflects stored data at once, before the two
        // network requests return.
        bindUserData()
        loadUserInfo()
        loadMessageCount()
    }

    private fun loadUserInfo() {
        if (LoginEngine.instance.isLoggedIn()) {
            // A non-null result leads to bindUserData, which binds the customer read from
            // preferences, not customerBean itself; no failure callback is overridden here.
            XTAppManager.getInstance().appData.getUserData(mContext, object : XTAppData.onGetUserInfoListener {
                override fun onSuccess(customerBean: XTCustomerBean?) {
                    if (customerBean != null) {
                        bindUserData()
                    }
                }
            })
        } else binding.hasNewMessage = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper receives every result before super, whatever the request code; any filtering
        // by request code is left to the helper.
        captureHelper.onActivityResult(requestCode,resultCode,data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Capture results are not handled on this screen.
    class PhotoCaptureCallback : DLCapturePhotoHelper.OnCaptureListener {
        override fun onCapturedWithExtra(bitmap: Bitmap, videoPath: String, imagePath: String) {
        }

        override fun onCaptured(bitmap: Bitmap, path: String) {}
    }

    /**
     * Only a logged-in user triggers the request; otherwise the unread flag is cleared at once.
     */
    private fun loadMessageCount() {
        if (LoginEngine.instance.isLoggedIn()) {
            fetchMessageCount()
        } else binding.hasNewMessage = false
    }

    private fun fetchMessageCount() {
        XTApiClient.getMessageCount(mContext, XTMessageCountBean::class.java, object : RequestCallback<XTMessageCountBean>() {
            override fun success(xtMessageCountBean : XTMessageCountBean) {
                super.success(xtMessageCountBean)
                // count is converted with toInt(): a count of 3 sets hasNewMessage to true, and 0
                // or below sets it to false; a null count leaves the flag unchanged.
                if (xtMessageCountBean.count != null) {
                    binding.hasNewMessage = xtMessageCountBean.count.toInt() > 0
                }
            }

            // A failed request leaves hasNewMessage at whatever value it already had.
            override fun fail(code: Int, message: String?) {}
        })
    }

    @Subscribe
    fun showEvent(event: XTIEvent) {
        if (event is MineFragmentEvent) {
            if (event.isHasCard) {
                ARouter.getInstance().build("/mine/LMyWalletNewActivity").navigation();
                EventTracker.onEvent(mContext, "mywallet")
            }
        }
    }

    /**
     * Returns true to the base class's registration check; showEvent is only reached if this
     * fragment is registered on the EventBus.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }
}
