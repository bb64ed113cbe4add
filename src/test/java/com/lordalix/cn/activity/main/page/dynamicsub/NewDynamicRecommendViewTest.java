/*
 * Exercises the feed tab of MainActivity against the shared server. setUp publishes one uniquely
 * worded post as Carol and signs in as Dave, keeping both ids so tests can follow the author or
 * switch back to publish more. Each test opens MainActivity, posts a StateBox for the dynamic tab
 * and waits until the right list holds the post. The helpers feed, row and followedPosts find
 * lists and rows inside the tab's fragment and the followed view. Results are confirmed on screen
 * and also through the API or the server's backend store.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.main.page.DynamicTabFragment;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dynamic.DynamicItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.nav.event.StateBox;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import backend.BackendServer;

/**
 * The feed tab: the recommended page lists the posts on the server, and the like button likes a
 * post and, pressed again, takes the like back; a row's 评论 opens the comment box, whose 发送
 * posts the comment; the followed page lists the posts of the users
 * one follows, and pulled up adds their next page of posts below the first; a post's topic tag
 * opens the topic's page, which lists the topic's posts and follows the topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewDynamicRecommendViewTest {

    private static final BackendServer server = BackendServer.shared();

    private String authorId;
    private String viewerId;
    private String postId;
    private String content;

    @Before
    public void setUp() {
        // SignedIn.user returns the signed-in user's id, which is later given to addFollow and
        // SignedIn.again.
        authorId = SignedIn.user("Carol");
        content = "today's sunset " + System.nanoTime();
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", content);
        postId = String.valueOf(ApiFactory.getAccountApi().publishDynamic(post).blockingFirst().getData());
        // Dave is signed in last, so every test starts with Dave looking at Carol's post.
        viewerId = SignedIn.user("Dave");
    }

    /** The recommended feed's list inside the feed tab (the id also stands in other tabs' layouts). */
    public static RecyclerView feed(MainActivity activity) {
        // The search is limited to DynamicTabFragment because the same list id appears in other
        // tabs' layouts. It returns null until that fragment has built its view.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DynamicTabFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.new_dynamic_recommend_rv);
            }
        }
        return null;
    }

    /** The feed's row that shows text, on the laid-out screen. */
    private static View row(MainActivity activity, String text) {
        RecyclerView list = feed(activity);
        if (list == null) {
            return null;
        }
        // The whole activity is laid out first so the list attaches children for rows whose data
        // has just arrived.
        Frames.laidOut(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The label reads 点赞 while the post has no likes and shows the count otherwise, so 点赞 → 1 → 点赞
     * traces one like and its undo.
     */
    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.tv_like)).getText().toString();
    }

    /**
     * Reads the like count straight from the backend's store rather than through the API.
     */
    private int serverLikes() {
        return server.backend().dynamics.likesOf(postId);
    }

    @Test
    public void theFeedListsThePostsAndALikeToggles() throws Exception {
        MainActivity activity = (MainActivity) SignedIn.main();
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_DYNAMIC));
        // The result of until is not asserted here; if the row never appears, the assertNotNull
        // below reports it.
        Frames.until(() -> row(activity, content) != null);
        View row = row(activity, content);
        assertNotNull("the post is listed", row);
        assertEquals("点赞", likes(row));
        assertTrue("the like button is seen", Frames.onScreen(row.findViewById(R.id.linear_like)));

        // The first click likes the post. The wait needs both the server count and the label to
        // reach 1, so neither one can lag behind the check.
        row.findViewById(R.id.linear_like).performClick();
        Frames.until(() -> serverLikes() == 1 && "1".equals(likes(row(activity, content))));
        assertEquals(1, serverLikes());
        assertEquals("1", likes(row(activity, content)));

        // The row is looked up again because the list may have rebound or replaced the view after
        // the first like.
        row(activity, content).findViewById(R.id.linear_like).performClick();
        Frames.until(() -> serverLikes() == 0 && "点赞".equals(likes(row(activity, content))));
        assertEquals(0, serverLikes());
        assertEquals("点赞", likes(row(activity, content)));
    }

    @Test
    public void aCommentIsWrittenFromTheFeedRow() {
        MainActivity activity = (MainActivity) SignedIn.main();
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_DYNAMIC));
        assertTrue(Frames.until(() -> row(activity, content) != null));
        Frames.press(row(activity, content).findViewById(R.id.linear_comm));
        assertTrue(Frames.until(() -> activity.getSupportFragmentManager().findFragmentByTag("send_comment") != null));
        View box = activity.getSupportFragmentManager().findFragmentByTag("send_comment").getView();
        EditText input = box.findViewById(R.id.et_input);
        Frames.laidOut(box.getRootView());
        assertTrue("the comment box is seen", Frames.onScreen(input));
        input.setText("what colours");
        assertNotNull(SignedIn.find(box, "发送"));
        Frames.press(box.findViewById(R.id.common_send));
        // tv_like_comm holds the row's comment count. It reads 1 once the comment sent from the
        // box shows up in the row.
        assertTrue(Frames.until(() -> "1".equals(((TextView) row(activity, content).findViewById(R.id.tv_like_comm)).getText().toString())));
        assertEquals(1, ApiFactory.getAccountApi().getDynamicDetails(Integer.parseInt(postId)).blockingFirst().getData().getCommentCount());
    }

    @Test
    public void theFollowedFeedListsThePostsOfFollowedUsers() {
        // Dave follows Carol before the activity starts, so the followed page's first load already
        // includes her post.
        ApiFactory.getAccountApi().addFollow(authorId).blockingFirst();
        MainActivity activity = (MainActivity) SignedIn.main();
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_DYNAMIC));

        assertTrue(Frames.until(() -> {
            // The followed view is searched under the whole decor view because it lives in a pager
            // page. It is null until that page has been created.
            NewFocusDynamicView followed = Frames.first(activity.getWindow().getDecorView(), NewFocusDynamicView.class);
            return followed != null && SignedIn.find(Frames.laidOut(followed), content) != null;
        }));
    }

    @Test
    public void pullingUpTheFollowedFeedAddsItsNextPageBelowTheFirst() {
        // Switching back to Carol makes the 20 new posts hers, so following her puts 21 posts in
        // the followed feed.
        SignedIn.again(authorId);
        for (int i = 1; i <= 20; i++) { // with setUp's post: a page of 20 and one more
            HashMap<String, Object> post = new HashMap<>();
            post.put("content", "later post " + i);
            ApiFactory.getAccountApi().publishDynamic(post).blockingFirst();
        }
        SignedIn.again(viewerId);
        ApiFactory.getAccountApi().addFollow(authorId).blockingFirst();
        MainActivity activity = (MainActivity) SignedIn.main();
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_DYNAMIC));
        // With 21 posts and pages of 20, the first load shows 20, newest first. That puts later
        // post 20 at index 0 and leaves setUp's post for page 2.
        assertTrue(Frames.until(() -> followedPosts(activity).size() == 20));
        assertEquals("later post 20", followedPosts(activity).get(0).getContent());

        NewFocusDynamicView followed = Frames.first(activity.getWindow().getDecorView(), NewFocusDynamicView.class);
        // autoLoadMore starts the refresh layout's load-more as a pull-up would, asking for page
        // 2, which holds only setUp's oldest post.
        Frames.first(followed, SmartRefreshLayout.class).autoLoadMore();
        Frames.until(() -> followedPosts(activity).size() == 21);
        assertEquals("page 2 is added below page 1", 21, followedPosts(activity).size());
        // Index 0 is unchanged and setUp's post is at index 20. Together these show that page 2
        // was appended, not swapped in for page 1.
        assertEquals("later post 20", followedPosts(activity).get(0).getContent());
        assertEquals(content, followedPosts(activity).get(20).getContent());
    }

    /** The posts the followed feed's list holds. */
    @SuppressWarnings("unchecked")
    private static List<DynamicItem> followedPosts(MainActivity activity) {
        NewFocusDynamicView followed = Frames.first(activity.getWindow().getDecorView(), NewFocusDynamicView.class);
        RecyclerView list = followed == null ? null : followed.findViewById(R.id.dynamic_rv);
        return list == null || list.getAdapter() == null ? Collections.emptyList()
                : ((BaseQuickAdapter<DynamicItem, ?>) list.getAdapter()).getData();
    }

    @Test
    public void aTopicTagOpensTheTopicWithItsPosts() {
        String title = "sunsets " + System.nanoTime();
        // addTopic returns the new topic's id, which publishDynamic takes as a string under
        // topicIds.
        int topicId = server.backend().dynamics.addTopic(title, "skies at dusk");
        String tagged = "tagged sunset " + System.nanoTime();
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", tagged);
        post.put("topicIds", String.valueOf(topicId));
        SignedIn.again(authorId);
        ApiFactory.getAccountApi().publishDynamic(post).blockingFirst();
        SignedIn.again(viewerId);
        MainActivity activity = (MainActivity) SignedIn.main();
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_DYNAMIC));
        Frames.until(() -> row(activity, tagged) != null);

        // The tag's text is # followed by the topic title. Clicking it starts the topic page,
        // which SignedIn.next then takes.
        SignedIn.find(row(activity, tagged), "#" + title).performClick();
        Activity topic = SignedIn.next();
        // 1条内容 is the topic's post count. Waiting for it together with the tagged post means the
        // topic's header and list have both loaded.
        assertTrue(Frames.until(() -> SignedIn.find(Frames.laidOut(topic), "1条内容") != null
                && SignedIn.find(topic, tagged) != null));
        assertNotNull(SignedIn.find(topic, "skies at dusk"));
        // setUp's post has no topic, so it must not appear on the topic page.
        assertEquals(null, SignedIn.find(topic, content));
        assertTrue("the post is seen", Frames.onScreen(SignedIn.find(topic, tagged)));
        assertTrue("发布动态 is seen", Frames.onScreen(topic.findViewById(R.id.publish_topic_dynamic)));
        assertTrue("the follow button is seen", Frames.onScreen(topic.findViewById(R.id.iv_top_focus)));

        // Following the topic is confirmed only by the button's text turning to 已关注.
        Frames.tap(topic.findViewById(R.id.iv_top_focus));
        assertTrue(Frames.until(() -> SignedIn.find(topic, "已关注") != null));
    }
}
