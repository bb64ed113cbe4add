/*
 * Drives the youth-mode pages against a locally stored password, where an empty password means the
 * mode is off. Turning it on opens the password page for result, where a four-digit password is
 * typed twice; turning it off opens the same page, which then asks for that password. The
 * forgotten-password page sends an SMS code through the backend and, with the right code, clears
 * the password. Each test starts with the mode off.
 */
package com.lordalix.cn.activity.youngmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivex.common_data.utils.AppUtils;
import com.king.view.splitedittext.SplitEditText;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/**
 * Youth mode: switched on with a password typed twice, switched off only with that password;
 * a forgotten password is reset with the code sent to the account's phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a device, so a button has its real size
public class YoungModeTest {

    @Before
    public void modeOff() {
        // Clearing the stored password resets youth mode to off, so no test sees a password left
        // by another.
        AppUtils.getInstance().setSpYoungPwd("");
    }

    private static YoungModeSetPassActivity passPage(Intent intent) {
        // The page is built from the intent it receives: one from the mode screen's switch, or an
        // empty one with a password already stored, which opens it for closing.
        return Robolectric.buildActivity(YoungModeSetPassActivity.class, intent).setup().get();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        String me = SignedIn.user("家长");
        String tel = BackendServer.shared().backend().user(me).getString("tel");
        AppUtils.getInstance().setSpYoungPwd("1234");
        ForgetYoungPassActivity forget = Robolectric.buildActivity(ForgetYoungPassActivity.class).setup().get();
        Frames.laidOut(forget);
        for (int id : new int[]{R.id.tv_get_auth_code, R.id.et_auth_code, R.id.tv_ensure}) {
            assertTrue(Frames.onScreen(forget.findViewById(id)));
        }
        forget.findViewById(R.id.tv_get_auth_code).performClick();
        // The code is sent asynchronously, so the backend's record for the account's phone is
        // polled for until it exists.
        assertTrue(SignedIn.waitFor(() -> BackendServer.shared().backend().smsCode(tel) != null));

        EditText code = forget.findViewById(R.id.et_auth_code);
        // A wrong code that cannot equal the real one: 111111 if the real code is 000000, else
        // 000000.
        code.setText("000000".equals(BackendServer.shared().backend().smsCode(tel)) ? "111111" : "000000");
        forget.findViewById(R.id.tv_ensure).performClick();
        assertTrue(SignedIn.waitFor(() -> "验证码错误".equals(SignedIn.toast())));
        // A wrong code leaves the stored password as it was.
        assertEquals("1234", AppUtils.getInstance().getSpYoungPwd());

        code.setText(BackendServer.shared().backend().smsCode(tel));
        forget.findViewById(R.id.tv_ensure).performClick();
        assertTrue(SignedIn.waitFor(forget::isFinishing));
        // The right code clears the password, switching youth mode off.
        assertEquals("", AppUtils.getInstance().getSpYoungPwd());
    }

    @Test
    public void theClosePageLeadsToTheForgottenPasswordReset() {
        AppUtils.getInstance().setSpYoungPwd("1234");
        // With a password stored and an empty intent, the page asks for the password to close the
        // mode, and that is where the forgot link is shown.
        YoungModeSetPassActivity close = passPage(new Intent());
        Frames.press(close.findViewById(R.id.tv_forget_pass)); // shown where the password is asked
        assertEquals(ForgetYoungPassActivity.class.getName(),
                shadowOf(close).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void youthModeGoesOnWithAPasswordAndOffOnlyWithTheSameOne() {
        YoungModeActivity mode = Robolectric.buildActivity(YoungModeActivity.class).setup().get();
        TextView status = mode.findViewById(R.id.tv_status);
        assertTrue(Frames.onScreen(Frames.laidOut(mode).findViewById(R.id.tv_open_young_mode)));
        mode.findViewById(R.id.tv_open_young_mode).performClick();
        ShadowActivity.IntentForResult open = shadowOf(mode).getNextStartedActivityForResult();
        // The mode screen opens the password page for a result with request code 11; the same code
        // is fed back below.
        assertEquals(11, open.requestCode);

        YoungModeSetPassActivity set = passPage(open.intent);
        SplitEditText input = set.findViewById(R.id.split_edit_text);
        assertTrue(Frames.onScreen(Frames.laidOut(set).findViewById(R.id.split_edit_text)));
        // Each four-digit entry completes a step: the first sets the password, a different second
        // one is refused with a toast, and the third, equal to the first, confirms it and finishes
        // the page.
        input.setText("1234");
        input.setText("4321");
        assertEquals("输入密码不一致", SignedIn.toast());
        assertFalse(set.isFinishing());
        input.setText("1234");
        assertTrue(set.isFinishing());
        assertEquals("1234", AppUtils.getInstance().getSpYoungPwd());

        // Delivering request code 11 back to the mode screen makes it read the stored password
        // again and update its status text.
        shadowOf(mode).receiveResult(open.intent, 11, null);
        assertEquals("已开启", status.getText().toString());

        mode.findViewById(R.id.tv_open_young_mode).performClick();
        // With a password now stored, the same switch opens the password page to close the mode
        // instead.
        YoungModeSetPassActivity close = passPage(shadowOf(mode).getNextStartedActivityForResult().intent);
        SplitEditText closeInput = close.findViewById(R.id.split_edit_text);
        // A wrong password shows a toast and leaves the page open with the password kept; only the
        // right one clears it and finishes.
        closeInput.setText("9999");
        assertEquals("密码输入错误", SignedIn.toast());
        assertFalse(close.isFinishing());
        assertEquals("1234", AppUtils.getInstance().getSpYoungPwd());
        closeInput.setText("1234");
        assertTrue(close.isFinishing());
        assertEquals("", AppUtils.getInstance().getSpYoungPwd());

        shadowOf(mode).receiveResult(open.intent, 11, null);
        assertEquals("未开启", status.getText().toString());
    }
}
