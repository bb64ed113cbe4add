/*
 * Shows an app update prompt whose text, force flag and listener are set before the view exists
 * and are read once in onViewCreated. The update and close buttons only forward to the listener,
 * which decides what happens to the dialog. Download progress is pushed in afterwards through
 * setProgress, which switches the button between a disabled percentage label and an enabled
 * install label.
 */
package com.ixrivex.common_data.dialog;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;
import com.ixrivex.common_data.ext_kt.ViewUtils;

import java.text.MessageFormat;

public class UpdateDialog2 extends BaseDialogFragment {

    private String content;
    /**
     * Read only in onViewCreated, so a change after the view is built does not bring the close
     * button back or hide it.
     */
    private boolean forceUpdate;
    private UpdateListener updateListener;

    private TextView contentView;
    private TextView versionView;
    private ImageView closeButton;
    private TextView appNameView;
    private TextView updateButton;
    private ProgressBar progressBar;

    private void onUpdateClick(View v) {
        // With no listener set, a click does nothing and the dialog does not dismiss itself.
        if (updateListener != null) {
            updateListener.onUpdate(this);
        }
    }

    private void onCloseClick(View v) {
        if (updateListener != null) {
            updateListener.onClose(this);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_update_dialog;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Before onViewCreated the views are null, so the call is ignored. For example, 45 shows the
     * bar at 45, disables the button at alpha 0.6 and labels it with 45%, while 100 hides the bar,
     * enables the button at full alpha and shows the install label.
     */
    public void setProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        updateButton.setEnabled(progress == 100);
        ViewUtils.setVisible(progressBar, progress != 100);
        if (progress > 0 && progress < 100) {
            updateButton.setAlpha(0.6F);
            updateButton.setText(MessageFormat.format("正在下载({0}%)", progress));
        } else {
            updateButton.setAlpha(1F);
            updateButton.setText("立即安装");
        }
    }

    /**
     * A failed download: the bar hides and the button, enabled again, offers another try.
     */
    public void setFailed() {
        // Reuses the 100 state to enable the button and hide the bar, then replaces the install
        // label with the retry text.
        setProgress(100);
        if (updateButton != null) {
            updateButton.setText("下载失败，点击重试");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateButton = view.findViewById(R.id.update);
        versionView = view.findViewById(R.id.tv_version);
        appNameView = view.findViewById(R.id.tv_app_name);
        closeButton = view.findViewById(R.id.iv_close);
        progressBar = view.findViewById(R.id.progress_bar);
        contentView = view.findViewById(R.id.up_content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        appNameView.setText(String.format("%s·新版本", CommonManager.getInstance().getAppName()));
        if (forceUpdate) {     //强制更新不能让用户手动取消
            closeButton.setVisibility(View.GONE);
        }

        // The version comes from the host's version name, not from a value passed through the
        // setters.
        versionView.setText(String.format("v%s", CommonManager.getHost().getVersionName()));
        contentView.setText(content);
        updateButton.setOnClickListener(this::onUpdateClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    public interface UpdateListener extends CloseListener {
        void onUpdate(DialogFragment fragment);
    }

    public interface CloseListener {
        void onClose(DialogFragment fragment);
    }
}
