package com.lordalix.cn.activity;

import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.dialog.UserReadDialog;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.db.model.BaseInfoModel;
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
 * The launcher: the privacy treaty on the first start, then the splash, which goes on to the
 * login screen, or to the main screen while a user is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Before
    public void noStoredUser() {
        if (DbHelper.getInstance() != null) { // left by an earlier start in this process
            DbHelper.clearAllData(true);
            DbHelper.getRealm().executeTransaction(realm -> realm.delete(BaseInfoModel.class));
        }
    }

    /** The class of the activity the app starts next, waited for. */
    private static String next() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static View treatyDialog(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserReadDialog) {
                return ((UserReadDialog) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no treaty dialog");
    }

    @Test
    public void theFirstStartAsksForTheTreatyThenTheSplashOpensLogin() {
        AppUtils.getInstance().setAgreeTreatyOff();
        FragmentActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View dialog = treatyDialog(welcome);
        dialog.findViewById(com.sysavia.common_lib.R.id.common_ok).performClick();
        assertFalse(AppUtils.getInstance().isAgreeTreaty()); // the box is not ticked yet

        dialog.findViewById(com.sysavia.common_lib.R.id.cb_check).performClick();
        dialog.findViewById(com.sysavia.common_lib.R.id.common_ok).performClick();
        assertTrue(AppUtils.getInstance().isAgreeTreaty());
        assertEquals(LoginActivity.class.getName(), next());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void refusingTheTreatyClosesTheApp() {
        AppUtils.getInstance().setAgreeTreatyOff();
        FragmentActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        treatyDialog(welcome).findViewById(com.sysavia.common_lib.R.id.common_cancel).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(AppUtils.getInstance().isAgreeTreaty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aStoredUserSkipsLoginUntilLoggedOutInTheSettings() {
        AppUtils.getInstance().setAgreeTreaty();
        SignedIn.user("回来");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), next());

        RouterManager.buildObject("设置", 513);
        Activity settings = SignedIn.next();
        settings.findViewById(R.id.item_logout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the view logs out 50 ms later
        assertEquals(LoginActivity.class.getName(), next());
        assertFalse(DbHelper.isLogin());

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), next());
    }
}
