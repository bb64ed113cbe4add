package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.dialog.ConfirmPwdDialog;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.view.FloatingBoxView;
import com.lordalix.cn.helper.LifeCycleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.RoomCore;

/** A locked room asks its password; leaving it by "minimise" keeps the user in it under the floating mini window. */
@RunWith(RobolectricTestRunner.class)
public class RoomEntryTest extends RoomJobs {

    @Test
    public void aLockedRoomAsksItsPasswordAndMinimisingLeavesTheMiniWindow() {
        RoomCore.setPassword(backend, roomId, "1234");
        FragmentActivity main = (FragmentActivity) SignedIn.main();
        RoomActivity.enterRoomById(roomId);
        typePassword(main, "0000");
        assertEquals("房间密码不对哦~", SignedIn.toast());
        assertNull(started().peekNextStartedActivity());

        AppUtils.resetThrottle(); // a second tap, later than the fast-click window
        RoomActivity.enterRoomById(roomId);
        typePassword(main, "1234");
        assertTrue(SignedIn.waitFor(() -> started().peekNextStartedActivity() != null));
        RoomActivity room = openStartedRoom();
        assertTrue(RoomCore.inRoom(backend, roomId, me));

        // The phone lets the app run in the background (otherwise a battery reminder comes first).
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().getPackageName(), true);
        room().showHome();
        InRoom.tap(room, "最小化房间");
        assertTrue(SignedIn.waitFor(room::isFinishing));
        assertTrue(LifeCycleHelper.getInstance2().getFloatView() instanceof FloatingBoxView);
        assertTrue(RoomCore.inRoom(backend, roomId, me));
    }

    /** Types the password into the dialog the entry opened and confirms it. */
    private static void typePassword(FragmentActivity host, String password) {
        Fragment[] dialog = new Fragment[1];
        assertTrue("password dialog", SignedIn.waitFor(() -> {
            dialog[0] = host.getSupportFragmentManager().findFragmentByTag("input_pwd");
            return dialog[0] instanceof ConfirmPwdDialog && dialog[0].getView() != null;
        }));
        View view = dialog[0].getView();
        ((EditText) view.findViewById(com.sysavia.common_lib.R.id.et_input)).setText(password);
        view.findViewById(com.sysavia.common_lib.R.id.common_confirm).performClick();
        settle();
    }
}
