/*
 * Checks that the karaoke client switches audio loopback on and off for this app's package through
 * the capability service. Robolectric answers the bind intents with real service instances. Each
 * test begins by clearing the connection manager singleton through reflection. runUntil then polls
 * while the client's work crosses threads.
 */
package app.sellarel.karaoke;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.coloros.ocs.opencapabilityservice.capability.karaoke.KaraokeService;
import com.coloros.ocs.opencapabilityservice.service.ColorOcsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class KaraokeClientTest {
    /**
     * Both registered components live in this package, so a bind intent naming either class
     * resolves to the instance installed for it.
     */
    private static final String SERVICE_PACKAGE = "com.coloros.ocs.opencapabilityservice";

    /** Lets the client's background handler thread and the main looper run until done. */
    private static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        // The cap is 3000 rounds of 10 ms, about 30 s. Idling the main looper after each sleep
        // runs whatever the handler thread posted back to it.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Re-checked so that a condition that became true on the last round still counts as
        // success.
        return done.getAsBoolean();
    }

    private static <T extends android.app.Service> T install(ShadowApplication shadowApp, Class<T> cls, String className) {
        T service = Robolectric.setupService(cls);
        Intent intent = new Intent("com.coloros.opencapabilityservice");
        ComponentName component = new ComponentName(SERVICE_PACKAGE, className);
        intent.setComponent(component);
        // Robolectric hands service.onBind's binder to any bindService call made with an intent
        // equal to this one, action and component included.
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
        return service;
    }

    /**
     * The connection manager is a process-wide singleton on its own handler thread; Robolectric
     * ends that thread's looper after each test, so every test starts with a new manager.
     */
    @Before
    public void newConnectionManager() throws Exception {
        // Looked up by name, and the field is private, hence setAccessible.
        Field instance = Class.forName("com.coloros.ocs.base.common.color.ColorApiManager").getDeclaredField("instance");
        instance.setAccessible(true);
        // Null on a static field, so the next getInstance-style access builds a fresh manager.
        instance.set(null, null);
    }

    @Test
    public void loopbackIsSwitchedOnAndOffThroughTheCapabilityService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // Both services are registered under their own class names, but only the karaoke instance
        // is inspected below.
        install(shadowApp, ColorOcsService.class, ColorOcsService.class.getName());
        KaraokeService karaoke = install(shadowApp, KaraokeService.class, KaraokeService.class.getName());
        String pkg = app.getPackageName();

        KaraokeClient client = KaraokeClientProvider.getClient(app);
        client.requestAudioLoopback();
        assertTrue(runUntil(() -> karaoke.isLoopbackOn(pkg)));

        client.stopAudioLoopback();
        assertTrue(runUntil(() -> !karaoke.isLoopbackOn(pkg)));

        KaraokeClient.release();
        // Checked at once, without runUntil: loopback is already off from the stop above, and
        // release must not turn it back on.
        assertFalse(karaoke.isLoopbackOn(pkg));
    }
}
