/*
 * Checks that the project's EventBus wrapper ignores a second registration of the same subscriber.
 * The test class subscribes to String events, registers itself twice, posts one string and expects
 * it to arrive exactly once.
 */
package com.ixrivex.common_data.ext_kt;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    private final List<String> received = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        received.add(event);
    }

    @Test
    public void registeringTwiceStillDeliversOnce() {
        EventBus.register(this);
        // Registering again must be tolerated, not thrown on, and must not add a second
        // subscription.
        EventBus.register(this);
        EventBus.post("mic_up");
        // Unregistering on the library's default bus drops this test object before the assertions
        // run.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        assertEquals(1, received.size());
        assertEquals("mic_up", received.get(0));
    }
}
