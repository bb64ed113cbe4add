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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Guilds from a signed-in user: creating one (page 36); a missing name is refused.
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
        page.findViewById(R.id.tv_save).performClick();
        assertTrue(waitFor(() -> "请输入公会名称".equals(toast())));
        assertNull(server.backend().user(me).getString("guildId"));

        RouterBaseManager.navigateByPathWithObject("创建公会", 36, Payload.ofCode(CreateGuildView.MODE_CREATE));
        Activity again = next();
        type(again, R.id.room_name, "星光公会");
        type(again, R.id.guild_introduce, "一起聊天");
        again.findViewById(R.id.tv_save).performClick();
        assertTrue(waitFor(again::isFinishing));
        assertEquals("提交成功", toast());
        int guildId = server.backend().user(me).getIntValue("guildId");
        assertEquals("星光公会", ApiFactory.getAccountApi().getGuildInfo(guildId).blockingFirst().getData().getName());
    }
}
