/*
 * Shows one chat conversation in a RecyclerView and keeps its message list in step with loads,
 * incoming messages, revokes and deletes. The constructor binds the views and builds a
 * ChatListItem adapter over the shared `messages` list. It then creates a MessageLoader, whose
 * constructor starts the first load at once and sends the result through handleLoadResult into the
 * adapter. onIncomingMessages and appendMessage add live messages at the bottom.
 * MessageItemCallback turns item clicks and long presses into menu actions (revoke, delete, copy)
 * that change the adapter, the Realm store and the contact summary.
 */
package com.lordalix.cn.net.msg.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.ext_kt.RecyclerViewExtKt;
import com.ixrivex.common_data.helper.NetStatusHelper;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.model.bean.FollowEvent;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.model.im.LocalChatMessage;
import com.lordalix.cn.chat.input.PageParams;
import com.lordalix.cn.chat.input.message.MessageFactory;
import com.lordalix.cn.chat.input.listener.MessageItemTouchListener;
import com.lordalix.cn.loadmore.LoadMoreFetchView;
import com.lordalix.cn.chat.media.ResultCallbackAdapter;
import com.lordalix.cn.chat.media.ConvertProgressHelper;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.nav.event.EmptyNote;
import com.lordalix.cn.clipboard.ClipboardUtil;
import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.activity.P2PMessageActivity;
import com.lordalix.cn.net.msg.list.base.BaseRecyclerAdapter;
import com.lordalix.cn.net.msg.list.base.FetchLoadAdapter;

