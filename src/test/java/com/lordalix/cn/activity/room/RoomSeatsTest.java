/*
 * Drives a room's seat flow while another user watches the frames the backend sends. The signed-in
 * user takes seat 3 by tapping it, then gives it up from its menu. Next the user takes a seat
 * through the bottom bar's 上麦, and with free mic turned off taps seat 4, which only queues them.
 * Each step is checked on screen, in the backend's room state and in the other user's frames.
 * Leaving ends the room, and the collected errors must be empty.
 */
package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.R;
import com.lordalix.cn.Frames;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.user.DbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import backend.Backend;
import backend.BackendServer;
import backend.RoomCore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Taking and leaving a seat of a new room, seen by another user, the bottom bar's 上麦, the mic
 * queue without free mic, and leaving the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomSeatsTest extends RoomJobs {

    @Test
    public void takingAndLeavingASeatReachesTheOthersAndAQueueFormsWithoutFreeMic() {
        Listener other = joinFromOtherPhone(other("Other"));
        RoomActivity activity = enterFromHomeList();

        tapSeat(3);
        assertTrue(SignedIn.waitFor(() -> me.equals(seat(3).getUserId())));
        // The backend's own record must agree with the seat model the client shows.
        assertEquals(me, RoomCore.userOn(backend, roomId, 3));
        // The new seat's mic shows off: its user has not opened it.
        assertTrue(Frames.until(() -> Frames.onScreen(seatView(3).getCloseMicView())));
        // The home102 frames carry the seat list; this wait needs one showing me on seat 3, and
        // the later one needs a frame that no longer does.
        assertTrue(other.waitFor(f -> "home102".equals(f.getString("key")) && seatsHold(f, 3, me)));

        // Tapping the seat the user already holds opens its menu, where 下麦 gives it up.
        tapSeat(3);
        clickShown("下麦");
        // Both the client's seat and the backend's record must be cleared.
        assertTrue(SignedIn.waitFor(() -> !seat(3).isHasUser()));
        assertNull(RoomCore.userOn(backend, roomId, 3));
        assertTrue(other.waitFor(f -> "home102".equals(f.getString("key")) && !seatsHold(f, 3, me)));

        // The bottom bar's 上麦 names no seat: the first free one is taken.
        View upMic = activity.findViewById(R.id.room_bottom_up_mic);
        assertTrue(Frames.until(() -> Frames.onScreen(upMic)));
        // With every seat free again, the first free one is seat 1, which the next wait expects.
        upMic.performClick();
        assertTrue(SignedIn.waitFor(() -> me.equals(seat(1).getUserId())));
        tapSeat(1);
        clickShown("下麦");
        assertTrue(SignedIn.waitFor(() -> !seat(1).isHasUser()));

        // With free mic off, tapping seat 4 must queue rather than seat the user: the other user
        // sees me in a home143 frame's orderUserIds, the room timer turns forced, and the backend
        // leaves seat 4 empty.
        RoomCore.setFreeMic(backend, roomId, false);
        tapSeat(4);
        assertTrue(other.waitFor(f -> "home143".equals(f.getString("key"))
                && f.getJSONObject("data").getJSONArray("orderUserIds").contains(me)));
        assertTrue(SignedIn.waitFor(() -> room().getRoomTimer().isForced()));
        assertNull(RoomCore.userOn(backend, roomId, 4));

        // The exit goes through the room's home menu and 离开房间; the wait needs the activity
        // finishing and the backend no longer counting me in the room.
        room().showHome();
        InRoom.tap(activity, "离开房间");
        assertTrue(SignedIn.waitFor(() -> activity.isFinishing() && !RoomCore.inRoom(backend, roomId, me)));
        settle();
        // Taking, leaving and queueing for a seat and leaving the room: each answer was mapped.
        assertTrue(errors.toString(), errors.isEmpty());
    }
}
