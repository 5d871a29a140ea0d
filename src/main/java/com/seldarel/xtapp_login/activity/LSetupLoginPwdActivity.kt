/*
 * Lets the user set a login password: the submit button sends the new and repeated password text
 * to LSetupLoginPwdViewModel.setLoginPassword. When viewModel.result emits, an
 * LSecurityCenterEvent is posted and the screen closes.
 */
package com.seldarel.xtapp_login.activity

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.Button
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Event.LSecurityCenterEvent
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LSetupLoginPwdViewModel
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.view.customeView.DLClearEditText
import com.seldarel.xtlib_net.Bean.XTQueryBean

@Route(path = "/login/LSetupLoginPwdActivity")
class LSetupLoginPwdActivity : XTBaseActivity() {
    private lateinit var viewModel: LSetupLoginPwdViewModel

    override fun getContentResId(): Int {
        return R.layout.activity_l_setup_login_pwd
    }

    override fun initView() {
        viewModel = getViewModel(LSetupLoginPwdViewModel::class.java)
        bindClick(findViewById<Button>(R.id.tv_button))
    }

    override fun initData() {
        setTitle("设置登录密码")
        // result is observed once, in initData, so each emission after a submit posts the event
        // and ends the activity.
        viewModel.result.observe(this, object : Observer<XTQueryBean?> {
            override fun onChanged(bean: XTQueryBean?) {
                postEvent(LSecurityCenterEvent())
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v!!.id == R.id.tv_button) {
            // 提交设置登录密码
            submitNewPwd()
        }
    }

    private fun submitNewPwd() {
        // Both raw strings go to the view model as typed; this method does no comparison or
        // validation, leaving that to setLoginPassword.
        val newPwdStr = findViewById<DLClearEditText>(R.id.et_newpwd).getText().toString()
        val twoPwdStr = findViewById<DLClearEditText>(R.id.et_twopwd).getText().toString()
        viewModel.setLoginPassword(newPwdStr, twoPwdStr)
    }

}
