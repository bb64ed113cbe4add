/*
 * Receives broadcasts but does nothing with them, since onReceive has an empty body.
 */
package com.ixrivex.common_data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
