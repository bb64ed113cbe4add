/*
 * Same reflective lookup of IdProviderImpl as ReflectOaidProvider, except that the cached
 * identifier is an instance field, so each instance keeps its own value. ProviderFactory returns
 * this class for codes 3, 4 and 5.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class ReflectOaidProviderAlt implements OaidProvider {
    private String cachedOaid;
    private Class providerClass = null;

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public boolean init(Context context) {
        try {
            // providerClass is set only here; getOAID depends on init having succeeded first.
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public String getOAID(Context context) {
        if (TextUtils.isEmpty(cachedOaid)) {
            try {
                // A null providerClass or a failing constructor or method call throws here, which
                // clears the cache and returns null.
                Object provider = providerClass.newInstance();
                Method get = providerClass.getMethod("getOAID", new Class[]{Context.class});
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
