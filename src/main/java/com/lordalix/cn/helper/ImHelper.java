package com.lordalix.cn.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.model.response.Response;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.websocket.client.callback.ResponseCallback;
import com.ixrivex.common_data.websocket.client.listener.ConnectState;
import com.ixrivex.common_data.websocket.client.listener.ConnectStateListener;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.chat.input.Config;
import com.lordalix.cn.chat.media.VoiceConfig;
import com.lordalix.cn.chat.transfer.BroadcastHallManager;
import com.lordalix.cn.chat.transfer.RoomManager;
import com.lordalix.cn.chat.transfer.TransferManager;
import com.lordalix.cn.message.fragment.MessageFragment;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.model.im.LocalChatMessage;
import com.lordalix.cn.model.im.MessagePage;
import com.lordalix.cn.nav.event.LongBox;
import com.lordalix.cn.nav.event.Offset;
import com.lordalix.cn.net.msg.activity.P2PMessageActivity;
import com.lordalix.cn.service.IMsgService;
import com.lordalix.cn.user.DbHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.realm.RealmResults;
import kotlin.Unit;

/**
 * Private chat over the socket client: signs the socket in with the user's token, keeps the state
 * of the chat page that is open and the last-read cursor of the history, counts unread sessions
 * from the stored session list, and hands out the socket's chat, room and broadcast-hall handlers.
 */
public class ImHelper {

    private static final String TAG = "ImHelper";
    private static final String PREFS = "im_helper";
    private static final String KEY_LAST_READ_TIME = "last_read_time";
    /** msgType of a message carrying a transfer, such as a red packet */
    private static final int MSG_TYPE_TRANSFER = 9;
    /** msgType a revoked message is stored with */
    private static final int MSG_TYPE_REVOKED = 100;

    private static volatile ImHelper instance;
    private static final VoiceConfig MESSAGE_CONFIG = new VoiceConfig();

    /** whether a chat page is open, and with whom */
    private boolean chatOpen;
    private String currentAccount = "";
    /** the history paging flag handed back by the server with each page */
    private boolean foreground;

    public static ImHelper getInstance() {
        if (instance == null) {
            synchronized (ImHelper.class) {
                if (instance == null) {
                    instance = new ImHelper();
                }
            }
        }
        return instance;
    }

    // ---- the socket's handlers

    /** The broadcast-hall handler. */
    public static BroadcastHallManager getConnectState() {
        return WebSocketClient.getInstance().getRadioHandler();
    }

    public static WebSocketClient getCurrentConnectState() {
        return WebSocketClient.getInstance();
    }

    /** The private-chat handler. */
    public static TransferManager getImCallback() {
        return WebSocketClient.getInstance().getEventHandler();
    }

    /** The room handler. */
    public static RoomManager getImState() {
        return WebSocketClient.getInstance().getRoomHandler();
    }

    /** Bubble backgrounds and voice limits of the chat page. */
    public static VoiceConfig getMessageManager() {
        return MESSAGE_CONFIG;
    }

    public static Config getConfig() {
        return Config.getInstance();
    }

    // ---- signing in

    /**
     * Connects the socket with the user's token; the callback hears whether the socket opened.
     */
    public static void login(String token, String phone, ResponseCallback<Response> callback) {
        JSONObject params = new JSONObject();
        params.put("token", token);
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        WebSocketClient.getInstance().startConnect(params, callback);
    }

    /**
     * Signs the socket in with the stored token, when a user is logged in and the socket is not
     * connected already: a connected socket is kept, not opened a second time beside it.
     */
    public static void autoLogin() {
        if (!DbHelper.isLogin()) {
            Logger.logFile(TAG, "autoLogin: not logged in");
            return;
        }
        if (getCurrentConnectState().getState() == ConnectState.CONNECTED) {
            return;
        }
        login(DbHelper.getAccessTokenWs(), DbHelper.getLoginInfo().getPhone(), null);
    }

    /**
     * True when the socket is connected; otherwise a reconnect is started and the user told.
     */
    public static boolean checkConnectState(Activity activity) {
        WebSocketClient client = WebSocketClient.getInstance();
        if (client.getState() == ConnectState.CONNECTED) {
            return true;
        }
        client.checkConnectState();
        if (activity != null && !activity.isFinishing()) {
            ToastUtils2.showShortToast("消息服务连接中，请稍后再试");
        }
        return false;
    }

    public void setConnectionListener(ConnectStateListener listener) {
        WebSocketClient.getInstance().setListener(listener);
    }

    /**
     * Stops the message service of the logged-out user.
     */
    public void destroyService() {
        try {
            msgService().destroy();
        } catch (Exception e) {
            Logger.logWithException(TAG, "destroyService: ", e);
        }
    }

    private static IMsgService msgService() {
        return (IMsgService) ARouter.getInstance().build("/module/IMsgService").navigation();
    }

    // ---- the open chat page

    /** A chat page opens (true, peer) or closes (false, ""). */
    public void setLoginState(boolean open, String account) {
        chatOpen = open;
        currentAccount = open && account != null ? account : "";
    }

    public boolean isLoggedIn() {
        return chatOpen;
    }

    /** True when the chat page with this user is open. */
    public boolean isCurrentAccount(String userId) {
        return chatOpen && !TextUtils.isEmpty(userId) && userId.equals(currentAccount);
    }

