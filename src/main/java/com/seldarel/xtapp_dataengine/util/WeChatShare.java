/*
 * Shares a web page link with a thumbnail to WeChat, either to a chat or to the timeline. The
 * constructor builds and registers one IWXAPI that every shareWebpage call reuses; when WeChat is
 * not installed, sharing is skipped and a toast is shown.
 */
package com.seldarel.xtapp_dataengine.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {

    private Context context;
    private IWXAPI wxApi = null;

    public WeChatShare(Context context) {
        this.context = context;
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");

    }

    public void shareWebpage(String title, String description, String linkUrl, int imgid, boolean isSceneFriendCircle) {
        if (wxApi.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = linkUrl;

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;

            // imgid must be a drawable resource that BitmapFactory can decode, since
            // decodeResource returns null otherwise; the decoded bitmap becomes the thumbnail
            // bytes.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), imgid);
            byte[] thumb = CommonUtils.bitmapToPngBytes(bmp,true);
            msg.thumbData = thumb;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            //设置发送给朋友还是朋友圈
            req.scene = isSceneFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } else {
            ToastUtils.show("未安装微信");
        }
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to make a time-based id, e.g. "webpage" at 1234
        // ms gives "webpage1234"; a null type yields only the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
