/*
 * Drives the guild screens as signed-in users against the shared BackendServer. Each test checks
 * that a control is on screen before tapping it, then asserts both on what the pages show and on
 * what the backend recorded. SignedIn.user signs in a fresh user and SignedIn.again switches back
 * to an earlier one. The tests other than creation build their guild through runningGuild, so only
 * the screens under test are reached by taps. Pages opened by a router call or a tap are taken
 * with next(), and each waitFor or Frames.until result is asserted true, so a wait that never
 * succeeds fails the test.
 */
package com.lordalix.cn.activity.common.guild;

import static com.lordalix.cn.SignedIn.dialog;
import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.SignedIn.next;
import static com.lordalix.cn.SignedIn.toast;
import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.chat.Payload;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.guild.GuildDetailActivity;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.callback.ApiFactory;

import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.SearchView;
import com.lordalix.cn.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * Guilds from a signed-in user, at a 360x640dp screen with the controls in sight: creating one
 * from the square's "创建公会" button (35) through the agreement (263) to the form (36), a missing
 * name refused; applying to join from a guild's detail; the president seeing the application on
 * the detail's applications page, agreeing on the management page (40) and seeing the new member
 * (50), then finding him by his ID there and on the detail's 成员 tab; a member asking to quit
 * (48) and the president agreeing on the management page's 退出申请.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a device, so a button has its real size
public class GuildJobsTest {

    /**
     * One backend shared by every test; the tests read and change user records through
     * server.backend() directly, not through pages.
     */
    private static final BackendServer server = BackendServer.shared();

    /**
     * Sets the EditText with id et_input nested inside the compound box with the given id, which
     * is how the form's name and introduction boxes hold their input.
     */
    private static void type(Activity page, int box, String text) {
        ((EditText) page.findViewById(box).findViewById(R.id.et_input)).setText(text);
    }

    @Test
    public void aGuildIsCreatedFromTheSquaresButtonWithANameOnly() throws InterruptedException {
        // The returned id is the key for this user's backend record, read again after each save.
        String me = SignedIn.user("会长");
        // Changed on the backend record before any page opens.
        server.backend().user(me).put("realNameStatus", 1);
        RouterBaseManager.navigateByPathWithObject("", 35, Payload.ofCode(0));
        Activity square = next();
        // The square is laid out and the 创建公会 button must be visible before it is tapped, so the
        // test only taps what a user could see.
        assertTrue(Frames.until(() -> Frames.onScreen(find(Frames.laidOut(square), "创建公会"))));
        tap(find(square, "创建公会"));
        // Waits until the tap has started an activity, so next() has one to take.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity agreement = next();
        Frames.laidOut(agreement);
        View box = agreement.findViewById(R.id.tc_confirm).findViewById(R.id.cb_check);
        assertTrue(Frames.onScreen(box));
        assertTrue(Frames.onScreen(agreement.findViewById(R.id.next_bt)));
        // Ticks the agreement box, then goes on to the form with next_bt.
        tap(box);
        tap(agreement.findViewById(R.id.next_bt));
        Activity page = next();
        Frames.laidOut(page);
        assertTrue(Frames.onScreen(page.findViewById(R.id.room_name).findViewById(R.id.et_input)));
        assertTrue(Frames.onScreen(page.findViewById(R.id.guild_introduce).findViewById(R.id.et_input)));
        assertTrue(Frames.onScreen(page.findViewById(R.id.tv_save)));
        // Only the introduction is typed for the first save.
        type(page, R.id.guild_introduce, "一起聊天");
        tap(page.findViewById(R.id.tv_save));
        // The page refuses the nameless form with a toast, and the president's record still has no
        // guildId, so no guild was created.
        assertTrue(waitFor(() -> "请输入公会名称".equals(toast())));
        assertNull(server.backend().user(me).getString("guildId"));

        // The second save has a name as well.
        type(page, R.id.room_name, "星光公会");
        Thread.sleep(3000); // the save button takes one tap in 3 s (RxView throttleFirst)
        tap(page.findViewById(R.id.tv_save));
        // The form finishing is the sign that the save went through.
        assertTrue(waitFor(page::isFinishing));
        assertEquals("提交成功", toast());
        // The backend put the new guild's id on the president's record; the app's own API then
        // reads the guild back to check the stored name.
        int guildId = server.backend().user(me).getIntValue("guildId");
        assertEquals("星光公会", ApiFactory.getAccountApi().getGuildInfo(guildId).blockingFirst().getData().getName());
    }