    public void openP2pChat(Context context, String userId) {
        if (TextUtils.isEmpty(userId) || DbHelper.isCurrentUser(userId)) {
            Logger.logFile(TAG, "openP2pChat: no peer " + userId);
            return;
        }
        P2PMessageActivity.start(context, userId, null, null, false, false);
    }

    // ---- history cursor

    private static SharedPreferences prefs() {
        return AppBase.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The time up to which the history has been read; 0 after logout. */
    public void setLastReadTime(long time) {
        prefs().edit().putLong(KEY_LAST_READ_TIME, time).apply();
    }

    public long getServerTime() {
        return prefs().getLong(KEY_LAST_READ_TIME, 0L);
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * One page of unread private messages after time; nextToken continues the previous page.
     */
    public static void loadHistoryMessages(long time, boolean nextToken, Consumer<MessagePage> onPage, Consumer<Throwable> onError) {
        ApiFactory.getApiService()
                .getUnreadChatList(getConfig().pageSize, time, nextToken)
                .compose(RequestTransformer.transformDefault())
                .subscribe(onPage, onError);
    }

    // ---- messages

    /**
     * The stored messages between the current user and peer, oldest first, as unmanaged copies.
     */
    public ArrayList<ImMessage> getLocalMessages(String peer) {
        String me = DbHelper.getUserId2();
        ArrayList<ImMessage> messages = new ArrayList<>();
        messages.addAll(DbHelper.getRealm().copyFromRealm(DbHelper.findMessagesBySession(me + "_" + peer)));
        if (!TextUtils.equals(me, peer)) {
            messages.addAll(DbHelper.getRealm().copyFromRealm(DbHelper.findMessagesBySession(peer + "_" + me)));
        }
        Collections.sort(messages, (a, b) -> Long.compare(a.getTimeStamp(), b.getTimeStamp()));
        return messages;
    }

    public void sendMessage(ImMessage message, MessageFragment.ConfirmCallback callback) {
        try {
            getImCallback().sendChatMessage(message);
            if (callback != null) {
                callback.onConfirm();
            }
        } catch (Exception e) {
            Logger.logWithException(TAG, "sendMessage: ", e);
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /** Asks the server to revoke the message; done runs once it has. */
    public static void sendMessage(ImMessage message, Runnable done) {
        msgService().requestMessage(message, () -> {
            done.run();
            return Unit.INSTANCE;
        });
    }

    /**
     * A red packet to toUid: a transfer message of diamond diamonds with a remark, paid with the
     * user's trade password.
     */
    public void sendCardMessage(String toUid, int diamond, String content, String password) {
        JSONObject transfer = new JSONObject();
        transfer.put("diamond", diamond);
        transfer.put("content", content);
        transfer.put("password", password);
        ImMessage message = new ImMessage();
        message.setUserId(DbHelper.getUserId2());
        message.setToUid(toUid);
        message.setMsgType(MSG_TYPE_TRANSFER);
        message.setContent(content);
        message.setTransfer(transfer.toJSONString());
        message.setTimeStamp(System.currentTimeMillis());
        getImCallback().sendChatMessage(message);
    }

    /** The peer revoked the message: it is kept as a revoked message, and so is the session preview; an open chat marks it. */
    public void revokeMessage(long messageId, String userId) {
        DbHelper.executeSafely(realm -> {
            ImMessage message = DbHelper.findMessageById(messageId);
            if (message != null) {
                message.setMsgType(MSG_TYPE_REVOKED);
                message.setIsRevoke(1);
            }
            LocalChatMessage contact = DbHelper.findContactByOtherId(userId);
            if (contact != null && contact.getMessageId() == messageId) {
                contact.setMsgType(MSG_TYPE_REVOKED);
                contact.setRevoke(true);
            }
        });
        EventBus.getDefault().post(new LongBox(messageId));
        postUnreadState(true, 0);
    }

    /** Deletes the stored messages exchanged with otherId. */
    public void deleteChatHistory(String otherId) {
        String me = DbHelper.getUserId2();
        DbHelper.findMessagesBySession(me + "_" + otherId).deleteAllFromRealm();
        DbHelper.findMessagesBySession(otherId + "_" + me).deleteAllFromRealm();
    }

    // ---- unread counts

    private static int unreadOf(List<LocalChatMessage> contacts) {
        int unread = 0;
        for (LocalChatMessage contact : contacts) {
            unread += contact.getUnread();
        }
        return unread;
    }

    public int getTotalUnreadCount() {
        return unreadOf(DbHelper.findAllContacts());
    }

    /** Unread messages of the small-note sessions. */
    public int getUnreadCount() {
        RealmResults<LocalChatMessage> notes = DbHelper.queryContacts().equalTo("isSmallNotes", true).findAll();
        return unreadOf(notes);
    }

    /** Unread messages of the stranger sessions. */
    public int getUnreadCountByStatus() {
        return unreadOf(DbHelper.findStrangers());
    }

    /**
     * The unread count changed by delta; badges count again from the stored sessions.
     */
    public static void postUnreadState(boolean changed, int delta) {
        if (changed) {
            EventBus.getDefault().post(new Offset());
        }
    }

    /** New messages or notices arrived (true). */
    public static void postStrangerFlag(boolean flag) {
        postUnreadState(flag, 0);
    }

    public static void notifyUnreadChanged() {
        postUnreadState(true, 0);
    }

    /** Every session was marked read. */
    public static void onAllUnreadCleared() {
        postUnreadState(true, 0);
    }
}
