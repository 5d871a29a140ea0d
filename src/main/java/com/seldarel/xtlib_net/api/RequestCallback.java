/*
 * This is a base callback for requests. success does nothing unless a subclass overrides it. Both
 * fail overloads ignore the code and show msg as a toast only when StringUtils.isNotEmpty accepts
 * it.
 */
package com.seldarel.xtlib_net.api;

import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

public class RequestCallback<T> {

    public void fail(int code, String msg) {
        if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    public void fail(String msg) {
        if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    public void success(T data) {
    }

}
