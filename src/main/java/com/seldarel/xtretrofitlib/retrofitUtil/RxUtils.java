package com.seldarel.xtretrofitlib.retrofitUtil;

import android.content.Context;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the Retrofit set-up the requests use, and the subscriptions still running.
 * Set up once: getInstance().init(ctx).setCacheDir(..).setDownloadDir(..).create().setBaseUrl(..).setClient(..).
 */
public class RxUtils {

    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static volatile RxUtils instance;

    private static final CompositeDisposable disposables = new CompositeDisposable();

    private Context context;
    private File cacheDir;
    private File downloadDir;
    private String baseUrl;
    private OkHttpClient client;
    private ApiService service;

    public static RxUtils getInstance() {
        if (instance == null) {
            synchronized (RxUtils.class) {
                if (instance == null) {
                    instance = new RxUtils();
                }
            }
        }
        return instance;
    }

    private RxUtils() {
    }

    public Builder init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return new Builder(this);
    }

    public static class Builder {
        private final RxUtils rxUtils;

        Builder(RxUtils rxUtils) {
            this.rxUtils = rxUtils;
        }

        public Builder setCacheDir(String dir) {
            rxUtils.cacheDir = dir == null ? null : new File(dir);
            return this;
        }

        public Builder setDownloadDir(String dir) {
            rxUtils.downloadDir = dir == null ? null : new File(dir);
            return this;
        }

        public RxUtils create() {
            if (rxUtils.cacheDir == null && rxUtils.context != null) {
                rxUtils.cacheDir = rxUtils.context.getCacheDir();
            }
            if (rxUtils.downloadDir == null && rxUtils.context != null) {
                rxUtils.downloadDir = rxUtils.context.getExternalFilesDir(null);
            }
            return rxUtils;
        }
    }

    public RxUtils setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        service = null;
        return this;
    }

    public RxUtils setClient(OkHttpClient client) {
        if (cacheDir != null) {
            client = client.newBuilder().cache(new Cache(new File(cacheDir, "http"), CACHE_SIZE)).build();
        }
        this.client = client;
        service = null;
        return this;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    synchronized ApiService getService() {
        if (service == null) {
            if (baseUrl == null) {
                throw new IllegalStateException("RxUtils: setBaseUrl was not called");
            }
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client != null ? client : new OkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    public static void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public static void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }
}
