/*
 * Static entry points that send requests to backend endpoints through RetrofitClient and hand each
 * outcome to a caller-supplied RequestCallback. There are two delivery paths. Reporter-based
 * methods receive the raw response string, screen it with checkResponse, build a fixed bean with
 * that bean's newClass factory and pass it to notifySuccess. ApiCallback-based methods take a
 * Class<T> and forward the typed object RetrofitClient produces straight to notifySuccess. Every
 * reportError and onError goes to handleError, which maps the DLApiException to a code and
 * message, dismisses the shared LoadingDialog singleton, then calls callback.fail or, for code
 * 204, the token-error hook held by the NetManager singleton. Values that belong in the URL path
 * are substituted into endpoint templates by fillFormat; everything else is handed to a
 * RequestBuilder factory in argument order.
 */
package com.seldarel.xtlib_net.api;

import android.content.Context;

import com.seldarel.xtlib_base.loading.LoadingDialog;
import com.seldarel.xtlib_net.Bean.XTActivityListBean;
import com.seldarel.xtlib_net.Bean.XTBillAccountBean;
import com.seldarel.xtlib_net.Bean.XTBillAccountListBean;
import com.seldarel.xtlib_net.Bean.XTBillInfoBean;
import com.seldarel.xtlib_net.Bean.XTBillInfoListBean;
import com.seldarel.xtlib_net.Bean.XTBindEntityCardBean;
import com.seldarel.xtlib_net.Bean.XTBuyCardFaceValueBean;
import com.seldarel.xtlib_net.Bean.XTCitysBean;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTDeliveryInfoBean;
import com.seldarel.xtlib_net.Bean.XTEurasiaGiftBean;
import com.seldarel.xtlib_net.Bean.XTFlowGoodsBean;
import com.seldarel.xtlib_net.Bean.XTHotelBrandListBean;
import com.seldarel.xtlib_net.Bean.XTHotelCityListsBean;
import com.seldarel.xtlib_net.Bean.XTHotelCityLocatecityBean;
import com.seldarel.xtlib_net.Bean.XTHotelDetailsBean;
import com.seldarel.xtlib_net.Bean.XTHotelInfoBean;
import com.seldarel.xtlib_net.Bean.XTHotelListBean;
import com.seldarel.xtlib_net.Bean.XTHotelOrderDetailsBean;
import com.seldarel.xtlib_net.Bean.XTHotelOrderListBean;
import com.seldarel.xtlib_net.Bean.XTHotelStatementBeforeOrderBean;
import com.seldarel.xtlib_net.Bean.XTHotplacesBean;
import com.seldarel.xtlib_net.Bean.XTLoginBean;
import com.seldarel.xtlib_net.Bean.XTMerchantBean;
import com.seldarel.xtlib_net.Bean.XTMerchantCitysBean;
import com.seldarel.xtlib_net.Bean.XTMessageBean;
import com.seldarel.xtlib_net.Bean.XTMessagesBean;
import com.seldarel.xtlib_net.Bean.XTMorecardDetailBean;
import com.seldarel.xtlib_net.Bean.XTMorecardListBean;
import com.seldarel.xtlib_net.Bean.XTNewHomeBean;
import com.seldarel.xtlib_net.Bean.XTNewHomePriceBean;
import com.seldarel.xtlib_net.Bean.XTOiarDetailBean;
import com.seldarel.xtlib_net.Bean.XTOiarGoodsBean;
import com.seldarel.xtlib_net.Bean.XTOiarsBean;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Bean.XTOrderDetailBean;
import com.seldarel.xtlib_net.Bean.XTOrdersBean;
import com.seldarel.xtlib_net.Bean.XTPayAccountsBean;
import com.seldarel.xtlib_net.Bean.XTPayCompanysBean;
import com.seldarel.xtlib_net.Bean.XTPayOrderBean;
import com.seldarel.xtlib_net.Bean.XTPaymentPayChannelBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyCarBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyQuerySurplusBean;
import com.seldarel.xtlib_net.Bean.XTPhoneBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Bean.XTTagsBean;
import com.seldarel.xtlib_net.Bean.XTWashCarCheckRecordBean;
import com.seldarel.xtlib_net.Bean.XTWashCarDistrictInfoBean;
import com.seldarel.xtlib_net.Bean.XTWashCarDistrictListBean;
import com.seldarel.xtlib_net.Bean.XTWashCarGoodsInfoBean;
import com.seldarel.xtlib_net.Bean.XTWashCarHomeInfoBean;
import com.seldarel.xtlib_net.Bean.XTWashCarNearestShopInfoBean;
import com.seldarel.xtlib_net.Bean.XTWashCarShopListBean;
import com.seldarel.xtlib_net.Bean.XTWashCarTicketBean;
import com.seldarel.xtlib_net.Bean.XTXtecAddressAreaBean;
import com.seldarel.xtlib_net.Bean.XTXtecAddressBean;
import com.seldarel.xtlib_net.Model.XTBodyModel;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.Model.XTCheckUserInfoModel;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.Model.XTFeedbackBodyModel;
import com.seldarel.xtlib_net.Model.XTHotelCheckinInfoModel;
import com.seldarel.xtlib_net.request.NetManager;
import com.seldarel.xtlib_utils.utils.FileUtils;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.EncodeUtils;
import com.seldarel.xtretrofitlib.retrofitUtil.RetrofitClient;
import com.seldarel.xtretrofitlib.retrofitUtil.d.ApiCallback;
import com.seldarel.xtretrofitlib.retrofitUtil.d.Reporter;
import com.seldarel.xtretrofitlib.retrofitUtil.exception.DLApiException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对所有api进行管理
 */
public class XTApiClient {

    /**
     * 错误处理
     *
     * @param e
     * @param callback
     */
    public static <T> void handleError(DLApiException e, RequestCallback<T> callback) {
        // error stays null unless one of the branches below sets it. Codes outside the handled
        // ranges, such as 300 or 700, therefore reach callback.fail with a null message.
        String error = null;
        // Starts at 1 and keeps that value whenever the class check below fails, so any subclass
        // of DLApiException ends up as fail(1, null).
        int errCode = 1;
        // getClass().equals matches only the exact DLApiException class, not subclasses. That is
        // why the code and message of a subclass instance are never read here.
        if (e.getClass().equals(DLApiException.class)) {
            errCode = e.getCode();

            // For 400 the server body is expected in the exception message. When that body is
            // JSON, both the reported code and the reported message come from it. A body such as
            // {"code":1003,"message":"x"} is reported as fail(1003, "x"), not as 400.
            if (errCode == 400) {
                String errBody = e.getMessage();
                // An empty body skips all parsing, so the caller receives fail(400, null).
                if (StringUtils.isNotEmpty(errBody)) {
                    LogUtils.log("error body：" + errBody);
                    if (JsonUtils.isJson(errBody)) {
                        try {
                            JSONObject errObj = new JSONObject(errBody);

                            // errCode is overwritten with the server's own code. A 400 whose body
                            // carries code 204 is then routed to the token-error hook below
                            // instead of callback.fail.
                            errCode = JsonUtils.getInt(errObj, "code");
                            error = JsonUtils.getString(errObj, "message");
                        } catch (JSONException je) {
                            //返回数据格式不正确
                            error = "请求错误，请检查请求地址或参数";
                        }
                    } else {
                        // Text that is not JSON is not surfaced; the caller receives the generic
                        // request-error message with code 400.
                        error = "请求错误，请检查请求地址或参数";
                    }
                }
            } else if (errCode > 400 && errCode < 500) {
                // Covers 401 through 499; 400 was taken by the branch above.
                error = "请求错误，请检查请求地址或参数";
            } else if (errCode >= 500 && errCode < 600) {
                // Covers 500 through 599 with a fixed server-error message. Any body the server
                // sent is ignored here.
                error = "服务器错误，请检查服务器参数";
            } else if (errCode >= 1000) {
                //自定义错误码，直接使用异常中的错误信息
                error = e.getMessage();
            }
        }
        // Runs on every error path, including the 204 path, so the dialog is closed whether fail
        // or onTokenError follows.
        LoadingDialog.getInstance().dismissLoading();

        // 204 is treated as a token problem. The request's own callback is never told, and if
        // NetManager holds no callback the error ends here with only the dialog dismissed.
        if (errCode == 204) {
            if (NetManager.getInstance().getCallback() != null) {
                NetManager.getInstance().getCallback().onTokenError();
            }
        } else {
            // With a null callback the dialog is still dismissed but nothing is logged or
            // reported.
            if (callback != null) {
                // Logs lines such as "ERROR:503:" followed by the fixed server-error text.
                LogUtils.log("ERROR:" + errCode + ":" + error);
                callback.fail(errCode, error);
            }
        }

    }

    /**
     * 请求成功，使用对象返回
     *
     * @param t
     * @param callback
     * @param <T>
     */
    private static <T> void notifySuccess(T t, RequestCallback<T> callback) {
        // A null result does nothing at all: the dialog is not dismissed and success is not
        // called, so the caller is left waiting.
        if (t != null) {
            LoadingDialog.getInstance().dismissLoading();

            // The dismissal above happens even without a callback, so fire-and-forget calls still
            // close the dialog.
            if (callback != null) {
                callback.success(t);
            }
        }
    }

