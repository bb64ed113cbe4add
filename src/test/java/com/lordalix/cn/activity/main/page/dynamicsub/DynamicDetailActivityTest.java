package com.lordalix.cn.activity.main.page.dynamicsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.App;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.user.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * A dynamic's detail page (the route a feed row opens): it shows the post, a comment written
 * there reaches the server and the list, and its author may delete it again.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    private static final BackendServer server = BackendServer.shared();

    private String postId;
    private String content;

    @Before
    public void setUp() {
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        DbHelper.insertBaseInfoModel(ApiFactory.getUserApi().getUserBaseInfo("1.0.5", 2, 0).blockingFirst().getData());
        long n = System.nanoTime() % 100000;
        String authorPhone = "1341" + n;
        server.backend().addUser(authorPhone, "secret", "Gus");
        JSONObject signIn = new JSONObject();
        signIn.put("grant_type", "password");
        signIn.put("username", authorPhone);
        signIn.put("password", "secret");
        String token = JSON.parseObject(server.backend().handle("auth/oauth2/token", signIn, null).body)
                .getJSONObject("data").getString("access_token");
        content = "harbour at dawn " + n;
        JSONObject body = new JSONObject();
        body.put("content", content);
        postId = JSON.parseObject(server.backend().handle("dynamic/dynamic/publish", body, "bearer " + token).body)
                .getString("data");

        String readerPhone = "1342" + n;
        server.backend().addUser(readerPhone, "secret", "Hal");
        DbHelper.clearAllData(true);
        LoginModel login = ApiFactory.getAccountApi()
                .loginWithUsername(readerPhone, "secret", "password", "server").blockingFirst().getData();
        login.setAccess_token_ws(login.getAccess_token());
        login.setAccess_token("bearer " + login.getAccess_token());
        DbHelper.saveObjectSilently(login);
        DbHelper.saveObjectSilently(ApiFactory.getAccountApi().getMyInfo().blockingFirst().getData());
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View shown(DynamicDetailActivity page, String text) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return find(root, text);
    }

    private static View dialog(DynamicDetailActivity page, String text) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && find(fragment.getView(), text) != null) {
                return find(fragment.getView(), text);
            }
        }
        return null;
    }

    private int comments() {
        return ApiFactory.getAccountApi().getDynamicDetails(Integer.parseInt(postId)).blockingFirst().getData().getCommentCount();
    }

    @Test
    public void aCommentIsPostedAndItsAuthorDeletesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra(DynamicIntentKeysKt.DYNAMIC_ID, Integer.parseInt(postId));
        DynamicDetailActivity page = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        assertTrue("the post is shown", waitFor(() -> shown(page, content) != null));

        page.findViewById(R.id.bottom_sub_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment commentDialog = page.getSupportFragmentManager().findFragmentByTag("send_comment");
        assertNotNull(commentDialog);
        ((EditText) commentDialog.getView().findViewById(R.id.et_input)).setText("lovely light");
        commentDialog.getView().findViewById(R.id.common_send).performClick();
        assertTrue("the comment reaches the server", waitFor(() -> comments() == 1));
        assertTrue("the comment is listed", waitFor(() -> shown(page, "lovely light") != null));

        RecyclerView list = page.findViewById(R.id.comment_rv);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog(page, "删除").performClick();
        assertTrue("the comment is deleted", waitFor(() -> comments() == 0));
        assertTrue("the comment is gone", waitFor(() -> shown(page, "lovely light") == null));
    }
}
