/*
 * Shows a dialog that either collects an invite code or displays a message. The host calls setup
 * to pick the mode, prompt and listener before showing. Prompt and confirm modes show the prompt
 * with a single acknowledge button, while input mode reveals the split code field and hides the
 * prompt. Button clicks are told apart by title. The confirm title hands the trimmed code to the
 * listener, and any other title just closes.
 */
package com.lordalix.cn.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.view.ButtonGroupView;
import com.king.view.splitedittext.SplitEditText;
import com.lordalix.cn.R;

public class InviteCodeDialog extends BaseDialogFragment {
    public static final int MODE_INPUT = 0;
    public static final int MODE_PROMPT = 1;
    public static final int MODE_CONFIRM = 2;
    /**
     * Input mode applies if setup is never called.
     */
    private int mode = MODE_INPUT;
    private String prompt;
    private InviteCodeListener listener;

    public void setup(int mode, String prompt, InviteCodeListener listener) {
        this.mode = mode;
        this.prompt = prompt;
        this.listener = listener;
    }

    @Override
    public float getWidthRatio() {
        return 0.7f;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_invite_code;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleText = view.findViewById(R.id.tv_title);
        TextView promptText = view.findViewById(R.id.tv_prompt);
        TextView promptBottom = view.findViewById(R.id.tv_prompt_bottom);
        ButtonGroupView buttonGroup = view.findViewById(R.id.btn_group_view);
        SplitEditText editText = view.findViewById(R.id.edit_code);

        // A null prompt becomes empty, so setText never receives null.
        if (prompt == null) {
            prompt = "";
        }
        // Prompt and confirm modes render the same; only input mode changes the title and shows
        // the code field.
        if (mode == MODE_PROMPT || mode == MODE_CONFIRM) {
            buttonGroup.setRightTitle("我知道了");
            promptText.setText(prompt);
            promptText.setVisibility(View.VISIBLE);
        } else {
            titleText.setText("填写邀请码");
            editText.setVisibility(View.VISIBLE);
            promptText.setVisibility(View.GONE);
        }
        buttonGroup.setListener(new ButtonGroupView.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, String title) {
                // Only the confirm title reads the code; every other title, including the
                // acknowledge text set above, falls to the default and closes.
                switch (title) {
                    case "确定":
                        String code = editText.getText().toString().trim();
                        // A blank or whitespace-only code stops here with a toast and leaves the
                        // dialog open.
                        if (isEmptyString(code)) {
                            showToast("请输入邀请码");
                            return;
                        }
                        // With no listener, confirm does nothing and the dialog stays open.
                        // Otherwise it closes first, then hands over the code.
                        if (listener != null) {
                            dismiss();
                            listener.onCodeEntered(code);
                        }
                        break;
                    default:
                        dismissAllowingStateLoss();
                        break;
                }
            }
        });
    }

    public interface InviteCodeListener {
        void onCodeEntered(String code);
    }

}