    /**
     * 初步校验返回的数据是否合法
     *
     * @param message
     * @param callback
     * @param <T>
     * @return
     */
    private static <T> boolean checkResponse(String message, RequestCallback<T> callback) {
        // Returns true only for non-empty text that JsonUtils.isJson accepts. Both rejections
        // report through the single-argument fail(String), which carries no code, unlike the
        // fail(int, String) used by handleError.
        boolean check = false;
        // Covers both null and empty bodies, as judged by StringUtils.isEmpty.
        if (StringUtils.isEmpty(message)) {
            if (callback != null) {
                callback.fail("没有返回数据");
            }
        } else if (JsonUtils.isJson(message)) {
            // Only this branch lets the Reporter callers go on to build a bean from the text.
            check = true;
        } else {
            // Neither rejection branch touches the LoadingDialog. Only notifySuccess and
            // handleError dismiss it.
            if (callback != null) {
                callback.fail("返回数据非json格式");
            }
        }

        return check;
    }

    /**
     * 格式化字符串
     *
     * @param format
     * @param replaceValue
     * @return
     */
    private static String fillFormat(String format, String replaceValue) {
        // An empty value returns the template untouched, so the literal {format} placeholder stays
        // in the URL that is requested.
        if (StringUtils.isEmpty(replaceValue)) {
            return format;
        }
        // Every occurrence of {format} is replaced with the URL-encoded value. For example, a
        // template ending "/{format}" with id "42" becomes one ending "/42".
        return format.replaceAll("\\{format\\}", EncodeUtils.urlEncode(replaceValue));
    }

