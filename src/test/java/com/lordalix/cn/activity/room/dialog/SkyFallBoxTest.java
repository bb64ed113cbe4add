/*
 * One test starts a sky-fall box in an empty room before anyone enters. After entering, it checks
 * that the box's page opens by itself in a LotteryDialogFragment tagged sky_fall_box and loads the
 * given URL. It also checks that the page receives the room over the bridge and closes on its own
 * call.
 */
package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.AwjJsWebActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * A room running its sky-fall box shows the box's page full screen to whoever enters; the page gets
 * the room and the user's token through the bridge and closes itself with Sky_Box_Dismiss.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SkyFallBoxTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void enteringARoomWithASkyFallBoxShowsItsPage() {
        InRoom.signedIn("me", 1000);
        String roomId = GiftDialogTest.roomWithSingers();
        String page = BackendServer.shared().baseUrl() + "h5/skyFallBox";
        // The box is started before entry because it is looked for right after entering, with no
        // tap.
        InRoom.backend.roomFeatures.startSkyFallBox(roomId, page);

        FragmentActivity activity = InRoom.enter(roomId);

        LotteryDialogFragment box = InRoom.shown(activity, "sky_fall_box", LotteryDialogFragment.class);
        BridgeWebView web = AwjJsWebActivityTest.bridge(box.getView());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        Frames.laidOut(box.getDialog().getWindow().getDecorView());
        assertTrue(Frames.onScreen(box.getView().findViewById(R.id.fl_lottery)));
        AwjJsWebActivityTest.pageCalls(web, "H5_Init", "15");
        // onPageFinished is called by hand so the app answers the page's H5_Init, and the answer
        // is read from the last loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        String handed = String.valueOf(shadowOf(web).getLastLoadedUrl());
        assertTrue(handed, handed.contains("CallH5_TreasureBox") && handed.contains(roomId));

        AwjJsWebActivityTest.pageCalls(web, "Sky_Box_Dismiss", "");
        // The dismiss call may remove the fragment later, so this waits for it rather than
        // asserting at once.
        InRoom.until(() -> InRoom.fragment(activity, "sky_fall_box") == null);
    }
}
