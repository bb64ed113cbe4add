/*
 * Base activity that, on creation, works around the orientation lock for translucent windows on
 * Android 8.0, applies system brightness, inflates the subclass layout, binds views and runs
 * initData then initView. Runtime permission requests for audio, camera, phone state, location and
 * storage store one shared callback and hand off to PermissionHelper. PermissionHelper then calls
 * back into the granted or denied hooks here, which close any rationale prompt and report true or
 * false to that callback. Helpers cover status bar styling, top bar padding and fragment swapping.
 * onDestroy releases dialogs, bindings, the voice player and videos.
 */
package com.ixrivex.common_data.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrivex.common_data.callback.BooleanCallback;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.permission.PermissionPromptDialog;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.lifecycle.EventBusObserver;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.utils.hook.BrightnessUtil;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.luck.picture.lib.tools.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * Description: Base Activity.
 */
@RuntimePermissions
public abstract class BaseActivity extends AppCompatActivity {

    public final static String TAG = "BaseActivity";
    /**
     * True between onResume and onPause, so subclasses can read it to tell whether the activity is
     * in the foreground.
     */
    protected boolean resumed;

    private Unbinder unbinder;
    /**
     * Only one callback is held: each request that takes a callback replaces it, so if two
     * requests overlap, both results go to the latest callback. It is cleared in onDestroy.
     */
    private BooleanCallback permissionCallback;

    /**
     * Static, so it needs no activity instance; it only forwards to the short toast helper.
     */
    public static void showToast(String text) {
        ToastUtils2.showShortToast(text);
    }

    /**
     * Shows nothing despite its name: it closes the rationale prompt and reports true to the
     * pending callback. Every granted hook ends here.
     */
    private void showLoading() {
        dismissPermissionPrompt();
        if (permissionCallback != null) {
            permissionCallback.onChanged(true);
        }
    }

    /**
     * Counterpart for denial: it closes the prompt and reports false to the pending callback.
     */
    private void hideLoading() {
        dismissPermissionPrompt();
        if (permissionCallback != null) {
            permissionCallback.onChanged(false);
        }
    }

