// Stand-in for the one-key login auth page of the vendor SDK (sign-in service UI, not served):
// a plain page with the masked number of this device and a login button. Tapping the button
// starts the one-key login (SdkConfig.loginActive) and has the carrier stand-in hand out the
// line's token. It keeps the reference its callers close it through and gives the open-login
// turn back when it closes.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.core.ShanYanAuthManager;
import com.cmic.gen.sdk.auth.GenAuthnHelper;

import java.lang.ref.WeakReference;

public class ShanYanOneKeyActivity extends Activity {
    public static final String EXTRA_NUMBER = "number";
    public static WeakReference<ShanYanOneKeyActivity> activityReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityReference = new WeakReference<>(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView number = new TextView(this);
        number.setText(getIntent().getStringExtra(EXTRA_NUMBER));
        number.setTextSize(24);
        page.addView(number);
        Button login = new Button(this);
        login.setText("本机号码一键登录");
        login.setOnClickListener(v -> {
            v.setClickable(false);
            SdkConfig.loginActive = true;
            SdkConfig.loginStartTime = SystemClock.uptimeMillis();
            SdkConfig.loginAuthStart = SdkConfig.loginStartTime;
            GenAuthnHelper.getInstance(this).authorize();
        });
        page.addView(login);
        setContentView(page);
        ShanYanAuthManager.getInstance().setLoginButton(login);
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
        SdkConfig.loginActive = false;
        SdkConfig.authAllowed.set(true);
        if (SdkConfig.loginActivityListener != null) {
            SdkConfig.loginActivityListener.onActivityDestroyed(this);
        }
    }
}
