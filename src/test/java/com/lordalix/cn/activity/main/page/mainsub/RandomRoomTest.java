package com.lordalix.cn.activity.main.page.mainsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.MainActivity;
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
 * The home tab's random-room button takes the user into a room of the first room type. A class
 * of its own: the app enters one room per process here (its room service and its one-second
 * entry throttle are process-wide, and so is the JVM of a test class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RandomRoomTest {

    @Test
    public void theRandomButtonEntersARoomOfTheFirstType() {
        Backend backend = BackendServer.shared().backend();
        String me = SignedIn.user("Me");
        SignedIn.trackThisApp();
        String owner = backend.addUser("1375" + String.format("%07d", System.nanoTime() % 10000000), "secret", "Host")
                .getString("userId");
        String party = backend.home.openRoom(owner, "派对", 1);
        backend.home.openRoom(owner, "唱歌", 2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The room opens from the top activity, which the app reads from the device's task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        android.view.View random = Frames.first(main.findViewById(R.id.fl_container), MainTabSubView.class).sjjf;
        Frames.laidOut(main);
        assertTrue(Frames.onScreen(random));
        assertTrue(SignedIn.find(random, "随机进房") != null);
        Frames.tap(random);
        assertTrue(SignedIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(party, room.getStringExtra("attr_room_id"));

        Robolectric.buildActivity(RoomActivity.class, room).setup();
        assertTrue(SignedIn.waitFor(() -> RoomCore.inRoom(backend, party, me)));
    }
}
