/*
 * Hosts the login and registration flow in one screen, swapping fragments into fl_content.
 * showLogin and showReg add a fragment and post an LNewLoginActivityEvent. Because isRegisterEvent
 * returns true, this activity receives its own event in showEvent, which sets the header through
 * switchMode and records currentFragment. Fragments can post the same event with other type
 * strings to change the header. onBackPressed consults currentFragment, so back steps through the
 * fragment flow before leaving the screen.
 */
package com.seldarel.xtapp_login.activity

import android.support.v4.app.Fragment
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.databinding.ActivityLnewLoginBinding
import com.seldarel.xtapp_login.fragment.LBindPhoneFragment
import com.seldarel.xtapp_login.fragment.LForgotLoginPwdToPhoneFragment
import com.seldarel.xtapp_login.fragment.LForgotLoginPwdToResetFragment
import com.seldarel.xtapp_login.fragment.LRegFragment
import com.seldarel.xtapp_login.fragment.LoginFragment
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_base.event.XTIEvent
import org.greenrobot.eventbus.Subscribe

@Route(path = "/login/LNewLoginActivity", extras = 1)
class LNewLoginActivity : XTBaseBindingActivity() {
    private lateinit var binding: ActivityLnewLoginBinding
    /**
     * Set only from events in showEvent and read by onBackPressed to decide where back goes.
     */
    private var currentFragment: Fragment? = null

    override fun getContentResId(): Int {
        return R.layout.activity_lnew_login
    }

    override fun initView() {
        binding = bindingVM as ActivityLnewLoginBinding
        bindClick(binding.rlFirst)
        bindClick(binding.rlTwo)
        bindClick(binding.ivClose)
    }

    override fun initData() {
        // 默认为登录编辑框
        showLogin()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.rl_first -> {
                // The tag holds the last type given to switchMode, so tapping this header returns
                // to login only after showReg has set it to reg; in any other mode the tap is
                // ignored.
                val tag = v.tag
                if (tag != null && tag == "reg") {
                    showLogin()
                }
            }
            R.id.rl_two -> {
                showReg()
            }
            R.id.iv_close -> finish()
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Maps a type string to the header title and to whether rl_two and the close button show.
     * login, logincode and reg keep them visible, and the other listed types hide them. An
     * unlisted type leaves the title empty. The type is stored as rlFirst's tag for onClick.
     */
    private fun switchMode(type: String) {
        var title = ""
        when (type) {
            "logincode" -> {
                title = "登录"
                binding.rlTwo.visibility = View.VISIBLE
                binding.ivClose.visibility = View.VISIBLE
            }
            "login" -> {
                title = "登录"
                binding.rlTwo.visibility = View.VISIBLE
                binding.ivClose.visibility = View.VISIBLE
            }
            "reg" -> {
                title = "登录"
                binding.rlTwo.visibility = View.VISIBLE
                binding.ivClose.visibility = View.VISIBLE
            }
            "toreg" -> {
                title = "注册"
                binding.rlTwo.visibility = View.GONE
                binding.ivClose.visibility = View.GONE
            }
            "forgetloginpwd_phone" -> {
                title = "找回密码"
                binding.rlTwo.visibility = View.GONE
                binding.ivClose.visibility = View.GONE
            }
            "forgetloginpwd_reset" -> {
                title = "重置登录密码"
                binding.rlTwo.visibility = View.GONE
                binding.ivClose.visibility = View.GONE
            }

            "bindphone" -> {
                title = "绑定手机号"
                binding.rlTwo.visibility = View.GONE
                binding.ivClose.visibility = View.GONE
            }
        }
        binding.tvFirst.text = title
        binding.rlFirst.tag = type
    }

    private fun showLogin() {
        // Set opposite to showReg, so the layout binding can tell the login and registration modes
        // apart.
        binding.highlighted = true
        binding.selected = false
        val fragment = CommonUtils.addFragment(mContext, LoginFragment::class.java, R.id.fl_content)
        postEvent(LNewLoginActivityEvent().setFragment(fragment).setType("login"))
    }

    private fun showReg() {
        binding.highlighted = false
        binding.selected = true
        val fragment = CommonUtils.addFragment(mContext, LRegFragment::class.java, R.id.fl_content)
        postEvent(LNewLoginActivityEvent().setFragment(fragment).setType("reg"))
    }

    @Subscribe
    fun showEvent(event: XTIEvent?) {
        // Receives every XTIEvent posted on the bus, but only an LNewLoginActivityEvent changes
        // the header and the tracked fragment.
        if (event != null && event is LNewLoginActivityEvent) {
            val type = event.type
            switchMode(type!!)
            currentFragment = event.fragment
        }
    }

    override fun onBackPressed() {
        if (currentFragment != null) {
            // For registration, back first closes an open popup, then returns to the bind-phone
            // step. Either dismissPopup or backToBindPhone reporting true consumes the press. When
            // both return false, the activity's normal back runs.
            if (currentFragment is LRegFragment) {
                if ((currentFragment as LRegFragment).dismissPopup()) {
                    return
                }

                if ((currentFragment as LRegFragment).backToBindPhone()) {
                    return
                }

            } else if (currentFragment is LForgotLoginPwdToPhoneFragment) {
                (currentFragment as LForgotLoginPwdToPhoneFragment).navigateToLogin()
                // The forgot-password and bind-phone fragments always consume back by navigating
                // to their previous step.
                return
            } else if (currentFragment is LForgotLoginPwdToResetFragment) {
                (currentFragment as LForgotLoginPwdToResetFragment).navigateToForgetPhone()
                return
            } else if (currentFragment is LBindPhoneFragment) {
                (currentFragment as LBindPhoneFragment).navigateToLogin()
                return
            }
        }
        // Reached when no fragment is tracked, for any other fragment type, or when LRegFragment
        // consumed nothing.
        super.onBackPressed()
    }
}
