package app.update;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.azhon.appupdate.OooO0OO.OooO0O0_2;
import com.azhon.appupdate.OooO0Oo.OooO0o_2;
import com.azhon.appupdate.config.OooO00o_2;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.UpdateDialog2;
import com.ixrivex.common_data.utils.Logger;

import java.io.File;

/**
 * Shows an update dialog, and starts the download only when the user confirms. Progress and
 * completion come back to that dialog through the listener set on config.
 */
public class ApkDownloadUtil {

    private static final String TAG = "ApkDownloadUtil";


    private final FragmentActivity activity;
    private final String apkUrl;
    private final String title;
    private final boolean forceUpdate;

    private final String appChannel = CommonManager.getInstance().getSecondary();
    private OooO0o_2 updater;
    private UpdateDialog2 dialog;
    private OooO00o_2 config;

    public ApkDownloadUtil(FragmentActivity activity, String apkUrl, String title,
                           boolean forceUpdate) {
        this.activity = activity;
        this.apkUrl = apkUrl;
        this.title = title;
        this.forceUpdate = forceUpdate;
        // On a null activity, empty URL or empty title, this only logs, and config stays null.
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
                        // The dialog is captured only on confirmation, so callbacks that find it
                        // null return without doing anything.
                        dialog = (UpdateDialog2) fragment;
                        updater = OooO0o_2.OooOOOo(activity);
                        updater.OooOo0o(appChannel).OooOoO0(title).OooOooo(
                                        CommonManager.getInstance()
                                                .getHeader())
                                .OooOoo0(config)
                                .OooO0Oo();
                    }

                    @Override
                    public void onClose(DialogFragment fragment) {
                        // The dialog is dismissed before the caller's close listener runs.
                        fragment.dismiss();
                        if (closeListener != null) {
                            closeListener.onClose(fragment);
                        }
                    }
                });
    }

    private void initUpdater() {
        if (config == null) {
            config = new OooO00o_2();
            config.OooOoO0(new OooO0O0_2() {
                @Override
                public void OooO00o(Exception e) {
                }

                @Override
                public void OooO0O0(File file) {
                    if (dialog == null) {
                        return;
                    }
                    // Completion may arrive after the activity saved its state, which is why the
                    // dismiss here allows state loss.
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void OooO0OO(int max, int progress) {
                    if (dialog == null) {
                        return;
                    }
                    // Float division avoids integer truncation to 0: progress 30 of max 120 gives
                    // 0.25 * 100 = 25.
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
