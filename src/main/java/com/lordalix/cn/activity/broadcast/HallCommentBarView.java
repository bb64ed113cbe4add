/*
 * A chat input bar for the broadcast hall. It combines a text field with @mentions, an emoji grid,
 * a picture button that depends on the user's grade, a reply preview and a checkbox that picks
 * global or single sending. Text sends go out through CommentListener.onSend. Emoji picks are sent
 * directly through ImHelper, together with the current reply and mention state. Mention spans in
 * the input, the mentionUsers map and the selected flags in the friend list are kept in step from
 * every direction they can change. setReplyView must supply the reply container and emotion panel
 * before the reply and panel logic does anything, because every use of them is null-checked.
 */
package com.lordalix.cn.activity.broadcast;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.ext_kt.RecyclerViewExtKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.CommonButton;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.model.im.SelectableUser;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.callback.base.string.StringKeyCallback;
import com.lordalix.cn.chat.transfer.BroadcastHallManager;
import com.lordalix.cn.nav.event.EmptyHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.chat.BrowMainView;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.tools.at_edittext.AtEditText;
import com.lordalix.cn.tools.at_edittext.IntegratedSpan;
import com.lordalix.cn.tools.at_edittext.MentionUser;
import com.lordalix.cn.tools.at_edittext.SpannableInsertKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大厅评论工具条
 */
public class HallCommentBarView extends BaseView implements View.OnClickListener {
    /**
     * 发送方式
     */
    //全局接口
    public static final int SEND_TYPE_ALL = 1;
    //单人接口
    public static final int SEND_TYPE_SINGLE = 2;

    @Override
    public int getLayoutId() {
        return R.layout.view_dialog_comment_hall;
    }

    private TextView replyTextView;
    private ImageView replyImageView;
    private ImageView emotionButton;
    private ImageView picButton;
    private View replyContainer;
    private AtEditText commentInput;
    private TextView actionPrompt;
    private CommentListener commentListener;
    private BroadcastFriendAdapter friendAdapter;
    private final View keyboardButton;
    private RecyclerView friendRecycler;
    private String replyMsg;
    private String replyId;
    private int replyContentType;
    private final int refreshIntervalMillis = 59 * 1000;
    private boolean enableInput = true;
    /**
     * Mentions currently in the input, keyed by user id. The map is created lazily on the first
     * insert, so readers such as getMentionUserHashMap can see null.
     */
    private HashMap<String, MentionUser> mentionUsers;
    private BrowMainView emojiView;
    private CheckBox sendCheckBox;
    /**
     * Starts as SEND_TYPE_SINGLE and is recomputed from the checkbox on every text send.
     */
    private int sendType = 2;
    /**
     * True means the emoji grid is hidden, the text field is the active input and the button shows
     * the emoji icon. False means the grid is shown and the button shows the keyboard icon.
     */
    private boolean emojiMode = true;
    /**
     * Passed as the first argument of every emoji send. It stays empty until setHomeId is called.
     */
    private String homeId = "";
    private int maxLength = 50;
    long lastSendTime;
    private String noVerifyUserTag = "no_verify_user";
    private String throttleKey = "verify_success_user";

    private void setupEmojiListener() {
        // Picking an emoji sends it at once, without going through CommentListener.
        emojiView.setBrowClickListener((v, data) -> sendEmotionMessage(v, data));
    }

