/*
 * Abstract contract for running a network-switch check and registering the callback that receives
 * its outcome.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;

public abstract class NetworkSwitcher {

    public NetworkSwitcher() {

    }

    public abstract void checkNetworkSwitch(Context context, Boolean isAuthPageUI);

    public abstract void setCallback(NetworkSwitchHelper.NetworkSwitchCallback callback);
}
