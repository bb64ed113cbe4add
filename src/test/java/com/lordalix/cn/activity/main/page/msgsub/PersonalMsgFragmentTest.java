package com.lordalix.cn.activity.main.page.msgsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.App;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.nav.event.StateBox;
import com.lordalix.cn.user.DbHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.BackendServer;

/**
 * The conversation list of the messages tab: what another user sends through the backend stand-in
 * shows up in it, live over the socket or pulled later as history, and a stranger's message goes
 * to the stranger inbox instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalMsgFragmentTest {

    private static final BackendServer server = BackendServer.shared();

    private String aliceId;
    private String bobPhone;
    private String bobId;

    @Before
    public void setUp() {
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        DbHelper.insertBaseInfoModel(ApiFactory.getUserApi().getUserBaseInfo("1.0.5", 2, 0).blockingFirst().getData());
        long n = System.nanoTime() % 100000;
        aliceId = server.backend().addUser("1381" + n, "secret", "Alice").getString("userId");
        bobPhone = "1382" + n;
        bobId = server.backend().addUser(bobPhone, "secret", "Bob").getString("userId");
    }

    /** The app signs in as the owner of phone, as the login screen leaves it. */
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

    /** What another device of userId's owner does: signs in and sends text to toUid. */
    private static void sendFromOtherDevice(String userId, String toUid, String text) {
        JSONObject signIn = new JSONObject();
        signIn.put("grant_type", "password");
        signIn.put("username", server.backend().user(userId).getString("tel"));
        signIn.put("password", "secret");
        String token = JSON.parseObject(server.backend().handle("auth/oauth2/token", signIn, null).body)
                .getJSONObject("data").getString("access_token");
        JSONObject message = new JSONObject();
        message.put("toUid", toUid);
        message.put("content", text);
        message.put("msgType", "0");
        message.put("messageId", String.valueOf(System.currentTimeMillis()));
        Backend.Reply reply = server.backend().handle("msg/chat/sendChat", message, "bearer " + token);
        assertEquals(reply.body, 0, JSON.parseObject(reply.body).getIntValue("code"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rowTexts(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof PersonalMsgFragment && child.getView() != null) {
                    RecyclerView list = child.getView().findViewById(R.id.recycler_view);
                    list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 720, 1280);
                    for (int i = 0; i < list.getChildCount(); i++) {
                        collect(list.getChildAt(i), texts);
                    }
                }
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private MainActivity openMessagesTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_MSG));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aMessageSentByAnotherUserReachesTheConversationListLive() throws Exception {
        LoginModel bob = signIn(bobPhone);
        ApiFactory.getAccountApi().addFollow(aliceId).blockingFirst();
        ImHelper.login(bob.getAccess_token_ws(), bobPhone, null);
        waitFor(() -> server.backend().isOnline(bobId));
        MainActivity activity = openMessagesTab();

        sendFromOtherDevice(aliceId, bobId, "hi Bob");
        waitFor(() -> rowTexts(activity).contains("hi Bob"));

        List<String> row = rowTexts(activity);
        assertTrue(row.toString(), row.contains("Alice"));
        assertTrue(row.toString(), row.contains("hi Bob"));
        assertTrue(row.toString(), row.contains("1"));
    }

    @Test
    public void messagesSentWhileAwayComeInAsHistory() throws Exception {
        signIn(bobPhone);
        ApiFactory.getAccountApi().addFollow(aliceId).blockingFirst();
        DbHelper.clearAllData(true);
        sendFromOtherDevice(aliceId, bobId, "while you were out");

        signIn(bobPhone);
        MainActivity activity = openMessagesTab();
        waitFor(() -> rowTexts(activity).contains("while you were out"));

        assertTrue(rowTexts(activity).toString(), rowTexts(activity).contains("Alice"));
    }

    @Test
    public void aStrangersMessageGoesToTheStrangerInboxNotTheList() throws Exception {
        LoginModel bob = signIn(bobPhone);
        ImHelper.login(bob.getAccess_token_ws(), bobPhone, null);
        waitFor(() -> server.backend().isOnline(bobId));
        MainActivity activity = openMessagesTab();

        sendFromOtherDevice(aliceId, bobId, "who am I");
        waitFor(() -> DbHelper.findStrangers().size() == 1);

        assertEquals(1, DbHelper.findStrangers().size());
        assertEquals(aliceId, DbHelper.findStrangers().get(0).getOtherId());
        assertTrue(!rowTexts(activity).contains("who am I"));
    }
}