    /**
     * Gaining focus puts the bar back into text mode, hiding the emoji grid but keeping the outer
     * emotion panel visible. Losing focus changes nothing.
     */
    private void onEditFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (emotionPanel != null) {
                emotionPanel.setVisibility(VISIBLE);
            }
            emojiView.setVisibility(GONE);
            emotionButton.setImageResource(R.mipmap.ic_broadcast_emoji);
            emojiMode = true;
        }
    }

    private void bindClickListeners() {
        keyboardButton.setOnClickListener(v -> onKeyboardButtonClick(v));
        emotionButton.setOnClickListener(v -> onEmotionButtonClick(v));
        // Runs when the input deletes a span, so removing a mention by backspace also deselects
        // that friend and drops the map entry.
        commentInput.setDeleteFunction(spans -> {
            return onMentionRemoved(spans);
        });
    }

    /**
     * setFilters replaces the whole filter array, so this method rebuilds both the length filter
     * and the "@" filter each time it runs, including from setMaxLength.
     */
    private void setupInputFilters() {
        int limit = DbHelper.getOssConfig().getRadioHallLimit();
        // The length limit is read from the OSS config whenever the filters are built. A value of
        // zero or below falls back to maxLength, which is 50 by default.
        commentInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(limit <= 0 ? maxLength : limit),
                (source, start, end, dest, dstart, dend) -> onInputFilter(source, start, end, (dest), dstart, dend)
        });
        // The focus listener is bound here rather than in bindClickListeners, so it is re-set
        // whenever the filters are rebuilt.
        commentInput.setOnFocusChangeListener((v, hasFocus) -> onEditFocusChanged(v, hasFocus));
    }

    private void showSoftInput() {
        AppUtils.showSoftInputDelayed(commentInput, getContext());
    }

    private void onKeyboardButtonClick(View v) {
        AppUtils.hideSoftInput(commentInput);
    }

    /**
     * Switching input mode first discards the typed text, the reply and all mentions through
     * clearInput.
     */
    private void onEmotionButtonClick(View v) {
        clearInput();
        toggleEmojiMode();
    }

    public HallCommentBarView(@NonNull Context context) {
        this(context, null);
    }

    public HallCommentBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The views must be looked up before bindClickListeners, setupInputFilters and
        // setupEmojiListener run, because those dereference the fields. replyContainer and
        // emotionPanel stay null until setReplyView.
        super(context, attrs);


        keyboardButton = findViewById(R.id.iv_keyboard);
        emojiView = findViewById(R.id.brow_view);
        friendRecycler = findViewById(R.id.recycler_friend);
        replyTextView = findViewById(R.id.tv_reply_msg);
        replyImageView = findViewById(R.id.iv_reply_msg);
        sendCheckBox = findViewById(R.id.cb_action);
        actionPrompt = findViewById(R.id.tv_action_prompt);
        sendCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSendTypeChanged(buttonView, isChecked));
        commentInput = findViewById(R.id.et_input_comment);
        ((CommonButton) findViewById(R.id.common_send)).setOnClickListener(this);
        emotionButton = findViewById(R.id.iv_emotion);

        bindClickListeners();
        // loadGradeInfo assigns picButton itself before starting the grade request, which later
        // sets its icon and click handler.
        loadGradeInfo();
        setupInputFilters();
        setupEmojiListener();
    }


    private CharSequence onInputFilter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only an insert that is exactly "@" matches. Returning "" drops the typed character and
        // opens the friend list instead. Returning null keeps any other input unchanged, so
        // pasting "@abc" inserts normally.
        if (source.toString().equals("@")) {
            showFriendList();
            return "";
        }
        return null;

    }

    private void onReplyClick(View v) {
        cancelReply();
    }

    private void sendEmotionMessage(BrowMainView v, String url) {
        DialogManager.showWaitDialog(getContext());
        // The message carries the current reply text, reply content type, reply id and mention
        // map. A wait dialog covers the request and is dismissed on both success and failure. The
        // input and reply state are not cleared afterwards.
        ImHelper.getConnectState().sendCommonMessage(homeId, url, BroadcastHallManager.ContentType.EMOTION, replyMsg, replyContentType, mentionUsers, replyId).setDispatchSuccess(true).withDataCallback(ChatMessage.class, new StringKeyCallback<ChatMessage>() {
            @Override
            public void onFailure(String s, Object o, String message) throws Exception {
                DialogManager.dismissAllWaitDialogs();
            }

            @Override
            public void onSuccess(String requestKey, ChatMessage message) throws Exception {
                DialogManager.dismissAllWaitDialogs();

            }
        });


    }

    private boolean onEmojiPanelTouch(View v, MotionEvent event) {
        // Any touch-down on the outer panel collapses the emoji grid and keyboard through reset.
        // Returning true consumes the whole gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            reset(new EmptyHelper());
        }
        return true;
    }

    private Unit onFriendSelectChanged(SelectableUser selectableUser) {
        if (mentionUsers == null) {
            mentionUsers = new HashMap<>();
        }
        String userId = selectableUser.getUserId();
        String nickname = selectableUser.getNickname();
        // Selecting a friend inserts a mention span at the input and records it. Deselecting
        // removes both the span and the entry.
        if (selectableUser.isSelect()) {
            //选中
            MentionUser mentionUser = SpannableInsertKt.insertMention(commentInput, userId, nickname);
            mentionUsers.put(mentionUser.getUserId(), mentionUser);
        } else {
            //取消选中
            removeMention(userId);
        }
        return null;
    }

    private Unit loadFriendList(List<SelectableUser> selectableUsers, RecyclerView recyclerView) {
        // Friends already present in mentionUsers are marked selected before the adapter is built,
        // so the list matches the text.
        setSelectFriend(selectableUsers);
        if (friendAdapter == null) {
            friendAdapter = new BroadcastFriendAdapter(selectableUsers);
            friendAdapter.setEmptyView(ViewUtils.createEmptyView(getContext(), R.mipmap.ic_status_no_friend, ""));
        }
        friendAdapter.setOnSelectListener(selectableUser -> onFriendSelectChanged(selectableUser));
        recyclerView.setAdapter(friendAdapter);
        return null;
    }

    private Unit onFriendsLoaded(List<SelectableUser> selectableUsers) {
        // The first load sets up a linear layout and creates the adapter inside the callback.
        // Later loads reuse the adapter and only replace its data after re-marking selections.
        if (friendAdapter == null) {
            //第一次加载
            RecyclerViewExtKt.initLinear(friendRecycler, true, recyclerView -> {
                return loadFriendList(selectableUsers, recyclerView);
            });
        } else {
            //非第一次加载
            setSelectFriend(selectableUsers);
            friendAdapter.setNewData(selectableUsers);
        }
        return null;
    }

    private void onPicClick(boolean isLegal, View v) {
        // isLegal is captured when the grade arrives. Below the threshold the button only shows a
        // toast.
        if (!isLegal) {
            //等级判断
            showCenterToast("发送图片需平民2及以上等级，当前等级无法使用");
            return;
        }
        if (commentListener != null) {
            clearInput();
            commentListener.onPicClick();
        }
    }

    private void onSendTypeChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box means a global send, which cannot carry a reply, so the reply preview
        // and reply fields are cleared. Unchecking leaves everything as is.
        if (isChecked) {
            if (replyContainer != null) {
                ViewUtils.hideViews(friendRecycler, replyTextView, replyImageView, replyContainer);
            }
            replyMsg = "";
            replyContentType = 1;
            replyId = "";
        }
    }

    private Unit onGradeLoaded(JSONObject jsonObject) {
        // The picture option needs gradeId of 13 or more. For example, 12 gives the grey icon and
        // the toast, while 13 gives the normal icon and forwards clicks to onPicClick.
        boolean isLegal = jsonObject.getInteger("gradeId") >= 13;
        picButton.setImageResource(isLegal
                ? R.mipmap.ic_broadcast_pic
                : R.mipmap.ic_broadcast_pic_grey);
        picButton.setOnClickListener(v -> onPicClick(isLegal, v));
        return null;
    }

    protected void loadGradeInfo() {
        picButton = findViewById(R.id.iv_pic);
        RequestKt.request(ApiFactory.getAccountApi().getUserGradeId(), jsonObject -> onGradeLoaded(jsonObject));
    }

    /**
     * Clears the text and then the reply and mention state. The map is emptied and every friend
     * row is unselected, but any spans still in the text go with setText("").
     */
    public void clearInput() {
        if (commentInput != null) {
            commentInput.setText("");
        }
        resetState();
    }

    private void resetState() {
        if (replyContainer != null) {
            ViewUtils.hideViews(friendRecycler, replyTextView, replyImageView, replyContainer);
        }
        replyMsg = "";
        replyContentType = 1;
        replyId = "";
        if (mentionUsers != null) {
            mentionUsers.clear();
        }
        if (friendAdapter != null) {
            for (SelectableUser data : friendAdapter.getData()) {
                data.setSelect(false);
            }
            friendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        String content = commentInput.getText().toString().trim();
        // The empty check runs on the trimmed text before mentions are stripped, so a message of
        // only mentions still reaches onSend as a blank string.
        if (TextUtils.isEmpty(content)) {
            showCenterToast("请输入内容");
            return;
        }
        if (mentionUsers != null) {
            // Each mention's trimmed display text is removed from the content. If a display text
            // trims to "@Tom", then "@Tom hello" becomes " hello", leading space included, because
            // no trim follows.
            for (Map.Entry<String, MentionUser> mentionUser : mentionUsers.entrySet()) {
                content = content.replace(mentionUser.getValue().getDisplayText().toString().trim(), "");
            }
        }


        //判断是否是单人还是全局
        sendType = sendCheckBox.isChecked() ? SEND_TYPE_ALL : SEND_TYPE_SINGLE;

        // Only single sends go through the 5-second throttle keyed by throttleKey. When it
        // intercepts, a toast is shown and onSend is not called.
        if (sendType == SEND_TYPE_SINGLE && AppUtils.throttleIntercept(throttleKey, 5L, TimeUnit.SECONDS)) {
            showCenterToast("频率太快，请稍作休息~");
            return;
        }


        if (commentListener != null) {
            commentListener.onSend(sendType, content);
        }
    }

    public void resetSendTime() {
        lastSendTime = 0;
    }

    public void setToolsEnabled() {
        // Hides the send-type checkbox, its prompt and the picture and emoji buttons, leaving only
        // text input and send.
        AppUtils.setVisible(false, sendCheckBox, actionPrompt, picButton, emotionButton);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With input disabled, every touch is intercepted by this view, so no child of the bar
        // receives it.
        return enableInput ? super.onInterceptTouchEvent(ev) : true;
    }

    @androidx.annotation.Nullable
    private Unit onMentionRemoved(IntegratedSpan integratedSpan) {
        // Only mention spans matter. Other deleted spans are ignored.
        if (!(integratedSpan instanceof MentionUser)) {
            return null;
        }
        String uid = ((MentionUser) integratedSpan).getUserId();
        // Without a friend list there is nothing to deselect, so the mention is removed from the
        // map directly.
        if (friendAdapter == null) {
            removeMention(uid);
            return null;
        }
        // With an empty friend list the method returns without touching mentionUsers.
        if (friendAdapter.getData() == null || friendAdapter.getData().isEmpty()) {
            return null;
        }
        for (SelectableUser data : friendAdapter.getData()) {
            if (data.getUserId().equals(uid)) {
                data.setSelect(false);
                friendAdapter.notifyDataSetChanged();
                removeMention(uid);
            }
        }
        return null;
    }

    private void removeMention(String uid) {
        // Any exception is caught and printed, including when mentionUsers has not been created
        // yet. In that case the map is left unchanged.
        try {
            commentInput.deleteSpan(mentionUsers.get(uid));
            mentionUsers.remove(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reset(EmptyHelper emptyHelper) {
        emojiMode = true;
        emotionButton.setImageResource(R.mipmap.ic_broadcast_emoji);
        emojiView.setVisibility(GONE);
        AppUtils.hideSoftInput(commentInput);
        commentInput.clearFocus();

        if (emotionPanel != null) {
            emotionPanel.setVisibility(GONE);
        }
    }

    private void toggleEmojiMode() {
        // Nothing toggles until a listener is set.
        if (commentListener == null) return;
        if (emotionPanel != null) {
            emotionPanel.setVisibility(VISIBLE);
        }
        emojiMode = !emojiMode;
        emotionButton.setImageResource(emojiMode
                ? R.mipmap.ic_broadcast_emoji
                : R.mipmap.ic_broadcast_keyboard);
        if (emojiMode) {
            commentInput.requestFocus();
            // The keyboard is shown 50 ms later through a posted runnable rather than in the same
            // pass as requestFocus.
            postDelayed(() -> showSoftInput(), 50);
            emojiView.setVisibility(GONE);
        } else {
            commentInput.clearFocus();
            ((ViewGroup) commentInput.getParent()).setFocusableInTouchMode(true);
            AppUtils.hideSoftInput(commentInput);
            emojiView.setVisibility(VISIBLE);
        }
    }

    private void addMentionUser(ChatMessage message) {
        String uid = message.getUserId();
        // Inserting a user who is already mentioned is skipped, so a repeated reply to the same
        // author adds only one span.
        if (mentionUsers != null && mentionUsers.containsKey(uid)) return;
        String nickname = message.getNickname();
        MentionUser mentionUser = SpannableInsertKt.insertMention(commentInput, uid, nickname);
        if (mentionUsers == null) {
            mentionUsers = new HashMap<>();
        }
        mentionUsers.put(mentionUser.getUserId(), mentionUser);
    }

    private void cancelReply() {
        // Without a reply container set, a click does nothing.
        if (replyContainer == null) {
            return;
        }
        // Two-step cancel: when the friend list is open and a reply exists, the first click only
        // hides the list and empties the map. A second click clears the reply itself.
        if (friendRecycler.getVisibility() == VISIBLE && !TextUtils.isEmpty(replyMsg)) {
            friendRecycler.setVisibility(GONE);
            if (mentionUsers != null) {
                mentionUsers.clear();
            }
            return;
        }
        ViewUtils.hideViews(friendRecycler, replyTextView, replyImageView, replyContainer);
        replyMsg = "";
        replyContentType = 1;
        replyId = "";
        if (mentionUsers != null) {
            mentionUsers.clear();
        }

        if (friendAdapter != null) {
            for (SelectableUser data : friendAdapter.getData()) {
                data.setSelect(false);
            }
            friendAdapter.notifyDataSetChanged();
        }
    }

    private void setSelectFriend(List<SelectableUser> selectableUsers) {
        // Marks each listed friend whose id is already mentioned, so mentions made elsewhere (a
        // reply or an avatar long-press) show as selected.
        if (mentionUsers == null || mentionUsers.isEmpty()) return;
        for (SelectableUser selectableUser : selectableUsers) {
            if (mentionUsers.containsKey(selectableUser.getUserId())) {
                selectableUser.setSelect(true);
            }
        }
    }

    /**
     * Implemented by the host. Only onSend is required, and onPicClick and onCancel default to
     * no-ops.
     */
    public interface CommentListener {
        void onSend(int sendType, String content);

        default void onPicClick() {
        }

        default void onCancel() {
        }
    }

    public void setListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public AtEditText getEtInputComment() {
        return commentInput;
    }

    public HashMap<String, MentionUser> getMentionUserHashMap() {
        return mentionUsers;
    }

    public int getReplyContentType() {
        return replyContentType;
    }

    /**
     * 隐藏好友列表
     */
    public void hideFriendList() {
        friendRecycler.setVisibility(GONE);
    }

    /**
     * 显示好友列表
     */
    public void showFriendList() {
        // Once the list is open with an adapter, further "@" presses do nothing. Otherwise the
        // list is shown at 100 dp and fetched again.
        if (friendRecycler.getVisibility() == VISIBLE && friendAdapter != null) {
            return;
        }
        ViewUtils.setHeight(friendRecycler, AppUtils.dp2px(100));
        //显示
        friendRecycler.setVisibility(VISIBLE);
        if (replyContainer != null) {
            replyContainer.setVisibility(VISIBLE);
        }
        // Each opening re-requests the friend list, and the result goes through onFriendsLoaded.
        RequestKt.request(ApiFactory.getApiService().getFriendList(), selectableUsers -> {
            return onFriendsLoaded(selectableUsers);
        });
    }

    private View emotionPanel;

    @SuppressLint("ClickableViewAccessibility")
    public void setReplyView(View replyContainer, View emotionPanel) {
        // A null argument leaves the earlier value in place. The container's click cancels the
        // reply, and the panel's touch-down resets the bar.
        if (replyContainer != null) {
            this.replyContainer = replyContainer;
            replyContainer.setOnClickListener(v -> onReplyClick(v));
        }
        if (emotionPanel != null) {
            this.emotionPanel = emotionPanel;
            emotionPanel.setOnTouchListener((v, event) -> onEmojiPanelTouch(v, event));
        }
    }

    public void setOnHeadLongClick(ChatMessage message) {
        String uid = message.getUserId();
        // Mentions the long-pressed author once. If the friend list exists, the matching row is
        // marked selected and the list refreshed.
        if (mentionUsers == null) {
            mentionUsers = new HashMap<>();
        }
        if (mentionUsers.containsKey(uid)) return;
        String nickname = message.getNickname();
        MentionUser mentionUser = SpannableInsertKt.insertMention(commentInput, uid, nickname);
        mentionUsers.put(mentionUser.getUserId(), mentionUser);
        if (friendAdapter == null) return;
        for (SelectableUser data : friendAdapter.getData()) {
            if (data.getUserId().equals(uid)) {
                data.setSelect(true);
                break;
            }
        }
        friendAdapter.notifyDataSetChanged();
    }

    public String getSendReplyId() {
        // Null is reported as "" so callers always receive a string.
        return replyId == null ? "" : replyId;
    }

    public String getSendReplyMsg() {
        return replyMsg == null ? "" : replyMsg;
    }

    public boolean isEmojiMode() {
        return emojiMode;
    }

    /**
     * 大厅用户 表情界面
     */
    public void setText(boolean isChecked) {
        // Only sets the mode flag and button icon. Panel and grid visibility are not touched.
        emojiMode = isChecked;
        emotionButton.setImageResource(emojiMode
                ? R.mipmap.ic_broadcast_emoji
                : R.mipmap.ic_broadcast_keyboard);
    }

    public void setEnableInput(boolean enableInput) {
        this.enableInput = enableInput;
    }

    public void setHint(String hintText) {
        // An empty or null hint is ignored, keeping the current one.
        if (TextUtils.isEmpty(hintText)) return;
        commentInput.setHint(hintText);
        commentInput.setHintTextColor(getResources().getColor(R.color.input_hint_color));
    }

    public void setReplyMsg(ChatMessage msg) {
        // Unchecking forces a single send, since only single sends carry a reply. The author is
        // also added as a mention.
        sendCheckBox.setChecked(false);
        addMentionUser(msg);
        replyTextView.setVisibility(msg.getContentType() == 1 ? VISIBLE : GONE);
        replyImageView.setVisibility(msg.getContentType() != 1 ? VISIBLE : GONE);
        if (replyContainer != null) {
            replyContainer.setVisibility(VISIBLE);
        }
        replyMsg = msg.getContent();
        replyContentType = msg.getContentType();

        // Remind nicknames are prepended to the reply text. Reminds A and B with content "hi" give
        // "@A @B hi". getReminds() must not be null.
        if (!msg.getReminds().isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (SelectableUser inform : msg.getReminds()) {
                stringBuilder.append(String.format("@%s ", inform.getNickname()));
            }
            replyMsg = stringBuilder + replyMsg;
        }
        replyId = msg.getUserId();
        // Picture and emotion replies load their content as an image. Other types show the
        // prefixed text.
        if (msg.getContentType() == BroadcastHallManager.ContentType.PIC.ordinal()
                || msg.getContentType() == BroadcastHallManager.ContentType.EMOTION.ordinal()) {
            AppUtils.loadImageDefault(getContext(), msg.getContent(), replyImageView);
        } else {
            replyTextView.setText(replyMsg);
        }
    }

    public void setMaxLength(int maxLength) {
        // Rebuilding the filters applies the new maximum, unless the OSS limit is positive and
        // takes precedence.
        this.maxLength = maxLength;
        setupInputFilters();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The bar unregisters only when it is still registered on the default bus, so detaching
        // twice does not fail there.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }
}
