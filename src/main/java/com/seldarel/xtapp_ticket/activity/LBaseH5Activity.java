/*
 * Opens an H5 page in a WebView and, unless the intent extra "websign" is false, rewrites its URL
 * first: the query parameters are parsed, passed through RequestBuilder.prepareRequest, and the
 * URL is rebuilt from the resulting body and query parameter maps. The object is registered as the
 * JavaScript bridge "NEWSKY", so page scripts can call share and tokenError. After each page
 * finishes, its decoded URL is checked for shareurl and goodname parameters. Those values decide
 * whether the right-hand button shows a share icon and what activityRight does when it is tapped.
 */
package com.seldarel.xtapp_ticket.activity;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_dataengine.view.WxSharePopupWindow;
import com.seldarel.xtapp_ticket.R;
import com.seldarel.xtlib_base.view.customeView.DLWebActivity;
import com.seldarel.xtlib_net.api.RequestBuilder;
import com.seldarel.xtlib_net.request.NetManager;
import com.seldarel.xtlib_utils.utils.EncodeUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtretrofitlib.retrofitUtil.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/webh5/LBaseH5Activity")
public class LBaseH5Activity extends DLWebActivity {

    /**
     * Filled only by onPageFinishedExtra from the page's shareurl parameter; a non-empty value
     * switches the right button to sharing.
     */
    public String shareUrl;
    public String goodName;
    /**
     * Defaults to true; LJDShopActivity starts new instances with websign false, so they skip the
     * URL rewrite below.
     */
    public boolean needSign = true;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        needSign = getIntent().getBooleanExtra("websign",true);
    }

    @Override
    protected void initView() {
        super.initView();
        // Page scripts reach the @JavascriptInterface methods under this name; LJDShopActivity's
        // injected script calls window.NEWSKY.readLocalStorage.
        addJsBridge("NEWSKY");
    }

    @Override
    public void activityRight(View v){
        // Sharing takes priority; without a share URL the parent's right-button handling runs only
        // when isShowClose is true, otherwise the tap does nothing.
        if (StringUtils.isNotEmpty(shareUrl)){
            new WxSharePopupWindow(this,v,shareUrl,"分享",goodName);
        } else if (isShowClose()){
            super.activityRight(v);
        }
    }

    @Override
    protected void initData() {
        // With no URL the whole step is skipped, including super.initData.
        if (StringUtils.isNotEmpty(getUrl())){
            String webload = getUrl();
            if (needSign){
                RequestParams mBuilder = new RequestParams();
                // The existing query parameters are copied into mBuilder so prepareRequest works
                // on them together with whatever it adds.
                HashMap<String,String> parameters = CommonUtils.parseUrlParams(webload);
                if (parameters != null){
                    Object[] keys = parameters.keySet().toArray();
                    for (Object skey : keys){
                        String key = (String) skey;
                        mBuilder.addParam(key,parameters.get(key));
                    }
                }
                RequestBuilder.prepareRequest(mBuilder,true);

                StringBuilder sign = new StringBuilder();
                int index = webload.indexOf("?");
                if (index != -1){
                    sign.append(webload.substring(0,index));
                } else {
                    sign.append(webload);
                }
                sign.append("?");
                String queryParams = CommonUtils.buildQueryString(mBuilder.bodyParams,sign.toString());
                String authParams = CommonUtils.buildQueryString(mBuilder.queryParams,sign.toString());
                if (StringUtils.isNotEmpty(queryParams)){
                    sign.append(queryParams).append("&");
                }
                if (StringUtils.isNotEmpty(authParams)){
                    // replace lowercases every occurrence of "Authorization" in the string, not
                    // only the parameter name.
                    sign.append(authParams.replace("Authorization","authorization"));
                }
                webload = sign.toString();
            }
            // The signed url carries the authorization, so only the unsigned one is logged
            LogUtils.info("WebloadUrl: " + getUrl());
            // setUrl runs before super.initData, so the parent step starts with the rewritten URL
            // in place.
            setUrl(webload);
            super.initData();
        }
    }

    @JavascriptInterface
    public void share(String shopInfo){
        try {
            JSONObject object = new JSONObject(shopInfo);
            // getString throws JSONException if either key is missing, so no popup is shown and
            // only the stack trace is printed.
            final String goodname = object.getString("goodname");
            final String shareurl = object.getString("shareurl");
            // The bridge runs on the WebView's own thread; the popup is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new WxSharePopupWindow(LBaseH5Activity.this,getWebView(),shareurl,"分享",goodname);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void tokenError(){
        // Forwards the page's token error to NetManager's registered callback; if none is
        // registered the call is ignored.
        NetManager manager = NetManager.getInstance();
        if (manager.getCallback() != null ){
            manager.getCallback().onTokenError();
        }
    }

    @Override
    public void onPageFinishedExtra(WebView view, String url) {
        super.onPageFinishedExtra(view, url);
        // The URL is decoded before its parameters are read; an absent shareurl leaves shareUrl
        // null, which counts as empty below.
        String murl = EncodeUtils.urlDecode(url);
        shareUrl = (String) CommonUtils.getQueryParams(murl).get("shareurl");
        goodName = (String) CommonUtils.getQueryParams(murl).get("goodname");
        if (StringUtils.isEmpty(shareUrl)){
            // Passing 0 clears the right-hand icon when the page offers nothing to share.
            setRightImage(0);
        } else{
            try {
                // The shareurl value is decoded to bytes and read as UTF-8; on
                // UnsupportedEncodingException shareUrl keeps the still-encoded value.
                shareUrl = new String(EncodeUtils.decodeToBytes(shareUrl),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            setRightImage(R.drawable.icon_share);
        }
    }
}
