/*
 * Reports screen height in pixels, choosing between the content height from display metrics and
 * the real display height that includes the navigation bar. Whether the device is a long screen is
 * computed once and kept in static flags. The real size is cached per orientation in a two-slot
 * array, so later calls reuse the first measurement. Every method takes the context from AppBase.
 */
package com.lordalix.cn.nav;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.sysavia.common_lib.AppBase;

public class ScreenUtils2 {

    /**
     * Slot indices into cachedRealSizes: portrait uses 0, and every other orientation uses 1.
     */
    private final static int INDEX_PORTRAIT = 0;
    private final static int INDEX_LANDSCAPE = 1;
    private volatile static boolean longScreenChecked = false;
    private volatile static boolean isLongScreen = false;
    @NonNull
    private volatile static Point[] cachedRealSizes = new Point[2];

    /**
     * 如果是长屏，则屏幕高度包含NavigationBar，否则返回内容高度
     */
    public static int getScreenHeight() {
        // Example: a 1080x2340 panel gives 2340/1080 ≈ 2.17, which is at least 1.97, so the real
        // height 2340 is returned; a 1080x1920 panel gives ≈ 1.78 and falls back to heightPixels.
        if (!checkLongScreen()) {
            return getDisplayHeight();
        }
        return getRealDisplayHeight();
    }

    /**
     * 只返回内容高度
     */
    public static int getDisplayHeight() {
        // Returns 0 when no context exists, so callers must tolerate a zero height.
        if (AppBase.getContext() != null) {
            return AppBase.getContext().getResources().getDisplayMetrics().heightPixels;
        }
        return 0;
    }

    /**
     * 返回包含导航栏的真实高度，低版本返回getDisplayHeight()
     */
    @SuppressWarnings("deprecation")
    public static int getRealDisplayHeight() {
        // getRealSize exists only from API 17, so older versions use the content height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getDisplayHeight();
        }
        int orientationIndex;
        if (AppBase.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationIndex = INDEX_PORTRAIT;
        } else {
            orientationIndex = INDEX_LANDSCAPE;
        }
        // Cached on the first call for each orientation and never refreshed, so a display size
        // change within the process is not picked up.
        if (cachedRealSizes[orientationIndex] == null) {
            WindowManager manager;
            if (AppBase.getContext() != null) {
                manager = (WindowManager) AppBase.getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
            } else {
                manager = (WindowManager)AppBase.getContext().getSystemService(Context.WINDOW_SERVICE);
            }
            // A null manager returns early without caching, so the next call measures again.
            if (manager == null) {
                return getDisplayHeight();
            }
            Display display = manager.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            cachedRealSizes[orientationIndex] = size;
        }
        return cachedRealSizes[orientationIndex].y;
    }

    public static boolean checkLongScreen() {
        if (longScreenChecked) {
            return isLongScreen;
        }
        // The flag is set before measuring, so any result, including the pre-Lollipop false, is
        // final for the process.
        longScreenChecked = true;
        isLongScreen = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager manager = (WindowManager)AppBase.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            Display display = manager.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            // The swap makes w the longer side, giving the same ratio in portrait and landscape.
            int w = size.x, h = size.y, temp;
            if (w < h) {
                temp = w;
                w = h;
                h = temp;
            }
            if ((float)w / h >= 1.97f) {
                isLongScreen = true;
            }
        }
        return isLongScreen;
    }
}
