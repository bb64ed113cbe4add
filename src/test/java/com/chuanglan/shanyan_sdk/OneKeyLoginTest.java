package com.chuanglan.shanyan_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.chuanglan.shanyan_sdk.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * One-key login as the login screen drives it, with a SIM that reports no number, so the carrier
 * has none to hand out: init succeeds, and the pre-fetch and the auth page fail, so the app keeps
 * its own login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneKeyLoginTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setActiveModemCount(1);
        shadowOf(tm).setSimState(0, TelephonyManager.SIM_STATE_READY);
        AtomicInteger init = new AtomicInteger();
        OneKeyLoginManager.getInstance().init(app, "test-app", (code, result) -> init.set(code));
        await(() -> init.get() != 0);
        assertEquals(1022, init.get());
    }

    @Test
    public void prefetchWithoutACarrierNumberFails() {
        AtomicInteger prefetch = new AtomicInteger();
        OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> prefetch.set(code));
        await(() -> prefetch.get() != 0);
        assertEquals(1023, prefetch.get());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void authPageFailsAndASecondOpenWithinTheIntervalIsRefused() {
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        // the service's setting of how soon the auth page may open again (s); an earlier open in
        // this process does not count for the first one here
        SharedPrefsUtil.putLong2(app, "authPageFlag", 0L);
        OneKeyLoginManager.getInstance().openLoginAuth(false, (code, result) -> first.set(code), (code, result) -> { });
        await(() -> first.get() != 0);
        assertEquals(1023, first.get());
        SharedPrefsUtil.putLong2(app, "authPageFlag", 2L);
        OneKeyLoginManager.getInstance().openLoginAuth(false, (code, result) -> second.set(code), (code, result) -> { });
        await(() -> second.get() != 0);
        assertEquals(1031, second.get());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
