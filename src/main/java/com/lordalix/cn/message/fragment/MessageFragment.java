/*
 * Runs one one-to-one chat screen. It reads the peer's account and display data from the fragment
 * arguments, builds the message list panel and input layout around them, and registers a receiver
 * that appends IM messages involving the current account. Outgoing messages pass through
 * handleMessage, which screens text and checks the blacklist and ban flags before handing them to
 * ImHelper. Follow, blacklist, block and profile state are fetched from the account API when the
 * activity is created and kept in fields that the more-menu, the follow controls and the send
 * checks read. Sending a red packet chains a password-existence check, a wallet fetch, an optional
 * charm-to-diamond exchange and a trade-password dialog.
 */
package com.lordalix.cn.message.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialogFragment;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.lifecycle.EventBusObserver;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.SensitiveWordFilter;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.utils.hook.BrightnessUtil;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;
import com.lordalix.cn.action.ActivityNavigator;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.report.ReportActivity;
import com.lordalix.cn.activity.user.SetNoteActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.callback.base.response.SingleValueCallback;
import com.lordalix.cn.chat.input.ActionHandler;
import com.lordalix.cn.chat.input.MsgSendLayout;
import com.lordalix.cn.chat.input.PageParams;
import com.lordalix.cn.chat.session.observer.ChangeCallback;
import com.lordalix.cn.dialog.PayPasswordDialog;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.model.im.BlackStateEvent;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.model.im.LocalChatMessage;
import com.lordalix.cn.model.im.MuteState;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.model.payment.AssetInfo;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.DialogUtils;
import com.lordalix.cn.nav.event.EmptyCover;
import com.lordalix.cn.nav.event.IntWrapper;
import com.lordalix.cn.nav.event.LongBox;
import com.lordalix.cn.nav.event.RedPacketEvent;
import com.lordalix.cn.net.msg.activity.BaseMessageActivity;
import com.lordalix.cn.net.msg.list.MessageListPanelEx;
import com.lordalix.cn.net.msg.list.holder.AudioMessageViewHolder;
import com.lordalix.cn.net.msg.view.ChatMsgLongClickPopup;
import com.lordalix.cn.tools.view.user.UserLabelView;
import com.lordalix.cn.user.DbHelper;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passed into PageParams as the action handler, so the input layout and list panel call back into
 * handleMessage, onRefresh, onCancel, onComplete and dismiss. EventBus subscriptions are tied to
 * the lifecycle through EventBusObserver.
 */
public class MessageFragment extends BaseMessageFragment implements ActionHandler {
    protected static final String TAG = "MessageFragment";
    private View rootView;
    private TopbarView topBar;
    private LinearLayout bannedLayout;
    private TextView followButton;
    protected MessageListPanelEx messagePanel;
    protected MsgSendLayout chatHelper;
    /**
     * Peer's user id as a string. It is compared with AppConfig.channelCode to detect the support
     * conversation, and it is parsed with Integer.parseInt for unblocking and reporting, so those
     * paths need a decimal id.
     */
    private String account;
    /**
     * Set from the loaded user info and from follow/unfollow results; it chooses the follow
     * button's label and whether a click follows or unfollows.
     */
    private boolean isFollowed;
    /**
     * When the "is_fragment" argument is true the top bar is hidden.
     */
    private boolean isFragment;
    /**
     * Read from the "type" argument and copied onto every outgoing message; when true the account
     * is also stored as the channel code.
     */
    private boolean isKefu;
    /**
     * Read from "is_ban"; while true canSendMessage refuses sending and the list panel suppresses
     * scrolling.
     */
    private boolean isBanned;
    private boolean flag;
    private String nickname;
    private String avatarUrl;
    private PageParams sessionArgs;

    /**
     * True when a block exists between the two users in either direction. Set by the
     * isUserBlacklisted request, by blacklistListener events, and by block/unblock results;
     * isBlockedByMe then picks which side is shown.
     */
    private boolean isBlacklisted = false;
    /**
     * Set when this account appears in the current user's own blacklist records or after
     * addToBlacklist succeeds; only onUnblockSuccess clears it.
     */
    private boolean isBlockedByMe;
    /**
     * Applies an event only when its userId is this peer and its toId is the current user, so it
     * tracks the peer blocking or unblocking the current user. Any exception, such as account
     * still being null, is logged instead of propagated.
     */
    ChangeCallback<BlackStateEvent> blacklistListener = new ChangeCallback<BlackStateEvent>() {
        @Override
        public void onChange(BlackStateEvent event) {
            try {
                int userId = event.getUserId();
                int toId = event.getToId();
                if (account.equals(String.valueOf(userId)) && DbHelper.isCurrentUser(String.valueOf(toId))) {
                    isBlacklisted = event.isBlack();
                }
            } catch (Exception e) {
                Logger.logWithException(TAG, "onChange: ", e);
            }
        }
    };
    /**
     * Drops messages where neither the sender nor the recipient is the current IM account. A type
     * 13 message that the current user sent to the current account is marked as not received (0);
     * any other message from someone else is marked received (1); the rest keep their flag. Every
     * accepted message is stamped with the peer's avatar and nickname before it is appended.
     */
    SingleValueCallback<ImMessage> messageReceiver = new SingleValueCallback<ImMessage>() {
        @Override
        public void accept(ImMessage message) {
            String userId = message.getUserId();
            String toUid = message.getToUid();

            if (!ImHelper.getInstance().isCurrentAccount(userId) && !ImHelper.getInstance().isCurrentAccount(toUid)) {
                Logger.logFile(TAG, "receiveMsg: fromId null");
                return;
            }
            if (message.getMsgType() == 13 && ImHelper.getInstance().isCurrentAccount(toUid) && DbHelper.isCurrentUser(userId)) {
                message.setIsReceiver(0);
            } else if (!DbHelper.isCurrentUser(userId)) {
                message.setIsReceiver(1);
            }
            message.setAvator(avatarUrl);
            message.setNickName(nickname);

            appendMessages(Arrays.asList(message));
        }
    };

