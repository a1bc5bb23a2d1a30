/*
 * Adapts one or two RxJava Consumers to an Observer. Results go to onNext and errors to onError.
 * With no error consumer, an error is logged under the tag "ssx". Subscription and completion are
 * ignored.
 */
package com.evdanix.ssx.lib_common.rx;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** Hands each result to onNext and an error to onError (or the log). */
public class ResultObserver<T> implements Observer<T> {
    private final Consumer<T> onNext;
    private final Consumer<Throwable> onError;

    public ResultObserver(Consumer<T> onNext) {
        this(onNext, null);
    }

    public ResultObserver(Consumer<T> onNext, Consumer<Throwable> onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // An exception thrown by the result consumer is sent to onError, so it is handled or
        // logged like a request failure instead of escaping the stream.
        try {
            onNext.accept(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (onError == null) {
            Log.w("ssx", "request failed", e);
            return;
        }
        // A failing error consumer is logged rather than rethrown.
        try {
            onError.accept(e);
        } catch (Exception ignored) {
            Log.w("ssx", "error handler failed", ignored);
        }
    }

    @Override
    public void onComplete() {
    }
}
