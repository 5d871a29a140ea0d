/*
 * Observer that registers its subscription with RxUtils, hands each value to handleResult and
 * errors to handleError. When the stream ends, either way, it dismisses the dialog if one is set
 * and removes the subscription from RxUtils.
 */
package com.seldarel.xtretrofitlib.retrofitUtil.f;

import android.app.Dialog;

import com.seldarel.xtretrofitlib.retrofitUtil.RxUtils;
import com.seldarel.xtretrofitlib.retrofitUtil.exception.DLApiException;

import io.reactivex.disposables.Disposable;

public abstract class DialogObserver<T> extends BaseObserver<T>{
    private Dialog dialog;
    private Disposable disposable;

    @Override
    public void onSubscribe2(Disposable d) {
        RxUtils.addDisposable(d);
        // Kept so that both terminal callbacks can remove this same subscription from RxUtils.
        this.disposable = d;
    }

    @Override
    public void onError2(DLApiException e) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is dismissed before handleError runs, so the handler never sees it still
        // showing.
        handleError(e);
        RxUtils.removeDisposable(disposable);
    }

    @Override
    public void onNext2(T value) {
        handleResult(value);
    }

    @Override
    public void onComplete2() {
        if (dialog != null) {
            dialog.dismiss();
        }
        RxUtils.removeDisposable(disposable);
    }

    /**
     * 处理数据
     * @param value
     */
    protected abstract void handleResult(T value);
    /**
     * 处理异常错误
     * @param e
     */
    protected abstract void handleError(DLApiException e);

}
