/*
 * Handles WeChat results the same way as the login entry activity for payments, notifying and then
 * clearing the pay listener in XTAppManager. Auth results are only shown as toasts and never reach
 * the login listener. Responses of any other type are not matched, so they neither finish the
 * activity nor notify anyone.
 */
package com.example.android.xintianpay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // As in onCreate, the intent is read through getIntent after setIntent, so the newest
        // response is the one handled.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        //微信支付回调
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            this.finish();
            // The codes are compared to 0 and -2 directly; every other value, e.g. -1, counts as a
            // failed payment.
            if (resp.errCode == 0) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                if (XTAppManager.getInstance().getEventListener().getPayWxListener()!=null){
                    XTAppManager.getInstance().getEventListener().getPayWxListener().paySuccess();
                    // Clearing the listener after one notification means the same payment result
                    // is not delivered to it twice.
                    XTAppManager.getInstance().getEventListener().setPayWxListener(null);
                }
            } else if (resp.errCode == -2) {
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                if (XTAppManager.getInstance().getEventListener().getPayWxListener()!=null){
                    XTAppManager.getInstance().getEventListener().getPayWxListener().payCancel();
                    XTAppManager.getInstance().getEventListener().setPayWxListener(null);
                }
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                if (XTAppManager.getInstance().getEventListener().getPayWxListener()!=null){
                    XTAppManager.getInstance().getEventListener().getPayWxListener().payFail();
                    XTAppManager.getInstance().getEventListener().setPayWxListener(null);
                }
            }

        } else  if (resp.getType()== ConstantsAPI.COMMAND_SENDAUTH){
            // Here an auth code is only displayed as a toast, and every nonzero code gets the same
            // cancel text. The OnWXLoginListener in XTAppManager is not called.
            if (resp.errCode==0){
                ToastUtils.show(((SendAuth.Resp)resp).code);
                finish();
            }else {
                ToastUtils.show("登陆授权取消");
                finish();
            }

        }
    }
}
