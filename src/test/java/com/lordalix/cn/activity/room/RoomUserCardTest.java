/*
 * Seats another user on seat 2 before the signed-in user enters, then taps that seat to open the
 * user_info_dialog card. The card must name the user and show its nickname, follow, chat, home
 * page and report views on screen. Following is then checked both in the button's text and in the
 * backend's follow list, and the home page entry must start an activity for that user.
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
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.RoomActivity;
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

/** The card of a user on a seat: follow, and their home page. */
@RunWith(RobolectricTestRunner.class)
public class RoomUserCardTest extends RoomJobs {

    @Test
    public void theCardOfAUserOnASeatFollowsThemAndOpensTheirHomePage() {
        JSONObject other = other("Other");
        RoomCore.seat(backend, roomId, 2, other.getString("userId"));
        RoomActivity activity = enterFromHomeList();

        tapSeat(2);
        // The fragment's view must exist too, since a dialog fragment can be found by tag before
        // its view is created.
        assertTrue(SignedIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("user_info_dialog") != null
                && activity.getSupportFragmentManager().findFragmentByTag("user_info_dialog").getView() != null));
        View card = activity.getSupportFragmentManager().findFragmentByTag("user_info_dialog").getView();
        assertTrue(SignedIn.find(card, "Other") != null);
        // The card's window is laid out from its root so the onScreen checks below have sizes and
        // positions to test.
        Frames.laidOut(card.getRootView());
        for (int id : new int[]{R.id.tv_nickname, R.id.tv_follow, R.id.tv_chat, R.id.tv_person_home, R.id.tv_report}) {
            // The resource entry name serves as the failure message, so a failing run names the
            // view that was off screen.
            assertTrue(card.getResources().getResourceEntryName(id), Frames.onScreen(card.findViewById(id)));
        }
        TextView follow = card.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        Frames.tap(follow);
        assertTrue(SignedIn.waitFor(() -> "已关注".equals(follow.getText().toString())));
        JSONObject page1 = new JSONObject();
        page1.put("pageNum", "1");
        // The first page of the follow list is fetched with the signed-in user's own access token
        // and searched as raw text for the other user's id, so the follow is checked as the
        // backend stored it.
        assertTrue(backend.handle("user/follows/followsList", page1, DbHelper.getLoginInfo().getAccess_token())
                .body.contains(other.getString("userId")));

        Frames.tap(card.findViewById(R.id.tv_person_home));
        // Robolectric records started activities instead of launching them; the next one must
        // carry the followed user's id as user_id.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(other.getString("userId"), page.getStringExtra("user_id"));
    }

    // ---- support -----------------------------------------------------------------------------

    /** Taps a room of the home list and opens the room screen it starts. */
}
