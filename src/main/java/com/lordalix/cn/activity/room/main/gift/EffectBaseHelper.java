/*
 * Base for on-screen gift effects that add and remove views in one container sized by the display
 * metrics passed in. The constructor takes the container's context, the screen size and a centre
 * point derived from it. Subclasses place views through addView, replaceView and removeView2,
 * which only log when there is no container. destroy2 sets destroyed and drops the container and
 * context, so any view call made after it only logs.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixrivex.common_data.utils.Logger;

public abstract class EffectBaseHelper {
    private static final String TAG = "EffectBaseHelper";
    protected final int screenWidth, screenHeight;
    protected final float centerX, centerY;
    /*动效容器*/
    protected ViewGroup container;
    /*Android上下文*/
    protected Context context;
    /*销毁标记*/
    public boolean destroyed = false;
    /*暂停标记*/
    private boolean paused = false;
    /**
     * Held by reference, not copied: subclasses read and write integer keys in it, so a change
     * made by one helper is seen by every other helper built with the same array.
     */
    protected SparseBooleanArray flags;
    protected int priority = 0;

    protected Notifier callback;

    interface Action {
        void run();
    }

    public EffectBaseHelper(ViewGroup viewGroup, DisplayMetrics displayMetrics, SparseBooleanArray flags) {
        this.container = viewGroup;
        this.context = viewGroup.getContext();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.centerX = screenWidth / 2f;
        // The vertical centre sits 100 px below mid-screen; for example, a 1920 px tall display
        // gives 960 + 100 = 1060.
        this.centerY = screenHeight / 2f + 100;
        this.flags = flags;
    }

    private void detachFromParent(final View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void removeView2(final View view) {
        if (container != null) {
            container.removeView(view);
        } else {
            Logger.logVerbose(TAG, "removeView: viewGroup != null");
        }
    }

    public void addView(final View view) {
        if (container != null) {
            container.addView(view);
        } else {
            Logger.logVerbose(TAG, "addView: viewGroup == null");
        }
    }

    /**
     * Detaching first matters because Android throws when a view that still has a parent is added
     * again. This lets a view be moved from any group into the container.
     */
    public void replaceView(final View view) {
        detachFromParent(view);
        if (container != null) {
            container.addView(view);
        } else {
            Logger.logVerbose(TAG, "addView: viewGroup == null");
        }
    }

    public void destroy2() {
        // After this, addView and replaceView log instead of adding, since container is null.
        destroyed = true;
        container = null;
        context = null;
        Logger.logFile(TAG, "destroy() called");
    }

    public int getPriority() {
        return priority;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setDestroyed(final boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public void resume() {
        this.paused = false;
    }

    public void pause() {
        this.paused = true;
    }

    public void setCallback(final Notifier callback) {
        this.callback = callback;
    }

    public interface Notifier {
        /**
         * 显示消息
         *
         * @param context 上下文
         * @param msg     消息
         */
        void show(final Context context, String msg);
    }
}
