package com.ixrivex.common_data.network.transform;

import OooO0Oo.OooO00o.o00000OO;
import OooO0Oo.OooO00o.o000O0o0.OooOOOO;

import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.network.status.StatusCodeManager;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils;

/**
 * Builds stream transformers that switch threads, drop responses failing the status check, and
 * unwrap the ApiResponse data.
 */
public class ResponseTransformers {
    private static final String TAG = "MTransformerBase";

    /**
     * Same as transform(true) with no callback.
     */
    public static <T> o00000OO<ApiResponse<T>, T> transformDefault() {
        return transform(true);
    }

    public static <T> o00000OO<ApiResponse<T>, T> transform(boolean ioToMain) {
        return transformWithCallback(ioToMain, null);
    }

    public static <T> o00000OO<ApiResponse<T>, T> transformWithCallback(boolean ioToMain, ErrorCallback callback) {
        // Failed status checks are filtered out, so subscribers get no item and no error; the
        // check and its toasts run after observeOn.
        return upstream -> upstream.compose(ioToMain ? ioToMainThread() : ioToIoThread())
                .filter(apiResponse -> StatusCodeManager.checkStatusWithCallback(apiResponse, callback))
                .compose(errorUpstream -> errorUpstream.doOnError(new OooO0Oo.OooO00o.o000Oo0.OooOO0O_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.logThrowable(TAG, throwable);
                    }
                }))
                .map(ApiResponse::getData);
    }

    public static <T> o00000OO<T, T> ioToMainThread() {
        return upstream -> upstream.subscribeOn(OooOOOO.OooO0Oo())
                .observeOn(OooO0Oo.OooO00o.o000O000.OooO0Oo.OooO0O0_2.OooO0OO());

    }

    /**
     * Both subscribe and observe on OooOOOO.OooO0Oo().
     */
    protected static <T> o00000OO<T, T> ioToIoThread() {
        return upstream -> upstream.subscribeOn(OooOOOO.OooO0Oo())
                .observeOn(OooOOOO.OooO0Oo());

    }

    public static void showMessage(final String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * 所有回调的基础类型
     */
    public interface Callback {

    }

    public interface SuccessCallback extends Callback {
        void onSuccess(String message);
    }

    /**
     * Exceptions thrown from onError are caught and logged by checkStatus.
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
