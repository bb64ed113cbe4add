/*
 * Contract for each identifier source: init checks that the source exists, isSupported prepares
 * access, getOAID reads the value.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;

public abstract interface OaidProvider {

    public abstract boolean isSupported(Context context);

    public abstract boolean init(Context context);

    public abstract String getOAID(Context context);
}
