package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.service.IRoomService;
import com.lordalix.cn.user.DbHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.Backend;
import backend.BackendServer;

/** Test support for the room's features: users of the backend stand-in, a room entered, its views. */
public final class InRoom {

    public static final Backend backend = BackendServer.shared().backend();

    private InRoom() {
    }

    /** A user made at the backend (someone else's phone); their record. */
    public static JSONObject other(String nickname) {
        return backend.addUser("1385" + String.format("%07d", System.nanoTime() % 10000000), "secret", nickname);
    }

    /** The backend's record of a user. */
    public static JSONObject user(String userId) {
        return backend.user(userId);
    }

    /** Signs the app in as a new user holding this many diamonds, its socket too; their record. */
    public static JSONObject signedIn(String nickname, long diamonds) {
        String id = SignedIn.user(nickname);
        user(id).put("diamond", diamonds);
        SignedIn.again(id);
        ImHelper.login(DbHelper.getAccessTokenWs(), null, null);
        until(() -> backend.isOnline(id));
        return user(id);
    }

    /** Enters the room as the signed-in user and waits until the room has loaded. */
    public static FragmentActivity enter(String roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class);
        intent.putExtra("attr_room_id", roomId);
        FragmentActivity activity = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        BooleanSupplier loaded = () -> room() != null && room().getRoomData() != null;
        // Entering loads the room, its seats and its voice channel: allow it a few rounds.
        for (int i = 0; i < 3 && !SignedIn.waitFor(loaded); i++) {
            continue;
        }
        until(loaded);
        return activity;
    }

    /** Leaves the room the way the room service does when its room closes, so the next test enters afresh. */
    public static void leave() {
        ((IRoomService) ARouter.getInstance().build("/module/IRoomService").navigation()).clearRoomData();
    }

    public static RoomHomeController room() {
        IRoomSubService service = ARouter.getInstance().navigation(IRoomSubService.class);
        return service == null ? null : service.getMicManager();
    }

    public static void until(BooleanSupplier condition) {
        assertTrue(SignedIn.waitFor(condition));
    }

    public static Fragment fragment(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The fragment shown under tag once its view is there. */
    public static <T extends Fragment> T shown(FragmentActivity activity, String tag, Class<T> type) {
        until(() -> type.isInstance(fragment(activity, tag)) && fragment(activity, tag).getView() != null);
        return type.cast(fragment(activity, tag));
    }

    public static <T extends View> List<T> find(View root, Class<T> type, Predicate<T> match) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && match.test(type.cast(root))) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type, match));
            }
        }
        return found;
    }

    /** Whether a shown text under root holds text. */
    public static boolean shows(View root, String text) {
        return !find(root, TextView.class, t -> t.isShown() && t.getText().toString().contains(text)).isEmpty();
    }

    /** The roots of the activity's window and of every shown fragment (dialogs have windows of their own). */
    public static List<View> roots(FragmentActivity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        addFragmentViews(activity.getSupportFragmentManager().getFragments(), roots);
        return roots;
    }

    private static void addFragmentViews(List<Fragment> fragments, List<View> roots) {
        for (Fragment f : fragments) {
            if (f.getView() != null) {
                roots.add(f.getView());
            }
            if (f.isAdded()) {
                addFragmentViews(f.getChildFragmentManager().getFragments(), roots);
            }
        }
    }

    /** Whether the activity or one of its dialogs shows text. */
    public static boolean shows(FragmentActivity activity, String text) {
        return roots(activity).stream().anyMatch(root -> shows(root, text));
    }

    /** Taps the first shown view whose text is exactly text, in the activity or one of its dialogs. */
    public static void tap(FragmentActivity activity, String text) {
        until(() -> roots(activity).stream().anyMatch(r -> !find(r, TextView.class, t -> t.isShown() && text.contentEquals(t.getText())).isEmpty()));
        for (View root : roots(activity)) {
            List<TextView> found = find(root, TextView.class, t -> t.isShown() && text.contentEquals(t.getText()));
            if (!found.isEmpty()) {
                View view = found.get(0);
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return;
            }
        }
    }

    /**
     * Whether a person sees a text that is exactly text, in the activity or one of its dialogs, after
     * a frame: pagers move on with their scroll and the windows are laid out at the screen's size.
     */
    public static boolean seen(FragmentActivity activity, String text) {
        for (View root : roots(activity)) {
            find(root, androidx.viewpager.widget.ViewPager.class, pager -> true).forEach(View::computeScroll);
            com.lordalix.cn.Frames.laidOut(root.getRootView());
            if (find(root, TextView.class, t -> text.contentEquals(t.getText())).stream().anyMatch(com.lordalix.cn.Frames::onScreen)) {
                return true;
            }
        }
        return false;
    }

    /** Signs a user in at the backend directly (another phone); their token. */
    public static String tokenOf(JSONObject user) {
        JSONObject params = new JSONObject();
        params.put("grant_type", "password");
        params.put("username", user.getString("tel"));
        params.put("password", "secret");
        return "bearer " + JSON.parseObject(backend.handle("auth/oauth2/token", params, null).body)
                .getJSONObject("data").getString("access_token");
    }

    /** Another user, from their own phone, gives count of a gift to someone in the room. */
    public static void give(JSONObject from, String roomId, JSONObject receiver, String giftId, int count) {
        JSONObject params = new JSONObject();
        params.put("homeId", roomId);
        params.put("giftId", giftId);
        params.put("count", String.valueOf(count));
        params.put("userIds", receiver.getString("userId"));
        params.put("type", "0");
        Backend.Reply answer = backend.handle("home/reward/reward", params, tokenOf(from));
        if (answer.status != 200) {
            throw new AssertionError(answer.body);
        }
    }
}
