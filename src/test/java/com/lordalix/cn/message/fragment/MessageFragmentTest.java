package com.lordalix.cn.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.view.InputBoxView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.ixrivex.common_data.websocket.client.listener.ConnectState;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.nav.event.StateBox;
import com.lordalix.cn.net.msg.activity.P2PMessageActivity;
import com.lordalix.cn.net.msg.emoji.EmoticonPickerView;
import com.lordalix.cn.net.msg.list.holder.AudioMessageViewHolder;
import com.lordalix.cn.net.msg.list.holder.ItemViewHolder;
import com.lordalix.cn.net.msg.list.holder.PictureViewHolder;
import com.lordalix.cn.net.msg.list.holder.RedPacketViewHolder;
import com.lordalix.cn.user.DbHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

/**
 * The one-to-one chat screen: typed text with an emoji from the panel goes to the other user
 * through the backend stand-in, with no error logged; a picture picked in the gallery is uploaded and sent as a picture
 * message; a red packet moves diamonds to the other user; the other side's voice note shows and
 * plays when tapped, and one that comes in meanwhile shows its own length; one's message is taken back (撤回) from its long-press menu, and the other side's
 * shows taken back live; the user card's 关注 follows the other user and turns to 已关注; the top bar's back leaves the chat; an empty text isn't sent, nor anything
 * while the other user has blacklisted the sender.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageFragmentTest {

    private static final BackendServer server = BackendServer.shared();

    private String bobId;
    private String aliceId;

    @Before
    public void setUp() {
        bobId = SignedIn.user("Bob");
        aliceId = SignedIn.user("Alice");
    }

    /** Lets the main thread and the requests it started run for half a second. */
    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        Frames.until(() -> System.currentTimeMillis() > end);
    }

    /** A token of userId's other device. */
    private static String tokenOf(String userId) {
        JSONObject signIn = new JSONObject();
        signIn.put("grant_type", "password");
        signIn.put("username", server.backend().user(userId).getString("tel"));
        signIn.put("password", "secret");
        return "bearer " + JSON.parseObject(server.backend().handle("auth/oauth2/token", signIn, null).body)
                .getJSONObject("data").getString("access_token");
    }

    /** The messages waiting for Bob on the server, as his other device would pull them. */
    private JSONArray bobsInbox() {
        JSONObject page = new JSONObject();
        page.put("limit", "50");
        page.put("maxChatId", "0");
        return JSON.parseObject(server.backend().handle("msg/chat/unreadList", page, tokenOf(bobId)).body)
                .getJSONObject("data").getJSONArray("msgList");
    }

    /** Bob's other device sends text to Alice; the message as sent. */
    private JSONObject sendFromBob(String text) {
        JSONObject message = new JSONObject();
        message.put("toUid", aliceId);
        message.put("content", text);
        message.put("msgType", "0");
        message.put("messageId", String.valueOf(System.currentTimeMillis()));
        server.backend().handle("msg/chat/sendChat", message, tokenOf(bobId));
        return message;
    }

    /** Nothing was logged at ERROR level since the log was last cleared. */
    private static void assertNoErrorLogged() {
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertTrue(log.tag + ": " + log.msg + " " + log.throwable, log.type < Log.ERROR);
        }
    }

    private P2PMessageActivity openChatWithBob() {
        SignedIn.again(aliceId);
        ImHelper.login(DbHelper.getAccessTokenWs(), server.backend().user(aliceId).getString("tel"), null);
        Frames.until(() -> server.backend().isOnline(aliceId));
        // The chat opens over the main screen, which runs the message service.
        SignedIn.main();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class);
        intent.putExtra("account", bobId);
        intent.putExtra("name", "Bob");
        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        settle();
        // The chat's buttons need the message connection up (the last test's socket may have just closed).
        Frames.until(() -> server.backend().isOnline(aliceId)
                && WebSocketClient.getInstance().getState() == ConnectState.CONNECTED);
        return activity;
    }

    private static void type(P2PMessageActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.editTextMessage)).setText(text);
        tapConnected(activity.findViewById(R.id.buttonSendMessage));
    }

    /** The input bar ignores taps while the message socket is down (it may drop as the last test's socket closes). */
    private static void tapConnected(View button) {
        Frames.until(() -> WebSocketClient.getInstance().getState() == ConnectState.CONNECTED);
        Frames.tap(button);
    }

    /** The message list, laid out on a phone-sized screen. */
    private static RecyclerView list(P2PMessageActivity activity) {
        return (RecyclerView) Frames.laidOut((View) activity.findViewById(R.id.messageListView));
    }

    @Test
    public void typedTextWithAnEmojiFromThePanelReachesTheOtherUser() {
        P2PMessageActivity activity = openChatWithBob();
        EditText input = activity.findViewById(R.id.editTextMessage);
        input.setText("hello Bob");
        input.setSelection(input.length());
        Frames.laidOut(activity);
        assertTrue("the input is seen", Frames.onScreen(input));
        assertTrue("the emoji button is seen", Frames.onScreen(activity.findViewById(R.id.emoji_button)));

        tapConnected(activity.findViewById(R.id.emoji_button));
        EmoticonPickerView panel = activity.findViewById(R.id.emoticon_picker_view);
        assertTrue("the emoji panel opens", Frames.until(() -> Frames.onScreen(Frames.laidOut(activity).findViewById(R.id.emoticon_picker_view))));
        assertTrue("the send button is seen", Frames.onScreen(activity.findViewById(R.id.buttonSendMessage)));
        panel.performItemClick(null, 0, 0);
        ShadowLog.clear();
        tapConnected(activity.findViewById(R.id.buttonSendMessage));
        Frames.until(() -> bobsInbox().size() == 1);

        JSONObject message = bobsInbox().getJSONObject(0);
        assertEquals("hello Bob\uD83D\uDE00", message.getString("content"));
        assertEquals(aliceId, message.getString("userId"));
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextMessage)).getText().toString());
        settle(); // the send's answer comes back: no error is logged
        assertNoErrorLogged();
    }

    @Test
    public void aPickedPictureIsUploadedAndSent() throws Exception {
        P2PMessageActivity activity = openChatWithBob();

        tapConnected(activity.findViewById(R.id.more_button));
        tapConnected(activity.findViewById(R.id.ll_pic));
        // Storage isn't granted yet: the prompt's confirm opens the gallery.
        Frames.tap(SignedIn.dialog(activity, "permission_dialog").findViewById(R.id.common_set));
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        LocalMedia media = SignedIn.picture(activity.getCacheDir(), "harbour.png");
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertTrue("Bob gets it", Frames.until(() -> bobsInbox().size() == 1));

        JSONObject message = bobsInbox().getJSONObject(0);
        assertEquals(1, message.getIntValue("msgType"));
        String url = message.getString("content");
        assertTrue(url, server.backend().objects.keySet().stream()
                .anyMatch(path -> url.endsWith(path.substring("/media/".length()))));
        assertTrue("the chat shows it", Frames.until(() -> shows(activity, PictureViewHolder.class)));
        assertTrue("the picture loads back from its address", Frames.until(() -> showsPictureFromServer(activity)));
    }

    @Test
    public void aRedPacketMovesDiamondsToTheOtherUser() {
        server.backend().user(aliceId).put("diamond", 100L);
        P2PMessageActivity activity = openChatWithBob();
        ApiFactory.getAccountApi().addRadAdminPassword("1234").blockingFirst();

        tapConnected(activity.findViewById(R.id.more_button));
        assertTrue("the red packet button is seen",
                Frames.until(() -> Frames.onScreen(Frames.laidOut(activity).findViewById(R.id.ll_red_packet))));
        tapConnected(activity.findViewById(R.id.ll_red_packet));
        assertTrue(Frames.until(() -> activity.getSupportFragmentManager().findFragmentByTag("rank_code") != null));
        View amount = SignedIn.dialog(activity, "rank_code");
        ((InputBoxView) amount.findViewById(R.id.input_phone)).getEditText().setText("30");
        Frames.tap(amount.findViewById(R.id.common_ok));
        View password = SignedIn.dialog(activity, "rank2_code");
        ((EditText) password.findViewById(R.id.et_phone)).setText("1234");
        Frames.tap(password.findViewById(R.id.common_ok));

        assertTrue("Bob gets it", Frames.until(() -> bobsInbox().size() == 1));
        assertEquals(9, bobsInbox().getJSONObject(0).getIntValue("msgType"));
        assertEquals(70L, server.backend().user(aliceId).getLongValue("diamond"));
        assertEquals(30L, server.backend().user(bobId).getLongValue("diamond"));
        assertTrue("the chat shows it", Frames.until(() -> shows(activity, RedPacketViewHolder.class)));
    }

    /**
     * Whether a picture row shows the picture that came back from the server (clear, as the sent one is), not the
     * placeholder (an opaque shape).
     */
    private static boolean showsPictureFromServer(P2PMessageActivity activity) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView thumbnail = list.getChildAt(i).findViewById(R.id.message_item_thumb_thumbnail);
            if (thumbnail != null && thumbnail.getDrawable() instanceof BitmapDrawable) {
                android.graphics.Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
                if (android.graphics.Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the message list shows a message through a holder of the type. */
    private static boolean shows(P2PMessageActivity activity, Class<?> holder) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holder.isInstance(((ItemViewHolder) list.getChildViewHolder(list.getChildAt(i))).getTag())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theOtherSidesMessageShowsUpLive() {
        P2PMessageActivity activity = openChatWithBob();

        sendFromBob("hi Alice");

        assertTrue(Frames.until(() -> SignedIn.find(list(activity), "hi Alice") != null));

        // The top bar's back leaves the chat.
        View back = ((TopbarView) activity.findViewById(R.id.top_bar_msg)).getIvLeft();
        Frames.laidOut(activity);
        assertTrue("the back button is seen", Frames.onScreen(back));
        Frames.tap(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSentMessageIsTakenBackFromItsLongPressMenu() throws Exception {
        P2PMessageActivity activity = openChatWithBob();
        ApiFactory.getAccountApi().addFollow(bobId).blockingFirst(); // a friend's row, not a stranger's
        // Bob takes back what he sent: the open chat shows it taken back.
        JSONObject message = sendFromBob("hi Alice");
        assertTrue(Frames.until(() -> SignedIn.find(list(activity), "hi Alice") != null));
        server.backend().handle("msg/chat/revoke", message, tokenOf(bobId));
        assertTrue(Frames.until(() -> SignedIn.find(list(activity), "对方撤回了一条消息") != null));

        type(activity, "wrong chat");
        assertTrue(Frames.until(() -> SignedIn.find(list(activity), "wrong chat") != null));
        ShadowLog.clear();
        SignedIn.find(list(activity), "wrong chat").performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Frames.press(SignedIn.find(menu.getContentView(), "撤回"));

        assertTrue(Frames.until(() -> SignedIn.find(list(activity), "您撤回了一条消息") != null));
        assertEquals(null, SignedIn.find(list(activity), "wrong chat"));
        assertEquals("Bob's copy is taken back", 100, bobsInbox().getJSONObject(0).getIntValue("msgType"));
        settle(); // no error is logged
        assertNoErrorLogged();
        Screens.writePng(Screens.render(Frames.laidOut(activity)), "chat-revoked.png");
        // The conversation row tells it too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new StateBox(MainActivity.TAB_MSG));
        assertTrue(Frames.until(() -> SignedIn.find(Frames.laidOut(main), "[您撤回了一条消息]") != null));
    }

    @Test
    public void theUserCardsFollowTurnsToFollowed() {
        P2PMessageActivity activity = openChatWithBob();
        CheckedTextView follow = activity.findViewById(R.id.tv_remove);
        assertTrue("关注 is seen", Frames.until(() -> shows(Frames.laidOut(activity), follow, R.mipmap.ic_visitor_follow)));
        Frames.tap(follow);
        assertTrue(Frames.until(() -> server.backend().dynamics.isFollowing(aliceId, bobId)));
        assertTrue("已关注 is seen", Frames.until(() -> shows(activity.getWindow().getDecorView(), follow, R.mipmap.ic_visitor_followed)));
    }

    private static boolean shows(View root, CheckedTextView toggle, int picture) {
        return Frames.onScreen(toggle) && toggle.getText().length() == 0 && ((BitmapDrawable) toggle.getBackground().getCurrent())
                .getBitmap().sameAs(((BitmapDrawable) root.getContext().getDrawable(picture)).getBitmap());
    }

    @Test
    public void aVoiceNoteFromTheOtherSideShowsAndPlaysWhenTapped() {
        P2PMessageActivity activity = openChatWithBob();
        String clip = "https://media.example/1026/bob-voice.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(4000, 0));

        JSONObject message = new JSONObject();
        message.put("toUid", aliceId);
        message.put("content", clip);
        message.put("msgType", "3");
        message.put("duration", "4");
        message.put("messageId", String.valueOf(System.currentTimeMillis()));
        server.backend().handle("msg/chat/sendChat", message, tokenOf(bobId));
        assertTrue("the chat shows it", Frames.until(() -> shows(activity, AudioMessageViewHolder.class)));

        list(activity).findViewById(R.id.message_item_audio_container).performClick();

        assertTrue(Frames.until(() -> VoicePlayerHelper.getInstance().isPlaying()));
        assertEquals(DataSource.toDataSource(clip), shadowOf(VoicePlayerHelper.getInstance().getPlayer()).getDataSource());

        // A voice note that comes in while this one plays shows its own length.
        message.put("duration", "7");
        message.put("messageId", String.valueOf(System.currentTimeMillis() + 1));
        server.backend().handle("msg/chat/sendChat", message, tokenOf(bobId));
        assertTrue(Frames.until(() -> SignedIn.find(list(activity), "7\"") != null));
    }

    @Test
    public void anEmptyTextIsNotSent() {
        P2PMessageActivity activity = openChatWithBob();

        type(activity, "");
        settle();

        assertEquals(0, bobsInbox().size());
    }

    @Test
    public void aBlacklistedSenderGetsToldAndNothingIsSent() {
        SignedIn.again(bobId);
        ApiFactory.getAccountApi().addToBlacklist(aliceId).blockingFirst();
        P2PMessageActivity activity = openChatWithBob();

        type(activity, "are you there");
        settle();

        assertEquals("对方已把你拉黑，暂不能与TA聊天", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bobsInbox().size());
    }
}
