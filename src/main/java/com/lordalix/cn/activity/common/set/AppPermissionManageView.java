/*
 * Shows whether the app holds its storage, phone state, location, microphone and camera
 * permissions and whether it is exempt from battery optimization, and lets the user open settings
 * to change them. The statuses are read from PackageManager and PowerManager each time the page
 * resumes, and again one second after onExtra fires. The five permission rows all open the app
 * settings page. The battery row has its own listener, which asks for the exemption when it is
 * missing and otherwise opens app settings.
 */
package com.lordalix.cn.activity.common.set;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.PageLifecycle;
import com.ixrivex.common_data.callback.ActivityResultListener;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.item.ItemView;
import com.lordalix.cn.R;

/**
 * description: 应用权限管理页面
 */

public class AppPermissionManageView extends BaseView implements PageLifecycle.ResumeListener, PageLifecycle.ExtraCallback, ActivityResultListener {

    @BindView(R.id.item_permission_phone_state)
    ItemView phoneStateView;
    @BindView(R.id.item_permission_record)
    ItemView recordView;
    @BindView(R.id.item_permission_location)
    ItemView locationView;
    @BindView(R.id.item_permission_camera)
    ItemView cameraView;
    @BindView(R.id.item_permission_battery)
    ItemView batteryView;
    @BindView(R.id.item_permission_storage)
    ItemView storageView;

    public AppPermissionManageView(@NonNull Context context) {
        super(context);

        // A non-Activity context shows a load-failure toast and asks to finish, and the listener
        // setup below still runs.
        if (!(context instanceof Activity)) {
            showCenterToast("页面加载失败");
            finishActivity();
        }
        // batteryView must already be bound here, since its listener is attached in the
        // constructor.
        setupClickListeners();
    }

    /**
     * Asks the system to exempt this package from battery optimization, using a URI such as
     * "package:com.lordalix.cn".
     */
    private void requestIgnoreBattery() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);

        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        startActivityFromView(intent);
    }

    private void setupClickListeners() {
        batteryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the app is already exempt there is nothing to request, so the row opens app
                // settings instead.
                if (isIgnoringBattery()) {
                    AppUtils.openAppSettings(getActivity());
                } else {
                    try {
                        requestIgnoreBattery();
                    } catch (Exception e) {
                        Logger.logWarn("BaseView", "batteryView onClick: ", e);
                        AppUtils.openAppSettings(getActivity());
                    }
                }
            }
        });
    }

    private void refreshPermissionStatus(@NonNull Context context) {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        // Storage counts as on only when both write and read external storage are granted.
        boolean storage = packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName) == PackageManager.PERMISSION_GRANTED &&
            packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, packageName) == PackageManager.PERMISSION_GRANTED;
        boolean phoneState = packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, packageName) == PackageManager.PERMISSION_GRANTED;
        // audio holds the two location checks and location holds the microphone check. Each still
        // feeds the matching row: locationView shows the location pair and recordView shows
        // RECORD_AUDIO.
        boolean audio = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, packageName) == PackageManager.PERMISSION_GRANTED
            && packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, packageName) == PackageManager.PERMISSION_GRANTED;
        boolean location = packageManager.checkPermission(Manifest.permission.RECORD_AUDIO, packageName) == PackageManager.PERMISSION_GRANTED;
        boolean camera = packageManager.checkPermission(Manifest.permission.CAMERA, packageName) == PackageManager.PERMISSION_GRANTED;
        boolean battery = isIgnoringBattery();

        storageView.setHint(storage ? "已开启" : "已关闭");
        phoneStateView.setHint(phoneState ? "已开启" : "已关闭");
        locationView.setHint(audio ? "已开启" : "已关闭");
        recordView.setHint(location ? "已开启" : "已关闭");
        cameraView.setHint(camera ? "已开启" : "已关闭");
        // The battery row uses its own wording, added or not added, instead of on/off.
        batteryView.setHint(battery ? "已加入" : "未加入");
    }

    @Override
    public void onExtra() {

        Logger.logFile("BaseView", "onRestart: ");

        // The refresh runs 1000 ms later through onResume, which re-reads every status.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onResume();
            }
        }, 1000);
    }

    public boolean isIgnoringBattery() {
        PowerManager powerManager = (PowerManager) AppBase.getContext().getSystemService(Context.POWER_SERVICE);
        boolean hasIgnored;
        // Below Android 6.0 (API 23) the result is false, so the row shows as not added and a tap
        // goes to the exemption request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasIgnored = powerManager.isIgnoringBatteryOptimizations(getContext().getPackageName());
        } else {
            hasIgnored = false;
        }
        return hasIgnored;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_app_permission_manage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only logs. Refreshing after a return from settings comes from onResume and onExtra.
        Logger.logFile("BaseView", "onActivityResult: ");

    }

    @Override
    public void onResume() {
        refreshPermissionStatus(getContext());
    }

    /**
     * All five permission rows open the same app settings page; the battery row is handled in
     * setupClickListeners.
     */
    @OnClick({R.id.item_permission_phone_state, R.id.item_permission_record, R.id.item_permission_location, R.id.item_permission_camera, R.id.item_permission_storage})
    public void onViewClicked() {
        AppUtils.openAppSettings(getActivity());
    }
}
