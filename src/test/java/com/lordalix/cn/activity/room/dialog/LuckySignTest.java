package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.AwjJsWebActivityTest;
import com.lordalix.cn.user.DbHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The lucky sign: sharing the new-year page that a room's activity banner opens completes the
 * day's share task, which draws a lucky sign; the room shows the user's signs (RoomLuckMarkDialog).
 * An invite page's share panel counts each of its platform buttons with the server, not 取消.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public class LuckySignTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    /** A signed-in user in a room whose activity banner they tap: the room, its page (show_lottery) started. */
    private static FragmentActivity roomWithPage(String page) {
        InRoom.signedIn("me", 1000);
        SignedIn.trackThisApp();
        // The share panel asks for these before it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String roomId = GiftDialogTest.roomWithSingers();
        InRoom.backend.roomFeatures.offerActivity(roomId, "新年活动", page);
        FragmentActivity activity = InRoom.enter(roomId);
        // The share panel opens over the top activity, which the app reads from the device's task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        InRoom.until(() -> !LotteryBannerTest.banners(activity).isEmpty());
        Frames.tap(LotteryBannerTest.banners(activity).get(0));
        BridgeWebView web = AwjJsWebActivityTest.bridge(
                InRoom.shown(activity, "show_lottery", LotteryDialogFragment.class).getView());
        AwjJsWebActivityTest.pageCalls(web, "H5_Init", "2");
        return activity;
    }

    /** The room's page asks for its share panel: type 1 an invite, 2 the new-year share. */
    private static void pageShares(FragmentActivity room, int type, String page) {
        BridgeWebView web = AwjJsWebActivityTest.bridge(InRoom.fragment(room, "show_lottery").getView());
        JSONObject share = new JSONObject();
        share.put("share_type", type);
        share.put("share_title", "新年好");
        share.put("share_content", "抽幸运签");
        share.put("share_url", page);
        share.put("share_imageUrl", "");
        AwjJsWebActivityTest.pageCalls(web, "H5_ShowShareDialog", share.toJSONString());
    }

    @Test
    public void theDaysShareDrawsALuckySignThatTheRoomShows() {
        String page = BackendServer.shared().baseUrl() + "h5/newyear";
        FragmentActivity activity = roomWithPage(page);
        pageShares(activity, 2, page);
        Frames.tap(SignedIn.dialog(activity, "h5_share").findViewById(R.id.tv_wx));

        RoomLuckMarkDialog signs = InRoom.shown(activity, "roomLuckMarkDialog", RoomLuckMarkDialog.class);
        assertTrue(InRoom.shows(signs.getView(), "福签x1") || InRoom.shows(signs.getView(), "禄签x1")
                || InRoom.shows(signs.getView(), "寿签x1"));
        Frames.laidOut(signs.getDialog().getWindow().getDecorView());
        assertTrue(Frames.onScreen(signs.getView().findViewById(R.id.room_luck_mark_sure)));
    }

    /** An invite page's share panel counts every platform tap (ShareDialog.onClick), not 取消, and no answer is left unhandled. */
    @Test
    public void eachButtonOfTheInviteShareIsCounted() {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            String page = BackendServer.shared().baseUrl() + "h5/invite";
            FragmentActivity room = roomWithPage(page);
            int[] buttons = {R.id.tv_wx_circle, R.id.tv_wx, R.id.tv_cancel};
            for (int i = 0; i < buttons.length; i++) {
                pageShares(room, 1, page);
                View panel = SignedIn.dialog(room, "h5_share");
                Frames.laidOut(panel.getRootView());
                assertTrue(Frames.onScreen(panel.findViewById(buttons[i])));
                Frames.tap(panel.findViewById(buttons[i]));
                int taps = Math.min(i + 1, 2); // 取消 shares nothing
                InRoom.until(() -> InRoom.fragment(room, "h5_share") == null
                        && InRoom.user(DbHelper.getUserId2()).getIntValue("inviteShareCount") == taps);
            }
            SignedIn.waitFor(() -> !errors.isEmpty()); // time for the last answer to be handled
            assertTrue(errors.toString(), errors.isEmpty());
            assertTrue("取消 is not counted", InRoom.user(DbHelper.getUserId2()).getIntValue("inviteShareCount") == 2);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
