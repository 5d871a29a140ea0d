/*
 * Builds each call from the ApiService held by RxUtils and converts RequestParams into string
 * maps. The chain reads the body as text on the io scheduler and delivers it on the main thread
 * through a DialogObserver. Reporter forms pass that text on unchanged; typed forms also parse it
 * into the requested class, with the class's own newClass factory when it has one and Gson
 * otherwise. POST and PUT switch to their JSON variants when the params carry a JSON body.
 */
package com.seldarel.xtretrofitlib.retrofitUtil;

import com.google.gson.Gson;
import com.seldarel.xtretrofitlib.retrofitUtil.d.ApiCallback;
import com.seldarel.xtretrofitlib.retrofitUtil.d.Reporter;
import com.seldarel.xtretrofitlib.retrofitUtil.exception.DLApiException;
import com.seldarel.xtretrofitlib.retrofitUtil.f.DialogObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Sends requests through the set-up held by RxUtils. The common parameters (RequestParams
 * queryParams) go out as headers; the business fields as the query (GET, DELETE, or beside a JSON
 * body) or as form fields (POST, PUT). Results and errors are delivered on the main thread: the
 * raw body to a Reporter, or the body parsed into cls to an ApiCallback.
 */
public class RetrofitClient {

    /**
     * A JSON body is sent as UTF-8 text under this content type.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One shared Gson instance serves all fallback parsing.
     */
    private static final Gson gson = new Gson();

    public static void get(String url, RequestParams params, Reporter reporter) {
        subscribe(getCall(url, params), reporter);
    }

    public static void post(String url, RequestParams params, Reporter reporter) {
        subscribe(postCall(url, params), reporter);
    }

    public static void put(String url, RequestParams params, Reporter reporter) {
        subscribe(putCall(url, params), reporter);
    }

    /**
     * DELETE has no body variant: the business fields always go in the query, and a JSON body set
     * on the params is not sent.
     */
    public static void delete(String url, RequestParams params, Reporter reporter) {
        subscribe(service().delete(url, headers(params), fields(params)), reporter);
    }

    public static <T> void get(String url, Class<T> cls, RequestParams params, ApiCallback<T> callback) {
        subscribe(getCall(url, params), cls, callback);
    }

    /**
     * Same path as the other argument order.
     */
    public static <T> void get(String url, RequestParams params, Class<T> cls, ApiCallback<T> callback) {
        subscribe(getCall(url, params), cls, callback);
    }

    public static <T> void post(String url, Class<T> cls, RequestParams params, ApiCallback<T> callback) {
        subscribe(postCall(url, params), cls, callback);
    }

    public static <T> void put(String url, Class<T> cls, RequestParams params, ApiCallback<T> callback) {
        subscribe(putCall(url, params), cls, callback);
    }

    private static ApiService service() {
        return RxUtils.getInstance().getService();
    }

    private static Observable<ResponseBody> getCall(String url, RequestParams params) {
        return service().get(url, headers(params), fields(params));
    }

    private static Observable<ResponseBody> postCall(String url, RequestParams params) {
        // Null params fall through to the form call with empty maps.
        if (params != null && params.getJsonBody() != null) {
            return service().postJson(url, headers(params), fields(params), RequestBody.create(JSON, params.getJsonBody()));
        }
        return service().post(url, headers(params), fields(params));
    }

    private static Observable<ResponseBody> putCall(String url, RequestParams params) {
        if (params != null && params.getJsonBody() != null) {
            return service().putJson(url, headers(params), fields(params), RequestBody.create(JSON, params.getJsonBody()));
        }
        return service().put(url, headers(params), fields(params));
    }

    /**
     * Retrofit rejects a null map argument, so null params give empty maps.
     */
    private static Map<String, String> headers(RequestParams params) {
        return params == null ? new HashMap<String, String>() : textOf(params.queryParams);
    }

    private static Map<String, String> fields(RequestParams params) {
        return params == null ? new HashMap<String, String>() : textOf(params.bodyParams);
    }

    // Entries without a value are not sent.
    private static Map<String, String> textOf(RequestParams.ParamMap map) {
        Map<String, String> text = new HashMap<>();
        for (String key : map.keySet()) {
            // ParamMap.get turns each value into text with toString, so numbers or other objects
            // put into the map go out in their string form.
            String value = map.get(key);
            if (key != null && value != null) {
                text.put(key, value);
            }
        }
        return text;
    }

    private static Observable<String> bodyText(Observable<ResponseBody> call) {
        return call.map(new Function<ResponseBody, String>() {
            @Override
            public String apply(ResponseBody body) throws Exception {
                try {
                    // string() reads the whole response into memory; closing in finally releases
                    // the body even when reading fails.
                    return body.string();
                } finally {
                    body.close();
                }
            }
        });
    }

    private static void subscribe(Observable<ResponseBody> call, final Reporter reporter) {
        // Everything before observeOn, including reading the body, runs on the io thread; only the
        // observer's callbacks run on the main thread.
        bodyText(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver<String>() {
                    @Override
                    protected void handleResult(String value) {
                        if (reporter != null) {
                            reporter.reportMessage(value);
                        }
                    }

                    @Override
                    protected void handleError(DLApiException e) {
                        if (reporter != null) {
                            reporter.reportError(e);
                        }
                    }
                });
    }

    private static <T> void subscribe(Observable<ResponseBody> call, final Class<T> cls, final ApiCallback<T> callback) {
        bodyText(call)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String body) throws Exception {
                        // Parsing sits in the chain before observeOn, so it also stays off the
                        // main thread, and an exception it throws goes to the observer's error
                        // path.
                        return parse(cls, body);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver<T>() {
                    @Override
                    protected void handleResult(T value) {
                        if (callback != null) {
                            callback.onSuccess(value);
                        }
                    }

                    @Override
                    protected void handleError(DLApiException e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }

    /**
     * A class with a static newClass(Class, String), as the app's beans have, parses the body
     * itself; any other class is read with Gson.
     */
    static <T> T parse(Class<T> cls, String body) throws Exception {
        Method newClass;
        try {
            // getMethod finds only public methods, inherited ones included, so a non-public
            // newClass is ignored and Gson is used.
            newClass = cls.getMethod("newClass", Class.class, String.class);
        } catch (NoSuchMethodException e) {
            return gson.fromJson(body, cls);
        }
        try {
            // The method is static, so the target is null; cast throws ClassCastException when
            // newClass returns another type.
            return cls.cast(newClass.invoke(null, cls, body));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unwraps the reflection wrapper so the caller sees the factory's own exception; when
            // the cause is an Error, the wrapper is thrown instead.
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }
}
