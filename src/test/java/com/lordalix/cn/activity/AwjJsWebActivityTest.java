package com.lordalix.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.nav.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * An H5 page (AwjJsWebActivity) calling the app through the JS bridge: once the page has started
 * the bridge (H5_Init), its call opens a user's home page.
 */
@RunWith(RobolectricTestRunner.class)
public class AwjJsWebActivityTest {

    private static BridgeWebView bridge(View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BridgeWebView found = bridge(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the page's bridge script does to call a native handler: a yy:// queue URL. */
    private static void pageCalls(BridgeWebView web, String handler, String data) {
        com.alibaba.fastjson.JSONObject message = new com.alibaba.fastjson.JSONObject();
        message.put("handlerName", handler);
        message.put("data", data);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "yy://return/_fetchQueue/[" + message.toJSONString() + "]");
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageOpensAHomePageThroughTheBridge() {
        SignedIn.user("网页");
        String other = BackendServer.shared().backend().addUser("13900003333", "pw", "主播").getString("userId");
        RouterManager.openWebLink(RuntimeEnvironment.getApplication(), BackendServer.shared().baseUrl() + "h5/activity", "活动", true);
        FragmentActivity web = (FragmentActivity) SignedIn.next();
        assertEquals(AwjJsWebActivity.class, web.getClass());
        BridgeWebView page = bridge(web.getWindow().getDecorView());
        pageCalls(page, "H5_Init", "1");

        pageCalls(page, "H5_gotoPersonHome", other);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Integer.parseInt(other), home.getIntExtra("user_id", 0));
    }
}
