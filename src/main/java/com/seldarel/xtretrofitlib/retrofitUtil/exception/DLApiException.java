package com.seldarel.xtretrofitlib.retrofitUtil.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * A failed request. For an HTTP error code is the status and the message the error body text;
 * failures that never got a response carry the codes below (all >= 1000).
 */
public class DLApiException extends Exception {

    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 网络错误或超时 */
    public static final int NETWORK_ERROR = 1001;
    /** 数据解析错误 */
    public static final int PARSE_ERROR = 1002;

    private int code;
    private String message;

    public DLApiException(Throwable throwable, int code, String message) {
        super(message, throwable);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Turns any failure of a request into a DLApiException of exactly this class.
     */
    public static DLApiException handleException(Throwable e) {
        if (e instanceof DLApiException) {
            return (DLApiException) e;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String body = null;
            try {
                if (httpException.response() != null && httpException.response().errorBody() != null) {
                    body = httpException.response().errorBody().string();
                }
            } catch (IOException ignored) {
            }
            return new DLApiException(e, httpException.code(), body);
        }
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return new DLApiException(e, NETWORK_ERROR, "网络连接超时，请稍后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof IOException) {
            return new DLApiException(e, NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new DLApiException(e, PARSE_ERROR, "数据解析错误");
        }
        return new DLApiException(e, UNKNOWN, "未知错误");
    }
}
