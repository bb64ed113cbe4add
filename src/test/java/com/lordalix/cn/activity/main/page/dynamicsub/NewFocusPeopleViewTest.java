package com.lordalix.cn.activity.main.page.dynamicsub;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.StateBox;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import backend.BackendServer;

/**
 * The followed page of someone who follows nobody suggests people to follow; following one of
 * them turns the page into the followed feed with their post.
 */
@RunWith(RobolectricTestRunner.class)
public class NewFocusPeopleViewTest {

    private static final BackendServer server = BackendServer.shared();

    @Test
    public void followingASuggestedPersonShowsTheirPosts() {
        String authorId = SignedIn.user("Kim");
        String content = "garden in bloom " + System.nanoTime();
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", content);
        ApiFactory.getAccountApi().publishDynamic(post).blockingFirst();
        String me = SignedIn.user("Lee");
        MainActivity main = (MainActivity) SignedIn.main();
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_DYNAMIC));
        View root = main.getWindow().getDecorView();
        assertTrue("people to follow are suggested", Frames.until(() -> {
            NewFocusPeopleView people = Frames.first(root, NewFocusPeopleView.class);
            return people != null && SignedIn.find(Frames.laidOut(people), "Kim") != null;
        }));

        View card = (View) SignedIn.find(Frames.first(root, NewFocusPeopleView.class), "Kim").getParent();
        ((FocusPeopleStatusView) card.findViewById(R.id.topic_detail_focus)).getCheckBox().performClick();

        assertTrue("the server has the follow", Frames.until(() -> server.backend().dynamics.isFollowing(me, authorId)));
        assertTrue("the followed feed shows the post", Frames.until(() -> {
            NewFocusDynamicView followed = Frames.first(root, NewFocusDynamicView.class);
            return followed != null && SignedIn.find(Frames.laidOut(followed), content) != null;
        }));
    }
}
