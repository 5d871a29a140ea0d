/*
 * Decides whether a newer build exists and, if so, configures the shared UpdateManager and starts
 * the update flow. The installed versionCode, 0 if unreadable, is compared with the server's; only
 * a strictly greater server code proceeds and makes the method return true.
 */
package com.seldarel.xtlib_base.update;

import android.content.Context;

import java.io.File;

public class UpdateHelper {

    /**
     *  @param context ； 当前的上下文
     * @param serverVersionCode; 最新版本的code
     * @param apkUrl; apk的链接
     * @param desc; 版本描述
     * @param versionName; 版本名字
     * @param forceUpdate; 是否为强制升级
     */
    public static boolean checkAndUpdate(Context context, int serverVersionCode, final String apkUrl, final String desc, final String versionName, boolean forceUpdate, UpdateManager.UpdateListener listener) {
        int localVersionCode = UpdateManager.getInstance().getVersionCode(context);
        if (serverVersionCode > localVersionCode) {
            //检查手机是否在使用WiFi网络，结果未被使用
            @SuppressWarnings("unused")
            boolean isWifiConnected = UpdateManager.getInstance().isWifiConnected(context);
            // forceUpdate selects type 2, the forced flow with a progress dialog; otherwise type
            // 0, the notification flow.
            int updateType = 0;
            if (forceUpdate)
                updateType = 2;// 强制更新
            String downloadDir = UpdateManager.getInstance().downloadDir;
            File dirFile = new File(downloadDir);
            // mkdir creates only the last directory level, so the parent of downloadDir must
            // already exist.
            if(!dirFile.exists()) {
                dirFile.mkdir(); //如果不存在该目录，则创建一个目录
            }
            //设置保存的文件名
            String filename = "exampleapp_v" + versionName + "_" + serverVersionCode + ".apk";
            // Example: versionName "1.2" and code 12 give exampleapp_v1.2_12.apk; downloadDir ends
            // with a slash, so plain concatenation forms the path.
            File file = new File(downloadDir + filename);
            // An earlier file of the same name is removed so the download writes to an empty
            // target.
            if (file.exists())
                file.delete();
            UpdateManager.getInstance()
                    .setUpdateType(updateType) //"更新类型- 0通知栏,1静默安装,2强制更新"
                    .setDownloadUrl(apkUrl)
                    .setVersionName(versionName)
                    .setUpdateDesc(desc)
                    .setFileName(filename)
                    .setForceUpdate(file.exists())
                    .setListener(listener);
            if (updateType == 1 && !file.exists()) {
                // 静默安装
                UpdateManager.getInstance().downloadApk(context);
            } else  // 弹出更新对话框
                UpdateManager.getInstance().showUpdateDialog(context);
            return true;
        }
        return false;
    }
}
