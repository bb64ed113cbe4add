/*
 * Checks the My level page a signed-in user reaches from the Mine tab. The server holds 2500
 * experience for the user; the page is expected to load the level ranges from it, show the user's
 * own range and the distance to the next level, and lay them out readably at 360x640dp.
 */
package com.lordalix.cn.activity.common.user;

import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.readable;
import static com.lordalix.cn.Frames.tap;
import static com.lordalix.cn.Frames.until;
import static com.lordalix.cn.SignedIn.find;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.main.page.MineTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * My level, opened from the Mine tab: the level ranges from the server, my own range first, with
 * how far the next level is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyLevelViewTest {

    /**
     * One backend shared by every test in the process.
     */
    private static final BackendServer server = BackendServer.shared();

    @Test
    public void showsTheLevelRangesAndHowFarMyNextLevelIs() throws Exception {
        String me = SignedIn.user("我");
        // Set before the Mine tab is built, so the page reads 2500 from the server. The expected
        // gap of 500 puts the next level at 3000.
        server.backend().user(me).put("experience", 2500L);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so ly_my_level exists when it is tapped next.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineTabFragment()).commitNow();
        tap(host.findViewById(R.id.ly_my_level));
        Activity levels = SignedIn.next();

        // The text arrives only after the server answers, so this polls rather than checking once.
        assertTrue(until(() -> find(laidOut(levels), "距离下一级还差500丸子") != null));
        // These two checks search the whole decor view, on screen or not.
        assertTrue(find(levels.getWindow().getDecorView(), "Lv 21-30") != null);
        assertTrue(find(levels.getWindow().getDecorView(), "21-30") != null);
        assertTrue(onScreen(find(levels, "距离下一级还差500丸子")));
        assertTrue(onScreen(find(levels, "1-10")));
        // the other ranges' tabs read on their ground
        Screens.writePng(Screens.render(levels.getWindow().getDecorView()), "my-level.png");
        // Runs after the render above, so the tabs are checked as they were drawn.
        assertTrue(onScreen(find(levels, "21-30")) && readable((TextView) find(levels, "11-20")) && readable((TextView) find(levels, "21-30")));
    }
}
