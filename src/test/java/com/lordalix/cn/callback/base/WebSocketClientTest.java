/*
 * Signs a user in, opens the IM socket with ImHelper.autoLogin and waits until the server lists
 * the user as online. The server then pushes the EXIT_99 exit event, and the test waits for both
 * the local logout and the server marking the user offline.
 */
package com.lordalix.cn.callback.base;

import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertTrue;

import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.user.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The IM socket of a signed-in user, opened with the stored token, and the events it routes. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketClientTest {

    @Test
    public void theForcedLogoutPushedOverTheSocketEndsTheSession() {
        BackendServer server = BackendServer.shared();
        AppUtils.getInstance().setAgreeTreaty();
        String userId = SignedIn.user("被踢");

        ImHelper.autoLogin();
        assertTrue(waitFor(() -> server.backend().isOnline(userId)));

        // The event carries no payload; its type alone has to end the session.
        server.backend().push(userId, WebSocketConstants.ExitEventTypes.EXIT_99, null);
        assertTrue(waitFor(() -> !DbHelper.isLogin()));
        assertTrue(waitFor(() -> !server.backend().isOnline(userId)));
    }
}
