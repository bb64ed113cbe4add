package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;

/**
 * OaidManager calls init first, then isSupported, then getOAID.
 */
public abstract interface OaidProvider {

    public abstract boolean isSupported(Context paramContext);

    public abstract boolean init(Context paramContext);

    public abstract String getOAID(Context paramContext);
}
