/*
 * Publishes a post that carries a video url, a cover image and a proportion, then checks the video
 * in two places. The feed row's player must hold the video url. On the detail page, tapping the
 * single cover must start the Jzvd player in full screen, attached to the window's decor view. row
 * finds the post's feed row through NewDynamicRecommendViewTest.feed. Jzvd keeps its current
 * player in a static field, so releasePlayer clears it after each test.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.StateBox;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import backend.BackendServer;
import cn.jzvd.Jzvd;

/**
 * A post with a video: its feed row holds the player set up with the video, and its detail page
 * shows the cover with a play mark, whose tap starts the player full screen on the video.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicVideoTest {

    private static final BackendServer server = BackendServer.shared();

    /**
     * Jzvd.CURRENT_JZVD is static and outlives a test. Clearing it keeps a player started here
     * from looking like a player started by a later test.
     */
    @After
    public void releasePlayer() {
        Jzvd.CURRENT_JZVD = null;
    }

    /**
     * Returns the attached child of the feed list that contains the text. It returns null while
     * the feed tab has no list, and while the row is not laid out or is scrolled off, because only
     * attached children are searched.
     */
    private static View row(MainActivity activity, String text) {
        RecyclerView list = NewDynamicRecommendViewTest.feed(activity);
        if (list == null) {
            return null;
        }
        Frames.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theDetailOfAVideoPostPlaysItsVideo() {
        SignedIn.user("Ivy");
        String content = "waves " + System.nanoTime();
        // Both media urls are built on the shared server's base url, so the player and the cover
        // loader request that server.
        String video = server.baseUrl() + "/media/1008/waves.mp4";
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", content);
        post.put("video", video);
        post.put("coverImg", server.baseUrl() + "/media/1007/waves.png");
        post.put("proportion", 0.56f);
        ApiFactory.getAccountApi().publishDynamic(post).blockingFirst();
        // Signing in as another user after publishing means the feed and the detail page are
        // viewed as Jo, not as the author.
        SignedIn.user("Jo");
        MainActivity main = (MainActivity) SignedIn.main();
        // Posting a StateBox for the dynamic tab on the default EventBus switches MainActivity to
        // the feed, which then loads the post.
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_DYNAMIC));
        assertTrue(Frames.until(() -> row(main, content) != null));

        DynamicJzvd rowPlayer = row(main, content).findViewById(R.id.jzvd_std);
        assertEquals(video, rowPlayer.jzDataSource.getCurrentUrl());

        row(main, content).findViewById(R.id.plaza_ll).performClick();
        // SignedIn.next takes the activity that the row's click started, here the detail page.
        Activity detail = SignedIn.next();
        assertTrue(Frames.until(() -> SignedIn.find(Frames.laidOut(detail), content) != null));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_play).getVisibility());
        DynamicPicView cover = detail.findViewById(R.id.dynamic_imgs);
        // Exactly one child means the post's media appears as a single cover with the play mark,
        // not as a grid of pictures.
        assertEquals(1, cover.getChildCount());

        cover.getChildAt(0).performClick();
        Jzvd player = Jzvd.CURRENT_JZVD;
        assertNotNull("the player is started", player);
        assertEquals(video, player.jzDataSource.getCurrentUrl());
        // After the tap the global player must be in SCREEN_FULLSCREEN mode and playing the same
        // url the feed row held.
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        // Checking that the parent is the decor view confirms that the full-screen player sits
        // over the whole window, not inside the cover.
        assertTrue("the player covers the page", player.getParent() == detail.getWindow().getDecorView());
    }
}
