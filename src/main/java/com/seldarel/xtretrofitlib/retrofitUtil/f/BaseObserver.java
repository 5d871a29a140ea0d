/*
 * Adapts RxJava's Observer to ResponseListener by forwarding each Observer event to its matching
 * listener method. Subscribe, next and complete pass their argument through unchanged. Errors are
 * converted first, so subclasses implement only the listener methods.
 */
package com.seldarel.xtretrofitlib.retrofitUtil.f;

import com.seldarel.xtretrofitlib.retrofitUtil.e.ResponseListener;
import com.seldarel.xtretrofitlib.retrofitUtil.exception.DLApiException;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements ResponseListener<T>, Observer<T> {

    @Override
    public void onSubscribe(@NonNull final Disposable d) {
        onSubscribe2(d);
    }

    @Override
    public void onNext(@NonNull T value) {
        onNext2(value);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Any Throwable the stream emits is mapped here, so onError2 only ever receives the
        // library's exception type.
        DLApiException dlApiException=DLApiException.handleException(e);
        onError2(dlApiException);
    }

    @Override
    public void onComplete() {
        onComplete2();
    }
}
