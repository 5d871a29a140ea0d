/*
 * Declares the Retrofit endpoints. Each returns the unparsed response body as an Observable and
 * takes its address from the @Url argument, while headers and query or form maps are supplied per
 * call by RetrofitClient and DownloadHelper.
 */
package com.seldarel.xtretrofitlib.retrofitUtil;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The HTTP calls RetrofitClient makes; every url is absolute.
 */
interface ApiService {

    @GET
    Observable<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * The business fields go in the query string beside the JSON body, because a request body and
     * form fields cannot be sent together.
     */
    @POST
    Observable<ResponseBody> postJson(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query, @Body RequestBody body);

    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> put(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    @PUT
    Observable<ResponseBody> putJson(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query, @Body RequestBody body);

    @DELETE
    Observable<ResponseBody> delete(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
