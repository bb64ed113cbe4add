/*
 * Checks that ReconnectPolicy lets three retries pass without pausing, pauses on the fourth
 * prepareRetry, and leaves the paused state on reset.
 */
package com.ixrivex.common_data.websocket.client.reconnect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReconnectPolicyTest {

    @Test
    public void aFourthQuickRetryPausesUntilReset() {
        ReconnectPolicy policy = new ReconnectPolicy();
        for (int i = 0; i < 3; i++) {
            policy.prepareRetry();
            assertFalse(policy.isPaused());
        }
        policy.prepareRetry();
        assertTrue(policy.isPaused());

        policy.reset();
        assertFalse(policy.isPaused());
    }
}
