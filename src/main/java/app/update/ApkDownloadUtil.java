/*
 * Shows an app-update dialog and downloads an APK with DownloadManager, sending progress and
 * results back to that dialog. The constructor checks its arguments and builds one
 * UpdateConfiguration whose listener forwards download events. startUpdate or startUpdateWith
 * shows the dialog. Its update button saves the dialog in a field and starts the download with
 * that configuration. Events that arrive while the field is still null are dropped.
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
import com.ixrivex.common_data.dialog.UpdateDialog2;
import com.ixrivex.common_data.utils.Logger;

import java.io.File;

public class ApkDownloadUtil {

    private static final String TAG = "ApkDownloadUtil";


    private final FragmentActivity activity;
    private final String apkUrl;
    private final String title;
    private final boolean forceUpdate;

    /**
     * Read from CommonManager once, when the object is built, and used as the downloaded file's
     * name.
     */
    private final String appChannel = CommonManager.getInstance().getApkName();
    private DownloadManager updater;
    /**
     * Null until the update button is pressed; every download callback checks it first.
     */
    private UpdateDialog2 dialog;
    private UpdateConfiguration config;

    public ApkDownloadUtil(FragmentActivity activity, String apkUrl, String title,
                           boolean forceUpdate) {
        this.activity = activity;
        this.apkUrl = apkUrl;
        this.title = title;
        this.forceUpdate = forceUpdate;
        // If the activity, URL or title is missing, initUpdater is skipped, so config stays null.
        if (activity == null || TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(title)) {
            Logger.logDebugTag(TAG, "ApkDownloadUtil: 传入参数错误");
            return;
        }
        initUpdater();
    }

    private void showDownloadDialog(UpdateDialog2.CloseListener closeListener) {
        DialogManager.showCustomUpdateDialog(activity.getSupportFragmentManager(), apkUrl,
                forceUpdate, new UpdateDialog2.UpdateListener() {
                    @Override
                    public void onUpdate(DialogFragment fragment) {
                        // The fragment passed to this listener is cast to UpdateDialog2 and kept,
                        // so the download callbacks can update it.
                        dialog = (UpdateDialog2) fragment;
                        updater = DownloadManager.getInstance(activity);
                        updater.setApkName(appChannel).setApkUrl(title).setSmallIcon(
                                        CommonManager.getInstance()
                                                .getIconRes())
                                .setConfiguration(config)
                                .download();
                    }

                    @Override
                    public void onClose(DialogFragment fragment) {
                        // The dialog is dismissed before the optional close listener runs, so that
                        // listener sees a fragment that is already closing.
                        fragment.dismiss();
                        if (closeListener != null) {
                            closeListener.onClose(fragment);
                        }
                    }
                });
    }

    private void initUpdater() {
        // The configuration and its listener are built only once for each instance.
        if (config == null) {
            config = new UpdateConfiguration();
            config.setOnDownloadListener(new OnDownloadListener() {
                @Override
                public void error(Exception e) {
                    Logger.logDebugTag(TAG, "download error: " + e);
                    if (dialog == null) {
                        return;
                    }
                    // The update button is enabled again and says the download failed, so it can
                    // be started again.
                    dialog.setFailed();
                }

                @Override
                public void done(File file) {
                    if (dialog == null) {
                        return;
                    }
                    // Allows the dismiss even after the activity has saved its state, when a plain
                    // dismiss would throw IllegalStateException.
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void downloading(int max, int progress) {
                    if (dialog == null) {
                        return;
                    }
                    // Float division turns the byte counts into a whole percentage, truncated: 500
                    // of 2000 gives 25. A max of 0 makes the division infinite or NaN, which the
                    // int cast turns into Integer.MAX_VALUE or 0.
                    dialog.setProgress((int) (progress * 1.0f / (max * 1.0f) * 100));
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
