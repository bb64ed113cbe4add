/*
 * Walks the account security flows as a signed-in user against the shared backend, reaching each
 * page by taps from the settings page. accountSecurity opens settings and then account security
 * and checks the rows. passSmsCheck asks for the SMS code, reads it from the backend, types it,
 * confirms and returns the page that follows. Each test taps one row, passes the check, then
 * asserts on that page and on the backend.
 */
package com.lordalix.cn.activity.common.set;

import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.LoginActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.user.DbHelper;
import com.ixrivex.common_data.view.item.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Account security (262) from the settings page, its WeChat row 未绑定 for a user without one: a
 * new login password set after the SMS check (264, codes 2 then 4) ends the session and signs in
 * from then on; the red packet pay password (digits only) is changed after the same check (codes
 * 3 then 5); deleting the account goes through the agreement (263), the SMS check (264, code 1)
 * and ends on the "submitted" page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a device, so a button has its real size
public class AccountSecurityTest {

    /**
     * One backend shared by every test; SMS codes and user records are read from it directly.
     */
    private static final BackendServer server = BackendServer.shared();

    /** Settings, then account security, opened as the user taps them. */
    private static Activity accountSecurity() {
        // Opens the settings page by router; next() takes it.
        RouterManager.buildObject("设置", 513);
        Activity settings = SignedIn.next();
        Frames.tap(settings.findViewById(R.id.item_account));
        Activity account = SignedIn.next();
        Frames.laidOut(account);
        // The rows the tests tap must be visible first.
        for (int id : new int[]{R.id.item_setting_pwd, R.id.item_setting_wechat, R.id.item_delete_account}) {
            assertTrue(Frames.onScreen(account.findViewById(id)));
        }
        ItemView wechat = account.findViewById(R.id.item_setting_wechat);
        // The binding row's hint arrives after loading, so it is waited for.
        assertTrue(waitFor(() -> "未绑定".equals(wechat.getHint())));
        return account;
    }

    /** On page 264: asks for the SMS code, types it in and confirms; the page that follows. */
    private static Activity passSmsCheck(Activity check, String tel) {
        Frames.laidOut(check);
        for (int id : new int[]{R.id.v_code, R.id.vet_code, R.id.text41}) {
            assertTrue(Frames.onScreen(check.findViewById(id)));
        }
        // Asking for the code makes the backend record one for this phone number; smsCode is null
        // until then.
        check.findViewById(R.id.v_code).performClick();
        assertTrue(waitFor(() -> server.backend().smsCode(tel) != null));
        ((EditText) check.findViewById(R.id.vet_code)).setText(server.backend().smsCode(tel));
        // The code is read again after the wait and typed in before confirming; the wait for a
        // started page gives next() one to take.
        check.findViewById(R.id.text41).performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return SignedIn.next();
    }

    @Test
    public void aNewLoginPasswordIsSetAfterTheSmsCheck() {
        String me = SignedIn.user("改密");
        // The phone number is the key for both the SMS code and the later login.
        String tel = server.backend().user(me).getString("tel");
        Frames.tap(accountSecurity().findViewById(R.id.item_setting_pwd));
        Activity password = passSmsCheck(SignedIn.next(), tel);

        Frames.laidOut(password);
        for (int id : new int[]{R.id.et_pass, R.id.et_pass2, R.id.text41}) {
            assertTrue(Frames.onScreen(password.findViewById(id)));
        }
        ((EditText) password.findViewById(R.id.et_pass)).setText("abc12345");
        ((EditText) password.findViewById(R.id.et_pass2)).setText("abc12346");
        // Mismatched passwords are caught on the spot: mm_hd shows the message right after the
        // click, with no wait.
        password.findViewById(R.id.text41).performClick();
        assertEquals("两次密码不一致", ((TextView) password.findViewById(R.id.mm_hd)).getText().toString());

        ((EditText) password.findViewById(R.id.et_pass2)).setText("abc12345");
        password.findViewById(R.id.text41).performClick();
        // With matching passwords the session ends and LoginActivity is started.
        assertTrue(Frames.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Logging in by API with the phone number and the new password must return the same user.
        assertEquals(me, ApiFactory.getAccountApi().loginWithUsername(tel, "abc12345", "password", "server")
                .blockingFirst().getData().getUserId());
    }

    @Test
    public void theRedPacketPayPasswordIsChangedAfterTheSmsCheck() {
        String me = SignedIn.user("支付密码");
        String tel = server.backend().user(me).getString("tel");
        Frames.tap(accountSecurity().findViewById(R.id.item_modify_red_pack_pwd));
        Activity password = passSmsCheck(SignedIn.next(), tel);

        EditText typed = password.findViewById(R.id.et_pass);
        typed.requestFocus();
        // Key events for "a8b4" from the virtual keyboard map are sent to the focused field one by
        // one.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("a8b4".toCharArray())) {
            typed.dispatchKeyEvent(key);
        }
        // The letters are dropped, leaving "84".
        assertEquals("84", typed.getText().toString());
        password.findViewById(R.id.text41).performClick();
        // Two digits are refused with the 4-digit toast.
        assertEquals("密码只能为4位数字", SignedIn.toast());

        ((EditText) password.findViewById(R.id.et_pass)).setText("1234");
        ((EditText) password.findViewById(R.id.et_pass2)).setText("1234");
        password.findViewById(R.id.text41).performClick();
        // With 1234 in both fields the page finishes and reports success.
        assertTrue(waitFor(password::isFinishing));
        assertEquals("修改成功", SignedIn.toast());
        // The backend, asked with the current token, reports that a pay password now exists.
        assertTrue(JSON.parseObject(server.backend().handle("user/radAdmin/ifExistsPassWord", new JSONObject(),
                DbHelper.getAccessToken()).body).getJSONObject("data").getBooleanValue("isExtPassWord"));
    }

    @Test
    public void deletingTheAccountNeedsTheAgreementAndTheSmsCode() {
        String me = SignedIn.user("注销");
        String tel = server.backend().user(me).getString("tel");
        Frames.tap(accountSecurity().findViewById(R.id.item_delete_account));
        Activity apply = SignedIn.next();

        Frames.laidOut(apply);
        assertTrue(Frames.onScreen(apply.findViewById(R.id.next_bt)));
        assertTrue(Frames.onScreen(apply.findViewById(R.id.tc_confirm).findViewById(R.id.cb_check)));
        apply.findViewById(R.id.next_bt).performClick();
        // Without the agreement ticked, the page refuses with a toast.
        assertEquals("请阅读协议", SignedIn.toast());
        apply.findViewById(R.id.tc_confirm).findViewById(R.id.cb_check).performClick();
        apply.findViewById(R.id.next_bt).performClick();
        // After the SMS check the page that follows is the submitted page.
        Activity submitted = passSmsCheck(SignedIn.next(), tel);

        // The backend has flagged the account as having applied for deletion.
        assertTrue(server.backend().user(me).getBooleanValue("cancelApplied"));
        assertEquals("注销账户申请已提交", ((TextView) submitted.findViewById(R.id.tv_phone_info)).getText().toString());
    }
}
