/*
 * Shows toasts whose internal handler has been swapped, by reflection, for a wrapper that catches
 * WindowManager.BadTokenException during message dispatch. The static block looks up Toast.mTN and
 * that type's mHandler field once. Each show call then builds a toast, swaps its handler, sets
 * duration and text, and shows it. If the lookup failed, the fields stay null, the get call in
 * replaceHandler throws, that exception is caught, and the toast is shown with its original
 * handler.
 */
package com.ixrivex.common_data.utils.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.StringRes;

import java.lang.reflect.Field;

public class ToastUtils2 {
    private static Field tnField;
    private static Field handlerField;

    static {
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ToastUtils2() {
    }

    /**
     * Runs before show(), so that messages dispatched through mHandler afterwards pass through the
     * wrapper. Any failure here is printed and ignored, including the no-argument Handler
     * constructor throwing on a thread without a Looper.
     */
    private static void replaceHandler(Toast toast, BadTokenCallback callback) {
        try {
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new ToastHandler(toast, preHandler, callback));
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    @SuppressLint("ShowToast")
    public static void showRes(Context context, @StringRes int resId, int duration) {
        showResWithCallback(context, resId, duration, null);
    }

    @SuppressLint("ShowToast")
    public static void showResWithCallback(Context context, @StringRes int resId, int duration, BadTokenCallback callback) {
        Toast toast = Toast.makeText(context.getApplicationContext(), resId, duration);
        replaceHandler(toast, callback);
        toast.setDuration(duration);
        toast.setText(context.getString(resId));
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void showText(Context context, CharSequence text, int duration) {
        showTextWithCallback(context, text, duration, null);
    }

    @SuppressLint("ShowToast")
    public static void showTextWithCallback(Context context, CharSequence text, int duration, BadTokenCallback callback) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        replaceHandler(toast, callback);
        toast.setDuration(duration);
        toast.setText(text);
        toast.show();
    }

    private static class ToastHandler extends Handler {
        private Toast toast;
        private Handler originalHandler;
        private BadTokenCallback callback;

        ToastHandler(Toast toast, Handler handler, BadTokenCallback callback) {
            this.toast = toast;
            this.originalHandler = handler;
            this.callback = callback;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onBadToken(toast);
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Forwards to the handler that mHandler held before the swap, so the toast's own
            // message handling still takes place.
            originalHandler.handleMessage(msg);
        }
    }
}