    /**
     * Finds the prompt by the same tag that showPermissionPrompt uses. Dismissing while allowing
     * state loss lets it close even after state is saved, and any exception is logged rather than
     * thrown.
     */
    private void dismissPermissionPrompt() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("show_permission_prompt");
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger.logWithException(TAG, "dismissPermissionPrompt: ", e);
        }
    }

    /**
     * The callback is stored first because PermissionHelper calls the granted hook synchronously
     * when the permission is already held.
     */
    public void requestRecordAudio(BooleanCallback callback) {
        this.permissionCallback = callback;
        PermissionHelper.requestRecordAudio(this);
    }

    public void requestCamera(BooleanCallback callback) {
        this.permissionCallback = callback;
        PermissionHelper.requestCamera(this);
    }

    public void requestPhoneState(BooleanCallback callback) {
        // Same as the rationale variant, with no prompt shown.
        requestPhoneStateWithRationale(false, callback);
    }

    public void requestPhoneStateWithRationale(boolean showRationale, BooleanCallback callback) {
        this.permissionCallback = callback;
        // The prompt is shown before the system request so it sits over the activity while the
        // system dialog is pending. Whichever hook receives the result dismisses it. Its text is a
        // fixed string.
        if (showRationale) {
            showPermissionPrompt(Manifest.permission.READ_PHONE_STATE,
                    "\u7528\u4e8e\u8bc6\u522b\u8bbe\u5907,\u8fdb\u884c\u4e00\u952e\u767b\u5f55\u6d88\u606f\u63a8\u9001\u548c\u63d0\u5347\u7528\u6237\u4f53\u9a8c\u7b49\u3002");
        }
        PermissionHelper.requestPhoneState(this);
    }

    public void requestLocation(BooleanCallback callback) {
        this.permissionCallback = callback;
        PermissionHelper.requestLocation(this);
    }

    private void showPermissionPrompt(String permission, String content) {
        // Skipped when the permission is already held, so no dialog flashes before the immediate
        // grant.
        boolean hasPermission = PermissionUtils.hasSelfPermissions(this, permission);
        if (!hasPermission) {
            PermissionPromptDialog permissionPromptDialog = new PermissionPromptDialog();
            permissionPromptDialog.setContent(content);
            permissionPromptDialog.show(getSupportFragmentManager(), "show_permission_prompt");
        }
    }

    /**
     * Granted hooks are final and package-visible, so subclasses cannot replace the success path.
     * Denied hooks are protected and can be overridden, but an override that skips super leaves
     * the callback unanswered.
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    final void onPhoneStateGranted() {
        showLoading();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    protected void onPhoneStateDenied() {
        hideLoading();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    final void onCameraGranted() {
        showLoading();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    protected void onCameraDenied() {
        hideLoading();
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    final void onRecordAudioGranted() {
        showLoading();
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    protected void onRecordAudioDenied() {
        hideLoading();
    }

    /**
     * Reached only when both location permissions are granted together.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    final void onLocationGranted() {
        showLoading();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    protected void onLocationDenied() {
        hideLoading();
    }

    public void requestStorage(BooleanCallback callback) {
        this.permissionCallback = callback;
        PermissionHelper.requestStorage(this);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    final void onStorageGranted() {
        showLoading();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    protected void onStorageDenied() {
        hideLoading();
    }

    /**
     * Forwards every result to PermissionHelper, which matches the request code. A null result
     * array becomes an empty one, so the helper never sees null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.dispatchPermissionResult(this, requestCode, grantResults == null ? new int[0] : grantResults);
    }

    /**
     * Requests storage without touching the stored callback, so the result goes to whichever
     * callback was last set, or to none.
     */
    public void requestStorage() {
        PermissionHelper.requestStorage(this);
    }

    public String getStringRes(@StringRes int stringRes) {
        return getResources().getString(stringRes);
    }

    /**
     * 用于布局
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Subclasses return true to skip setContentView, view binding and both init hooks in onCreate.
     */
    public boolean shouldSkipLayout() {
        return false;
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化视图
     */
    public void initView() {
    }

    public boolean isStringEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * 添加绑定到lifecycle的EventBus观察者
     */
    public void addEventBusObserver() {
        getLifecycle().addObserver(new EventBusObserver(this));
    }

    public void setStatusBarStyle(boolean fontDark) {
        ImmersionBar.with(this)
                .transparentStatusBar().transparentNavigationBar()
                .statusBarDarkFont(fontDark)
                .init();
    }

    /**
     * Grows the top bar by the status bar height and pads its top by the same amount, so its
     * content sits below the status bar. Example: a 120 px bar dimension and a 60 px status bar
     * give a 180 px bar with 60 px top padding. The view must already have layout params, so call
     * this once it is inside a layout.
     */
    public void adjustTopbarPadding(TopbarView topbarView) {
        ViewGroup.LayoutParams topbarLayoutParams = topbarView.getLayoutParams();
        int topbarInitHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // A reported status bar height of zero falls back to a fixed dimension.
        if (statusBarHeight == 0) {
            statusBarHeight = getResources().getDimensionPixelSize(R.dimen.statusbar_view_height);
        }
        topbarLayoutParams.height = topbarInitHeight + statusBarHeight;
        topbarView.setPadding(0, statusBarHeight, 0, 0);
        topbarView.setLayoutParams(topbarLayoutParams);
    }

    /**
     * 以默认参数应用状态栏设置
     */
    public void setStatusBarDefault() {
        // Light status bar text and alpha 0, which is the plain ImmersionBar setup.
        applyStatusBar(false, 0);
    }

    public void setStatusBarAlpha(@IntRange(from = 0, to = 255) int alpha) {
        applyStatusBar(true, alpha);
    }

    /**
     * The alpha is only compared with zero. At 0 the ImmersionBar defaults are kept, and any other
     * value also turns off fitsSystemWindows; the number itself is never applied.
     */
    public void applyStatusBar(boolean fontDark, @IntRange(from = 0, to = 255) int alpha) {
        ImmersionBar status = alpha == 0 ?
                ImmersionBar.with(this) :
                ImmersionBar.with(this).fitsSystemWindows(false);
        status.statusBarDarkFont(fontDark);
        status.init();
    }

    /**
     * Replaces whatever is in frag_base_container, so the current layout must contain that id; a
     * null fragment is ignored. commit() runs asynchronously and throws if called after state is
     * saved.
     */
    public void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frag_base_container, fragment)
                .commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the orientation lock is cleared before Activity.onCreate
        // applies its Android 8.0 check against fixed orientations on translucent or floating
        // windows. It applies only on API 26.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            Logger.logFile(TAG, "onCreate fixOrientation when Oreo, result = " + unlockOrientation());
        }
        BrightnessUtil.INSTANCE.setSystemBrightness(this);
        super.onCreate(savedInstanceState);
        // Returning here leaves unbinder null, which onDestroy allows for.
        if (shouldSkipLayout()) {
            return;
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // initData runs before initView, and both run after the views are bound.
        initData();
        initView();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // In the same API 26 translucent case the request is dropped and logged, so no later call
        // can set the lock again.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            Logger.logMessage("absActivity", "avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * android 8.0 透明主题activity不能设置旋转
     */
    private boolean unlockOrientation() {
        // Returns true only when the field write succeeds. On any reflection failure it prints the
        // stack trace and returns false, and onCreate logs that result.
        boolean success = false;
        try {
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which clears the fixed
            // orientation for this instance.
            activityInfo.screenOrientation = -1;
            activityInfoField.setAccessible(false);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * android 8.0 判断是否是透明Theme
     */
    private boolean isWindowTranslucent() {
        // Stays false whenever reflection fails, so both Oreo workarounds are then skipped.
        boolean result = false;
        try {
            //为了兼容，不要直接引用<code>com.android.internal.R.styleable.Window</code>
            Class styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            final TypedArray ta = obtainStyledAttributes(windowStyleable);
            Method isTranslucentMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentMethod.setAccessible(true);
            // isTranslucentOrFloating is static, hence the null receiver.
            result = (boolean) isTranslucentMethod.invoke(null, ta);
            ta.recycle();
            isTranslucentMethod.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Wait dialogs are closed before super.onDestroy runs.
        DialogManager.dismissAllWaitDialogs();
        super.onDestroy();
        // Null when shouldSkipLayout returned true. Unbind failures are only printed.
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Releases the reference so the destroyed activity no longer holds the caller's callback.
        permissionCallback = null;
        // These are shared players, so destroying any activity of this type stops all voice and
        // video playback.
        VoicePlayerHelper.getInstance().stopAndRelease();
        Jzvd.releaseAllVideos();
        CommonManager.getHost().getSubtitle();
    }
}