    /**
     * True only once chatHelper exists and no audio recording is in progress; false before
     * initArguments builds the input layout.
     */
    @Override
    public boolean isLoading() {
        return chatHelper != null && !chatHelper.isAudioRecording();
    }

    /**
     * Asks the list panel to refresh; nothing happens before the panel is built.
     */
    @Override
    public void dismiss() {
        if (messagePanel != null) {
            messagePanel.postRefresh();
        }
    }

    /**
     * Returns false only when input is locked or a type 0 text fails the sensitive-word check. A
     * message refused for blacklist or ban reasons still returns true, with only a toast shown.
     * Toast order: peer blocked you first, then you blocked the peer, then the ban prompt; for
     * example isBlacklisted true and isBlockedByMe false shows the "对方已把你拉黑" toast.
     */
    @Override
    public boolean handleMessage(ImMessage msg) {
        if (isInputLocked()) {
            return false;
        }
        // The support flag is stamped before either branch so both text and non-text messages
        // carry it.
        msg.setIskefu(isKefu);

        if (msg.getMsgType() == 0) {
            String content = msg.getContent();
            // Only type 0 text is screened; other types go straight to the send checks.
            if (!SensitiveWordFilter.getInstance().matchesAnyPattern(content)) {
                if (canSendMessage(msg)) {
                    sendMessage(msg);
                } else if (isBlacklisted && !isBlockedByMe) {
                    ToastUtils2.showShortToast("对方已把你拉黑，暂不能与TA聊天");
                } else if (isBlacklisted && isBlockedByMe) {
                    ToastUtils2.showShortToast("您已把对方拉黑，暂不能与TA聊天");
                } else if (isBanned) {
                    ToastUtils2.showShortToast(getString(R.string.ban_user_prompt));
                }
            } else {
                ToastUtils2.showShortToast("您输入的内容违反了《社区规则》，请更换发布内容");
                return false;
            }
        } else {
            if (canSendMessage(msg)) {
                sendMessage(msg);
            } else if (isBlacklisted && !isBlockedByMe) {
                ToastUtils2.showShortToast("对方已把你拉黑，暂不能与TA聊天");
            } else if (isBlacklisted && isBlockedByMe) {
                ToastUtils2.showShortToast("您已把对方拉黑，暂不能与TA聊天");
            } else if (isBanned) {
                ToastUtils2.showShortToast(getString(R.string.ban_user_prompt));
            }
        }
        return true;
    }

    /**
     * Scrolls to the newest message after a delay so the list can lay out the new rows first.
     */
    @Override
    public void onRefresh() {
        if (messagePanel != null) {
            messagePanel.scrollToLatestDelayed();
        }
    }

    /**
     * Closes the emoji panel when the action is cancelled.
     */
    @Override
    public void onCancel() {
        if (chatHelper != null) {
            chatHelper.dismissEmojiPanel(true);
        }
    }

    @Override
    public void onComplete() {
        if (messagePanel != null) {
            messagePanel.scrollToLatestDelayed();
        }
    }

    /**
     * Runs on the main thread for each RedPacketEvent once the panel exists. It first asks the
     * server whether a pay password is set; handlePasswordCheck decides between setting one and
     * opening the red-packet dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendRedPacketEvent(RedPacketEvent event) {
        if (messagePanel != null) {
            RequestKt.request(ApiFactory.getApiService().ifExistsPassword(), object -> handlePasswordCheck(object));
        }
    }

    /**
     * Must only be called after initArguments has created messagePanel.
     */
    public void refreshMessageList() {
        messagePanel.postRefresh();
    }

