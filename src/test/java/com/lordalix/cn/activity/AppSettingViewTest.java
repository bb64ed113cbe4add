package com.lordalix.cn.activity;

import static com.lordalix.cn.SignedIn.dialog;
import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.InputBoxView1;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.user.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;


import backend.BackendServer;

/**
 * Settings (page 513) from a signed-in user: binding an invite code, and opening account
 * security (262); real-name verification (the ID kept, the face stand-in signing in and finishing,
 * the server's verdict on its order, then the result page); anchor verification (page 516), or the
 * real-name dialog before it for an unverified user; the user agreement in the app's web
 * page; clearing the cache; logging out back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a device, so a button has its real size
public class AppSettingViewTest {

    /**
     * The instance every test here reads and writes directly through server.backend().user(me),
     * both to set up a user's state before the screen opens and to check what the app sent.
     */
    private static final BackendServer server = BackendServer.shared();

    private static Intent nextIntent() {
        // Removes and returns the oldest recorded activity start, or null once none is left, so
        // two calls in a row see two different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The settings row, scrolled into the laid-out screen where a person sees it. */
    private static android.view.View seen(Activity settings, int id) {
        android.view.View row = settings.findViewById(id);
        // Lays the screen out first so the row has its real width and height; without this the
        // rectangle below would be empty.
        Frames.laidOut(settings);
        // Asks the scrolling parents to bring the row's own bounds into view; true makes the
        // scroll immediate rather than animated, so the onScreen check on the next line sees the
        // final position.
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        assertTrue(Frames.onScreen(row));
        return row;
    }

    @Test
    public void settingsBindAnInviteCodeAndOpenAccountSecurity() {
        String me = SignedIn.user("设置");
        RouterManager.buildObject("设置", 513);
        FragmentActivity settings = (FragmentActivity) SignedIn.next();

        Frames.tap(seen(settings, R.id.item_invite_code));
        android.view.View invite = dialog(settings, "invite_code");
        ((EditText) invite.findViewById(R.id.edit_code)).setText("8888");
        Frames.tap(invite.findViewById(R.id.common_ok));
        // The binding is checked on the server record, not on screen; waitFor polls because the
        // request completes after the tap returns, and asserting its result makes a timeout fail
        // the test.
        assertTrue(waitFor(() -> "8888".equals(server.backend().user(me).getString("inviteCode"))));

        Frames.tap(seen(settings, R.id.item_account));
        Intent account = nextIntent();
        // The default of 0 makes a missing "id" extra fail the comparison instead of throwing.
        assertEquals(262, account.getIntExtra("id", 0));
    }

    @Test
    public void clearingTheCacheRemovesItsFilesAndSettingsShowTheNewSize() throws Exception {
        SignedIn.user("缓存");
        java.io.File cached = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/a.jpg");
        // Files.write does not create parent directories, so pictures/ is made first.
        cached.getParentFile().mkdirs();
        // Writes 5 × 1024 × 1024 = 5,242,880 zero bytes; the row is expected to show exactly this
        // as "5.0M", so the cache must hold nothing else of size.
        java.nio.file.Files.write(cached.toPath(), new byte[5 * 1024 * 1024]);
        RouterManager.buildObject("设置", 513);
        FragmentActivity settings = (FragmentActivity) SignedIn.next();
        assertTrue(SignedIn.find(seen(settings, R.id.item_current_cache), "5.0M") != null);

        Frames.tap(seen(settings, R.id.item_current_cache));
        // The toast repeats the size that was cleared, here the same 5.0M.
        assertEquals("本次清理清除了5.0M内存", SignedIn.toast());
        assertTrue(waitFor(() -> !cached.exists()));
        // The old screen is closed and settings reopened, so the new size is read afresh on load
        // rather than from the screen that did the clearing.
        settings.finish();
        RouterManager.buildObject("设置", 513);
        FragmentActivity again = (FragmentActivity) SignedIn.next();
        android.view.View row = seen(again, R.id.item_current_cache);
        // With the only file gone, the reopened row reads "0K".
        assertTrue(SignedIn.find(row, "0K") != null);
    }

    @Test
    public void theUserAgreementOpensInTheAppsWebPage() {
        SignedIn.user("协议");
        RouterManager.buildObject("设置", 513);
        FragmentActivity settings = (FragmentActivity) SignedIn.next();

        Frames.tap(seen(settings, R.id.item_user_treaty));
        Activity web = SignedIn.next();
        assertEquals(AwjJsWebActivity.class, web.getClass());
        // The shadow records the URL the page's WebView was last asked to load; Frames.first
        // returns the first WebView under the window's decor.
        assertEquals("http://front.appsite.example/#/agreement?type=UserAgreement",
                shadowOf(Frames.first(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void loggingOutReturnsToTheLoginScreen() {
        SignedIn.user("退出");
        RouterManager.buildObject("设置", 513);
        FragmentActivity settings = (FragmentActivity) SignedIn.next();

        Frames.tap(seen(settings, R.id.item_logout));
        // Waits for both the local sign-out and a queued activity start; the peek leaves that
        // start in place for nextIntent on the next line.
        assertTrue(Frames.until(() -> !DbHelper.isLogin() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void aCompleteRealNameFormIsVerifiedAndShowsTheResult() {
        String me = SignedIn.user("实名");
        RouterManager.buildObject("设置", 513);
        FragmentActivity settings = (FragmentActivity) SignedIn.next();

        Frames.tap(seen(settings, R.id.item_auth));
        // The upload form does not start at once after the tap, so the test polls until a start is
        // queued.
        assertTrue(Frames.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity upload = SignedIn.next();
        Frames.laidOut(upload);
        // The name and ID fields and the submit button must all be on the 360×640 dp screen
        // without scrolling.
        for (int id : new int[]{R.id.ibv_name, R.id.ibv_id_card, R.id.bt_submit}) {
            assertTrue(Frames.onScreen(upload.findViewById(id)));
        }
        ((InputBoxView1) upload.findViewById(R.id.ibv_name)).getEditText().setText("张三");
        ((InputBoxView1) upload.findViewById(R.id.ibv_id_card)).getEditText().setText("110101199003071234");
        // Resets AppUtils' throttle state before submit is clicked directly with performClick,
        // right after the earlier taps.
        AppUtils.resetThrottle();
        upload.findViewById(R.id.bt_submit).performClick();
        assertTrue(Frames.until(() -> upload.isFinishing() && "刷脸成功！".equals(SignedIn.toast())));
        // The same outcome is checked three ways: the name in the server's application, status 1
        // on the server, and status 1 in the app's local wallet copy.
        assertEquals("张三", server.backend().user(me).getJSONObject("realNameApply").getString("name"));
        assertEquals(1, server.backend().user(me).getIntValue("realNameStatus"));
        assertEquals(1, DbHelper.getMyWallet().getRealNameStatus());

        // With status now 1, the same row is expected to open the result page instead of the
        // upload form.
        Frames.tap(seen(settings, R.id.item_auth));
        assertTrue(Frames.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity result = SignedIn.next();
        // The name is filled in after the page loads, so the test polls for it before reading the
        // status text.
        assertTrue(waitFor(() -> "张三".equals(((TextView) result.findViewById(R.id.tv_name)).getText().toString())));
        assertEquals(result.getString(R.string.auth_success), ((TextView) result.findViewById(R.id.tv_status)).getText().toString());
        Frames.laidOut(result);
        assertTrue(Frames.onScreen(result.findViewById(R.id.tv_status)));
        assertTrue(Frames.onScreen(result.findViewById(R.id.tv_name)));
    }

    @Test
    public void aRealNameUnderReviewOrRefusedIsNotShownAsPassed() throws Exception {
        String me = SignedIn.user("驳回");
        com.alibaba.fastjson.JSONObject apply = new com.alibaba.fastjson.JSONObject();
        apply.put("name", "李四");
        apply.put("cardNo", "110101199003071234");
        // Puts an application straight into the server record without a realNameStatus, which the
        // page then shows as "认证中".
        server.backend().user(me).put("realNameApply", apply);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.lordalix.cn.activity.auth.RealnameResultActivity.class);
        Activity pending = SignedIn.open(open);
        assertTrue(waitFor(() -> "李四".equals(((TextView) pending.findViewById(R.id.tv_name)).getText().toString())));
        assertEquals("认证中", ((TextView) pending.findViewById(R.id.tv_status)).getText().toString());

        // Setting status 2 and reopening the same intent makes the page show the auth_fail string
        // instead.
        server.backend().user(me).put("realNameStatus", 2);
        Activity refused = SignedIn.open(open);
        assertTrue(waitFor(() -> "李四".equals(((TextView) refused.findViewById(R.id.tv_name)).getText().toString())));
        assertEquals(refused.getString(R.string.auth_fail), ((TextView) refused.findViewById(R.id.tv_status)).getText().toString());
        Frames.laidOut(refused);
        // Saves a screenshot of the refused page after layout, for looking at by eye.
        com.lordalix.cn.Screens.writePng(com.lordalix.cn.Screens.render(refused.getWindow().getDecorView()), "realname_refused.png");
        Frames.press(refused.findViewById(R.id.tv_reauth));
        Intent upload = nextIntent();
        assertEquals(com.lordalix.cn.activity.auth.RealnameUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The re-apply button starts the upload page with this "type" extra, distinct from the
        // "主播认证" that the anchor dialog passes.
        assertEquals("重新实名认证", upload.getStringExtra("type"));
    }

    @Test
    public void anUnverifiedAnchorIsSentToRealNameVerificationByTheDialog() {
        SignedIn.user("未实名");
        RouterManager.buildObject("设置", 513);
        FragmentActivity settings = (FragmentActivity) SignedIn.next();

        Frames.tap(seen(settings, R.id.item_anchor));
        // The dialog is found by its text; Frames.until waits for it to appear, and the last
        // assertion waits for it to close after the press.
        assertTrue(Frames.until(() -> Frames.dialogWith(settings, "成为主播需先完成实名认证") != null));
        android.view.View dialog = Frames.dialogWith(settings, "成为主播需先完成实名认证");
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        Frames.press(SignedIn.find(dialog, "去认证"));
        Intent upload = nextIntent();
        assertEquals(com.lordalix.cn.activity.auth.RealnameUploadActivity.class.getName(), upload.getComponent().getClassName());
        // Going from the anchor row, the upload page gets "主播认证" as its type.
        assertEquals("主播认证", upload.getStringExtra("type"));
        assertTrue(Frames.until(() -> Frames.dialogWith(settings, "成为主播需先完成实名认证") == null));
    }

    @Test
    public void aVerifiedUserAppliesToBeAnAnchor() {
        String me = SignedIn.user("主播");
        // The status is set on the server before settings opens, so the app sees a verified user
        // when the anchor row is tapped.
        server.backend().user(me).put("realNameStatus", 1);
        RouterManager.buildObject("设置", 513);
        FragmentActivity settings = (FragmentActivity) SignedIn.next();

        Frames.tap(seen(settings, R.id.item_anchor));
        assertTrue(Frames.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity form = SignedIn.next();
        Frames.laidOut(form);
        for (int id : new int[]{R.id.input_room_id, R.id.input_wx_id, R.id.input_live_exp, R.id.input_platform_fans, R.id.common_button}) {
            assertTrue(Frames.onScreen(form.findViewById(id)));
        }
        ((InputBoxView1) form.findViewById(R.id.input_room_id)).getEditText().setText("10001");
        ((InputBoxView1) form.findViewById(R.id.input_wx_id)).getEditText().setText("anchor_wx");
        ((InputBoxView1) form.findViewById(R.id.input_platform_fans)).getEditText().setText("1000");
        // The live-experience field opens a PopupWindow of choices; the application shadow's
        // latest popup is that one, and its content is laid out so SignedIn.find can locate "有经验".
        form.findViewById(R.id.input_live_exp).performClick();
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedIn.find(Frames.laidOut(options.getContentView()), "有经验").performClick();
        // The test expects the submit button enabled only now that all four fields hold a value.
        assertTrue(form.findViewById(R.id.common_button).isEnabled());
        form.findViewById(R.id.common_button).performClick();
        assertTrue(waitFor(form::isFinishing));
        assertEquals("提交成功", SignedIn.toast());
        assertEquals(0, server.backend().user(me).getJSONObject("anchorApply").getIntValue("status"));
        // Choosing "有经验" is sent as isLive true, and a new application starts at status 0.
        assertTrue(server.backend().user(me).getJSONObject("anchorApply").getBooleanValue("isLive"));
    }
}
