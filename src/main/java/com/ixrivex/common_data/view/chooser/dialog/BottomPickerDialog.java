/*
 * Base for pickers shown as a dialog fragment pinned to the bottom of the screen. Subclasses
 * supply the layout, set up views in onContentReady and report a choice through PickCallback.
 * onCreateDialog builds the Dialog with the picker style, the optional animation and the bottom
 * full-width window settings. setPicker must be called before the dialog is created for its flag
 * to matter.
 */
package com.ixrivex.common_data.view.chooser.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.dialog.BaseDialogFragment;

public abstract class BottomPickerDialog<T> extends BaseDialogFragment {
    /**
     * Stays null until setCallback is called.
     */
    protected PickCallback<T> callback;
    private boolean animated = true;

    @Override
    public void applyLayoutParams(WindowManager.LayoutParams windowParams) {
        // The dialog sits full-width at the
        // bottom. dimAmount only takes effect because FLAG_DIM_BEHIND is added below.
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.dimAmount = 0.25f;
    }

    public void setCallback(PickCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void setPicker(boolean isAnimated) {
        this.animated = isAnimated;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.PickerBottomDialog);
        // 1 is Window.FEATURE_NO_TITLE. Window features must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(getLayoutRes());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            if (this.animated) {
                // Written into the live attributes object, which the next line fetches again and
                // setAttributes applies with the layout changes.
                window.getAttributes().windowAnimations = R.style.PickerDialogAnim;
            }
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            applyLayoutParams(windowLayoutParams);
            window.setAttributes(windowLayoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The two-argument inflate attaches the view to a non-null container and returns the
        // container; with a null container it returns the inflated root.
        return inflater.inflate(getLayoutRes(), container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has handled the created view and receives the inflated root.
        // The default does nothing.
        onContentReady(view);
    }

    protected void onContentReady(View contentView) {
    }

    @Override
    @LayoutRes
    public abstract int getLayoutRes();

    public interface PickCallback<T> {
        void onPicked(T t);
    }
}
