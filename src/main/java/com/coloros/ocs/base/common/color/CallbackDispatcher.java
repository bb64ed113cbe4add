/*
 * Carries one queued request's task together with its success and error listeners, and turns an
 * integer result code into a callback on the looper chosen at construction. sendErrorCode stores
 * the code and posts message 1 to an inner handler bound to that looper. The handler calls the
 * success listener for code 0 and the error listener otherwise, with ResultCodes supplying the
 * message text.
 */
package com.coloros.ocs.base.common.color;

import android.os.Looper;
import android.os.Message;

import app.ocs.base.util.OcsLog;
import app.task.TaskImpl;

import com.coloros.ocs.base.common.MessageHandler;
import com.coloros.ocs.base.common.constant.ResultCodes;

public class CallbackDispatcher<T> {

    private final String logTag = CallbackDispatcher.class.getSimpleName();
    private SuccessListener<T> successListener;
    private ErrorListener<T> errorListener;
    private int errorCode;
    private TaskImpl<T> result;
    private DispatchHandler handler;
    private Looper looper;

    public ErrorListener<T> getErrorListener() {
        return errorListener;
    }

    public Looper getLooper() {
        return looper;
    }

    public SuccessListener getSuccessListener() {
        return successListener;
    }

    public CallbackDispatcher(Looper looper, TaskImpl<T> result, SuccessListener<T> successListener,
                              ErrorListener<T> errorListener) {
        this.looper = looper;
        this.result = result;
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.handler = new DispatchHandler(looper);
    }

    /**
     * Safe to call from any thread in the sense that no listener runs inside this call; it runs
     * later on the dispatcher's looper.
     */
    public void sendErrorCode(int errorCode) {
        this.errorCode = errorCode;
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = this.errorCode;
        handler.sendMessage(message);
    }

    public TaskImpl<T> getResult() {
        return result;
    }

    public interface ErrorListener<T> {
        void onFailure(TaskImpl<T> result, int errorCode, String errorMessage);
    }

    public interface SuccessListener<T> {
        void onSuccess(TaskImpl<T> result);
    }

    class DispatchHandler extends MessageHandler {

        public DispatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only sendErrorCode posts to this handler, and it always uses message 1; any other
            // message code throws.
            boolean innerMessage = msg.what == 1;
            if (!innerMessage) {
                throw new IllegalArgumentException();
            }
            int errorCode = msg.arg1;
            OcsLog.logError(logTag, "errorCode "+errorCode);
            // Example: sendErrorCode(0) reaches onSuccess with the task; sendErrorCode(7) reaches
            // onFailure with 7 and ResultCodes.getMessage(7). If the matching listener is null,
            // nothing is called.
            if (errorCode == 0) {
                if (successListener != null) {
                    OcsLog.logVerbose(logTag, "notifier is not null ");
                    successListener.onSuccess(result);
                }
            } else {
                if (errorListener != null) {
                    errorListener.onFailure(result, errorCode,
                            ResultCodes.getMessage(errorCode));
                }
            }
        }
    }
}
