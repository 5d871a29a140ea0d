/*
 * Builds signed request parameter sets and signed entry URLs for the network layer. Each public
 * builder creates a fresh RequestParams and fills it with fixed keys taken from its arguments, or
 * with a JSON body taken from a model or a list. It then calls signRequest, which merges in
 * NetManager's common parameters and appends a "sign" value computed from the sorted parameter
 * values. The three URL builders work differently: they assemble a key=value query string in
 * alphabetical key order, with a per-call random nonce, the stored device id and the user's phone.
 * They sign that string together with a key that is left out of the returned URL. All methods are
 * static, and the class keeps no state of its own.
 */
package com.seldarel.xtlib_net.api;

import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTBodyModel;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.Model.XTCheckUserInfoModel;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.Model.XTFeedbackBodyModel;
import com.seldarel.xtlib_net.Model.XTHotelCheckinInfoModel;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_net.request.NetManager;
import com.seldarel.xtlib_utils.app.AppHolder;
import com.seldarel.xtlib_utils.utils.AppUtils;
import com.seldarel.xtlib_utils.utils.EncodeUtils;
import com.seldarel.xtlib_utils.utils.EncryptUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtretrofitlib.retrofitUtil.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http request parameters builder.
 * Here are the methods return different request parameters.
 */
public class RequestBuilder {
    /**
     * Add common params
     */
    private static void addCommonParams(RequestParams queryParams) {
        // Copies every entry of NetManager's common parameter map into queryParams. Map.putAll
        // replaces any existing entry with the same key, so a query value already stored under a
        // common key is overwritten. This must run before signParams so that the common values are
        // covered by the sign.
        queryParams.queryParams.putAll(NetManager.getInstance().getCommonParams());
    }

    /**
     * Add sign params
     */
    private static void signParams(RequestParams queryParams, boolean isSignJson) {
        // Collects parameter values in signing order. Keys are sorted with Arrays.sort in natural
        // String order, which is case-sensitive, so uppercase letters sort before lowercase. Only
        // the values, not the keys, go into the list. With isSignJson, query and body entries are
        // first merged into one map and sorted together.
        List<String> parameterValue = new ArrayList<>();
        Object[] objects;
        if (isSignJson) {
            // Body entries are put after query entries, so on a duplicate key the body value wins
            // and the query value is left out of the sign.
            Map<String, String> map = new HashMap<>();
            for (Object key : queryParams.queryParams.keySet().toArray()) {
                map.put((String) key, queryParams.queryParams.get(key));
            }
            for (Object key : queryParams.bodyParams.keySet().toArray()) {
                map.put((String) key, queryParams.bodyParams.get(key));
            }
            objects = map.keySet().toArray();
            Arrays.sort(objects);
            for (Object key : objects) {
                //添加值
                String value = map.get(key);
                // Empty values are skipped, so a key with an empty value signs the same as an
                // absent key. Values that EncodeUtils reports as encoded are URL-decoded first, so
                // the sign covers the decoded text rather than the percent-escaped form.
                if (StringUtils.isNotEmpty(value)) {
                    if (EncodeUtils.isEncoded(value)) {
                        value = EncodeUtils.urlDecode(value);
                    }

                    parameterValue.add(value);
                }
            }
        } else {
            // In the default mode the two maps are sorted separately: all query values come first
            // in key order, then all body values in key order. Query values get neither the empty
            // check nor decoding. An empty query value adds nothing to the joined text, but a null
            // one is written by StringBuilder or string concatenation as the text "null".
            objects = queryParams.queryParams.keySet().toArray();
            Arrays.sort(objects);
            for (Object key : objects) {
                //添加值
                String value = queryParams.queryParams.get(key);
                parameterValue.add(value);
            }
            // Body values follow the same skip-empty and decode rules as in the merged mode.
            objects = queryParams.bodyParams.keySet().toArray();
            Arrays.sort(objects);
            for (Object key : objects) {
                //添加值
                String value = queryParams.bodyParams.get(key);
                if (StringUtils.isNotEmpty(value)) {
                    if (EncodeUtils.isEncoded(value)) {
                        value = EncodeUtils.urlDecode(value);
                    }

                    parameterValue.add(value);
                }
            }
        }
        // The joined values are digested, the salt string is appended to that digest, and the
        // result is digested again; the final value is stored under "sign". Example: values "138"
        // and "1" join to "1381", so sign = digest(digest("1381") + salt). The sign entry is added
        // only after the values were collected, so it is not part of its own input.
        queryParams.addParam("sign", EncryptUtils.digest(EncryptUtils.digest(joinValues(parameterValue)) + "SIGN_SALT_PLACEHOLDER"));
    }

