package com.lordalix.cn.activity;

import static com.lordalix.cn.SignedIn.dialog;
import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.nav.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import backend.BackendServer;

/**
 * Settings (page 513) from a signed-in user: binding an invite code, and opening account
 * security (262).
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingViewTest {

    private static final BackendServer server = BackendServer.shared();

    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsBindAnInviteCodeAndOpenAccountSecurity() {
        String me = SignedIn.user("设置");
        RouterManager.buildObject("设置", 513);
        FragmentActivity settings = (FragmentActivity) SignedIn.next();

        settings.findViewById(R.id.item_invite_code).performClick();
        android.view.View invite = dialog(settings, "invite_code");
        ((EditText) invite.findViewById(R.id.edit_code)).setText("8888");
        invite.findViewById(R.id.common_ok).performClick();
        assertTrue(waitFor(() -> "8888".equals(server.backend().user(me).getString("inviteCode"))));

        settings.findViewById(R.id.item_account).performClick();
        Intent account = nextIntent();
        assertEquals(262, account.getIntExtra("id", 0));
    }
}
