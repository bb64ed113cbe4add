/*
 * Prompts for a four-character password, titled for either setting a new password or verifying an
 * existing one. setModeAndListener has to be called before the view is created, since the title is
 * chosen from mode in onViewCreated. The confirm button checks the trimmed input and hands it to
 * the listener, leaving the dialog open; any other button closes it.
 */
package com.lordalix.cn.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.view.ButtonGroupView;
import com.king.view.splitedittext.SplitEditText;
import com.lordalix.cn.R;

public class SetCheckPwdDialog extends BaseDialogFragment {

    /**
     * Modes for the title; any other value leaves the title text from the layout.
     */
    public static final int MODE_SET = 1;
    public static final int MODE_VERIFY = 2;

    private OnPasswordListener listener;
    private int mode = MODE_SET; // 初始为设置模式

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_set_check_pwd;
    }

    @Override
    public float getWidthRatio() {
        return 0.7f;
    }

    /**
     * Both values are read in onViewCreated and in the click handler, so they must be set before
     * the dialog is shown.
     */
    public void setModeAndListener(int mode, OnPasswordListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.tv_title);
        ButtonGroupView buttonGroupView = view.findViewById(R.id.btn_group_view);
        SplitEditText passwordEditText = view.findViewById(R.id.et_pwd);

        // 根据模式设置标题
        if (mode == MODE_SET) {
            title.setText("设置密码");
        } else if (mode == MODE_VERIFY) {
            title.setText("请输入密码");
        }

        buttonGroupView.setListener(new ButtonGroupView.OnButtonClickListener() {
            @Override
            public void onButtonClick(View btn, String btnText) {
                switch (btnText) {
                    case "确定":
                        Editable password = passwordEditText.getText();
                        // A null text leaves the click with no effect, with no toast and no
                        // callback.
                        if (password != null) {
                            // Trimming happens before both checks, so " 12 " becomes "12", fails
                            // the length check and shows the four-digit toast.
                            String pwdStr = password.toString().trim();
                            if (isEmptyString(pwdStr)) {
                                showToast("请输入密码");
                                return;
                            }
                            // Only length is checked, so any four characters pass, not just
                            // digits.
                            if (pwdStr.length() != 4) {
                                showToast("请输入四位密码");
                                return;
                            }
                            if (listener != null) {
                                // The dialog stays open; the listener receives it so it can close
                                // it after handling the password.
                                listener.onPasswordEntered(SetCheckPwdDialog.this, pwdStr);
                            }
                        }
                        break;
                    default:
                        dismissAllowingStateLoss();
                        break;
                }
            }
        });
    }

    public interface OnPasswordListener {
        void onPasswordEntered(DialogFragment dialog, String password);
    }
}
