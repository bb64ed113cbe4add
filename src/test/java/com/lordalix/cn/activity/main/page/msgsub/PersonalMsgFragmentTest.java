package com.lordalix.cn.activity.main.page.msgsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.MainActivity;
import com.ixrivex.common_data.websocket.client.listener.ConnectState;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.net.msg.activity.P2PMessageActivity;
import com.lordalix.cn.nav.event.StateBox;
import com.lordalix.cn.user.DbHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import backend.Backend;
import backend.BackendServer;

/**
 * The messages tab: what another user sends through the backend stand-in shows up in the
 * conversation list, live over the socket or pulled later as history, and its row opens the chat
 * with that user and clears the row's unread count, and my reply there stays in that row; a
 * friend's row bound after the list's own rows shows its message and gender chip and opens from a
 * tap on its middle; the 官方客服 row opens the service chat, which then is that row; a
 * stranger's message goes to the stranger inbox, one row of the list, instead; with the app's notifications off a banner
 * leads to the interaction settings until closed; the notice tab lists the system notices, and the
 * interaction inbox, opened from its row, who liked and who commented on one's posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalMsgFragmentTest {

    private static final BackendServer server = BackendServer.shared();

    private String aliceId;
    private String bobId;

    @Before
    public void setUp() {
        aliceId = SignedIn.user("Alice");
        bobId = SignedIn.user("Bob");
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
        message.put("messageId", String.valueOf(System.nanoTime())); // one id a message, as the app gives
        Backend.Reply reply = server.backend().handle("msg/chat/sendChat", message, "bearer " + token);
        assertEquals(reply.body, 0, JSON.parseObject(reply.body).getIntValue("code"));
    }

    /** The conversation list, on the laid-out screen. */
    private static RecyclerView list(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof PersonalMsgFragment && child.getView() != null) {
                    Frames.laidOut(activity);
                    return child.getView().findViewById(R.id.recycler_view);
                }
            }
        }
        throw new AssertionError("no conversation list");
    }

    private static List<String> rowTexts(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    /** The conversation row that shows the text. */
    private static View rowWith(MainActivity activity, String text) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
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

    private ActivityController<MainActivity> main;

    private MainActivity openMessagesTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_MSG));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The messages tab with Bob's message connection up, so that what is sent reaches the list live. */
    private MainActivity openMessagesTabOnline() {
        ImHelper.login(DbHelper.getAccessTokenWs(), server.backend().user(bobId).getString("tel"), null);
        Frames.until(() -> server.backend().isOnline(bobId));
        MainActivity activity = openMessagesTab();
        // The last test's socket may have just closed: wait for the connection to be up again.
        Frames.until(() -> server.backend().isOnline(bobId)
                && WebSocketClient.getInstance().getState() == ConnectState.CONNECTED);
        return activity;
    }

    /** A finger put down and lifted on the middle of the view, as a person taps it. */
    private static void touchMiddle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMessageSentByAnotherUserReachesTheConversationListLiveAndItsRowOpensTheChat() throws Exception {
        ApiFactory.getAccountApi().addFollow(aliceId).blockingFirst();
        MainActivity activity = openMessagesTabOnline();

        sendFromOtherDevice(aliceId, bobId, "hi Bob");
        Frames.until(() -> rowTexts(activity).contains("hi Bob"));

        List<String> row = rowTexts(activity);
        assertTrue(row.toString(), row.contains("Alice"));
        assertTrue(row.toString(), row.contains("hi Bob"));
        assertTrue(row.toString(), row.contains("1"));

        // The row opens the chat with Alice, showing her message; back on the list, its count is gone.
        main.pause();
        assertTrue("the row is seen", Frames.onScreen(rowWith(activity, "hi Bob")));
        Frames.tap(rowWith(activity, "hi Bob"));
        Activity chat = SignedIn.next();
        assertTrue(chat instanceof P2PMessageActivity);
        assertEquals(aliceId, chat.getIntent().getStringExtra("account"));
        assertTrue(Frames.until(() -> SignedIn.find(Frames.laidOut((View) chat.findViewById(R.id.messageListView)), "hi Bob") != null));
        // My reply stays in Alice's row, under her name.
        Frames.until(() -> WebSocketClient.getInstance().getState() == ConnectState.CONNECTED);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("hi Alice");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        main.resume();
        assertTrue(rowTexts(activity).toString(), Frames.until(() -> rowTexts(activity).contains("hi Alice")
                && rowTexts(activity).contains("Alice") && !rowTexts(activity).contains("Bob") && !rowTexts(activity).contains("1")));
    }

    @Test
    public void theServiceRowOpensTheChatWithCustomerServiceWhichThenStaysThatRow() throws Exception {
        MainActivity activity = openMessagesTabOnline();
        assertTrue(Frames.until(() -> rowTexts(activity).contains("官方客服")));
        assertTrue("the row is seen", Frames.onScreen(rowWith(activity, "官方客服")));
        Frames.tap(rowWith(activity, "官方客服"));
        assertTrue(Frames.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        ActivityController<P2PMessageActivity> chat = Robolectric.buildActivity(P2PMessageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertEquals(server.backend().chats.customerService().getString("userId"), chat.get().getIntent().getStringExtra("account"));
        assertTrue(Frames.until(() -> SignedIn.find(Frames.laidOut(chat.get()), "官方客服") != null));
        ((EditText) chat.get().findViewById(R.id.editTextMessage)).setText("my order is late");
        chat.get().findViewById(R.id.buttonSendMessage).performClick();
        chat.pause().stop().destroy(); // its chat stops listening, as when left

        // The chat is the list's first row, 官方客服, with what was said there; not a stranger's.
        assertTrue(rowTexts(activity).toString(), Frames.until(() -> rowTexts(activity).contains("my order is late")));
        List<String> rows = rowTexts(activity);
        assertEquals(rows.toString(), 0, rows.indexOf("官方客服"));
        assertEquals(rows.toString(), 1, Collections.frequency(rows, "官方客服"));
        assertTrue(rows.toString(), !rows.contains("点击联系客服") && !rows.contains("陌生人消息"));

        // After a restart (a new process: the in-memory settings are gone, the stored ones stay) it is still that one row.
        main.pause().stop().destroy();
        AppConfig.channelCode = "";
        MainActivity again = openMessagesTab();
        assertTrue(rowTexts(again).toString(), Frames.until(() -> rowTexts(again).contains("my order is late")));
        Screens.writePng(Screens.render(Frames.laidOut(again)), "messages_after_restart.png");
        rows = rowTexts(again);
        assertEquals(rows.toString(), 0, rows.indexOf("官方客服"));
        assertEquals(rows.toString(), 1, Collections.frequency(rows, "官方客服"));
        assertTrue(rows.toString(), !rows.contains("点击联系客服"));
    }

    @Test
    public void afterTheListsOwnRowsAFriendsRowShowsItsMessageAndChipAndOpensFromItsMiddle() {
        ApiFactory.getAccountApi().addFollow(aliceId).blockingFirst();
        String carolId = server.backend().addUser("1372" + String.format("%07d", System.nanoTime() % 10000000),
                "secret", "Carol").getString("userId");
        MainActivity activity = openMessagesTabOnline();
        sendFromOtherDevice(carolId, bobId, "psst");
        assertTrue(Frames.until(() -> rowTexts(activity).contains("陌生人消息")));

        // Alice's row takes one of the views that showed 官方客服, 互动消息 and 陌生人消息.
        sendFromOtherDevice(aliceId, bobId, "hi Bob");
        assertTrue(rowTexts(activity).toString(), Frames.until(() -> rowTexts(activity).contains("hi Bob")));
        View row = rowWith(activity, "hi Bob");
        assertTrue("her gender chip is seen", Frames.onScreen(row.findViewById(R.id.gender_view)));

        touchMiddle(row.findViewById(R.id.gender_view)); // the row's middle, where her chip is
        Activity chat = SignedIn.next();
        assertEquals(aliceId, chat.getIntent().getStringExtra("account"));
    }

    @Test
    public void messagesSentWhileAwayComeInAsHistory() throws Exception {
        ApiFactory.getAccountApi().addFollow(aliceId).blockingFirst();
        DbHelper.clearAllData(true);
        sendFromOtherDevice(aliceId, bobId, "are you there");
        sendFromOtherDevice(aliceId, bobId, "while you were out");

        SignedIn.again(bobId);
        MainActivity activity = openMessagesTab();
        Frames.until(() -> rowTexts(activity).contains("while you were out"));

        assertTrue(rowTexts(activity).toString(), rowTexts(activity).contains("Alice"));
        assertTrue(rowTexts(activity).toString(), rowTexts(activity).contains("2"));
    }

    @Test
    public void aStrangersMessageGoesToTheStrangerInboxNotTheList() throws Exception {
        MainActivity activity = openMessagesTabOnline();

        sendFromOtherDevice(aliceId, bobId, "who am I");
        Frames.until(() -> DbHelper.findStrangers().size() == 1);

        assertEquals(1, DbHelper.findStrangers().size());
        assertEquals(aliceId, DbHelper.findStrangers().get(0).getOtherId());
        assertTrue(!rowTexts(activity).contains("who am I"));

        // The list's one stranger row counts it and opens the inbox.
        assertTrue(rowTexts(activity).toString(), Frames.until(() -> rowTexts(activity).contains("陌生人消息") && rowTexts(activity).contains("1")));
        assertTrue("the row is seen", Frames.onScreen(rowWith(activity, "陌生人消息")));
        Frames.tap(rowWith(activity, "陌生人消息"));
        Activity inbox = SignedIn.next();
        assertEquals("frame_content_stranger", inbox.getIntent().getStringExtra("frame_content_type"));
        assertTrue("the inbox shows it", Frames.until(() -> Frames.onScreen(SignedIn.find(Frames.laidOut(inbox), "who am I"))));
    }

    @Test
    public void withNotificationsOffABannerLeadsToTheSettingsUntilClosed() {
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        MainActivity activity = openMessagesTab();
        View close = SignedIn.find(list(activity), "关闭");
        assertTrue("the banner is seen", Frames.onScreen((View) close.getParent()));
        assertTrue("关闭 is seen", Frames.onScreen(close));

        Frames.tap((View) close.getParent());
        assertEquals(InteractSetActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Frames.tap(close);
        assertNull(SignedIn.find(list(activity), "关闭"));
    }

    @Test
    public void theNoticeTabListsTheSystemNotices() {
        String resume = "maintenance tonight " + System.nanoTime();
        String later = "new version " + System.nanoTime();
        server.backend().chats.addNews("系统维护", resume, "");
        server.backend().chats.addNews("新版本", later, "");
        MainActivity activity = openMessagesTab();

        Frames.tap(((View) SignedIn.find(activity, "通知").getParent()));

        // One row a notice: both are seen at once (the pager scrolls as frames are drawn).
        assertTrue(Frames.until(() -> {
            Screens.render(Frames.laidOut(activity));
            return Frames.onScreen(SignedIn.find(activity, resume)) && Frames.onScreen(SignedIn.find(activity, later));
        }));
    }

    @Test
    public void theInteractionInboxFromTheListShowsWhoLikedAndCommentedOnAPost() {
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "my garden");
        int postId = Integer.parseInt(String.valueOf(ApiFactory.getAccountApi().publishDynamic(post).blockingFirst().getData()));
        SignedIn.again(aliceId);
        ApiFactory.getAccountApi().supportDynamic(postId).blockingFirst();
        ApiFactory.getAccountApi().addDynamicComment(postId, "lovely roses", "", "").blockingFirst();
        SignedIn.again(bobId);
        MainActivity activity = openMessagesTab();

        assertTrue(Frames.until(() -> rowTexts(activity).contains("互动消息")));
        assertTrue("the row is seen", Frames.onScreen(rowWith(activity, "互动消息")));
        Frames.tap(rowWith(activity, "互动消息"));
        Activity inbox = SignedIn.next();
        assertEquals("frame_content_interact", inbox.getIntent().getStringExtra("frame_content_type"));

        assertTrue(Frames.until(() -> Frames.onScreen(SignedIn.find(Frames.laidOut(inbox), "Alice"))));
        assertTrue(Frames.onScreen(SignedIn.find(inbox, "赞了你的动态")));
        assertTrue(Frames.onScreen(SignedIn.find(inbox, "我:my garden")));
        Frames.tap((View) SignedIn.find(inbox, "评论").getParent());
        assertTrue(Frames.until(() -> Frames.onScreen(SignedIn.find(Frames.laidOut(inbox), "评论:lovely roses"))));
        assertTrue(Frames.onScreen(SignedIn.find(inbox, "评论了你的动态")));
    }
}
