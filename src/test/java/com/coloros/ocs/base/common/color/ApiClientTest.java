/*
 * Checks that when the capability service cannot be bound, an ApiClient reports
 * SERVICE_BIND_FAILED. The code reaches the connect listener, and later calls fail with it too.
 * TestApi builds a minimal authenticated TestClient and exposes call(), a listener registration
 * that maps success to a null result and failure to an ApiException. Before each test the
 * connection manager singleton and its static connection maps are cleared by reflection. runUntil
 * polls while the binding result crosses from the handler thread to the main looper.
 */
package com.coloros.ocs.base.common.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import app.feature.ModuleInfo;
import app.task.Task;

import com.coloros.ocs.base.common.ApiException;
import com.coloros.ocs.base.common.constant.ResultCodes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    static class TestClient extends AbstractClient<IBinder> {
        TestClient(Context context, Looper looper) {
            super(context, looper);
        }

        @Override
        public String getClientName() {
            return "TEST_CLIENT";
        }

        @Override
        public boolean requiresAuthentication() {
            return true;
        }
    }

    /**
     * The static API couples a builder that returns TestClient with a fresh ApiKey; TestApi passes
     * it to ApiClient with an empty-list ModuleInfo for this package.
     */
    static class TestApi extends ApiClient<ClientApi.ApiOptions.NoOptions, TestApi> {
        static final ClientApi<ClientApi.ApiOptions.NoOptions> API = new ClientApi<>("Test.API",
                new ClientApi.ClientBuilder<TestClient, ClientApi.ApiOptions.NoOptions>() {
                    @Override
                    public TestClient buildClient(Context context, Looper looper, ModuleInfo moduleInfo, ClientApi.ApiOptions.NoOptions options) {
                        return new TestClient(context, looper);
                    }
                }, new ClientApi.ApiKey<TestClient>());

        TestApi(Context context) {
            super(context, API, null, new ModuleInfo(context.getPackageName(), 1, new ArrayList<>()));
        }

        /**
         * Success completes the task with null, and a failure code becomes an ApiException
         * carrying that code.
         */
        Task<Void> call() {
            return doRegisterListener(Looper.getMainLooper(), result -> result.setResult(null),
                    (result, code, message) -> result.setException(new ApiException(code)));
        }

        @Override
        public int getApiVersion() {
            return 1;
        }

        @Override
        public boolean isFeatureSupported(String featureName) {
            return true;
        }

        @Override
        protected void onConnectionLost() {
        }
    }

    private static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        // The cap is 3000 rounds of 10 ms, about 30 s. The main looper is idled after each sleep
        // so callbacks posted to it run.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Re-checked so a condition met on the final round still counts.
        return done.getAsBoolean();
    }

    /**
     * The connection manager is a process-wide singleton on its own handler thread; Robolectric
     * ends that thread's looper after each test, so every test starts with a new manager.
     */
    @Before
    public void newConnectionManager() throws Exception {
        Field instance = ColorApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // These maps are static, as get(null) shows, so they outlive each test instance. A
        // connection or failure recorded in one test is cleared here so it does not reach the
        // next.
        for (String name : new String[] {"connectionMap", "failedConnectionMap"}) {
            Field map = ColorApiManager.class.getDeclaredField(name);
            map.setAccessible(true);
            ((java.util.Map<?, ?>) map.get(null)).clear();
        }
    }

    @Test
    public void unbindableServiceFailsTheConnectionAndLaterCallsWithTheBindCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric makes bindService fail for this component, which is the path under test.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.coloros.ocs.opencapabilityservice",
                "com.coloros.ocs.opencapabilityservice.service.ColorOcsService"));
        AtomicReference<ApiException> connectFailure = new AtomicReference<>();

        // setConnectListener returns the api for chaining, and its listener receives the
        // connection's ApiException.
        TestApi api = new TestApi(app).setConnectListener(connectFailure::set);
        assertTrue(runUntil(() -> connectFailure.get() != null));
        assertEquals(ResultCodes.SERVICE_BIND_FAILED, connectFailure.get().getErrorCode());

        // A call made after the connection has already failed must fail as well, with the same
        // bind code rather than hanging.
        Task<Void> task = api.call();
        assertTrue(runUntil(task::isComplete));
        // The task's exception is cast to ApiException, so a failure of any other type fails the
        // test with a ClassCastException.
        assertEquals(ResultCodes.SERVICE_BIND_FAILED, ((ApiException) task.getException()).getErrorCode());
    }
}
