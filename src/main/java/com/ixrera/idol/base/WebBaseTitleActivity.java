/*
 * Provides an abstract activity that hosts one content view below a shared top bar, along with
 * helpers that add titles, icons and actions to that bar. onCreate inflates the shared layout,
 * finds the top bar and container, and then calls initView; every helper here depends on those
 * views being set first. setView adds a content view to the container and checks which callback
 * interfaces it implements. From that it hands the view a background image, the top bar or the
 * launch argument, and registers it for activity results, destroy, restart and resume. Permission
 * requests go through WebBaseTitleActivityPermissions, and their outcome is reported to
 * progressListener as true when granted and false when denied.
 */
package com.ixrera.idol.base;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.sysavia.common_lib.PageLifecycle;
import com.sysavia.common_lib.R;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrivex.common_data.callback.ActivityResultListener;
import com.ixrivex.common_data.callback.BooleanCallback;
import com.ixrivex.common_data.callback.ListenerRegistry;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.topbar.TopbarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class WebBaseTitleActivity extends FragmentActivity implements PageView, ListenerRegistry {

    private static final String TAG = "WebBaseTitleActivity";

    private TextView middleTextView;
    TopbarView topBarView;
    FrameLayout containerLayout;
    ConstraintLayout commonViewLayout;
    private TextView titleTextView;
    /**
     * These are the modes passed to setContainerAlignment. Only topAlignMode changes the layout,
     * so centerAlignMode keeps the container's constraints from the layout file.
     */
    private final int topAlignMode = 1;
    private final int centerAlignMode = 2;

    private Unbinder butterKnifeUnbinder;
    /**
     * Holds the callback from the most recent permission request. Both permission groups share it,
     * so a second request replaces the first caller's callback before its answer arrives.
     */
    private BooleanCallback progressListener;

    @Autowired(name = "attr_object")
    Parcelable attrObject;

    @Autowired(name = "attr_object_list")
    ArrayList<? extends Parcelable> attrObjectList;

    @Autowired(name = "attr_frag_object")
    Serializable attrFragObject;

    /**
     * Each of these is set in setView from the content view. A later setView call replaces only
     * the roles the new view implements, and earlier listeners stay registered for the rest.
     */
    ActivityResultListener activityResultListener;
    private PageLifecycle.StartListener destroyListener;
    private PageLifecycle.ExtraCallback restartListener;
    private PageLifecycle.ResumeListener resumeListener;

    private void showProgress() {
        if (progressListener != null) {
            progressListener.onChanged(true);
        }
    }

    /**
     * Sends a whole back press, down and up, as the back key does, so the content view can consume
     * it first through onKeyDown and the default handling otherwise goes back.
     */
    private void onBackKeyClick(View view) {
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Does nothing unless the container sits directly in a ConstraintLayout. For topAlignMode it
     * ties the container's top to the parent's top; any other mode leaves the constraints
     * unchanged.
     */
    private void setContainerAlignment(int mode) {
        ConstraintLayout.LayoutParams lp;
        ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            lp = (ConstraintLayout.LayoutParams) layoutParams;
        } else {
            lp = null;
        }
        if (lp == null) {
            return;
        }
        if (mode == topAlignMode) {
            lp.topToTop = ConstraintSet.PARENT_ID;
            // lp and layoutParams are the same object, and setting them again makes the container
            // lay out with the new constraint.
            containerLayout.setLayoutParams(layoutParams);
        }
    }

    private void showTopBar() {
        topBarView.setVisibility(View.VISIBLE);
    }

    /**
     * If RECORD_AUDIO is already held, the callback receives true before this method returns.
     * Otherwise it receives the answer later through onRequestPermissionsResult.
     */
    public void requestRecordAudio(BooleanCallback callback) {
        progressListener = callback;
        WebBaseTitleActivityPermissions.requestRecordAudioPermission(this);
    }

    @Override
    public void registerBooleanListener(BooleanCallback callback) {
        progressListener = callback;
        WebBaseTitleActivityPermissions.requestPhoneStoragePermission(this);
    }

    /**
     * With a null callback the permission dialog still appears, but neither a grant nor a denial
     * notifies anyone.
     */
    public void requestRecordAudioDefault() {
        requestRecordAudio(null);
    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO})
    protected void onRecordAudioDenied() {
        hideProgress();
    }

    protected void hideProgress() {
        if (progressListener != null) {
            progressListener.onChanged(false);
        }
    }

    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    protected void onPhoneStateDenied() {
        hideProgress();
    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO})
    final void onRecordAudioGranted() {
        showProgress();
    }

    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    final void onPhoneStorageGranted() {
        showProgress();
    }

    /**
     * Caches the first child of the top bar's middle area when that child is a TextView. If there
     * is no child, or it is not a TextView, this returns null and tries again on the next call.
     */
    public TextView getMiddleTextView() {
        if (middleTextView != null) {
            return middleTextView;
        } else if (topBarView.getMiddleView().getChildCount() > 0) {
            View view = topBarView.getMiddleView().getChildAt(0);
            if (view instanceof TextView) {
                middleTextView = (TextView) view;
                return middleTextView;
            }
        }
        return null;
    }

    /**
     * The Parcelable extra wins: when both "attr_object" and "attr_frag_object" were sent, only
     * the Parcelable reaches the content view.
     */
    public Object getAttrObject() {
        if (attrObject != null) {
            return attrObject;
        } else {
            return attrFragObject;
        }
    }

    public ArrayList<? extends Parcelable> getAttrObjectList() {
        return attrObjectList;
    }

    public TextView addTextAction(String text, View.OnClickListener listener) {
        TextView view = topBarView.addRightText(text, listener);
        showTopBar();
        return view;
    }

    public boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * A null or empty title is ignored, so a title cannot be cleared this way. A call made before
     * onCreate has set topBarView is also ignored. The first accepted call creates the middle
     * title, and later calls reuse it.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return; // ignore
        }
        if (topBarView == null) {
            return;
        }
        if (titleTextView == null) {
            titleTextView = topBarView.addMiddleTitle(title);
        } else {
            titleTextView.setText(title);
        }
        showTopBar();
    }

    public void setLeftIconAction(@DrawableRes int iconResId, View.OnClickListener listener) {
        topBarView.addLeftIcon(iconResId, listener);
        showTopBar();
    }

    /**
     * When adjustPan is false the window's soft-input mode is left as it was, not reset.
     */
    public void setTitleWithSoftInput(String title, boolean adjustPan) {
        setTitle(title);
        if (adjustPan) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    public void setRightIconAction(@DrawableRes int iconResId, View.OnClickListener listener) {
        topBarView.addRightIconSimple(iconResId, listener);
        showTopBar();
    }

    public void setViewWithIconAction(int iconResId, View view, View.OnClickListener listener) {
        setView(view);
        setLeftIconAction(iconResId, listener);
    }

    public void addCustomTextAction(@LayoutRes int layoutResId, String text, View.OnClickListener listener) {
        topBarView.addRightLayoutTagged(layoutResId, text, listener);
        showTopBar();
    }

    public void addCustomAction(@LayoutRes int layoutResId, View.OnClickListener listener) {
        topBarView.addRightLayout(layoutResId, listener);
        showTopBar();
    }

    /**
     * The layout is inflated with no parent, so the attributes on its root that would size it
     * inside a parent are not applied, and the container's defaults apply instead.
     */
    public void setViewLayout(int layoutResId) {
        setView(LayoutInflater.from(this).inflate(layoutResId, null));
    }

    public void setViewWithBackIcon(int iconResId, View view) {
        setViewWithIconAction(iconResId, view, v -> onBackClick(v));
    }

    public void setViewWithBackAction(View view, View.OnClickListener listener) {
        setViewWithIconAction(R.mipmap.ic_arrow_back_black, view, listener);
    }

    /**
     * Also returns true when the top bar has no middle TextView at all.
     */
    protected boolean isTitleEmpty() {
        TextView tv = getMiddleTextView();
        return tv == null || tv.getText().toString().isEmpty();
    }

    @Override
    public void finish() {
        super.finish();
        AppUtils.hideSoftInput(containerLayout);
    }

    /**
     * hasTitle is passed to setContainerAlignment as a mode: topAlignMode (1) pins the container,
     * and any other value leaves it unchanged. The middle text is colored only if it already
     * exists, so a title added later keeps its default color. For example, setViewDefaultClarity
     * passes Color.WHITE and topAlignMode, which gives white text, a white-tinted bar and a
     * container tied to the top.
     */
    public void setViewStyle(int leftIcon, View childView, int topBarColor, int hasTitle) {
        TextView tv = getMiddleTextView();
        if (tv != null) {
            tv.setTextColor(topBarColor);
        }
        topBarView.setTransparent(topBarColor);
        setViewWithBackIcon(leftIcon, childView);
        setContainerAlignment(hasTitle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.activityResultListener != null) {
            this.activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_base_title);
        butterKnifeUnbinder = ButterKnife.bind(this);
        topBarView = findViewById(R.id.base_top_bar);
        containerLayout = findViewById(R.id.base_container);
        commonViewLayout = findViewById(R.id.cl_common_view);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.destroyListener != null) {
            this.destroyListener.onStart2();
        }
        if (butterKnifeUnbinder != null) {
            try {
                butterKnifeUnbinder.unbind();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (containerLayout.getChildCount() > 0) {
            View childView = containerLayout.getChildAt(0);
            return childView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WebBaseTitleActivityPermissions.handleRequestPermissionsResult(
                this, requestCode, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (this.restartListener != null) {
            this.restartListener.onExtra();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.resumeListener != null) {
            this.resumeListener.onResume();
        }
    }

    /**
     * Each call adds another child to the container, but onKeyDown only offers keys to the first
     * child.
     */
    public void setView(View view) {
        containerLayout.addView(view);
        if (view instanceof ImageCallback) {
            try {
                // A ViewStub leaves the hierarchy once it is inflated. A second ImageCallback view
                // therefore finds null here, and the exception is printed without filling any
                // image.
                ImageView backgroundView = (ImageView) ((ViewStub) findViewById(R.id.view_base_background_stub)).inflate();
                ((ImageCallback) view).fillImage(backgroundView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (view instanceof TopBarHolder) {
            ((TopBarHolder) view).setTopBar(topBarView);
        }
        if (view instanceof ActivityResultListener) {
            this.activityResultListener = (ActivityResultListener) view;
        }
        if (view instanceof ValueCallback) {
            try {
                ValueCallback valueCallback = (ValueCallback) view;
                // This falls back to the list only when neither single-object extra was sent. A
                // value that is neither a Parcelable, a List nor a Serializable is not delivered.
                Object object = getAttrObject();
                if (object == null) {
                    object = getAttrObjectList();
                }
                if (object != null) {
                    if (object instanceof Parcelable) {
                        valueCallback.onValue(object);
                    } else if (object instanceof List) {
                        valueCallback.onValue(object);
                    } else if (object instanceof Serializable) {
                        Serializable serializable = (Serializable) object;
                        if (serializable != null) {
                            valueCallback.onValue(serializable);
                        }
                    }
                }
            } catch (Exception e) {
                // Failures inside onValue are logged, and the remaining listener registration
                // still runs.
                Logger.logThrowable(TAG, e);
            }
        }
        // A view that implements several of these interfaces takes every matching role.
        if (view instanceof PageLifecycle.StartListener) {
            this.destroyListener = (PageLifecycle.StartListener) view;
        }
        if (view instanceof PageLifecycle.ExtraCallback) {
            this.restartListener = (PageLifecycle.ExtraCallback) view;
        }
        if (view instanceof PageLifecycle.ResumeListener) {
            this.resumeListener = (PageLifecycle.ResumeListener) view;
        }
    }

    public void setViewDefault(View view) {
        setViewWithBackIcon(R.mipmap.ic_arrow_back_black, view);
    }

    /**
     * Gives a white back icon and white bar colors, ties the container to the top, and makes the
     * status and navigation bars transparent with a dark status-bar font.
     */
    public void setViewDefaultClarity(View view) {
        setViewStyle(R.mipmap.ic_arrow_back_white, view, Color.WHITE, topAlignMode);
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).init();
    }

    /**
     * Unlike setViewDefault, which finishes the activity directly, this back icon sends a back
     * key, so the content view can handle it first through onKeyDown.
     */
    public void setViewDefaultKeyDown(View view) {
        setViewWithIconAction(R.mipmap.ic_arrow_back_black, view, v -> onBackKeyClick(v));
    }

    /**
     * Same as setViewDefaultClarity except for centerAlignMode, so the container keeps its
     * layout-file constraints.
     */
    public void setViewDefaultLimit(View view) {
        setViewStyle(R.mipmap.ic_arrow_back_white, view, Color.WHITE, centerAlignMode);
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).init();
    }

    /**
     * Adds no icon, title or action, so the top bar is not made visible by this call.
     */
    public void setViewFullScreen(View view) {
        setView(view);
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).init();
    }
}
