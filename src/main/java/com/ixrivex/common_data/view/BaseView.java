/*
 * Abstract FrameLayout base for custom views. During construction it inflates the subclass's
 * getLayoutId layout into itself and binds ButterKnife. It also offers helpers for resources,
 * toasts, image loading, finding the host Activity or FragmentManager from the context, starting
 * activities, setting results and fading alpha. Because initView runs inside this constructor, it
 * runs before the subclass's field initializers and constructor body. Subclass constructors can
 * therefore look up inflated children right after super(), and shouldInitView can be overridden to
 * skip inflation.
 */
package com.ixrivex.common_data.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;

public abstract class BaseView extends FrameLayout {
    public static final String TAG = "BaseView";
    public final int defaultCount = 10;
    public int status = 1;

    public BaseView(@NonNull final Context context) {
        this(context, null);
    }

    public void showToast(String msg) {
        ToastUtils2.showToast(msg);
    }

    public String processText(String text) {
        return AppUtils.defaultIfEmpty(text);
    }


    public void loadImage(Object imgUrl, ImageView iv) {
        AppUtils.loadImageDefault(getContext(), imgUrl, iv);
    }

    public void loadImageWithPlaceholder(Object imgUrl, ImageView iv, @DrawableRes int placeholderId) {
        AppUtils.loadImageFallback(getContext(), imgUrl, iv, placeholderId);
    }

    /**
     * The generic return type lets callers assign without a cast. The cast is unchecked, so a
     * mismatched type fails with ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return findViewById(id);
    }

    public void finishActivity() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.finish();
        }
    }

    /**
     * Returns an empty string when the lookup or String.format throws, for example when the
     * arguments do not match the format; the stack trace is printed.
     */
    public String getFormattedString(@StringRes int resId, Object... formatArgs) {
        String format = "";
        try {
            format = String.format(getString2(resId), formatArgs);
        }catch (Exception e){
            e.printStackTrace();
        }
        return format;
    }

    @ColorInt
    public int getColor2(@ColorRes int resId) {
        return getResources().getColor(resId);
    }

    /**
     * The first argument is used directly as the format pattern; it is not looked up as a
     * resource.
     */
    public String formatString(String resId, Object... formatArgs) {
        return String.format(resId, formatArgs);
    }

    public int getDimensionPixelSize2(@DimenRes int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public String getString2(@StringRes int resId) {
        return getResources().getString(resId);
    }

    @Nullable
    public AppCompatActivity getActivity() {
        if (getContext() instanceof AppCompatActivity) {
            return (AppCompatActivity) getContext();
        } else {
            return null;
        }
    }

    @Nullable
    public Activity getBaseActivity() {
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        } else {
            return null;
        }
    }


    /**
     * Checks the context itself first, then looks through one ContextThemeWrapper layer to its
     * base context. Deeper wrapping or a context with no FragmentActivity returns null.
     */
    @Nullable
    public FragmentManager getFragmentManager() {
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            return activity.getSupportFragmentManager();
        } else if (getContext() instanceof ContextThemeWrapper) {
            ContextThemeWrapper context = (ContextThemeWrapper) getContext();
            Context baseContext = context.getBaseContext();
            if (baseContext instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) baseContext;
                return activity.getSupportFragmentManager();
            }
        }
        return null;
    }

    /**
     * An AppCompatActivity context is returned as is. Otherwise only one ContextWrapper layer is
     * unwrapped, and null is returned if the base context is not an Activity.
     */
    @Nullable
    public Activity getTempActivity() {
        Context currentContext = getContext();
        if (currentContext instanceof AppCompatActivity) {
            return (Activity) currentContext;
        } else {
            if (currentContext instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) currentContext).getBaseContext();
                if (baseContext instanceof Activity) {
                    return (Activity) baseContext;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    public void setSplitMotionEvents(boolean split) {
        setMotionEventSplittingEnabled(split);
    }

    public void logObject(Object msg) {
        AppUtils.postEvent(msg);
    }

    public void showLongToast(String string) {
        ToastUtils2.showUpdatingToast(string);
    }

    /*通过view来设置resultIntent*/
    public void setResultWithIntent(int resultCode, Intent intent) {
        // getActivity is null unless the context is an AppCompatActivity, so in any other case no
        // result is set.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, intent);
        }
    }

    /**
     * Animates alpha from its current value to 1 over 150 ms. Calling resetAlpha first sets alpha
     * to 0, so the fade becomes visible.
     */
    public void fadeIn() {
        setLoadFinishAnim(150);
    }


    public void resetAlpha() {
        setDefaultAnim(0f);
    }

    public void showCenterToast(String text) {
        ToastUtils2.showShortToast(text);
    }

    /**
     * A layout id of 0 skips inflation but still binds ButterKnife. Inflating with attachToRoot
     * true adds the layout's root as a child of this FrameLayout.
     */
    protected void initView(@NonNull Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }

        ButterKnife.bind(this);
    }

    @SafeVarargs
    public final void setResultWithExtras(int resultCode, Pair<String, Object>... pairs) {
        Activity activity = getActivity();
        if (activity != null) {
            // Adds the extras to the activity's own launch intent and returns that intent as the
            // result. Only Integer and String values are copied; values of any other type are
            // skipped.
            Intent intent = activity.getIntent();
            for (Pair<String, Object> pair : pairs) {
                Object object = pair.second;
                if (object instanceof Integer) {
                    intent.putExtra(pair.first, ((Integer) object).intValue());
                } else if (object instanceof String) {
                    intent.putExtra(pair.first, (String) object);
                }
            }
            activity.setResult(resultCode, intent);
        }
    }

    /**
     * Tries getActivity, then getBaseActivity, then getTempActivity, and does nothing if none of
     * them finds an activity. Each lookup is evaluated again before it is used.
     */
    public void startActivityFromView(Intent intent) {
        if (getActivity() != null) {
            AppCompatActivity activity = getActivity();
            activity.startActivity(intent);
        } else if (getBaseActivity() != null) {
            Activity activity = getBaseActivity();
            activity.startActivity(intent);
        } else if (getTempActivity() != null) {
            Activity activity = getTempActivity();
            activity.startActivity(intent);
        }
    }

    /**
     * Only the first two lookups are tried here, so a context that needs unwrapping starts
     * nothing.
     */
    public void startActivityForResultFromView(Intent intent, int requestCode) {
        if (getActivity() != null) {
            AppCompatActivity activity = getActivity();
            activity.startActivityForResult(intent, requestCode);
        } else if (getBaseActivity() != null) {
            Activity activity = getBaseActivity();
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Supplies MATCH_PARENT width and WRAP_CONTENT height only when no params exist, which is
     * useful for instances built in code. Existing params are left alone.
     */
    public void ensureLayoutParams() {
        if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public boolean isEmpty2(String msg) {
        return TextUtils.isEmpty(msg);
    }

    public void setDefaultAnim(float alpha) {
        setAlpha(alpha);
    }

    /**
     * Any exception from the animator is logged under TAG, so the call never throws.
     */
    public void setLoadFinishAnim(long duration) {
        try {
            //播放动画
            animate().alpha(1.0f).setDuration(duration).start();
        } catch (Exception exception) {
            Logger.logWithException(TAG, "setLoadFinishAnim: ", exception);
        }
    }

    /**
     * Empty hook that subclasses can override to release resources.
     */
    public void destroy() {
    }


    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Called from BaseView's constructor before the subclass's fields are initialized, so an
     * override must not depend on instance fields.
     */
    protected boolean shouldInitView() {
        return true;
    }

    public BaseView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (shouldInitView()) {
            initView(context);
        }
    }
}
