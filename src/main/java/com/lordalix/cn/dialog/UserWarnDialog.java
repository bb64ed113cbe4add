/*
 * Collects a required text entry, such as a warning message, and hands it to a listener when the
 * confirm button is pressed. setHintAndListener supplies an optional hint and the listener, and
 * must run before the view is created because the hint is applied in onViewCreated.
 */
package com.lordalix.cn.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.view.ButtonGroupView;
import com.ixrivex.common_data.view.EditBoxView;
import com.lordalix.cn.R;

public class UserWarnDialog extends BaseDialogFragment {

    private String hint;

    private OnContentListener listener;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_room_user_warn;
    }

    @Override
    public float getWidthRatio() {
        return 0.7f;
    }

    public void setHintAndListener(String hint, OnContentListener listener) {
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButtonGroupView buttonGroupView = view.findViewById(R.id.btn_group_view);
        EditBoxView editBoxView = view.findViewById(R.id.eb_content);
        // An empty or missing hint keeps the hint defined in the layout.
        if (!isEmptyString(hint)) {
            editBoxView.setContentHint(hint);
        }
        buttonGroupView.setListener(new ButtonGroupView.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, String btnText) {
                switch (btnText) {
                    case "确定":
                        String content = editBoxView.getContent();
                        // Empty content shows a toast and keeps the dialog open without calling
                        // the listener.
                        if (isEmptyString(content)) {
                            showToast("请输入内容");
                            return;
                        }
                        if (listener != null) {
                            // The dialog is not dismissed here; the listener gets it so it can
                            // close it after handling the content.
                            listener.onContentConfirmed(UserWarnDialog.this, content);
                        }
                        break;
                    default:
                        // Any other button label closes the dialog without calling the listener.
                        dismissAllowingStateLoss();
                        break;
                }
            }
        });
    }

    public interface OnContentListener {
        void onContentConfirmed(DialogFragment dialog, String content);
    }
}
