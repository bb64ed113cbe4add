/*
 * Opens the publish page (page 1) on top of a freshly set up MainActivity for a user made per
 * test, and drives it the way its controls would. Picked media are handed straight to the gallery
 * library's static result listener. Each result is then read from the test backend's records: the
 * posts under dynamics, and the files stored under objects. The MainActivity controller is created
 * before each test and destroyed after it, and each test must open its page from it. One test
 * points the OSS endpoint at a closed port to make uploads fail, and it restores that endpoint in
 * a finally block.
 */
package com.lordalix.cn.activity.common.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixrera.idol.base.BaseTitleActivity;
import com.ixrivex.common_data.utils.chat.Payload;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.main.page.dynamicsub.NewDynamicRecommendViewTest;
import com.lordalix.cn.db.model.OssConfigModel;
import com.lordalix.cn.nav.event.StateBox;
import com.lordalix.cn.user.DbHelper;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The publish page (page 1) opened from the feed: a text posted there shows up in the feed;
 * pictures picked there are uploaded and posted with the text; a picked video is uploaded with its
 * first frame as the cover, and posted without one when that upload fails; the top bar has one back, the page's own, which asks before an edit is
 * dropped; with nothing written the page refuses and nothing is posted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishDynamicViewTest {

    private static final BackendServer server = BackendServer.shared();

    private String me;
    /**
     * Held as a controller, not as an activity, so the teardown can drive its lifecycle.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() {
        me = SignedIn.user("Erin");
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The main screen publishes what the page posts on the EventBus: one of them at a time. */
    @After
    public void closeMain() {
        // Steps the activity down in lifecycle order before the next test's setup builds a new
        // one.
        main.pause().stop().destroy();
    }

    /**
     * The feed list can still be null before the feed tab is built, and it is laid out before its
     * text is searched.
     */
    private static boolean feedShows(MainActivity activity, String text) {
        RecyclerView list = NewDynamicRecommendViewTest.feed(activity);
        return list != null && SignedIn.find(Frames.laidOut(list), text) != null;
    }

    /** Opens page 1 as the feed's post icon does. */
    private static Activity openPublishPage(Activity main) {
        return SignedIn.page(main, "发动态", 1, Payload.ofCodeFlagTag(1, true, ""));
    }

    private static void write(Activity page, String text) {
        // The text field is nested inside the tv_edit_box view and is reached through it.
        EditText input = (EditText) page.findViewById(R.id.tv_edit_box).findViewById(R.id.et_input);
        input.setText(text);
    }

    private static void publish(Activity page) {
        // Finds the button by its 发布 text and clicks it directly, with no on-screen check, unlike
        // Frames.tap.
        SignedIn.find(page, "发布").performClick();
    }

    @Test
    public void aWrittenTextShowsUpInTheFeed() {
        // The clock suffix keeps the text unique, so finding it in the feed can only mean this
        // post.
        String text = "first light " + System.nanoTime();

        Activity page = openPublishPage(main.get());
        Frames.laidOut(page);
        assertTrue("the text box is seen", Frames.onScreen(page.findViewById(R.id.tv_edit_box).findViewById(R.id.et_input)));
        assertTrue("发布 is seen", Frames.onScreen(SignedIn.find(page, "发布")));
        TextView button = (TextView) SignedIn.find(page, "发布");
        // Before any text is written, the button is disabled yet its greyed text must still be
        // readable.
        assertTrue("the greyed 发布 reads", !button.isEnabled() && Frames.readable(button));
        assertTrue("the prompt reads on the box", Frames.readable((EditText) page.findViewById(R.id.tv_edit_box).findViewById(R.id.et_input)));
        write(page, text);
        publish(page);
        // The result of waitFor is not asserted here; the assertion on isFinishing below is what
        // fails if the page stayed open.
        SignedIn.waitFor(page::isFinishing);
        // Posts a StateBox for TAB_DYNAMIC on the EventBus, so the main screen moves to the tab
        // where feedShows looks.
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_DYNAMIC));

        assertTrue(page.isFinishing());
        assertTrue("the feed lists the new post", Frames.until(() -> feedShows(main.get(), text)));
    }

    @Test
    public void pickedPicturesAreUploadedAndPostedWithTheText() throws Exception {
        Activity page = openPublishPage(main.get());
        write(page, "two views");

        assertTrue("the add-picture button is seen", Frames.onScreen(Frames.laidOut(page).findViewById(R.id.iv_select_data)));
        Frames.tap(page.findViewById(R.id.iv_select_data));
        // Storage isn't granted yet: the prompt's confirm offers pictures or a video.
        Frames.tap(SignedIn.dialog((FragmentActivity) page, "permission_dialog").findViewById(R.id.common_set));
        Frames.tap(SignedIn.find(SignedIn.dialog((FragmentActivity) page, "bottom_list_dialog"), "图片"));
        // The gallery library's static listener is set only once the gallery has opened, and the
        // results below are fed to it.
        assertNotNull("the gallery is open", PictureSelectionConfig.listener);
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"hill.png", "lake.png"}) {
            picked.add(SignedIn.picture(page.getCacheDir(), name));
        }
        // Hands over both files as the gallery's result, with no real picking.
        PictureSelectionConfig.listener.onResult(picked);
        publish(page);

        // Waits for exactly one post from this user, since the user is new in each test.
        assertTrue("the post reaches the server", Frames.until(() -> server.backend().dynamics.postsOf(me).size() == 1));
        JSONObject post = server.backend().dynamics.postsOf(me).get(0);
        assertEquals("two views", post.getString("content"));
        // Type 2 is what a picture post gets here; the video test expects 3.
        assertEquals(2, post.getIntValue("type"));
        for (Object url : post.getJSONArray("imgArr")) {
            // Each image URL must end with a stored object's key minus its "/media/" prefix; for
            // example, the key /media/x/hill.png must be matched by a URL ending in x/hill.png.
            assertTrue(url.toString(), server.backend().objects.keySet().stream()
                    .anyMatch(path -> url.toString().endsWith(path.substring("/media/".length()))));
        }
    }

    @Test
    public void aPickedVideoIsUploadedWithItsFirstFrameAsCover() throws Exception {
        Activity page = openPublishPage(main.get());
        write(page, "the tide");
        pickVideo(page);
        publish(page);

        assertTrue("the post reaches the server", Frames.until(() -> server.backend().dynamics.postsOf(me).size() == 1));
        JSONObject post = server.backend().dynamics.postsOf(me).get(0);
        assertEquals(3, post.getIntValue("type"));
        // The video and the cover are checked to land under different path segments, and each must
        // be a stored object.
        assertTrue(post.getString("video"), post.getString("video").contains("1008/"));
        assertTrue(post.getString("coverImg"), post.getString("coverImg").contains("1007/"));
        for (String url : new String[] {post.getString("video"), post.getString("coverImg")}) {
            assertTrue(url, server.backend().objects.keySet().stream()
                    .anyMatch(path -> url.endsWith(path.substring("/media/".length()))));
        }
        // The frame is 9 wide and 16 high, and the expected 0.56 agrees with 9/16 = 0.5625 to two
        // decimal places.
        assertEquals(0.56f, post.getFloatValue("proportion"), 0.001f);
    }

    /** With the file store out of reach the uploads fail, and the post still goes with its text. */
    @Test
    public void aPostWhoseVideoCoverFailsToUploadIsStillPosted() throws Exception {
        Activity page = openPublishPage(main.get());
        write(page, "the ebb");
        pickVideo(page);
        OssConfigModel oss = DbHelper.getOssSettings();
        String endpoint = oss.getOSS_endpoint();
        // Port 1 on the loopback address accepts no connection, so every upload to the store
        // fails.
        oss.setOSS_endpoint("127.0.0.1:1");
        try {
            publish(page);
            assertTrue("the post reaches the server", Frames.until(() -> server.backend().dynamics.postsOf(me).size() == 1));
        } finally {
            oss.setOSS_endpoint(endpoint);
        }
        // The text still went out even though no upload succeeded.
        assertEquals("the ebb", server.backend().dynamics.postsOf(me).get(0).getString("content"));
    }

    private static void pickVideo(Activity page) throws Exception {
        // Follows the same permission and list dialogs as the picture test, this time choosing 视频.
        Frames.tap(Frames.laidOut(page).findViewById(R.id.iv_select_data));
        Frames.tap(SignedIn.dialog((FragmentActivity) page, "permission_dialog").findViewById(R.id.common_set));
        Frames.tap(SignedIn.find(SignedIn.dialog((FragmentActivity) page, "bottom_list_dialog"), "视频"));
        File clip = new File(page.getCacheDir(), "tide.mp4");
        // Writes a few bytes, so the path the page reads exists as a file.
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        LocalMedia video = new LocalMedia();
        video.setPath(clip.getPath());
        video.setRealPath(clip.getPath());
        video.setMimeType("video/mp4");
        // What the device's decoder hands back as the clip's first frame (MediaMetadataRetriever.getFrameAtTime()).
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        // Hands the one video to the listener, as the gallery would after a pick.
        PictureSelectionConfig.listener.onResult(List.of(video));
    }

    @Test
    public void thePageHasOneBackItsOwnWhichAsksBeforeDroppingAnEdit() {
        // Opens page 1 with a different title and payload from the feed's, so the page starts as
        // an edit.
        Activity page = SignedIn.page(main.get(), "编辑动态广告内容", 1, Payload.ofCodeFlagTag(3, false, "my room"));
        List<ImageView> backs = new ArrayList<>();
        // Counts only the ImageViews that are shown in the top bar, so hidden back icons don't
        // count.
        shownImages(((BaseTitleActivity) page).getTopBar(), backs);
        assertEquals(1, backs.size());
        assertTrue("返回 is seen", Frames.onScreen(backs.get(0)));

        Frames.tap(backs.get(0));
        // Tapping back asks first, through a dialog found by its question text, instead of closing
        // at once.
        assertTrue(Frames.until(() -> Frames.dialogWith((FragmentActivity) page, "是否放弃保存？") != null));
        assertTrue(!page.isFinishing());
    }

    /**
     * Recurses depth-first through the groups; isShown also takes the ancestors into account, so
     * images inside hidden groups are skipped.
     */
    private static void shownImages(View view, List<ImageView> found) {
        if (view instanceof ImageView && view.isShown()) {
            found.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownImages(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void withNothingWrittenThePageRefuses() {
        Activity page = openPublishPage(main.get());

        write(page, "");
        // An empty box is published anyway, to reach the page's own check rather than the disabled
        // button's.
        publish(page);

        // The refusal is a toast, and the page stays open with nothing sent.
        assertEquals("请输入至少1个字", SignedIn.toast());
        assertTrue(!page.isFinishing());
    }
}
