/*
 * Runs one-key login end to end against the shared backend. The test fakes a ready SIM that
 * reports its number, agrees to the treaty and runs the app's base setup, wipes the stored data to
 * look like a fresh install, and fetches base info from the server. Tapping login starts the auth
 * activity, which is built from the intent the app sent. Tapping its button should then start the
 * page with id 512, store the phone and a bearer token, and finish the login screen. The @After
 * step destroys the auth page and writes the wait setting back.
 */
package com.lordalix.cn.activity.login;

import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.utils.SharedPrefsUtil;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.App;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.LoginActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.db.model.BaseInfoModel;
import com.lordalix.cn.user.DbHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/**
 * One-key login from the login screen, on a device whose SIM reports its number: the number is
 * pre-fetched, the auth page shows it masked, its login button hands out the carrier token, and
 * the server exchanges the token for a session.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {
    private ActivityController<ShanYanOneKeyActivity> auth;

    /**
     * Waits with peek, then takes the intent with get. A later call therefore sees only the next
     * start.
     */
    private static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void oneKeyLoginSignsTheDeviceNumberIn() {
        // Only the call matters here, so the shared backend exists before baseInit and the API
        // calls below.
        BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator("46000");
        // The number shown masked at 355, where 139****5678 keeps its first three and last four
        // digits.
        shadowOf(tm).setLine1Number("13912345678");
        shadowOf(tm).setDataEnabled(true);
        // Agreeing happens before baseInit, so the setup runs as it does after consent.
        AppUtils.getInstance().setAgreeTreaty();
        ((App) app).baseInit();
        SignedIn.routeFromThisApp();
        DbHelper.clearAllData(true);
        DbHelper.getRealm().executeTransaction(realm -> realm.delete(BaseInfoModel.class)); // a fresh install
        // the service's setting of how soon the auth page may open again (s): no wait here
        SharedPrefsUtil.putLong2(app, "authPageFlag", 0L);
        DbHelper.insertBaseInfoModel(ApiFactory.getUserApi().getUserBaseInfo("1.0.5", 2, 0).blockingFirst().getData());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.cbt_login).performClick();
        // The auth activity is built from the intent that tapping login started, so it gets the
        // extras the app put there.
        auth = Robolectric.buildActivity(ShanYanOneKeyActivity.class, started()).setup();
        Activity page = auth.get();
        assertTrue(SignedIn.find(page, "139****5678") instanceof TextView);

        SignedIn.find(page, "本机号码一键登录").performClick();
        assertEquals(512, started().getIntExtra("id", 0));
        assertEquals("13912345678", DbHelper.getLoginInfo().getPhone());
        assertTrue(DbHelper.getAccessToken().startsWith("bearer "));
        assertTrue(login.isFinishing());
    }

    @After
    public void closeTheAuthPage() {
        // Null when the test failed before the auth page was built.
        if (auth != null) {
            auth.destroy();
        }
        // Replaces the zero set in the test, so it does not outlast this test.
        SharedPrefsUtil.putLong2(RuntimeEnvironment.getApplication(), "authPageFlag", 2L);
    }
}
