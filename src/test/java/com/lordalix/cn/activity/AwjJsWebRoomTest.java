package com.lordalix.cn.activity;

import static com.lordalix.cn.activity.AwjJsWebActivityTest.bridge;
import static com.lordalix.cn.activity.AwjJsWebActivityTest.pageCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.assets.BuyOrExchangeDiamondActivity;
import com.lordalix.cn.nav.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.Backend;
import backend.BackendServer;

/**
 * An H5 page calling the app through the JS bridge to send the user to the recharge page and into
 * a room. A class of its own: the app enters one room per process here (its room service and its
 * one-second entry throttle are process-wide).
 */
@RunWith(RobolectricTestRunner.class)
public class AwjJsWebRoomTest {

    @Test
    public void thePageOpensTheRechargePageAndEntersARoom() {
        Backend backend = BackendServer.shared().backend();
        SignedIn.user("网页");
        SignedIn.trackThisApp();
        String owner = backend.addUser("1376" + String.format("%07d", System.nanoTime() % 10000000), "secret", "房主")
                .getString("userId");
        String room = backend.home.openRoom(owner, "派对", 1);

        RouterManager.openWebLink(RuntimeEnvironment.getApplication(), BackendServer.shared().baseUrl() + "h5/activity", "活动", true);
        FragmentActivity web = (FragmentActivity) SignedIn.next();
        // The room opens from the top activity, which the app reads from the device's task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = web.getComponentName();
        shadowOf((ActivityManager) web.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        BridgeWebView page = bridge(web.getWindow().getDecorView());
        pageCalls(page, "H5_Init", "1");

        pageCalls(page, "H5_gotoRechargePage", "");
        assertEquals(BuyOrExchangeDiamondActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        pageCalls(page, "H5_GoToRoom", room);
        assertTrue(SignedIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent entered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), entered.getComponent().getClassName());
        assertEquals(room, entered.getStringExtra("attr_room_id"));
    }
}