    /**
     * Sends four list filters and paging values and parses the reply into XTOiarsBean. No value
     * goes into the URL path.
     */
    public static <T> void getOiars(Context context, String status, String page, String size, String type, RequestCallback<T> callback) {
        // statusPageRequest receives status, page, size and type in that order. getHotelOrderList
        // puts status last instead, so the two builders are not interchangeable.
        RetrofitClient.get(Endpoints.oiars, RequestBuilder.statusPageRequest(status, page, size, type), new Reporter() {
            // Called with the raw response text. Bean creation for this request happens here, not
            // inside RetrofitClient.
            @Override
            public void reportMessage(String message) {
                // When checkResponse returns false it has already called callback.fail, so nothing
                // else happens.
                if (checkResponse(message, callback)) {
                    // newClass builds the bean from the raw JSON text. The bean class is fixed by
                    // this method whatever T the caller declared.
                    XTOiarsBean bean = XTOiarsBean.newClass(XTOiarsBean.class, message);
                    // The (T) cast is unchecked. If the caller's RequestCallback type is not
                    // XTOiarsBean, the ClassCastException appears only where the caller uses the
                    // value inside success.
                    notifySuccess((T) bean, callback);
                }
            }

            // Transport and HTTP failures bypass checkResponse and reach handleError directly.
            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }


    /**
     * Puts id into the oiarDetail path and sends no parameters. An empty id leaves the {format}
     * placeholder in the URL.
     */
    public static <T> void getOiarDetail(Context context, String id, RequestCallback<T> callback) {
        // emptyRequest is used because the only input, the id, already travels in the path.
        RetrofitClient.get(fillFormat(Endpoints.oiarDetail, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOiarDetailBean bean = XTOiarDetailBean.newClass(XTOiarDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * Same shape as getOiarDetail, but against Endpoints.oiarInfo. The reply is parsed into the
     * same XTOiarDetailBean, so both replies are read through one set of fields.
     */
    public static <T> void getOiarInfo(Context context, String id, RequestCallback<T> callback) {
        RetrofitClient.get(fillFormat(Endpoints.oiarInfo, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                // Same check-then-build sequence as every Reporter callback in this class.
                if (checkResponse(message, callback)) {
                    XTOiarDetailBean bean = XTOiarDetailBean.newClass(XTOiarDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 券详情(Oiarsd)，id 放在路径中
     */
    public static <T> void getCouponOiarDetail(Context context, String id, RequestCallback<T> callback) {
        // A third endpoint, oiarsdById, whose reply also lands in XTOiarDetailBean.
        RetrofitClient.get(fillFormat(Endpoints.oiarsdById, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOiarDetailBean bean = XTOiarDetailBean.newClass(XTOiarDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param id
     * @param callback
     * @param <T>
     */
    public static <T> void getWashCarTicket(Context context, String id, RequestCallback<T> callback) {
        // The id goes into the washCarTicket path. The reply becomes XTWashCarTicketBean.
        RetrofitClient.get(fillFormat(Endpoints.washCarTicket, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTWashCarTicketBean bean = XTWashCarTicketBean.newClass(XTWashCarTicketBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param id
     * @param callback
     * @param <T>
     */
    public static <T> void getWashCarCheckRecord(Context context, String id, RequestCallback<T> callback) {
        // The id is substituted into the washCarCheckRecord path, and no query parameters are
        // sent.
        RetrofitClient.get(fillFormat(Endpoints.washCarCheckRecord, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTWashCarCheckRecordBean bean = XTWashCarCheckRecordBean.newClass(XTWashCarCheckRecordBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param lon
     * @param lat
     * @param page
     * @param merchantServiceKey
     * @param range
     * @param by
     * @param callback
     * @param <T>
     */
    public static <T> void getWashCarShopList(Context context, String lon, String lat, String page, String merchantServiceKey, String range, String by, RequestCallback<T> callback) {
        // All six arguments are Strings passed positionally to ticketRequest. A swapped lon and
        // lat, or page and range, compiles without complaint.
        RetrofitClient.get(Endpoints.washCarShopList, RequestBuilder.ticketRequest(lon, lat, page, merchantServiceKey, range, by), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTWashCarShopListBean bean = XTWashCarShopListBean.newClass(XTWashCarShopListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param lon
     * @param lat
     * @param callback
     * @param <T>
     */
    public static <T> void getWashCarNearestShopInfo(Context context, String lon, String lat, RequestCallback<T> callback) {
        // nearbyRequest takes lon before lat. The reply is parsed into
        // XTWashCarNearestShopInfoBean.
        RetrofitClient.get(Endpoints.washCarNearestShop, RequestBuilder.nearbyRequest(lon, lat), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTWashCarNearestShopInfoBean bean = XTWashCarNearestShopInfoBean.newClass(XTWashCarNearestShopInfoBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param callback
     * @param <T>
     */
    public static <T> void getWashCarDistrictList(Context context, RequestCallback<T> callback) {
        // No inputs; the whole district list comes back as XTWashCarDistrictListBean.
        RetrofitClient.get(Endpoints.washCarDistrictList, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTWashCarDistrictListBean bean = XTWashCarDistrictListBean.newClass(XTWashCarDistrictListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param id
     * @param name
     * @param callback
     * @param <T>
     */
    public static <T> void getWashCarDistrictInfo(Context context, String id, String name, RequestCallback<T> callback) {
        // id and name go to nearbyCoordsRequest in that order, and the reply becomes
        // XTWashCarDistrictInfoBean.
        RetrofitClient.get(Endpoints.washCarDistrictInfo, RequestBuilder.nearbyCoordsRequest(id, name), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTWashCarDistrictInfoBean bean = XTWashCarDistrictInfoBean.newClass(XTWashCarDistrictInfoBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param lon     经度
     * @param lat     纬度
     * @param callback
     * @param <T>
     */
    public static <T> void getWashCarHomeInfo(Context context, String lon, String lat, RequestCallback<T> callback) {
        // Coordinates go to nearbyCoordsRequestB, lon first, unlike getWashCarDistrictInfo, which
        // passes id and name to nearbyCoordsRequest.
        RetrofitClient.get(Endpoints.washCarHome, RequestBuilder.nearbyCoordsRequestB(lon, lat), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTWashCarHomeInfoBean bean = XTWashCarHomeInfoBean.newClass(XTWashCarHomeInfoBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param merchantServiceKey
     * @param lon     经度
     * @param lat     纬度
     * @param callback
     * @param <T>
     */
    public static <T> void getWashCarGoodsInfo(Context context, String merchantServiceKey, String lon, String lat, RequestCallback<T> callback) {
        // goodsLocationRequest takes the service key first, then lon and lat.
        RetrofitClient.get(Endpoints.washCarGoods, RequestBuilder.goodsLocationRequest(merchantServiceKey, lon, lat), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTWashCarGoodsInfoBean bean = XTWashCarGoodsInfoBean.newClass(XTWashCarGoodsInfoBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param merchantId
     * @param recommend
     * @param callback
     * @param <T>
     */
    public static <T> void createPayOrder(Context context, String merchantId, String recommend, Class<T> cls, RequestCallback<T> callback) {
        // Typed path: this RetrofitClient.get overload takes cls before the parameters, and
        // RetrofitClient builds the T. checkResponse is not involved, so empty or non-JSON replies
        // are handled only by RetrofitClient.
        RetrofitClient.get(Endpoints.washCarPayType, cls, RequestBuilder.goodPayTypeRequest(merchantId, recommend), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                // resp goes straight to notifySuccess, so a null resp leaves both the dialog and
                // the callback untouched.
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                // Errors from the typed path share the same mapping as the Reporter path.
                handleError(e, callback);
            }
        });
    }

    /**
     * Goes through RetrofitClient.post with the id wrapped by giftRequest rather than placed in
     * the path.
     */
    public static <T> void getEurasiaGift(Context context, String id, RequestCallback<T> callback) {
        RetrofitClient.post(Endpoints.eurasiaGift, RequestBuilder.giftRequest(id), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTEurasiaGiftBean bean = XTEurasiaGiftBean.newClass(XTEurasiaGiftBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param id
     * @param callback
     * @param <T>
     */
    public static <T> void getWashCarOrderDetail(Context context, String id, RequestCallback<T> callback) {
        // The id goes into the washCarOrderDetail path. XTOrderDetailBean is shared with many
        // other order-detail methods in this class.
        RetrofitClient.get(fillFormat(Endpoints.washCarOrderDetail, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderDetailBean bean = XTOrderDetailBean.newClass(XTOrderDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param city
     * @param callback
     * @param <T>
     */
    public static <T> void getHotplaces(Context context, String city, RequestCallback<T> callback) {
        // City name or code wrapped by cityRequest; the reply becomes XTHotplacesBean.
        RetrofitClient.get(Endpoints.hotplaces, RequestBuilder.cityRequest(city), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTHotplacesBean bean = XTHotplacesBean.newClass(XTHotplacesBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param lon
     * @param lat
     * @param callback
     * @param <T>
     */
    public static <T> void getHotelCityLocate(Context context, String lon, String lat, RequestCallback<T> callback) {
        // locationRequest takes lon then lat. The reply is XTHotelCityLocatecityBean.
        RetrofitClient.get(Endpoints.hotelLocateCity, RequestBuilder.locationRequest(lon, lat), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTHotelCityLocatecityBean bean = XTHotelCityLocatecityBean.newClass(XTHotelCityLocatecityBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param cName
     * @param callback
     * @param <T>
     */
    public static <T> void getHotelCityLists(Context context, String cName, RequestCallback<T> callback) {
        // Filtered by cName through cityNameRequest. The unfiltered variant below reuses the same
        // bean.
        RetrofitClient.get(Endpoints.hotelCityList, RequestBuilder.cityNameRequest(cName), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTHotelCityListsBean bean = XTHotelCityListsBean.newClass(XTHotelCityListsBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     *
     * @param context
     * @param callback
     * @param <T>
     */
    public static <T> void getHotelCityListsAll(Context context, RequestCallback<T> callback) {
        // No filter; the reply is parsed into XTHotelCityListsBean, the same bean as
        // getHotelCityLists.
        RetrofitClient.get(Endpoints.hotelCityListAll, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTHotelCityListsBean bean = XTHotelCityListsBean.newClass(XTHotelCityListsBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     *
     * @param context
     * @param callback
     * @param <T>
     */
    public static <T> void getHotelBrandList(Context context, RequestCallback<T> callback) {
        // No parameters; the brand list comes back as XTHotelBrandListBean.
        RetrofitClient.get(Endpoints.hotelBrandList, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTHotelBrandListBean bean = XTHotelBrandListBean.newClass(XTHotelBrandListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }


    /**
     * @param context
     * @param ids
     * @param fromDate
     * @param toDate
     * @param callback
     * @param <T>
     */
    public static <T> void getHotelDetails(Context context, String ids, String fromDate, String toDate, RequestCallback<T> callback) {
        // hotelDateRequest takes ids, fromDate and toDate in that order. Dates pass through as the
        // caller formats them.
        RetrofitClient.get(Endpoints.hotelDetails, RequestBuilder.hotelDateRequest(ids, fromDate, toDate), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTHotelDetailsBean bean = XTHotelDetailsBean.newClass(XTHotelDetailsBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     *
     * @param context
     * @param hotelId
     * @param callback
     * @param <T>
     */
    public static <T> void getHotelInfo(Context context, String hotelId, RequestCallback<T> callback) {
        // hotelId is URL-encoded into the hotelInfo path.
        RetrofitClient.get(fillFormat(Endpoints.hotelInfo, hotelId), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTHotelInfoBean bean = XTHotelInfoBean.newClass(XTHotelInfoBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }


    /**
     * @param callback
     * @param <T>
     */
    public static <T> void getHotelList(Context context, String lon, String lat, String limit, String n, String name, String sort, String order, String address, String keyword, String brand, String form, String to, String lprice, String hprice, String levels, RequestCallback<T> callback) {
        // Fifteen positional Strings go to hotelSearchRequest in the declared order, from lon
        // through levels. Empty or null filters are whatever that builder makes of them.
        RetrofitClient.get(Endpoints.hotelList, RequestBuilder.hotelSearchRequest(lon,lat,limit,n,name,sort,order,address,keyword,brand,form,to,lprice,hprice,levels), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTHotelListBean bean = XTHotelListBean.newClass(XTHotelListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * @param context
     * @param ids
     * @param hotId
     * @param roomId
     * @param ratePlanId
     * @param bookingCode
     * @param callback
     * @param <T>
     */
    public static <T> void getHotelStatementBeforeOrder(Context context, String ids, String hotId, String roomId, String ratePlanId, String bookingCode, RequestCallback<T> callback) {
        // hotelRoomRequest receives ids, hotId, roomId, ratePlanId and bookingCode in that order.
        RetrofitClient.get(Endpoints.hotelStatement, RequestBuilder.hotelRoomRequest(ids,hotId,roomId,ratePlanId,bookingCode), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTHotelStatementBeforeOrderBean bean = XTHotelStatementBeforeOrderBean.newClass(XTHotelStatementBeforeOrderBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     *
     * @param context
     * @param page
     * @param size
     * @param status
     * @param callback
     * @param <T>
     */
    public static <T> void getHotelOrderList(Context context, String page, String size, String status, RequestCallback<T> callback) {
        // pagedStateRequest takes page, size and status, the same order as this method's
        // parameters.
        RetrofitClient.get(Endpoints.hotelOrderList, RequestBuilder.pagedStateRequest(page, size, status), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTHotelOrderListBean bean = XTHotelOrderListBean.newClass(XTHotelOrderListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     *
     * @param context
     * @param id
     * @param callback
     * @param <T>
     */
    public static <T> void getHotelOrderDetails(Context context, String id, RequestCallback<T> callback) {
        // Here the id travels as a parameter built by hotelOrderRequest. getHotelApiOrderDetail
        // puts it in the path instead.
        RetrofitClient.get(Endpoints.hotelOrderDetails, RequestBuilder.hotelOrderRequest(id), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTHotelOrderDetailsBean bean = XTHotelOrderDetailsBean.newClass(XTHotelOrderDetailsBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 酒店订单详情，id 放在路径中
     */
    public static <T> void getHotelApiOrderDetail(Context context, String id, RequestCallback<T> callback) {
        // The id goes in the path, and the reply is parsed into the generic XTOrderDetailBean
        // rather than XTHotelOrderDetailsBean.
        RetrofitClient.get(fillFormat(Endpoints.hotelApiOrderById, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderDetailBean bean = XTOrderDetailBean.newClass(XTOrderDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 删除酒店订单
     */
    public static <T> void deleteHotelOrder(Context context, String id, RequestCallback<T> callback) {
        // Goes through RetrofitClient.delete with the id in the path. The reply is read as
        // XTQueryBean.
        RetrofitClient.delete(fillFormat(Endpoints.hotelOrderDeleteById, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTQueryBean bean = XTQueryBean.newClass(XTQueryBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 取消酒店订单
     */
    public static <T> void cancelHotelOrder(Context context, String id, RequestCallback<T> callback) {
        // Goes through RetrofitClient.put with the id in the path and no body parameters.
        RetrofitClient.put(fillFormat(Endpoints.hotelOrderCancelById, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTQueryBean bean = XTQueryBean.newClass(XTQueryBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     *
     * @param context
     * @param model
     * @param callback
     * @param <T>
     */
    public static <T> void postHotelCheckin(Context context, XTHotelCheckinInfoModel model, RequestCallback<T> callback) {
        // The check-in model is converted by hotelCheckinRequest and posted. The reply is parsed
        // into XTOrderBean.
        RetrofitClient.post(Endpoints.hotelCheckin, RequestBuilder.hotelCheckinRequest(model), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderBean bean = XTOrderBean.newClass(XTOrderBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * Same endpoint template, orderDetailSelf, and same bean as getSelfOrderDetail.
     */
    public static <T> void getOrderDetailById(Context context, String id, RequestCallback<T> callback) {
        RetrofitClient.get(fillFormat(Endpoints.orderDetailSelf, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderDetailBean bean = XTOrderDetailBean.newClass(XTOrderDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }


    /**
     * 根据token查询
     *
     * @param token token
     */
    public static <T> void updateToken(Context context, String token, RequestCallback<T> callback) {
        // The token is URL-encoded into the tokenQuery path and sent through RetrofitClient.put.
        // An empty token leaves the placeholder in place.
        RetrofitClient.put(fillFormat(Endpoints.tokenQuery, token), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTQueryBean bean = XTQueryBean.newClass(XTQueryBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 根据token查询
     *
     * @param token token
     */
    public static <T> void updateTokenQuery(Context context, String token, RequestCallback<T> callback) {
        // Identical to updateToken except for the endpoint. Both parse into XTQueryBean.
        RetrofitClient.put(fillFormat(Endpoints.tokenQueryAlt, token), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTQueryBean bean = XTQueryBean.newClass(XTQueryBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 账户账单列表
     *
     * @param billType  账户类型。USER_BALANCE(用户余额), USER_MORE_CARD(用户联次卡), ENTITY_SPECIFIC_CARD(实体专用卡), MERCHANT_BALANCE(商家余额)；
     * @param page
     * @param size
     */
    public static <T> void getBillAccountList(Context context, String billType, String page, String size, RequestCallback<T> callback) {
        // pagedTypeRequest takes the account type first, then page and size.
        RetrofitClient.get(Endpoints.billAccountList, RequestBuilder.pagedTypeRequest(billType, page, size), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTBillAccountListBean bean = XTBillAccountListBean.newClass(XTBillAccountListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 账户账单具体详情
     *
     * @param id        账单id
     */
    public static <T> void getBillAccount(Context context, String id, RequestCallback<T> callback) {
        // The bill id goes to billDetailRequest as a parameter, not into the path.
        RetrofitClient.get(Endpoints.billAccount, RequestBuilder.billDetailRequest(id), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTBillAccountBean bean = XTBillAccountBean.newClass(XTBillAccountBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 账单列表
     *
     * @param totalStatus       筛选标签 ALL(全部), SHOPPING(购物), RECHARGE(充值), OTHER(其它), REFUND(退费), APPLY_MORE_CARD(申请联次卡);
     * @param doneStatus        完成状态 ALL(全部), COMPLETE(已完成), NOT_COMPLETED(未完成);
     * @param firstCreateTime   查询时间 yyyy-MM-dd HH:mm:ss -> yyyy-MM;
     * @param lastCreateTime    查询时间 yyyy-MM-dd HH:mm:ss -> yyyy-MM;
     */
    public static <T> void getBillInfoList(Context context, String totalStatus, String doneStatus, String firstCreateTime, String lastCreateTime, RequestCallback<T> callback) {
        // searchRequest receives both status filters before the two time bounds. The time strings
        // are sent as the caller formatted them.
        RetrofitClient.get(Endpoints.billInfoList, RequestBuilder.searchRequest(totalStatus, doneStatus, firstCreateTime, lastCreateTime), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTBillInfoListBean bean = XTBillInfoListBean.newClass(XTBillInfoListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 账单具体详情
     *
     * @param id        账单id
     */
    public static <T> void getBillInfo(Context context, String id, RequestCallback<T> callback) {
        // Uses billIdRequest with the same single id, against the billInfo endpoint.
        RetrofitClient.get(Endpoints.billInfo, RequestBuilder.billIdRequest(id), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTBillInfoBean bean = XTBillInfoBean.newClass(XTBillInfoBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 订单列表
     *
     * @param type
     * @param relateId
     * @param relateType
     */
    public static <T> void getOrders(Context context, String type, int relateId, int relateType, RequestCallback<T> callback) {
        // The ints become decimal strings by concatenation: relateId 7 and relateType 2 are sent
        // as "7" and "2", and -1 as "-1".
        RetrofitClient.get(Endpoints.orders, RequestBuilder.orderClassifyRequest(type, relateId + "", relateType + ""), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrdersBean bean = XTOrdersBean.newClass(XTOrdersBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 创建支付订单
     *
     * @param phone         用户手机号码;
     * @param relateId      关联id;
     * @param relateType    关联类型 USER_MOBILE(用户手机号码), USER_ID(用户id号码), ENTITY_CARD_ID(实体卡id), MERCHANT_ID(商家id), SALESMAN_ID(推广员id);
     * @param class_        请求类型 IOS(IOS APP), ANDROID(安卓 APP), WECHAT_MINI(微信小程序), ALIPAY_MINIW(支付宝小程序), H5_BROWSER(H5 浏览器), H5_WECHAT(H5 微信), PC_BROWSER(PC 浏览器), PC_PAYMENT_CODE(PC 支付码), ZHITONG(智通);
     * @param appId        微信支付：微信支付appId，支付宝渠道预留参数（非必填）;
     */
    public static <T> void createPayOrder(Context context, String phone, String relateId, String relateType, String class_, String appId, RequestCallback<T> callback) {
        // Five Strings are posted through payOrderRequest in declared order. The reply is parsed
        // into XTPayOrderBean.
        RetrofitClient.post(Endpoints.payOrder, RequestBuilder.payOrderRequest(phone, relateId, relateType, class_, appId), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTPayOrderBean bean = XTPayOrderBean.newClass(XTPayOrderBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 查询订单详情
     *
     * @param token       流动号;
     */
    public static <T> void queryOrderStatus(Context context, String token, Class<T> cls, RequestCallback<T> callback) {
        // This RetrofitClient.get overload takes the parameters before cls, the reverse of
        // createPhoneOrder's call. Java picks the overload from the argument types.
        RetrofitClient.get(Endpoints.orderQuery, RequestBuilder.orderIdRequest(token), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                // No checkResponse step: any non-null resp counts as success.
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 模板客户-自主发起订单交易
     *
     * @param id    支付订单id;
     */
    public static <T> void getSelfOrderDetail(Context context, String id, RequestCallback<T> callback) {
        // The id goes into the orderDetailSelf path, and the reply becomes XTOrderDetailBean.
        RetrofitClient.get(fillFormat(Endpoints.orderDetailSelf, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderDetailBean bean = XTOrderDetailBean.newClass(XTOrderDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 模板客户-推广员发起订单交易
     *
     * @param id    支付订单id;
     */
    public static <T> void getPhoneOrderDetail(Context context, String id, RequestCallback<T> callback) {
        // The salesman-order variant uses the orderDetailSalesman template with the same bean.
        RetrofitClient.get(fillFormat(Endpoints.orderDetailSalesman, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderDetailBean bean = XTOrderDetailBean.newClass(XTOrderDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 模板客户-模板二维码发起订单交易
     *
     * @param id    支付订单id;
     */
    public static <T> void getRechargeOrderDetail(Context context, String id, RequestCallback<T> callback) {
        // Same path-and-bean rule as getSelfOrderDetail.
        RetrofitClient.get(fillFormat(Endpoints.orderDetailTemplateQr, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderDetailBean bean = XTOrderDetailBean.newClass(XTOrderDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * 模板客户-实体卡发起订单交易
     *
     * @param id    支付订单id;
     */
    public static <T> void getFlowOrderDetail(Context context, String id, RequestCallback<T> callback) {
        // Same path-and-bean rule as getSelfOrderDetail.
        RetrofitClient.get(fillFormat(Endpoints.orderDetailEntityCard, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderDetailBean bean = XTOrderDetailBean.newClass(XTOrderDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * 模板客户-商家交易二维码发起订单交易
     *
     * @param id    支付订单id;
     */
    public static <T> void getPayBillOrderDetail(Context context, String id, RequestCallback<T> callback) {
        // Same path-and-bean rule as getSelfOrderDetail.
        RetrofitClient.get(fillFormat(Endpoints.orderDetailMerchantQr, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderDetailBean bean = XTOrderDetailBean.newClass(XTOrderDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * 模板客户-模板芯片发起订单交易
     *
     * @param id    支付订单id;
     */
    public static <T> void getMerchantOrderDetail(Context context, String id, RequestCallback<T> callback) {
        // Same path-and-bean rule as getSelfOrderDetail.
        RetrofitClient.get(fillFormat(Endpoints.orderDetailTemplateChip, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderDetailBean bean = XTOrderDetailBean.newClass(XTOrderDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 扫码查询流量详情
     *
     * @param lladdress     流量地址;
     * @param custGuid      第三方客户id;
     */
    public static <T> void createPhoneOrder(Context context, String lladdress, String custGuid, Class<T> cls, RequestCallback<T> callback) {
        // The typed overload with cls before parameters. phoneGoodRequest takes lladdress, then
        // custGuid.
        RetrofitClient.get(Endpoints.flowDetail, cls, RequestBuilder.phoneGoodRequest(lladdress, custGuid), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }


    /**
     * 提交订单信息
     *
     * @param bodyModels     提交详情;
     */
    public static <T> void postBodyModels(Context context, List<XTBodyModel> bodyModels, RequestCallback<T> callback) {
        // The whole model list is handed to bodyListRequest and posted. How an empty list is
        // encoded is up to that builder.
        RetrofitClient.post(Endpoints.submitOrder, RequestBuilder.bodyListRequest(bodyModels), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderBean bean = XTOrderBean.newClass(XTOrderBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 账户根据购买金额计算联次卡数量和优惠券数量
     *
     * @param totalFee     购买金额;
     */
    public static <T> void getOrderBean(Context context, String totalFee, RequestCallback<T> callback) {
        // totalFee is posted as a String through moneyRequest, and the reply is read as
        // XTOrderBean.
        RetrofitClient.post(Endpoints.orderByFee, RequestBuilder.moneyRequest(totalFee), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderBean bean = XTOrderBean.newClass(XTOrderBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 根据手机号码查询充值商品列表
     *
     * @param phone     手机号码;
     * @param custGuid      第三方客户id;
     */
    public static <T> void createFlowOrder(Context context, String phone, String custGuid, Class<T> cls, RequestCallback<T> callback) {
        // phone and custGuid go to flowPhoneRequest in that order. Parsing is done by
        // RetrofitClient into cls.
        RetrofitClient.get(Endpoints.flowGoodsByPhone, cls, RequestBuilder.flowPhoneRequest(phone, custGuid), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 根据用户ID和实体卡ID获取它们的充值余额
     *
     * @param userId     用户ID;
     * @param cardId      实体卡ID;
     */
    public static <T> void createPayBillOrder(Context context, String userId, String cardId, Class<T> cls, RequestCallback<T> callback) {
        // userId precedes cardId in payAccountAmountRequest, and both are plain Strings.
        RetrofitClient.get(Endpoints.payAccountAmount, cls, RequestBuilder.payAccountAmountRequest(userId, cardId), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 根据充值手机号码查询充值商品列表
     *
     * @param phone     被充值手机号码
     */
    public static <T> void getPhoneFlows(Context context, String phone, RequestCallback<T> callback) {
        // GET counterpart of getPhone (a POST). Both parse into XTPhoneBean.
        RetrofitClient.get(Endpoints.phoneGoods, RequestBuilder.accountNoQueryRequest(phone), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    // Same bean as getPhone below, so either request can feed the same consumer.
                    XTPhoneBean bean = XTPhoneBean.newClass(XTPhoneBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * POST counterpart of getPhoneFlows, built by phoneRequest and parsed into the same XTPhoneBean.
     */
    public static <T> void getPhone(Context context, String phone, RequestCallback<T> callback) {
        RetrofitClient.post(Endpoints.phone, RequestBuilder.phoneRequest(phone), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTPhoneBean bean = XTPhoneBean.newClass(XTPhoneBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * Takes no Context, unlike most methods here, and sends no parameters.
     */
    public static <T> void getOiarGoods(RequestCallback<T> callback) {
        RetrofitClient.get(Endpoints.oiarGoods, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOiarGoodsBean bean = XTOiarGoodsBean.newClass(XTOiarGoodsBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * 首页信息
     *
     */
    public static <T> void getNewHome(RequestCallback<T> callback) {
        // 先加载本地
        if (FileUtils.exists(XTNewHomeBean.getHomePath().getAbsolutePath())) {
            // The cached copy is read synchronously on the calling thread, before any network
            // call. Its path comes from XTNewHomeBean.getHomePath.
            String fileStr = FileUtils.readText(XTNewHomeBean.getHomePath().getAbsolutePath());
            // A cache file that is empty or not JSON triggers callback.fail, yet the network
            // request below still goes out. The caller can see fail and then success.
            if (checkResponse(fileStr, callback)) {
                // Cached text goes through the no-arg constructor and parseJson rather than
                // newClass.
                XTNewHomeBean bean = new XTNewHomeBean();
                bean.parseJson(fileStr);
                // A cached success already dismisses the dialog. success can then fire twice,
                // first with cached data and later with fresh data, so the callback must tolerate
                // repeated calls.
                notifySuccess((T) bean, callback);
            }
        }

        // Sent whether or not a cache file existed. This method does not write the cache.
        RetrofitClient.get(Endpoints.newHome, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTNewHomeBean bean = XTNewHomeBean.newClass(XTNewHomeBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 首页价格信息
     *
     */
    public static <T> void getNewHomePrice(RequestCallback<T> callback) {
        // No parameters; price data comes back as XTNewHomePriceBean.
        RetrofitClient.get(Endpoints.newHomePrice, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTNewHomePriceBean bean = XTNewHomePriceBean.newClass(XTNewHomePriceBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 优惠券列表 订单号查询
     *
     * @param context
     * @param orderNo 订单号
     * @param page    页码
     * @param size    条数
     * @param state
     */
    public static <T> void getCouponList(Context context, String orderNo, String page, String size, String state, RequestCallback<T> callback) {
        // couponObtainRequest takes orderNo, page, size and state in that order.
        RetrofitClient.get(Endpoints.couponByOrder, RequestBuilder.couponObtainRequest(orderNo, page, size, state), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTCouponListBean bean = XTCouponListBean.newClass(XTCouponListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * 优惠券列表
     *
     * @param context
     * @param customerId 客户id
     * @param states     优惠券状态 ALL(全部), DURATION(有效期内), SOON(3日内过期), INVALID(已过期), HAS_USED(已使用), CAN_USED(可使用),
     * @param page       页码
     */
    public static <T> void getUsableCouponList(Context context, String customerId, String flag, String states, String relateType, String page, RequestCallback<T> callback) {
        // Five positional Strings go to couponRequest: customerId, flag, states, relateType, page.
        RetrofitClient.get(Endpoints.couponList, RequestBuilder.couponRequest(customerId, flag, states, relateType, page), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTCouponListBean bean = XTCouponListBean.newClass(XTCouponListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * 优惠券绑定订单
     *
     * @param context
     * @param orderId   订单id
     * @param couponIds 优惠券id
     */
    public static <T> void receiveMerchantCoupons(Context context, String orderId, List<String> couponIds, RequestCallback<T> callback) {
        // The id list and order id are posted through extCouponRequest, and the reply is read as
        // XTQueryBean.
        RetrofitClient.post(Endpoints.couponBindOrder, RequestBuilder.extCouponRequest(orderId, couponIds), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTQueryBean bean = XTQueryBean.newClass(XTQueryBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * 优惠券列表 折扣券+洗车门票
     *
     * @param context
     * @param customerId 客户id
     * @param states     优惠券状态 ALL(全部), DURATION(有效期内), SOON(3日内过期), INVALID(已过期), HAS_USED(已使用), CAN_USED(可使用),
     * @param page       页码
     */
    public static <T> void getMerchantCouponList(Context context, String customerId, String states, String page, RequestCallback<T> callback) {
        // obtainCouponRequest takes customerId, states and page, and the reply is parsed into
        // XTCouponListBean.
        RetrofitClient.get(Endpoints.couponListWithTicket, RequestBuilder.obtainCouponRequest(customerId, states, page), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTCouponListBean bean = XTCouponListBean.newClass(XTCouponListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 按活动编号查询可领取优惠券
     */
    public static <T> void getCouponListByAction(Context context, String amount, String actionNo, String couponType, RequestCallback<T> callback) {
        // Same endpoint and builder as getMerchantCouponList. The builder receives amount,
        // actionNo and couponType in the positions that method fills with customerId, states and
        // page.
        RetrofitClient.get(Endpoints.couponListWithTicket, RequestBuilder.obtainCouponRequest(amount, actionNo, couponType), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTCouponListBean bean = XTCouponListBean.newClass(XTCouponListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 优惠券列表
     * @param context
     * @param customerId //客户id
     * @param states     // 优惠券状态 ALL(全部), DURATION(有效期内), SOON(3日内过期), INVALID(已过期), HAS_USED(已使用), CAN_USED(可使用)
     * @param couponType // 优惠券类型 DISCOUNT(折扣券), LIMIT(限次券);
     * @param page       // 页码
     * @param size       //条数
     * @param merchantId //商家ID
     */
    public static <T> void getCouponListByType(Context context, String customerId, String states, String couponType, String page, String size, String merchantId, RequestCallback<T> callback) {
        // Six Strings go to couponListRequest, with page and size between couponType and
        // merchantId.
        RetrofitClient.get(Endpoints.couponListByType, RequestBuilder.couponListRequest(customerId, states, couponType, page,size,merchantId), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTCouponListBean bean = XTCouponListBean.newClass(XTCouponListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 商城订单至商家的商品支付详情
     *
     * @param orderId 订单ID
     * @param context
     */
    public static <T> void getPeccancyOrderDetail(Context context, String orderId, RequestCallback<T> callback) {
        // orderId is URL-encoded into the orderDetailMall path. The reply is the shared
        // XTOrderDetailBean.
        RetrofitClient.get(fillFormat(Endpoints.orderDetailMall, orderId), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderDetailBean bean = XTOrderDetailBean.newClass(XTOrderDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * 获取违章车辆信息
     *
     * @param context
     */
    public static <T> void getPeccancyCar(Context context, RequestCallback<T> callback) {
        // No parameters; the reply is parsed into XTPeccancyCarBean.
        RetrofitClient.get(Endpoints.peccancyCar, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTPeccancyCarBean bean = XTPeccancyCarBean.newClass(XTPeccancyCarBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * 根据token查询&删除
     *
     * @param token token
     */
    public static <T> void deletePeccancyCar(Context context, String token, RequestCallback<T> callback) {
        // The token goes into the queryDelete path through RetrofitClient.delete, and the reply is
        // XTQueryBean.
        RetrofitClient.delete(fillFormat(Endpoints.queryDelete, token), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTQueryBean bean = XTQueryBean.newClass(XTQueryBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * @param custId      客户ID;
     * @param packageId   流量包ID;
     * @param carcardNo   车卡
     */
    public static <T> void getPeccancyInfo(Context context, String custId, String packageId, String carcardNo, RequestCallback<T> callback) {
        // carInfoRequest receives custId, packageId and carcardNo in that order.
        RetrofitClient.get(Endpoints.peccancyInfo, RequestBuilder.carInfoRequest(custId, packageId, carcardNo), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTPeccancyInfoBean bean = XTPeccancyInfoBean.newClass(XTPeccancyInfoBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * @param carNo          车卡号;
     * @param requestNo      报送方请求订单号;
     * @param vin            车架号
     * @param engineNo       车架引擎号
     */
    public static <T> void getPeccancyOwner(Context context, String carNo, String requestNo, String vin, String engineNo, RequestCallback<T> callback) {
        // Posted through carOwnerRequest with the four car fields in declared order.
        RetrofitClient.post(Endpoints.peccancyOwner, RequestBuilder.carOwnerRequest(carNo, requestNo, vin, engineNo), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTPeccancyOwnerBean bean = XTPeccancyOwnerBean.newClass(XTPeccancyOwnerBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * @param carcardNo          车卡号;
     */
    public static <T> void getPeccancyPayOwner(Context context, String carcardNo, RequestCallback<T> callback) {
        // The lookup by carcardNo produces the same XTPeccancyOwnerBean as getPeccancyOwner.
        RetrofitClient.get(Endpoints.peccancyOwnerByCar, RequestBuilder.carNoRequest(carcardNo), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTPeccancyOwnerBean bean = XTPeccancyOwnerBean.newClass(XTPeccancyOwnerBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * Posts requestNo plus the car number list through carNoIdsRequest. The typed result comes
     * from cls.
     */
    public static <T> void createPeccancyOrder(Context context, String requestNo, List<String> carNos, Class<T> cls, RequestCallback<T> callback) {
        RetrofitClient.post(Endpoints.peccancyCarNos, cls, RequestBuilder.carNoIdsRequest(requestNo,carNos), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }



    /**
     * 查询账单金额
     *
     * @param beginTime   开始时间;
     * @param endTime     结束时间;
     * @param orderTypes  订单类型 WASH_CAR_TICKET(洗车门票);
     */
    public static <T> void createJdOrder(Context context, String beginTime, String endTime, String orderTypes, String queryTime, Class<T> cls, RequestCallback<T> callback) {
        // queryTime is passed as the fourth builder argument after orderTypes.
        RetrofitClient.get(Endpoints.billAmount, cls, RequestBuilder.billRequest(beginTime, endTime, orderTypes, queryTime), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * Five positional Strings go to billOrderRequest. Parsing into cls happens inside
     * RetrofitClient.
     */
    public static <T> void createBbslOrder(Context context, String cardNoEnd, String orderNo, String monthday, String beginTime, String customerId, Class<T> cls, RequestCallback<T> callback) {
        RetrofitClient.get(Endpoints.billOrder, cls, RequestBuilder.billOrderRequest(cardNoEnd, orderNo, monthday, beginTime, customerId), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 查询剩余次数
     *
     */
    public static <T> void getQuerySurplus(Context context, RequestCallback<T> callback) {
        // No parameters; the reply is read as XTPeccancyQuerySurplusBean.
        RetrofitClient.get(Endpoints.querySurplus, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTPeccancyQuerySurplusBean bean = XTPeccancyQuerySurplusBean.newClass(XTPeccancyQuerySurplusBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 获取金刚列表数据
     *
     */
    public static <T> void getActivityList(Context context, RequestCallback<T> callback) {
        // No parameters; the reply is parsed into XTActivityListBean.
        RetrofitClient.get(Endpoints.activityList, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTActivityListBean bean = XTActivityListBean.newClass(XTActivityListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 保存/更新用户地址信息
     *
     * @param customerId    客户id
     * @param addressId     地址id
     * @param name          收货人名称
     * @param mobileNo      收货人手机号
     * @param province      省
     * @param city          市
     * @param area          区
     * @param detailAddress 详细地址
     * @param isDefault     是否默认
     */
    public static <T> void updateAddress(Context context, String customerId, String addressId, String name, String mobileNo, String province, String city, String area, String detailAddress, String isDefault, RequestCallback<T> callback) {
        // Nine positional Strings, including isDefault as text, are posted through
        // addressSaveRequest.
        RetrofitClient.post(Endpoints.addressSave, RequestBuilder.addressSaveRequest(customerId, addressId, name, mobileNo, province, city, area, detailAddress, isDefault), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTQueryBean bean = XTQueryBean.newClass(XTQueryBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 设置默认地址
     *
     * @param customerId 客户id
     */
    public static <T> void setDefaultAddress(Context context, String customerId, RequestCallback<T> callback) {
        // The single customerId goes to addressIdRequest and is posted.
        RetrofitClient.post(Endpoints.addressDefault, RequestBuilder.addressIdRequest(customerId), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTQueryBean bean = XTQueryBean.newClass(XTQueryBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 删除地址
     *
     * @param id 地址id
     */
    public static <T> void deleteAddress(Context context, String id, RequestCallback<T> callback) {
        // Deletion goes through RetrofitClient.post with the id wrapped by addressDeleteRequest,
        // not through delete.
        RetrofitClient.post(Endpoints.addressDelete, RequestBuilder.addressDeleteRequest(id), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTQueryBean bean = XTQueryBean.newClass(XTQueryBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 地址信息数据文件管理 - 区列表
     */
    public static <T> void getXtecAddressArea(Context context, String area, RequestCallback<T> callback) {
        // The area value is URL-encoded into the addressArea path.
        RetrofitClient.get(fillFormat(Endpoints.addressArea, area), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTXtecAddressAreaBean bean = XTXtecAddressAreaBean.newClass(XTXtecAddressAreaBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 地址信息数据文件管理 - 市列表
     */
    public static <T> void getXtecAddress(Context context, RequestCallback<T> callback) {
        // No parameters; the reply becomes XTXtecAddressBean.
        RetrofitClient.get(Endpoints.addressCity, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTXtecAddressBean bean = XTXtecAddressBean.newClass(XTXtecAddressBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * 修改订单/取消订单
     *
     * @param customerId    客户id
     * @param typ           ORDER(订单), PAYMENT(支付);
     * @param orderId       订单id
     * @param type          CANCEL(订单取消); WECHAT(微信), ALIPAY(支付宝);
     * @param versions
     * @param account
     * @param merchantId
     * @param payState
     */
    public static <T> void addAddress(Context context, String customerId, String typ, String orderId, String type,String versions,String account, String merchantId, String payState, RequestCallback<T> callback) {
        // Eight positional Strings go to addressUpdateRequest and are posted to orderUpdate. The
        // reply is read as XTQueryBean.
        RetrofitClient.post(Endpoints.orderUpdate, RequestBuilder.addressUpdateRequest(customerId, typ, orderId, type,versions,account,merchantId,payState), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTQueryBean bean = XTQueryBean.newClass(XTQueryBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * 根据来源订单id获取订单详情
     *
     */
    public static <T> void getJdOrderDetail(Context context, String id, RequestCallback<T> callback) {
        // The source-order id goes into the orderDetailSource path, and the reply is the shared
        // XTOrderDetailBean.
        RetrofitClient.get(fillFormat(Endpoints.orderDetailSource, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderDetailBean bean = XTOrderDetailBean.newClass(XTOrderDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 获取商品列表
     *
     * @param context
     */
    public static <T> void getFlowGoods(Context context, String id, RequestCallback<T> callback) {
        // The id is sent through idRequest as a parameter, and the reply is parsed into
        // XTFlowGoodsBean.
        RetrofitClient.get(Endpoints.flowGoods, RequestBuilder.idRequest(id), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTFlowGoodsBean bean = XTFlowGoodsBean.newClass(XTFlowGoodsBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 提交反馈
     *
     * @param model
     * @param cls
     */
    public static <T> void postFeedback(Context context, XTFeedbackBodyModel model, Class<T> cls, RequestCallback<T> callback) {
        // The feedback model is converted by feedbackRequest and posted. The reply type is the
        // caller's cls.
        RetrofitClient.post(Endpoints.feedback, cls, RequestBuilder.feedbackRequest(model), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 小程序绑定微信账号
     *
     * @param openid
     * @param wxuid
     * @param cls
     */
    public static <T> void bindWechat(Context context, String openid, String wxuid, Class<T> cls, RequestCallback<T> callback) {
        // openid and wxuid go to codeBindWxRequest in that order.
        RetrofitClient.post(Endpoints.bindWx, cls, RequestBuilder.codeBindWxRequest(openid, wxuid), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 解绑微信
     */
    public static <T> void unbindWechat(Context context, Class<T> cls, RequestCallback<T> callback) {
        // RetrofitClient.put with no parameters against wxBindWxAlt; the typed result comes from
        // cls.
        RetrofitClient.put(Endpoints.wxBindWxAlt, cls, RequestBuilder.emptyRequest(), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * Endpoints.messages is also the target of getMessageList and getMessages. Only the
     * RetrofitClient verb and parameters tell these apart.
     */
    public static <T> void markAllMessagesRead(Context context, Class<T> cls, RequestCallback<T> callback) {
        RetrofitClient.put(Endpoints.messages, cls, RequestBuilder.emptyRequest(), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 获取信息列表
     *
     */
    public static <T> void getMessageList(Context context, Class<T> cls, RequestCallback<T> callback) {
        // This get overload puts the parameters before cls.
        RetrofitClient.get(Endpoints.messages, RequestBuilder.emptyRequest(), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 查询最新消息
     *
     */
    public static <T> void getLatestMessage(Context context, Class<T> cls, RequestCallback<T> callback) {
        // This get overload puts cls before the parameters, unlike getMessageList just above.
        RetrofitClient.get(Endpoints.latestMessage, cls, RequestBuilder.emptyRequest(), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 根据用户id获取推送消息的列表
     *
     * @param customerId    用户id;
     */
    public static <T> void getMessages(Context context, String customerId, RequestCallback<T> callback) {
        // Reporter path: customerId goes to lastMsgIdRequest, and the reply is parsed into
        // XTMessagesBean.
        RetrofitClient.get(Endpoints.messages, RequestBuilder.lastMsgIdRequest(customerId), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTMessagesBean bean = XTMessagesBean.newClass(XTMessagesBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 批量标记订阅消息已读
     *
     */
    public static <T> void markMessageRead(Context context, String ids, Class<T> cls, RequestCallback<T> callback) {
        // ids is a single String handed to msgIdRequest. Joining several ids is left to the
        // caller.
        RetrofitClient.get(Endpoints.messageRead, cls, RequestBuilder.msgIdRequest(ids), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 查询未读数目
     *
     */
    public static <T> void getMessageCount(Context context, Class<T> cls, RequestCallback<T> callback) {
        // No parameters; the count arrives as the caller's cls.
        RetrofitClient.get(Endpoints.unreadCount, RequestBuilder.emptyRequest(), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 获取最新app版本信息
     *
     * @param appName       app名称
     * @param systemVersion app版本号
     * @param appType       版本类型(0正式版 1测试版)
     */
    public static <T> void checkVersion(Context context, String appName, String systemVersion, String appType, Class<T> cls, RequestCallback<T> callback) {
        // versionRequest takes appName, systemVersion and appType in that order.
        RetrofitClient.get(Endpoints.appVersion, RequestBuilder.versionRequest(appName, systemVersion, appType), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 获取微信渠道订单状态
     *
     * @param customerGuid  用户id
     * @param channel       渠道ID （币牛：2 维码：3）
     * @param outTradeNo    商家订单号
     */
    public static <T> void getChannelPayDetail(Context context, String customerGuid, String channel, String outTradeNo, Class<T> cls, RequestCallback<T> callback) {
        // channelOrderRequest receives customerGuid, channel and outTradeNo as given.
        RetrofitClient.get(Endpoints.channelOrderState, RequestBuilder.channelOrderRequest(customerGuid, channel, outTradeNo), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 获取支付渠道【币牛、和牛、维码】
     *
     */
    public static <T> void getPaymentChannels(Context context, RequestCallback<T> callback) {
        // No parameters; the reply becomes XTPaymentPayChannelBean.
        RetrofitClient.get(Endpoints.payChannels, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTPaymentPayChannelBean bean = XTPaymentPayChannelBean.newClass(XTPaymentPayChannelBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 根据支付渠道获取支付账号列表
     *@param type    支付渠道【1：币牛 2： 维码（待定）】;
     */
    public static <T> void getPayAccounts(Context context, String type, RequestCallback<T> callback) {
        // The channel type goes to typeRequest, and the reply is parsed into XTPayAccountsBean.
        RetrofitClient.get(Endpoints.payAccounts, RequestBuilder.typeRequest(type), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTPayAccountsBean bean = XTPayAccountsBean.newClass(XTPayAccountsBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }


    /**
     * 获取客户账户可通过的支付通道
     *
     * @param type             支付渠道【1：币牛 2： 维码（待定）】
     * @param apiKey           客户guid
     * @param apiSecret        私钥ID
     * @param timestamp        时间戳
     */
    public static <T> void addPayAccount(Context context, String type, String apiKey, String apiSecret, String timestamp, Class<T> cls, RequestCallback<T> callback) {
        // type, apiKey, apiSecret and timestamp go to typeCustomerNumRequest in order. The
        // timestamp string is whatever the caller supplies.
        RetrofitClient.get(Endpoints.payChannelAccess, cls, RequestBuilder.typeCustomerNumRequest(type, apiKey, apiSecret, timestamp), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 更新支付渠道账号
     *
     * @param id 账号id;
     */
    public static <T> void deletePayAccount(Context context, String id, Class<T> cls, RequestCallback<T> callback) {
        // The id goes to payAccountRequest through RetrofitClient.put against payAccountUpdate.
        RetrofitClient.put(Endpoints.payAccountUpdate, cls, RequestBuilder.payAccountRequest(id), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 根据客户和用途查询账户
     *
     * @param apikey              客户guid
     * @param userPurpose          用途
     * @param apiSecret            私钥
     * @param dateTime             获取时间精确到分[yyyyMMddHHmm]
     * @param payChannelId         支付渠道id
     * @param payPurpose           主账户-MASTER/卡包-CARD_PACKAGE
     */
    public static <T> void updatePayAccount(Context context, String apikey, String userPurpose, String apiSecret, String dateTime, String payChannelId, String payPurpose, Class<T> cls, RequestCallback<T> callback) {
        // Six positional Strings are posted through payAccountTagRequest. dateTime must already be
        // in the form the server expects.
        RetrofitClient.post(Endpoints.payAccountByPurpose, cls, RequestBuilder.payAccountTagRequest(apikey, userPurpose, apiSecret, dateTime, payChannelId, payPurpose), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 获取支付公司
     *
     */
    public static <T> void getPayCompanys(Context context, String payPurpose, String cardTyp, RequestCallback<T> callback) {
        // payPurpose precedes cardTyp in typeACodeRequest.
        RetrofitClient.get(Endpoints.payCompanys, RequestBuilder.typeACodeRequest(payPurpose, cardTyp), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTPayCompanysBean bean = XTPayCompanysBean.newClass(XTPayCompanysBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 根据账户id查询账户信息
     *
     * @param id 账号id;
     */
    public static <T> void getPayBill( Context context,String id, Class<T> cls, RequestCallback<T> callback) {
        // The parameters come before cls in this get overload, and the id is wrapped by
        // payAccountQueryRequest.
        RetrofitClient.get(Endpoints.payAccountQuery, RequestBuilder.payAccountQueryRequest(id), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 获取城市列表
     *
     * @param params
     */
    public static <T> void getCitys(Context context, String params, RequestCallback<T> callback) {
        // params is a single value passed to typeOnlyRequest.
        RetrofitClient.get(Endpoints.citys, RequestBuilder.typeOnlyRequest(params), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTCitysBean bean = XTCitysBean.newClass(XTCitysBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 根据标签获取数据
     * @param payPurpose    获取支付方式
     * @param tagId
     */
    public static <T> void modifyQuery(Context context, String payPurpose, String tagId, Class<T> cls, RequestCallback<T> callback) {
        // payPurpose and tagId are posted through payAccountTagQueryRequest, and the reply is
        // typed by cls.
        RetrofitClient.post(Endpoints.payAccountByTag, cls, RequestBuilder.payAccountTagQueryRequest(payPurpose, tagId), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }


    /**
     * 查询标签信息
     *
     */
    public static <T> void getTags(Context context, RequestCallback<T> callback) {
        // No parameters; the reply becomes XTTagsBean.
        RetrofitClient.get(Endpoints.tags, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTTagsBean bean = XTTagsBean.newClass(XTTagsBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 获取消息详情
     *
     * @param id
     */
    public static <T> void getMessage(Context context, String id, RequestCallback<T> callback) {
        // The id is URL-encoded into the messageDetail path. The reply is parsed into
        // XTMessageBean.
        RetrofitClient.get(fillFormat(Endpoints.messageDetail, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTMessageBean bean = XTMessageBean.newClass(XTMessageBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * The type filter goes through moreCardRequest, and the reply becomes XTMorecardListBean.
     */
    public static <T> void getMorecardList(Context context, String type, RequestCallback<T> callback) {
        RetrofitClient.get(Endpoints.moreCardList, RequestBuilder.moreCardRequest(type), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTMorecardListBean bean = XTMorecardListBean.newClass(XTMorecardListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * Unfiltered variant; the reply is parsed into the same XTMorecardListBean.
     */
    public static <T> void getMorecardListAll(Context context, RequestCallback<T> callback) {
        RetrofitClient.get(Endpoints.moreCardListAll, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTMorecardListBean bean = XTMorecardListBean.newClass(XTMorecardListBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 电子卡信息
     */
    public static <T> void getCardInfo(Context context, Class<T> cls, RequestCallback<T> callback) {
        // Typed get with cls before the empty parameters.
        RetrofitClient.get(Endpoints.cards, cls, RequestBuilder.emptyRequest(), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 领取电子卡
     */
    public static <T> void receiveCard(Context context, Class<T> cls, RequestCallback<T> callback) {
        // Typed post with no parameters against cardsAlt.
        RetrofitClient.post(Endpoints.cardsAlt, cls, RequestBuilder.emptyRequest(), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 查询人脸识别结果
     *
     */
    public static <T> void getBindEntityCard(Context context, String tranp, String custid, String idCardNo, RequestCallback<T> callback) {
        // cardPwdRequest takes tranp, custid and idCardNo in order. The reply becomes
        // XTBindEntityCardBean.
        RetrofitClient.post(Endpoints.bindEntityCard, RequestBuilder.cardPwdRequest(tranp, custid, idCardNo), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTBindEntityCardBean bean = XTBindEntityCardBean.newClass(XTBindEntityCardBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 保存随机数
     *
     */
    public static <T> void unbindCard(Context context, String token, Class<T> cls, RequestCallback<T> callback) {
        // The token goes to cardIdRequest through RetrofitClient.put.
        RetrofitClient.put(Endpoints.cardSave, cls, RequestBuilder.cardIdRequest(token), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 查询人脸识别详细
     *
     */
    public static <T> void getMorecardDetail(Context context, String tranf, RequestCallback<T> callback) {
        // tranf goes to cardIdQueryRequest, and the reply is parsed into XTMorecardDetailBean.
        RetrofitClient.get(Endpoints.moreCardDetail, RequestBuilder.cardIdQueryRequest(tranf), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTMorecardDetailBean bean = XTMorecardDetailBean.newClass(XTMorecardDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 查询账单金额 (返回list的)
     *
     */
    public static <T> void getRotationPayCode(Context context, String acno, String goodsId, String payTyp, Class<T> cls, RequestCallback<T> callback) {
        // acno, goodsId and payTyp go to payCodeRequest. The parameters precede cls in this
        // overload.
        RetrofitClient.get(Endpoints.payCode, RequestBuilder.payCodeRequest(acno, goodsId, payTyp), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 展示商家
     */
    public static <T> void getMerchant(Context context, String id, String lon, String lat, String range, String tastyId, String dineId, String takeaway,
            String telphone, RequestCallback<T> callback) {
        // Eight positional Strings, from id to telphone, are handed to merchantSearchRequest.
        RetrofitClient.get(Endpoints.merchant, RequestBuilder.merchantSearchRequest(id, lon, lat, range, tastyId, dineId, takeaway,telphone), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTMerchantBean bean = XTMerchantBean.newClass(XTMerchantBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 获取该系统商家开通城市列表
     *
     */
    public static <T> void getMerchantCitys(Context context, RequestCallback<T> callback) {
        // No parameters; the reply becomes XTMerchantCitysBean.
        RetrofitClient.get(Endpoints.merchantCitys, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTMerchantCitysBean bean = XTMerchantCitysBean.newClass(XTMerchantCitysBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 根据身份证姓名校验用户信息
     *
     * @param model 数据模型
     * @param cls
     */
    public static <T> void postCheckUserInfo(Context context, XTCheckUserInfoModel model, Class<T> cls, RequestCallback<T> callback) {
        // The model is converted by checkUserRequest and posted, and the reply is typed by cls.
        RetrofitClient.post(Endpoints.checkUserInfo, cls, RequestBuilder.checkUserRequest(model), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 密钥余额查询
     */
    public static <T> void getBuyCardFaceValue(Context context, RequestCallback<T> callback) {
        // No parameters; the reply is parsed into XTBuyCardFaceValueBean.
        RetrofitClient.get(Endpoints.buyCardFaceValue, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTBuyCardFaceValueBean bean = XTBuyCardFaceValueBean.newClass(XTBuyCardFaceValueBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 查询送货地址
     */
    public static <T> void getDeliveryQuery(Context context, XTDeliveryInfoModel model, RequestCallback<T> callback) {
        // The model goes through deliveryInfoRequest with RetrofitClient.put, and the reply is
        // XTQueryBean.
        RetrofitClient.put(Endpoints.deliveryQuery, RequestBuilder.deliveryInfoRequest(model), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTQueryBean bean = XTQueryBean.newClass(XTQueryBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 保存送货地址
     */
    public static <T> void getDeliveryInfo(Context context, XTDeliveryInfoModel model, RequestCallback<T> callback) {
        // The same model type as getDeliveryQuery, but built by deliveryInfoNoDefaultRequest and
        // posted. The reply becomes XTDeliveryInfoBean.
        RetrofitClient.post(Endpoints.deliveryInfo, RequestBuilder.deliveryInfoNoDefaultRequest(model), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTDeliveryInfoBean bean = XTDeliveryInfoBean.newClass(XTDeliveryInfoBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 查询该用户全部送货地址
     */
    public static <T> void getDeliveryInfoAll(Context context, RequestCallback<T> callback) {
        // No parameters; the result shares XTDeliveryInfoBean with getDeliveryInfo.
        RetrofitClient.get(Endpoints.deliveryInfoAll, RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTDeliveryInfoBean bean = XTDeliveryInfoBean.newClass(XTDeliveryInfoBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 公司自提地址与运费
     */
    public static <T> void getCompanyAddress(Context context, Class<T> cls, RequestCallback<T> callback) {
        // Typed get with cls before the empty parameters.
        RetrofitClient.get(Endpoints.onlineBuyCardCompanyAddress, cls, RequestBuilder.emptyRequest(), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 获取可复制微信号码
     *
     */
    public static <T> void getWechatNumber(Context context, Class<T> cls, RequestCallback<T> callback) {
        // Typed get with the empty parameters before cls.
        RetrofitClient.get(Endpoints.wechatNumber, RequestBuilder.emptyRequest(), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 密钥发票
     *
     */
    public static <T> void postBuyCardFaceValues(Context context, String cid, String name, String comAddr, String comTel, String bankNo, List<XTBuyCardFaceValueItemModel> modelList, Class<T> cls, RequestCallback<T> callback) {
        // The five invoice fields and the item list are posted through invoiceRequest in declared
        // order.
        RetrofitClient.post(Endpoints.invoice, cls, RequestBuilder.invoiceRequest(cid, name, comAddr, comTel, bankNo, modelList), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 获取密钥来源订单的详情
     *
     */
    public static <T> void getOnlineBuyCardOrderDetail(Context context, String id, RequestCallback<T> callback) {
        // The id is URL-encoded into the orderDetailKey path, and the reply is the shared
        // XTOrderDetailBean.
        RetrofitClient.get(fillFormat(Endpoints.orderDetailKey, id), RequestBuilder.emptyRequest(), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTOrderDetailBean bean = XTOrderDetailBean.newClass(XTOrderDetailBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 根据订单id集合获取支付渠道
     *
     * @param payMethod 支付方式
     * @param ids       订单id集合
     */
    public static <T> void receiveCoupons(Context context, String payMethod, List<String> ids, RequestCallback<T> callback) {
        // payMethod and the id list are posted through triggerChannelRequest, and the reply is
        // read as XTQueryBean.
        RetrofitClient.post(Endpoints.payChannelByOrders, RequestBuilder.triggerChannelRequest(payMethod, ids), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTQueryBean bean = XTQueryBean.newClass(XTQueryBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }


    /**
     * Takes no Context. mobileNo and code go to phoneVerifyRequest, and the reply is typed by cls.
     */
    public static <T> void loginBySmsCode(String mobileNo, String code, Class<T> cls, RequestCallback<T> callback) {
        RetrofitClient.get(Endpoints.phoneVerify, RequestBuilder.phoneVerifyRequest(mobileNo, code), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 用户注册
     *
     */
    public static <T> void registerAccount(String mobileNo, String code, String password, String flag, Class<T> cls, RequestCallback<T> callback) {
        // Four positional Strings go to registerRequest; the parameters precede cls.
        RetrofitClient.get(Endpoints.register, RequestBuilder.registerRequest(mobileNo,code, password, flag), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 设置登录密码
     *
     */
    public static <T> void setLoginPwd(String loginPwd, Class<T> cls, RequestCallback<T> callback) {
        // loginPwd is the only value sent.
        RetrofitClient.get(Endpoints.loginPwd, cls, RequestBuilder.loginPwdRequest(loginPwd), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 根据用户名查询用户id
     *
     */
    public static <T> void updateNickname(String userName, Class<T> cls, RequestCallback<T> callback) {
        // userName goes to userNameRequest, and the typed result comes from cls.
        RetrofitClient.get(Endpoints.userName, cls, RequestBuilder.userNameRequest(userName), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * phone comes before customerType, in the order phoneCustomerRequest takes.
     */
    public static <T> void sendSmsCode(Context context, String phone, String customerType, Class<T> cls, RequestCallback<T> callback) {
        RetrofitClient.get(Endpoints.phoneCustomer, RequestBuilder.phoneCustomerRequest(phone, customerType), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }
    /**
     * 绑定用户openid
     *
     * @param phone     账户号码数字
     * @param code        短信验证码
     * @param customerType
     * @param cls
     */
    public static <T> void validateSmsCode(Context context, String phone, String code, String customerType, Class<T> cls, RequestCallback<T> callback) {
        // Three positional Strings. phone comes before code.
        RetrofitClient.get(Endpoints.phoneCodeCustomer, cls, RequestBuilder.phoneCodeCustomerRequest(phone, code, customerType), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 小程序用户登录
     *
     * @param accountNo 账户号码数字
     * @param loginPw   密码（前端MD5加密后）
     * @param cls
     */
    public static <T> void loginByPassword(Context context, String accountNo, String loginPw, Class<T> cls, RequestCallback<T> callback) {
        // Both credentials go straight to phoneLoginPwdRequest as given.
        RetrofitClient.get(Endpoints.phoneLoginPwd, RequestBuilder.phoneLoginPwdRequest(accountNo, loginPw), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 某些系统api
     *
     * @param cls
     */
    public static <T> void logout(Context context, Class<T> cls, RequestCallback<T> callback) {
        // RetrofitClient.put with no parameters against accountState; the reply is typed by cls.
        RetrofitClient.put(Endpoints.accountState, cls, RequestBuilder.emptyRequest(), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 登录，返回登录信息
     *
     * @param customerId
     */
    public static <T> void loginByTicket(Context context, String customerId, final RequestCallback<T> callback) {
        // If this request ends in a 204, handleError calls onTokenError instead of this
        // callback's fail.
        RetrofitClient.get(Endpoints.loginByTicket, RequestBuilder.codeRequest(customerId), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    // Parsed into the same XTLoginBean as loginByAccount.
                    XTLoginBean bean = XTLoginBean.newClass(XTLoginBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 重置密码
     * 根据openId修改用户密码
     *
     * @param accountNo     账户号码数字
     * @param loginPwd      密码
     */
    public static <T> void modifyLoginPwd(Context context, String accountNo, String loginPwd, Class<T> cls, RequestCallback<T> callback) {
        // accountNo precedes loginPwd in changePwdRequest.
        RetrofitClient.get(Endpoints.changePwd, cls, RequestBuilder.changePwdRequest(accountNo, loginPwd), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 登录，返回登录信息
     *
     * @param customerId
     * @param ticket
     */
    public static <T> void loginByAccount(Context context, String customerId, String ticket, final RequestCallback<T> callback) {
        // customerId and ticket are posted through phoneCodeRequest, and the reply is parsed into
        // XTLoginBean.
        RetrofitClient.post(Endpoints.loginByAccount, RequestBuilder.phoneCodeRequest(customerId, ticket), new Reporter() {
            @Override
            public void reportMessage(String message) {
                if (checkResponse(message, callback)) {
                    XTLoginBean bean = XTLoginBean.newClass(XTLoginBean.class, message);
                    notifySuccess((T) bean, callback);
                }
            }

            @Override
            public void reportError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 小程序用户登录
     *
     * @param phone   账户号码数字
     * @param code     短信验证码
     * @param loginPwd     密码（前端MD5加密后）
     * @param cls
     */
    public static <T> void resetLoginPwd(Context context, String phone, String code, String loginPwd, Class<T> cls, RequestCallback<T> callback) {
        // POST with three positional Strings. loginPwd is last.
        RetrofitClient.post(Endpoints.phoneCodeLoginPwd, cls, RequestBuilder.phoneCodeLoginPwdRequest(phone, code,loginPwd), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 设置支付密码
     *
     * @param payPwd     支付密码
     */
    public static <T> void setPayPwd(Context context, String payPwd, Class<T> cls, RequestCallback<T> callback) {
        // payPwd is the only value sent.
        RetrofitClient.get(Endpoints.payPwd, cls, RequestBuilder.payPwdRequest(payPwd), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * No parameters; the parameters precede cls in this get overload.
     */
    public static <T> void getAccountInfo(Context context, Class<T> cls, RequestCallback<T> callback) {
        RetrofitClient.get(Endpoints.accountInfo, RequestBuilder.emptyRequest(), cls, new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * 实名注册（需全流程在线登录操作）
     *
     * @param accountNo     账户号码数字
     * @param loginName     姓名
     */
    public static <T> void authenticate(Context context, String accountNo, String loginName, Class<T> cls, RequestCallback<T> callback) {
        // accountNo precedes loginName in realNameRequest, and the reply is typed by cls.
        RetrofitClient.get(Endpoints.realName, cls, RequestBuilder.realNameRequest(accountNo, loginName), new ApiCallback<T>() {
            @Override
            public void onSuccess(T resp) {
                notifySuccess(resp, callback);
            }

            @Override
            public void onError(DLApiException e) {
                handleError(e, callback);
            }
        });
    }


}
