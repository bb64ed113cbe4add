/*
 * Shows a short permission notice placed at the top, with title and content text set before it is
 * shown. onCreateDialog pads the window's decor view by 10 dp, applyLayoutParams adds the top
 * in-and-out animation style, the dim amount is 0, and outside touches do not close it.
 * onViewCreated fills the two text views and closes the dialog when there is no content.
 */
package com.ixrivex.common_data.dialog.permission;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.AppUtils;

public class PermissionPromptDialog extends BaseDialogFragment {

    private String title;
    private String content;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_permission_prompt_1;
    }

    @Override
    public void applyLayoutParams(WindowManager.LayoutParams params) {
        super.applyLayoutParams(params);
        params.windowAnimations = R.style.AnimTopOutTopIn;
    }

    /**
     * Passes a null title, which clears any title set earlier so the layout's own title text
     * stays.
     */
    public void setContent(String content) {
        setTitleAndContent(null, content);
    }

    public void setTitleAndContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public float getDimAmount() {
        return 0;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View decorView = dialog.getWindow().getDecorView();
        // 10 dp converted to pixels by AppUtils and applied on all four sides of the decor view.
        int margin = AppUtils.dp2px(10);
        decorView.setPadding(margin, margin, margin, margin);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView contentTv = view.findViewById(R.id.tv_content);
        // A null or empty title leaves the layout's default text in place.
        if (!isEmptyString(title)) {
            titleTv.setText(title);
        }
        // A dialog with no content closes itself, allowing state loss so this also works after the
        // host has saved its state.
        if (isEmptyString(content)) {
            dismissAllowingStateLoss();
        }
        contentTv.setText(content);
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

}
