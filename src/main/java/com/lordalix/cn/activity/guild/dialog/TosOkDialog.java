/*
 * Shows a centred confirm-or-cancel dialog with two title lines from its own layout and reports
 * the result through ConfirmOrCancelListener. Titles, an optional confirm label and the listener
 * must be set before the view is created, since onViewCreated applies them only then. The confirm
 * button sets the confirmed flag before dismissing, and the dismiss listener reports onCancel only
 * while that flag is false, so one dismissal yields one callback.
 */
package com.lordalix.cn.activity.guild.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.lordalix.cn.R;

public class TosOkDialog extends BaseDialogFragment {

    private TextView confirmView, cancelView;


    private ConfirmOrCancelListener confirmListener;
    /**
     * Set by the confirm button; while true, the dismiss listener does not report a cancel.
     */
    private boolean confirmed;
    private String confirmText = "";
    private TextView titleOne;
    private TextView titleTwo;
    private String titleText, subtitleText;

    public TosOkDialog() {
    }

    /**
     * Only dismisses; onCancel is delivered by the dismiss listener.
     */
    private void onCancelClick(View clickView) {
        dismiss();
    }


    private void onConfirmClick(View clickView) {
        // Set before dismiss so the flag is already true whenever the dismiss listener runs;
        // onConfirm follows the dismissal.
        confirmed = true;
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * onCancel is fed by the dismiss listener, not by the cancel button. So it fires for any
     * dismissal the base class reports, except one caused by the confirm button.
     */
    private void onDialogDismissed(DialogInterface di) {
        if (confirmListener != null && !confirmed) {
            confirmListener.onCancel();
        }
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * Read only in onViewCreated, so calls after the view exists do not change the shown titles.
     */
    public void setTitles(String title,String title2){
        titleText=title;
        subtitleText=title2;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_tos_ok_premise;
    }

    @Override
    public float getWidthRatio() {
        return 0.75f;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmView = view.findViewById(R.id.tv_confirm);
        cancelView=view.findViewById(R.id.tv_cancel);
        titleOne = view.findViewById(R.id.title_one);
        titleTwo = view.findViewById(R.id.title_two);
        titleOne.setText(titleText);
        titleTwo.setText(subtitleText);
        // An empty confirm label keeps the layout's own button text.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        confirmView.setOnClickListener(clickView -> onConfirmClick(clickView));
        cancelView.setOnClickListener(clickView -> onCancelClick(clickView));
        // Every dismissal the base class reports goes through onDialogDismissed, including one
        // started by the cancel button.
        setDismissListener(di -> onDialogDismissed(di));
    }

    public void setConfirmOrCancelListener(ConfirmOrCancelListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * With no listener registered, both buttons just close the dialog and nothing is reported.
     */
    public interface ConfirmOrCancelListener {

        void onConfirm();

        void onCancel();
    }
}
