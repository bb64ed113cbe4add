// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud; a native vendor SDK, not public): a device
// fingerprint service, not rebuilt here. create() gives the install an id of its own (a random UUID kept in the app's
// preferences), which getDeviceId returns and the registered callback receives; before create() the id is "".
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SmAntiFraud {

    public interface IServerSmidCallback {
        void onSuccess(String serverId);

        void onError(int code);
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }

    private static volatile String deviceId = "";
    private static IServerSmidCallback serverIdCallback;

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    public static synchronized boolean create(Context context, SmOption option) {
        SharedPreferences preferences = context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_id", id).apply();
        }
        deviceId = id;
        if (serverIdCallback != null) {
            serverIdCallback.onSuccess(id);
        }
        return true;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
