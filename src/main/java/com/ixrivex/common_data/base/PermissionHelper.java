/*
 * Checks and requests the runtime permissions used by BaseActivity and routes the results back to
 * its hooks. Each request method calls the granted hook directly when every permission in its
 * group is already held. Otherwise it asks the system with a request code specific to that group.
 * When the activity receives the result, dispatchPermissionResult maps the code back to its group.
 * It calls the granted hook only if every entry in the results is granted, and the denied hook
 * otherwise.
 */
package com.ixrivex.common_data.base;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Package-private with a private constructor, so it is only static methods, called from
 * BaseActivity in the same package.
 */
final class PermissionHelper {

    private static final String[] RECORD_AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    /**
     * Request codes 0 to 4 must stay distinct, because dispatchPermissionResult tells the groups
     * apart by code alone.
     */
    private static final int REQUEST_RECORD_AUDIO = 0;

    /**
     * The storage and location groups each list two permissions, and a request counts as granted
     * only when both are.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final int REQUEST_STORAGE = 1;

    private static final String[] PHONE_STATE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    private static final int REQUEST_PHONE_STATE = 2;

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private static final int REQUEST_CAMERA = 3;

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private static final int REQUEST_LOCATION = 4;

    private PermissionHelper() {
    }

    /**
     * 申请录音权限，已授予时直接回调
     */
    static void requestRecordAudio(@NonNull BaseActivity target) {
        String[] permissions = RECORD_AUDIO_PERMISSIONS;
        // When the permission is already granted, the hook runs synchronously, before this method
        // returns.
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onRecordAudioGranted();
        } else {
            // The answer arrives later through the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, permissions, REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * 申请相机权限，已授予时直接回调
     */
    static void requestCamera(@NonNull BaseActivity target) {
        String[] permissions = CAMERA_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onCameraGranted();
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_CAMERA);
        }
    }

    /**
     * 申请存储权限，已授予时直接回调
     */
    static void requestStorage(@NonNull BaseActivity target) {
        String[] permissions = STORAGE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onStorageGranted();
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_STORAGE);
        }
    }

    /**
     * 申请读取手机状态权限，已授予时直接回调
     */
    static void requestPhoneState(@NonNull BaseActivity target) {
        String[] permissions = PHONE_STATE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onPhoneStateGranted();
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_PHONE_STATE);
        }
    }

    /**
     * Codes outside 0 to 4, such as those from other requests a subclass makes, are ignored.
     */
    static void dispatchPermissionResult(@NonNull BaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO:
                // verifyPermissions checks every result, so one denial among several sends the
                // denied hook.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onRecordAudioGranted();
                } else {
                    target.onRecordAudioDenied();
                }
                break;
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraGranted();
                } else {
                    target.onCameraDenied();
                }
                break;
            case REQUEST_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStorageGranted();
                } else {
                    target.onStorageDenied();
                }

                break;
            case REQUEST_PHONE_STATE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPhoneStateGranted();
                } else {
                    target.onPhoneStateDenied();
                }

                break;
            case REQUEST_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationGranted();
                } else {
                    target.onLocationDenied();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 申请定位权限，已授予时直接回调
     */
    static void requestLocation(@NonNull BaseActivity target) {
        String[] permissions = LOCATION_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onLocationGranted();
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_LOCATION);
        }
    }
}
