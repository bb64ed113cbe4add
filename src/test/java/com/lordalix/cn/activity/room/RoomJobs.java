/*
 * Base of the room tests: before each test it signs in the user "Me", opens a room owned by a
 * separate "Owner" user and logs the app's socket in; after each test it quits any room, closes
 * the extra sockets and fails on any error RxJava reported. Tests enter through enterFromHomeList,
 * which starts RoomActivity by id and builds the activity the intent names, then reach the live
 * room through room(). Other users come from other() and joinFromOtherPhone(), each with a
 * Listener on its own OkHttp socket. The UI helpers act on LifeCycleHelper's top activity, which
 * TopTask keeps at the resumed one.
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
import com.lordalix.cn.activity.room.view.HeadPicTitleView;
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
import org.robolectric.annotation.GraphicsMode;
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
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The voice room, from a signed-in user tapping a room in the home list: the seats and the mic
 * queue, and the card of a user on a seat, with another user of the backend stand-in on its own socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public abstract class RoomJobs {

    /**
     * One backend serves every test class in the run, so each test works on fresh users and a
     * fresh room rather than resetting it.
     */
    static final Backend backend = BackendServer.shared().backend();
    static int tests;
    /**
     * The other users' sockets, each closed after the test.
     */
    final List<WebSocket> sockets = new ArrayList<>();
    final TopTask topTask = new TopTask();
    /** The errors no request of the room handled (an answer the app could not map, a failed call). */
    final List<Throwable> errors = new CopyOnWriteArrayList<>();
    /**
     * The signed-in user's id.
     */
    String me;
    /**
     * The room owner's user record as the backend returned it, holding at least "userId" and
     * "tel".
     */
    JSONObject owner;
    /**
     * The room the tests enter; a test that needs its own room replaces it before entering or
     * joining.
     */
    String roomId;
    FragmentActivity home;

    @Before
    public void signInOnTheHomeScreen() {
        // A tap on the home list is dropped within a second of the last one (AppUtils.isFastClickWithin
        // keeps that time across tests, while each test's clock starts anew).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(++tests));
        // Collects errors RxJava could not deliver to a subscriber; set before any request so the
        // @After check sees every one.
        RxJavaPlugins.setErrorHandler(errors::add);
        // Registered before any room screen starts, so every activity resumed from here on moves
        // the task list.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(topTask);
        SignedIn.trackThisApp();
        me = SignedIn.user("Me");
        owner = other("Owner");
        // The room belongs to Owner, so "Me" enters it as a plain user.
        roomId = RoomCore.openRoom(backend, owner.getString("userId"), "Room");
        // The app's socket logs in with the websocket token of the stored login; the wait below
        // lets the backend list Me online before any room action.
        ImHelper.login(DbHelper.getLoginInfo().getAccess_token_ws(), null, null);
        SignedIn.waitFor(() -> backend.isOnline(me));
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void leaveTheRoomAndCloseSockets() {
        // Quits only when a room controller is there; settle lets the quit requests finish before
        // the sockets close.
        if (room() != null) {
            room().showLoading(); // exits the room (RoomMidPresenter.quitRoom)
            settle();
        }
        // Normal closure, code 1000, for each other user's socket.
        for (WebSocket socket : sockets) {
            socket.close(1000, null);
        }
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(topTask);
        RxJavaPlugins.setErrorHandler(null);
        // Checked last, after the cleanup above; the failure message lists the collected errors.
        assertTrue(errors.toString(), errors.isEmpty());
    }

    /**
     * Starts the room by id as a tap in the home list would, waits for the start request, and
     * hands it to openStartedRoom, which asserts the room id.
     */
    RoomActivity enterFromHomeList() {
        RoomActivity.enterRoomById(roomId);
        SignedIn.waitFor(() -> started().peekNextStartedActivity() != null);
        return openStartedRoom();
    }

    static org.robolectric.shadows.ShadowApplication started() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * The seat's model from the live controller; room() must be non-null, so this works only
     * inside a room.
     */
    static JoinRoomInfoModel.SeatUser seat(int seatNum) {
        return room().getRoomAction().getMicSeatBean(seatNum);
    }

    /** The seat's view in the room's seat list, once a person sees it on the laid-out screen. */
    static HeadPicTitleView seatView(int seatNum) {
        HeadPicTitleView[] view = new HeadPicTitleView[1];
        // Each poll lays out the current top activity afresh and looks for a seat view whose model
        // is this very seat object (identity, not equality) and that is on screen; the first match
        // wins.
        assertTrue("seat " + seatNum, Frames.until(() -> {
            View root = Frames.laidOut(LifeCycleHelper.getInstance2().getTopActivity());
            List<HeadPicTitleView> found = InRoom.find(root, HeadPicTitleView.class,
                    v -> v.hasModel() && v.getModel() == seat(seatNum) && Frames.onScreen(v));
            view[0] = found.isEmpty() ? null : found.get(0);
            return view[0] != null;
        }));
        return view[0];
    }

    /** Taps a seat's view in the room's seat list. */
    static void tapSeat(int seatNum) {
        // settle after the click lets the seat's menu and its requests finish.
        seatView(seatNum).performClick();
        settle();
    }

    /** Clicks the shown menu entry with this text (a list the room opened). */
    static void clickShown(String text) {
        View[] entry = new View[1];
        assertTrue(text, SignedIn.waitFor(() -> {
            FragmentActivity top = (FragmentActivity) LifeCycleHelper.getInstance2().getTopActivity();
            for (Fragment f : top.getSupportFragmentManager().getFragments()) {
                // The null check keeps the first fragment, in the fragment manager's order, whose
                // view holds the text.
                if (entry[0] == null && f.getView() != null) {
                    entry[0] = SignedIn.find(f.getView(), text);
                }
            }
            return entry[0] != null;
        }));
        // Lays out the entry's own root view, which for a dialog is its own window, before
        // checking it is on screen.
        Frames.laidOut(entry[0].getRootView());
        assertTrue(text + " on screen", Frames.onScreen(entry[0]));
        entry[0].performClick();
        settle();
    }

    /** Lets the requests a tap made come back (a short, bounded wait). */
    static void settle() {
        // Thirty rounds of running the main looper's queued work and sleeping 10 ms: about 300 ms
        // for network threads to answer and post back.
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; later sleeps then return at once, so the remaining
                // rounds only idle the looper.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Reads a frame's data.mic array: the first entry with this seatNum decides, true only if its
     * userId equals the given one, and a seat not listed gives false; e.g. mic
     * [{seatNum:2,userId:"7"}] holds seat 2 for "7" but not seat 3. userId must not be null.
     */
    static boolean seatsHold(JSONObject frame, int seatNum, String userId) {
        for (Object seat : frame.getJSONObject("data").getJSONArray("mic")) {
            JSONObject s = (JSONObject) seat;
            if (s.getIntValue("seatNum") == seatNum) {
                return userId.equals(s.getString("userId"));
            }
        }
        return false;
    }



    /** Another user, on their own phone, signs in, enters the room and listens on their socket. */
    Listener joinFromOtherPhone(JSONObject user) {
        // Signs in with the password grant, the user's phone number and the password other()
        // registered, "secret".
        JSONObject params = new JSONObject();
        params.put("grant_type", "password");
        params.put("username", user.getString("tel"));
        params.put("password", "secret");
        String token = JSON.parseObject(backend.handle("auth/oauth2/token", params, null).body)
                .getJSONObject("data").getString("access_token");
        // REST calls carry "bearer " plus the token, while the socket URL takes the bare token as
        // a query parameter.
        Listener listener = new Listener(user.getString("userId"), "bearer " + token);
        sockets.add(new OkHttpClient().newWebSocket(
                new Request.Builder().url(BackendServer.shared().wsUrl() + "?token=" + token).build(), listener));
        // The socket is online before the join, so the listener is connected when the room starts
        // pushing frames.
        assertTrue(SignedIn.waitFor(() -> backend.isOnline(listener.userId)));
        JSONObject join = new JSONObject();
        // roomId must be set before this call; the join's answer is not checked.
        join.put("homeId", roomId);
        backend.handle("home/home/joinHome", join, listener.token);
        return listener;
    }



    /** The frames another user's socket receives. */
    static final class Listener extends WebSocketListener {
        final String userId;
        final String token;
        /**
         * OkHttp calls onMessage on its own thread while the test thread reads, hence a
         * copy-on-write list.
         */
        final List<JSONObject> frames = new CopyOnWriteArrayList<>();

        Listener(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            frames.add(JSON.parseObject(text));
        }

        /**
         * True as soon as any frame received so far matches, including frames that arrived before
         * this call.
         */
        boolean waitFor(Predicate<JSONObject> match) {
            return SignedIn.waitFor(() -> count(match) > 0);
        }

        long count(Predicate<JSONObject> match) {
            return frames.stream().filter(match).count();
        }
    }

    static JSONObject other(String nickname) {
        // The phone number is "1386" plus the last seven digits of nanoTime, zero-padded: nanoTime
        // 123456789012 gives 6789012 and "13866789012", while 42 would give "13860000042".
        return backend.addUser("1386" + String.format("%07d", System.nanoTime() % 10000000), "secret", nickname);
    }

    static RoomHomeController room() {
        // With no IRoomSubService, room() returns null instead of a controller.
        IRoomSubService service = ARouter.getInstance().navigation(IRoomSubService.class);
        return service == null ? null : service.getMicManager();
    }

    /** Opens the room screen the home screen started, as the system would. */
    RoomActivity openStartedRoom() {
        // getNextStartedActivity takes the intent off the queue, unlike peekNextStartedActivity in
        // the waits, so each started room is opened once.
        Intent intent = started().getNextStartedActivity();
        assertEquals(roomId, intent.getStringExtra("attr_room_id"));
        // setup() runs create, start and resume, so TopTask moves the task list to the room.
        RoomActivity activity = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        // The room counts as ready once its controller holds room data with home info.
        assertTrue(SignedIn.waitFor(() -> room() != null && room().getRoomData() != null
                && room().getRoomData().getHomeInfoBean() != null));
        return activity;
    }

    /** The device's task list follows the resumed activity, as LifeCycleHelper asks it. */
    static final class TopTask implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume replaces the list with a single task whose top activity is the one just
            // resumed.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = activity.getComponentName();
            shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                    .setTasks(Collections.singletonList(task));
        }

        /**
         * Only resume changes the task list; the other callbacks do nothing.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
