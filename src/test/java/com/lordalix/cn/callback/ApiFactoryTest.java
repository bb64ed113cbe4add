/*
 * Checks that requests made through ApiFactory and RetrofitManager reach the shared BackendServer
 * and that the app acts on the answers: the launcher stores the start-up config, including the
 * encrypted form; the refresh token is exchanged for new tokens; a service built for another base
 * URL leaves the default services alone; and a failed request after a second sign-in signs the app
 * out. Every test starts from the same state: the treaty is agreed, the app's baseInit has run and
 * no BaseInfoModel row is stored. Each call waits with blockingFirst, and effects that land later
 * on the app side are polled with waitFor.
 */
package com.lordalix.cn.callback;

import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.App;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.WelcomeActivity;
import com.lordalix.cn.db.model.BaseInfoModel;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.user.DbHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The app's requests through ApiFactory, Retrofit and the app's interceptor and converter, against
 * the backend stand-in: the start-up config, the token, a session ended on the server, and a
 * service on another address that leaves the default ones on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiFactoryTest {
    /**
     * Shared by every test in the class, so a test that changes a backend flag has to set it back.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.shared();
    }

    @Before
    public void agreedStart() {
        // The stored config is deleted after baseInit so that launcherStoresTheConfig can only
        // pass on a row written by this test's own launch, not on one left by an earlier test.
        AppUtils.getInstance().setAgreeTreaty();
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        DbHelper.getRealm().executeTransaction(realm -> realm.delete(BaseInfoModel.class));
    }

    private static boolean launcherStoresTheConfig() {
        // setup() takes WelcomeActivity through create, start and resume, and the config request
        // it starts answers later, so the stored API URL is polled until it equals the server's
        // base URL; waitFor's result is handed back for the caller to assert.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return waitFor(() -> server.baseUrl().equals(DbHelper.getOssConfig().getApiurl()));
    }

    @Test
    public void theLauncherStoresTheServersConfigWithItsAddresses() {
        assertTrue(launcherStoresTheConfig());
        assertEquals(server.wsUrl(), DbHelper.getOssConfig().getTiourl());
        assertEquals("media", DbHelper.getOssConfig().getBucketName());
    }

    @Test
    public void anEncryptedConfigIsDecryptedWithItsOwnKey() {
        // The flag is reset in finally so that a failing assertion doesn't leave the shared server
        // sending the encrypted config to later tests.
        server.backend().encryptedVersion = true;
        try {
            assertTrue(launcherStoresTheConfig());
            assertEquals(server.wsUrl(), DbHelper.getOssConfig().getTiourl());
        } finally {
            server.backend().encryptedVersion = false;
        }
    }

    @Test
    public void aServiceOnAnotherAddressLeavesTheDefaultOnesOnTheServer() {
        // Builds the user API for another base URL first; the two calls below use the default
        // address, so they only get data back if this call left the default service in place.
        ApiFactory.getUserApi("http://127.0.0.1:1/");
        assertNotNull(ApiFactory.getUserApi().getUserBaseInfo("1.0.5", 2, 0).blockingFirst().getData());
        assertNotNull(RetrofitManager.getInstance().createDefaultService(UserApi2.class)
                .getUserBaseInfo("1.0.5", 2, 0).blockingFirst().getData());
    }

    @Test
    public void theRefreshTokenGivesANewAccessTokenOnce() {
        // SignedIn.user stores a login whose refresh token is sent back with the "refresh_token"
        // grant; the renewed login must belong to the same user, and both its access and refresh
        // tokens must differ from the stored ones.
        String userId = SignedIn.user("刷新");
        LoginModel stored = DbHelper.getLoginInfo();

        LoginModel renewed = ApiFactory.getAccountApi()
                .refreshToken("refresh_token", stored.getRefresh_token()).blockingFirst().getData();
        assertEquals(userId, renewed.getUserId());
        assertNotEquals(stored.getAccess_token_ws(), renewed.getAccess_token());
        assertNotEquals(stored.getRefresh_token(), renewed.getRefresh_token());
    }

    @Test
    public void aSessionEndedOnTheServerLogsTheAppOut() {
        String userId = SignedIn.user("别处登录");
        String phone = server.backend().user(userId).getString("tel");
        // The account signs in again with the password grant, and the app still counts as logged
        // in right after this sign-in.
        ApiFactory.getAccountApi().loginWithUsername(phone, "secret", "password", "server").blockingFirst();
        assertTrue(DbHelper.isLogin());

        // onErrorReturnItem swallows this request's error so blockingFirst doesn't throw; the
        // logout happens afterwards, so it is polled.
        ApiFactory.getAccountApi().getMyInfo().onErrorReturnItem(new ApiResponse<>()).blockingFirst();
        assertTrue(waitFor(() -> !DbHelper.isLogin()));
    }
}
