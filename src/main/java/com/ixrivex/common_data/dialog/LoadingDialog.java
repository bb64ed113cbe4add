/*
 * Shows a progress dialog with an optional hint line, built from dialog_custom_progress under the
 * CustomProgressDialog theme with a lightly dimmed background.
 */
package com.ixrivex.common_data.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.sysavia.common_lib.R;

public class LoadingDialog extends AlertDialog {
    private TextView hintView;

    /**
     * The flag decides only whether a touch outside cancels the dialog.
     */
    public LoadingDialog(@NonNull Context context, boolean touchOutsideCancelable) {
        this(context, R.style.CustomProgressDialog, touchOutsideCancelable);
    }

    /**
     * Hides the hint for null or empty text and otherwise shows it with the new text; if inflation
     * failed and hintView is null, the call does nothing.
     */
    public void setHint(String hint){

        if(hintView != null){
            if(TextUtils.isEmpty(hint)){
                if(hintView.getVisibility() == View.VISIBLE){
                    hintView.setVisibility(View.GONE);
                }
            }else{
                if(hintView.getVisibility() != View.VISIBLE){
                    hintView.setVisibility(View.VISIBLE);
                }
                hintView.setText(hint);
            }
        }
    }

    public LoadingDialog(@NonNull Context context) {
        this(context,R.style.CustomProgressDialog,true);
    }


    /**
     * Any failure while inflating or adjusting the window is printed and the remaining setup steps
     * are skipped, so hintView can stay null and the touch-outside flag can go unapplied.
     */
    protected LoadingDialog(@NonNull Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);

        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);
            hintView = view.findViewById(R.id.tv_hint);
            setView(view);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.dimAmount = 0.1f; // 背景变暗程度,范围[0,1]
            getWindow().setAttributes(params);
            setCanceledOnTouchOutside(cancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
