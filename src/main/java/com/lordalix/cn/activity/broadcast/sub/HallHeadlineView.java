/*
 * Shows one chat message as a hall headline: avatar, nickname cut to 8 characters, user labels,
 * and a summary with each mentioned user in yellow before the content. bindHeadline fills the
 * views and wires three click targets. Tapping the summary opens a reusable text dialog with the
 * full content. The head wrapper opens the sender's home page or their live room. The temporary
 * head frame always opens the home page. The injected view fields must be bound before
 * bindHeadline is called, and each call replaces the listeners set by the previous one.
 */
package com.lordalix.cn.activity.broadcast.sub;

import android.text.TextUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.dialog.TextDialog;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.model.im.SelectableUser;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.service.IRoomService;
import com.lordalix.cn.tools.view.user.UserLabelView;

/**
 * description 大厅总个人消息
 */
public class HallHeadlineView extends BaseView {

    @BindView(R.id.civ_user_head)
    CircleImageView civUserHead;

    @BindView(R.id.user_label_view)
    UserLabelView userLabelView;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_summary)
    TextView tvSummary;

    @BindView(R.id.ll_top_name)
    LinearLayout llTopName;

    @BindView(R.id.iv_head_wrapper)
    ImageView ivHeadWrapper;

    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;

    @BindView(R.id.fl_head_line_temp_head)
    FrameLayout flHeadLineTempHead;



    /**
     * Shared span builder reused by every bindHeadline call, so it must be cleared before each
     * message is built.
     */
    private CharacterHelper characterHelper = new CharacterHelper();


    @Override
    public int getLayoutId() {
        return R.layout.view_sub_hall_headline;
    }

    public HallHeadlineView(@NonNull Context context) {
        this(context, null);
    }

    public HallHeadlineView(@NonNull Context context, @Nullable AttributeSet set) {
        super(context, set);
    }

    /**
     * Call again for each new message; the lambdas capture this message and its homeId, so stale
     * clicks cannot open a previous message's target.
     */
    public void bindHeadline(ChatMessage chatMessage) {
        String homeId = chatMessage.getHomeId();
        AppUtils.loadImageDefault(getContext(), chatMessage.getAvator(), civUserHead);
        tvName.setText(AppUtils.truncateText(chatMessage.getNickname(), 8));
        userLabelView.setLabels(
                chatMessage.getSex(),
                chatMessage.getAge(),
                chatMessage.getGradeIcon(),
                chatMessage.getNobleId());
        // Without this clear, mentions and content from the previously bound message would stay in
        // front of the new text.
        characterHelper.clear();
        // Example: mentions A and B with content "hi" give "@A @B hi", with both mentions colored
        // #FFFC00 and the content left unstyled.
        if (!chatMessage.getReminds().isEmpty()) {
            for (SelectableUser remind : chatMessage.getReminds()) {
                characterHelper.appendForegroundColor(String.format("@%s ", remind.getNickname()), Color.parseColor("#FFFC00"));
            }
            characterHelper.appendText(chatMessage.getContent());
            tvSummary.setText(characterHelper.getBuilder());
        } else {
            // Plain path with no spans, used when the message mentions nobody.
            tvSummary.setText(chatMessage.getContent());
        }
        tvSummary.setOnClickListener(v -> showWatchMoreDialog(chatMessage, v));
        ivHeadWrapper.setOnClickListener(v -> onHeadClick(homeId, chatMessage, v));
        flHeadLineTempHead.setOnClickListener(v -> openPersonHome(chatMessage, v));
    }

    /**
     * Opens the sender's home page by passing only their user id under the "user_id" extra.
     */
    private void openPersonHome(ChatMessage chatMessage, View v) {
        Intent intent = new Intent(getContext(), PersonHomeActivity.class);
        intent.putExtra("user_id", chatMessage.getUserId());
        startActivityFromView(intent);
    }

    /**
     * An empty or null homeId means there is no room to enter, so the sender's home page opens
     * instead.
     */
    private void onHeadClick(String homeId, ChatMessage chatMessage, View v) {
        if (TextUtils.isEmpty(homeId)) {
            Intent intent = new Intent(getContext(), PersonHomeActivity.class);
            intent.putExtra("user_id", chatMessage.getUserId());
            startActivityFromView(intent);
        } else {
            IRoomService navigation =
                    ARouter.getInstance().navigation(IRoomSubService.class);
            // When no room service is registered, the check is skipped and the click falls through
            // to the live/home choice below.
            if (navigation != null && navigation.isUserBlocked(homeId)) {
                showCenterToast("您已经在此房间内");
                return;
            }
            // Only a live message enters the room; otherwise the home page opens, just as in the
            // empty-homeId branch.
            if (chatMessage.isLive()) {
                RoomActivity.enterRoomById(chatMessage.getHomeId());
            } else {
                Intent intent = new Intent(getContext(), PersonHomeActivity.class);
                intent.putExtra("user_id", chatMessage.getUserId());
                startActivityFromView(intent);
            }
        }
    }

    /**
     * Created on the first summary tap and then reused for every later tap on this view, with its
     * text replaced each time.
     */
    private TextDialog watchMoreDialog;

    private void showWatchMoreDialog(ChatMessage chatMessage, View v) {
        if (watchMoreDialog == null) {
            watchMoreDialog = new TextDialog();
        }
        watchMoreDialog.setText(chatMessage.getContent());
        // Shown under a fixed tag, with the content of the message that was tapped.
        watchMoreDialog.show(getFragmentManager(), "watchMoreTextDialog");
    }
}
