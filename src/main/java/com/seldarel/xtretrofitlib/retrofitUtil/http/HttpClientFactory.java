package com.seldarel.xtretrofitlib.retrofitUtil.http;

import android.util.Log;

import com.seldarel.xtretrofitlib.retrofitUtil.g.JsonFormatter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient every request goes through. Timeouts are in seconds. With logging on,
 * each exchange is written to logcat; in debug mode headers and bodies too (JSON pretty-printed).
 */
public class HttpClientFactory {

    private static final String TAG = "HttpClient";

    public static class Builder {
        private long connectTimeout = 20L;
        private long readTimeout = 20L;
        private long writeTimeout = 20L;
        private boolean debug;
        private boolean logEnabled;

        public Builder setConnectTimeout(long seconds) {
            this.connectTimeout = seconds;
            return this;
        }

        public Builder setReadTimeout(long seconds) {
            this.readTimeout = seconds;
            return this;
        }

        public Builder setWriteTimeout(long seconds) {
            this.writeTimeout = seconds;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public OkHttpClient build() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS);
            if (logEnabled) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        if (message.startsWith("{") || message.startsWith("[")) {
                            message = JsonFormatter.formatJson(message);
                        }
                        Log.d(TAG, message);
                    }
                });
                logging.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
                builder.addInterceptor(logging);
            }
            return builder.build();
        }
    }
}
