/*
 * Receives the results that WeChat returns to this app and passes them to listeners held in the
 * shared XTAppManager event listener. onCreate and onNewIntent both give the current intent to the
 * SDK, which calls onResp with the outcome. onResp sorts the result by command type into payment,
 * login authorisation and share. It closes the activity and, for payment and login, calls the
 * registered listener once and then clears it.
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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate. onNewIntent only reaches an instance that already exists, so the field is
     * set by the time it is used there.
     */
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
        // setIntent replaces the launch intent, so getIntent on the next line returns the newly
        // delivered response instead of the one seen in onCreate.
        setIntent(intent);
        wxApi.handleIntent(getIntent(), this);
    }


    /**
     * Requests started from the WeChat side are ignored; only responses to this app's own calls
     * are acted on.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        //微信支付回调
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // finish only schedules the teardown, so the toast and the listener call below still
            // run within this call.
            this.finish();
            // 0 takes the success branch and -2 the cancel branch; any other code, e.g. -1, falls
            // to the failure branch.
            if (resp.errCode == 0) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                if (XTAppManager.getInstance().getEventListener().getPayWxListener()!=null){
                    XTAppManager.getInstance().getEventListener().getPayWxListener().paySuccess();
                    // The listener is cleared after one call, so a later response reaches no one
                    // unless a new pay listener has been set.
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

        //登陆授权回调
        }else  if (resp.getType()== ConstantsAPI.COMMAND_SENDAUTH){
            this.finish();
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    // The type check above guarantees that this response comes from an auth
                    // request, so the cast to SendAuth.Resp holds. Its code is passed to
                    // loginSuccess.
                    String weChatCode= ((SendAuth.Resp) resp).code;
                    if (XTAppManager.getInstance().getEventListener().getOnWXLoginListener()!=null){
                        XTAppManager.getInstance().getEventListener().getOnWXLoginListener().loginSuccess(weChatCode);
                        XTAppManager.getInstance().getEventListener().setOnWXLoginListener(null);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                // The ERR_AUTH_DENIED label below still gets its own branch, because a switch
                // matches by label regardless of where default sits.
                default:
                    // every other result code counts as a cancel
                    if (XTAppManager.getInstance().getEventListener().getOnWXLoginListener()!=null){
                        XTAppManager.getInstance().getEventListener().getOnWXLoginListener().loginCancel();
                        XTAppManager.getInstance().getEventListener().setOnWXLoginListener(null);
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if (XTAppManager.getInstance().getEventListener().getOnWXLoginListener()!=null){
                        XTAppManager.getInstance().getEventListener().getOnWXLoginListener().loginDenied();
                        XTAppManager.getInstance().getEventListener().setOnWXLoginListener(null);
                    }
                    break;
            }
        //分享的回调
        }else if (resp.getType()== ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            // For shares only success gives feedback. Cancel, denial and any other code just close
            // the activity.
            this.finish();
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.show("分享成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    break;
            }
        }
    }


}
