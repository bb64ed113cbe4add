/*
 * Starts the launcher under Robolectric with the shared test backend running and follows where it
 * leads. The treaty flag is set before each start to choose between the first-start dialog and the
 * direct path. Every start then shows an update offer tagged "custom_must_update", which the tests
 * close, accept, or let fail. Started activities are read from the application's shadow; next()
 * consumes one so the following call sees the one after. Before each test any stored user and base
 * info are cleared, since one process runs every test.
 */
package com.lordalix.cn.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import java.time.Duration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.dialog.UserReadDialog;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.App;
import com.lordalix.cn.Frames;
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
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * The launcher: the privacy treaty on the first start, then the offer of the server's newer
 * version (whose APK goes to the installer; a failed download can be tried again), then the
 * splash with the server's start image, which goes on to the login screen, or to the main screen
 * while a user is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelcomeActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Starting the shared backend once before any test, so the launcher's first requests have
        // a server to reach.
        BackendServer.shared();
    }

    @Before
    public void noStoredUser() {
        // DbHelper exists only once an earlier start set it up; with no instance there is nothing
        // to clear.
        if (DbHelper.getInstance() != null) { // left by an earlier start in this process
            DbHelper.clearAllData(true);
            // Base info records are deleted in a Realm transaction so the next start finds no
            // stored user.
            DbHelper.getRealm().executeTransaction(realm -> realm.delete(BaseInfoModel.class));
        }
    }

    /** The class of the activity the app starts next, waited for (the splash's 3 s included). */
    private static String next() {
        Application app = RuntimeEnvironment.getApplication();
        // Waits with peek, which leaves the intent queued; getNextStartedActivity then removes it,
        // so a later call sees the next start and not this one again.
        assertTrue(Frames.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** The update dialog the launcher shows for the server's newer version, laid out. */
    private static View updateOffer(FragmentActivity welcome) {
        // The dialog fragment is added after the version request returns, so the test waits for
        // its tag.
        assertTrue(Frames.until(() -> welcome.getSupportFragmentManager().findFragmentByTag("custom_must_update") != null));
        // Laid out so that the onScreen checks on its buttons judge real positions.
        return Frames.laidOut(((DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("custom_must_update"))
                .getDialog().getWindow().getDecorView());
    }

    private static View treatyDialog(FragmentActivity activity) {
        // Running the main looper first lets pending fragment transactions complete, so the dialog
        // is among the fragments.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserReadDialog) {
                return ((UserReadDialog) fragment).getDialog().getWindow().getDecorView();
            }
        }
        // Any start without the dialog fails here instead of failing later on a null view.
        throw new AssertionError("no treaty dialog");
    }

    @Test
    public void theFirstStartAsksForTheTreatyThenTheSplashOpensLogin() {
        // With the treaty not yet agreed, the launcher behaves as on a first start.
        AppUtils.getInstance().setAgreeTreatyOff();
        FragmentActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View dialog = treatyDialog(welcome);
        dialog.findViewById(com.sysavia.common_lib.R.id.common_ok).performClick();
        // OK without the box ticked leaves the flag off, and the dialog stays usable for the next
        // two clicks.
        assertFalse(AppUtils.getInstance().isAgreeTreaty()); // the box is not ticked yet

        dialog.findViewById(com.sysavia.common_lib.R.id.cb_check).performClick();
        dialog.findViewById(com.sysavia.common_lib.R.id.common_ok).performClick();
        assertTrue(AppUtils.getInstance().isAgreeTreaty());

        // "later" on the newer version's offer, then the splash shows the start image and counts down
        View offer = updateOffer(welcome);
        assertTrue(Frames.onScreen(offer.findViewById(com.sysavia.common_lib.R.id.update)));
        assertTrue(Frames.onScreen(offer.findViewById(com.sysavia.common_lib.R.id.iv_close)));
        // The offer's title must show this version name from the server.
        assertEquals("星河乐园·新版本", ((TextView) offer.findViewById(com.sysavia.common_lib.R.id.tv_app_name)).getText().toString());
        Frames.tap(offer.findViewById(com.sysavia.common_lib.R.id.iv_close));
        // The image view may not exist until the splash is shown, and the image arrives later;
        // both are waited for.
        assertTrue(Frames.until(() -> welcome.findViewById(R.id.wel_img) != null
                && ((ImageView) welcome.findViewById(R.id.wel_img)).getDrawable() instanceof BitmapDrawable));
        TextView skip = welcome.findViewById(R.id.tv);
        assertTrue(Frames.onScreen(Frames.laidOut(welcome).findViewById(R.id.tv)));
        // The skip label starts with its word and a space, then the countdown.
        assertTrue(skip.getText().toString(), skip.getText().toString().startsWith("跳过 "));
        Frames.tap(skip);
        assertEquals(LoginActivity.class.getName(), next());
        // The launcher finishes itself once it starts the login screen, so Back cannot return to
        // it.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void theNewerVersionOfferedAtTheStartIsDownloadedForTheInstaller() throws Exception {
        // The treaty is agreed beforehand, so no dialog comes first and the offer is the first
        // thing shown.
        AppUtils.getInstance().setAgreeTreaty();
        ((App) RuntimeEnvironment.getApplication()).baseInit(); // as App.onCreate does with the treaty agreed
        FragmentActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Frames.tap(updateOffer(welcome).findViewById(com.sysavia.common_lib.R.id.update));

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Frames.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        // Taken from the queue, not peeked, since this is the only start the test expects.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The bytes the backend serves under the latest version's apk key; the file handed to the
        // installer must match them exactly.
        byte[] apk = BackendServer.shared().backend().objects.get(BackendServer.shared().backend().latestVersion.getString("apk"));
        // Read through the content resolver with the intent's URI, as the installer would, and
        // closed by try-with-resources.
        try (InputStream in = app.getContentResolver().openInputStream(installer.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }

    @Test
    public void aFailedDownloadOfTheNewerVersionSaysSoAndCanBeTriedAgain() {
        AppUtils.getInstance().setAgreeTreaty();
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        FragmentActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView update = updateOffer(welcome).findViewById(com.sysavia.common_lib.R.id.update);
        String apkPath = BackendServer.shared().backend().latestVersion.getString("apk");
        // The backend object map is shared by every test, so the removed bytes are kept for
        // restoring.
        byte[] apk = BackendServer.shared().backend().objects.remove(apkPath); // the server can't serve it (404)
        try {
            Frames.tap(update);
            assertTrue(Frames.until(() -> "下载失败，点击重试".equals(update.getText().toString())));
            // The button stays enabled and visible, so a person can retry.
            assertTrue(update.isEnabled() && Frames.onScreen(update));
        } finally {
            // Restored in finally, so later tests still find the APK even if an assertion above
            // fails.
            BackendServer.shared().backend().objects.put(apkPath, apk);
        }
        Frames.tap(update); // downloaded now: the offer closes for the installer
        // The offer's fragment is removed once the retried download succeeds.
        assertTrue(Frames.until(() -> welcome.getSupportFragmentManager().findFragmentByTag("custom_must_update") == null));
    }

    @Test
    public void refusingTheTreatyClosesTheApp() {
        AppUtils.getInstance().setAgreeTreatyOff();
        FragmentActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Cancel on the treaty dialog finishes the launcher.
        treatyDialog(welcome).findViewById(com.sysavia.common_lib.R.id.common_cancel).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(AppUtils.getInstance().isAgreeTreaty());
        // Running the looper lets any queued start happen before the check, so a delayed start
        // would be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aStoredUserSkipsLoginUntilLoggedOutInTheSettings() {
        AppUtils.getInstance().setAgreeTreaty();
        // Storing a user before the launcher starts sends it to the main screen instead of login.
        SignedIn.user("回来");
        FragmentActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Closing the offer lets the splash go on to whichever screen follows.
        Frames.tap(updateOffer(welcome).findViewById(com.sysavia.common_lib.R.id.iv_close));
        assertEquals(MainActivity.class.getName(), next());

        // Opens the settings page through the router; the number is passed as it is used by the
        // router.
        RouterManager.buildObject("设置", 513);
        // The settings activity is the one the router just started.
        Activity settings = SignedIn.next();
        settings.findViewById(R.id.item_logout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the view logs out 50 ms later
        assertEquals(LoginActivity.class.getName(), next());
        assertFalse(DbHelper.isLogin());

        // A new launcher after logout must go to login, so the logout cleared the stored user.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Frames.tap(updateOffer(welcome).findViewById(com.sysavia.common_lib.R.id.iv_close));
        assertEquals(LoginActivity.class.getName(), next());
    }
}
