/*
 * App update prompt built on BaseDialogFragment. Callers set the content text, force flag and
 * listener before the view is created, because onViewCreated reads them only once to fill the text
 * and to hide the skip row for forced updates. Button clicks are forwarded to the listener with
 * this dialog. updateProgress then drives the progress bar and the update button while a download
 * runs.
 */
package com.ixrivex.common_data.dialog;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.ext_kt.ViewUtils;

import java.text.MessageFormat;

public class UpdateDialog  extends BaseDialogFragment {

    public interface OnSkipListener {
        void onSkip(DialogFragment dialog);
    }

    /**
     * Extends OnSkipListener so a single object handles both the update and skip buttons.
     */
    public interface OnUpdateListener extends OnSkipListener {
        void onUpdate(DialogFragment dialog);
    }

    private OnUpdateListener listener;

    private String content;

    private boolean forceUpdate;

    private LinearLayout skipLayout;
    private LinearLayout updateLayout;
    private TextView contentView;
    private TextView updateButton;
    private TextView skipButton;
    private ProgressBar progressBar;

    public void setListener( OnUpdateListener listener) {
        this.listener = listener;
    }

    public void setContent( String content) {
        this.content = content;
    }

    public void setForceUpdate(boolean gj) {
        forceUpdate = gj;
    }

    /**
     * Does nothing before the view exists. For example, 42 disables the button, shows the bar with
     * a percentage label and hides the skip row; 100 enables the button, hides the bar and shows
     * the install label. 0 also takes the install label but keeps the button disabled.
     */
    public void updateProgress(int schedule) {
        if (progressBar == null) return;

        progressBar.setProgress(schedule);
        updateButton.setEnabled(schedule == 100);
        ViewUtils.setVisible(progressBar, schedule != 100);

        if (schedule > 0 && schedule < 100) {
            updateButton.setText(MessageFormat.format("正在下载({0}%)", schedule));
            skipLayout.setVisibility(View.GONE);
        } else {
            updateButton.setAlpha(1);
            updateButton.setText("立即安装");
        }
    }

    private void onUpdateClick(View v) {
        if (listener != null) listener.onUpdate(this);
    }

    private void onSkipClick(View v) {
        if (listener != null) listener.onSkip(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_awj_update_dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        skipLayout = view.findViewById(R.id.update_skip_ll);
        updateLayout = view.findViewById(R.id.update_ll);
        updateButton = view.findViewById(R.id.update);
        skipButton = view.findViewById(R.id.skip);
        progressBar = view.findViewById(R.id.progress_bar);

        contentView = view.findViewById(R.id.up_content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // A forced update hides the whole skip row, leaving update as the only action.
        if (forceUpdate) skipLayout.setVisibility(View.GONE);
        contentView.setText(content);

        updateButton.setOnClickListener(v->onUpdateClick(v));
        skipButton.setOnClickListener(v->onSkipClick(v));
    }
}
