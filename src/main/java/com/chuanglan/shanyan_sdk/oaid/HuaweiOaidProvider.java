package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;

/**
 * Huawei and Honor: the open-device-id service of HMS Core, asked with no arguments.
 */
public class HuaweiOaidProvider extends IntentOaidProvider {

    public HuaweiOaidProvider() {
        super("com.huawei.hwid", null, "com.uodis.opendevice.OPENIDS_SERVICE",
                "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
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
