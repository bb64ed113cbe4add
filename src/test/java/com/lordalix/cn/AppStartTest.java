/*
 * Checks the app's start under Robolectric against the backend server. The first test runs
 * App.onCreate directly once the treaty is agreed, then checks the app type, the host's API base
 * URL and lifecycle helper, and that the host reports a session saved after the start. The second
 * test stores a signed-in user, opens WelcomeActivity, dismisses the update dialog, and expects
 * the next started activity to be MainActivity.
 */
package com.lordalix.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.WelcomeActivity;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.nav.RuntimeConfig;
import com.lordalix.cn.user.DbHelper;
import com.sysavia.common_lib.CommonManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The start: once the privacy treaty is agreed, App's onCreate sets up the channel, the stored
 * session and the host the libraries ask, with the backend stand-in as its server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() {
        // Obtains the shared backend once before the tests; the first test expects the host's API
        // base URL to equal this server's baseUrl.
        BackendServer.shared();
    }

    @Test
    public void withTheTreatyAgreedTheStartSetsUpHostAndSession() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Agreed before onCreate, so the start takes its full path and sets baseInitialized.
        AppUtils.getInstance().setAgreeTreaty();
        app.onCreate();

        assertTrue(App.baseInitialized);
        assertEquals("common", RuntimeConfig.appType);
        CommonManager.CommonHost host = CommonManager.getHost();
        assertEquals(BackendServer.shared().baseUrl(), host.getApiBaseUrl());
        assertSame(LifeCycleHelper.getInstance2(), host.getLifeCycleHelper());

        // Clears stored data so the login saved next is the only session.
        DbHelper.clearAllData(true);
        LoginModel login = new LoginModel();
        login.setUserId("7");
        login.setAccess_token("bearer t");
        DbHelper.saveObjectSilently(login);
        // The session is saved after onCreate, yet the host returns it, so the host reads the
        // stored session on each call.
        assertEquals("7", host.getUserId());
        assertEquals("bearer t", host.getAccessToken());
    }

    @Test
    public void aStoredSessionTakesTheNextStartPastTheLogin() {
        AppUtils.getInstance().setAgreeTreaty();
        // Signs a user in and stores the session that should let WelcomeActivity skip the login.
        SignedIn.user("回来了");

        FragmentActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // past the offer of the server's newer version ("later") and the splash's 3 s
        assertTrue(Frames.until(() -> welcome.getSupportFragmentManager().findFragmentByTag("custom_must_update") != null));
        Frames.tap(SignedIn.dialog(welcome, "custom_must_update").findViewById(com.sysavia.common_lib.R.id.iv_close));
        // Runs the main looper until an activity start is recorded, since the splash delays it.
        assertTrue(Frames.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
