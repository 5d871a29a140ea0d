/*
 * Holds the state of one pending app update in a single shared instance and drives it from prompt
 * to installation. Callers first set URL, file name, version name, description, type and force
 * flag through the chained setters, then call showUpdateDialog or downloadApk. Type 0 downloads
 * with progress in a notification, type 2 with a blocking progress dialog, and type 1 downloads
 * first and then prompts to install. A finished download goes to installApkWithPermission, which
 * on Android 8.0 and later asks for package-install permission before launching the installer,
 * while listener callbacks report cancel, download start and install.
 */
package com.seldarel.xtlib_base.update;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.seldarel.xtlib_utils.utils.FileUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.seldarel.xtpermissionlib.core.PermissionListener;
import com.seldarel.xtpermissionlib.core.PermissionManager;

import java.io.File;

/**
 *  版本更新的管理
 * */
public class UpdateManager {

    /**
     * Ends with a slash, so downloadDir + fileName is a full path; the same file is also built as
     * new File(downloadDir, fileName).
     */
    public String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
    private int updateType = 0; // 更新类型- 0通知栏,1静默安装,2强制升级
    private String downloadUrl= ""; // 新版本的连接
    private String updateDesc= ""; // 更新描述
    /**
     * Null until setFileName is called, and both the download and install paths use it, so it must
     * be set first.
     */
    private String fileName = null; // 下载的文件的名字
    private boolean forceUpdate = false; // 是否为强制更新
    private String versionName = "";// 新版本的名字
    private static UpdateManager instance;
    private MessageDialog updateDialog;
    private UpdateListener listener; // 更新的监听
    private NotificationManager notificationManager; // 通知栏的管理
    private Notification.Builder notificationBuilder;  // 通知构造器
    private ProgressDialog progressDialog;// 进度提示框
    /**
     * On Android 8.0 and later the notification is posted under this channel, which
     * showNotification creates.
     */
    private String channelId = "my_channel_01"; // 通知渠道的ID

    private UpdateManager() {}

    /**
     * Created lazily and never replaced, so settings from one update stay in place until the next
     * overwrites them.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void showUpdateDialog(final Context context) {
        String title = "";
        String desc = "";
        // Type 1 or forceUpdate treats the file as already downloaded, so the wording offers
        // installing rather than updating.
        if (updateType == 1 | forceUpdate) {
            title = "安装新版本V" + versionName;
            desc = "立即安装";
        }
        else {
            title = "发现新版本V" + versionName;
            desc = "立即更新";
        }
        // Type 2 makes the dialog uncancelable and hides the right button, leaving the left action
        // as the only way out.
        boolean cancel = updateType == 2 ? false : true;
        updateDialog = new MessageDialog.Builder(context)
                .setTitle(title)
                .setMessage(updateDesc)
                .setCancelable(cancel)
                .setLeftButton(desc, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        // Same split as the title: this branch installs the file at
                        // downloadDir/fileName without downloading.
                        if ((updateType == 1 ) | forceUpdate) {
                            // 静默安装, 链接下载 === 安装
                            installApkWithPermission(context, new File(downloadDir, fileName));
                        } else {
                            if(downloadUrl != null && !TextUtils.isEmpty(downloadUrl)) {
                                    // The progress UI must exist before downloadApk, because its
                                    // callbacks use progressDialog for type 2 and the notification
                                    // builder for type 0.
                                    if (updateType == 2)
                                        showProgressDialog(context);
                                    else
                                        showNotification(context);
                                    downloadApk(context);
                            } else {
                                Toast.makeText(context, "下载地址错误", Toast.LENGTH_SHORT).show();
                                if (getListener() != null)
                                    getListener().onCancel();
                            }
                        }
                    }
                })
                .setRightButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        if (getListener() != null)
                            getListener().onCancel();
                        // For type 2 the app is closed instead of continuing without the update.
                        if (updateType == 2)
                            System.exit(0);
                    }
                })
                .setShowButtons(updateType == 2 ? false : true)
                .create();
        updateDialog.show();
    }


    public void downloadApk(final Context context){
        File dirFile = new File(downloadDir);
        if(!dirFile.exists()) {
            dirFile.mkdir(); //如果不存在该目录，则创建一个目录
        }
        // The downloader comes from the engine and writes to downloadDir + fileName.
        XTBaseEngine.vDownFile().download(downloadDir + fileName, downloadUrl, new DownloadCallback() {
            @Override
            public void onSuccess(Object result) {
                // 10086 is the id showNotification used, so this replaces the progress
                // notification with a completed one whose tap launches the installer.
                if (updateType == 0) {
                    notificationBuilder.setContentTitle("下载完成");
                    notificationBuilder.setContentText("点击安装");
                    notificationBuilder.setProgress(100, 100, false);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context,
                            0, getInstallIntent(context, new File(downloadDir, fileName)), PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationManager.notify(10086, notificationBuilder.build());
                }else if (updateType == 2) {
                    progressDialog.setMessage("下载完成");
                }
                // Type 1 downloaded silently, so it now shows the dialog, whose install wording
                // and branch apply because updateType is 1; other types install at once.
                if (updateType == 1)
                    showUpdateDialog(context);
                else
                    UpdateManager.this.installApkWithPermission(context, new File(downloadDir, fileName));
            }

            @Override
            public void onProgress(long l, long l1) {
                // l is the total length and l1 the bytes read, per DownloadCallback; the
                // notification uses them directly as max and progress.
                if (updateType == 0) {
                    LogUtils.log("progress:" + l + "/" + l1);
                    notificationBuilder.setProgress((int)l, (int)l1, false);
                    notificationManager.notify(10086, notificationBuilder.build());
                }else if (updateType == 2) {
                    // Percentage for the dialog's max of 100: 500000 of 2000000 bytes gives 500000
                    // * 100 / 2000000 = 25.
                    progressDialog.setProgress((int)(l1 * 100L / l));
                }
            }

            @Override
            public void onFailure(String s) {
                // A failure only toasts a non-empty message and reports onCancel.
                if (StringUtils.isNotEmpty(s))
                    ToastUtils.show(s);
                if (getListener() != null)
                    getListener().onCancel();
            }
        });
        // Reported right after the download call returns.
        if (getListener() != null)
            getListener().onDownloadStart();
    }

    private void showProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        // Max 100 matches the percentage computed in onProgress.
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在下载...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The only way to leave the dialog, since back is disabled; it reports onCancel and, for
        // type 2, exits the process.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                if (getListener() != null)
                    getListener().onCancel();
                if (updateType == 2)
                    System.exit(0);
            }
        });
        progressDialog.show();
    }

    private void showNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications need a channel on Android 8.0 and later, so it is created before posting
        // and set on the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "示例应用", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationBuilder = new Notification.Builder(context);
        notificationBuilder.setSmallIcon(R.drawable.logo);
        notificationBuilder.setContentTitle("版本更新");
        notificationBuilder.setContentText("正在下载...");
        notificationBuilder.setProgress(100, 0, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationBuilder.setChannelId(channelId);
        // An empty Intent serves as the tap target until onSuccess swaps in the install intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.build();
        // Assigning the flag makes this notification dismiss when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(10086, notification);
    }

    /**
     * onInstall fires once the installer activity is launched, not when installation finishes.
     */
    private void startInstall(Context context, File file) {
        context.startActivity(getInstallIntent(context, file));
        if (getListener() != null)
            getListener().onInstall();
    }

