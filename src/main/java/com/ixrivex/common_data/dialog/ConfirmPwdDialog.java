/*
 * Shows a password prompt dialog whose confirm button checks the typed text in one of three modes,
 * set by whichever setter ran last. The setters store the title, expected password and mode in
 * fields. onViewCreated shows the title once and installs a click handler that reads the mode and
 * the other fields at click time. Verify mode compares the entry with expectedPwd, fixed-length
 * mode compares its length with the input box maximum, and set-password mode passes a
 * four-character entry and the PwdCallback to SubmitListener instead of calling the callback
 * itself.
 */
package com.ixrivex.common_data.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.InputBoxView;

@SuppressWarnings("unused")
public class ConfirmPwdDialog extends BaseDialogFragment {

    public static final int MODE_VERIFY = 1;
    public static final int MODE_FIXED_LEN = 2;
    public static final int MODE_SET_PWD = 3;

    /**
     * Defaults to verify, so if no setter is called a click compares against a null expectedPwd,
     * and any non-empty entry fails because equals(null) is false.
     */
    private int mode = MODE_VERIFY;
    private String title;
    private String expectedPwd;
    private PwdCallback callback;
    private SubmitListener submitListener;

    @Override

    protected int getLayoutRes() {
        return R.layout.view_dialog_confirm_pwd;
    }

    public void setVerifyParams(String title, String expectedPwd) {
        this.title = title;
        this.expectedPwd = expectedPwd;
        mode = MODE_VERIFY;
    }

    public void setFixedLengthTitle(String title){
        this.title = title;
        mode = MODE_FIXED_LEN;
    }

    /**
     * Also stores pwd in expectedPwd, but set-password mode only checks the length of the entry,
     * not its value.
     */
    public void setNewPwdParams(String title, String pwd) {
        this.title = title;
        this.expectedPwd = pwd;
        mode = MODE_SET_PWD;
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setCallback(PwdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView topTitle = view.findViewById(R.id.tv_top_prompt);
        InputBoxView inputBox = view.findViewById(R.id.input_box_pwd);
        inputBox.setHintTextColor(getContext().getColor(R.color.color_999999));
        inputBox.setTextColor(getContext().getColor(R.color.theme_black));
        CommonButton confirm = view.findViewById(R.id.common_confirm);
        // The title is read only here, so setters must run before the view is created to change
        // it; mode and the other fields are read again on each click.
        topTitle.setText(title);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = inputBox.getContent();
                // Empty input shows a toast and returns without calling either callback, whatever
                // the mode.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入密码");
                    return;
                }

                if (mode == MODE_VERIFY) {
                    if (!content.equals(expectedPwd)) {
                        showToast("请输入正确密码");
                        notifyMismatch();
                        return;
                    }
                } else if (mode == MODE_SET_PWD) {
                    // The length is fixed at 4, so "123" or "12345" is rejected; a wrong length
                    // here shows a toast but does not call onMismatch.
                    if (content.length() != 4) {
                        showToast("请输入四位密码");
                        return;
                    }
                    // The dialog closes even when no SubmitListener is set, and the callback is
                    // handed over so the listener can report the outcome itself.
                    if (submitListener != null) {
                        submitListener.onSubmit(content, callback);
                    }
                    dismissAllowingStateLoss();
                    return;
                } else if (mode == MODE_FIXED_LEN) {
                    // The required length comes from the input box, so a maximum of 6 rejects a
                    // 5-character entry and formats 6 into the toast text.
                    if (content.length() != inputBox.getInputMaxLen()) {
                        showToast(String.format("请输入%d位密码", inputBox.getInputMaxLen()));
                        notifyMismatch();
                        return;
                    }
                }

                // Reached after a verify match, a fixed-length match, or a mode value that matches
                // none of the three branches.
                if (callback != null) {
                    callback.onPassed(content);
                }
                dismissAllowingStateLoss();
            }

            private void notifyMismatch() {
                if (callback != null) {
                    callback.onMismatch();
                }
            }
        });
    }

    public interface PwdCallback {
        void onPassed(String pwd);

        void onMismatch();
    }

    public interface SubmitListener {
        void onSubmit(String content, PwdCallback callback);
    }
}
