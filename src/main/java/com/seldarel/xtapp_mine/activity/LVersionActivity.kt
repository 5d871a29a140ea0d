/*
 * Shows version information: the installed version name, plus a version line filled in from a
 * server check. initData runs a silent check; tapping the version row runs a user-started check
 * that hands the server's result to UpdateHelper. The about row opens the about web page.
 */
package com.seldarel.xtapp_mine.activity

import android.view.View
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.databinding.ActivityLversionBinding
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_base.update.UpdateHelper
import com.seldarel.xtlib_net.Bean.XTVersionBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_net.config.UrlConfig
import com.seldarel.xtlib_utils.utils.AppUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LVersionActivity : XTBaseBindingActivity() {

    /**
     * Nullable but set in initView; every later use asserts non-null with `!!`.
     */
    private var binding: ActivityLversionBinding? = null

    override fun getContentResId(): Int = R.layout.activity_lversion

    override fun initView() {
        binding = bindingVM as ActivityLversionBinding
        setTitle("版本信息")
        bindClick(binding!!.aboutLayout)
        bindClick(binding!!.versionLayout)
    }

    override fun initData() {
        binding!!.about = "V" + AppUtils.getVersionName(mContext)
        checkVersion(false)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.ll_about -> CommonUtils.openWebPage(mContext, UrlConfig.aboutUrl, "关于我们", false)
            R.id.ll_version -> checkVersion(true)
        }
    }

    /**
     * isChoseUpdated is true for a user tap, which leads to an update prompt, and false for the
     * startup check, which only updates the label.
     */
    private fun checkVersion(isChoseUpdated: Boolean) {
        showLoadingDialog()
        val currentVersionCode = AppUtils.getVersionCode(mContext)
        // The installed version code is sent as a string; "" + code turns, for example, 12 into
        // "12".
        XTApiClient.checkVersion(mContext, "1", "" + currentVersionCode, "0", XTVersionBean::class.java, object : RequestCallback<XTVersionBean>() {
            override fun success(xtVersionBean: XTVersionBean) {
                super.success(xtVersionBean)
                if (isChoseUpdated) {
                    // Counts as forced only when the field is exactly "1"; null or any other value
                    // gives false.
                    val isForceUpdate = xtVersionBean.getIsForceUpdate() != null && xtVersionBean.getIsForceUpdate() == "1"
                    UpdateHelper.checkAndUpdate(
                            mContext,
                            xtVersionBean.getVersionCode()!!,
                            xtVersionBean.getUpdateurl(),
                            xtVersionBean.getLogs(),
                            xtVersionBean.getVersionName(),
                            isForceUpdate,
                            null
                    )
                } else {
                    // With the installed code at 12, a server code of 13 shows "已有新版本V" plus the
                    // server's name; 12 or less shows the up-to-date label and a toast.
                    if (xtVersionBean.getVersionCode() > currentVersionCode) {
                        binding!!.version = "已有新版本V" + xtVersionBean.getVersionName()
                    } else {
                        binding!!.version = "当前已是最新版本"
                        ToastUtils.show("当前已是最新版本")
                    }
                }
            }

            // Any failure shows the up-to-date label, with a toast only on a user tap; super.fail
            // is not called, so the base handling does not run.
            override fun fail(code: Int, message: String) {
                binding!!.version = "当前已是最新版本"
                if (isChoseUpdated) {
                    ToastUtils.show("当前已是最新版本")
                }
            }
        })
    }
}
