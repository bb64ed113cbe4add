/*
 * Drives one post's detail page through a full comment round trip against the shared backend.
 * setUp publishes a post as Gus and then signs in as Hal, so the comment is written by someone
 * other than the post's author. The test opens the page by the post's numeric id, writes a comment
 * through the fragment tagged send_comment, and deletes it from the comment row's popup. shown and
 * dialog look for text on the page or inside attached fragments, and comments reads the count from
 * the server, so each step is checked on the server and on screen.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.callback.ApiFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import java.util.HashMap;

import backend.BackendServer;

/**
 * A dynamic's detail page (the route a feed row opens): it shows the post, a comment written
 * there reaches the server and the list, and its author may delete it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicDetailActivityTest {

    private static final BackendServer server = BackendServer.shared();

    private String postId;
    private String content;

    @Before
    public void setUp() {
        SignedIn.user("Gus");
        // The nanoTime suffix makes the text unique per run, so a search for it on screen cannot
        // match a post that another test left on the shared server.
        content = "harbour at dawn " + System.nanoTime();
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", content);
        // The data of publishDynamic's response is the new post's id. It is kept as a string and
        // parsed back to int for the intent extra and for getDynamicDetails.
        postId = String.valueOf(ApiFactory.getAccountApi().publishDynamic(post).blockingFirst().getData());
        // Switching users after publishing means the page is viewed, and the comment written, as
        // Hal rather than as Gus.
        SignedIn.user("Hal");
    }

    private static View shown(DynamicDetailActivity page, String text) {
        return SignedIn.find(Frames.laidOut(page), text);
    }

    /**
     * Searches every attached fragment that has a view, not the page's own content, and returns
     * the first view holding the text, or null if no fragment holds it.
     */
    private static View dialog(DynamicDetailActivity page, String text) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && SignedIn.find(fragment.getView(), text) != null) {
                return SignedIn.find(fragment.getView(), text);
            }
        }
        return null;
    }

    /**
     * Reads the count from the server's detail response rather than the screen, so a comment only
     * added to the local list would not pass.
     */
    private int comments() {
        return ApiFactory.getAccountApi().getDynamicDetails(Integer.parseInt(postId)).blockingFirst().getData().getCommentCount();
    }

    @Test
    public void aCommentIsPostedAndItsAuthorDeletesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra(DynamicIntentKeysKt.DYNAMIC_ID, Integer.parseInt(postId));
        DynamicDetailActivity page = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        assertTrue("the post is shown", Frames.until(() -> Frames.onScreen(shown(page, content))));
        assertTrue("the comment bar is seen", Frames.onScreen(page.findViewById(R.id.bottom_sub_view)));

        Frames.press(page.findViewById(R.id.bottom_sub_view));
        // Idling the main looper runs the posted work from the press, so the dialog fragment is
        // attached before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment commentDialog = page.getSupportFragmentManager().findFragmentByTag("send_comment");
        assertNotNull(commentDialog);
        EditText input = commentDialog.getView().findViewById(R.id.et_input);
        // The dialog's root is laid out on its own, so that onScreen has sizes to check.
        Frames.laidOut(input.getRootView());
        assertTrue("the comment box is seen", Frames.onScreen(input));
        input.setText("lovely light");
        assertNotNull(SignedIn.find(commentDialog.getView(), "发送"));
        Frames.press(commentDialog.getView().findViewById(R.id.common_send));
        // Frames.until keeps retrying until the asynchronous send completes. The post is new, so a
        // count of exactly 1 means this comment arrived.
        assertTrue("the comment reaches the server", Frames.until(() -> comments() == 1));
        assertTrue("the comment is listed", Frames.until(() -> shown(page, "lovely light") != null));

        RecyclerView list = page.findViewById(R.id.comment_rv);
        // The first child is the only comment. Clicking it and idling brings up a fragment whose
        // 删除 entry is found through dialog().
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog(page, "删除").performClick();
        // The server count is expected to return to 0 before the listed comment is expected to
        // vanish.
        assertTrue("the comment is deleted", Frames.until(() -> comments() == 0));
        assertTrue("the comment is gone", Frames.until(() -> shown(page, "lovely light") == null));
    }
}
