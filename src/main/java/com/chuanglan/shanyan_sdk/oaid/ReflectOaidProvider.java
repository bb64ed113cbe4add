/*
 * Reads the identifier by reflection from the platform class com.android.id.impl.IdProviderImpl.
 * init loads that class and has to succeed before getOAID, which creates an instance and invokes
 * its getOAID(Context) method. The first non-empty result is kept in a static field shared by
 * every instance.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class ReflectOaidProvider implements OaidProvider {
    private static String cachedOaid;
    private Class providerClass = null;

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public boolean init(Context context) {
        try {
            // Only a successful load sets providerClass; if init failed or never ran, getOAID
            // throws on the null class and returns null.
            this.providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public String getOAID(Context context) {
        if (TextUtils.isEmpty(cachedOaid)) {
            try {
                // Needs an accessible no-argument constructor, or it throws and the cache is
                // cleared.
                Object provider = this.providerClass.newInstance();
                Method get = this.providerClass.getMethod("getOAID", new Class[]{Context.class});
                // A null result is kept as null so that a later call asks again.
                Object result = get.invoke(provider, context);
                cachedOaid = result == null ? null : String.valueOf(result);
            } catch (Throwable e) {
                cachedOaid = null;
            }
        }
        return cachedOaid;
    }
}
