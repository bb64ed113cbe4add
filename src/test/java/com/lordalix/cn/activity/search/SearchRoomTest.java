/*
 * Finds a freshly opened room by its owner's name on the search screen's room tab, taps its row
 * and checks that RoomActivity is started with that room's id. It then builds that activity and
 * waits until the backend lists the signed-in searcher inside the room. The owner is created
 * straight in the backend with a unique phone and name, while the searcher is the signed-in user.
 * Before searching, the shadow ActivityManager is given a task list whose top activity is the
 * search screen.
 */
package com.lordalix.cn.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.view.SearchView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import backend.Backend;
import backend.BackendServer;
import backend.RoomCore;

/**
 * A room found by its name on the search screen takes the user into it. A class of its own: the
 * app enters one room per process here (its room service and its one-second entry throttle are
 * process-wide, and so is the JVM of a test class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchRoomTest {

    @Test
    public void aRoomFoundByNameIsEntered() {
        Backend backend = BackendServer.shared().backend();
        String me = SignedIn.user("searcher");
        SignedIn.trackThisApp();
        String name = "星语" + System.nanoTime() % 100000;
        // %07d zero-pads the suffix to seven digits, so the phone is the four-digit prefix plus
        // seven, for example suffix 4217 gives 13760004217.
        String owner = backend.addUser("1376" + String.format("%07d", System.nanoTime() % 10000000), "secret", name)
                .getString("userId");
        String roomId = RoomCore.openRoom(backend, owner, name + "的房间");

        RouterBaseManager.navigateWithPairs(SignedIn.main(), "/module/SearchActivity");
        // SignedIn.next hands back the activity the router just started; the cast fails if
        // anything other than the search screen was opened.
        SearchActivity search = (SearchActivity) SignedIn.next();
        // The room opens from the top activity, which the app reads from the device's task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = search.getComponentName();
        // setTasks replaces the shadow's task list with this single entry, so the search screen is
        // what the app reads as the top activity.
        shadowOf((ActivityManager) search.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        SearchView searchView = search.findViewById(R.id.search_view);
        searchView.setViewText(name);
        searchView.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(SignedIn.waitFor(() -> rooms(search) != null && rooms(search).getData().size() == 1));
        RecyclerView list = roomList(search);
        // The name view must be on screen before the tap, so the test presses a row a person could
        // actually see.
        assertTrue(Frames.until(() -> Frames.laidOut(search) != null && list.getChildCount() > 0
                && Frames.onScreen(list.getChildAt(0).findViewById(R.id.tv_room_name))));
        Frames.tap(list.getChildAt(0));

        // The room is started through the application, not the search activity, and may only be
        // started after async work, so the application's shadow is polled before the intent is
        // taken.
        assertTrue(SignedIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(roomId, room.getStringExtra("attr_room_id"));
        // Building RoomActivity with the started intent runs its set-up; only after that is the
        // searcher polled for as a member of the room.
        Robolectric.buildActivity(RoomActivity.class, room).setup();
        assertTrue(SignedIn.waitFor(() -> RoomCore.inRoom(backend, roomId, me)));
    }

    /** The room list of the search screen's second page. */
    private static RecyclerView roomList(SearchActivity activity) {
        int index = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Unlike requireView, getView returning null makes this return null while the page has
            // no view, so the waits can poll without throwing.
            if (fragment instanceof SearchFragment && index++ == 1 && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recycler_view_room);
            }
        }
        return null;
    }

    private static BaseQuickAdapter<?, ?> rooms(SearchActivity activity) {
        RecyclerView recycler = roomList(activity);
        return recycler == null ? null : (BaseQuickAdapter<?, ?>) recycler.getAdapter();
    }
}
