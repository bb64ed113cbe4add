/*
 * Base for dialog fragments that builds its own Dialog and sizes, positions, animates and dims its
 * window from overridable hooks and setters. onCreateDialog creates the window and passes its
 * attributes to applyLayoutParams, which combines getGravity, computeWidth, computeHeight and
 * getDimAmount; onCreateView then inflates getLayoutRes, or uses createCustomView, and binds it
 * with ButterKnife. A showing flag is set in show and cleared on start, dismiss and destroy, so
 * repeated show calls don't add the fragment twice. Each dialog is registered with DialogManager
 * and removed in onDestroy unless CommonManager disables tracking. Size, ratio, picker, home and
 * full screen setters take effect only if called before the dialog is created.
 */
package com.ixrivex.common_data.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrivex.common_data.dialog2.DialogManager;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.utils.Logger;

/**
 * 通用的BaseDialogFragment
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private static final String TAG = "BaseDialogFragment";
    /**
     * Dim level used by setDefaultDim; applyLayoutParams reads getDimAmount instead, which also
     * returns 0.25 unless overridden.
     */
    protected final float defaultDimAmount = 0.25f;
    /**
     * Fractions of the screen width and height; 0 means the fixed width or height is used. The
     * setters ignore 0, so a ratio once set can't be cleared through them.
     */
    private float widthRatio;
    private float heightRatio;
    private Unbinder unbinder;
    /**
     * Layout to inflate in onCreateView; returning 0 makes the view come from createCustomView
     * instead.
     */
    protected abstract @LayoutRes
    int getLayoutRes();
    /**
     * Pick the window animation in onCreateDialog, with picker taking precedence over home.
     */
    private boolean picker = false;
    private boolean home = false;
    /**
     * Hold pixel sizes or LayoutParams constants; computeWidth and computeHeight overwrite them
     * with pixels once a ratio applies.
     */
    private int width;
    private int height;
    private boolean fullScreen;
    /**
     * Dialog built by onCreateDialog, kept so onDestroy can release its immersion bar state and
     * unregister it.
     */
    private Dialog dialog;


    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Screen metrics, cached on the first ratio calculation.
     */
    private DisplayMetrics displayMetrics;


    private boolean showing;


    public BaseDialogFragment() {
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        fullScreen = false;
    }

    protected View createCustomView() {
        return null;
    }

    /**
     * Turns a ratio into pixels of the default display; for example, ratio 0.8 on a
     * 1080-pixel-wide screen gives 864. Without an attached activity, the given pixels come back
     * unchanged.
     */
    private int calcPixels(int pixels, boolean isWidth, float ratio) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return pixels;
        }
        if (this.displayMetrics == null) {
            this.displayMetrics = getDisplayMetrics3(activity);
        }
        int res;
        if (isWidth) {
            res = (int) (ratio * displayMetrics.widthPixels);
        } else {
            res = (int) (ratio * displayMetrics.heightPixels);
        }
        return res;
    }

    /**
     * Full screen takes precedence. A zero ratio keeps the set height (WRAP_CONTENT by default);
     * otherwise the ratio of the screen height is stored in height and returned.
     */
    protected int computeHeight() {
        if (fullScreen) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (getHeightRatio() == 0 && !fullScreen) {
            return height;
        } else {
            height = calcPixels(height, false, getHeightRatio());
            return height;
        }
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Maps gravity to a window animation by exact match, so only TOP|END gets the right-side
     * style, and any other unlisted gravity returns 0, meaning no animation. Used only when
     * useAnimStyle is true and neither picker nor home is set.
     */
    public int getAnimStyle() {
        if (getGravity() == Gravity.TOP) {
            return R.style.DialogAnimTopOutTopIn;
        } else if (getGravity() == Gravity.BOTTOM) {
            return R.style.dialogWindowAnimBottomToTop;
        } else if (getGravity() == Gravity.CENTER) {
            return R.style.DialogAnimCenterScale;
        } else if (getGravity() == (Gravity.TOP | Gravity.END)) {
            return R.style.DialogAnimRightInRightOut;
        }
        return 0;
    }

    protected int computeWidth() {
        if (getWidthRatio() == 0) {
            return width;
        } else {
            width = calcPixels(width, true, getWidthRatio());
            return width;
        }
    }

    public int getThemeStyle() {
        return R.style.PickerBottomDialog;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public boolean isEmptyString(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Only the key-up of BACK reaches onBackPressedDialog; every other event returns false and
     * goes on to the dialog's own handling.
     */
    public boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            handled = onBackPressedDialog(dialog);
        }
        return handled;
    }

    /**
     * 对话框收到返回键时调用，返回true表示已处理
     */
    public boolean onBackPressedDialog(@NonNull DialogInterface dialog) {
        // By default the back key is consumed, so back doesn't close a dialog whose key listener
        // is installed.
        return true;
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    /**
     * Detaches a view from its parent so it can be added to another container, since Android
     * rejects adding a view that already has a parent.
     */
    protected void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(view);
            }
        }
    }

    public void setDefaultDim() {
        setDimAmount(defaultDimAmount);
    }

    /**
     * Has an effect only once the dialog exists; any failure while reading or writing the window
     * attributes is logged, not thrown.
     */
    public void setDimAmount(float amount) {
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window  window = dialog.getWindow();
                WindowManager.LayoutParams windowManagerLayoutParams = window.getAttributes();
                windowManagerLayoutParams.dimAmount = amount;
                window.setAttributes(windowManagerLayoutParams);
            }
        } catch (Exception e) {
            Logger.logWarn(TAG, "pageFinished: " , e);
        }

    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHeightRatio(float hr) {
        if (hr == 0) {
            return;
        }
        this.heightRatio = hr;
    }

    /**
     * Must run after the dialog is created, because getDialog is null before that; it routes every
     * key event through onKeyBack.
     */
    public void setKeyListener() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return onKeyBack(dialog, keyCode, event);
                }
            });
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setWidthRatio(float wr) {
        if (wr == 0) {
            return;
        }
        this.widthRatio = wr;
    }

    public float getDimAmount() {
        return 0.25f;
    }
    /**
     * Called from onCreateDialog, so size setters used later don't resize an already open dialog.
     */
    public void applyLayoutParams(WindowManager.LayoutParams params) {
        params.gravity = getGravity();
        params.width = computeWidth();
        params.height = computeHeight();
        params.dimAmount = getDimAmount();
    }

    /**
     * -1 keeps the default window type; any other value is passed to Window.setType.
     */
    public int getWindowType() {
        return -1;
    }

    public boolean useAnimStyle() {
        return false;
    }

    /**
     * Calls DialogFragment.show directly, skipping the manager, activity and showing checks of
     * show below.
     */
    public void showDialog(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }


    public void showToast(String msg) {
        ToastUtils2.showShortToast(msg);
    }

    public void setPicker(boolean b) {
        this.picker = b;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (getLayoutRes() == 0){
            view = createCustomView();
        }else {
            view = inflater.inflate(getLayoutRes(), container, false);
        }
        unbinder = ButterKnife.bind(this,view);
        return view;
    }
    private DisplayMetrics getDisplayMetrics3(FragmentActivity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Counterpart of onCreateDialog: it resets showing, destroys the immersion bar for the dialog,
     * unregisters it under the same tracking check and drops the reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        showing = false;
        ImmersionBar.destroy(getActivity(), dialog);
        if (!CommonManager.isDialogTrackingDisabled()) {
            DialogManager.getInstance().removeDialog(dialog);
        }
        dialog = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyDismiss(dialog);
        showing = false;
    }

    /**
     * Runs the external dismiss listener first, then releases the ButterKnife bindings.
     */
    public void notifyDismiss(@NonNull DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once the fragment has started, repeat show calls are caught by isVisible instead of this
        // flag.
        showing = false;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void onContentReady(@NonNull View view) {
    }

    public void setHome(boolean home) {
        this.home = home;
    }


    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void show(@Nullable FragmentManager manager, @Nullable String tag) {
        if (manager == null) {
            Logger.logDebug(TAG, "show: manager == null");
            return;
        }
        if (getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            Logger.logVerbose(TAG, "show: getActivity() is Destroyed");
            return;
        }
        if (isVisible() || showing) {
            Logger.logFile(TAG, "show: " + showing);
            return;
        }

        // Set before the commit so a second call made before the transaction runs is ignored.
        showing = true;
        FragmentTransaction mFragmentTransaction = manager.beginTransaction();
        // Another fragment under the same tag is dismissed if it is a visible dialog and hidden if
        // not hidden already, so only this dialog shows under that tag.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (!isAdded()) {
            if (fragment == null) {
                mFragmentTransaction.add(this, tag);
            } else {
                if (fragment instanceof DialogFragment) {
                    if (fragment.isVisible()) {
                        ((DialogFragment) fragment).dismissAllowingStateLoss();
                    }
                }
                if (!fragment.isHidden()) {
                    mFragmentTransaction.hide(fragment);
                }
                mFragmentTransaction.add(this, tag);
            }
        }
        // Commits even after state is saved, avoiding IllegalStateException at the cost of the
        // transaction possibly being lost on restore; if this fragment was already added, the
        // transaction is empty.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {


        dialog = new Dialog(getActivity(), getThemeStyle());

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Pans the window instead of resizing it when the soft keyboard opens.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
            int windowType = getWindowType();
            if (windowType != -1) {
                dialog.getWindow().setType(windowType);
            }
        } catch (Exception e) {
            Logger.logWithException(TAG, "onCreateDialog: ", e);
        }

        // The title feature must be requested before setContentView, or the request throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Empty placeholder; DialogFragment later sets the fragment's own view as the dialog
        // content.
        FrameLayout frameLayout = new FrameLayout(getContext());
        dialog.setContentView(frameLayout);
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        final Window window = dialog.getWindow();
        if (window != null) {
            // Animation precedence is picker, then home, then getAnimStyle when useAnimStyle is
            // true and the style is nonzero.
            if (picker) {
                window.getAttributes().windowAnimations = R.style.PickerDialogAnim;

            } else {
                if (home) {
                    window.getAttributes().windowAnimations = R.style.HomeDialogAnim;

                } else {
                    if (useAnimStyle()) {
                        int animStyle = getAnimStyle();
                        if (animStyle != 0) {
                            window.getAttributes().windowAnimations = animStyle;
                        }
                    }

                }
            }

            WindowManager.LayoutParams attributes = window.getAttributes();
            applyLayoutParams(attributes);
            window.setAttributes(attributes);
            // FLAG_DIM_BEHIND is needed for dimAmount to darken what lies behind the dialog.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // requireActivity throws if the fragment is detached; the DialogManager registration below
        // is undone in onDestroy.
        dialog.setOwnerActivity(requireActivity());
        if (!CommonManager.isDialogTrackingDisabled()) {
            DialogManager.getInstance().addDialog(dialog);

        }
        return dialog;
    }
}
