/*
 * Stores incoming, historical and revoked chat messages in Realm and tells recent-contact
 * listeners to refresh. Incoming messages arrive through messageObserver. handleIncomingMessage
 * moves the last read time forward, saves the message through saveLocalMessage and may play a
 * prompt sound. saveLocalMessage updates a known contact row in a transaction; for an unknown peer
 * it first fetches user info and then builds the row in saveMessageAndContact. History pages are
 * stored by handleHistoryMessages, which keeps requesting pages while the page reports more and
 * notifies listeners only after the last one. init supplies the context used for the foreground
 * check; observeMessages registers the observers and destroy unregisters them and drops all
 * listeners.
 */
package com.lordalix.cn.net.msg.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.BroadcastFriend;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.callback.base.ReservedPlaceholder;
import com.lordalix.cn.callback.base.response.ResponseMapper;
import com.lordalix.cn.callback.base.response.SingleValueCallback;
import com.lordalix.cn.chat.transfer.BroadcastHallManager;
import com.lordalix.cn.chat.media.BellHelper;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.model.im.LocalChatMessage;
import com.lordalix.cn.model.im.MessagePage;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.service.IMsgService;
import com.lordalix.cn.service.IRoomService;
import com.lordalix.cn.user.DbHelper;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Route(path = "/module/IMsgService")
public class AwjMsgService implements IMsgService {
    private static final String TAG = "IMsgService";
    /**
     * A copy-on-write list lets notifyRecentContactListeners iterate while listeners are added or
     * removed, even from inside a callback, without ConcurrentModificationException.
     */
    private final List<RecentContactObserver> recentContactListeners = new CopyOnWriteArrayList<>();
    private Context context;
    ResponseMapper<String> sessionCallback = new ResponseMapper<String>() {
        @Override
        public ReservedPlaceholder createCallback(final String extra, final String result) {
            return null;
        }
    };

    RealmChangeListener<Realm> realmChangeListener = new RealmChangeListener<Realm>() {
        @Override
        public void onChange(Realm element) {
            Logger.logInfo(TAG, "onChange: " + element.getSchema());
        }
    };