    public void installApkWithPermission(final Context context, final File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0, installing an APK needs the user's per-app permission for unknown
            // sources.
            boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
            if (!installAllowed) {
                PermissionManager.getInstance().request(new PermissionListener() {
                    @Override
                    public void onGranted(String permssion) {
                        // 未知来源的应用的安装权限也允许，安装权限也有了
                        if (permssion.equals(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                            // 直接通过程序安装
                            startInstall(context, file);
                        }
                    }
                    // Denial opens the unknown-sources settings screen; installation is not
                    // started afterwards, so the user must start it again.
                    @Override
                    public void onDenied(String permission) {
                        // 被拒绝
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        context.startActivity(intent);
                    }
                    @Override
                    public void onDeniedForever(String permission) {
                        // 被永久拒绝
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        context.startActivity(intent);
                    }

                }, Manifest.permission.REQUEST_INSTALL_PACKAGES);

            } else { // 已允许安装未知来源的应用
                startInstall(context, file);
            }

        } else { // 8.0之前的版本不需要判断了
            startInstall(context, file);
        }
    }

    private Intent getInstallIntent(Context context, File file) {
        // The notification tap and the direct install both build their intent here.
        return FileUtils.getInstallApkIntent(context, file);
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public int getVersionCode(Context context) {
        // Stays 0 if the package info cannot be read, so any positive server code then counts as
        // newer.
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 检查是否为WiFi连接 判断方法 ：联网类型就是判断ConnectivityManager.getActiveNetworkInfo()
     * getType()这个方法的返回值就可以了，返回值是个整型，有下面几种类型
     * ：ConnectivityManager.TYPE_BLUETOOTH 蓝牙进行数据连接
     * ConnectivityManager.TYPE_DUMMY 表示一个虚拟的数据连接
     * ConnectivityManager.TYPE_ETHERNET 以太网数据连接
     * ConnectivityManager.TYPE_MOBILE 表示的是移动数据连接
     * ConnectivityManager.TYPE_MOBILE_DUN 表示的是拨号连接
     * ConnectivityManager.TYPE_MOBILE_HIPRI 高优先级的移动数据连接
     * ConnectivityManager.TYPE_MOBILE_MMS 表示发送彩信时需要的特别连接
     * ConnectivityManager.TYPE_MOBILE_SUPL 表示的是SUPL连接 ，是一个辅助GPS的连接，用于手机定位
     * ConnectivityManager.TYPE_WIFI 对应WiFi连接 ConnectivityManager.TYPE_WIMAX
     * 表示WiMax连接
     *
     * @return true WIFI连接；false 移动网络或者无网络。
     */
    public boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (cm != null)
            info = cm.getActiveNetworkInfo();// 获取代表联网状态的NetWorkInfo对象
        // False when the service or an active network is missing, or when the active network is
        // not WiFi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // 设置apk的下载地址
    public UpdateManager setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    // 设置更新类型
    public UpdateManager setUpdateType(int updateType) {
        this.updateType = updateType;
        return this;
    }

    // 设置描述
    public UpdateManager setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
        return this;
    }

    // 设置名字
    public UpdateManager setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    // 设置是否强制安装
    public UpdateManager setForceUpdate(boolean isForceUpdate) {
        // Besides its name, this flag switches the dialog to install wording and makes the left
        // button install the existing file instead of downloading.
        this.forceUpdate = isForceUpdate;
        return this;
    }

    // 设置versionName
    public UpdateManager setVersionName(String name) {
        this.versionName = name;
        return this;
    }

    public UpdateListener getListener() {
        return listener;
    }

    public UpdateManager setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onCancel covers the cancel buttons, an empty URL and a failed download; onDownloadStart
     * follows the download call; onInstall follows launching the installer.
     */
    public interface UpdateListener {
        void onCancel();
        void onInstall();
        void onDownloadStart();
    }
}
