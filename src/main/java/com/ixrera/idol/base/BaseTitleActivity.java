/*
 * Base activity that puts a page's content view into a container under a configurable top bar and
 * forwards activity events to that view. initData looks up the top bar, the container and the
 * outer layout from activity_base_title. Until it runs those fields are null, and most setters
 * depend on them. setView adds the view and records each callback interface it implements, and the
 * many icon and title setters add items to the top bar. Lifecycle callbacks, key presses and
 * activity results are then passed on to the views that setView recorded.
 */
package com.ixrera.idol.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.sysavia.common_lib.PageLifecycle;
import com.sysavia.common_lib.R;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.callback.ActivityResultListener;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.topbar.TopbarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseTitleActivity extends BaseActivity implements PageView {

    private static final String TAG2 = "BaseTitleActivity";
    /**
     * These three are assigned in initData from the base layout and are null before it.
     */
    FrameLayout container;
    ConstraintLayout commonView;
    TopbarView topBar;
    private ActivityResultListener activityResultListener;
    private TextView middleTitleView;
    private PageLifecycle.FullLifecycle lifecycleDelegate;
    private final int overlayMode;
    private final int limitMode;

    public BaseTitleActivity() {
        overlayMode = 1;
        limitMode = 2;
    }

    @Override
    protected void initData() {
        topBar = findViewById(R.id.base_top_bar);
        container = findViewById(R.id.base_container);
        commonView = findViewById(R.id.cl_common_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_title;
    }

    public TopbarView getTopBar() {
        return topBar;
    }

    public void hideTopBar() {
        topBar.setVisibility(View.GONE);
    }

    /**
     * Caches the first child of the top bar's middle view when it is a TextView. It returns null
     * if the middle view is empty or that child is another kind of view. Once cached, the same
     * TextView is returned even if the middle view is later replaced.
     */
    public TextView getTitleTextView() {
        if (middleTitleView != null) {
            return middleTitleView;
        }
        if (topBar.getMiddleView().getChildCount() > 0) {
            View child = topBar.getMiddleView().getChildAt(0);
            if (child instanceof TextView) {
                return middleTitleView = (TextView) child;
            }
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish and uses the container to hide the soft keyboard.
        AppUtils.hideSoftInput(container);
    }

    protected boolean isTitleEmpty() {
        TextView tv = getTitleTextView();
        // True both when no title view exists and when it shows empty text.
        return (tv == null || tv.getText().toString().isEmpty());
    }

    public void setContentLayout(@LayoutRes int layoutId) {
        // Inflating with a null root drops the root's layout_ attributes; the container, a
        // FrameLayout, then gives the view match_parent for both sizes.
        setView(LayoutInflater.from(this).inflate(layoutId, null));
    }

    public void setLightBackIcon(@DrawableRes int resId, View view) {
        setBackIcon(true, resId, view);
    }

    private void onBackClick(View view) {
        finish();
    }

    public void setBackIcon(boolean background, @DrawableRes int resId, View view) {
        setBackIconWithTag(background, resId, null, view);
    }

    private void onNavigateBackClick(View view) {
        finish();
    }

    public void setBackIconByTheme(boolean background, View onClick) {
        // true picks the black back arrow and false the white one; either way the title is turned
        // white, and mode 1 lets the content start at the parent's top.
        setLeftIconWithColor(background ? R.mipmap.ic_arrow_back_black : R.mipmap.ic_arrow_back_white, Color.WHITE, onClick);
    }

    public void setBackIconWithTag(boolean background, @DrawableRes int resId, String tag, View onClick) {
        // Adds view to the container, then adds the icon through topBar.addLeftImage with a click
        // that finishes. The background flag only decides whether showTopBar runs. Because setView
        // adds the view, one view can go through this chain once only: adding a view that already
        // has a parent throws IllegalStateException.
        setViewWithRightAction(background, null, resId, tag, onClick, this::onNavigateBackClick);
    }

    public void setViewDefault(View view) {
        setLeftIconWithTag(R.mipmap.ic_arrow_back_black, "tag_left", view);
    }

    public void setTitle(String title) {
        // A null or empty title, or a top bar not yet looked up, is ignored. The first title
        // creates a middle title view, and later titles only change its text.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (topBar == null) {
            return;
        }
        if (titleText == null) {
            titleText = topBar.addMiddleTitle(title);
        } else {
            titleText.setText(title);
        }
        showTopBar();
    }

    public void setThemeBackground() {
        commonView.setBackgroundColor(getBaseContext().getResources().getColor(R.color.theme_white_2B2731));
        topBar.setBackgroundColor(getBaseContext().getResources().getColor(R.color.theme_white_2B2731));
    }

    private TextView titleText;

    public void setRightIconStyle(boolean isShow, ImageView.ScaleType scaleType, @DrawableRes int resId, View.OnClickListener onClick) {
        setRightIconWithTag(isShow, scaleType, resId, null, onClick);
    }

    public void setRightIconWithTag(boolean isShow, ImageView.ScaleType scaleType, @DrawableRes int resId, String tag, View.OnClickListener onClick) {
        // The icon is always added; isShow only decides whether the bar is made visible.
        topBar.addLeftImage(scaleType, resId, tag, onClick);
        if (isShow) {
            showTopBar();
        }
    }

    public void setRightIconDefault(@DrawableRes int resId, View.OnClickListener onClick) {
        setRightIconWithScale(null, resId, onClick);
    }

    public void setRightIconWithScale(ImageView.ScaleType scaleType, @DrawableRes int resId, View.OnClickListener onClick) {
        setRightIconFull(scaleType, resId, null, onClick);
    }

    public void setRightIconFull(ImageView.ScaleType scaleType, @DrawableRes int resId, String tag, View.OnClickListener onClick) {
        setRightIconWithTag(true, scaleType, resId, tag, onClick);
    }

    public void setLeftIcon(@LayoutRes int resId, View.OnClickListener onClick) {
        // Inflates the layout resource into the top bar through addRightLayout and shows the bar.
        topBar.addRightLayout(resId, onClick);
        showTopBar();
    }

    public void setLeftIconNoTint(@DrawableRes int resId, View onClick) {
        setLeftIconWithColor(resId, Color.WHITE, onClick);
    }

    public void setCloseIcon(ImageView.ScaleType scaleType, @DrawableRes int resId, View onClick) {
        setRightIcon(scaleType, resId, onClick, this::onCloseClick);
    }

    public void setViewFullScreen(View view) {
        setView(view);
        // Only the system bars change here: status and navigation bars become transparent with
        // dark status-bar icons, and the top bar is left as it is.
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).init();
    }

    public void setViewDefaultLimit(View view) {
        // Mode 2 is not a value alignContentTop acts on, so the container's top constraint stays
        // unchanged.
        setTransparentTopBar(R.mipmap.ic_arrow_back_white, view, "tag_left", Color.WHITE, 2);
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).init();
    }

    public void setRightIcon(ImageView.ScaleType scaleType, @DrawableRes int resId, View view, View.OnClickListener onClick) {
        setViewWithRightIcon(scaleType, resId, null, view, onClick);
    }

    public TextView addRightText(String text, View.OnClickListener onClick) {
        TextView to = topBar.addRightText(text, onClick);
        showTopBar();
        return to;
    }

    public void setViewWithRightIcon(ImageView.ScaleType scaleType, @DrawableRes int resId, String tag, View view, View.OnClickListener onClick) {
        setView(view);
        setRightIconFull(scaleType, resId, tag, onClick);
    }

    public void setViewDefaultClarity(View view) {
        setLeftIconNoTint(R.mipmap.ic_arrow_back_white, view);
    }

    public void setLeftIconWithColor(@DrawableRes int resId, @ColorInt int color, View view) {
        setTransparentTopBar(resId, view, "tag_left", color, 1);
        // Unlike setViewDefaultLimit, only the status bar is made transparent; the navigation bar
        // is left as it is.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    public void setViewWithRightAction(boolean isDark, ImageView.ScaleType scaleType, @DrawableRes int resId, String tag, View view, View.OnClickListener onClick) {
        setView(view);
        // isDark is passed on as isShow, so true makes the top bar visible.
        setRightIconWithTag(isDark, scaleType, resId, tag, onClick);
    }

    public void setViewDefaultKeyDown(View view) {
        // The back arrow sends a back key press instead of finishing directly, so the content
        // view's onKeyDown sees it first.
        setViewWithRightIcon(null, R.mipmap.ic_arrow_back_black, "tag_left", view, this::onKeyBackClick);
    }

    public void setTopBarOverlay(@DrawableRes int backResId, View view, @ColorInt int titleColor, int titleStatus) {
        setTransparentTopBar(backResId, view, null, titleColor, titleStatus);
    }

    public void setTransparentTopBar(@DrawableRes int backResId, View view, String tag, @ColorInt int titleColor, int titleStatus) {
        // Colors an existing title and passes the same color to topBar.setTransparent. It then
        // adds the back icon, which also adds view to the container and shows the bar, and last
        // applies the content alignment. Example: titleStatus 1 moves the container's top to the
        // parent's top.
        TextView e = getTitleTextView();
        if (e != null) {
            e.setTextColor(titleColor);
        }
        topBar.setTransparent(titleColor);
        setLeftIconWithTag(backResId, tag, view);
        alignContentTop(titleStatus);
    }

    public void setLeftIconWithText(@LayoutRes int res, String tag, View.OnClickListener onClick) {
        topBar.addRightLayoutTagged(res, tag, onClick);
        showTopBar();
    }

    public void setLeftIconWithTag(@DrawableRes int resId, String tag, View view) {
        setBackIconWithTag(true, resId, tag, view);
    }

    private void showTopBar() {
        topBar.setVisibility(View.VISIBLE);
        // setStatusBarAlpha and adjustTopbarPadding come from BaseActivity and run each time the
        // bar is shown.
        setStatusBarAlpha(0);
        adjustTopbarPadding(topBar);
    }

    // Mode 1 lets the content start at the parent's top, underneath the top bar
    private void alignContentTop(int top) {
        ViewGroup.LayoutParams lytP = this.container.getLayoutParams();
        ConstraintLayout.LayoutParams lp = null;
        // Only ConstraintLayout params carry topToTop; any other params leave the method without a
        // change.
        if (lytP instanceof ConstraintLayout.LayoutParams) {
            lp = (ConstraintLayout.LayoutParams) lytP;
        }
        if (lp == null) {
            return;
        }
        if (top == 1) {
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            // Setting the params again makes the container request a layout with the new
            // constraint.
            this.container.setLayoutParams(lytP);
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onKeyBackClick(View view) {
        // A whole back press, down and up, as the back key sends it, so the default handling that
        // runs when the content view leaves the key alone goes back.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener is the last view given to setView that implements ActivityResultListener;
        // it is called after super.
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the container's first child gets the key first. If it returns true, super is
        // skipped; if false, the activity's default handling runs. An empty container goes
        // straight to super.
        if (container.getChildCount() > 0) {
            return container.getChildAt(0).onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setLeftIconWithListener(int iconRes, View backView, View.OnClickListener clickListener) {
        setRightIcon(null, iconRes, backView, clickListener);
    }

    @Override
    public void showFragment(Fragment fragment) {
        // TopBarHolder fragments receive the top bar before the transaction.
        if (fragment instanceof TopBarHolder) {
            ((TopBarHolder) fragment).setTopBar(topBar);
        }
        // A plain commit throws IllegalStateException if called after the activity state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.base_container, fragment).commit();
        // Adds a back arrow tagged "tag_left" that finishes, through a path that also shows the
        // bar.
        setRightIconFull(null, R.mipmap.ic_arrow_back_black, "tag_left", this::onBackClick);
    }

    public ArrayList<? extends Parcelable> getExtraList() {
        // Returns null; subclasses override it to supply data for ValueCallback views, and setView
        // tries it only when getExtraData gives null.
        return null;
    }

    public Object getExtraData() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (destroyable != null) {
            // On destroy the listener's onStart2 is what gets called.
            destroyable.onStart2();
        } else if (lifecycleDelegate != null) {
            lifecycleDelegate.onStart2();
        }
    }

    /**
     * Filled by setView only for views that do not implement FullLifecycle; each holds the last
     * such view.
     */
    private PageLifecycle.StartListener destroyable;
    private PageLifecycle.ExtraCallback restartable;
    private PageLifecycle.ResumeListener resumable;
    private PageLifecycle.StopListener stoppable;
    private PageLifecycle.PauseListener pausable;

    @Override
    protected void onPause() {
        super.onPause();
        if (pausable != null) {
            pausable.onPause();
        } else if (lifecycleDelegate != null) {
            lifecycleDelegate.onPause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (restartable != null) {
            restartable.onExtra();
        } else if (lifecycleDelegate != null) {
            lifecycleDelegate.onExtra();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumable != null) {
            resumable.onResume();
        } else if (lifecycleDelegate != null) {
            lifecycleDelegate.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (stoppable != null) {
            stoppable.onStop();
        } else if (lifecycleDelegate != null) {
            lifecycleDelegate.onStop();
        }
    }

    protected void postDelayedOnContainer(Runnable runnable, long delay) {
        // Before initData the container is null and the runnable is dropped; otherwise it runs on
        // the UI thread after the delay.
        if (container != null) {
            container.postDelayed(runnable, delay);
        }
    }

    public void setTitleWithSoftInput(String title, boolean isInput) {
        this.setTitle(title);
        // Only true sets ADJUST_PAN; false leaves the window's soft input mode as it was.
        if (isInput) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    public void setSingleMiddleView(View view) {
        topBar.setMiddleView(view, 1f);
    }

    public void setView(View view) {
        // The view is added first, and each interface below is then checked on its own, so one
        // view can fill several roles.
        container.addView(view);
        if (view instanceof ImageCallback) {
            // Once inflated, a ViewStub leaves the hierarchy, so it can be inflated only once. Any
            // exception from the lookup, cast or inflate is caught and printed, and the remaining
            // wiring still happens.
            try {
                ImageView inflate = ((ImageView) ((ViewStub) findViewById(R.id.view_base_background_stub)).inflate());
                ((ImageCallback) view).fillImage(inflate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (view instanceof TopBarHolder) {
            ((TopBarHolder) view).setTopBar(topBar);
        }
        if (view instanceof ActivityResultListener) {
            activityResultListener = (ActivityResultListener) view;
        }
        if (view instanceof ValueCallback) {
            try {
                ValueCallback valueCallback = (ValueCallback) view;
                // getExtraData is tried first and getExtraList only when it gives null. The value
                // is handed over only when it is a Parcelable, a List or a Serializable; other
                // types are not delivered. Any exception is logged, not rethrown.
                Object extraData = getExtraData();
                if (extraData == null) {
                    extraData = getExtraList();
                }
                if (extraData != null) {
                    if (extraData instanceof Parcelable) {
                        valueCallback.onValue(extraData);
                    } else if (extraData instanceof List) {
                        valueCallback.onValue(extraData);
                    } else if (extraData instanceof Serializable) {
                        Serializable se = (Serializable) extraData;
                        if (se != null) {
                            valueCallback.onValue(se);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logException(TAG2, e);
            }
        }
        // A FullLifecycle view becomes the delegate for all five events; any other view has each
        // single-purpose interface it implements recorded separately.
        if (view instanceof PageLifecycle.FullLifecycle) {
            lifecycleDelegate = (PageLifecycle.FullLifecycle) view;
        } else {
            if (view instanceof PageLifecycle.StartListener) {
                destroyable = ((PageLifecycle.StartListener) view);
            }
            if (view instanceof PageLifecycle.ExtraCallback) {
                restartable = ((PageLifecycle.ExtraCallback) view);
            }
            if (view instanceof PageLifecycle.ResumeListener) {
                resumable = ((PageLifecycle.ResumeListener) view);
            }
            if (view instanceof PageLifecycle.StopListener) {
                stoppable = ((PageLifecycle.StopListener) view);
            }
            if (view instanceof PageLifecycle.PauseListener) {
                pausable = ((PageLifecycle.PauseListener) view);
            }
        }
    }

    public void setContainerBackground(@ColorInt int color) {
        container.setBackgroundColor(color);
    }

    protected void postOnContainer(Runnable runnable) {
        // Same null guard as postDelayedOnContainer, but without a delay.
        if (container != null) {
            container.post(runnable);
        }
    }

    public void addRightIcon(@DrawableRes int iconRes, View.OnClickListener onClickListener) {
        // The icon is added through the top bar, and then the bar is made visible.
        topBar.addRightIconSimple(iconRes, onClickListener);
        showTopBar();
    }

}
