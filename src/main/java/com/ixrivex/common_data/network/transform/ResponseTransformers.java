/*
 * RxJava transformers that move ApiResponse streams onto schedulers, drop responses
 * StatusCodeManager rejects and emit only their data. The callback interfaces are matched by type
 * inside StatusCodeManager.checkStatus, which decides success, the toast and which callback method
 * runs.
 */
package com.ixrivex.common_data.network.transform;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.network.status.StatusCodeManager;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;

public class ResponseTransformers {
    private static final String TAG = "MTransformerBase";

    public static <T> ObservableTransformer<ApiResponse<T>, T> transformDefault() {
        return transform(true);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> transform(boolean ioToMain) {
        return transformWithCallback(ioToMain, null);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> transformWithCallback(boolean ioToMain, ErrorCallback callback) {
        // The status filter runs after observeOn, so toasts and callbacks run on the main thread
        // when ioToMain is true and on an io thread otherwise. Rejected responses are dropped, not
        // turned into errors, so a subscriber may see completion with no item. doOnError only logs
        // and the error still reaches the subscriber. In RxJava 2 a null from getData makes map
        // signal a NullPointerException.
        return upstream -> upstream.compose(ioToMain ? ioToMainThread() : ioToIoThread())
                .filter(apiResponse -> StatusCodeManager.checkStatusWithCallback(apiResponse, callback))
                .compose(errorUpstream -> errorUpstream.doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.logThrowable(TAG, throwable);
                    }
                }))
                .map(ApiResponse::getData);
    }

    public static <T> ObservableTransformer<T, T> ioToMainThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

    }

    /**
     * Both subscribe and observe on Schedulers.io().
     */
    protected static <T> ObservableTransformer<T, T> ioToIoThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());

    }

    public static void showMessage(final String msg) {
        ToastUtils2.showShortToast(msg);
    }

    /**
     * 所有回调的基础类型
     */
    public interface Callback {

    }

    /**
     * Called only on the success path, with the response message.
     */
    public interface SuccessCallback extends Callback {
        void onSuccess(String message);
    }

    /**
     * checkStatus catches and logs whatever onError throws.
     */
    public interface ErrorCallback extends Callback {
        void onError(String message) throws Exception;
    }

    public interface CodeErrorCallback extends Callback {
        void onCodeError(int code, int errCode, String message);
    }

    /**
     * 出错时不自动弹出提示
     */
    public interface SilentErrorCallback extends ErrorCallback {

    }
}
