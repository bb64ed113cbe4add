/*
 * Puts a start image into freshly cleared local base info, then shows the splash view in a plain
 * activity, without the rest of the app. The tests step the main looper's clock by hand to follow
 * the countdown on the skip label. started() pops the next activity start, so each start is seen
 * only once. One test checks that the countdown moves on by itself after about 3 s; the other
 * checks that a tap skips at once and that the end of the countdown starts nothing more.
 */
package com.lordalix.cn.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordalix.cn.App;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.LoginActivity;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.db.model.BaseInfoModel;
import com.lordalix.cn.user.DbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/** The splash page: with a start image it counts down 3 s, or less when skipped, and moves on once. */
@RunWith(RobolectricTestRunner.class)
public class WelActionViewTest {
    private Application app;
    private Activity host;
    private TextView skip;

    @Before
    public void showTheStartImage() {
        app = RuntimeEnvironment.getApplication();
        ((App) app).baseInit();
        // Clears local data so no earlier session or config affects what the splash does next.
        DbHelper.clearAllData(true);
        BannerModel image = new BannerModel();
        image.setUrl(BackendServer.shared().baseUrl() + "splash.png");
        BaseInfoModel info = new BaseInfoModel();
        // The start image's URL points at the test backend, which is what makes the splash show it
        // and count down.
        info.setStartupdiagram(image);
        DbHelper.getRealm().executeTransaction(realm -> realm.delete(BaseInfoModel.class)); // a fresh install
        DbHelper.insertBaseInfoModel(info);
        // Hosts the view in a bare FragmentActivity, so the isFinishing checks see the host being
        // finished by the view.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WelActionView splash = new WelActionView(host);
        host.setContentView(splash);
        skip = splash.findViewById(R.id.tv);
    }

    /**
     * Removes the start image again, so later tests in the same process don't get a splash.
     */
    @After
    public void forgetTheStartImage() {
        DbHelper.getRealm().executeTransaction(realm -> realm.delete(BaseInfoModel.class));
    }

    /**
     * Runs the pending main-looper work first, so a start posted by the view is recorded before
     * the queue is read; getNextStartedActivity removes the intent it returns.
     */
    private String started() {
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theCountdownMovesOnToLoginAfterThreeSeconds() {
        shadowOf(Looper.getMainLooper()).idle();
        // Before any time passes, the label reads 3 s.
        assertEquals("跳过 3", skip.getText().toString());
        // After 2500 ms the label reads 1 and nothing has started; 600 ms more, 3100 ms in all,
        // passes the 3 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(started());
        assertEquals("跳过 1", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(host.isFinishing());
    }

    @Test
    public void skippingMovesOnAtOnceAndTheEndOfTheCountdownNotAgain() {
        assertFalse(host.isFinishing());
        skip.performClick();
        assertEquals(LoginActivity.class.getName(), started());
        // Four more seconds, beyond the whole countdown, must start no second page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(started());
    }
}
