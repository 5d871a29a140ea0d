/*
 * Base callback whose success and error hooks do nothing until a subclass overrides them.
 */
package com.seldarel.xtretrofitlib.retrofitUtil.d;

import com.seldarel.xtretrofitlib.retrofitUtil.exception.DLApiException;

public class ApiCallback<T> {
    public void onSuccess(T result) {}
    public void onError(DLApiException error) {}
}
