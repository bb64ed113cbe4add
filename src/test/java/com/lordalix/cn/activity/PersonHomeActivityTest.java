/*
 * Opens another user's home page as a second, signed-in user and checks what it shows and what its
 * actions store in the shared test backend. Data for the viewed user is written through the app's
 * own API calls while that user is signed in; then SignedIn.user switches to the viewer. The
 * page's views are reached through its fields, and until() waits for loads that finish later. The
 * menu helper opens the page's more menu and clicks one entry; two tests use it for the blacklist
 * and the note name, each checked afterwards on another page or a reopened home page.
 */
package com.lordalix.cn.activity;

import static com.lordalix.cn.Frames.dialogWith;
import static com.lordalix.cn.Frames.first;
import static com.lordalix.cn.Frames.items;
import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.tap;
import static com.lordalix.cn.Frames.until;
import static com.lordalix.cn.SignedIn.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.user.BlackListActivity;
import com.lordalix.cn.activity.user.view.PersonHomeDynamicView;
import com.lordalix.cn.callback.ApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;

import backend.BackendServer;
import backend.RoomCore;

/**
 * A user's home page as another user sees it: the profile with its counts, the user's dynamics and
 * gift wall, then following and unfollowing from the page; from its menu a note name, and the
 * blacklist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so that a word is seen at its size
public class PersonHomeActivityTest {

    /**
     * One backend shared by all tests; users and relations made in one test stay, so each test
     * makes new users.
     */
    private static final BackendServer server = BackendServer.shared();

    @Test
    public void showsTheProfileAndFollowsAndUnfollows() {
        // From here until the next SignedIn.user call, API calls act as this user, so the profile
        // edit and the dynamic belong to the viewed user.
        String other = SignedIn.user("小明");
        // A birthday 25 years before today, which the page shows as the age "25" checked below.
        ApiFactory.getAccountApi().editUserProfile("小明", LocalDate.now().minusYears(25).toString(), "", 1).blockingFirst();
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "今天去爬山");
        ApiFactory.getAccountApi().publishDynamic(post).blockingFirst();
        // Now signed in as the viewer; 100 diamonds are put on this user's record in the backend
        // so the gift below can be paid for.
        String me = SignedIn.user("我");
        server.backend().user(me).put("diamond", 100L);
        // A gift is sent from a room, so the viewer opens one, and the gift goes to the viewed
        // user; the gift wall then counts one gift.
        String room = RoomCore.openRoom(server.backend(), me, "我的房间");
        ApiFactory.getSessionApi().sendGift(room, 3, "1", Collections.singletonList(other), false, "1").blockingFirst();

        PersonHomeActivity home = (PersonHomeActivity) SignedIn.open(new Intent(RuntimeEnvironment.getApplication(),
                PersonHomeActivity.class).putExtra(PersonHomeActivity.USER_ID_EXTRA, other));
        TextView focus = home.centerFocus;
        assertTrue(until(() -> "小明".contentEquals(home.topicDetailTitle.getText())));
        // No one follows the viewed user yet, so the fans count starts at 0.
        assertTrue(home.tvFans.getText().toString().startsWith("0 粉丝"));
        assertTrue(until(() -> find(laidOut(home), "25") != null)); // the age, from the birthday
        assertTrue(until(() -> find(laidOut(home), "已点亮礼物(1)") != null));
        // Exactly one dynamic is listed, the one published above.
        assertTrue(until(() -> items(first(home.getWindow().getDecorView(), PersonHomeDynamicView.class)) == 1));
        // Laid out once before the checks, so onScreen judges the current positions.
        laidOut(home);
        for (View seen : new View[]{home.topicDetailTitle, home.topicDetailLook, home.tvFans, home.locationInfo,
                home.tvRegister, focus, home.participateTopic, home.setting, home.topBack}) {
            assertTrue(onScreen(seen));
        }

        // Each tap toggles following; the label changes and the backend relation is checked after
        // each tap.
        tap(focus);
        assertTrue(until(() -> "已关注".contentEquals(focus.getText())));
        assertTrue(server.backend().dynamics.isFollowing(me, other));
        tap(focus);
        assertTrue(until(() -> "关注".contentEquals(focus.getText())));
        assertFalse(server.backend().dynamics.isFollowing(me, other));

    }

    /** Picks an entry of the page's more menu. */
    private static void menu(PersonHomeActivity home, String entry) {
        // The more menu opens as a dialog; the wait covers the time it takes to appear.
        tap(home.setting);
        assertTrue(until(() -> dialogWith(home, entry) != null));
        // The entry's text view may have no listener of its own when the whole row is clickable,
        // so the click goes to the parent in that case.
        View row = find(dialogWith(home, entry), entry);
        (row.hasOnClickListeners() ? row : (View) row.getParent()).performClick();
    }

    @Test
    public void blacklistedFromTheMenuTheUserIsInMyBlacklist() {
        String other = SignedIn.user("小黑");
        // The second user is the one signed in, so the viewer blacklists the first.
        SignedIn.user("我");
        PersonHomeActivity home = (PersonHomeActivity) SignedIn.open(new Intent(RuntimeEnvironment.getApplication(),
                PersonHomeActivity.class).putExtra(PersonHomeActivity.USER_ID_EXTRA, other));
        assertTrue(until(() -> "小黑".contentEquals(home.topicDetailTitle.getText())));

        menu(home, "拉黑");
        // The toast confirms the request succeeded; the flag on the page is checked afterwards.
        assertTrue(until(() -> "拉黑成功".equals(SignedIn.toast())));
        assertTrue(home.isBlacklisted);

        // The blacklist page loads from the backend, so the name there shows the block was stored,
        // not only the page's flag.
        Activity blacklist = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class));
        assertTrue(until(() -> find(laidOut(blacklist), "小黑") != null));
    }

    @Test
    public void aNoteNameReplacesTheNickname() {
        String other = SignedIn.user("小红");
        SignedIn.user("我");
        // The same intent is used twice: once now and once after the note is saved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class)
                .putExtra(PersonHomeActivity.USER_ID_EXTRA, other);
        PersonHomeActivity home = (PersonHomeActivity) SignedIn.open(intent);
        assertTrue(until(() -> "小红".contentEquals(home.topicDetailTitle.getText())));

        menu(home, "修改备注");
        // The note page is started from the menu entry; SignedIn.next takes that started activity.
        Activity note = SignedIn.next();
        ((EditText) note.findViewById(R.id.ib_note_name)).setText("同桌");
        // The right-hand button of the title bar saves the note and finishes the page.
        note.findViewById(R.id.fl_right).performClick();
        assertTrue(until(note::isFinishing));

        // A fresh page for the same user must show the note name where the nickname was; this
        // checks it was stored, not just shown.
        PersonHomeActivity again = (PersonHomeActivity) SignedIn.open(intent);
        assertTrue(until(() -> "同桌".contentEquals(again.topicDetailTitle.getText())));
    }
}
