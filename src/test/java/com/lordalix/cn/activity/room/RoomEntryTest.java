package com.lordalix.cn.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.PowerManager;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.dialog.ConfirmPwdDialog;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.GiftDialog;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.activity.room.view.FloatingBoxView;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.user.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.RoomCore;

/**
 * A locked room asks its password, then shows its top bar, seats and public screen apart with the bottom bar's
 * controls (the gift button opens the gift panel); leaving it by "minimise" keeps the user in it under the
 * floating mini window (the room's fragments end once, in order, as it is destroyed; a failed rejoin on the
 * socket's return is let be), whose tap brings the room back with its public screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEntryTest extends RoomJobs {

    @Test
    public void aLockedRoomAsksItsPasswordAndMinimisingLeavesTheMiniWindowThatBringsItBack() throws Exception {
        RoomCore.setPassword(backend, roomId, "1234");
        Listener other = joinFromOtherPhone(other("Other"));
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
        seesTheRoomScreenApart(room);
        JSONObject message = new JSONObject();
        message.put("homeId", roomId);
        message.put("messageType", "3");
        message.put("msg", "hello before");
        backend.handle("home/aim/homeSendMsg", message, other.token);
        assertTrue(Frames.until(() -> onPublicScreen(room, "hello before")));
        View gift = room.findViewById(R.id.iv_gift);
        assertTrue("gift button", Frames.onScreen(gift));
        Frames.tap(gift);
        assertTrue(SignedIn.waitFor(() -> room.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GiftDialog && f.getView() != null)));
        room.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GiftDialog)
                .forEach(f -> ((GiftDialog) f).dismiss());

        // The phone lets the app run in the background (otherwise a battery reminder comes first).
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().getPackageName(), true);
        Noted noted = new Noted();
        room.getSupportFragmentManager().beginTransaction().add(noted, "noted").commitNow();
        Frames.tap(room.findViewById(R.id.vp_room_genduo));
        InRoom.tap(room, "最小化房间");
        assertTrue(SignedIn.waitFor(room::isFinishing));
        // The finished room goes away as the system destroys it; its fragments end once, in order.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(room);
        system.callActivityOnStop(room);
        system.callActivityOnDestroy(room);
        assertEquals(Arrays.asList("onDestroyView", "onDestroy", "onDetach"), noted.calls);
        assertTrue(LifeCycleHelper.getInstance2().getFloatView() instanceof FloatingBoxView);
        assertTrue(RoomCore.inRoom(backend, roomId, me));

        // The owner closes the room while the user's socket is down, so entering it again on the
        // socket's return fails, and its error handler does not fail too; the owner opens it again.
        Listener ownerPhone = joinFromOtherPhone(owner);
        WebSocketClient.getInstance().disconnect();
        assertTrue(SignedIn.waitFor(() -> !backend.isOnline(me)));
        // The socket comes back after the dropped one's connect loop has ended (it shuts its executor down).
        assertTrue(SignedIn.waitFor(() -> WebSocketClient.getInstance().getExecutor().isTerminated()));
        JSONObject home = new JSONObject();
        home.put("homeId", roomId);
        backend.handle("home/homeEvent/closeHome", home, ownerPhone.token);
        ImHelper.login(DbHelper.getLoginInfo().getAccess_token_ws(), null, null);
        assertTrue(SignedIn.waitFor(() -> backend.isOnline(me)));
        settle();
        assertTrue("the failed rejoin's handler threw", ShadowLog.getLogsForTag("StatusCodeManager").stream()
                .noneMatch(log -> log.throwable != null));
        backend.handle("home/home/joinHome", home, ownerPhone.token);

        // Back on the main screen, a tap on the mini window brings the room back with its public screen.
        View box = LifeCycleHelper.getInstance2().getFloatView();
        Frames.laidOut(SignedIn.main());
        assertTrue("mini window", Frames.onScreen(box));
        AppUtils.resetThrottle();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            box.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, box.getWidth() / 2f, box.getHeight() / 2f, 0));
        }
        assertTrue(SignedIn.waitFor(() -> started().peekNextStartedActivity() != null));
        RoomActivity back = openStartedRoom();
        assertTrue(Frames.until(() -> onPublicScreen(back, "hello before")));
        Screens.writePng(Screens.render(Frames.laidOut(back)), "room_restored.png");
        assertTrue(RoomCore.inRoom(backend, roomId, me));
    }

    /** A fragment in the room that notes its ending callbacks. */
    public static class Noted extends Fragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            calls.add("onDestroyView");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            calls.add("onDestroy");
        }

        @Override
        public void onDetach() {
            super.onDetach();
            calls.add("onDetach");
        }
    }

    private static boolean onPublicScreen(RoomActivity room, String text) {
        View publicScreen = Frames.laidOut(room).findViewById(R.id.vp_room_chat_view);
        return !InRoom.find(publicScreen, TextView.class, t -> Frames.onScreen(t) && t.getText().toString().contains(text)).isEmpty();
    }

    /**
     * At 360x640dp the top bar, the seats and the public screen lie one below the other above the
     * bottom bar, with the top bar's and the bottom bar's controls on screen.
     */
    private void seesTheRoomScreenApart(RoomActivity room) {
        View topBar = room.findViewById(R.id.top_title_bar_stub);
        View seats = room.findViewById(R.id.room_place_view);
        View chat = room.findViewById(R.id.vp_room_chat_view);
        View bottomBar = room.findViewById(R.id.room_bottom_bar);
        for (String text : new String[]{"Room", roomId, "公告", "23ms", "小时榜第1名"}) {
            assertTrue(text, Frames.until(() -> Frames.laidOut(room) != null && Frames.onScreen(SignedIn.find(topBar, text))));
        }
        seatView(2); // a free seat, on screen
        assertTrue(bottom(topBar) <= top(seats) && bottom(seats) <= top(chat) && bottom(chat) <= top(bottomBar));
        assertTrue("public screen", chat.getHeight() >= 100 * chat.getResources().getDisplayMetrics().density);
        for (int id : new int[]{R.id.vp_room_genduo, R.id.bottom_sub_input_view, R.id.room_bottom_up_mic,
                R.id.iv_room_msg, R.id.iv_gift, R.id.iv_more}) {
            assertTrue(room.getResources().getResourceEntryName(id), Frames.onScreen(room.findViewById(id)));
        }
    }

    /** Where the view starts and ends on the screen, top to bottom. */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    /** Types the password into the dialog the entry opened and confirms it. */
    private static void typePassword(FragmentActivity host, String password) {
        Fragment[] dialog = new Fragment[1];
        assertTrue("password dialog", SignedIn.waitFor(() -> {
            dialog[0] = host.getSupportFragmentManager().findFragmentByTag("input_pwd");
            return dialog[0] instanceof ConfirmPwdDialog && dialog[0].getView() != null;
        }));
        Frames.laidOut(((ConfirmPwdDialog) dialog[0]).getDialog().getWindow().getDecorView());
        View view = dialog[0].getView();
        EditText input = view.findViewById(com.sysavia.common_lib.R.id.et_input);
        assertTrue("password input", Frames.onScreen(input));
        assertEquals("请输入密码", input.getHint().toString());
        assertTrue("one line, masked", input.isSingleLine() && input.getTransformationMethod() instanceof PasswordTransformationMethod);
        View confirm = view.findViewById(com.sysavia.common_lib.R.id.common_confirm);
        assertTrue("确定", Frames.onScreen(SignedIn.find(confirm, "确定")));
        input.setText(password);
        ImageView toggle = view.findViewById(com.sysavia.common_lib.R.id.iv_clear);
        assertTrue("显示", toggle.getDrawable() != null && Frames.onScreen(toggle));
        Frames.press(toggle);
        assertTrue("隐藏, the password shown", toggle.getDrawable() != null
                && !(input.getTransformationMethod() instanceof PasswordTransformationMethod));
        Frames.press(confirm);
        settle();
    }
}
