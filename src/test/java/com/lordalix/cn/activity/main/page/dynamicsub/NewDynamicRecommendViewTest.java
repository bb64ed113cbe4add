package com.lordalix.cn.activity.main.page.dynamicsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.App;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.main.page.DynamicTabFragment;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.nav.event.StateBox;
import com.lordalix.cn.user.DbHelper;

import org.greenrobot.eventbus.EventBus;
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
 * The feed tab's recommended page: it lists the posts on the server, and the like button likes a
 * post and, pressed again, takes the like back.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDynamicRecommendViewTest {

    private static final BackendServer server = BackendServer.shared();

    private String postId;
    private String content;

    @Before
    public void setUp() {
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        DbHelper.insertBaseInfoModel(ApiFactory.getUserApi().getUserBaseInfo("1.0.5", 2, 0).blockingFirst().getData());
        long n = System.nanoTime() % 100000;
        String authorPhone = "1371" + n;
        server.backend().addUser(authorPhone, "secret", "Carol");
        content = "today's sunset " + n;
        postId = post(authorPhone, content);
        String readerPhone = "1372" + n;
        server.backend().addUser(readerPhone, "secret", "Dave");
        DbHelper.clearAllData(true);
        LoginModel login = ApiFactory.getAccountApi()
                .loginWithUsername(readerPhone, "secret", "password", "server").blockingFirst().getData();
        login.setAccess_token_ws(login.getAccess_token());
        login.setAccess_token("bearer " + login.getAccess_token());
        DbHelper.saveObjectSilently(login);
        DbHelper.saveObjectSilently(ApiFactory.getAccountApi().getMyInfo().blockingFirst().getData());
    }

    /** The author publishes from another device. */
    private static String post(String phone, String content) {
        JSONObject signIn = new JSONObject();
        signIn.put("grant_type", "password");
        signIn.put("username", phone);
        signIn.put("password", "secret");
        String token = JSON.parseObject(server.backend().handle("auth/oauth2/token", signIn, null).body)
                .getJSONObject("data").getString("access_token");
        JSONObject body = new JSONObject();
        body.put("content", content);
        return JSON.parseObject(server.backend().handle("dynamic/dynamic/publish", body, "bearer " + token).body)
                .getString("data");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The recommended feed's list inside the feed tab (the id also stands in other tabs' layouts). */
    public static RecyclerView feed(MainActivity activity) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DynamicTabFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.new_dynamic_recommend_rv);
            }
        }
        return null;
    }

    /** The feed's row that shows text, laid out on a phone-sized screen. */
    private static View row(MainActivity activity, String text) {
        RecyclerView list = feed(activity);
        if (list == null) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.tv_like)).getText().toString();
    }

    private int serverLikes() {
        return server.backend().dynamics.likesOf(postId);
    }

    @Test
    public void theFeedListsThePostsAndALikeToggles() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_DYNAMIC));
        waitFor(() -> row(activity, content) != null);
        View row = row(activity, content);
        assertNotNull("the post is listed", row);
        assertEquals("点赞", likes(row));

        row.findViewById(R.id.linear_like).performClick();
        waitFor(() -> serverLikes() == 1 && "1".equals(likes(row(activity, content))));
        assertEquals(1, serverLikes());
        assertEquals("1", likes(row(activity, content)));

        row(activity, content).findViewById(R.id.linear_like).performClick();
        waitFor(() -> serverLikes() == 0 && "点赞".equals(likes(row(activity, content))));
        assertEquals(0, serverLikes());
        assertEquals("点赞", likes(row(activity, content)));
    }
}