    /**
     * The subscription is not kept, hence the suppressed CheckResult. On success isFollowed
     * becomes true and followButton switches to the unfollow label and the followed style, and is
     * hidden.
     */
    @SuppressLint("CheckResult")
    private void follow() {
        ApiFactory.getAccountApi().addFollow(String.valueOf(account))
                .compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ResponseTransformers.showMessage("关注成功");
                        isFollowed = true;
                        if (followButton != null) {
                            followButton.setText("取消关注");
                            followButton.setVisibility(View.GONE);
                            followButton.setBackgroundResource(R.drawable.all_radius_20ffffff_24);
                        }
                    }
                });
    }

    /**
     * Mirror of follow(): on success isFollowed becomes false and followButton is shown again with
     * the follow label and the default style.
     */
    @SuppressLint("CheckResult")
    private void unfollow() {
        ApiFactory.getAccountApi().removeFollow(account)
                .compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ResponseTransformers.showMessage("取消关注成功");
                        isFollowed = false;
                        if (followButton != null) {
                            followButton.setText("关注");
                            followButton.setVisibility(View.VISIBLE);
                            followButton.setBackgroundResource(R.drawable.selector_round_rect_press_gray_state_2);
                        }
                    }
                });
    }

    /**
     * The field is updated even when the name is empty; setTitle then leaves the current title
     * unchanged.
     */
    public void updateNickname(String nickname) {
        this.nickname = nickname;
        setTitle(nickname);
    }

    /**
     * Decided only by the blacklist and ban flags; the message argument is not read here.
     */
    protected boolean canSendMessage(ImMessage message) {
        return !isBlacklisted && !isBanned;
    }

    /**
     * Types 0, 1, 2, 3 and 13 count as chat messages; any other type returns false.
     */
    public boolean isChatMessage(ImMessage message) {
        return message.getMsgType() == 0
                || message.getMsgType() == 1
                || message.getMsgType() == 3
                || message.getMsgType() == 13
                || message.getMsgType() == 2;
    }

    @Override
    public void showMessage(ImMessage message) {
    }

    /**
     * Lets callers react when ImHelper finishes or abandons a send; sendMessage uses it to close
     * wait dialogs either way.
     */
    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public interface FragmentCallback {
        void onFragment(Fragment fragment);
    }

    /**
     * Order matters. onCreateView has already set topBar, which initArguments may hide.
     * initArguments must set account before the three loads read it. Voice playback is kept across
     * stop here and released again in onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VoicePlayerHelper.getInstance().setReleaseOnStop(false);
        getLifecycle().addObserver(new EventBusObserver(this));
        initArguments();
        loadUserInfo(account);
        loadBlackState();
        loadBlockState();
        initListeners();
    }

    /**
     * Forwards results to both the input layout and the list panel, because either may have
     * started the activity that returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatHelper != null) {
            chatHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (messagePanel != null) {
            messagePanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint("CheckResult")
    private void initListeners() {
    }

    /**
     * initViews runs here so topBar and bannedLayout exist before onActivityCreated calls
     * initArguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_message_fragment_ex, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Undoes onActivityCreated and onResume. It restores release-on-stop for voice, clears the
     * static playing drawable held by audio rows, stops every video player, clears the IM login
     * state set in onResume, and removes messageReceiver from the IM callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioMessageViewHolder.playingDrawable = null;
        VoicePlayerHelper.getInstance().setReleaseOnStop(true);
        if (chatHelper != null) {
            chatHelper.releaseRecording();
        }
        Jzvd.releaseAllVideos();
        ImHelper.getInstance().setLoginState(false, "");
        if (messagePanel != null) {
            messagePanel.onResume();
        }
        registerMessageListener(false);
        if (chatHelper != null) {
            chatHelper.releaseRecording();
        }
    }

    /**
     * Value 1 triggers a reload of the locally saved remark for this peer; an empty remark leaves
     * the current title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteChange(IntWrapper event) {
        if (event.getValue() == 1) {
            if (!TextUtils.isEmpty(DbHelper.getRemarkByUserId(account))) {
                updateNickname(DbHelper.getRemarkByUserId(account));
            }
        }
    }

    /**
     * Refreshes the panel's data and resets any voice recording in progress so a recording does
     * not survive leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (messagePanel != null) {
            messagePanel.refreshData();
        }
        if (chatHelper != null) {
            chatHelper.resetVoiceRecording();
        }
    }

    /**
     * Marks this account as the open conversation with ImHelper, paired with the cleared state in
     * onDestroy. The volume keys then control the voice-call stream used for voice messages.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (messagePanel != null) {
            messagePanel.onResume();
        }
        ImHelper.getInstance().setLoginState(true, account);
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Returns true when the press is consumed. A fullscreen video exits first and system
     * brightness is restored; otherwise the emoji panel closes, and only if none was open does the
     * list panel get the press.
     */
    public boolean handleBackPressed() {
        if (Jzvd.backPress()) {
            BrightnessUtil.INSTANCE.showSystemBrightness(requireContext());
            return true;
        } else {
            return (chatHelper != null && chatHelper.dismissEmojiPanel(true)) ||
                    (messagePanel != null && messagePanel.handleBackPressed());
        }
    }

    /**
     * The LongBox value is the id of the message to mark as recalled in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsgRevoke(LongBox event) {
        if (messagePanel != null) {
            messagePanel.markRevokedById(event.getValue());
        }
    }

    /**
     * Both outcomes close every wait dialog, so a spinner shown for the send never stays open.
     */
    private void sendMessage(ImMessage message) {
        ImHelper.getInstance().sendMessage(message, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                DialogManager.dismissAllWaitDialogs();
            }

            @Override
            public void onCancel() {
                DialogManager.dismissAllWaitDialogs();
            }
        });
    }

    /**
     * Reads the session from arguments: "account", "type", "name", "head_img", "is_ban",
     * "is_fragment" and the optional serializable "anchor". Missing arguments throw inside the
     * try, which shows a failure toast and finishes the activity. An empty account shows a
     * different toast and finishes. When the fragment is reused, the existing panel and input
     * layout are rebound to the new PageParams instead of being recreated, and the menu listener
     * is installed only once, on first creation.
     */
    private void initArguments() {
        Bundle args = getArguments();
        try {
            account = args.getString("account");
            isKefu = args.getBoolean("type", false);
            if (isKefu) {
                AppConfig.channelCode = account; // the account that contactCustomer named
                AppUtils.getInstance().putString(AppConfig.CHANNEL_CODE_KEY, account);
            }
            nickname = args.getString("name");
            avatarUrl = args.getString("head_img");
            isBanned = args.getBoolean("is_ban", false);
            isFragment = args.getBoolean("is_fragment", false);
            if (isFragment) {
                topBar.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(account)) {
                Toast.makeText(getActivity(), "建立会话失败", Toast.LENGTH_SHORT).show();
                getActivity().finish();
                return;
            }
            if (isBanned) {
                ToastUtils2.showShortToast(getString(R.string.ban_user_prompt));
            }

            // Zeroes the unread count of this conversation's local row when the chat opens.
            DbHelper.executeSafely((realm) -> {
                clearUnread(realm);
            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), "会话加载失败", Toast.LENGTH_SHORT).show();
            Activity ctx = getActivity();
            if (ctx != null) {
                ctx.finish();
            }
            return;
        }
        // A support conversation gets the fixed "官方客服" title instead of the peer's nickname.
        if (account.equals(AppConfig.channelCode)) {
            setTitle("官方客服");
        } else {
            setTitle(nickname);
        }
        ImMessage anchor = (ImMessage) args.getSerializable("anchor");

        if (TextUtils.isEmpty(account)) {
            getActivity().finish();
            return;
        }
        final PageParams arguments = new PageParams(getActivity(), getParentFragmentManager(), account, avatarUrl, this, true);
        sessionArgs = arguments;
        if (messagePanel == null) {
            messagePanel = new MessageListPanelEx(arguments, rootView, anchor, false, true);
            setupMessageListener();
        } else {
            messagePanel.resetSession(arguments, anchor);
        }
        // Scrolling is suppressed while the user is banned.
        messagePanel.setSuppressScroll(isBanned);
        if (chatHelper == null) {
            chatHelper = new MsgSendLayout(sessionArgs, rootView);
        } else {
            chatHelper.setHost(sessionArgs);
        }
        // Registration happens last, so incoming messages arrive only after messagePanel exists
        // for appendMessages.
        registerMessageListener(true);
    }

    /**
     * Takes the first LocalChatMessage whose otherId equals the account; when there is none,
     * nothing changes.
     */
    private void clearUnread(Realm realm) {
        LocalChatMessage chat = realm.where(LocalChatMessage.class).equalTo("otherId", account).findFirst();
        if (chat != null) {
            chat.setUnread(0);
        }
    }

    /**
     * The top bar's left button routes through goBack, so it only acts inside a
     * BaseMessageActivity.
     */
    private void initViews(View parent) {
        topBar = parent.findViewById(R.id.top_bar_msg);
        topBar.setListener(new TopbarView.EmptyTopbarListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                goBack();
            }
        });
        bannedLayout = parent.findViewById(R.id.banned_ll);
    }

    /**
     * Returns null as the Kotlin Unit so it can serve as the RequestKt callback.
     */
    private Unit setBlacklisted(Boolean isBlacklisted) {
        this.isBlacklisted = isBlacklisted;
        return null;
    }

    /**
     * On success onBlockSuccess marks both flags, so the more-menu offers unblocking next time.
     */
    @SuppressLint("CheckResult")
    private void addToBlacklist() {
        ApiFactory.getAccountApi().addToBlacklist(account)
                .compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(this::onBlockSuccess);
    }

    @SuppressLint("CheckResult")
    private void removeFromBlacklist() {
        // Parsing and re-stringifying normalises the id; for example "007" is sent as "7". A
        // non-numeric account throws NumberFormatException.
        int userId = Integer.parseInt(account);
        ApiFactory.getAccountApi().cancelBlacklistUser(String.valueOf(userId))
                .compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(this::onUnblockSuccess);
    }

    /**
     * true adds messageReceiver to the IM callback and false removes it; the same receiver
     * instance must be used for both.
     */
    private void registerMessageListener(boolean isAdd) {
        ImHelper.getImCallback().updateListener(isAdd, messageReceiver);
    }

    /**
     * Adds a right-side icon that opens the more-menu; createFollowButton calls this only for
     * non-support peers.
     */
    private void addTopBarAction() {
        topBar.addRightIconSimple(R.mipmap.external_icon54, this::showMoreMenu);
    }

    /**
     * The transformer is built with the context and a true flag. The result is bound together with
     * the account it was requested for.
     */
    @SuppressLint("CheckResult")
    private void loadUserInfo(String account) {
        ApiFactory.getAccountApi().getUserInfo(account)
                .compose(RequestTransformer.singleWithFlag(getContext(), true))
                .subscribe(userInfo -> bindUserInfo(account, userInfo));
    }

    private void loadBlackState() {
        RequestKt.request(ApiFactory.getAccountApi().isUserBlacklisted(account), this::setBlacklisted);
    }

    /**
     * Fetches the current user's whole blacklist; loadBlockRecords scans it for this peer.
     */
    private void loadBlockState() {
        RequestKt.request(ApiFactory.getAccountApi().getBlacklist(), value -> loadBlockRecords(value));
    }

    /**
     * Null or empty lists are ignored, and messages that arrive before the panel exists are
     * dropped.
     */
    private void appendMessages(List<ImMessage> messages) {
        if (messages == null) {
            return;
        }
        if (messages.size() == 0) {
            return;
        }
        if (messagePanel != null) {
            messagePanel.onIncomingMessages(messages);
            messagePanel.onMessagesLoaded();
        }
    }

    /**
     * Empty titles are ignored, and a missing top bar is tolerated.
     */
    private void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (topBar != null) {
            topBar.setMiddleTitle(title);
        }
    }

    private void goBack() {
        if (getActivity() instanceof BaseMessageActivity) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Reads "isExtPassWord" from the response. A missing value does nothing, false opens a dialog
     * to set the first password, and true loads the wallet and opens the red-packet dialog. In the
     * setup dialog only the first entered value is sent to the server.
     */
    private Unit handlePasswordCheck(JSONObject object) {
        Boolean isExtPassword = object.getBoolean("isExtPassWord");
        if (isExtPassword == null) {
            return null;
        }
        if (!isExtPassword) {
            PayPasswordDialog guideDialog = new PayPasswordDialog();
            guideDialog.configure(1, "第一次使用需要设置密码", "", account, new PayPasswordDialog.OnPasswordConfirmListener() {
                @Override
                public void onConfirm(String newPass, String confirmPass) {
                    ApiFactory.getAccountApi().addRadAdminPassword(newPass)
                            .compose(RequestTransformer.transformDefault())
                            .subscribe(new SimpleObserver<Object>() {
                                @Override
                                public void onNext(@NonNull Object o) {
                                    ResponseTransformers.showMessage("设置成功");
                                }
                            });
                }
            });
            guideDialog.show(getFragmentManager(), "rank_code");
        } else {
            RequestKt.request(ApiFactory.getAccountApi().getUserAccountInfo(), wallet -> showRedPacketDialog(wallet));
        }
        return null;
    }

    /**
     * Shows the diamond balance in the dialog. On confirm the entered amount is compared with that
     * balance: amounts it covers go straight to the trade-password dialog, and larger ones need an
     * exchange from charm.
     */
    private Unit showRedPacketDialog(AssetInfo wallet) {
        PayPasswordDialog dialog = new PayPasswordDialog();
        dialog.configure(2, "发红包", "" + wallet.getDiamond(), account, new PayPasswordDialog.OnPasswordConfirmListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onConfirm(String amount, String targetId) {
                // Missing diamonds are exchanged from charm first when the balance does not cover the amount
                if (Integer.parseInt(amount) > wallet.getDiamond()) {
                    // Example: amount "150" and 100 diamonds gives exchangeNum 50. With rate 0.5
                    // and charm 120, 60 > 50, so the exchange goes ahead. With charm 100 the
                    // product is 50, which is not strictly greater, so "余额不足" is shown.
                    double rate = wallet.getRate();
                    int exchangeNum = Integer.parseInt(amount) - wallet.getDiamond();
                    if (wallet.getCharm() * rate > exchangeNum) {
                        // Without pay permission the user confirms the exchange in a dialog first,
                        // and exchangeAndSend runs only on confirm; with permission the exchange
                        // request is sent at once.
                        if (!AppUtils.getInstance().isPayPermission()) {
                            DialogUtils.showExchangeDialog(getActivity(), exchangeNum,
                                    rate, 300, 0, "兑换并赠送", "取消", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            return exchangeAndSend(exchangeNum, targetId, amount);
                                        }
                                    });
                        } else {
                            ApiFactory.getAccountApi().quickExchangeDiamond("" + exchangeNum)
                                    .compose(RequestTransformer.singleWithFlag(getContext(), true))
                                    .subscribe(object -> onExchangeDone(targetId, amount, object));
                        }
                    } else {
                        ResponseTransformers.showMessage("发送失败，余额不足");
                    }
                } else {
                    // The entered amount is parsed again when the packet is sent; the two dialog
                    // values are passed to sendCardMessage in the order they arrive.
                    PayPasswordDialog payPasswordDialog = new PayPasswordDialog();
                    payPasswordDialog.configure(3, "请输入交易密码", "", targetId, new PayPasswordDialog.OnPasswordConfirmListener() {
                        @Override
                        public void onConfirm(String newPassword, String oldPassword) {
                            ImHelper.getInstance().sendCardMessage(oldPassword, Integer.parseInt(amount), "红包", newPassword);
                        }
                    });
                    payPasswordDialog.show(getFragmentManager(), "rank2_code");
                }
            }
        });
        dialog.show(getFragmentManager(), "rank_code");
        return null;
    }

    /**
     * After a successful immediate exchange, an EmptyCover event is posted and the trade-password
     * dialog opens to send the packet.
     */
    private void onExchangeDone(String targetId, String amount, JSONObject object) throws Exception {
        ResponseTransformers.showMessage("兑换成功");
        EventBus.getDefault().post(new EmptyCover());
        PayPasswordDialog payPasswordDialog = new PayPasswordDialog();
        payPasswordDialog.configure(3, "请输入交易密码", "", targetId, new PayPasswordDialog.OnPasswordConfirmListener() {
            @Override
            public void onConfirm(String newPassword, String oldPassword) {
                ImHelper.getInstance().sendCardMessage(oldPassword, Integer.parseInt(amount), "红包", newPassword);
            }
        });
        payPasswordDialog.show(getFragmentManager(), "rank2_code");
    }

    /**
     * Returns null as Unit for the Function0 confirm callback; the request runs asynchronously and
     * onExchangeSuccess continues the flow.
     */
    @SuppressLint("CheckResult")
    private Unit exchangeAndSend(int exchangeNum, final String targetId, String amount) {
        ApiFactory.getAccountApi().quickExchangeDiamond("" + exchangeNum)
                .compose(RequestTransformer.singleWithFlag(getContext(), true))
                .subscribe(object -> onExchangeSuccess(targetId, amount, object));
        return null;
    }

    /**
     * Same continuation as onExchangeDone, used by the confirmed-exchange path.
     */
    private void onExchangeSuccess(String targetId, String amount, JSONObject object) throws Exception {
        ResponseTransformers.showMessage("兑换成功");
        EventBus.getDefault().post(new EmptyCover());
        PayPasswordDialog payPasswordDialog = new PayPasswordDialog();
        payPasswordDialog.configure(3, "请输入交易密码", "", targetId, new PayPasswordDialog.OnPasswordConfirmListener() {
            @Override
            public void onConfirm(String newPassword, String oldPassword) {
                ImHelper.getInstance().sendCardMessage(oldPassword, Integer.parseInt(amount), "红包", newPassword);
            }
        });
        payPasswordDialog.show(getFragmentManager(), "rank2_code");
    }

    /**
     * isFollowed is set before createFollowButton because the button's label and style depend on
     * it. The profile card is hidden for the support account. A local remark, when present,
     * replaces the server nickname. Live users show the live gif and an icon that enters their
     * room.
     */
    private void bindUserInfo(String account, UserInfo2 user) throws Exception {
        isFollowed = user.isFollowed();
        ImageView avatarImage;
        createFollowButton();
        ConstraintLayout profileCard = rootView.findViewById(R.id.yonghu);

        if(account.equals(AppConfig.channelCode)) {
            profileCard.setVisibility(View.GONE);
        }else {
            profileCard.setVisibility(View.VISIBLE);
        }
        CheckedTextView followText = rootView.findViewById(R.id.tv_focus_chat);
        TextView tvSsex = rootView.findViewById(R.id.tv_bg);
        UserLabelView nianlLay = rootView.findViewById(R.id.user_label_view);
        TextView tvUserReal = rootView.findViewById(R.id.item_time);
        CheckedTextView close = rootView.findViewById(R.id.tv_remove);
        ImageView roomGif = rootView.findViewById(R.id.room_gif);
        ImageView liveIcon = rootView.findViewById(R.id.iv_live);
        ActivityNavigator.init();

        Context context = getContext();
        String userAvator = user.getAvator();
        avatarImage = rootView.findViewById(R.id.item_search_user_img);
        AppUtils.loadImageDefault(context, userAvator, avatarImage);

        ImageView levelIcon = rootView.findViewById(R.id.level_icon);
        AppUtils.loadImageDefault(getContext(), user.getGradeIcon(), levelIcon);
        // Gender is compared with the shared male constant; any other value gets the second
        // background.
        if (user.getSex() == CommonManager.getInstance().getMaleSex()) {
            tvSsex.setBackgroundResource(R.drawable.all_radius_nan_35);
        } else {
            tvSsex.setBackgroundResource(R.drawable.all_radius_nu_35);
        }
        nianlLay.setNameplateLabels(user.getSex(), user.getAge(), user.getGradeIcon(), "0", user.getNameplate());
        String remarkInName = user.getNickname();
        // The remark lookup is done by the user id from the response, not by the fragment's
        // account field.
        remarkInName = TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(user.getUserId()))) ? remarkInName : DbHelper.getRemarkByUserId(String.valueOf(user.getUserId()));
        ((TextView) rootView.findViewById(R.id.item_search_user_name)).setText(remarkInName);
        ((TextView) rootView.findViewById(R.id.item_search_user_id)).setText("ID: " + user.getNumber());
        if (user.isLive()) {
            roomGif.setVisibility(View.VISIBLE);
            AppUtils.loadImageDefault(this.getContext(), R.mipmap.living_color2, roomGif);
            liveIcon.setVisibility(View.VISIBLE);
        } else {
            roomGif.setVisibility(View.GONE);
            liveIcon.setVisibility(View.GONE);
        }
        // The live state is checked again on click, using the user info captured when it was
        // bound.
        liveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user.isLive()) {
                    RoomActivity.enterRoomById(user.getHomeId());
                }
            }
        });
        // A null or empty signature falls back to a fixed placeholder line.
        if (user.getSignature() != null && !user.getSignature().isEmpty()) {
            tvUserReal.setText(user.getSignature());
        } else {
            tvUserReal.setText("这个人什么都没有说呢");
        }
        if (CommonManager.shouldHideFollow("" + user.getUserId())) {
            followText.setVisibility(View.GONE);
        } else {
            followText.setVisibility(View.GONE);
        }
        // Opens the peer's profile page by the account this fragment was opened with.
        profileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageFragment.this.getContext(), PersonHomeActivity.class);
                intent.putExtra("user_id", account);
                MessageFragment.this.getContext().startActivity(intent);
            }
        });
        // The checkbox mirrors the follow state, so a click on it knows whether to unfollow or
        // follow.
        if (user.isFollowed()) {

            close.setChecked(true);
            close.setTextColor(getContext().getColor(R.color.white));
        } else {
            close.setChecked(false);
            close.setTextColor(getContext().getColor(R.color.white));
        }
        close.setOnClickListener(v -> onFollowClick(user, close, v));
    }

    /**
     * A checked box sends removeFollow and an unchecked one sends addFollow; either success flips
     * the checkbox. This path updates only the checkbox, not isFollowed or followButton.
     */
    private void onFollowClick(UserInfo2 user, CheckedTextView close, View v) {
        if (user != null) {
            if (close.isChecked()) {
                RequestKt.request(ApiFactory.getAccountApi().removeFollow(String.valueOf(user.getUserId())), o -> this.onFollowSuccess(close, o));
                return;
            }
            RequestKt.request(ApiFactory.getAccountApi().addFollow(String.valueOf(user.getUserId())), o -> this.toggleFollowView(close, o));
        }
    }

    /**
     * Both flags are set, so later send attempts show the "您已把对方拉黑" toast.
     */
    private void onBlockSuccess(Object ignored) throws Exception {
        ToastUtil.show("拉黑成功");
        isBlacklisted = true;
        isBlockedByMe = true;
    }

    private void onUnblockSuccess(Object ignored) throws Exception {
        ToastUtil.show("取消拉黑成功");
        isBlacklisted = false;
        isBlockedByMe = false;
    }

    /**
     * Flips the checkbox after a successful unfollow; returns null as Unit for RequestKt.
     */
    private Unit onFollowSuccess(CheckedTextView close, Object ignored) {
        close.setChecked(!close.isChecked());
        close.setTextColor(getContext().getColor(R.color.white));
        return null;
    }

    private Unit toggleFollowView(CheckedTextView close, Object ignored) {
        close.setChecked(!close.isChecked());

        close.setTextColor(getContext().getColor(R.color.white));
        return null;
    }

    /**
     * Builds a 24dp-high button with 15dp side padding. Visibility starts from the follow state
     * (hidden when followed), but for any non-support chat it is forced visible. A click follows
     * or unfollows according to isFollowed at click time. The top-bar menu icon is also added here
     * for non-support peers, once per user-info load.
     */
    private void createFollowButton() {
        followButton = new TextView(getContext());

        followButton.setBackgroundResource(R.drawable.selector_press_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(getContext(), 24));

        followButton.setPadding(AppUtils.dpToPx(getContext(), 15), 0, AppUtils.dpToPx(getContext(), 15), 0);
        followButton.setLayoutParams(params);

        String text = this.isFollowed ? "取消关注" : "关注";
        followButton.setText(text);
        followButton.setTextColor(getContext().getResources().getColor(R.color.white));
        followButton.setGravity(Gravity.CENTER);
        if (this.isFollowed) {
            followButton.setVisibility(View.GONE);
            followButton.setBackgroundResource(R.drawable.all_radius_20ffffff_24);
        } else {
            followButton.setVisibility(View.VISIBLE);
            followButton.setBackgroundResource(R.drawable.selector_round_rect_press_gray_state_2);
        }
        if (!isKefu) {
            followButton.setVisibility(View.VISIBLE);
        }
        if (!account.equals(AppConfig.channelCode)) {
            addTopBarAction();
        }

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFollowed) follow();
                else unfollow();
            }
        });
    }

    /**
     * Only ever sets isBlockedByMe to true; a peer missing from the records leaves the current
     * value.
     */
    private Unit loadBlockRecords(MuteState value) {
        for (MuteState.BlackUser record : value.getRecords()) {

            if (record.getUserId().equals(account)) {
                isBlockedByMe = true;
            }
        }
        return null;
    }

    private void showMoreMenu(View anchor) {
        showMoreDialog();
    }

    /**
     * One popup and one item list are reused across long presses, and the list is cleared and
     * rebuilt for each message. Copy is offered only for type 0 text while the panel reports
     * getHasMore. When no item applies, the press is logged and no popup is shown.
     */
    private void setupMessageListener() {
        messagePanel.setMenuListener(new MessageListPanelEx.MessageMenuListener() {
            private ArrayList<ChatMsgLongClickPopup.MenuItem2> menuItems;
            private ChatMsgLongClickPopup popup;

            private void dismissPopup() {
                if (popup != null) popup.dismiss();
            }
            private void onCopyClick(MessageListPanelEx.MessageActionListener listener, final ImMessage message, View v) {
                listener.copy(message);
                dismissPopup();
            }
            private void buildAndShowMenu(View targetView, final ImMessage message, final MessageListPanelEx.MessageActionListener listener) {
                if (menuItems == null) menuItems = new ArrayList<>();
                menuItems.clear();

                if (messagePanel.getHasMore() && message.getMsgType() == 0) {
                    menuItems.add(new ChatMsgLongClickPopup.MenuItem2("复制", R.mipmap.single_chat_copy, v -> onCopyClick(listener, message, v)));
                }
                // One's own message can be taken back within the panel's recall window.
                if (DbHelper.isCurrentUser(message.getUserId()) && messagePanel.isRecentMessage(message.getTimeStamp())) {
                    menuItems.add(new ChatMsgLongClickPopup.MenuItem2("撤回", v -> { listener.revoke(message); dismissPopup(); }));
                }

                if (menuItems.isEmpty()) {
                    Logger.logFile(TAG, "onItemClick: 列表 empty");
                    return;
                }
                if (popup == null) {
                    popup = new ChatMsgLongClickPopup(getContext());
                }
                // The item height is set before the items are added, so every row uses it.
                popup.setItemHeight(48);
                popup.addMenuItems(menuItems);
                popup.showPopupWindow(targetView);
            }
            @Override
            public void showMenu(View targetView, final ImMessage message, final MessageListPanelEx.MessageActionListener listener) {
                buildAndShowMenu(targetView, message, listener);
            }
        });
    }

    /**
     * The block option's label follows isBlacklisted. Selection is dispatched by the label text
     * itself, so renaming a label also requires changing its case.
     */
    private void showMoreDialog() {
        String blockText = isBlacklisted ? "取消拉黑" : "拉黑";
        boolean followed = isFollowed;
        DialogManager.showBottomArrayDialog(getChildFragmentManager(), new ListDialogFragment.EmptySelectCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelect(String select) {
                switch (select) {
                    case "取消拉黑":
                        removeFromBlacklist();
                        break;
                    case "关注":
                        follow();
                        break;
                    case "取消关注":
                        unfollow();
                        break;
                    case "拉黑":
                        addToBlacklist();
                        break;
                    case "修改备注":
                        Intent noteIntent = new Intent(getContext(), SetNoteActivity.class);
                        noteIntent.putExtra("friend_user_id", account);
                        startActivity(noteIntent);
                        break;
                    case "查看资料":
                        Intent profileIntent = new Intent(getContext(), PersonHomeActivity.class);
                        profileIntent.putExtra("user_id", account);
                        startActivity(profileIntent);
                        break;
                    case "举报":
                        // The account is parsed to an int for the report screen; a non-numeric
                        // account throws here.
                        int userId = Integer.parseInt(account);
                        ReportActivity.Companion.start(getContext(), userId);
                        break;
                }
            }
        }, "修改备注", "查看资料", blockText, "举报");
    }

}
