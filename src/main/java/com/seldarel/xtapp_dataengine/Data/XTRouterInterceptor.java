/*
 * ARouter interceptor, registered at priority 1 under the name "login", that holds navigation to
 * protected routes until a saved token exists. When no token is found it parks a login listener
 * that continues the original postcard, then opens the login route. Otherwise the navigation
 * proceeds through the callback immediately.
 */
package com.seldarel.xtapp_dataengine.Data;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_utils.utils.StringUtils;

@Interceptor(priority = 1, name = "login")
public class XTRouterInterceptor implements IInterceptor {

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {

        // Only postcards whose route extra is 0 need a saved token. All others continue at once.
        if (postcard.getExtra() == 0) {
            if (StringUtils.isEmpty(XTSharedPrefsUtil.readToken())) {
                // Only one pending listener is kept, so a later interception replaces it. Until
                // loginSuccess fires, this navigation is neither continued nor interrupted.
                XTAppManager.getInstance().getEventListener().setLoginListener(new XTEventListener.onLoginStateListener() {
                    @Override
                    public void loginSuccess() {
                        callback.onContinue(postcard);
                    }
                });
                ARouter.getInstance().build("/login/LNewLoginActivity").navigation();
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }

    }

    @Override
    public void init(Context context) {

    }
}