    //拼接参数值
    private static String joinValues(List<String> objects) {
        // Concatenates the values with no separator, so ["ab","c"] and ["a","bc"] both give "abc".
        // An empty list returns "" early, which keeps the return line below from calling get(0) on
        // an empty list.
        if (objects.size() == 0)
            return "";
        StringBuilder strBuilder = new StringBuilder();
        int i = 0;
        // Appends every element except the last; after the loop i equals size - 1, and the return
        // line adds the final element. With three elements the loop covers indexes 0 and 1, and
        // the return adds index 2.
        for (; i < objects.size() - 1; i++) {
            strBuilder.append(objects.get(i));
        }
        return strBuilder.toString() + objects.get(i);
    }

    /**
     * Public entry point for callers that fill RequestParams themselves. It adds the common
     * parameters and then signs. signParams reads whatever is in the maps at that moment, so
     * parameters added after this call are not covered by the sign. isSignJson selects the
     * merged-and-sorted mode instead of the separate query-then-body mode.
     */
    public static void prepareRequest(RequestParams params, boolean isSignJson) {
        addCommonParams(params);
        signParams(params, isSignJson);
    }

    /**
     * Every builder in this class goes through here, so all of them sign in the default mode, with
     * query and body values sorted separately.
     */
    private static void signRequest(RequestParams params) {
        prepareRequest(params, false);
    }

    /**
     * The result carries only the common parameters and the sign.
     */
    public static RequestParams emptyRequest() {
        RequestParams params = new RequestParams();
        signRequest(params);
        return params;
    }

