/*
 * Shows dialogs one at a time through a process-wide queue whose head is the dialog currently on
 * screen. addDialog enqueues a dialog and shows it only when it is the sole entry. Each dialog's
 * dismiss listener calls removeDialog, which drops the dialog and shows the new head. Purges
 * remove entries whose owner activity is missing, finishing or destroyed, and they dismiss dialogs
 * owned by live activities implementing OptionalMarker. getInstance must run before any instance
 * method, because it also creates the shared queue.
 */
package com.ixrivex.common_data.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.ixrivex.common_data.contracts.OptionalMarker;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DialogManager {

    private static final String TAG = "DialogManager";
    private static DialogManager instance;
    /**
     * Static so the static purge helpers can reach it; it stays null until the first getInstance
     * call.
     */
    private static ConcurrentLinkedQueue<Dialog> dialogQueue;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        if (dialogQueue == null) {
            dialogQueue = new ConcurrentLinkedQueue<>();
        }
        return instance;
    }

    private void onDialogDismissed(Dialog dialog, DialogInterface currentDialog) {
        removeDialog(dialog);
        Logger.log(this, "\u5f39\u6846\u6d88\u5931");
    }

    public static void dismissDialogsForActivity(Activity activity) {
        removeIllegalDialogsFor(activity);
    }

    public static void removeIllegalDialogs() {
        removeIllegalDialogsFor(null);
    }

    /**
     * With a null activity, only entries with a missing, finishing or destroyed owner are dropped;
     * with an activity, that activity's dialogs are also removed and dismissed. The
     * ConcurrentLinkedQueue iterator allows remove while iterating.
     */
    private static void removeIllegalDialogsFor(Activity activity) {
        try {
            if (dialogQueue == null || dialogQueue.isEmpty()) {
                Logger.logFile(TAG, "removeIllegalDialogs: dialogs == null ");
                return;
            }
            Iterator<Dialog> iterator = dialogQueue.iterator();
            while (iterator.hasNext()) {
                Dialog dialog = iterator.next();
                if (dialog == null) {
                    iterator.remove();
                    continue;
                }
                Activity ownerActivity = dialog.getOwnerActivity();
                // This runs before the removal check, so a dialog owned by a live OptionalMarker
                // activity is dismissed even when it stays in the queue.
                if (ownerActivity instanceof OptionalMarker && !ownerActivity.isDestroyed()) {
                    dialog.dismiss();
                }
                if (ownerActivity == activity || ownerActivity == null || ownerActivity.isDestroyed() || ownerActivity.isFinishing()) {
                    iterator.remove();
                    // Only dialogs of the named activity are dismissed here; other stale entries
                    // are simply dropped from the queue.
                    if (activity != null && ownerActivity == activity) {
                        dialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logWithException(TAG, "removeIllegalDialogs: ", e);
        }
    }

    public void addDialog(Dialog dialog) {
        if (dialog == null) return;
        dialogQueue.add(dialog);
        // The purge drops a dialog whose getOwnerActivity() is null, this one included, before the
        // size check below.
        removeIllegalDialogs();
        // Only a sole entry is shown right away; any other waits until removeDialog makes it the
        // head. If show throws, the dialog is taken back out of the queue.
        if (dialogQueue.size() == 1 && !AppUtils.isContextInvalid(dialog.getContext())) {
            Logger.log(this, "\u5355\u5f39\u6846\u663e\u793a");
            try {
                dialog.show();
            } catch (RuntimeException e) {
                dialogQueue.remove(dialog);
                e.printStackTrace();
            }
        }
        // The listener is set after the show attempt, and dismissing through it routes back to
        // removeDialog, which advances the queue.
        dialog.setOnDismissListener(( currentDialog) -> onDialogDismissed(dialog, currentDialog));
    }

    public void removeDialog(Dialog dialog) {
        // Returns early for a dialog that is not queued, so a second call for the same dialog,
        // such as from its dismiss listener after a direct removal, does nothing.
        if (!dialogQueue.contains(dialog)) return;
        try {
            Activity ownerActivity = dialog.getOwnerActivity();
            if (ownerActivity instanceof OptionalMarker && !ownerActivity.isDestroyed()) {
                dialog.dismiss();
            }
            dialogQueue.remove(dialog);
            removeIllegalDialogs();
            if (!dialogQueue.isEmpty()) {
                // peek keeps the next dialog in the queue while it is shown.
                Dialog nextDialog = dialogQueue.peek();
                if (nextDialog != null) {
                    if (!AppUtils.isContextInvalid(nextDialog.getContext())) {
                        nextDialog.show();
                    }
                }
                Logger.log(this, "\u79fb\u51fa\u540e\u5f39\u6846\u663e\u793a");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