    /** A guild of the signed-in president that the platform has let run; its id. */
    private static int runningGuild(String president, String name) {
        // Creates the guild as whoever is signed in, so callers sign in the president first; the
        // introduction is fixed.
        ApiFactory.getAccountApi().addGuild(name, "", "一起聊天").blockingFirst();
        // The backend records the new guild's id on the president's record as a string.
        String guildId = server.backend().user(president).getString("guildId");
        // Passes the guild's review (true, empty reason) so it runs without waiting.
        server.backend().community.reviewGuild(guildId, true, "");
        // Integer.parseInt throws if addGuild recorded no guildId.
        return Integer.parseInt(guildId);
    }

    /**
     * Resets AppUtils' click throttle before every tap, so taps made in quick succession within a
     * test are not dropped as repeats; the save button's own 3 s throttle is waited out
     * separately.
     */
    private static void tap(View view) {
        AppUtils.resetThrottle();
        Frames.tap(view);
    }

    @Test
    public void aVerifiedUserAppliesToJoinAfterTheNotice() {
        // The guild belongs to another user, so the detail is seen by a non-member.
        int guildId = runningGuild(SignedIn.user("会长"), "月光公会");
        String me = SignedIn.user("新人");
        server.backend().user(me).put("realNameStatus", 1);
        // Signs in again after the backend change and before any page opens.
        SignedIn.again(me);
        Activity detail = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), GuildDetailActivity.class)
                .putExtra("guildId", guildId));
        TextView apply = detail.findViewById(R.id.guild_apply);
        // The guild_name text turning to the guild's name marks the detail as loaded; the apply
        // button is checked only after that.
        assertTrue(waitFor(() -> "月光公会".equals(((TextView) detail.findViewById(R.id.guild_name)).getText().toString())));
        assertTrue(Frames.onScreen(apply));

        tap(apply);
        // dialogWith gives null until the notice dialog has appeared.
        assertTrue(waitFor(() -> Frames.dialogWith((FragmentActivity) detail, "加入公会须知") != null));
        View notice = Frames.dialogWith((FragmentActivity) detail, "加入公会须知");
        View agree = notice.findViewById(R.id.vs_treaty).findViewById(R.id.cb_check);
        View join = find(notice, "申请加入");
        assertTrue(Frames.onScreen(agree));
        assertTrue(Frames.onScreen(join));
        tap(agree);
        // The join button is expected enabled only after the box is ticked.
        assertTrue(join.isEnabled());
        tap(join);
        assertTrue(waitFor(() -> "申请成功".equals(toast())));
        // The same apply TextView held from before changes its own text once the application is
        // in.
        assertTrue(waitFor(() -> "已申请加入公会".equals(apply.getText().toString())));
    }

    @Test
    public void thePresidentAgreesToAnApplicationAndSeesTheNewMember() {
        String president = SignedIn.user("会长");
        int guildId = runningGuild(president, "星河公会");
        String applicant = SignedIn.user("小新");
        // Applies by API while the applicant is signed in; the president then signs back in to
        // handle it.
        ApiFactory.getAccountApi().joinGuild(guildId).blockingFirst();
        SignedIn.again(president);

        Activity detail = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), GuildDetailActivity.class)
                .putExtra("guildId", guildId));
        assertTrue(Frames.until(() -> Frames.onScreen(Frames.laidOut(detail).findViewById(R.id.iv_jl))));
        // iv_jl on the detail opens the applications page, where the applicant's nickname must be
        // visible.
        tap(detail.findViewById(R.id.iv_jl));
        Activity applications = next();
        assertTrue(Frames.until(() -> Frames.onScreen(find(Frames.laidOut(applications), "小新"))));

        // Opens the management page by router, with the guild id in the payload.
        RouterBaseManager.navigateByPathWithObject("公会管理", 40, Payload.ofCodeAndPriority(3, guildId));
        Activity manage = next();
        assertTrue(Frames.until(() -> Frames.laidOut(manage).findViewById(R.id.item_agree) != null));
        assertTrue(Frames.onScreen(manage.findViewById(R.id.item_agree)));
        // The only application here, so the first item_agree found is the applicant's.
        tap(manage.findViewById(R.id.item_agree));
        // Success is read on the backend: the applicant's record gains the guild id as a string,
        // hence String.valueOf.
        assertTrue(waitFor(() -> String.valueOf(guildId).equals(server.backend().user(applicant).getString("guildId"))));

        assertTrue(Frames.onScreen(manage.findViewById(R.id.guild_member)));
        tap(manage.findViewById(R.id.guild_member));
        Activity members = next();
        assertTrue(Frames.until(() -> Frames.onScreen(find(Frames.laidOut(members), "小新"))));
        // one search box, the members' own; the rooms page's box in the same layout takes no room
        assertTrue(Frames.onScreen(members.findViewById(R.id.search_view)));
        assertFalse(members.findViewById(R.id.search).isShown());
        // searching the new member's ID lists only him, on the members page and on the detail's 成员 tab
        String number = server.backend().user(applicant).getString("number");
        searchFor(members.findViewById(R.id.search_view), number);
        // One row left: the search narrowed the list to the new member.
        assertTrue(Frames.until(() -> Frames.items(members.findViewById(R.id.recycler_view)) == 1));
        assertTrue(Frames.onScreen(find(Frames.laidOut(members), "小新")));
        Activity again = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), GuildDetailActivity.class)
                .putExtra("guildId", guildId));
        // The detail's 成员 tab is a GuildMembers2View; it must list both members before the search,
        // so the later count of 1 shows the search narrowed it.
        assertTrue(Frames.until(() -> Frames.first(Frames.laidOut(again), GuildMembers2View.class) != null
                && Frames.items(Frames.first(again.getWindow().getDecorView(), GuildMembers2View.class)) == 2));
        View tab = Frames.first(again.getWindow().getDecorView(), GuildMembers2View.class);
        searchFor(tab.findViewById(R.id.search_view), number);
        assertTrue(Frames.until(() -> Frames.items(tab) == 1));
        // Lays out again after filtering, so onScreen judges the filtered row where it now stands.
        Frames.laidOut(again);
        assertTrue(Frames.onScreen(find(tab, "小新")));
    }

    /** Types the text in the search box, as seen on screen, and presses the keyboard's search key. */
    private static void searchFor(SearchView search, String text) {
        // The box must be visible, as a user would need to see it to type.
        assertTrue(Frames.onScreen(search.getEditText()));
        search.getEditText().setText(text);
        // onEditorAction hands IME_ACTION_SEARCH to the EditText's editor-action listener as the
        // keyboard key would, with no input method involved.
        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aMemberAsksToQuitAndThePresidentAgrees() {
        String president = SignedIn.user("会长");
        int guildId = runningGuild(president, "晨光公会");
        String member = SignedIn.user("成员");
        ApiFactory.getAccountApi().joinGuild(guildId).blockingFirst();
        SignedIn.again(president);
        // The president approves the application by API, so the member starts as a full member
        // without any screens.
        ApiFactory.getAccountApi().auditGuildJoin(guildId, member, true, "").blockingFirst();
        SignedIn.again(member);

        // Opens the info page as the member, with the guild id in the payload.
        RouterBaseManager.navigateByPathWithObject("公会资料", 48, Payload.ofCodeAndPriority(1, guildId));
        Activity info = next();
        // Held before the wait; the same TextView later shows 审核中.
        TextView exit = info.findViewById(R.id.exit_guild);
        assertTrue(Frames.until(() -> Frames.onScreen(Frames.laidOut(info).findViewById(R.id.exit_guild))));
        tap(exit);
        assertTrue(waitFor(() -> Frames.dialogWith((FragmentActivity) info, "退出公会") != null));
        View sure = find(Frames.dialogWith((FragmentActivity) info, "退出公会"), "确定");
        assertTrue(Frames.onScreen(sure));
        tap(sure);
        // After confirming, the request is pending: the button reads 审核中 and the backend records
        // guildMemberStatus 5, while the member keeps his guildId until the president agrees.
        assertTrue(waitFor(() -> "审核中".equals(exit.getText().toString())));
        assertEquals(5, server.backend().user(member).getIntValue("guildMemberStatus"));

        SignedIn.again(president);
        RouterBaseManager.navigateByPathWithObject("公会管理", 40, Payload.ofCodeAndPriority(3, guildId));
        Activity manage = next();
        assertTrue(waitFor(() -> find(manage, "退出申请") != null));
        // The 退出申请 label's parent is the clickable tab; tapping it turns the pager.
        View quits = (View) find(manage, "退出申请").getParent(); // the tab
        assertTrue(Frames.until(() -> Frames.onScreen(quits)));
        tap(quits);
        // Waits until the quit request's 同意 is shown, so an item_agree row exists to tap.
        assertTrue(Frames.until(() -> InRoom.seen((FragmentActivity) manage, "同意"))); // the pager turned to the request
        tap(manage.findViewById(R.id.item_agree));
        // Agreeing removes the guildId from the member's backend record.
        assertTrue(waitFor(() -> server.backend().user(member).getString("guildId") == null));
    }
}
