package com.sysavia.common_lib.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.utils.Logger;

/**
 * Observer base where subclasses must implement onNext. The other callbacks are optional to
 * override.
 */
public abstract class SimpleObserver<T> implements Observer<T> {

    private final String tag = "MSimpleObserver";

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public abstract void onNext(@NonNull T t);

    @Override
    public void onError(Throwable e) {
        try {
            // The error is handed to the consumer returned here, or logged when none is installed.
            // An Exception thrown from that consumer is logged instead of propagating out of onError.
            io.reactivex.functions.Consumer<? super Throwable> handler =
                    io.reactivex.plugins.RxJavaPlugins.getErrorHandler();
            if (handler != null) {
                handler.accept(e);
            } else {
                Logger.logWithException(tag, "onError: ", e);
            }
        }catch (Exception exception){
            Logger.logWithException(tag,"onError: ",exception);
        }
    }

    @Override
    public void onComplete() {

    }
}
