/*
 * Sets up a BlurView to blur the content of its host activity's window, using RenderEffect on
 * newer Android and RenderScript otherwise. Each public method resolves the activity from the
 * view's context and attaches the blur to the window's decor view. The window background is passed
 * as the frame clear drawable and the radius is 10. If any step throws, the view falls back to a
 * fixed drawable background. The two public methods run identical steps.
 */
package com.lordalix.cn.nav;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

public class BlurUtils {

    private static final String TAG = "UtilsA";

    /**
     * Chosen on every call: API 31 (Android S) and above get RenderEffectBlur, built without a
     * context; older versions get RenderScriptBlur built on the application context from AppBase.
     */
    @NonNull
    private static BlurAlgorithm createBlurAlgorithm() {
        return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ?
                new RenderEffectBlur() :
                new RenderScriptBlur(AppBase.getContext())
        );
    }

    public static void applyBlurBackground(BlurView blurView) {
        // A null view or null activity only logs and returns, leaving the view's background
        // untouched; the fallback drawable is applied only from the catch block.
        if (blurView == null) {
            Logger.logFile(TAG, "setBlurBackground: blurView == null");
            return;
        }
        try {
            Activity activity = AppUtils.getActivity(blurView.getContext());
            if (activity == null) {
                Logger.logFile(TAG, "setBlurBackground: activity == null");
                return;
            }
            View decorView = activity.getWindow().getDecorView();
            if (decorView == null) {
                Logger.logFile(TAG, "setBlurBackground: decorView == null");
                return;
            }
            Drawable windowBackground = decorView.getBackground();
            // The decor view is cast to ViewGroup to serve as the root given to setupWith, and its
            // current background is captured just before as the frame clear drawable.
            blurView.setupWith((ViewGroup) decorView, createBlurAlgorithm())
                    // 设置窗口背景
                    .setFrameClearDrawable(windowBackground)
                    // 设置模糊半径
                    .setBlurRadius(10f);
        } catch (Exception exception) {
            // Any exception ends here, including a failed cast or a null window, and a static
            // shape drawable is set so the view still shows a background.
            Logger.logWarn(TAG, "onViewCreated: ", exception);
            blurView.setBackgroundResource(R.drawable.shape_dialog_bottom_menu2);
        }
    }

    /**
     * Same steps and fallback as applyBlurBackground, so a change to one should be mirrored in the
     * other.
     */
    public static void applyBlurBackgroundAlt(BlurView blurView) {
        if (blurView == null) {
            Logger.logFile(TAG, "setBlurBackground: blurView == null");
            return;
        }
        try {
            Activity activity = AppUtils.getActivity(blurView.getContext());
            if (activity == null) {
                Logger.logFile(TAG, "setBlurBackground: activity == null");
                return;
            }
            View decorView = activity.getWindow().getDecorView();
            if (decorView == null) {
                Logger.logFile(TAG, "setBlurBackground: decorView == null");
                return;
            }
            Drawable windowBackground = decorView.getBackground();
            blurView.setupWith((ViewGroup) decorView, createBlurAlgorithm())
                    // 设置窗口背景
                    .setFrameClearDrawable(windowBackground)
                    // 设置模糊半径
                    .setBlurRadius(10f);
        } catch (Exception exception) {
            Logger.logWarn(TAG, "onViewCreated: ", exception);
            blurView.setBackgroundResource(R.drawable.shape_dialog_bottom_menu2);
        }
    }

}
