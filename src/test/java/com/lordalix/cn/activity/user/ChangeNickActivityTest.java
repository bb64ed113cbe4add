/*
 * Opens the nickname page for a signed-in user, with the current name passed as the nick_name
 * extra, and presses its save button twice. Whitespace alone must show a toast and keep the page
 * open. A name padded with spaces must finish the page, store the trimmed name on the backend user
 * and return it in the result intent.
 */
package com.lordalix.cn.activity.user;

import static com.lordalix.cn.SignedIn.toast;
import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The nickname page: a blank nickname is refused, a new one is saved and handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChangeNickActivityTest {

    @Test
    public void aBlankNicknameIsRefusedAndANewOneSaved() {
        String me = SignedIn.user("旧名");
        Activity nick = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), ChangeNickActivity.class)
                .putExtra("nick_name", "旧名"));
        EditText name = nick.findViewById(R.id.et_name);
        // Laying the page out first gives the views real sizes and positions, which the onScreen
        // checks need.
        laidOut(nick);
        assertTrue(onScreen(name));
        assertTrue(onScreen(nick.findViewById(R.id.fl_right)));
        name.setText("   ");
        // performClick calls the save handler directly, so the refusal is checked without the view
        // having been touched.
        nick.findViewById(R.id.fl_right).performClick();
        assertEquals("请输入昵称", toast());
        assertFalse(nick.isFinishing());

        // The spaces around the name make the two assertions below prove it was trimmed both
        // before saving and before handing it back.
        name.setText(" 新名 ");
        nick.findViewById(R.id.fl_right).performClick();
        // The save can finish after async work, so finishing is polled instead of read once.
        assertTrue(until(nick::isFinishing));
        assertEquals("新名", BackendServer.shared().backend().user(me).getString("nickname"));
        assertEquals("新名", shadowOf(nick).getResultIntent().getStringExtra("nick_name"));
    }
}
