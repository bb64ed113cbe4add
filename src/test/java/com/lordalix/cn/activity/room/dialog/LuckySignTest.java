package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.AwjJsWebActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.BackendServer;

/**
 * The lucky sign: sharing the new-year page that a room's activity banner opens completes the
 * day's share task, which draws a lucky sign; the room shows the user's signs (RoomLuckMarkDialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LuckySignTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void theDaysShareDrawsALuckySignThatTheRoomShows() {
        InRoom.signedIn("me", 1000);
        SignedIn.trackThisApp();
        // The share panel asks for these before it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String roomId = GiftDialogTest.roomWithSingers();
        String page = BackendServer.shared().baseUrl() + "h5/newyear";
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
        JSONObject share = new JSONObject();
        share.put("share_type", 2);
        share.put("share_title", "新年好");
        share.put("share_content", "抽幸运签");
        share.put("share_url", page);
        share.put("share_imageUrl", "");
        AwjJsWebActivityTest.pageCalls(web, "H5_ShowShareDialog", share.toJSONString());
        Frames.tap(SignedIn.dialog(activity, "h5_share").findViewById(R.id.tv_wx));

        RoomLuckMarkDialog signs = InRoom.shown(activity, "roomLuckMarkDialog", RoomLuckMarkDialog.class);
        assertTrue(InRoom.shows(signs.getView(), "福签x1") || InRoom.shows(signs.getView(), "禄签x1")
                || InRoom.shows(signs.getView(), "寿签x1"));
        Frames.laidOut(signs.getDialog().getWindow().getDecorView());
        assertTrue(Frames.onScreen(signs.getView().findViewById(R.id.room_luck_mark_sure)));
    }
}
