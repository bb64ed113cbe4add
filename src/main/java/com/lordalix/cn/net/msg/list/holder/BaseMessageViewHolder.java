/*
 * Provides common binding for every chat message row. bind caches the row's view, context, message
 * and position, then findViews looks up the shared widgets, inflates the subclass's content layout
 * into the content container once, and calls initViews. updateViews then sets portrait, nickname,
 * time, click listeners and content placement, and the subclass's bindContent runs last.
 * Subclasses supply the layout, the view lookup and the content binding, and can override the
 * should* and is* hooks to hide parts or center the row. Click handlers route to the adapter's
 * event listener, which may be absent, so each path checks for it or is attached only when it
 * exists.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrivex.common_data.utils.TimeUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;
import com.lordalix.cn.net.msg.list.ChatListItem;
import com.lordalix.cn.net.msg.view.HeadImageView;

public abstract class BaseMessageViewHolder extends AbstractMessageBinder<MessageItemAdapter, ItemViewHolder, ImMessage> {

    // view
    protected LinearLayout nameLayout;

    protected TextView nicknameText;

    public ImageView nameIcon;

    private TextView leftAvatarLabel;

    protected TextView timeText;
    protected View alertView;
    protected ProgressBar progressBar;
    protected TextView readReceiptText;
    protected TextView teamAckText;

    /**
     * 消息内容容器
     */
    protected FrameLayout contentContainer;

    // cache
    protected Context context;

    protected View rootView;

    protected ImMessage message;

    protected int position;

    /**
     * The same adapter the superclass receives, kept here so getAdapter2 can cast it.
     */
    protected MessageItemAdapter messageAdapter;

    /**
     * Set by subclasses in bindContent; the base class never attaches it to a view.
     */
    protected View.OnLongClickListener longClickListener;

    private HeadImageView leftPortrait;

    private HeadImageView rightPortrait;

    private CheckBox multiCheckBox;

    public BaseMessageViewHolder(MessageItemAdapter adapter) {
        super(adapter);
        messageAdapter = adapter;
    }

    protected <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void bind(ItemViewHolder holder, ImMessage data, int position, boolean isScrolling) {
        // These fields must be set before findViews, because the lookups and the subclass's
        // initViews read rootView.
        rootView = holder.getConvertView();
        context = holder.getContext();
        message = data;
        // Uses the holder's layout position, not the position argument.
        this.position = holder.getLayoutPosition();
        findViews();
        // 绑定事件
        updateViews();
        onBindExtra(holder);
    }

    /**
     * Requires the adapter to also be a ChatListItem; otherwise the cast throws
     * ClassCastException.
     */
    final protected ChatListItem getAdapter2() {
        return (ChatListItem) messageAdapter;
    }

    protected final void findViews() {
        timeText = (TextView) findView(R.id.message_item_time);
        leftPortrait = (HeadImageView) findView(R.id.message_item_portrait_left);
        leftAvatarLabel = (TextView) findView(R.id.tv_avatar_left_label);
        rightPortrait = (HeadImageView) findView(R.id.message_item_portrait_right);
        multiCheckBox = (CheckBox) findView(R.id.message_item_multi_check_box);
        alertView = findView(R.id.message_item_alert);
        progressBar = (ProgressBar) findView(R.id.message_item_progress);
        nicknameText = (TextView) findView(R.id.message_item_nickname);
        contentContainer = (FrameLayout) findView(R.id.message_item_content);
        nameIcon = (ImageView) findView(R.id.message_item_name_icon);
        nameLayout = (LinearLayout) findView(R.id.message_item_name_layout);
        teamAckText = (TextView) findView(R.id.team_ack_msg);

        // inflate and add to content container
        if (contentContainer.getChildCount() == 0) {
            View.inflate(rootView.getContext(), getLayoutId(), contentContainer);
        }

        initViews();
    }

    protected boolean isReceived() {
        return message.isReceivedMsg();
    }

    private void updateExtra() {

    }

    /**
     * The portrait on the opposite side is always hidden. The message's side shows only when
     * portraits are allowed and the row is not centered.
     */
    private void updatePortrait() {
        View portraitLeft, portraitRight;
        portraitLeft = leftPortrait;
        portraitRight = rightPortrait;

        View showView = isReceived() ? portraitLeft : portraitRight;
        View goneView = isReceived() ? portraitRight : portraitLeft;

        goneView.setVisibility(View.GONE);

        if (!shouldShowPortrait()) {
            showView.setVisibility(View.GONE);
            return;
        }

        if (isCenterLayout()) {
            showView.setVisibility(View.GONE);
        } else {
            showView.setVisibility(View.VISIBLE);
            ((HeadImageView) showView).bindMessage(message, getAdapter2());
        }
    }

    /**
     * With the base getNickname the visible text is empty unless a subclass overrides it.
     */
    private void updateNickname() {
        if (!shouldShowNickname()) {
            nicknameText.setVisibility(View.GONE);
            return;
        }

        nicknameText.setVisibility(View.VISIBLE);
        nicknameText.setText(getNickname());
    }

    /**
     * Applies one width and height to every given view; with no views it does nothing.
     */
    protected void setSize(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }


    /**
     * A zero timestamp hides the time even when the adapter would show it.
     */
    private void updateTime() {
        if (!getAdapter2().shouldShowTime(message) || message.getTimeStamp() == 0) {
            timeText.setVisibility(View.GONE);
            return;
        }

        timeText.setVisibility(View.VISIBLE);
        String timeString = TimeUtils.formatRelativeTime(message.getTimeStamp(), false);
        timeText.setText(timeString);
    }

    /**
     * Received content goes to child index 0 of the message body and sent content to index 4, so
     * the body's other children sit on the correct side. The container is moved only when it is
     * not already at that index. Rows that have no bubble and are not centered skip this step, and
     * centered rows get no bubble background.
     */
    private void layoutContent() {
        if (!shouldShowBubble() && !isCenterLayout()) {
            return;
        }

        LinearLayout messageBody = (LinearLayout) rootView.findViewById(R.id.message_item_body);
        int index = isReceived() ? 0 : 4;
        View child = messageBody.getChildAt(index);
        if (child != contentContainer) {
            messageBody.removeView(contentContainer);
            messageBody.addView(contentContainer, index);
        }

        if (isCenterLayout()) {
            setLayoutGravity(messageBody, Gravity.CENTER);
            return;
        }

        if (isReceived()) {
            setLayoutGravity(messageBody, Gravity.LEFT);
            this.contentContainer.setBackgroundResource(getLeftBubbleRes());
        } else {
            setLayoutGravity(messageBody, Gravity.RIGHT);
            this.contentContainer.setBackgroundResource(getRightBubbleRes());
        }
    }

    /**
     * The alert listener is attached only when an event listener exists at bind time, because
     * onAlertClick calls it without a null check.
     */
    private void bindClickListeners() {
        multiCheckBox.setOnClickListener(this::onMultiCheckClick);
        leftPortrait.setClickable(true);
        rightPortrait.setClickable(true);

        ImMessage msg = message;
        if (getAdapter2().getEventListener() != null) {
            alertView.setOnClickListener(v -> onAlertClick(msg, v));
        }
        contentContainer.setOnClickListener(this::onContentClick);

        View.OnClickListener listener = v -> onPortraitClick(msg, v);

        leftPortrait.setOnClickListener(listener);
        rightPortrait.setOnClickListener(listener);
    }

    /**
     * 多选框点击
     */
    private void onMultiCheckClick(View v) {
        // isChecked already reflects the toggle this click made, since CheckBox flips its state
        // before calling the listener.
        if (getAdapter2().getEventListener() != null) {
            getAdapter2().getEventListener().onMultiCheckChanged(position, multiCheckBox.isChecked());
        }
    }

    private void onAlertClick(ImMessage msg, View v) {
        getAdapter2().getEventListener().onFailedBtnClick(msg);
    }

    /**
     * 内容区域点击事件响应处理
     */
    private void onContentClick(View v) {
        // A content tap only calls onRecycle, which is empty in this class.
        onRecycle();
    }

    private void onPortraitClick(ImMessage msg, View v) {
        if (getAdapter2().getEventListener() != null) {
            getAdapter2().getEventListener().onAvatarClicked(context, msg);
        }
    }

    protected boolean isLongClickDisabled() {
        return false;
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    public abstract void bindContent();

    protected boolean isCenterLayout() {
        return false;
    }

    /**
     * bindContent runs last, after the shared parts are updated and the container is placed at its
     * final index and gravity.
     */
    final protected void updateViews() {
        // 绑定各种View
        updatePortrait();
        updateNickname();
        updateTime();

        bindClickListeners();

        updateExtra();
        // 绑定内容、事件
        layoutContent();
        bindContent();
    }

    protected boolean shouldShowBubble() {
        return true;
    }

    protected int getLeftBubbleRes() {
        return ImHelper.getMessageManager().leftBubbleRes;
    }

    protected int getRightBubbleRes() {
        return ImHelper.getMessageManager().rightBubbleRes;
    }

    protected boolean shouldShowPortrait() {
        return true;
    }

    protected void onBindExtra(ItemViewHolder holder) {

    }

    protected String getNickname() {
        return "";
    }

    protected boolean shouldShowNickname() {
        return true;
    }

    protected boolean shouldShowAvatar() {
        return true;
    }


    /**
     * Hook for subclasses, also reached from content taps.
     */
    public void onRecycle() {

    }

    /**
     * ----------- UI Util ---------------
     */
    protected final void setLayoutGravity(View view, int gravity) {
        // Changes the existing params in place. The view's parent must use
        // FrameLayout.LayoutParams, or the cast throws.
        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) view.getLayoutParams();
        rlp.gravity = gravity;
    }


}
