/*
 * Lets API interface methods declare net.core.Call<T> as their return type. Returning null for any
 * other type lets Retrofit try the factories registered after this one. The adapter returned
 * reports the delegate's response type, so bodies are converted to T. Each call's Observable is
 * then wrapped in a Call.
 */
package com.lordalix.cn.callback;

import net.core.Call;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Makes the {@link Call} that the API interfaces return: it asks the next adapter (RxJava2's) for
 * an Observable of the same response type and wraps it.
 */
public final class CallAdapterFactory extends CallAdapter.Factory {

    public static CallAdapterFactory create() {
        return new CallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Null means this factory does not handle the type, so Retrofit moves on to later
        // factories.
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        // A raw Call gives no T into which the body could be converted.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Call return type must be parameterized as Call<Foo>");
        }
        // For Call<? extends User>, the upper bound User becomes the response type.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // Stands for Observable<responseType>. The owner type is null because Observable is a
        // top-level class.
        Type observableType = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{responseType};
            }

            @Override
            public Type getRawType() {
                return Observable.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Observable<Object>> delegate =
                (CallAdapter<Object, Observable<Object>>) retrofit.nextCallAdapter(this, observableType, annotations);
        return new CallAdapter<Object, Call<Object>>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Call<Object> adapt(retrofit2.Call<Object> call) {
                // The delegate turns each Retrofit call into an Observable, which the new Call
                // wraps.
                return new Call<>(delegate.adapt(call));
            }
        };
    }
}
