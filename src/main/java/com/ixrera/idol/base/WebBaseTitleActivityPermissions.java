/*
 * Decides, for each of two permission groups, whether to call the activity's granted handler
 * immediately or to ask the system, and later maps the system's answer back to a handler. A
 * request method checks whether every permission in its group is already held. If they are, it
 * calls the granted method directly; if not, it asks the system with the group's request code. The
 * answer reaches the activity's onRequestPermissionsResult, which passes it to
 * handleRequestPermissionsResult. There the code selects the group and the grant results select
 * granted or denied.
 */
package com.ixrera.idol.base;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WebBaseTitleActivityPermissions {
    /**
     * Each request code ties a system answer back to its group; results with any other code are
     * ignored by the switch below.
     */
    private static final int RECORD_AUDIO_REQUEST_CODE = 5;
    private static final int PHONE_STORAGE_REQUEST_CODE = 6;
    private static final String[] RECORD_AUDIO_PERMISSIONS =
            new String[]{"android.permission.RECORD_AUDIO"};
    private static final String[] PHONE_STORAGE_PERMISSIONS =
            new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private WebBaseTitleActivityPermissions() {
    }

    static void requestRecordAudioPermission(@NonNull WebBaseTitleActivity target) {
        String[] perms = RECORD_AUDIO_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, perms)) {
            target.onRecordAudioGranted();
        } else {
            ActivityCompat.requestPermissions(target, perms, RECORD_AUDIO_REQUEST_CODE);
        }

    }

    static void requestPhoneStoragePermission(@NonNull WebBaseTitleActivity target) {
        String[] perms = PHONE_STORAGE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, perms)) {
            target.onPhoneStorageGranted();
        } else {
            ActivityCompat.requestPermissions(target, perms, PHONE_STORAGE_REQUEST_CODE);
        }

    }

    /**
     * A group counts as granted only when PermissionUtils accepts every result. For example,
     * refusing just READ_EXTERNAL_STORAGE out of the three storage permissions leads to
     * onPhoneStateDenied.
     */
    static void handleRequestPermissionsResult(@NonNull WebBaseTitleActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case RECORD_AUDIO_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onRecordAudioGranted();
                } else {
                    target.onRecordAudioDenied();
                }
                break;
            case PHONE_STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPhoneStorageGranted();
                } else {
                    target.onPhoneStateDenied();
                }
            default:
        }
    }
}
