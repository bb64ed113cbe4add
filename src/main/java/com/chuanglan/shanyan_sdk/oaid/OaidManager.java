/*
 * Chooses an identifier provider from the device manufacturer, then on a background thread asks it
 * for the identifier and writes the result to shared preferences. The calls run in a fixed order:
 * init must return true before isSupported is called, and getOAID runs only if isSupported
 * returned true. A null provider, a false answer or an exception at any step leaves the identifier
 * null, and that null is what gets written.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;
import android.os.Build;

import com.chuanglan.shanyan_sdk.utils.SharedPrefsUtil;

public class OaidManager {
    private OaidProvider provider;
    private static OaidManager instance;
    private Context appContext;
    private boolean supported = false;
    private boolean available = false;

    public OaidManager() {
        // Upper-casing matches the factory's names; an unlisted manufacturer gives a null
        // provider, which every later step skips.
        this.provider = ProviderFactory.createProvider(Build.MANUFACTURER.toUpperCase());
    }

    public static OaidManager getInstance() {
        if (instance == null) {
            instance = new OaidManager();
        }
        return instance;
    }

    private void initProvider(Context context) {
        if ((this.provider != null) && (context != null)) {
            // appContext is set only when both provider and context are non-null; otherwise
            // checkSupport sees null and returns false.
            this.appContext = context.getApplicationContext();
        }
        this.supported = checkSupport();
        if (this.supported) {
            // For an intent-based provider this call binds the service and blocks until it
            // connects.
            this.available = this.provider.isSupported(this.appContext);
        }
    }

    private String fetchOaid() {
        String oaid = null;
        try {
            if ((this.appContext != null) && (this.provider != null) && this.available) {
                oaid = this.provider.getOAID(this.appContext);
            }
        } catch (Throwable e) {
        }
        return oaid;
    }

    private boolean checkSupport() {
        try {
            return ((this.appContext != null) && (this.provider != null)) ? this.provider.init(this.appContext) : false;
        } catch (Throwable e) {
            return false;
        }
    }

    private String loadOaid(Context context) {
        initProvider(context);
        if (this.available) {
            return fetchOaid();
        }
        return null;
    }

    public void requestOaid(final Context context) {
        // A new thread keeps the blocking service bind and the provider queries off the caller's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String oaid = loadOaid(context);
                    SharedPrefsUtil.putString2(context, SharedPrefsUtil.deviceOaidKey, oaid);
                } catch (Exception e) {

                }
            }
        }).start();
    }
}
