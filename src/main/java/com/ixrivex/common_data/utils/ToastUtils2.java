/*
 * Shows toasts from any thread by posting the work to the main thread through MainHandler, using
 * the Context from AppUtils. showToast inflates a custom layout centered on screen; showShortToast
 * and showLongToast create a fresh standard toast on each call; showUpdatingToast routes through
 * updateToast, which reuses one static Toast and only swaps its text, so rapid calls update a
 * single toast. On API level 25 and below the work is delayed by 5 ms, otherwise it is posted at
 * once. Every posting method ignores null or empty content.
 */
package com.ixrivex.common_data.utils;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sysavia.common_lib.R;

import java.util.concurrent.atomic.AtomicLong;

public class ToastUtils2 {

    private static volatile ToastUtils2 instance;
    /**
     * Shared by updateToast; created on its first run and reused afterwards.
     */
    private static Toast toast;

    /**
     * Each method raises and lowers it within the same call, so it counts calls in progress, not
     * toasts waiting on the handler.
     */
    private static AtomicLong pendingCount = new AtomicLong();

    private ToastUtils2() {
    }

    /**
     * The surrounding catch covers only the posting; an exception thrown later inside the runnable
     * on the main thread is not caught here.
     */
    public static void showToast(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            MainHandler.getInstance().getHandler().post(() ->
            {
                Toast toast = new Toast(AppUtils.getInstance().getContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                View toastView = View.inflate(AppUtils.getInstance().getContext(), R.layout.toast_layout, null);
                TextView contentView = toastView.findViewById(R.id.toast_content);
                contentView.setText(content);
                toast.setView(toastView);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static ToastUtils2 getInstance() {
        if (instance == null) {
            synchronized (ToastUtils2.class) {
                if (instance == null) {
                    instance = new ToastUtils2();
                }
            }
        }
        return instance;
    }

    /**
     * 始终只显示一个
     */
    public static void showUpdatingToast(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            pendingCount.incrementAndGet();
            int androidVer = Build.VERSION.SDK_INT;
            if (androidVer <= 25) {
                MainHandler.getInstance().getHandler().postDelayed(() -> {
                    updateToast(content);
                }, 5);
            } else {
                MainHandler.getInstance().getHandler().post(() ->
                {
                    updateToast(content);
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingCount.decrementAndGet();
    }

    /**
     * Touches the Toast directly with no posting or empty check, so callers must already be on the
     * main thread, as showUpdatingToast ensures. Any exception is caught and printed.
     */
    public static void updateToast(String content) {
        try {

            pendingCount.incrementAndGet();
            // The first call creates the toast with the content; later calls change its text and
            // duration and show it again.
            if (toast == null) {
                toast = Toast.makeText(AppUtils.getInstance().getContext(), content, Toast.LENGTH_SHORT);
            } else {
                toast.setText(content);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingCount.decrementAndGet();
    }

    /**
     * Every call makes its own toast, so rapid calls queue one after another instead of replacing
     * each other.
     */
    public static void showShortToast(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            pendingCount.incrementAndGet();

            int androidVer = Build.VERSION.SDK_INT;
            if (androidVer <= 25) {
                MainHandler.getInstance().getHandler().postDelayed(() -> {
                    try {
                        Toast.makeText(AppUtils.getInstance().getContext(), content, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 5);
            } else {

                MainHandler.getInstance().getHandler().post(() ->
                {
                    // The try is needed inside the runnable because the outer catch has already
                    // returned by the time this runs.
                    try {
                        Toast.makeText(AppUtils.getInstance().getContext(), content, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingCount.decrementAndGet();
    }

    /**
     * Same as showShortToast but with LENGTH_LONG.
     */
    public static void showLongToast(String content) {

        try {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            pendingCount.incrementAndGet();

            int androidVer = Build.VERSION.SDK_INT;
            if (androidVer <= 25) {
                MainHandler.getInstance().getHandler().postDelayed(() ->
                {
                    try {
                        Toast.makeText(AppUtils.getInstance().getContext(), content, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 5);
            } else {
                MainHandler.getInstance().getHandler().post(() ->
                {
                    try {
                        Toast.makeText(AppUtils.getInstance().getContext(), content, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingCount.decrementAndGet();
    }
}
