package net.core;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * What a call of an API interface returns: an Observable of the converted response, made by
 * {@code com.lordalix.cn.callback.CallAdapterFactory}. The request runs when it is subscribed.
 */
public final class Call<T> extends Observable<T> {

    private final Observable<T> source;

    public Call(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
