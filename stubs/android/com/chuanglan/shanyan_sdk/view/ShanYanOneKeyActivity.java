// Stand-in for the one-key login auth page of the vendor SDK (sign-in service UI, not served).
// The carrier stand-ins never hand out a number, so nothing opens this page; it keeps the
// reference its callers close it through and gives the open-login turn back when it closes.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;

import com.chuanglan.shanyan_sdk.SdkConfig;

import java.lang.ref.WeakReference;

public class ShanYanOneKeyActivity extends Activity {
    public static WeakReference<ShanYanOneKeyActivity> activityReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityReference = new WeakReference<>(this);
        if (SdkConfig.loginActivityListener != null) {
            SdkConfig.loginActivityListener.onActivityCreated(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityReference != null && activityReference.get() == this) {
            activityReference = null;
        }
        SdkConfig.authAllowed.set(true);
        if (SdkConfig.loginActivityListener != null) {
            SdkConfig.loginActivityListener.onActivityDestroyed(this);
        }
    }
}