import io.realm.Realm;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MessageListPanelEx {

    private static final String TAG = "MessageListPanelEx";

    /**
     * Action codes given to loadCallback.dispatch: LOAD_MODE_LOCAL sends a result to the top of
     * the list, and any other value sends it to the bottom.
     */
    public static final int LOAD_MODE_REMOTE = 1;
    public static final int LOAD_MODE_LOCAL = 2;
    public static final int LOAD_MODE_MERGE = 3;

    private PageParams chatSession;

    private View rootView;
    private boolean isReadOnly;
    private boolean remoteEnabled;

    private final int LAYOUT_MODE_STANDARD = 1;
    private final int LAYOUT_MODE_COMPACT = 2;

    private ImMessage pendingMessage;
    private boolean autoScroll = true;
    private boolean loadingRemote;
    private boolean allowRecall = true;
    private boolean suppressScroll;
    private IncomingMsgPrompt messageNotifier;

    private Handler handler;

    private static Pair<String, Bitmap> thumbnailCache;

    private RecyclerView messageList;
    private ImageView tipImage;
    /**
     * Backing list handed to the ChatListItem constructor; onIncomingMessages and delete change it
     * directly and then notify the adapter.
     */
    private LinkedList<ImMessage> messages;
    private ChatListItem adapter;
    private boolean hasMore = true;
    private ConvertProgressHelper audioPlayer;
    /**
     * Touching the list calls chatSession.listener.onCancel(); the three item callbacks do nothing
     * here.
     */
    private MessageItemTouchListener itemTouchListener = new MessageItemTouchListener() {
        @Override
        public void onListTouched() {
            chatSession.listener.onCancel();
        }

        @Override
        public void onItemLongClick(BaseRecyclerAdapter listAdapter, View view, int position) {
        }

        @Override
        public void onItemChildClick(BaseRecyclerAdapter listAdapter, View view, int position) {
        }

        @Override
        public void onItemClick(BaseRecyclerAdapter listAdapter, View view, int position) {
        }
    };

    /**
     * Builds a local tip of type 104 with empty user ids; onIncomingMessages appends it after a
     * batch that contains a risky message.
     */
    private ImMessage createRiskTip() {
        ImMessage msg = new ImMessage();
        msg.setUserId("");
        msg.setToUid("");
        msg.setContent("在聊天过程中，涉及合同汇款、转账 、资金、中奖、回款等信息，请以视频或电话核实对方身份，以避免被骗导致钱款损失。");
        msg.setMsgType(104);
        return msg;
    }

    /**
     * Order matters: the adapter must exist before attachLoader, because the loader's constructor
     * starts loading into it. Since `messages` is new and empty at this point, the first load
     * starts from an empty list.
     */
    private void setupAdapter(ImMessage anchor, String action) {
        this.messages = new LinkedList<>();
        adapter = new ChatListItem(messageList, this.messages, chatSession);
        adapter.setFetchMoreView(new LoadMoreFetchView());
        adapter.setLoadMoreView(new LoadMoreFetchView());
        adapter.setEventListener(new MessageItemCallback());
        attachLoader(anchor);
        messageList.setAdapter(adapter);
        messageList.addOnItemTouchListener(itemTouchListener);
    }

    private void bindViews(ImMessage anchor) {
        messageList = (RecyclerView) rootView.findViewById(R.id.messageListView);
        tipImage = rootView.findViewById(R.id.audioPlayAnim);
        // The layout manager is set before setupAdapter, so scrollToLatest works when the first
        // load finishes inside the loader's constructor.
        messageList.setLayoutManager(new WrapContentLinearLayoutManager(chatSession.activity));
        messageList.requestDisallowInterceptTouchEvent(true);
        messageList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        messageList.setItemAnimator(null);
        setupAdapter(anchor, "");
    }

    /**
     * Older messages (fetch-more at the top) always use the loader. The bottom load-more listener
     * is attached only for a read-only panel without remote loading.
     */
    private void attachLoader(ImMessage anchor) {
        MessageLoader loader = new MessageLoader(anchor, remoteEnabled);
        if (isReadOnly && !remoteEnabled) {
            adapter.setOnFetchMoreListener(loader);
            adapter.setOnLoadMoreListener(loader);
        } else {
            adapter.setOnFetchMoreListener(loader);
        }
    }

    /**
     * Loading starts inside bindViews before `handler` is created, so nothing reached from the
     * first load may use the handler. The incoming-message prompt needs both the adapter and the
     * handler, and is built only for a panel that is not read-only.
     */
    private void initialize(ImMessage anchor) {
        bindViews(anchor);
        this.handler = new Handler();
        if (!isReadOnly) {
            messageNotifier = new IncomingMsgPrompt(chatSession.activity, rootView, messageList, adapter, handler);
        }
        RecyclerViewExtKt.closeDefaultAnimator(messageList);
        showTipBanner();
    }

    /**
     * True when the last fully visible row is at or past the adapter's bottom data position. For
     * example, with bottom position 29, a last visible row of 29 gives true and a row of 25 gives
     * false.
     */
    private boolean isAtBottom() {
        LinearLayoutManager lm = (LinearLayoutManager) messageList.getLayoutManager();
        return lm.findLastCompletelyVisibleItemPosition() >= adapter.getBottomDataPosition();
    }

    public MessageListPanelEx(PageParams session, View containerView, boolean readOnly, boolean remoteLoad) {
        this(session, containerView, null, readOnly, remoteLoad, true);
    }

    public MessageListPanelEx(PageParams session, View containerView, ImMessage anchor, boolean readOnly, boolean remoteLoad) {
        this(session, containerView, anchor, readOnly, remoteLoad, true);
    }

    /**
     * All other constructors delegate here; autoScroll defaults to true in them.
     */
    public MessageListPanelEx(PageParams session, View containerView, ImMessage anchor, boolean readOnly, boolean remoteLoad, boolean autoScrollEnabled) {
        this.chatSession = session;
        this.rootView = containerView;
        this.isReadOnly = readOnly;
        this.remoteEnabled = remoteLoad;
        this.autoScroll = autoScrollEnabled;

        initialize(anchor);
    }

    /**
     * Puts the bottom data item at the top edge with offset 0. A NullPointerException, such as
     * from a null adapter, is printed and ignored.
     */
    private void scrollToLatest() {
        try {
            LinearLayoutManager lm = (LinearLayoutManager) messageList.getLayoutManager();
            if (lm == null) return;
            lm.scrollToPositionWithOffset(adapter.getBottomDataPosition(), 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void setMessageRevoked(ImMessage msg, boolean isSelf) {
        adapter.updateRevoked(msg, isSelf);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void showTipBanner() {
        AppUtils.loadImageFallback(chatSession.activity, AppUtils.getInstance().getChatBackground(), tipImage, 0);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The window is 2 * 60 * 1000 = 120000 ms. A message created 90000 ms ago gives true; one
     * created 150000 ms ago gives false.
     */
    public boolean isRecentMessage(long createTime) {
        return (System.currentTimeMillis() - createTime) < 2 * 60 * 1000;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void onMessagesLoaded() {
    }

    /**
     * Turns off predictive item animations and swallows any exception thrown during child layout,
     * so a failed layout pass is printed rather than thrown.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getMessageCount() {
        if (messages == null) return 0;
        return messages.size();
    }

    /**
     * Back is consumed only while audioPlayer is showing, in which case it is cancelled; otherwise
     * false lets the caller handle back.
     */
    public boolean handleBackPressed() {
        handler.removeCallbacks(null);
        if (audioPlayer != null && audioPlayer.isShowing()) {
            audioPlayer.cancel();
            return true;
        }
        return false;
    }

    public interface MessageMenuListener {
        void showMenu(final View anchorView, final ImMessage item, final MessageActionListener l);
    }

    private MessageMenuListener menuListener;
    
    public void setMenuListener(MessageMenuListener listener) {
        this.menuListener = listener;
    }
    
    /**
     * The method is synchronized, so concurrent batches are not interleaved. The list must not be
     * empty, because its last element is read at the end. atBottom is taken before anything is
     * inserted, so the scroll-or-prompt decision reflects where the user was before the list grew.
     */
    public synchronized void onIncomingMessages(List<ImMessage> incoming) {
        boolean isInserted = false;
        boolean hasRisk = false;
        boolean atBottom = isAtBottom();
        List<ImMessage> insertedMessages = new ArrayList<>(incoming.size() * 2);

        for (int idx = 0; idx < incoming.size(); ++idx) {
            int insertPosition = -1;
            ImMessage message = incoming.get(idx);
            try {
                // For a revoke notice, the list is searched from newest to oldest for the same
                // message id. The first match is marked revoked through the adapter, and the
                // notice is inserted at that index, just above the original.
                if (message.isRevoke()) {
                    long msgId = message.getMessageId();
                    for (int i = messages.size() - 1; i >= 0; --i) {
                        ImMessage existingMsg = messages.get(i);
                        if (existingMsg.getMessageId() == msgId) {
                            setMessageRevoked(existingMsg, false);
                            insertPosition = i;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logWithException(TAG, "onIncomingMessage: ", e);
            }

            boolean isVisible = isVisibleMessage(message);

            // isVisibleMessage returns true for every message, so every incoming item is inserted.
            // Only items appended at the end, not those placed at a revoke index, can set hasRisk.
            if (isVisible) {
                if (insertPosition == -1) {
                    this.messages.add(message);
                    if (message.isRisk()) hasRisk = true;
                } else {
                    this.messages.add(insertPosition, message);
                }
                isInserted = true;
                insertedMessages.add(message);
            }
        }

        if (isInserted) {
            try {
                adapter.notifyDataSetChanged();
                if (hasRisk) {
                    // The risk tip is placed after all current data, below the new batch. If
                    // anything here throws, the catch falls back to a plain full refresh.
                    adapter.addData(adapter.getDataSize(), createRiskTip());
                }
            } catch (Exception e) {
                adapter.notifyDataSetChanged();
            }
        }

        // Time separators are recomputed for the new messages only, including an empty list when
        // nothing was inserted.
        adapter.updateTimeItems(insertedMessages, false, true);

        ImMessage last = incoming.get(incoming.size() - 1);
        // If the user was at the bottom the list follows the newest message; otherwise the prompt
        // shows the last message, and only when a prompt exists (not read-only).
        if (isVisibleMessage(last)) {
            if (atBottom) {
                scrollToLatest();
            } else {
                if (messageNotifier != null) messageNotifier.show(last);
            }
        }
    }

    private boolean isVisibleMessage(ImMessage msg) {
        return true;
    }

    /**
     * Separators are computed before the item is appended so the new row's time label is set when
     * it binds; the list then always scrolls to the bottom.
     */
    public void appendMessage(ImMessage message) {
        List<ImMessage> list = new ArrayList<>(1);
        list.add(message);
        adapter.updateTimeItems(list, false, true);
        adapter.appendData(message);
        scrollToLatest();
    }

    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void postRefresh() {
        // Runs the full refresh on the handler's thread, which is the thread that built this
        // panel.
        handler.post(this::refreshAdapter);
    }

    public void setSuppressScroll(boolean flag) {
        this.suppressScroll = flag;
    }

    /**
     * The adapter is cleared and a new MessageLoader is attached, which starts loading at once for
     * the new session with its own first-load state (dedupe, anchor, warnings, scroll).
     */
    public void resetSession(PageParams newSession, ImMessage anchor) {
        this.chatSession = newSession;
        if (adapter != null) {
            adapter.clearData();
        }
        attachLoader(anchor);
    }

    public void scrollToLatestDelayed() {
        // A delay of 0 still queues the scroll behind pending messages on the looper, for example
        // a layout pass started by a notify.
        handler.postDelayed(() -> scrollToLatest(), 0);
    }

    /**
     * Searches from newest to oldest and marks only the first match. The list index is used as the
     * adapter position, so this relies on `messages` and the adapter rows lining up.
     */
    public void markRevokedById(long messageId) {
        if (messages == null || messages.isEmpty()) return;
        for (int i = messages.size() - 1; i >= 0; --i) {
            if (messageId == messages.get(i).getMessageId()) {
                ImMessage item = messages.get(i);
                item.setIsRevoke(1);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private boolean isValidMessage(ImMessage message) {
        return message != null;
    }

    // Walks back from the end of the list until the first non-null message.
    private void trimTrailingNulls(List<ImMessage> messageList) {
        for (int i = messageList.size() - 1; i >= 0; --i) {
            if (!isValidMessage(messageList.get(i))) continue;
            return;
        }
    }

    public interface MessageActionListener {
        void revoke(final ImMessage item);
        void delete(final ImMessage item);
        void copy(final ImMessage item);
    }

    private class MessageLoader implements FetchLoadAdapter.RequestLoadMoreListener, FetchLoadAdapter.RequestFetchMoreListener {
        /**
         * Page size comes from ImHelper's config; handleLoadResult compares each result's size
         * with it.
         */
        private int pageSize = ImHelper.getConfig().pageSize;
        private int loadState = 0; 
        /**
         * True until the first handleLoadResult finishes. It controls duplicate removal, appending
         * the anchor, inserting the warnings and the first scroll.
         */
        private boolean isFirstLoad = true;
        private boolean isLoadingMore = false;
        private ImMessage anchorMessage;

        public ImMessage createTextMessage(String tipText, int msgType) {
            ImMessage tipMessage = new ImMessage();
            tipMessage.setUserId("");
            tipMessage.setToUid("");
            tipMessage.setContent(tipText);
            tipMessage.setMsgType(msgType);
            return tipMessage;
        }

        public ImMessage createLocalMessage(String text, int type) {
            ImMessage msg = new ImMessage();
            msg.setUserId("");
            msg.setToUid("");
            msg.setContent(text);
            msg.setMsgType(type);
            return msg;
        }

        /**
         * Inserts a type-103 warning at index 0 with the current time; any exception is printed
         * and the list is left as it is.
         */
        private void addRiskWarning() {
            try {
                String riskText = "如果在聊天过程中有涉及加QQ、微信、转账、套现、裸聊、赌博、代充、互刷等信息，请提高警惕谨防被骗导致钱款损失。";
                ImMessage riskMsg = createLocalMessage(riskText, 103);
                riskMsg.setTimeStamp(System.currentTimeMillis());
                adapter.getData().add(0, riskMsg);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Also inserts at index 0. Because handleLoadResult calls it after addRiskWarning, this
         * type-102 notice ends up first and the 103 warning second.
         */
        private void addSafetyWarning() {
            try {
                String safetyText = "本平台为绿色平台，以线下约玩为借口收取定金，索要\n礼物，微信转账等行为均为诈骗，谨防上当受骗";
                ImMessage safetyMsg = createTextMessage(safetyText, 102);
                safetyMsg.setTimeStamp(System.currentTimeMillis());
                adapter.getData().add(0, safetyMsg);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Used when an anchor is given and remote loading is off: no initial load runs here and
         * only the state flag is set.
         */
        private void markRemoteLoaded() {
            loadState = LOAD_MODE_LOCAL;
        }

        private ResultCallbackAdapter<List<ImMessage>> loadCallback = new ResultCallbackAdapter<List<ImMessage>>() {
            @Override
            public void dispatch(int action, List<ImMessage> data, Throwable error) {
                loadingRemote = false;
                if (data != null) {
                    if (action == LOAD_MODE_LOCAL) {
                        handleLoadResult(false, data);
                    } else {
                        handleLoadResult(true, data);
                    }
                }
            }
        };

        @SuppressLint("CheckResult")
        private void loadFromLocal() {
            // Proceeds only when the list has items and the top item's id is non-zero. It then
            // asks the paginator for the next page, or marks fetching as finished when no page
            // remains. With an empty list nothing happens.
            if (MessageListPanelEx.this.messages != null && MessageListPanelEx.this.messages.size() > 0) {
                long lastMsgId = MessageListPanelEx.this.messages.get(0).getMessageId();
                if (!TextUtils.isEmpty(String.valueOf(lastMsgId)) && lastMsgId != 0) {
                    if (paginator.hasNext()) {
                        paginator.nextPage();
                    } else {
                        adapter.setFetchEnd(true);
                    }
                } else {
                    Logger.logDebugTag(TAG, "loadFromLocal: message id  empty ");
                }
            }
        }

        @SuppressLint("CheckResult")
        private void loadFromRemote2() {
            loadState = LOAD_MODE_LOCAL;
            Logger.logFile(TAG, "loadFromRemote() called");
            ArrayList<ImMessage> result = ImHelper.getInstance().getLocalMessages(chatSession.title);
            if (MessageListPanelEx.this.chatSession.activity instanceof P2PMessageActivity) {
                ImMessage topMessage = new ImMessage();
                topMessage.setUserId(chatSession.title);
                topMessage.setMsgType(10086);
                result.add(0, topMessage);
            }
            loadCallback.dispatch(LOAD_MODE_LOCAL, result, null);
        }

        private void handleLoadResult(boolean fromAddress, List<ImMessage> newMessages) {
            if (newMessages == null) return;
            // True when the page came back short, meaning no further pages exist. With pageSize
            // 20, a result of 12 gives true and goes to the *End call, while 20 gives false and
            // goes to the *Complete call.
            boolean isHasMore = newMessages.size() < pageSize;
            List<ImMessage> allMessages;

            // On the first load, each new message whose id already appears in the list has its
            // existing row removed, so the page does not duplicate messages that were already
            // shown.
            if (isFirstLoad && MessageListPanelEx.this.messages.size() > 0) {
                for (ImMessage newMsg : newMessages) {
                    int idx = 0;
                    for (ImMessage oldMsg : MessageListPanelEx.this.messages) {
                        if (oldMsg.getMessageId() == newMsg.getMessageId()) {
                            MessageListPanelEx.this.adapter.removeAt(idx);
                            break;
                        }
                        idx++;
                    }
                }
            }

            if (isFirstLoad && anchorMessage != null) {
                newMessages.add(anchorMessage);
            }
            // allMessages is a combined copy of the old and new messages, used only to work out
            // time separators across the join. The adapter itself receives only newMessages.
            allMessages = new ArrayList<>(MessageListPanelEx.this.messages);

            if (fromAddress) {
                allMessages.addAll(newMessages);
            } else {
                allMessages.addAll(0, newMessages);
            }

            MessageListPanelEx.this.adapter.updateTimeItems(allMessages, true, isFirstLoad);
            MessageListPanelEx.this.trimTrailingNulls(allMessages);
            // fromAddress results are added at the bottom (load more) and the others at the top
            // (fetch more). The boolean `true` passed to the *End calls is given for every short
            // page.
            if (fromAddress) {
                if (isHasMore) {
                    MessageListPanelEx.this.adapter.loadMoreEnd(newMessages, true);
                } else {
                    MessageListPanelEx.this.adapter.loadMoreComplete(newMessages);
                }
            } else if (isHasMore) {
                MessageListPanelEx.this.adapter.fetchMoreEnd(newMessages, true);
            } else {
                MessageListPanelEx.this.adapter.fetchMoreComplete(newMessages);
            }

            // The warnings and the scroll run only once per loader, after the first page has
            // reached the adapter, so the warnings sit above the loaded history.
            if (isFirstLoad) {
                addRiskWarning();
                addSafetyWarning();
                MessageListPanelEx.this.scrollToLatest();
                MessageListPanelEx.this.onMessagesLoaded();
            }

            isFirstLoad = false;
            isLoadingMore = false;
        }

        PagingHelper paginator = new PagingHelper();

        /**
         * Constructing the loader starts loading: a remote load reads stored messages at once; a
         * local load without an anchor runs loadFromLocal and then sets loadingRemote.
         */
        public MessageLoader(ImMessage anchor, boolean remoteLoad) {
            this.anchorMessage = anchor;
            if (remoteLoad) {
                loadFromRemote2();
            } else {
                if (anchor == null) {
                    loadFromLocal();
                    loadingRemote = true;
                } else {
                    markRemoteLoaded();
                }
            }
        }

        @Override
        public void onFetchMoreRequested() {
            Logger.logFile(TAG, "onFetchMoreRequested: ");
            // Any exception from paging is printed so that it does not reach the adapter's fetch
            // callback.
            try {
                loadFromLocal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadMoreRequested() {
            Logger.logFile(TAG, "onLoadMoreRequested: ");
        }

    }

    private class MessageItemCallback extends ChatListItem.EventListener {

        @Override
        public void onAvatarClicked(Context context, ImMessage message) {
            // userId must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise, for example on the empty id of a local tip.
            int uid = Integer.parseInt(message.getUserId());
            EventBus.post(new FollowEvent(uid));
        }

        @Override
        public void onAvatarLongClicked(Context context, ImMessage message) {
        }

        @Override
        public void onFooterClick(ImMessage message) {
            chatSession.listener.showMessage(message);
        }

        /**
         * The menu opens only when chatSession.listener.isLoading() returns true, but the long
         * click is always reported as consumed.
         */
        @Override
        public boolean onViewHolderLongClick(View contentView, View anchorView, ImMessage message) {
            if (chatSession.listener.isLoading()) {
                handleLongPress(contentView, message, anchorView);
            }
            return true;
        }

        @Override
        public void onFailedBtnClick(ImMessage message) {
        }

        private void onItemPressed(ImMessage message) {
        }

        private void handleLongPress(View contentView, ImMessage message, View anchorView) {
            showMenuAt(contentView, message, anchorView);
        }

        private void showMenuAt(final View anchorView, final ImMessage item, View anchor) {
            if (menuListener != null) {
                menuListener.showMenu(anchorView, item, actionListener);
            }
        }

        private void copyContent(ImMessage item) {
            String text = item.getContent();
            Logger.logFile(TAG, "onCopyMessageItem: " + text);
            ClipboardUtil.copyText(chatSession.activity, text);
            ToastUtils2.showShortToast("已复制");
        }

        /**
         * Returns Unit, as the Kotlin callback type requires. It builds a revoke notice from the
         * current user id and chat title, then replaces the original in the adapter data at the
         * same index. The original must still be in that data, because set() with index -1 throws.
         */
        private Unit replaceWithRevoked(ImMessage message) {
            ImMessage msg = MessageFactory.createRevokeMessage(DbHelper.getUserId2(), chatSession.title);
            if (msg == null) {
                Logger.logDebugTag(TAG, "revokeMsg: message null");
                return null;
            }
            List<ImMessage> data = adapter.getData();
            int index = data.indexOf(message);
            data.set(index, msg);
            adapter.notifyItemChanged(index);
            return null;
        }

        private void revokeMessage(ImMessage item, boolean checkIm) {
            // Without a network connection the revoke is dropped silently; send errors are logged.
            if (!NetStatusHelper.checkNetwork()) return;
            try {
                ImHelper.sendMessage(item, () -> replaceWithRevoked(item));
            } catch (Exception e) {
                Logger.logWithException(TAG, "revokeMsg: ", e);
            }
        }


        private MessageActionListener actionListener = new MessageActionListener() {
            @Override
            public void revoke(ImMessage item) {
                revokeMessage(item, false);
            }

            // The item leaves the in-memory list and the view first. The stored record is then
            // deleted inside DbHelper.executeSafely, and an EmptyNote event is posted.
            @Override
            public void delete(final ImMessage item) {
                messages.remove(item);
                adapter.notifyDataSetChanged();
                DbHelper.executeSafely(realm -> deleteFromRealm(item, realm));
                EventBus.post(new EmptyNote());
            }

            @Override
            public void copy(ImMessage item) {
                copyContent(item);
            }

            private void deleteFromRealm(ImMessage item, Realm realm) {
                DbHelper.findMessageById(item.getMessageId()).deleteFromRealm();
                replaceContentFromSession(item);
            }

            // Updates the contact entry whose summary points at the deleted message. With 2 or
            // fewer messages left, for example only the two warning tips, the summary is cleared.
            // Otherwise the newest message whose type is not 101–104 becomes the new summary, and
            // its sessionId is built as userId + "_" + toUid.
            private void replaceContentFromSession(ImMessage item) {
                for (LocalChatMessage chatItem : DbHelper.findAllContacts()) {
                    if (chatItem.getMessageId() != item.getMessageId()) continue;
                    if (messages == null || messages.isEmpty() || messages.size() <= 2) {
                        chatItem.setContent("");
                        chatItem.setMsgType(0);
                        return;
                    }
                    for (int i = messages.size() - 1; i >= 0; --i) {
                        int type = messages.get(i).getMsgType();
                        if (type == 101 || type == 102 || type == 103 || type == 104) continue;
                        ImMessage latestMsg = messages.get(i);
                        chatItem.setContent(latestMsg.getContent());
                        chatItem.setMessageId(latestMsg.getMessageId());
                        chatItem.setMsgType(latestMsg.getMsgType());
                        chatItem.setSessionId(latestMsg.getUserId() + "_" + latestMsg.getToUid());
                        break;
                    }
                    break;
                }
            }
        };
    }
}