    /**
     * Writes the message and a fresh contact row for the peer in one transaction. Any stored row
     * with the same otherId is deleted first, because createObject takes otherId as the primary
     * key and Realm rejects a duplicate. Recreating the row drops its earlier unread count.
     */
    private void saveMessageAndContact(final ImMessage message, final UserInfo2 userInfo, final boolean send) {
        DbHelper.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                String otherId = userInfo.getUserId();
                message.setAvator(userInfo.getAvator());
                message.setNickName(userInfo.getNickname());
                LocalChatMessage msg = DbHelper.getRealm().where(LocalChatMessage.class).equalTo("otherId", otherId).findFirst();

                if (msg != null) {
                    // 删除先前的
                    msg.deleteFromRealm();
                }
                LocalChatMessage chatMessage = DbHelper.getRealm().createObject(LocalChatMessage.class, otherId);

                chatMessage.setAvator(message.getAvator());
                chatMessage.setAge(userInfo.getAge());

                chatMessage.setGradeIcon(userInfo.getGradeIcon());
                chatMessage.setNobleId(userInfo.getNobleId());
                chatMessage.setGradeId(userInfo.getGradeId());


                chatMessage.setOwnerId(DbHelper.getUserId2());
                chatMessage.setStranger(message.isStranger());
                chatMessage.setSmallNotes(message.isSmallNotes());

                chatMessage.setSex(userInfo.getSex());
                chatMessage.setContent(message.getContent());
                chatMessage.setMsgType(message.getMsgType());
                chatMessage.setNickName(message.getNickName());
                chatMessage.setTimeStamp(message.getTimeStamp());
                chatMessage.setMessageId(message.getMessageId());
                chatMessage.setSessionId(message.getSessionId());
                // Message type 100 marks a revoked message, which also keeps it out of the unread
                // count below.
                chatMessage.setRevoke(message.getMsgType() == 100);
                if (!send) {
                    // For a received message, unread is 0 when the peer is the current chat
                    // account or the message is revoked, otherwise 1. A sent message (send true)
                    // leaves unread at its default.
                    chatMessage.setUnread(ImHelper.getInstance().isCurrentAccount(otherId) ? 0 : chatMessage.isRevoke() ? 0 : 1);
                }

                realm.insertOrUpdate(message);
                realm.insertOrUpdate(chatMessage);
            }
        });
        // executeTransaction has already committed, so listeners and badges read the new rows.
        clearMessages();
        ImHelper.notifyUnreadChanged();
    }

    /**
     * Registered and unregistered through registerObservers2 as the handler for each incoming
     * message.
     */
    SingleValueCallback<ImMessage> messageObserver = this::handleIncomingMessage;

    private void handleIncomingMessage(ImMessage message) {
        long sequenceId = message.getSequenceId();
        // Last read time becomes the larger of the sequence id and the server time; a sequence id
        // of 500 against a server time of 480 gives 500.
        ImHelper.getInstance().setLastReadTime(Math.max(sequenceId, ImHelper.getInstance().getServerTime()));
        saveLocalMessage(message);

        if (!message.isRevoke()) {
            IRoomService svc = (IRoomService) ARouter.getInstance().build("/module/IRoomService").navigation();

            // A stranger's message, a wallet shock setting of 0, or a room service that cannot be
            // resolved each skip both dismissRoom and the prompt sound.
            boolean popup = message.isStranger();
            boolean muted = !message.isStranger() && DbHelper.getMyWallet().getShock() == 0;

            if (!popup && !muted && svc != null) {
                svc.dismissRoom();
                playPromptSound(message.getUserId());
            }
        }


    }

    /**
     * Runs when the revoke request returns. cb is called first; then the peer's contact preview
     * and the stored message are marked as type 100 and revoked, and listeners are told to
     * refresh. It returns null for the Unit-typed callback.
     */
    private Unit handleRevokeResult(Function0<Unit> cb, ImMessage msg, Object o) {
        cb.invoke();
        DbHelper.executeSafely(r -> {
            LocalChatMessage item = DbHelper.findContactByOtherId(msg.getToUid());
            if (item != null) {
                item.setContent("[您撤回了一条消息]");
                item.setRevoke(true);
                item.setMsgType(100);
            }
            ImMessage revokedMessage = DbHelper.findMessageById(msg.getMessageId());
            revokedMessage.setMsgType(100);
            revokedMessage.setIsRevoke(1);
        });
        clearMessages();//刷新
        return null;
    }

    private void onUserInfoLoaded(ImMessage message, boolean isUser, UserInfo2 userInfo) throws Exception {
        String imgUrl = userInfo.getAvator();

        // A profile with neither a nickname nor an avatar is not saved, so no contact row is
        // created for that message.
        if (TextUtils.isEmpty(userInfo.getNickname()) && TextUtils.isEmpty(imgUrl)) {
            return;
        }

        saveMessageAndContact(message, userInfo, isUser);
    }

    /**
     * Each JSON entry is parsed both as a contact row and as a message. With no stored contact,
     * the entry becomes a new row with 0 unread. If the entry is newer than the stored row, it
     * replaces that row but keeps its unread count. Otherwise the stored row stays. The count then
     * rises by one only when the message was not stored before and the session is addressed to the
     * current user; for example, stored unread 2 plus a new message to me gives 3.
     */
    private void handleHistoryMessages(Function0<Unit> cb, MessagePage page) throws Exception {
        // The page's more-pages flag is stored here and read back by loadHistoryMessages as the
        // second argument of the next request.
        ImHelper.getInstance().setForeground(page.isNextToken());
        ArrayList<JSONObject> list = page.getMsgList();

        DbHelper.executeSafely(realm -> {
            for (JSONObject jsonObject : list) {
                LocalChatMessage item = jsonObject.toJavaObject(LocalChatMessage.class);
                long sequenceId = item.getSequenceId();
                ImHelper.getInstance().setLastReadTime(Math.max(sequenceId, ImHelper.getInstance().getServerTime()));

                item.setOtherId(item.getOtherId());

                LocalChatMessage dbItem = realm.where(LocalChatMessage.class).equalTo("otherId", item.getOtherId()).findFirst();
                ImMessage message = jsonObject.toJavaObject(ImMessage.class);
                // A message already stored was counted when it first came in.
                boolean counted = realm.where(ImMessage.class).equalTo("messageId", message.getMessageId()).findFirst() != null;
                LocalChatMessage sourceMessage;

                // 更新数据
                if (dbItem == null) {
                    // A contact not yet stored starts with none unread; a message to me adds one below.
                    item.setUnread(0);
                    item.setOwnerId(DbHelper.getUserId2());
                    sourceMessage = item;

                } else if (item.getTimeStamp() > dbItem.getTimeStamp()) {
                    item.setUnread(dbItem.getUnread());
                    item.setOwnerId(DbHelper.getUserId2());
                    sourceMessage = item;
                } else {
                    sourceMessage = dbItem;
                }

                String sessionId = sourceMessage.getSessionId();
                // The session id is split on underscores and its second segment is taken as the
                // recipient id, which is compared with the current user's id below.
                String toUid = sessionId.split("_")[1];

                if (!counted && DbHelper.getUserId2().equals(toUid)) {
                    sourceMessage.setUnread(sourceMessage.getUnread() + 1);
                }

                realm.insertOrUpdate(sourceMessage);

                ImMessage imMessage = sourceMessage.convertToIMMessage(message);
                realm.insertOrUpdate(imMessage);
            }
        });

        // Further pages are requested with a null callback. Listeners are notified once, after the
        // last page, and the caller's cb runs only for the page it requested.
        if (page.isNextToken()) {
            loadMoreHistory();
        } else {
            notifyRecentContactListeners();
        }

        if (cb != null) {
            cb.invoke();
        }
    }

    private void notifyRecentContactListeners() {
        for (RecentContactObserver listener : recentContactListeners) {
            if (listener != null) {
                listener.onRecentContactChanged();
            }
        }
    }

    /**
     * Empty targets and the current user's own id play nothing. When logged in and the sender is
     * the current chat account, the bell plays only if the app is not in the foreground; in every
     * other case it plays once.
     */
    private void playPromptSound(String targetId) {
        if (TextUtils.isEmpty(targetId) || DbHelper.getUserId2().equals(targetId)) {
            Logger.logDebugTag(TAG, "playPromptSound: fromId empty");
            return;
        }
        if (ImHelper.getInstance().isLoggedIn()) {
            if (ImHelper.getInstance().isCurrentAccount(targetId)) {
                if (!BroadcastFriend.isInForeground(context)) {
                    BellHelper.getInstance().playOnce();
                }
            } else {
                BellHelper.getInstance().playOnce();
            }
        } else {
            BellHelper.getInstance().playOnce();
        }
    }

    /**
     * One flag registers or unregisters the connection state, the IM callback and messageObserver
     * together; any exception is logged and not passed on.
     */
    private void registerObservers2(boolean register) {
        logDebug("registerObservers() called with: register = [" + register + "]");
        try {

            ImHelper.getConnectState().onResult(register);
            ImHelper.getImCallback().onResult(register);
            ImHelper.getImCallback().updateListener(register, messageObserver);
        } catch (Exception e) {
            Logger.logWithException(TAG, "register: ", e);
        }
    }

    @SuppressLint("CheckResult")
    private void saveLocalMessage(final ImMessage message) {

        // Apart from type 12, a message with empty content, h5map and transfer is not stored; only
        // an unread-state update with -1 is posted.
        if (message.getMsgType() != 12 && TextUtils.isEmpty(message.getContent()) && TextUtils.isEmpty(message.getH5map())
                && TextUtils.isEmpty(message.getTransfer())) {
            ImHelper.postUnreadState(true, -1);
            return;
        }

        // otherId is the peer: the recipient when the current user sent the message, otherwise the
        // sender.
        String otherId = DbHelper.isCurrentUser(message.getUserId()) ? message.getToUid() : message.getUserId();
        final LocalChatMessage msg = DbHelper.findContactByOtherId(otherId);
        boolean isUser = DbHelper.isCurrentUser(message.getUserId());


        if (msg == null) {
            // For an unknown contact the save happens later, after the user info request
            // completes, so listeners refresh only then.
            ApiFactory.getAccountApi().getUserInfo(otherId)
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(userInfo -> {
                        onUserInfoLoaded(message, isUser, userInfo);
                    });
        } else {

            DbHelper.getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Profile fields are copied only when the message carries a nickname, so
                    // messages without one keep the stored profile.
                    if (!TextUtils.isEmpty(message.getNickName())) {

                        msg.setAvator(message.getAvator());
                        msg.setAge(message.getAge());

                        msg.setGradeIcon(message.getGradeIcon());
                        msg.setGradeId(message.getGradeId());

                        msg.setNickName(message.getNickName());
                        msg.setSex(message.getSex());
                    }
                    msg.setContent(message.getContent());
                    msg.setNobleId(message.getNobleId());
                    msg.setTimeStamp(message.getTimeStamp());
                    msg.setStranger(message.isStranger());
                    msg.setSmallNotes(message.isSmallNotes());
                    msg.setMessageId(message.getMessageId());
                    msg.setMsgType(message.getMsgType());
                    msg.setRevoke(message.getMsgType() == 100);
                    msg.setSessionId(message.getSessionId());
                    int unread = msg.getUnread();
                    if (!isUser) {
                        // For a received message: 0 if the peer is the current chat account,
                        // unchanged if revoked, otherwise one more. An unread count of 4 with
                        // another chat open becomes 5.
                        msg.setUnread(!ImHelper.getInstance().isCurrentAccount(otherId) ? !msg.isRevoke() ? unread + 1 : unread : 0);
                    }

                    realm.insertOrUpdate(msg);
                    realm.insertOrUpdate(message);
                }
            });
            clearMessages();
        }
    }

    @Override
    public void observeMessages() {
        registerObservers2(true);
    }

    @Override
    public void sendMessage(ImMessage message) {

        // A null message is logged and dropped without being sent.
        if (message == null) {
            Logger.logDebugTag(TAG, "sendMsg: message null ");
            return;
        }

        ImHelper.getImCallback().sendChatMessage(message);
    }

    @Override
    public void clearMessages() {
        // Nothing is deleted here; listeners are only told to refresh.
        notifyRecentContactListeners();
    }

    public void addMessageListener(BroadcastHallManager.DefaultKeyedCallback<ChatMessage> messageListener) {
        ImHelper.getConnectState().addListener(messageListener);
    }

    @Override
    public void requestMessage(ImMessage msg, Function0<Unit> cb) {
        // The message id is sent as a string, and a successful response runs handleRevokeResult.
        RequestKt.request(ApiFactory.getApiService().revokeMessage(String.valueOf(msg.getMessageId())),
                o -> handleRevokeResult(cb, msg, o));
    }

    public void addRecentContactListener2(RecentContactObserver iRecentContactMsgObserve) {
        // A null or already-registered listener is only logged, so no observer is added twice.
        if (iRecentContactMsgObserve == null || recentContactListeners.contains(iRecentContactMsgObserve)) {
            Logger.logFile(TAG, "addRecentContactListener() called with: iRecentContactMsgObserve = [" + iRecentContactMsgObserve + "]");
        } else {
            recentContactListeners.add(iRecentContactMsgObserve);
        }
    }

    public void logDebug(String message) {
        Logger.logDebug(TAG, message);
    }

    public void removeMessageListener(BroadcastHallManager.DefaultKeyedCallback<ChatMessage> messageListener) {
        ImHelper.getConnectState().removeListener(messageListener);
    }

    public void removeRecentContactListener2(RecentContactObserver iRecentContactMsgObserve) {
        // A null or unregistered listener is only logged.
        if (iRecentContactMsgObserve == null || !recentContactListeners.contains(iRecentContactMsgObserve)) {
            Logger.logFile(TAG, "removeRecentContactListener() called with: iRecentContactMsgObserve = [" + iRecentContactMsgObserve + "]");
        } else {
            recentContactListeners.remove(iRecentContactMsgObserve);
        }
    }

    public void loadHistoryMessages(Function0<Unit> cb) {
        // Failures are only logged; cb is not called when the request fails.
        ImHelper.loadHistoryMessages(ImHelper.getInstance().getServerTime(), ImHelper.getInstance().isForeground(), page -> handleHistoryMessages(cb, page), throwable -> {
            Logger.logFile(TAG, "accept() called with: throwable = [" + throwable + "]");
        });
    }

    public void loadMoreHistory() {
        loadHistoryMessages(null);
    }

    @Override
    public void destroy() {
        try {
            registerObservers2(false);
            // Listeners are cleared after the observers are unregistered, and any exception is
            // logged so destroy does not throw.
            recentContactListeners.clear();
        } catch (Exception e) {
            Logger.logWithException(TAG, "destroy: ", e);
        }
    }

    @Override
    public void init(Context context) {
        // Kept for playPromptSound's foreground check, so it must be set before messages arrive.
        this.context = context;
    }

    public interface RecentContactObserver {
        void onRecentContactChanged();
    }
}
