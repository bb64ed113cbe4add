/*
 * Shows an update prompt and downloads an APK with DownloadManager, showing the download progress
 * in an UpdateDialog. The constructor checks its arguments and builds one UpdateConfiguration
 * whose listener forwards download events. startUpdate or startUpdateWith opens the dialog. Its
 * update action saves the dialog as progressFragment and starts the download. Events before that
 * are ignored, and a download error or a finished download both close the dialog.
 */
package app.update;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.UpdateDialog;
import com.ixrivex.common_data.dialog.UpdateDialog2;
import com.ixrivex.common_data.utils.Logger;

import java.io.File;

public class ApkDownloadUtilCompat {

    private static final String TAG = "ApkDownloadUtil";


    private final FragmentActivity activity;
    private final String apkUrl;
    private final String title;
    private final boolean forceUpdate;

    /**
     * Read once from CommonManager when the object is built and passed to setApkName.
     */
    private final String appChannel = CommonManager.getInstance().getApkName();
    private DownloadManager updater;
    /**
     * Set only in onUpdate; before that every download callback returns at once.
     */
    private UpdateDialog progressFragment;
    private UpdateConfiguration config;

    public ApkDownloadUtilCompat(FragmentActivity activity, String apkUrl, String title,
                                 boolean forceUpdate) {
        this.activity = activity;
        this.apkUrl = apkUrl;
        this.title = title;
        this.forceUpdate = forceUpdate;
        // Missing arguments only log and skip initUpdater, which leaves config null.
        if (activity == null || TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(title)) {
            Logger.logDebugTag(TAG, "ApkDownloadUtil: 传入参数错误");
            return;
        }
        initUpdater();
    }

    private void showDownloadDialog(UpdateDialog2.CloseListener closeListener) {
        DialogManager.showForceUpdateDialog(activity.getSupportFragmentManager(), apkUrl,
                forceUpdate, new UpdateDialog.OnUpdateListener() {
                    @Override
                    public void onUpdate(DialogFragment fragment) {
                        // The dialog shown by showForceUpdateDialog reaches this callback and is
                        // cast to UpdateDialog, so its progress can be updated.
                        progressFragment = (UpdateDialog) fragment;
                        updater = DownloadManager.getInstance(activity);
                        updater.setApkName(appChannel).setApkUrl(title).setSmallIcon(
                                        CommonManager.getInstance()
                                                .getIconRes())
                                .setConfiguration(config)
                                .download();
                    }

                    @Override
                    public void onSkip(DialogFragment fragment) {
                        // Skipping closes the dialog first, then tells the optional listener,
                        // which is given the same fragment.
                        fragment.dismiss();
                        if (closeListener != null) {
                            closeListener.onClose(fragment);
                        }
                    }
                });
    }

    private void initUpdater() {
        // The guard keeps a single configuration and listener for each instance.
        if (config == null) {
            config = new UpdateConfiguration();
            config.setOnDownloadListener(new OnDownloadListener() {
                @Override
                public void error(Exception e) {
                    Logger.logDebugTag(TAG, "download error: " + e);
                    if (progressFragment == null) {
                        return;
                    }
                    // On an error the dialog is dismissed, not kept open; the exception is only
                    // logged.
                    progressFragment.dismissAllowingStateLoss();
                }

                @Override
                public void done(File file) {
                    if (progressFragment == null) {
                        return;
                    }
                    // dismissAllowingStateLoss does not throw if the callback arrives after the
                    // activity has saved its state.
                    progressFragment.dismissAllowingStateLoss();
                }

                @Override
                public void downloading(int max, int progress) {
                    if (progressFragment == null) {
                        return;
                    }
                    // Percentage by float division, truncated to int: progress 750 of max 1000
                    // gives 75.
                    progressFragment.updateProgress((int) (progress * 1.0f / (max * 1.0f) * 100));
                }

                @Override
                public void cancel() {
                }

                @Override
                public void start() {
                }
            });
        }
    }

    public void startUpdate() {
        showDownloadDialog(null);
    }

    public void startUpdateWith(UpdateDialog2.CloseListener closeListener) {
        showDownloadDialog(closeListener);
    }
}
