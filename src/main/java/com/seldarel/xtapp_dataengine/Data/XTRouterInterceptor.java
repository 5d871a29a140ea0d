package com.seldarel.xtapp_dataengine.Data;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class XTRouterInterceptor implements IInterceptor {

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {

        // Only postcards where s() is 0 need a saved token. All others continue at once.
        if (postcard.s() == 0) {
            if (StringUtils.isEmpty(XTSharedPrefsUtil.readToken())) {
                // The route resumes only when login succeeds. Registering here replaces any
                // earlier login listener.
                XTAppManager.getInstance().getEventListener().setLoginListener(new XTEventListener.onLoginStateListener() {
                    @Override
                    public void loginSuccess() {
                        callback.onContinue(postcard);
                    }
                });
                // The listener is set before the login screen opens so a success cannot arrive
                // unheard.
                ARouter.getInstance().build("/login/LNewLoginActivity").j();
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
