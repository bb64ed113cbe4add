package com.lordalix.cn.activity.common.guild;

import static com.lordalix.cn.SignedIn.dialog;
import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.SignedIn.next;
import static com.lordalix.cn.SignedIn.toast;
import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.chat.Payload;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.guild.GuildDetailActivity;
import com.lordalix.cn.callback.ApiFactory;

import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Guilds from a signed-in user: creating one (page 36), a missing name refused; applying to join
 * from a guild's detail; the president agreeing on the management page (40) and seeing the new
 * member (50); a member asking to quit (48).
 */
@RunWith(RobolectricTestRunner.class)
public class GuildJobsTest {

    private static final BackendServer server = BackendServer.shared();

    private static void type(Activity page, int box, String text) {
        ((EditText) page.findViewById(box).findViewById(R.id.et_input)).setText(text);
    }

    @Test
    public void aGuildIsCreatedWithANameOnly() {
        String me = SignedIn.user("会长");
        RouterBaseManager.navigateByPathWithObject("创建公会", 36, Payload.ofCode(CreateGuildView.MODE_CREATE));
        Activity page = next();
        type(page, R.id.guild_introduce, "一起聊天");
        tap(page.findViewById(R.id.tv_save));
        assertTrue(waitFor(() -> "请输入公会名称".equals(toast())));
        assertNull(server.backend().user(me).getString("guildId"));

        RouterBaseManager.navigateByPathWithObject("创建公会", 36, Payload.ofCode(CreateGuildView.MODE_CREATE));
        Activity again = next();
        type(again, R.id.room_name, "星光公会");
        type(again, R.id.guild_introduce, "一起聊天");
        tap(again.findViewById(R.id.tv_save));
        assertTrue(waitFor(again::isFinishing));
        assertEquals("提交成功", toast());
        int guildId = server.backend().user(me).getIntValue("guildId");
        assertEquals("星光公会", ApiFactory.getAccountApi().getGuildInfo(guildId).blockingFirst().getData().getName());
    }

    /** A guild of the signed-in president that the platform has let run; its id. */
    private static int runningGuild(String president, String name) {
        ApiFactory.getAccountApi().addGuild(name, "", "一起聊天").blockingFirst();
        String guildId = server.backend().user(president).getString("guildId");
        server.backend().community.reviewGuild(guildId, true, "");
        return Integer.parseInt(guildId);
    }

    private static void tap(View view) {
        AppUtils.resetThrottle();
        Frames.tap(view);
    }

    @Test
    public void aVerifiedUserAppliesToJoinAfterTheNotice() {
        int guildId = runningGuild(SignedIn.user("会长"), "月光公会");
        String me = SignedIn.user("新人");
        server.backend().user(me).put("realNameStatus", 1);
        SignedIn.again(me);
        Activity detail = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), GuildDetailActivity.class)
                .putExtra("guildId", guildId));
        TextView apply = detail.findViewById(R.id.guild_apply);
        assertTrue(waitFor(() -> "月光公会".equals(((TextView) detail.findViewById(R.id.guild_name)).getText().toString())));

        tap(apply);
        assertTrue(waitFor(() -> Frames.dialogWith((FragmentActivity) detail, "加入公会须知") != null));
        tap(find(Frames.dialogWith((FragmentActivity) detail, "加入公会须知"), "申请加入"));
        assertTrue(waitFor(() -> "申请成功".equals(toast())));
        assertTrue(waitFor(() -> "已申请加入公会".equals(apply.getText().toString())));
    }

    @Test
    public void thePresidentAgreesToAnApplicationAndSeesTheNewMember() {
        String president = SignedIn.user("会长");
        int guildId = runningGuild(president, "星河公会");
        String applicant = SignedIn.user("小新");
        ApiFactory.getAccountApi().joinGuild(guildId).blockingFirst();
        SignedIn.again(president);

        RouterBaseManager.navigateByPathWithObject("公会管理", 40, Payload.ofCodeAndPriority(3, guildId));
        Activity manage = next();
        assertTrue(Frames.until(() -> Frames.laidOut(manage).findViewById(R.id.item_agree) != null));
        tap(manage.findViewById(R.id.item_agree));
        assertTrue(waitFor(() -> String.valueOf(guildId).equals(server.backend().user(applicant).getString("guildId"))));

        tap(manage.findViewById(R.id.guild_member));
        Activity members = next();
        assertTrue(Frames.until(() -> find(Frames.laidOut(members), "小新") != null));
    }

    @Test
    public void aMemberAsksToQuit() {
        String president = SignedIn.user("会长");
        int guildId = runningGuild(president, "晨光公会");
        String member = SignedIn.user("成员");
        ApiFactory.getAccountApi().joinGuild(guildId).blockingFirst();
        SignedIn.again(president);
        ApiFactory.getAccountApi().auditGuildJoin(guildId, member, true, "").blockingFirst();
        SignedIn.again(member);

        RouterBaseManager.navigateByPathWithObject("公会资料", 48, Payload.ofCodeAndPriority(1, guildId));
        Activity info = next();
        TextView exit = info.findViewById(R.id.exit_guild);
        tap(exit);
        assertTrue(waitFor(() -> Frames.dialogWith((FragmentActivity) info, "退出公会") != null));
        tap(find(Frames.dialogWith((FragmentActivity) info, "退出公会"), "确定"));
        assertTrue(waitFor(() -> "审核中".equals(exit.getText().toString())));
        assertEquals(5, server.backend().user(member).getIntValue("guildMemberStatus"));
    }
}
