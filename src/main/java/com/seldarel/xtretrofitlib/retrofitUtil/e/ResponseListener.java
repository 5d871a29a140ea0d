/*
 * Callbacks matching the four RxJava observer events, except that the error callback receives a
 * DLApiException instead of a raw Throwable.
 */
package com.seldarel.xtretrofitlib.retrofitUtil.e;

import com.seldarel.xtretrofitlib.retrofitUtil.exception.DLApiException;

import io.reactivex.disposables.Disposable;

public interface ResponseListener<T> {
    void onComplete2();

    void onSubscribe2(Disposable d);

    void onError2(DLApiException e);

    void onNext2(T result);
}