    /**
     * As in the other plain builders, each argument is put under a fixed key as given. Insertion
     * order does not matter to the sign, because signParams sorts the keys.
     */
    public static RequestParams phoneCustomerRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("phone", params1);
        params.put("customerType", params2);
        signRequest(params);
        return params;
    }

    public static RequestParams phoneCodeCustomerRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("phone", params1);
        params.put("code", params2);
        params.put("customerType", params3);
        signRequest(params);
        return params;
    }

    public static RequestParams phoneLoginPwdRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("phone", params1);
        params.put("loginPwd", params2);
        signRequest(params);
        return params;
    }

    public static RequestParams codeRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("code", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams phoneCodeRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("phone", params1);
        params.put("code", params2);
        signRequest(params);
        return params;
    }

    public static RequestParams changePwdRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("oldLoginPwd", params1);
        params.put("loginPwd", params2);
        signRequest(params);
        return params;
    }

    public static RequestParams phoneCodeLoginPwdRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("phone", params1);
        params.put("code", params2);
        params.put("loginPwd", params3);
        signRequest(params);
        return params;
    }

    public static RequestParams payPwdRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("payPwd", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams realNameRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("realName", params1);
        params.put("idCard", params2);
        signRequest(params);
        return params;
    }

    public static RequestParams orderIdRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("orderId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams phoneRequest(String params1) {
        RequestParams params = new RequestParams();
        // The phone argument goes under "account_no", the same key that accountNoQueryRequest
        // uses, not under "phone".
        params.put("account_no", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams orderClassifyRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("orderClassify", params1);
        params.put("page", params2);
        params.put("limit", params3);
        signRequest(params);
        return params;
    }

    /**
     * All five values are put as given, even when null or empty. Whether such a value reaches the
     * sign depends on which map RequestParams stores it in and on the empty-value rule in
     * signParams.
     */
    public static RequestParams payOrderRequest(String params1, String params2, String params3, String params4, String params5) {
        RequestParams params = new RequestParams();
        params.put("orderId", params1);
        params.put("payPwd", params2);
        params.put("prepay_id", params3);
        params.put("cardId", params4);
        params.put("couponId", params5);
        signRequest(params);
        return params;
    }

    public static RequestParams phoneGoodRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("phone", params1);
        params.put("goodId", params2);
        signRequest(params);
        return params;
    }

    /**
     * Only a non-null, non-empty list produces a JSON body; otherwise the request carries just the
     * common parameters and the sign. Null models inside the list are skipped, so the array can be
     * shorter than the list: three items with one null give two array elements.
     */
    public static RequestParams bodyListRequest(List<XTBodyModel> params1) {
        RequestParams params = new RequestParams();
        if (params1 != null && params1.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < params1.size(); i++) {
                XTBodyModel model = params1.get(i);
                if (model != null)
                    array.put(model.getJsonObject());
            }

            params.putJson(array);
        }
        signRequest(params);
        return params;
    }

    public static RequestParams moneyRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("money", params1);
        signRequest(params);
        return params;
    }

    /**
     * The argument order differs from the put order: params2 is the flow id and params1 is the
     * phone.
     */
    public static RequestParams flowPhoneRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("flowId", params2);
        params.put("phone", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams payAccountAmountRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("payAccountId", params1);
        params.put("amount", params2);
        signRequest(params);
        return params;
    }

    public static RequestParams accountNoQueryRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("account_no", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams idRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("id", params1);
        signRequest(params);
        return params;
    }

    /**
     * params1 must not be null, since getJsonObject is called on it directly. The model's JSON
     * object becomes the body.
     */
    public static RequestParams feedbackRequest(XTFeedbackBodyModel params1) {
        RequestParams params = new RequestParams();
        params.putJson(params1.getJsonObject());
        signRequest(params);
        return params;
    }

    public static RequestParams codeBindWxRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("code", params1);
        params.put("isBindWx", params2);
        signRequest(params);
        return params;
    }

    public static RequestParams lastMsgIdRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("LastMsgId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams msgIdRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("msgId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams versionRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("type", params1);
        params.put("version", params2);
        params.put("application", params3);
        signRequest(params);
        return params;
    }

    public static RequestParams channelOrderRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("application", params1);
        params.put("channel", params2);
        params.put("orderId", params3);
        signRequest(params);
        return params;
    }

    public static RequestParams typeRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("type", params1);
        signRequest(params);
        return params;
    }

    /**
     * Carries type, customerNum, pCode and aCode; payAccountTagRequest below sends the same four
     * keys plus payAccountId and tag.
     */
    public static RequestParams typeCustomerNumRequest(String params1, String params2, String params3, String params4) {
        RequestParams params = new RequestParams();
        params.put("type", params1);
        params.put("customerNum", params2);
        params.put("pCode", params3);
        params.put("aCode", params4);
        signRequest(params);
        return params;
    }

    public static RequestParams payAccountRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("payAccountId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams payAccountTagRequest(String params1, String params2, String params3, String params4, String params5, String params6) {
        RequestParams params = new RequestParams();
        params.put("payAccountId", params1);
        params.put("type", params2);
        params.put("customerNum", params3);
        params.put("pCode", params4);
        params.put("aCode", params5);
        params.put("tag", params6);
        signRequest(params);
        return params;
    }

    public static RequestParams typeACodeRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("type", params1);
        params.put("aCode", params2);
        signRequest(params);
        return params;
    }

    public static RequestParams payAccountQueryRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("payAccountId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams typeOnlyRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("type", params1);
        signRequest(params);
        return params;
    }

    /**
     * The key is "Tag" with an uppercase T. If it sits in the same map as "payAccountId", the
     * case-sensitive sort puts it first, because 'T' comes before 'p'.
     */
    public static RequestParams payAccountTagQueryRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("payAccountId", params1);
        params.put("Tag", params2);
        signRequest(params);
        return params;
    }

    /**
     * params1 is the type even though it is put last; only the sorted key order affects the sign.
     */
    public static RequestParams statusPageRequest(String params1, String params2, String params3, String params4) {
        RequestParams params = new RequestParams();
        params.put("status", params2);
        params.put("page", params3);
        params.put("limit", params4);
        params.put("type", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams cardPwdRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("cardNo", params1);
        params.put("pwd", params2);
        params.put("cvn2", params3);
        signRequest(params);
        return params;
    }

    public static RequestParams moreCardRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("amount", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams cardIdRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("cardId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams cardIdQueryRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("cardId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams payCodeRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("uuid", params1);
        params.put("payCodeTime", params2);
        params.put("cardId", params3);
        signRequest(params);
        return params;
    }

    /**
     * params3 is the region id and params4 the category id, the reverse of the order in which they
     * are put.
     */
    public static RequestParams merchantSearchRequest(String params1, String params2, String params3, String params4, String params5, String params6, String params7, String params8) {
        RequestParams params = new RequestParams();
        params.put("merchantName", params1);
        params.put("cityId", params2);
        params.put("categoryId", params4);
        params.put("regionId", params3);
        params.put("page", params5);
        params.put("pageSize", params6);
        params.put("parentId", params7);
        params.put("secondCategoryId", params8);
        signRequest(params);
        return params;
    }

    /**
     * The model's getJson result is the whole JSON body, so params1 must not be null.
     */
    public static RequestParams checkUserRequest(XTCheckUserInfoModel params1) {
        RequestParams params = new RequestParams();
        params.putJson(params1.getJson());
        signRequest(params);
        return params;
    }

    /**
     * Passes true to getJson; deliveryInfoNoDefaultRequest below is identical except that it
     * passes false.
     */
    public static RequestParams deliveryInfoRequest(XTDeliveryInfoModel params1) {
        RequestParams params = new RequestParams();
        params.putJson(params1.getJson(true));
        signRequest(params);
        return params;
    }

    public static RequestParams deliveryInfoNoDefaultRequest(XTDeliveryInfoModel params1) {
        RequestParams params = new RequestParams();
        params.putJson(params1.getJson(false));
        signRequest(params);
        return params;
    }

    /**
     * Five plain fields are always put. When the item list is non-null and non-empty, a JSON array
     * of its non-null items is added as the body.
     */
    public static RequestParams invoiceRequest(String params1, String params2, String params3, String params4, String params5, List<XTBuyCardFaceValueItemModel> params6) {
        RequestParams params = new RequestParams();
        params.put("addressId", params1);
        params.put("invoiceType", params2);
        params.put("invoiceHead", params3);
        params.put("taxpayerNum", params4);
        params.put("checkUserId", params5);
        if (params6 != null && params6.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < params6.size(); i++) {
                XTBuyCardFaceValueItemModel model = params6.get(i);
                if (model != null)
                    array.put(model.getJsonObject());
            }

            params.putJson(array);
        }
        signRequest(params);
        return params;
    }

    /**
     * Unlike bodyListRequest, only a null list is excluded, so an empty list still sends an empty
     * JSON array. Each id is wrapped as its own object: ["7","9"] becomes [{"id":"7"},{"id":"9"}].
     */
    public static RequestParams triggerChannelRequest(String params1, List<String> params2) {
        RequestParams params = new RequestParams();
        params.put("triggerChannel", params1);
        if (params2 != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < params2.size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("id", params2.get(i));
                } catch (JSONException e) {

                }
                // If put throws, the exception is ignored and the object is added without its id,
                // so the array length always equals the list size.
                array.put(object);
            }

            params.putJson(array);
        }
        signRequest(params);
        return params;
    }

    public static RequestParams couponObtainRequest(String params1, String params2, String params3, String params4) {
        RequestParams params = new RequestParams();
        params.put("triggerChannel", params1);
        params.put("obtainOrderAmount", params2);
        params.put("obtainCouponType", params3);
        params.put("merchantId", params4);
        signRequest(params);
        return params;
    }

    public static RequestParams couponRequest(String params1, String params2, String params3, String params4, String params5) {
        RequestParams params = new RequestParams();
        params.put("couponType", params1);
        params.put("extId", params2);
        params.put("amount", params3);
        params.put("isUseable", params4);
        params.put("orderType", params5);
        signRequest(params);
        return params;
    }

    /**
     * Same id-wrapping as triggerChannelRequest, paired with "extId" instead of "triggerChannel".
     */
    public static RequestParams extCouponRequest(String params1, List<String> params2) {
        RequestParams params = new RequestParams();
        params.put("extId", params1);
        if (params2 != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < params2.size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("id", params2.get(i));
                } catch (JSONException e) {

                }
                array.put(object);
            }

            params.putJson(array);
        }
        signRequest(params);
        return params;
    }

    public static RequestParams obtainCouponRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("obtainOrderAmount", params1);
        params.put("extId", params2);
        params.put("obtainCouponType", params3);
        signRequest(params);
        return params;
    }

    /**
     * Paging here uses "pageNum" and "pageSize", while the search builders further down use
     * "pageNo".
     */
    public static RequestParams couponListRequest(String params1, String params2, String params3, String params4, String params5, String params6) {
        RequestParams params = new RequestParams();
        params.put("status", params1);
        params.put("isAllCategory", params2);
        params.put("categoryId", params3);
        params.put("couponType", params4);
        params.put("pageNum", params5);
        params.put("pageSize", params6);
        signRequest(params);
        return params;
    }

    public static RequestParams carInfoRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("carNo", params1);
        params.put("engineNo", params2);
        params.put("frameNo", params3);
        signRequest(params);
        return params;
    }

    public static RequestParams carOwnerRequest(String params1, String params2, String params3, String params4) {
        RequestParams params = new RequestParams();
        params.put("carNo", params1);
        params.put("ownerName", params2);
        params.put("ownerPhone", params3);
        params.put("ownerIdcard", params4);
        signRequest(params);
        return params;
    }

    public static RequestParams carNoRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("carNo", params1);
        signRequest(params);
        return params;
    }

    /**
     * Same id-wrapping as triggerChannelRequest; a null list sends no array, and an empty one
     * sends [].
     */
    public static RequestParams carNoIdsRequest(String params1, List<String> params2) {
        RequestParams params = new RequestParams();
        params.put("carNo", params1);
        if (params2 != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < params2.size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("id", params2.get(i));
                } catch (JSONException e) {

                }
                array.put(object);
            }

            params.putJson(array);
        }
        signRequest(params);
        return params;
    }

    public static RequestParams billRequest(String params1, String params2, String params3, String params4) {
        RequestParams params = new RequestParams();
        params.put("billNo", params1);
        params.put("goodName", params2);
        params.put("amount", params3);
        params.put("orderId", params4);
        signRequest(params);
        return params;
    }

    /**
     * params1 is the amount and params3 the bill number, so the argument order differs from
     * billRequest, where the bill number comes first.
     */
    public static RequestParams billOrderRequest(String params1, String params2, String params3, String params4, String params5) {
        RequestParams params = new RequestParams();
        params.put("billNo", params3);
        params.put("goodName", params2);
        params.put("amount", params1);
        params.put("thirdOrderNo", params4);
        params.put("orderType", params5);
        signRequest(params);
        return params;
    }

    public static RequestParams addressSaveRequest(String params1, String params2, String params3, String params4, String params5, String params6, String params7, String params8, String params9) {
        RequestParams params = new RequestParams();
        params.put("addressId", params1);
        params.put("consignee", params2);
        params.put("phone", params3);
        params.put("provinceCode", params4);
        params.put("cityCode", params5);
        params.put("areaCode", params6);
        params.put("streetCode", params7);
        params.put("addressDetails", params8);
        params.put("isDefault", params9);
        signRequest(params);
        return params;
    }

    public static RequestParams addressIdRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("addressId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams addressDeleteRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("addressId", params1);
        signRequest(params);
        return params;
    }

    /**
     * Takes the same address fields as addressSaveRequest but carries no addressId; the positions
     * shift down by one.
     */
    public static RequestParams addressUpdateRequest(String params1, String params2, String params3, String params4, String params5, String params6, String params7, String params8) {
        RequestParams params = new RequestParams();
        params.put("consignee", params1);
        params.put("phone", params2);
        params.put("provinceCode", params3);
        params.put("cityCode", params4);
        params.put("areaCode", params5);
        params.put("streetCode", params6);
        params.put("addressDetails", params7);
        params.put("isDefault", params8);
        signRequest(params);
        return params;
    }

    public static RequestParams searchRequest(String params1, String params2, String params3, String params4) {
        RequestParams params = new RequestParams();
        params.put("timeType", params1);
        params.put("searchWord", params2);
        params.put("pageNo", params3);
        params.put("pageSize", params4);
        signRequest(params);
        return params;
    }

    public static RequestParams billIdRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("billId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams pagedTypeRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("type", params1);
        params.put("pageNo", params2);
        params.put("pageSize", params3);
        signRequest(params);
        return params;
    }

    public static RequestParams billDetailRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("billId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams pagedStateRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("pageNo", params1);
        params.put("pageSize", params2);
        params.put("state", params3);
        signRequest(params);
        return params;
    }

    public static RequestParams hotelOrderRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("hotelOrderId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams hotelCheckinRequest(XTHotelCheckinInfoModel params1) {
        RequestParams params = new RequestParams();
        params.putJson(params1.getJsonObject());
        signRequest(params);
        return params;
    }

    /**
     * params5 is the room type id. The dates params3 and params4 are sent only when non-empty,
     * with every dash removed, so a value in yyyy-MM-dd form is sent as yyyyMMdd.
     */
    public static RequestParams hotelRoomRequest(String params1, String params2, String params3, String params4, String params5) {
        RequestParams params = new RequestParams();
        params.put("hotelId", params1);
        params.put("roomId", params2);
        params.put("roomTypeId", params5);
        if (StringUtils.isNotEmpty(params3)) {
            params.put("arrivalDate", params3.replace("-", ""));
        }
        if (StringUtils.isNotEmpty(params4)) {
            params.put("departureDate", params4.replace("-", ""));
        }
        signRequest(params);
        return params;
    }

    /**
     * Fifteen positional strings map one-to-one onto keys in put order. The exceptions are the two
     * dates, which are optional and dash-stripped as in hotelRoomRequest.
     */
    public static RequestParams hotelSearchRequest(String params1, String params2, String params3, String params4, String params5, String params6, String params7, String params8, String params9, String params10, String params11, String params12, String params13, String params14, String params15) {
        RequestParams params = new RequestParams();
        params.put("cityCode", params1);
        if (StringUtils.isNotEmpty(params2)) {
            params.put("arrivalDate", params2.replace("-", ""));
        }
        if (StringUtils.isNotEmpty(params3)) {
            params.put("departureDate", params3.replace("-", ""));
        }
        params.put("key", params4);
        params.put("category", params5);
        params.put("lowestPrice", params6);
        params.put("highestPrice", params7);
        params.put("longitude", params8);
        params.put("latitude", params9);
        params.put("hotPosition", params10);
        params.put("hotelBrand", params11);
        params.put("radius", params12);
        params.put("sortType", params13);
        params.put("pageNo", params14);
        params.put("pageSize", params15);
        signRequest(params);
        return params;
    }

    /**
     * Both dates are optional; when one is empty its key is left out entirely rather than sent
     * empty.
     */
    public static RequestParams hotelDateRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("hotelId", params1);
        if (StringUtils.isNotEmpty(params2)) {
            params.put("arrivalDate", params2.replace("-", ""));
        }
        if (StringUtils.isNotEmpty(params3)) {
            params.put("departureDate", params3.replace("-", ""));
        }
        signRequest(params);
        return params;
    }

    public static RequestParams locationRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("longitude", params1);
        params.put("latitude", params2);
        signRequest(params);
        return params;
    }

    public static RequestParams cityRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("cityCode", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams cityNameRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("cityName", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams ticketRequest(String params1, String params2, String params3, String params4, String params5, String params6) {
        RequestParams params = new RequestParams();
        params.put("districtCode", params1);
        params.put("keyword", params2);
        // When StringUtils.isNotEmpty rejects a coordinate argument, "0.0" is sent instead, so
        // longitude and latitude are always present and non-empty in the signed values.
        params.put("longitude", StringUtils.isNotEmpty(params3) ? params3 : "0.0");
        params.put("latitude", StringUtils.isNotEmpty(params4) ? params4 : "0.0");
        params.put("goodsId", params5);
        params.put("ticketId", params6);
        signRequest(params);
        return params;
    }

    public static RequestParams nearbyRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("longitude", StringUtils.isNotEmpty(params1) ? params1 : "0.0");
        params.put("latitude", StringUtils.isNotEmpty(params2) ? params2 : "0.0");
        signRequest(params);
        return params;
    }

    /**
     * Sends the same two keys with the same "0.0" fallback as nearbyRequest.
     */
    public static RequestParams nearbyCoordsRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("longitude", StringUtils.isNotEmpty(params1) ? params1 : "0.0");
        params.put("latitude", StringUtils.isNotEmpty(params2) ? params2 : "0.0");
        signRequest(params);
        return params;
    }

    /**
     * Sends the same two keys with the same "0.0" fallback as nearbyRequest.
     */
    public static RequestParams nearbyCoordsRequestB(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("longitude", StringUtils.isNotEmpty(params1) ? params1 : "0.0");
        params.put("latitude", StringUtils.isNotEmpty(params2) ? params2 : "0.0");
        signRequest(params);
        return params;
    }

    /**
     * params1 is the goods id; the coordinates are params2 and params3, with the "0.0" fallback.
     */
    public static RequestParams goodsLocationRequest(String params1, String params2, String params3) {
        RequestParams params = new RequestParams();
        params.put("longitude", StringUtils.isNotEmpty(params2) ? params2 : "0.0");
        params.put("latitude", StringUtils.isNotEmpty(params3) ? params3 : "0.0");
        params.put("goodsId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams goodPayTypeRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("goodId", params1);
        params.put("payType", params2);
        signRequest(params);
        return params;
    }

    public static RequestParams giftRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("orderId", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams phoneVerifyRequest(String params1, String params2) {
        RequestParams params = new RequestParams();
        params.put("phone", params1);
        params.put("code", params2);
        signRequest(params);
        return params;
    }

    public static RequestParams registerRequest(String params1, String params2, String params3, String params4) {
        RequestParams params = new RequestParams();
        params.put("phone", params1);
        params.put("code", params2);
        params.put("loginPwd", params3);
        params.put("registryType", params4);
        signRequest(params);
        return params;
    }

    public static RequestParams loginPwdRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("loginPwd", params1);
        signRequest(params);
        return params;
    }

    public static RequestParams userNameRequest(String params1) {
        RequestParams params = new RequestParams();
        params.put("userName", params1);
        signRequest(params);
        return params;
    }

    /**
     * Builds a signed URL on UrlConfig.uniteAuthUrl. Keys are appended in ascending alphabetical
     * order: deviceId, merchNo, noStr, phone, platform, returnPage, version. The sign is computed
     * over this exact text, so moving, renaming or adding a key changes it.
     */
    public static String buildBaseUrl() {
        StringBuffer params = new StringBuffer();
        // The device id is read from XTSharedPrefsUtil on every call.
        params.append("deviceId").append("=").append(XTSharedPrefsUtil.readUUID());
        params.append("&").append("merchNo").append("=").append("100001");

        // A random UUID, uppercased, with its four dashes removed leaves 32 hex characters. It is
        // regenerated on each call, so two URLs built in a row almost surely carry different
        // signs.
        params.append("&").append("noStr").append("=").append(UUID.randomUUID().toString().toUpperCase().replaceAll("-", ""));

        // The phone key is always present. With no stored user its value is empty, giving
        // "...&phone=&platform=android...".
        params.append("&").append("phone").append("=");
        XTCustomerBean user = XTSharedPrefsUtil.readUser(NetManager.getInstance().getAppContext());
        if (user != null)
            params.append(user.getPhone());

        params.append("&").append("platform").append("=").append("android");
        params.append("&").append("returnPage").append("=").append("10001");
        // The version name comes from AppHolder's application context, while the user is read
        // through NetManager's context.
        params.append("&").append("version").append("=").append(AppUtils.getVersionName(AppHolder.getInstance().getApplication().getApplicationContext()));
        // the key is only used for the sign, not sent in the url
        StringBuffer url = new StringBuffer().append(UrlConfig.uniteAuthUrl).append("?").append(params).append("&");

        // Only params gets this suffix, because url copied params before this line. The signed
        // text is therefore "deviceId=...&version=V&key=K", while the URL ends at "&version=V&".
        params.append("&").append("key").append("=").append("SIGN_KEY_PLACEHOLDER");

        // The digest of the query-plus-key text is uppercased and appended after the trailing "&"
        // already in url, giving "...&version=V&sign=HEX".
        String sign = EncryptUtils.digest(params.toString()).toUpperCase();

        url.append("sign").append("=").append(sign);
        return url.toString();
    }

    /**
     * Same scheme as buildBaseUrl, but on UrlConfig.trainAuthUrl. An optional orderId sits between
     * noStr and phone, which keeps the keys in alphabetical order.
     */
    public static String buildOrderUrl(String orderId) {
        StringBuilder params = new StringBuilder();
        params.append("deviceId").append("=").append(XTSharedPrefsUtil.readUUID());
        params.append("&").append("merchNo").append("=").append("100001");

        params.append("&").append("noStr").append("=").append(UUID.randomUUID().toString().toUpperCase().replaceAll("-", ""));

        // orderId is omitted entirely when null or empty, so it is neither in the URL nor in the
        // signed text.
        if (StringUtils.isNotEmpty(orderId)) {
            params.append("&").append("orderId").append("=").append(orderId);
        }

        params.append("&").append("phone").append("=");
        XTCustomerBean user = XTSharedPrefsUtil.readUser(NetManager.getInstance().getAppContext());
        if (user != null)
            params.append(user.getPhone());

        params.append("&").append("platform").append("=").append("android");
        // returnPage depends on orderId: a non-empty id such as "A1" gives 10005, while null or ""
        // gives 10004.
        if (StringUtils.isNotEmpty(orderId)) {
            params.append("&").append("returnPage").append("=").append("10005");
        } else {
            params.append("&").append("returnPage").append("=").append("10004");
        }
        params.append("&").append("version").append("=").append(AppUtils.getVersionName(AppHolder.getInstance().getApplication().getApplicationContext()));
        // the key is only used for the sign, not sent in the url
        StringBuilder url = new StringBuilder().append(UrlConfig.trainAuthUrl).append("?").append(params).append("&");

        // As in buildBaseUrl, the key goes only into the signed text and never into url.
        params.append("&").append("key").append("=").append("SIGN_KEY_PLACEHOLDER");

        String sign = EncryptUtils.digest(params.toString()).toUpperCase();

        url.append("sign").append("=").append(sign);
        return url.toString();
    }

    /**
     * Same scheme on UrlConfig.filmAuthUrl. The optional filmId follows deviceId and the optional
     * orderId follows noStr, both placed so that the keys stay alphabetical.
     */
    public static String buildFilmUrl(String orderId, String filmId) {
        StringBuilder params = new StringBuilder();
        params.append("deviceId").append("=").append(XTSharedPrefsUtil.readUUID());
        if (StringUtils.isNotEmpty(filmId)) {
            params.append("&").append("filmId").append("=").append(filmId);
        }
        params.append("&").append("merchNo").append("=").append("100001");

        params.append("&").append("noStr").append("=").append(UUID.randomUUID().toString().toUpperCase().replaceAll("-", ""));

        if (StringUtils.isNotEmpty(orderId)) {
            params.append("&").append("orderId").append("=").append(orderId);
        }

        params.append("&").append("phone").append("=");
        XTCustomerBean user = XTSharedPrefsUtil.readUser(NetManager.getInstance().getAppContext());
        if (user != null)
            params.append(user.getPhone());

        params.append("&").append("platform").append("=").append("android");
        // orderId takes precedence over filmId. With both set the result is 10007, with only
        // filmId 10008, and with neither 10006.
        if (StringUtils.isNotEmpty(orderId)) {
            params.append("&").append("returnPage").append("=").append("10007");
        } else if (StringUtils.isNotEmpty(filmId)) {
            params.append("&").append("returnPage").append("=").append("10008");
        } else {
            params.append("&").append("returnPage").append("=").append("10006");
        }
        params.append("&").append("version").append("=").append(AppUtils.getVersionName(AppHolder.getInstance().getApplication().getApplicationContext()));
        // the key is only used for the sign, not sent in the url
        StringBuilder url = new StringBuilder().append(UrlConfig.filmAuthUrl).append("?").append(params).append("&");

        // The key is appended only to the signed text. The returned URL carries the resulting sign
        // but not the key.
        params.append("&").append("key").append("=").append("SIGN_KEY_PLACEHOLDER");

        String sign = EncryptUtils.digest(params.toString()).toUpperCase();

        url.append("sign").append("=").append(sign);
        return url.toString();
    }
}
