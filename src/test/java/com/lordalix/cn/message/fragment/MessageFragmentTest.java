package com.lordalix.cn.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.App;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.net.msg.activity.P2PMessageActivity;
import com.lordalix.cn.user.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The one-to-one chat screen: typed text goes to the other user through the backend stand-in; an
 * empty text isn't sent, nor anything while the other user has blacklisted the sender.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private static final BackendServer server = BackendServer.shared();

    private String alicePhone;
    private String bobPhone;
    private String bobId;
    private String aliceId;

    @Before
    public void setUp() {
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        DbHelper.insertBaseInfoModel(ApiFactory.getUserApi().getUserBaseInfo("1.0.5", 2, 0).blockingFirst().getData());
        long n = System.nanoTime() % 100000;
        alicePhone = "1391" + n;
        bobPhone = "1392" + n;
        aliceId = server.backend().addUser(alicePhone, "secret", "Alice").getString("userId");
        bobId = server.backend().addUser(bobPhone, "secret", "Bob").getString("userId");
    }

    private static LoginModel signIn(String phone) {
        DbHelper.clearAllData(true);
        LoginModel login = ApiFactory.getAccountApi()
                .loginWithUsername(phone, "secret", "password", "server").blockingFirst().getData();
        login.setAccess_token_ws(login.getAccess_token());
        login.setAccess_token("bearer " + login.getAccess_token());
        DbHelper.saveObjectSilently(login);
        DbHelper.saveObjectSilently(ApiFactory.getAccountApi().getMyInfo().blockingFirst().getData());
        return login;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread and the requests it started run for half a second. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The messages waiting for Bob on the server, as his other device would pull them. */
    private JSONArray bobsInbox() {
        JSONObject signIn = new JSONObject();
        signIn.put("grant_type", "password");
        signIn.put("username", bobPhone);
        signIn.put("password", "secret");
        String token = JSON.parseObject(server.backend().handle("auth/oauth2/token", signIn, null).body)
                .getJSONObject("data").getString("access_token");
        JSONObject page = new JSONObject();
        page.put("limit", "50");
        page.put("maxChatId", "0");
        return JSON.parseObject(server.backend().handle("msg/chat/unreadList", page, "bearer " + token).body)
                .getJSONObject("data").getJSONArray("msgList");
    }

    private P2PMessageActivity openChatWithBob() throws InterruptedException {
        LoginModel alice = signIn(alicePhone);
        ImHelper.login(alice.getAccess_token_ws(), alicePhone, null);
        waitFor(() -> server.backend().isOnline(aliceId));
        // The chat opens over the main screen, which runs the message service.
        Robolectric.buildActivity(com.lordalix.cn.activity.MainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class);
        intent.putExtra("account", bobId);
        intent.putExtra("name", "Bob");
        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static void type(P2PMessageActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.editTextMessage)).setText(text);
        activity.findViewById(R.id.buttonSendMessage).performClick();
    }

    @Test
    public void typedTextReachesTheOtherUser() throws Exception {
        P2PMessageActivity activity = openChatWithBob();

        type(activity, "hello Bob");
        waitFor(() -> bobsInbox().size() == 1);

        JSONObject message = bobsInbox().getJSONObject(0);
        assertEquals("hello Bob", message.getString("content"));
        assertEquals(aliceId, message.getString("userId"));
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextMessage)).getText().toString());
    }

    @Test
    public void theOtherSidesMessageShowsUpLive() throws Exception {
        P2PMessageActivity activity = openChatWithBob();

        JSONObject signIn = new JSONObject();
        signIn.put("grant_type", "password");
        signIn.put("username", bobPhone);
        signIn.put("password", "secret");
        String token = JSON.parseObject(server.backend().handle("auth/oauth2/token", signIn, null).body)
                .getJSONObject("data").getString("access_token");
        JSONObject message = new JSONObject();
        message.put("toUid", aliceId);
        message.put("content", "hi Alice");
        message.put("msgType", "0");
        message.put("messageId", String.valueOf(System.currentTimeMillis()));
        server.backend().handle("msg/chat/sendChat", message, "bearer " + token);
        waitFor(() -> shows(activity, "hi Alice"));

        assertEquals(true, shows(activity, "hi Alice"));
    }

    /** Whether the message list shows text, laid out on a phone-sized screen. */
    private static boolean shows(P2PMessageActivity activity, String text) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.messageListView);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return find(list, text);
    }

    private static boolean find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (find(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        P2PMessageActivity activity = openChatWithBob();

        type(activity, "");
        settle();

        assertEquals(0, bobsInbox().size());
    }

    @Test
    public void aBlacklistedSenderGetsToldAndNothingIsSent() throws Exception {
        signIn(bobPhone);
        ApiFactory.getAccountApi().addToBlacklist(aliceId).blockingFirst();
        P2PMessageActivity activity = openChatWithBob();

        type(activity, "are you there");
        settle();

        assertEquals("对方已把你拉黑，暂不能与TA聊天", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bobsInbox().size());
    }
}
