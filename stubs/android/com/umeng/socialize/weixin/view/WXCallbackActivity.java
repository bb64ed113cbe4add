// Stand-in for the Umeng WeChat callback activity (vendor sign-in/share service, not served here):
// WeChat's answer has nowhere to go, so the activity closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
