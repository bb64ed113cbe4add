/*
 * Tests AwjJsWebActivity from the native side of its JS bridge. bridge() finds the BridgeWebView
 * in a view tree, and pageCalls() feeds it the same queue URL the page's script would send. The
 * bridge tests open an H5 page through RouterManager.openWebLink, call H5_Init first, then drive
 * one handler and check the started intent, a toast or the backend record. Other tests cover the
 * phone number passed on only to the page's own site (for both the activity's page and a
 * BlindBoxWebDialog's handlers), the update check with every permission refused, and the top bar's
 * back icon.
 */
package com.lordalix.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.ixrivex.common_data.view.web.WebCommonView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.BlindBoxWebDialog;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.nav.RouterManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;

/**
 * An H5 page (AwjJsWebActivity) calling the app through the JS bridge: once the page has started
 * the bridge (H5_Init), its call opens a user's home page; its share call opens the share panel,
 * whose platform button hands the share to the share SDK's stand-in (which answers "not
 * available"), counts the day's share task and tells the page to reload its count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a device, so a button has its real size
public class AwjJsWebActivityTest {

    /**
     * Depth-first search in child order: returns the view itself if it is a BridgeWebView,
     * otherwise the first one found among its descendants, or null if there is none.
     */
    public static BridgeWebView bridge(View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BridgeWebView found = bridge(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the page's bridge script does to call a native handler: a yy:// queue URL. */
    public static void pageCalls(BridgeWebView web, String handler, String data) {
        // Builds one bridge message with handlerName and data; the bridge reads the queue as a
        // JSON array, so the message is wrapped in [ ].
        com.alibaba.fastjson.JSONObject message = new com.alibaba.fastjson.JSONObject();
        message.put("handlerName", handler);
        message.put("data", data);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "yy://return/_fetchQueue/[" + message.toJSONString() + "]");
        // Runs the work the handler posted to the main looper before returning, so callers can
        // check its effects right away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageSharesThroughTheSharePanel() throws IOException {
        String me = SignedIn.user("分享");
        SignedIn.trackThisApp();
        // Granted in advance, so the share path runs without stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        // Installs a package under WeChat's package name as given by SHARE_MEDIA, so the app sees
        // that platform as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        File picture = new File(SignedIn.picture(RuntimeEnvironment.getApplication().getCacheDir(), "share.png").getPath());
        // The backend serves these bytes at /media/share.png, the share_imageUrl sent below.
        BackendServer.shared().backend().objects.put("/media/share.png", Files.readAllBytes(picture.toPath()));

        RouterManager.openWebLink(RuntimeEnvironment.getApplication(), BackendServer.shared().baseUrl() + "h5/newyear", "新年活动", true);
        FragmentActivity web = (FragmentActivity) SignedIn.next();
        // The panel opens over the top activity, which the app reads from the device's task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = web.getComponentName();
        shadowOf((ActivityManager) web.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        BridgeWebView page = bridge(web.getWindow().getDecorView());
        // The page starts the bridge with H5_Init, then the client's onPageFinished runs, before
        // any other handler is called.
        pageCalls(page, "H5_Init", "1");
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());

        com.alibaba.fastjson.JSONObject share = new com.alibaba.fastjson.JSONObject();
        share.put("share_type", 2);
        share.put("share_title", "新年好");
        share.put("share_content", "一起来抽奖");
        share.put("share_url", BackendServer.shared().baseUrl() + "h5/newyear");
        share.put("share_imageUrl", BackendServer.shared().baseUrl() + "media/share.png");
        pageCalls(page, "H5_ShowShareDialog", share.toJSONString());
        View panel = SignedIn.dialog(web, "h5_share");
        // This panel has no copy button; the five share and cancel buttons must all fit on screen.
        assertNull(panel.findViewById(R.id.tv_copy));
        Frames.laidOut(panel.getRootView());
        for (int id : new int[]{R.id.tv_wx, R.id.tv_wx_circle, R.id.tv_qq, R.id.tv_sina, R.id.tv_cancel}) {
            assertTrue(Frames.onScreen(panel.findViewById(id)));
        }

        Frames.tap(panel.findViewById(R.id.tv_wx));
        assertTrue(SignedIn.waitFor(() -> String.valueOf(SignedIn.toast()).startsWith("分享失败:")));
        assertEquals("分享失败:sign-in and share are not available here", SignedIn.toast());
        // The day's share task is recorded on the server even though the share itself failed.
        assertNotNull(BackendServer.shared().backend().user(me).getString("shareTaskDate"));
        // The app tells the page to reload its count by loading a URL that carries
        // CallH5_reloadLuckLabelNum.
        assertTrue(SignedIn.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("CallH5_reloadLuckLabelNum")));
    }

    @Test
    public void thePageOpensAHomePageThroughTheBridge() {
        SignedIn.user("网页");
        // The other user's id is a numeric string; the home-page intent carries it as an int
        // extra, hence the parseInt at the end.
        String other = BackendServer.shared().backend().addUser("13900003333", "pw", "主播").getString("userId");
        RouterManager.openWebLink(RuntimeEnvironment.getApplication(), BackendServer.shared().baseUrl() + "h5/activity", "活动", true);
        FragmentActivity web = (FragmentActivity) SignedIn.next();
        assertEquals(AwjJsWebActivity.class, web.getClass());
        assertTrue(Frames.onScreen(Frames.first(Frames.laidOut(web), WebCommonView.class)));
        BridgeWebView page = bridge(web.getWindow().getDecorView());
        pageCalls(page, "H5_Init", "1");

        pageCalls(page, "H5_gotoPersonHome", other);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Integer.parseInt(other), home.getIntExtra("user_id", 0));
    }

    @Test
    public void thePageHandsThePhoneNumberOnlyToItsOwnSite() {
        String me = SignedIn.user("跳转");
        String tel = BackendServer.shared().backend().user(me).getString("tel");
        String site = BackendServer.shared().baseUrl() + "h5/activity";
        RouterManager.openWebLink(RuntimeEnvironment.getApplication(), site, "活动", true);
        FragmentActivity web = (FragmentActivity) SignedIn.next();
        BridgeWebView page = bridge(web.getWindow().getDecorView());
        pageCalls(page, "H5_Init", "1");
        // A second bridge view, loaded with the same site URL and given the dialog's handlers, so
        // both callers judge the same target URLs.
        BridgeWebView box = new BridgeWebView(web);
        box.loadUrl(site);
        BlindBoxWebDialog.registerJsHandlers(web, null, box, null);

        for (BridgeWebView caller : new BridgeWebView[]{page, box}) {
            pageCalls(caller, "H5_JumpWebView", "{\"type\":\"1\",\"url\":\"http://elsewhere.example/take\"}");
            // A target on another host starts nothing.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            pageCalls(caller, "H5_JumpWebView", "{\"type\":\"1\",\"url\":\"" + site + "/next\"}");
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A target under the page's own site starts a page whose URL has "?params=" plus the
            // user's phone number appended.
            assertEquals(site + "/next?params=" + tel, next.getStringExtra("url"));
        }
    }

    @Test
    public void refusingThePhoneAndStoragePermissionsStillAnswersTheUpdateCheck() {
        SignedIn.user("拒绝");
        RouterManager.openWebLink(RuntimeEnvironment.getApplication(), BackendServer.shared().baseUrl() + "h5/activity", "活动", true);
        AwjJsWebActivity web = (AwjJsWebActivity) SignedIn.next();
        // checkUpdate asks for permissions; the answer below denies all three, and the user still
        // gets the update toast.
        web.checkUpdate();
        String[] asked = shadowOf(web).getLastRequestedPermission().requestedPermissions;
        web.onRequestPermissionsResult(shadowOf(web).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请下载最新版本进行使用", SignedIn.toast());
    }

    @Test
    public void theKeyBackIconGoesBackWhenTheViewLeavesTheKeyAlone() {
        SignedIn.user("返回");
        RouterManager.openWebLink(RuntimeEnvironment.getApplication(), BackendServer.shared().baseUrl() + "h5/activity", "活动", true);
        AwjJsWebActivity web = (AwjJsWebActivity) SignedIn.next();
        // A plain View does not consume the back key, so the icon press below is left to the
        // activity, which finishes.
        web.setViewDefaultKeyDown(new View(web));
        Frames.press(Frames.first(web.getWindow().getDecorView(), TopbarView.class).getIvLeft());
        assertTrue(web.isFinishing());
    }
}
