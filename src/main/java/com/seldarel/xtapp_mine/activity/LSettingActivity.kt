/*
 * Builds the settings screen, which toggles push notifications, checks the app version, clears the
 * cache, opens the about page and logs out. initView casts the shared binding and gets the view
 * model, and initData reads both, so initView must run first. Version, logout and cache results
 * come back from LSettingViewModel as observed values, not as return values, and each observer
 * updates the bound layout or closes the screen. The push switch has no field of its own: its
 * image and the JPush state both follow the flag stored in XTSharedPrefsUtil.
 */
package com.seldarel.xtapp_mine.activity

import android.arch.lifecycle.Observer
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.ViewModel.LSettingViewModel
import com.seldarel.xtapp_mine.databinding.ActivityLSettingBinding
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_base.view.dialog.DialogBuilder
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.config.UrlConfig
import com.seldarel.xtlib_utils.utils.AppUtils

class LSettingActivity : XTBaseBindingActivity() {

    /**
     * Assigned in initView by casting bindingVM; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLSettingBinding
    lateinit var viewModel: LSettingViewModel

    override fun getContentResId(): Int = R.layout.activity_l_setting

    override fun initView() {
        binding = bindingVM as ActivityLSettingBinding
        viewModel = getViewModel(LSettingViewModel::class.java)
        
        // The switch image only mirrors the stored push flag, so after a restart it shows whatever
        // onClick last saved.
        if (XTSharedPrefsUtil.getJpush()) {
            binding.switchView.setImageResource(R.drawable.switch_on)
        } else {
            binding.switchView.setImageResource(R.drawable.switch_off)
        }

        bindClick(binding.aboutLayout)
        bindClick(binding.logoutLayout)
        bindClick(binding.versionLayout)
        bindClick(binding.switchView)
        bindClick(binding.cacheLayout)
    }

    override fun initData() {
        setTitle("设置")
        binding.version = "V" + AppUtils.getVersionName(mContext)

        // The `!!` throws if the view model has no LiveData here; a null message shows as an empty
        // subtitle.
        viewModel.versionMessage!!.observe(this, Observer { message ->
            binding.subtitle = message ?: ""
        })

        // Any emission ends the screen; the emitted value is ignored.
        viewModel.logoutResult!!.observe(this, Observer {
            finish()
        })

        // After a clear, the size is read again rather than assumed to be zero; a null size falls
        // back to "0B".
        viewModel.clearCacheResult!!.observe(this, Observer {
            binding.summary = viewModel.getCacheSize() ?: "0B"
        })

        // A silent check (false) at startup; its result reaches the subtitle through the
        // versionMessage observer registered above, which is why the observers come first.
        viewModel.checkVersion(false)
        binding.summary = viewModel.getCacheSize() ?: "0B"
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.ll_about -> CommonUtils.openWebPage(mContext, UrlConfig.aboutUrl, "关于我们", false)
            R.id.ll_logout -> showLogoutDialog()
            R.id.ll_version -> viewModel.checkVersion(true)
            // Each tap reads the stored flag again and flips three things together: the image, the
            // saved flag and the JPush service, so all three stay in step.
            R.id.sw_switch -> {
                if (XTSharedPrefsUtil.getJpush()) {
                    binding.switchView.setImageResource(R.drawable.switch_off)
                    XTSharedPrefsUtil.saveJpush(false)
                    JPushInterface.stopPush(applicationContext)
                } else {
                    binding.switchView.setImageResource(R.drawable.switch_on)
                    XTSharedPrefsUtil.saveJpush(true)
                    JPushInterface.resumePush(applicationContext)
                }
            }
            R.id.ll_cache -> viewModel.clearCache()
        }
    }

    /**
     * Only the right button has an action; the screen then closes through the logoutResult
     * observer, not here.
     */
    private fun showLogoutDialog() {
        DialogBuilder(mContext).show()
                .setContent("确定退出？")
                .setRightListener(View.OnClickListener { viewModel.logout() })
                .applyStyle()
    }
}
