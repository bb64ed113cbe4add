/*
 * Opens pages by their numeric code through CommonActivity. The mine tab's settings entry starts
 * CommonActivity, which hosts a single AppSettingView as page 513 under a title bar that sits
 * above the rows. A code with no page finishes the host during setup. A banner starts
 * AwjJsWebActivity with its parameter as the URL only when its event type is
 * RouterManager.EVENT_DETAIL. The top bar's left icon finishes the page when the view set through
 * setViewDefaultKeyDown leaves the key alone. Each test starts with a user signed in, and every
 * check reads started intents from Robolectric's shadows, without running the started activities
 * except when the test builds one itself from the captured intent.
 */
package com.lordalix.cn.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;


import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.AppSettingView;
import com.lordalix.cn.activity.AwjJsWebActivity;
import com.lordalix.cn.activity.CommonActivity;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.main.navigator.BottomNavigatorView;
import com.lordalix.cn.db.model.BannerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * Pages by their code: the settings entry of the mine tab opens page 513 in CommonActivity through
 * the router, a code with no page closes the host, and a banner opens its page only for its
 * event type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PageHostTest {

    @Before
    public void signIn() {
        // Runs before each test, so both MainActivity and CommonActivity open as a signed-in user.
        SignedIn.user("tester");
    }

    @Test
    public void theSettingsEntryOpensPage513() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigatorView) main.findViewById(R.id.bottom_navigator)).getChildAt(MainActivity.TAB_MINE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The entries answer once the profile has loaded.
        SignedIn.waitFor(() -> {
            // The click is repeated on each poll until an activity is started;
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // still returns it.
            main.findViewById(R.id.ly_setting).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());

        // The host is built from the captured intent itself, so it reads the same page code the
        // entry sent.
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ViewGroup container = page.findViewById(com.sysavia.common_lib.R.id.base_container);
        // Exactly one child is allowed, and it must be the settings view; getCount reports the
        // page code the host resolved.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AppSettingView);
        assertEquals("设置", page.getTitleTextView().getText().toString());
        assertEquals(513, page.getCount());

        // The title bar sits above the rows, which a person sees below it.
        View firstRow = Frames.laidOut(page).findViewById(R.id.item_account);
        // Window coordinates: index 1 is y. For example, a bar at y 50 that is 48 px tall needs
        // the first row to start at y 98 or lower.
        int[] bar = new int[2];
        int[] row = new int[2];
        page.getTopBar().getLocationInWindow(bar);
        firstRow.getLocationInWindow(row);
        assertTrue(Frames.onScreen(page.getTitleTextView()) && Frames.onScreen(firstRow));
        assertTrue(bar[1] + page.getTopBar().getHeight() <= row[1]);
    }

    @Test
    public void aCodeWithNoPageClosesTheHost() {
        // 9999 is taken as a code with no page, so the host has to finish itself while it is being
        // set up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtra("id", 9999);
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBannerOpensItsPageOnlyForTheDetailEvent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BannerModel banner = new BannerModel();
        banner.setTitle("活动");
        banner.setParameter("http://localhost/event");
        banner.setEventType(1);
        // With event type 1 nothing is started, and this only holds while EVENT_DETAIL has some
        // other value.
        RouterManager.openBanner(main, banner);
        assertNull(shadowOf(main).getNextStartedActivity());

        banner.setEventType(RouterManager.EVENT_DETAIL);
        RouterManager.openBanner(main, banner);
        // The detail event starts AwjJsWebActivity, passing the banner's parameter as the "url"
        // extra.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(AwjJsWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/event", web.getStringExtra("url"));
    }

    @Test
    public void theKeyBackIconGoesBackWhenTheViewLeavesTheKeyAlone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtra("id", 513);
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // A plain View is set as the key handler; this View leaves the back key alone, so pressing
        // the top bar's left icon has to finish the page.
        page.setViewDefaultKeyDown(new View(page));
        Frames.press(page.getTopBar().getIvLeft());
        assertTrue(page.isFinishing());
    }
}
