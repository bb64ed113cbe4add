/*
 * Checks the followed page for a user who follows nobody: it shows NewFocusPeopleView with
 * suggested people. Following one of them, or tapping 一键关注, must make the server record the
 * follows and the page show their posts in NewFocusDynamicView. author publishes a post as a fresh
 * user, and the viewer is signed in afterwards so those authors can be suggested. focusPage opens
 * the feed tab, waits for a suggestion and taps the 关注 tab, and feedShows then looks for a post in
 * the followed feed.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lordalix.cn.Frames;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.StateBox;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;

import backend.BackendServer;

/**
 * The followed page of someone who follows nobody suggests people to follow; following one of
 * them, or all at once (一键关注), turns the page into the followed feed with their posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewFocusPeopleViewTest {

    private static final BackendServer server = BackendServer.shared();

    /** A user who posts the content; the author's id. */
    private static String author(String nickname, String content) {
        // Signing in as the new user first makes the post that user's; the returned id is later
        // checked with isFollowing.
        String authorId = SignedIn.user(nickname);
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", content);
        ApiFactory.getAccountApi().publishDynamic(post).blockingFirst();
        return authorId;
    }

    /** The feed tab's 关注 page once it suggests the person (its pager scrolls as frames are drawn). */
    private static View focusPage(MainActivity main, String suggested) {
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_DYNAMIC));
        View root = main.getWindow().getDecorView();
        assertTrue("people to follow are suggested", Frames.until(() -> {
            NewFocusPeopleView people = Frames.first(root, NewFocusPeopleView.class);
            return people != null && SignedIn.find(Frames.laidOut(people), suggested) != null;
        }));
        // Climbs from the suggestions view to the enclosing MTabPagerView, whose tab layout holds
        // the 关注 tab. The loop requires that such an ancestor exists.
        View feedTabs = Frames.first(root, NewFocusPeopleView.class);
        while (!(feedTabs instanceof MTabPagerView)) {
            feedTabs = (View) feedTabs.getParent();
        }
        View tab = SignedIn.find(((MTabPagerView) feedTabs).getTabLayout(), "关注");
        // The match is the tab's text label. Climbing to the first clickable ancestor gives the
        // view that actually selects the tab.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        Frames.tap(tab);
        return root;
    }

    /** Whether the followed feed shows the post. */
    private static boolean feedShows(View root, String content) {
        NewFocusDynamicView followed = Frames.first(root, NewFocusDynamicView.class);
        return followed != null && SignedIn.find(Frames.laidOut(followed), content) != null;
    }

    @Test
    public void followingASuggestedPersonShowsTheirPosts() {
        String content = "garden in bloom " + System.nanoTime();
        String authorId = author("Kim", content);
        // Lee is signed in last, so Lee is the viewer and Kim is a person Lee does not yet follow.
        String me = SignedIn.user("Lee");
        MainActivity main = (MainActivity) SignedIn.main();
        View root = focusPage(main, "Kim");
        // The card is the parent of Kim's name. Its FocusPeopleStatusView holds the checkbox that
        // follows Kim.
        View card = (View) SignedIn.find(Frames.first(root, NewFocusPeopleView.class), "Kim").getParent();
        View follow = ((FocusPeopleStatusView) card.findViewById(R.id.topic_detail_focus)).getCheckBox();
        // Screens.render draws a frame on each try, so the check repeats until the pager's scroll
        // brings the button on screen.
        assertTrue("the suggestion's follow button is seen", Frames.until(() -> {
            Screens.render(Frames.laidOut(main));
            return Frames.onScreen(follow);
        }));
        follow.performClick();

        // isFollowing reads the backend directly, so the click must have reached the server, not
        // only changed the checkbox.
        assertTrue("the server has the follow", Frames.until(() -> server.backend().dynamics.isFollowing(me, authorId)));
        assertTrue("the followed feed shows the post", Frames.until(() -> feedShows(root, content)));
    }

    @Test
    public void followingAllSuggestionsAtOnceShowsTheirPosts() {
        String kimPost = "kite festival " + System.nanoTime();
        String annPost = "rainy market " + System.nanoTime();
        String kim = author("Kim", kimPost);
        String ann = author("Ann", annPost);
        String me = SignedIn.user("Lee");
        MainActivity main = (MainActivity) SignedIn.main();
        View root = focusPage(main, "Ann");
        View all = Frames.first(root, NewFocusPeopleView.class).findViewById(R.id.a_key_focus);
        assertTrue("一键关注 is seen", Frames.until(() -> {
            Screens.render(Frames.laidOut(main));
            return Frames.onScreen(all);
        }));
        // One tap on 一键关注 must follow both Kim and Ann.
        Frames.tap(all);

        // Both follows are required on the server before the feed is checked for both authors'
        // posts.
        assertTrue("the server has both follows", Frames.until(() -> server.backend().dynamics.isFollowing(me, kim)
                && server.backend().dynamics.isFollowing(me, ann)));
        assertTrue("the followed feed shows both posts", Frames.until(() -> feedShows(root, kimPost) && feedShows(root, annPost)));
    }
}
