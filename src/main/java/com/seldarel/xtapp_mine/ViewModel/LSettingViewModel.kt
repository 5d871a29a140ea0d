/*
 * Groups logout, version checking, and cache size and clearing. logout waits for the server's
 * success reply before clearing stored credentials, the saved user, the web cache and the JPush
 * alias, and then posts to logoutResult. checkVersion compares the installed version code with the
 * server's. It either hands off to UpdateHelper or posts a status text to versionMessage.
 * clearCache runs a BackgroundTask that deletes the app cache directory and reports through
 * clearCacheResult.
 */
package com.seldarel.xtapp_mine.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.bootstrap.AppBootstrap
import com.seldarel.xtlib_base.base.XTActivityStack
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_base.loading.LoadingDialog
import com.seldarel.xtlib_base.update.UpdateHelper
import com.seldarel.xtlib_base.view.customeView.DLWebActivity
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Bean.XTVersionBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.AppUtils
import com.seldarel.xtlib_utils.utils.BackgroundTask
import com.seldarel.xtlib_utils.utils.FileSizeUtils
import com.seldarel.xtlib_utils.utils.FileUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import com.umeng.analytics.MobclickAgent

class LSettingViewModel : XTBaseViewModel() {

    val versionMessage = MutableLiveData<String>()
    val logoutResult = MutableLiveData<XTQueryBean>()
    val clearCacheResult = MutableLiveData<String>()

    /**
     * Local state is cleared only in success. If the logout request fails, the token and saved
     * user stay as they were.
     */
    fun logout() {
        showLoadingDialog()
        XTApiClient.logout(null , XTQueryBean::class.java,object : RequestCallback<XTQueryBean>() {
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)
                MobclickAgent.onProfileSignOff()
                XTAppManager.getInstance().appData.isLoginSuccessForCoupon = false
                // Each saved credential is overwritten with an empty string, and the saved user is
                // overwritten with a newly constructed XTCustomerBean.
                XTSharedPrefsUtil.saveToken("")
                XTSharedPrefsUtil.saveUserSercet("")
                XTSharedPrefsUtil.saveUserName("")
                XTSharedPrefsUtil.saveUserPwd("")
                XTSharedPrefsUtil.saveUser(AppBootstrap.getApp() as Context?, XTCustomerBean())

                DLWebActivity.clearWebCache()

                // Removes the alias registered with JPush, passing 0 as the request's sequence
                // number.
                JPushInterface.deleteAlias(AppBootstrap.getApp() as Context?, 0)

                logoutResult.postValue(xtQueryBean)
            }
        })
    }


    /**
     * A user-started check (true) shows the loading dialog and hands the server's data to
     * UpdateHelper. A silent check (false) only posts a status text to versionMessage, plus a
     * toast when no newer version exists.
     */
    fun checkVersion(isClickCheck: Boolean){
        if(isClickCheck){
            showLoadingDialog()
        }
        // The installed version code is read once and used both in the request and in the later
        // comparison.
        val versionCode = AppUtils.getVersionCode(AppBootstrap.getApp() as Context?)
        XTApiClient.checkVersion(null , "1", "" + versionCode, "0", XTVersionBean::class.java,object : RequestCallback<XTVersionBean>() {
            override fun success(xtVersionBean: XTVersionBean) {
                super.success(xtVersionBean)
                if (isClickCheck) {
                    // Only the exact string "1" counts as a forced update. Null or any other value
                    // passes false.
                    val isMustUpdate = "1" == xtVersionBean.isForceUpdate
                    // In this branch versionCode is asserted non-null, and no comparison with the
                    // installed version is made here. The server's values go straight to
                    // UpdateHelper.
                    UpdateHelper.checkAndUpdate(XTActivityStack.getInstance().currentActivity() as Context?,
                            xtVersionBean.versionCode!!, xtVersionBean.updateurl, xtVersionBean.logs, xtVersionBean.versionName,
                            isMustUpdate, null)
                }else{
                    // A missing server code counts as 0. For example, server 12 against installed
                    // 11 posts the new-version text with versionName. Server 11 against installed
                    // 11, or a null code, posts the up-to-date text and also shows it as a toast.
                    if ((xtVersionBean.versionCode?:0) > versionCode){
                        versionMessage.postValue("\u5df2\u6709\u65b0\u7248\u672cV${xtVersionBean.versionName}")
                    } else{
                        versionMessage.postValue("\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c")
                        ToastUtils.show("\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c")
                    }
                }
            }

            // A failure posts the same text as an up-to-date result, and shows it as a toast only
            // for a user-started check.
            override fun fail(code: Int, message: String) {
                versionMessage.postValue("\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c")
                if (isClickCheck){
                    ToastUtils.show("\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c")
                }
            }
        })
    }


    /**
     * Measures the same cacheDir that ClearCacheTask deletes and returns the size as the text
     * FileSizeUtils produces.
     */
    fun getCacheSize(): String {
        val cacheDirectory = AppBootstrap.getApp().cacheDir
        return FileSizeUtils.getSize(cacheDirectory.absolutePath)
    }

    /**
     * The task is handed clearCacheResult before execute because ClearCacheTask is a nested class,
     * not an inner one, and cannot reach the view model's fields itself.
     */
    fun clearCache(){
        val clearCacheTask = ClearCacheTask()
        clearCacheTask.result = clearCacheResult
        clearCacheTask.execute()
    }

    /**
     * preTask shows loading on the current activity and postTask dismisses it, so those two calls
     * must stay paired around the deletion in doinBack.
     */
    class ClearCacheTask : BackgroundTask(){

        /**
         * If this stays null, the task still deletes the cache and shows the toast, but nothing is
         * posted.
         */
        var result: MutableLiveData<String>? = null

        override fun postTask() {
            LoadingDialog.getInstance().dismissLoading()
            ToastUtils.show("\u6e05\u9664\u6210\u529f\uff01")
            // "success" is the only value this LiveData is ever given.
            result?.postValue("success")
        }

        override fun preTask() {
            LoadingDialog.getInstance().showLoadingOnCurrent()
        }

        override fun doinBack() {
            // Deletes the whole cacheDir, the directory getCacheSize measures.
            FileUtils.deleteDir(AppBootstrap.getApp().cacheDir)
        }


    }
}
