/*
 * Configures the intent-based OAID lookup for Samsung's device-id service: a package, an explicit
 * service class, no action and the binder interface name, with the three argument getters
 * returning null.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;

/**
 * Samsung: the device-id service, asked with no arguments.
 */
public class SamsungOaidProvider extends IntentOaidProvider {

    public SamsungOaidProvider() {
        super("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService", null,
                "com.samsung.android.deviceidservice.IDeviceIdService");
    }

    @Override
    public String getAppPackage(Context context) {
        return null;
    }

    @Override
    public String getSignatureHash(Context context) {
        return null;
    }

    @Override
    public String getIdKey() {
        return null;
    }
}
