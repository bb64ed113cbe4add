/*
 * Tests the other login page, reached from the login screen, against the shared backend. Before
 * each test, the app is set up as a fresh install with the server's base info, and the page is
 * opened by tapping ly_switch_login. Each test uses its own phone number. A new number logs in by
 * SMS code and goes to the page with id 512. A known user who is not new logs in by password and
 * reaches MainActivity. Unticking the treaty keeps anything from being sent, and a banned account
 * is sent back to LoginActivity with its token cleared.
 */
package com.lordalix.cn.activity.login;

import static com.lordalix.cn.SignedIn.toast;
import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.InputBoxView1;
import com.lordalix.cn.App;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.LoginActivity;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.db.model.BaseInfoModel;
import com.lordalix.cn.user.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The other ways to log in (LoginActivity2 from the login screen's "其他手机号登录"): a phone
 * number and the SMS code sent by the server, or a phone number and password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginViewTest {
    private static final BackendServer server = BackendServer.shared();
    /**
     * Set by openLoginPage before each test. Every helper reads it.
     */
    private Activity page;

    @Before
    public void openLoginPage() {
        AppUtils.getInstance().setAgreeTreaty();
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        SignedIn.routeFromThisApp();
        DbHelper.clearAllData(true);
        // Deleting BaseInfoModel after clearAllData leaves no base info, so the one inserted next
        // is the only one.
        DbHelper.getRealm().executeTransaction(realm -> realm.delete(BaseInfoModel.class)); // a fresh install
        DbHelper.insertBaseInfoModel(ApiFactory.getUserApi().getUserBaseInfo("1.0.5", 2, 0).blockingFirst().getData());
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ly_switch_login).performClick();
        // The activity that the tap on ly_switch_login started.
        page = SignedIn.next();
    }

    private InputBoxView1 box(int id) {
        return page.findViewById(id);
    }

    private void clickLogin() {
        // Reset before every login click, so a second attempt in the same test, as in the SMS
        // test, is not held back by the first.
        AppUtils.resetThrottle();
        page.findViewById(R.id.cbt_login).performClick();
    }

    /** The activity the app starts next, waited for. */
    private static Intent started() {
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNewPhoneLogsInWithTheSmsCodeAfterAWrongCodeIsRefused() {
        // Phone numbers end in four digits from nanoTime, zero-padded: 12340042 % 10000 = 42 gives
        // 13900000042. The prefixes 1390000, 1391000 and 1393000 keep the three kinds of test from
        // sharing a user on the shared server.
        String phone = "1390000" + String.format("%04d", System.nanoTime() % 10000);
        box(R.id.input_box_phone).setText("139");
        ImageView clear = box(R.id.input_box_phone).findViewById(com.sysavia.common_lib.R.id.iv_clear);
        // The clear icon is matched pixel for pixel against R.mipmap.ic_clear, not just checked
        // for a drawable.
        assertTrue("清除 is seen", clear.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) clear.getDrawable())
                .getBitmap().sameAs(((BitmapDrawable) page.getDrawable(R.mipmap.ic_clear)).getBitmap()));
        Frames.press(clear);
        assertEquals("", box(R.id.input_box_phone).getEditText().getText().toString());
        box(R.id.input_box_phone).setText(phone);
        CommonButton getCode = box(R.id.input_box_code).findViewById(com.sysavia.common_lib.R.id.common_bt_get_code);
        assertEquals("获取验证码", getCode.getText());
        assertTrue(Frames.readable((android.widget.TextView) SignedIn.find(getCode, "获取验证码")));
        Frames.press(getCode);
        // The server records the code it sends, so the test reads it there instead of from an SMS.
        assertTrue(waitFor(() -> server.backend().smsCode(phone) != null));
        String code = server.backend().smsCode(phone);

        // Whatever the real code is, the one typed differs from it: 111111 if the code is 000000,
        // otherwise 000000.
        box(R.id.input_box_code).setText(code.equals("000000") ? "111111" : "000000");
        clickLogin();
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        // The refused code must leave no user id stored, whether it is null or empty.
        assertTrue(DbHelper.getLoginInfo().getUserId() == null || DbHelper.getLoginInfo().getUserId().isEmpty());

        box(R.id.input_box_code).setText(code);
        clickLogin();
        Intent next = started();
        // A number the server has not seen leads to the page with id 512, not to MainActivity.
        assertEquals(512, next.getIntExtra("id", 0));
        assertEquals(phone, DbHelper.getLoginInfo().getPhone());
        assertTrue(DbHelper.getAccessToken().startsWith("bearer "));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aKnownUserLogsInWithThePasswordAndGoesToTheMainScreen() {
        String phone = "1391000" + String.format("%04d", System.nanoTime() % 10000);
        String userId = server.backend().addUser(phone, "pass1234", "老用户").getString("userId");
        // With newUser set to false, the known user goes to MainActivity instead of the id 512
        // page.
        server.backend().user(userId).put("newUser", false);
        assertTrue("the selected 验证码登录 reads", Frames.readable(page.findViewById(R.id.tv_switch_login)));
        Frames.press(page.findViewById(R.id.tv_pass_login));
        assertTrue("the selected 密码登录 reads", Frames.readable(page.findViewById(R.id.tv_pass_login)));
        TextView login = (TextView) SignedIn.find(page.findViewById(R.id.cbt_login), "登录");
        box(R.id.input_box_pwd).setText("pass123");
        // The phone is still empty and the password is pass123, so the button must be disabled yet
        // its label still readable.
        assertTrue("the greyed 登录 reads", !login.isEnabled() && Frames.readable(login));
        box(R.id.input_box_phone).setText(phone);
        box(R.id.input_box_pwd).setText("pass1234");
        assertTrue("the 登录 reads", login.isEnabled() && Frames.readable(login));
        // In the password box the iv_clear view works as the show and hide toggle.
        ImageView toggle = box(R.id.input_box_pwd).findViewById(com.sysavia.common_lib.R.id.iv_clear);
        Drawable masked = toggle.getDrawable();
        assertTrue("显示 is seen", masked != null && Frames.onScreen(toggle));
        Frames.press(toggle);
        EditText field = box(R.id.input_box_pwd).findViewById(com.sysavia.common_lib.R.id.et_input);
        assertFalse("the password shows", field.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The toggle's drawable must change after the press. Comparing constant states tells the
        // two drawables apart.
        assertTrue("隐藏 is seen", toggle.getDrawable() != null && toggle.getDrawable().getConstantState() != masked.getConstantState());
        clickLogin();
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(userId, DbHelper.getLoginInfo().getUserId());
        assertTrue(DbHelper.hasMyWallet());
    }

    /**
     * Creates a password user who is not new and fills the page for that user. It returns the
     * server's userId for that user.
     */
    private String knownUser(String password) {
        String phone = "1393000" + String.format("%04d", System.nanoTime() % 10000);
        String userId = server.backend().addUser(phone, password, "老用户").getString("userId");
        server.backend().user(userId).put("newUser", false);
        page.findViewById(R.id.tv_pass_login).performClick();
        box(R.id.input_box_phone).setText(phone);
        box(R.id.input_box_pwd).setText(password);
        return userId;
    }

    @Test
    public void withTheTreatyUntickedNothingIsSent() {
        knownUser("pass1234");
        // The box starts ticked, so one click unticks it.
        page.findViewById(R.id.tc_confirm).findViewById(com.sysavia.common_lib.R.id.cb_check).performClick();
        clickLogin();
        assertEquals("请阅读并勾选协议", toast());
        // Lets a second of posted work run, so a delayed request or start would be seen by the
        // checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(DbHelper.isLogin());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aBannedAccountIsToldAndSentBackToLogin() {
        String userId = knownUser("pass1234");
        server.backend().user(userId).put("banned", true);
        clickLogin();
        assertTrue(waitFor(() -> "你的账号已被封禁".equals(toast())));
        // The toast shows first. Idling the 50 ms lets the delayed start of LoginActivity happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // it leaves 50 ms later
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(waitFor(() -> DbHelper.getAccessToken() == null || DbHelper.getAccessToken().isEmpty()));
    }
}
