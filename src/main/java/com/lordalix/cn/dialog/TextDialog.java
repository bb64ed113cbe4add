/*
 * Shows a block of text in a dialog that closes when the text is tapped. setText also sets the
 * height ratio to 1.0, so it must be called before the dialog is shown for both the text and the
 * height to apply.
 */
package com.lordalix.cn.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.lordalix.cn.R;

public class TextDialog extends BaseDialogFragment {

    private CharSequence text;

    public void setText(CharSequence text) {
        setHeightRatio(1.0f);
        this.text = text;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_awj_watch_more_text;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView tvText = view.findViewById(R.id.tv);
        // With no text set, the view stays as in the layout and has no tap handler, so tapping the
        // text does not close the dialog.
        if (this.text != null) {
            tvText.setText(this.text);
            tvText.setOnClickListener(this::dismissOnClick);
        }
    }

    private void dismissOnClick(View widgets) {
        dismissAllowingStateLoss();
    }

}
