/*
 * Checks PushJumpUtil.jump against a Robolectric activity. JSON is parsed into a Jump with
 * fastjson and passed to jump, and the test then reads which activity the activity's shadow
 * recorded as started next.
 */
package com.lordalix.cn.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixrivex.common_data.notification.PushNotification;
import com.lordalix.cn.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tapped push notification: its jump of type 1 brings the app back through its launcher page;
 * other jump types open nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJumpUtilTest {

    /**
     * Wraps the given extras JSON in a notification object, so that fastjson fills
     * PushNotification and its n_extras; the nested jump is returned.
     */
    private static PushNotification.Extras.Jump jumpOf(String extras) {
        return JSON.parseObject("{\"n_title\":\"活动\",\"n_extras\":" + extras + "}", PushNotification.class)
                .getN_extras().getJump();
    }

    @Test
    public void aTappedNotificationOfType1ReopensTheAppAndOthersDoNothing() {
        SignedIn.user("推送");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        PushJumpUtil.jump(main, jumpOf("{\"jump\":{\"type\":3,\"url\":\"http://x\"}}"));
        // getNextStartedActivity also removes the intent it returns, so the next check sees only
        // what the type 1 jump starts.
        assertNull(shadowOf(main).getNextStartedActivity());

        PushJumpUtil.jump(main, jumpOf("{\"jump\":{\"type\":1}}"));
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        Intent launcher = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
        // Only the components are compared, so extras or flags that the relaunch intent adds don't
        // affect the result.
        assertEquals(launcher.getComponent(), relaunch.getComponent());
    }
}
