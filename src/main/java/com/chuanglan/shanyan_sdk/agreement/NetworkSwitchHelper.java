/*
 * Checks whether the installed APK carries libShanYCore.so for one of the device's ABIs and, when
 * conditions allow, runs NetworkSwitchTool.switchNetwork while reporting progress to one
 * registered NetworkSwitchCallback. checkNetworkSwitch is the entry point. It gates on a stored
 * preference, the isNewUI flag, network and SIM state, and then the library check. Only after all
 * of these pass does it call onPrepare, followed by onSuccess or onFailure. The instance is a
 * lazily created process-wide singleton, so the callback set last is shared by every caller.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.utils.DeviceUtils2;
import com.chuanglan.shanyan_sdk.utils.Logger;
import com.chuanglan.shanyan_sdk.utils.NetworkSwitchTool;
import com.chuanglan.shanyan_sdk.utils.SharedPrefsUtil;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NetworkSwitchHelper extends NetworkSwitcher {
    /**
     * Single listener. When it is null, each notify helper silently drops the event, and a later
     * setCallback replaces any earlier one.
     */
    private NetworkSwitchCallback callback;
    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile NetworkSwitchHelper instance;

    private void notifyStart() {
        if (callback != null) {
            callback.onPrepare();
        }
    }

    private void notifyFailed(int version, String msg) {
        if (callback != null) {
            callback.onFailure(version, msg);
        }
    }

    /**
     * Returns the abstract NetworkSwitcher type. The first caller creates the instance inside the
     * class lock, and later calls skip the lock entirely.
     */
    public static NetworkSwitcher getInstance() {
        if (instance == null) {
            synchronized (NetworkSwitchHelper.class) {
                if (instance == null) {
                    instance = new NetworkSwitchHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void setCallback(NetworkSwitchCallback callback) {
        this.callback = callback;
    }

    private void notifyResult(int version, String persistence) {
        if (callback != null) {
            callback.onSuccess(version, persistence);
        }
    }

    /**
     * On API 21 and above this returns the full ABI list in preference order; older devices fall
     * back to the two legacy primary and secondary ABI fields.
     */
    private String[] getSupportedAbis() {
        final String[] supportedAbis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportedAbis = Build.SUPPORTED_ABIS;
        } else {
            //noinspection deprecation
            supportedAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        return supportedAbis;
    }

    /**
     * Opens the installed APK at sourceDir as a zip and returns true only if findSoEntry locates
     * the library. A missing ApplicationInfo or sourceDir, or any exception while opening or
     * reading, yields false.
     */
    public boolean isSoFileExist(Context context) {
        boolean flag = false;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null && applicationInfo.sourceDir != null) {
                ZipFile zipfile = new ZipFile(applicationInfo.sourceDir);
                ZipEntry soEntry = findSoEntry(zipfile);
                zipfile.close();
                if (soEntry != null) {
                    // 存在so文件
                    flag = true;
                } else {
                    Logger.logInfo("NetworkShanYanLogger", "not exist soFile");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo("NetworkShanYanLogger", "isExistSoFile Exception_e=", e);
        }
        return flag;
    }

    /**
     * Probes lib/<abi>/libShanYCore.so for each ABI in order and returns the first hit. For
     * example, with ABIs arm64-v8a then armeabi-v7a, the arm64-v8a path is tried first; null is
     * returned when none match.
     */
    private ZipEntry findSoEntry(ZipFile zipfile) {
        String[] cupABIArray = getSupportedAbis();
        if (cupABIArray != null && cupABIArray.length > 0) {
            for (String abi : cupABIArray) {
                ZipEntry zipEntry = zipfile.getEntry("lib/" + abi + "/libShanYCore.so");
                String cupABI = abi;
                Logger.logInfo("NetworkShanYanLogger", "getZipEntry cupABI=", cupABI);
                if (zipEntry != null) {
                    Logger.logInfo("NetworkShanYanLogger", "getZipEntry ExistSoFile ABI=", cupABI);
                    return zipEntry;
                }
            }
        }
        return null;
    }

    /**
     * If any gate fails (preference already true, isNewUI false, no network, SIM not ready, no
     * library), the method returns without calling the callback at all. isNewUI is a Boolean, so a
     * null value throws on unboxing and lands in the outer catch, which reports onFailure(0,
     * "check_failed").
     */
    @Override
    public void checkNetworkSwitch(Context context, Boolean isNewUI) {
        try {
            if (!SharedPrefsUtil.getBoolean2(context, "preResult", false)) {
                if (isNewUI && DeviceUtils2.isNetworkAvailable(context) && DeviceUtils2.isSimReady(context)) {
                    if (isSoFileExist(context)) {
                        // The wall-clock start of the switch is stored in the shared config before
                        // listeners hear onPrepare.
                        SdkConfig.networkCheckTime = System.currentTimeMillis();
                        notifyStart();
                        try {
                            NetworkSwitchTool.switchNetwork(context);
                            notifyResult(1, "check_success");
                        } catch (Throwable e) {
                            Logger.logVerbose("ExceptionShanYanTask",
                                    "switchNetworkTool Exception_e=", e);
                            notifyFailed(0, "check_failed");
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Logger.logVerbose("ExceptionShanYanTask", "check_failed Exception_e=", e);
            notifyFailed(0, "check_failed");
        }
    }

    /**
     * onPrepare fires only once a switch actually starts; the calls made here pass version 1 to
     * onSuccess and version 0 to onFailure.
     */
    public interface NetworkSwitchCallback {
        void onPrepare();
        void onSuccess(int version, String persistence);
        void onFailure(int version, String msg);
    }
}
