/*
 * Feeds DLApiException values to XTApiClient.handleError and records what reaches the callback's
 * fail method or NetManager's token callback. A 400 body is parsed as JSON for a business code and
 * message. Other HTTP codes and network errors get fixed messages.
 */
package com.seldarel.xtlib_net.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.seldarel.xtlib_net.request.NetManager;
import com.seldarel.xtretrofitlib.retrofitUtil.exception.DLApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XTApiClientTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    private final RequestCallback<Object> callback = new RequestCallback<Object>() {
        @Override
        public void fail(int code, String msg) {
            heard.add(code + " " + msg);
        }
    };

    private void handle(int code, String message) {
        // The code is the HTTP status and the message is the raw response body.
        XTApiClient.handleError(new DLApiException(null, code, message), callback);
    }

    @Test
    public void businessErrorComesFromThe400Body() {
        handle(400, "{\"code\":1004,\"message\":\"支付密码错误\"}");
        // A body that is not JSON falls back to status 400 and the generic request-error text.
        handle(400, "not json");
        assertEquals("[1004 支付密码错误, 400 请求错误，请检查请求地址或参数]", heard.toString());
    }

    @Test
    public void code204IsAnExpiredLoginNotARequestFailure() {
        NetManager.getInstance().setCallback(new NetManager.Callback() {
            @Override
            public void onTokenError() {
                heard.add("token error");
            }
        });
        // Business code 204 goes to onTokenError and not to fail, so nothing else is heard.
        handle(400, "{\"code\":204,\"message\":\"登录已失效\"}");
        assertEquals("[token error]", heard.toString());
        // Cleared after the check so later tests that use NetManager.getInstance() do not hear
        // this callback.
        NetManager.getInstance().setCallback(null);
    }

    @Test
    public void serverAndNetworkFailuresGetTheirOwnMessages() {
        handle(502, "<html>bad gateway</html>");
        // handleException turns a socket timeout into code 1001 with the timeout text.
        XTApiClient.handleError(DLApiException.handleException(new SocketTimeoutException()), callback);
        assertEquals("[502 服务器错误，请检查服务器参数, 1001 网络连接超时，请稍后重试]", heard.toString());
    }
}
