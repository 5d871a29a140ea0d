/*
 * Holds one process-wide network setup: init stores the application and configures the shared
 * RxUtils Retrofit instance with an OkHttp client and the API base address UrlConfig.apiUrl.
 * setDebugMode and setLogEnabled must be called before init, because initRetrofit reads those
 * flags once, while building the client. getCommonParams assembles the shared parameters for each
 * request from app metadata and stored values. The Callback is only stored and returned here.
 */
package com.seldarel.xtlib_net.request;

import com.seldarel.xtlib_base.base.XTBaseApp;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.AppUtils;
import com.seldarel.xtlib_utils.utils.StorageUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtretrofitlib.retrofitUtil.RxUtils;
import com.seldarel.xtretrofitlib.retrofitUtil.http.HttpClientFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class NetManager {

    private static volatile NetManager instance;

    /**
     * Null until init runs, so getAppContext and getCommonParams depend on init having been called
     * first.
     */
    private XTBaseApp appContext;

    private boolean debugMode;

    private boolean logEnabled;

    private Callback callback;

    //初始化
    public void init(XTBaseApp application){
        appContext = application;
        initRetrofit();
    }

    private void initRetrofit(){
        // Connect, read and write timeouts are each 20, in whatever unit HttpClientFactory uses;
        // the debug and log flags are copied in at this moment.
        OkHttpClient client = new HttpClientFactory.Builder()
                .setConnectTimeout(20L)
                .setReadTimeout(20L)
                .setWriteTimeout(20L)
                .setDebug(debugMode)
                .setLogEnabled(logEnabled)
                .build();
        // The cache and download directories are set before create(), and the base URL and client
        // are set afterwards on the object create() returns.
        RxUtils.getInstance().init(getAppContext())
                .setCacheDir(StorageUtils.getCacheDir())
                .setDownloadDir(StorageUtils.getDownloadDir())
                .create()
                .setBaseUrl(UrlConfig.apiUrl)
                .setClient(client);
    }

    /**
     * 通用参数配置(部分公共参数从缓存获取)
     * @return 通用参数集合
     */
    public Map<String, Object> getCommonParams(){
        // A new map is built on every call, so a caller can add its own keys without affecting
        // later requests.
        Map<String,Object> commonparams = new HashMap<>();

        //渠道
        commonparams.put("channel", AppUtils.getMetaData(getAppContext(), "UMENG_CHANNEL"));
        //版本号
        commonparams.put("version", AppUtils.getVersionName(getAppContext()));
        // The version code is turned into a String by concatenating it with an empty string.
        commonparams.put("build", AppUtils.getVersionCode(getAppContext())+ "");
        //客户端平台-android
        commonparams.put("platform", "android");

        //devicesId
        String DeviceId = XTSharedPrefsUtil.readUUID();
        // The device id and token keys are left out entirely when the stored value is empty,
        // rather than sent blank.
        if (StringUtils.isNotEmpty(DeviceId)) {
            commonparams.put("deviceId", DeviceId);
        }

        //用户登录token
        String token = XTSharedPrefsUtil.readToken();
        if (StringUtils.isNotEmpty(token)) {
            commonparams.put("Authorization", token);
        }
        return commonparams;
    }

    public XTBaseApp getAppContext() {
        return appContext;
    }

    private static NetManager createInstance(){
        return new NetManager();
    }

    public static NetManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = createInstance();

                }
            }
        }
        return instance;
    }

    private NetManager() {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Supplied by the app through setCallback; the shown code only stores it and returns it from
     * getCallback.
     */
    public interface Callback{
    void onTokenError();
}

}
