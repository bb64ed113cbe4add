package com.lordalix.cn.activity.room.main;

import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import kotlin.Unit;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.ColorBuilder;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.chatlist.ChatListGiftView;
import com.lordalix.cn.activity.room.dialog.LotteryDialogFragment;
import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;
import com.lordalix.cn.activity.room.helper.GifCacheHelper;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.roomspan.RoomSpanTools;
import com.lordalix.cn.data.json.JsonResponse;
import com.lordalix.cn.room.model.BroadcastMessage;
import com.lordalix.cn.room.model.HomeFloatInfo;
import com.lordalix.cn.room.model.PushConfig;
import com.lordalix.cn.gift.bean.BlindBoxEvent;
import com.lordalix.cn.gift.bean.GiftDetail;
import com.lordalix.cn.gift.bean.RewardNotice;
import com.lordalix.cn.message.UserInfo;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.NobleIconKt;
import com.lordalix.cn.tools.view.user.UserImageSvgaView;
import com.lordalix.cn.transit.ViewHelper;
import com.lordalix.cn.user.DbHelper;

import java.util.List;
import java.util.Locale;

/**
 * 房间公屏消息列表
 */
public class RoomMidChatView extends RoomMidBaseSubView {

    private static final String tag = "RoomMidChatView";

    @BindView(R.id.rv_list)
    MListView mChatList;
    private List<RoomChatMsgModel> msgModelList;
    private LayoutAdapter<RoomChatMsgModel> listAdapter;
    private TextView toBottomView;
    private int lastItemCount;

    public RoomMidChatView(@NonNull Context context) {
        // Delegating with null attrs makes this constructor run the same padding, scroll-listener
        // and pill setup.
        this(context, null);
    }

    public RoomMidChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int paddingDp5 = getResources().getDimensionPixelSize(R.dimen.common_padding_5dp);
        setPadding(getPaddingLeft(), paddingDp5, getPaddingRight(), getPaddingBottom());
        // 在消息列表滑动结束后，更新底部状态
        setupScrollListener();
        // 添加 "更多消息" 的 view
        TextView toBottomView = getToBottomView();
        mChatList.addView(toBottomView);
        mChatList.setSmoothScroll(true, 50.0F);
        mChatList.setFadingEdge(AppUtils.dp2px(10), false);
    }

    private void bindTextMsg(CharacterHelper singleHelper, CommonViewHolder holder, RoomChatMsgModel model, int position) {
        TextView tvChatMsg = holder.findViewTyped(R.id.tv_chat_msg);
        TextView tvNewUserMsg = holder.findViewTyped(R.id.tv_new_user_msg);
        tvChatMsg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_rect_translucent_white));
        TextView tvBirthday = holder.findViewTyped(R.id.tv_birthday);
        ConstraintLayout clNewUser = holder.findViewTyped(R.id.cl_newuser);
        // Reset visibility on every bind because a recycled holder may still show views from a
        // different message key.
        tvChatMsg.setVisibility(VISIBLE);
        clNewUser.setVisibility(GONE);
        tvBirthday.setVisibility(GONE);
        singleHelper.setView(tvChatMsg);
        String key = model.getKey();
        // 为 true 时不设置整项点击
        boolean customClick;
        if ("system305".equals(key)) {
            // LinkMovementMethod is required for the ClickableSpans appended by appendPushContent
            // to receive taps.
            tvChatMsg.setMovementMethod(LinkMovementMethod.getInstance());
            tvChatMsg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_rect_translucent_white));
            appendPushContent(singleHelper, model);
            customClick = true;
        } else if ("home145".equals(key)) {
            tvChatMsg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_rect_translucent_white));
            tvChatMsg.setMovementMethod(LinkMovementMethod.getInstance());
            bindBirthdayWish(singleHelper, model);
            customClick = true;
        } else if (!"system312".equals(key)) {
            if (model.getMsgType() == 1) {
                // This condition must stay identical to the birthday branch in bindEnterMsg. It
                // decides whether the text and birthday views get their own listeners instead of a
                // whole-row click.
                customClick = model.isRead() && model.getMultiplier() >= 25;
                bindEnterMsg(singleHelper, model, tvChatMsg, tvBirthday);
            } else {
                if ("room_op_msg".equals(model.getKey())) {
                    singleHelper.appendColor(model.getMessage(), getColor2(R.color.white));
                } else if ("room_simulate_msg".equals(model.getKey())) {
                    int textColor = model.getRank();
                    // A text color of 0 falls back to -1, which as an ARGB int is opaque white
                    // (0xFFFFFFFF).
                    singleHelper.appendColor(model.getMessage(), textColor == 0 ? -1 : textColor);
                } else if ("screen_notify_info2".equals(model.getKey())) {
                    singleHelper.appendColor(model.getMessage(), getColor2(R.color.room_mess_nt_hind));
                } else {
                    singleHelper.appendColor(model.getMessage(), getColor2(R.color.room_mess_hind));
                }
                customClick = false;
            }
        } else {
            appendBroadcastMsg(singleHelper, model, tvNewUserMsg, clNewUser);
            customClick = true;
        }
        if (tvChatMsg != null) {
            SpannableStringBuilder builder = singleHelper.getBuilder();
            // An empty message still has a list slot, so its text view is collapsed to height 0
            // and the row click is removed. This keeps an invisible row from reacting to taps.
            if (builder.length() <= 0) {
                tvChatMsg.setVisibility(GONE);
                tvChatMsg.setText("");
                ViewGroup.LayoutParams layoutParams = tvChatMsg.getLayoutParams();
                layoutParams.height = 0;
                tvChatMsg.setLayoutParams(layoutParams);
                holder.itemView.setOnClickListener(null);
            } else if ("system312".equals(key)) {
                tvChatMsg.setVisibility(GONE);
                tvChatMsg.setText("");
                tvNewUserMsg.setVisibility(VISIBLE);
                tvNewUserMsg.setText(builder);
                ViewGroup.LayoutParams layoutParams = tvNewUserMsg.getLayoutParams();
                // Holders are recycled, so a view collapsed to 0 height by an earlier empty
                // message must be restored to WRAP_CONTENT here and below.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvNewUserMsg.setLayoutParams(layoutParams);
                tvNewUserMsg.requestLayout();
                tvNewUserMsg.setOnClickListener(v -> onSenderClick(model, v));
            } else {
                tvChatMsg.setVisibility(VISIBLE);
                tvChatMsg.setText(builder);
                ViewGroup.LayoutParams layoutParams = tvChatMsg.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvChatMsg.setLayoutParams(layoutParams);
                tvChatMsg.requestLayout();
                // Birthday entry rows (msgType 1) route a text tap to onNameClick and a tvBirthday
                // tap to onAvatarClick. Other custom rows clear the row click so only their
                // ClickableSpans respond.
                tvChatMsg.setOnClickListener(null);
                tvBirthday.setOnClickListener(null);
                if (customClick) {
                    if (model.getMsgType() == 1) {
                        setClickListeners(tvChatMsg, tvBirthday, model);
                    } else {
                        holder.itemView.setOnClickListener(null);
                    }
                } else {
                    tvChatMsg.setClickable(false);
                    setItemClick(holder, model);
                }
            }
        }
    }

    private void bindUserMsg(CharacterHelper singleHelper, int iconSize, CommonViewHolder holder, RoomChatMsgModel model, int position) {
        bindUserHolder(holder, model, singleHelper, iconSize, false);
    }

    @Nullable
    private LayoutAdapter<RoomChatMsgModel> getListAdapter() {
        if (getContext() == null) {
            Logger.logVerbose(tag, "getListAdapter: getContext()==null");
            return null;
        }
        mChatList.matchParentHeight();
        final int spaceDp8 = AppUtils.dp2px(8);
        int chatMsgIconSize = getResources().getDimensionPixelSize(R.dimen.chat_msg_icon_size);
        CharacterHelper singleHelper = new CharacterHelper();

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // 8 dp gaps between rows and 8 dp margins on left, top and bottom; there is no right
        // margin.
        linearLayoutHelper.setDividerHeight(spaceDp8);
        linearLayoutHelper.setBgColor(Color.TRANSPARENT);
        linearLayoutHelper.setMarginLeft(spaceDp8);
        linearLayoutHelper.setMarginTop(spaceDp8);
        linearLayoutHelper.setMarginBottom(spaceDp8);
        // The type function may only return the two layouts registered below. view_item_room_chat
        // is bound by bindTextMsg and view_item_room_chat_1 by bindUserMsg.
        return LayoutAdapter.createMultiLayoutWithHelper(getContext(), msgModelList, linearLayoutHelper, (type) -> {
            // One CharacterHelper is shared by every row of this adapter. It is cleared each time
            // a view type is resolved here, and bindUserMessage clears it again after building the
            // nickname. A row's spans must therefore be built and handed to its TextView within a
            // single bind.
            singleHelper.clear();
            switch (type.getKey()) {
                case "home101":
                case "screen_notify_info":
                    // For these two keys, message types 3 and 5 use the user row; type 5 is the
                    // image message handled in bindUserMessage.
                    switch (type.getMsgType()) {
                        case 3:
                        case 5:
                            return R.layout.view_item_room_chat_1;
                        default:
                            return R.layout.view_item_room_chat;
                    }
                case "home105":
                case "home111":
                case "home118":
                case "home123":
                case "home133":
                case "home135":
                case "home144":
                    return R.layout.view_item_room_chat_1;
                default:
                    return R.layout.view_item_room_chat;
            }
        }, new LayoutAdapter.LayoutBinding<>(R.layout.view_item_room_chat, (holder, key, position) -> bindTextMsg(singleHelper, holder, key, position)), new LayoutAdapter.LayoutBinding<>(R.layout.view_item_room_chat_1, (holder, key, position) -> bindUserMsg(singleHelper, chatMsgIconSize, holder, key, position)));
    }

    /**
     * A single lazily created instance. The constructor adds it to mChatList once, so the same
     * view must always be returned here.
     */
    private TextView getToBottomView() {
        if (toBottomView == null) {
            toBottomView = new TextView(getActivity());
            int dp5 = getResources().getDimensionPixelSize(R.dimen.common_padding_5dp);
            int dp8 = getResources().getDimensionPixelSize(R.dimen.common_padding_8dp);
            toBottomView.setPadding(dp8, dp5, dp8, dp5);
            toBottomView.setVisibility(GONE);
            toBottomView.setTextColor(getColor2(R.color.white));
            toBottomView.setBackgroundResource(R.drawable.bg_chat_unread_bg);
            toBottomView.setGravity(Gravity.CENTER);
            // These must stay FrameLayout.LayoutParams because resetLeftMargin casts them back.
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
            toBottomView.setLayoutParams(layoutParams1);
            // The margins are set on the same params object after setLayoutParams, so they still
            // apply at the next layout pass.
            layoutParams1.bottomMargin = AppUtils.dp2px(8);
            layoutParams1.leftMargin = AppUtils.dp2px(43);
            //当前位置不在最底,用户主动点击到最底
            toBottomView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    scrollToBottom(false);
                }
            });
        }
        return toBottomView;
    }

    private void refreshList(boolean scrollToBottom) {
        // checkUpdateList returns true when there is no list yet; then nothing is refreshed.
        if (checkUpdateList()) return;
        updateListInternal(scrollToBottom);
    }

    // 进房消息
    private void bindEnterMsg(CharacterHelper singleHelper, RoomChatMsgModel model, TextView version, TextView newVersion) {
        model.getSex();
        final int level = model.getMultiplier();
        final String gradeIcon = model.getGradeIcon();
        model.getNobleId();
        parseWelcomeColor(model.getWelcomeColor());
        // getTextSize() is in pixels. The icon call receives three times that and the size itself,
        // for example 36 px text gives 108 and 36.
        int textSize = (int) version.getTextSize();
        if (model.isRead() && level >= 25) {
            //是主播
            if (DbHelper.getMyWallet().getAnchorStatus() == 1 && !DbHelper.getUserId2().equals(model.getUserId())) {
                newVersion.setVisibility(VISIBLE);
            } else {
                newVersion.setVisibility(GONE);
            }
            singleHelper.appendForegroundColor("欢迎寿星", Color.parseColor("#FFFFFF"));
            singleHelper.appendForegroundColor(getDisplayName(model), Color.parseColor("#FF80AA"));
            singleHelper.appendForegroundColor("进入房间", Color.parseColor("#FFFFFF"));
            singleHelper.appendText("\n");
            singleHelper.appendForegroundColor("生日快乐", Color.parseColor("#FFFFFF"));
            new ViewHelper().levelBackgroundDrawable(level);
            //添加背景图
            ImageUtilsKt.asDotNineDrawable(R.mipmap.lv_iocn26, (drawable) -> applyBackground(version, drawable));
        } else {
            newVersion.setVisibility(GONE);
            RoomSpanTools.appendTextToTextView(getContext(), textSize * 3, textSize, gradeIcon, singleHelper, version);
            singleHelper.appendText(" ");
            singleHelper.appendForegroundColor(getDisplayName(model), Color.parseColor("#FFFFFF"));
            singleHelper.appendText(" ");
            // Author value 3 replaces "进入房间" with the return greeting.
            if (model.getLevel() == 3) {
                // 回归状态
                singleHelper.appendForegroundColor("欢迎老板回家", Color.parseColor("#64B7BD"));
            } else {
                singleHelper.appendForegroundColor("进入房间", Color.parseColor("#FFFFFF"));
            }
            version.setBackgroundResource(new ViewHelper().levelBackgroundDrawable(level));
        }
    }

    private void appendSpacerIfNeeded(CharacterHelper helper, RoomChatMsgModel msgModel) {
        // A null model adds nothing.
        if (msgModel == null) {
            return;
        }
        if (msgModel.isShowAvatar()) {
            RoomSpanTools.appendSpacer(getContext(), helper);  //增加空字符占位
        }
    }

    private void setupScrollListener() {
        mChatList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking only when scrolling stops avoids toggling the bottom state during a
                // drag or fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkBottom(recyclerView);
                }
            }
        });
    }


    private void bindUserHolder(CommonViewHolder commonViewHolder, RoomChatMsgModel msgModel, CharacterHelper singleHelper, int msgIconSize, boolean isNewUser) {
        CircleImageView avatarImg = isNewUser ? null : commonViewHolder.findViewTyped(R.id.civ_image);
        TextView tvNickname = commonViewHolder.findViewTyped(R.id.tv_name);
        ImageView ivSexContainer = commonViewHolder.findViewTyped(R.id.iv_gender);
        ImageView ivMedal = commonViewHolder.findViewTyped(R.id.iv_medal);
        ImageView iv_noble_container = commonViewHolder.findViewTyped(R.id.iv_noble);
        ImageView ilLevelContainer = commonViewHolder.findViewTyped(R.id.iv_grade);
        ImageView iv_taillight = commonViewHolder.findViewTyped(R.id.iv_taillight);
        TextView tv_content = commonViewHolder.findViewTyped(R.id.tv_content);
        ImageView iv_img = commonViewHolder.findViewTyped(com.sysavia.common_lib.R.id.iv_img);
        ImageView iv_new_user = commonViewHolder.findViewTyped(R.id.iv_new_user);
        TextView tv_author = commonViewHolder.findViewTyped(R.id.tv_author);
        UserImageSvgaView person_home = commonViewHolder.findViewTyped(R.id.person_home);
        UserImageSvgaView user_mp = commonViewHolder.findViewTyped(R.id.user_mp);

        String key = msgModel.getKey();
        UserInfo userInfo = msgModel.getUserInfo();
        // Sender details come from the nested UserInfo when present; otherwise from the flat
        // fields on the model when hasUserInfo() is true. With neither, only the role label is
        // hidden.
        if (userInfo != null) {
            final String iconUrl = userInfo.getAvator();
            String nobleId = userInfo.getNobleId();
            String nobleIcon = userInfo.getGradeIcon();
            String androidMedalImg = userInfo.getAndroidMedalImg();
            String androidTaillight = userInfo.getAndroidTaillight();
            int userSex = userInfo.getSex();
            setRoleLabel(tv_author, userInfo.getAuthor());
            // The avatar-frame view uses getAvatar(), which is separate from getAvator(), used for
            // the round avatar.
            ViewUtils.setVisible(person_home, !android.text.TextUtils.isEmpty(msgModel.getUserInfo().getAvatar()));
            ViewUtils.setVisible(user_mp, !android.text.TextUtils.isEmpty(msgModel.getUserInfo().getNameplate()));
            person_home.setImageUrl(msgModel.getUserInfo().getAvatar());
            user_mp.setImageUrl(msgModel.getUserInfo().getNameplate());
            bindUserMessageWithBadges(msgIconSize, singleHelper, msgModel, avatarImg, tvNickname, ivSexContainer, ivMedal, iv_noble_container, ilLevelContainer, iv_taillight, tv_content, iv_img, key, iconUrl, nobleId, nobleIcon, androidMedalImg, androidTaillight, userSex, userInfo.getBubbleColor());
        } else if (msgModel.hasUserId()) {
            final String iconUrl = msgModel.getBackground();
            String nobleId = msgModel.getNobleId();
            String nobleIcon = msgModel.getGradeIcon();
            String androidMedalImg = msgModel.getBannerUrl();
            String androidTaillight = msgModel.getNotice();
            int userSex = msgModel.getSex();
            setRoleLabel(tv_author, msgModel.getLevel());
            ViewUtils.setVisible(person_home, !android.text.TextUtils.isEmpty(msgModel.getSubtitle()));
            ViewUtils.setVisible(user_mp, !android.text.TextUtils.isEmpty(msgModel.getSignature()));
            person_home.setImageUrl(msgModel.getSubtitle());
            user_mp.setImageUrl(msgModel.getSignature());
            bindUserMessageWithBadges(msgIconSize, singleHelper, msgModel, avatarImg, tvNickname, ivSexContainer, ivMedal, iv_noble_container, ilLevelContainer, iv_taillight, tv_content, iv_img, key, iconUrl, nobleId, nobleIcon, androidMedalImg, androidTaillight, userSex, msgModel.getSlogan());
        }else {
            tv_author.setVisibility(GONE);
        }
        // After bindUserMessageWithBadges, the helper holds only the message spans, because the
        // nickname was cleared out after being set.
        tv_content.setText(singleHelper.getBuilder());
        if (userInfo != null) {
            setBubbleBackground(tv_content, iv_img, userInfo.getBubble());
        } else if (msgModel.hasUserId()) {
            setBubbleBackground(tv_content, iv_img, msgModel.getRemark());
        } else {
            tv_content.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_rect_translucent_white));
        }
        if (msgModel.isNew()) {
            iv_new_user.setVisibility(VISIBLE);
        } else {
            iv_new_user.setVisibility(GONE);
        }
        setItemClick(commonViewHolder, msgModel);
    }

    private void bindBroadcast(TextView tvContent, CharacterHelper singleHelper, RoomChatMsgModel model) {
        // getMeasuredWidth() is this view's last measured width; before the first measure pass it
        // is 0.
        String content = model.getContent();
        bindCommonInfo(tvContent, singleHelper, model, true);
        RoomSpanTools.appendChatMsgBg(getContext(), getMeasuredWidth(), model.getMultiplier(), model.getMessage(), content, singleHelper);
    }

    private void checkBottom(@NonNull RecyclerView recyclerView) {
        int firstVisibleItemPosition;
        int lastVisibleItemPosition;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int range = lastVisibleItemPosition - firstVisibleItemPosition;
        // A negative span means the last visible position is below the first, so there is no
        // usable visible range to compare.
        if (range < 0) {
            Logger.logFile(tag, "onScrollStateChanged: 没有数据");
            return;
        }
        int lastVisiblePos1 = range + 1;
        int lastVisiblePos2 = lastVisibleItemPosition + 1;
        int itemCount = linearLayoutManager.getItemCount();
        if (roomData == null) {
            Logger.logVerbose(tag, "checkBottom: roomMidListener null");
            return;
        }
        // Two ways to be "at the bottom". Either every item is visible at once (span count equals
        // item count), or the last visible index plus one equals the item count. Example: first 3,
        // last 9 gives range 6, so lastVisiblePos1 is 7 and lastVisiblePos2 is 10; with 10 items
        // this counts as at the bottom. With an empty list both positions are -1, so
        // lastVisiblePos2 is 0 and matches itemCount 0.
        if (itemCount == lastVisiblePos1 || itemCount == lastVisiblePos2) {
            getToBottomView().setVisibility(View.GONE);
            // Records the item count at the moment the bottom was reached.
            lastItemCount = itemCount;
            //等滑动完成在设置是否位于底部
            roomData.setSwitch(true);
        } else {
            //not at bottom
            roomData.setSwitch(false);
        }
    }

    private void checkRightViewFirstBottom(@NonNull RecyclerView recyclerView) {
        if (roomData == null) {
            Logger.logFile(tag, "checkRightViewFirstBottom: roomMidListener == null");
            return;
        }
        // Posted so the positions are read after the pending layout pass, not from the stale
        // layout.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // +1 turns the last fully visible index into a count. For example, index 19 with
                // 20 items means the last row is fully on screen.
                int lastCompleteVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
                int itemCount = layoutManager.getItemCount();
                Logger.logFile(tag, "checkRightViewFirstBottom:" + lastCompleteVisiblePos + "--" + itemCount);
                if (lastCompleteVisiblePos == itemCount) {
                    roomData.setVolume(0);
                    //等滑动完成在设置是否位于底部
                    roomData.setSwitch(true);
                    updateList();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_common_list;
    }

    @Override
    public void onHomeInfo(RoomHomeController roomData) {
        super.onHomeInfo(roomData);
    }

    @NonNull
    private RoomChatMsgModel createMsgModel(JsonResponse<JSONObject> data) {
        RoomChatMsgModel msgModel = new RoomChatMsgModel();
        msgModel.parseResponse(data);
        return msgModel;
    }

    public void setMessages(List<RoomChatMsgModel> messages) {
        if (msgModelList == null) {
            // Only the first call adopts the given list, and it is kept by reference as the
            // adapter's data. Later calls do not read `messages`; they only refresh. A null
            // argument leaves the field null, so the next call tries again.
            msgModelList = messages;
            initListAdapter();
        } else {
            updateList();
        }
    }

    public void addItemUpdateList(boolean lastFormBottom, RoomChatMsgModel itemData) {
        // The item is always appended. The adapter is refreshed and the list trimmed only when
        // lastFormBottom is true.
        if (msgModelList != null) msgModelList.add(itemData);
        else Logger.logDebugTag(tag, "addItemUpdateList:msgModelList null");
        if (lastFormBottom) {
            refreshList(true);
        }
    }

    private boolean checkUpdateList() {
        if (msgModelList == null) {
            Logger.logDebugTag(tag, "checkUpdateList: msgModelList null");
            return true;
        }
        // The list is trimmed only here, and this runs only on the refreshList path. A list that
        // has grown well past the limit loses just 100 entries per refresh. For example, 1001
        // items become 901, but 1250 items become 1150. subList(0, 100).clear() edits the same
        // list the adapter was built on, so the removed rows disappear from the adapter too.
        if (msgModelList.size() > 1000) {
            // 超过 1000 条时移除最早的 100 条
            msgModelList.subList(0, 100).clear();
        }
        return false;
    }

    private void onAvatarClick(RoomChatMsgModel msg, View view) {
        // Non-clickable messages ignore taps entirely. The same check guards onNameClick and
        // onItemClick.
        if (!msg.isNotifyEnabled()) {
            return;
        }
        String userId = msg.getUserId();
        String myId = DbHelper.getUserId2();
        if (roomData != null) {
            roomData.updateBadge(myId, userId);
        }
    }

    private void onNameClick(RoomChatMsgModel msg, View view) {
        if (!msg.isNotifyEnabled()) {
            return;
        }
        String userId = msg.getUserId();
        String userName = getDisplayName(msg);
        if (roomData != null) {
            roomData.updateTag(userId, userName);
        }
    }

    private void setItemClick(CommonViewHolder commonViewHolder, RoomChatMsgModel model) {
        commonViewHolder.itemView.setOnClickListener(view -> onItemClick(model, view));
    }

    private void onItemClick(RoomChatMsgModel msg, View view) {
        if (!msg.isNotifyEnabled()) {
            return;
        }
        String userId = msg.getUserId();
        String userName = getDisplayName(msg);
        if (roomData != null) {
            roomData.updateTag(userId, userName);
        }
    }

    /**
     * Callers pass tvChatMsg as tvNickname and tvBirthday as tvAvatar.
     */
    private void setClickListeners(TextView tvNickname, TextView tvAvatar, RoomChatMsgModel msg) {
        tvNickname.setOnClickListener(v -> onNameClick(msg, v));
        tvAvatar.setOnClickListener(v -> onAvatarClick(msg, v));
    }

    private void onSenderClick(RoomChatMsgModel msg, View view) {
        if (msg.getStyle() != null) {
            // A user id of 0 means the broadcast has no sender to open, so the tap is ignored.
            if (msg.getStyle().getUserId() == 0) {
                return;
            }
            String userId = "" + msg.getStyle().getUserId();
            if (roomData != null) {
                roomData.setNotice(userId);
            }
        }
    }

    private String getGiftSenderName(GiftDetail giftDetail) {
        // A remark set for the user takes precedence over the user name. For example, remark
        // "Boss" shows instead of the name; an empty remark falls back to the name.
        String giftSender = TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(giftDetail.getUserId()))) ? giftDetail.getUserName() : DbHelper.getRemarkByUserId(String.valueOf(giftDetail.getUserId()));
        return giftSender;
    }

    /**
     * gif 的 path
     */
    private String getGifPath(Object model) {
        String path = "";
        try {
            path = GifCacheHelper.getGifPathMap().get(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    private String getDisplayName(RoomChatMsgModel msg) {
        // Same remark-first rule as getGiftSenderName, keyed by the message's user id.
        String labelNameFromWorkUser = TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(msg.getUserId()))) ? msg.getNickname() : DbHelper.getRemarkByUserId(String.valueOf(msg.getUserId()));
        return labelNameFromWorkUser;
    }

    // 解析颜色，为空或解析失败时返回 -1
    private int parseWelcomeColor(String color) {
        boolean empty = isEmpty2(color);
        int result = -1;
        if (!empty) {
            try {
                // Color.parseColor throws on an unknown format, leaving -1. That is also the value
                // of opaque white, so a failed parse and "#FFFFFFFF" look the same to callers.
                result = Color.parseColor(color);
            } catch (Exception e) {
                Logger.logWarnWithCause(tag, "addUserWelcome: ", e);
            }
        }
        return result;
    }

    private void appendWelcome(TextView textView, CharacterHelper singleHelper, RoomChatMsgModel model) {
        singleHelper.appendText("欢迎");
        bindCommonInfo(textView, singleHelper, model, false);
    }


    public void initListAdapter() {
        LayoutAdapter<RoomChatMsgModel> layoutAdapter = listAdapter = getListAdapter();
        mChatList.setAdapters(layoutAdapter);
    }

    public void updateList() {
        updateListInternal(false);
    }

    public void updateListInternal(boolean lastFormBottom) {
        try {
            // The adapter is refreshed before the null checks, so data changes reach the adapter
            // even when the scroll/unread part is skipped.
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            if (mChatList == null || msgModelList == null) {
                return;
            }
            if (roomData != null) {
                //在当前位于底部,直接滑动到底部
                if (roomData.isAdmin()) {
                    scrollToBottom(lastFormBottom);
                }
                //非底部,未读消息数量
                else if (listAdapter != null) {
                    // The unread count shown on the pill is taken from roomData.getLevel().
                    int listItemCount = roomData.getLevel();
                    Logger.logDebugTag(tag, "notifyUpdateList: " + roomData.getLevel());

                    // The unread pill is never shown when this view sits inside a
                    // ChatListGiftView.
                    if (listItemCount > 0 && !(getParent() instanceof ChatListGiftView)) {
                        // The count is capped for display. For example, 150 unread shows as
                        // "99+条新消息" and 7 shows as "7条新消息". %s accepts both the String and the
                        // boxed int.
                        String countDesc = String.format("%s条新消息", listItemCount > 99 ? "99+" : listItemCount);
                        getToBottomView().setText(countDesc);
                        getToBottomView().setVisibility(VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logWithException(tag, "updateList: ", e);
        }
    }

    public RoomChatMsgModel addMessageFromJson(boolean notify, JsonResponse<JSONObject> data) {
        RoomChatMsgModel msgModel = createMsgModel(data);
        String targetUserId = msgModel.getUserId();
        // For a user that roomData reports as blocked, setSwitch(true) is called before the item
        // is added.
        if (roomData != null && roomData.isBlocked(targetUserId)) {
            roomData.setSwitch(true);
        }
        addItemUpdateList(notify, msgModel);
        return msgModel;
    }

    public void scrollToBottom(boolean smooth) {
        try {
            // Reset to the full size, because after this call everything counts as seen.
            lastItemCount = msgModelList.size();
            //滑动到底部,流畅动画
            if (smooth) {
                try {
                    int lastVisiblePosition = ((VirtualLayoutManager) mChatList.getLayoutManager()).findLastVisibleItemPosition();
                    // 相差超过 5 条时直接跳转，不做平滑滚动
                    if (Math.abs(mChatList.getLayoutManager().getItemCount() - lastVisiblePosition) > 5)
                        mChatList.scrollToPosition(msgModelList.size() - 1);
                    else mChatList.smoothScrollToPosition2(msgModelList.size() - 1);
                } catch (Exception e) {
                    Logger.logWithException(tag, "scrollToBottom: ", e);
                }

            }
            //瞬间滚到底部
            else {
                mChatList.scrollToPosition(msgModelList.size() - 1);
            }
            //回到底部滑动位于底部
            roomData.setSwitch(true);
            toBottomView.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindUserMessage(int msgIconSize, CharacterHelper singleHelper, RoomChatMsgModel model, CircleImageView imageViewAvatar, TextView textViewName, ImageView imageViewGender, ImageView imageViewMedal, ImageView imageViewTaillight, ImageView imageViewLevel, TextView textViewMessage, ImageView imageViewImage, String key, String imageUrl, String gradeIcon, String medal, String taillight, int gender, String bubbleColor) {
        if (imageViewAvatar != null) {
            if (model.isMask()) {
                loadImageWithPlaceholder(R.mipmap.ic_xq_portrait_mystical_user, imageViewAvatar, AppConfig.Gender.getDefaultAvatar(gender));
            } else {
                loadImageWithPlaceholder(imageUrl, imageViewAvatar, AppConfig.Gender.getDefaultAvatar(gender));
            }
        }
        appendNameWithColor(singleHelper, model);
        // The nickname is built and consumed first, then the helper is cleared so the message
        // spans below start from empty.
        textViewName.setText(singleHelper.getBuilder()); //显示昵称
        singleHelper.clear();
        imageViewGender.setImageResource(AppConfig.Gender.getSexCircleIcon(gender));
        if (!model.isMask()) {
            AppUtils.loadImageFallback(getContext(), gradeIcon, imageViewLevel, 0);
            AppUtils.loadImageFallback(getContext(), medal, imageViewMedal, 0);
            AppUtils.loadImageFallback(getContext(), taillight, imageViewTaillight, 0);
        }
        ViewUtils.setVisible(imageViewMedal, !android.text.TextUtils.isEmpty(medal));

        if (("home105").equals(key)) {
            appendSentGift(singleHelper, msgIconSize, model, textViewMessage);
            toggleViews(true, textViewMessage, imageViewImage);
        } else if (("home111").equals(key)) {
            appendBatchGift(singleHelper, msgIconSize, model, textViewMessage); //一键赠送
            toggleViews(true, textViewMessage, imageViewImage);
        } else if (("home144").equals(key)) {
            appendBlindBoxGift(singleHelper, msgIconSize, model, textViewMessage);
            toggleViews(true, textViewMessage, imageViewImage);
        } else if (("home135").equals(key)) {
            appendSentGift(singleHelper, msgIconSize, model, textViewMessage);
            toggleViews(true, textViewMessage, imageViewImage);
        } else if (("home118").equals(key)) {
            appendRewardGift(singleHelper, msgIconSize, model, textViewMessage);
            toggleViews(true, textViewMessage, imageViewImage);
        } else if (("home123").equals(key)) {
            appendOpenBoxGift(singleHelper, msgIconSize, model, textViewMessage);
            toggleViews(true, textViewMessage, imageViewImage);
        } else if (model.getMsgType() == 5) {//图片消息
            toggleViews(false, textViewMessage, imageViewImage);
            AppUtils.loadImageFallback(getContext(), model.getMessage(), imageViewImage, 0);
        } else if (("home133").equals(key)) {//at
            String msg = model.getMessage();
            String userName = model.getSender();
            if (!TextUtils.isEmpty(userName)) {
                // Without an at-user name nothing is appended and the message/image visibility is
                // left as it was.
                singleHelper.appendColor(String.format("@%s ", userName), Color.parseColor("#8bd9df"));
                singleHelper.appendText(msg);//消息内容
                toggleViews(true, textViewMessage, imageViewImage);
            }
        } else {//普通文本消息 聊天颜色
            String msg = model.getMessage();
            // The literal string "null" is treated as no bubble color. Any other value goes to
            // Color.parseColor as-is.
            if (bubbleColor != null && !bubbleColor.isEmpty() && !bubbleColor.equals("null")) {
                try {
                    singleHelper.appendColor(msg, Color.parseColor(bubbleColor));
                } catch (IllegalArgumentException e) {
                    singleHelper.appendText(msg);//消息内容
                }
            } else {
                singleHelper.appendText(msg);//消息内容
            }
            toggleViews(true, textViewMessage, imageViewImage);
        }
    }

    private void bindUserMessageWithBadges(int msgIconSize, CharacterHelper singleHelper, RoomChatMsgModel model, CircleImageView imageViewAvatar, TextView textViewName, ImageView imageViewGender, ImageView imageViewMedal, ImageView textViewNoble, ImageView imageViewLevel, ImageView imageViewBadge, TextView textViewMessage, ImageView imageViewImage, String key, String imageUrl, String nobleId, String level, String medal, String badge, int gender, String bubbleColor) {
        // 神秘人不加载徽章信息
        if (!model.isMask()) {
            AppUtils.loadImageFallback(getContext(), level, imageViewLevel, 0);
            // A nobleId of "" or "0" hides the noble icon; any other value shows the icon resolved
            // by NobleIconKt.
            ViewUtils.setVisible(textViewNoble, !nobleId.equals("") && !nobleId.equals("0"));
            AppUtils.loadImageDefault(getContext(), NobleIconKt.getNobleIconById(nobleId), textViewNoble);
            ViewUtils.setVisible(imageViewMedal, !android.text.TextUtils.isEmpty(medal));
            ViewUtils.setVisible(imageViewBadge, !android.text.TextUtils.isEmpty(badge));
            AppUtils.loadImageFallback(getContext(), medal, imageViewMedal, 0);
            AppUtils.loadImageFallback(getContext(), badge, imageViewBadge, 0);
        }
        // Arguments are positional. imageViewBadge fills the taillight slot and `level` the
        // grade-icon slot, so bindUserMessage loads level, medal and badge images into the same
        // views again.
        bindUserMessage(msgIconSize, singleHelper, model, imageViewAvatar, textViewName, imageViewGender, imageViewMedal, imageViewBadge, imageViewLevel, textViewMessage, imageViewImage, key, imageUrl, level, medal, badge, gender,bubbleColor);
    }

    private void appendNameWithColor(CharacterHelper singleHelper, RoomChatMsgModel model) {
        int level = model.getMultiplier();
        // Mystery users always get a plain white name, with no gradient or level color.
        if(model.isMask()){
            singleHelper.appendColor(getDisplayName(model), getColor2(R.color.white));
            return;
        }
        //渐变色
        String[] colors = model.getNickColors();
        // A gradient needs at least two colors. A single color is parsed as a solid color, and a
        // parse failure or no colors falls back to the level rule. For example, level 80 or above
        // gets #FF2C2C and level 79 gets room_name_color.
        if (colors != null && colors.length >= 2) {
            singleHelper.appendGradientColors(getDisplayName(model), colors);
        } else if (colors != null && colors.length == 1) {
            // 如果只有一个颜色，直接使用纯色
            try {
                int solidColor = Color.parseColor(colors[0]);
                singleHelper.appendColor(getDisplayName(model), solidColor);
            } catch (Exception e) {
                Logger.logErrorWithCause(tag, "processNameGradientColor: ", e);
                if (level >= 80) {
                    singleHelper.appendColor(getDisplayName(model), Color.parseColor("#FF2C2C"));
                } else {
                    singleHelper.appendColor(getDisplayName(model), getColor2(R.color.room_name_color));
                }
            }
        } else {
            // 如果没有颜色信息，使用默认颜色
            if (level >= 80) {
                singleHelper.appendColor(getDisplayName(model), Color.parseColor("#FF2C2C"));
            } else {
                singleHelper.appendColor(getDisplayName(model), getColor2(R.color.room_name_color));
            }
        }
    }

    public void addNewMessage(RoomChatMsgModel itemMsg) {
        addItemUpdateList(true, itemMsg);
    }

    public RoomChatMsgModel addMessage(JsonResponse<JSONObject> data) {
        return addMessageFromJson(true, data);
    }

    public void resetLeftMargin() {
        try {
            if (toBottomView != null) {
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) toBottomView.getLayoutParams();
                // No requestLayout is issued, so the zero margin shows at the next layout of the
                // pill.
                layoutParams1.leftMargin = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkBottomNow() {
        checkBottom(mChatList.getRecyclerView());
    }

    public void checkRightViewFirstBottomNow() {
        checkRightViewFirstBottom(mChatList.getRecyclerView());
    }

    public void notifyAdapterData() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void clearMessages() {
        // The shared list is cleared in place, so the adapter sees the empty list on the refresh
        // that follows.
        msgModelList.clear();
        updateList();
        scrollToBottom(false);
    }

    //=============================================================
    //============================================================接下来是各种type字段处理
    //============================================================

    private void appendTreasureMsg(boolean useStretchChatMsgBg, CharacterHelper singleHelper, int msgIconSize, RoomChatMsgModel model, TextView textView) {
        appendSpacerIfNeeded(singleHelper, model);
        RoomSpanTools.appendBadgeIcon(getContext(), model.getMultiplier(), singleHelper);
        // nobleId must be a decimal integer string; Integer.parseInt throws on empty or
        // non-numeric text.
        RoomSpanTools.appendIconByState(getContext(), Integer.parseInt(model.getNobleId()), model.isVip(), singleHelper);
        appendLevelTag(singleHelper, model);
        RoomSpanTools.appendColoredLabel(getContext(), getDisplayName(model), R.color.white, singleHelper);
        singleHelper.appendColor("打赏", getColor2(R.color.main_color));
        RewardNotice rewardNotice = model.getPayloadAs(RewardNotice.class);
        if (rewardNotice != null) {
            String replaceName = TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(rewardNotice.getUser_id()))) ? rewardNotice.getUsername() : DbHelper.getRemarkByUserId(String.valueOf(rewardNotice.getUser_id()));
            RoomSpanTools.appendColoredLabel(getContext(), replaceName, R.color.white, singleHelper);
            RoomSpanTools.appendColoredText(getContext(), rewardNotice.getMagical_box_name(), R.color.main_color, singleHelper);
            // With the stretch background, the copywriting and gift name are omitted from the
            // line.
            if (!useStretchChatMsgBg) {
                singleHelper.appendColor("," + rewardNotice.getCopywriting(), getColor2(R.color.white));
                singleHelper.appendColor(rewardNotice.getGift_name(), getColor2(R.color.main_color));
            }
        }
        // The placeholder drawable is appended at its place in the text before the image is
        // requested. The target later draws the loaded image into it and refreshes textView.
        CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(getContext(), msgIconSize, msgIconSize);
        singleHelper.appendDrawable(drawable);
        if (rewardNotice != null) {
            // Locale.CHINA fixes the digit format of the count, for example " x3".
            singleHelper.appendForegroundColor(String.format(Locale.CHINA, " x%d", rewardNotice.getNum()), getColor2(R.color.yellow)); //个数
            CharacterHelper.NetDrawableTarget target = new CharacterHelper.NetDrawableTarget();
            target.setTarget(drawable, textView);
            AppUtils.loadDrawableWithOptions(getContext(), rewardNotice.getScreen_img(), false, target);
        }

    }

    @NonNull
    private void bindCommonInfo(TextView textView, CharacterHelper singleHelper, RoomChatMsgModel model, boolean newLine) {
        appendSpacerIfNeeded(singleHelper, model);
        RoomSpanTools.appendBadgeIcon(getContext(), model.getMultiplier(), singleHelper);
        // Same rule as in appendTreasureMsg: nobleId must parse as an integer.
        RoomSpanTools.appendIconByState(getContext(), Integer.parseInt(model.getNobleId()), model.isVip(), singleHelper);
        appendLevelTag(singleHelper, model);
        RoomSpanTools.appendStyledText(getContext(), model.getMultiplier(), getDisplayName(model), singleHelper);
        String taillight = model.getNotice();
        if (!isEmpty2(taillight)) {
            // The taillight placeholder is a fixed 65×25 dp drawable filled by the network load.
            CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(getContext(), AppUtils.dp2px(65), AppUtils.dp2px(25), true);
            singleHelper.appendDrawable(drawable);
            CharacterHelper.NetDrawableTarget target = new CharacterHelper.NetDrawableTarget();
            target.setTarget(drawable, textView);
            AppUtils.loadDrawableWithOptions(getContext(), taillight, false, target);
        }
        // With newLine, the user header and the message that follows sit on separate lines.
        if (newLine) {
            singleHelper.appendText("\n");
        }
    }


    private void appendLevelTag(CharacterHelper singleHelper, RoomChatMsgModel model) {
        // The tag text is added only when the tag state is zero or negative.
        if (model.getFlag() <= 0) {
            RoomSpanTools.appendPlainText(getContext(), model.getTip(), singleHelper);
        }
    }

    private void appendStretchText(CharacterHelper singleHelper, String content, int color) {
        singleHelper.appendStretchBackground(getContext(), getMeasuredWidth(), content, ColorBuilder.ofColor(color), R.drawable.shape_room_chat_round_1);
    }

    // 生日祝福消息
    private void bindBirthdayWish(CharacterHelper singleHelper, RoomChatMsgModel model) {
        HomeFloatInfo floatInfo = model.getBadge();
        if (floatInfo != null) {
            // Both names pass floatInfo.getUserId() to setNotice. The spans only react because
            // bindTextMsg sets LinkMovementMethod for home145.
            singleHelper.appendClickableNoUnderline(floatInfo.getAnchorNickName(), getColor2(R.color.room_name_color), new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    if (roomData != null) {
                        roomData.setNotice("" + floatInfo.getUserId());
                    }
                }
            });
            singleHelper.appendForegroundColor("祝", getColor2(R.color.white));
            singleHelper.appendClickableNoUnderline(floatInfo.getUserNickname(), getColor2(R.color.room_name_color), new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (roomData != null) {
                        roomData.setNotice("" + floatInfo.getUserId());
                    }
                }
            });
            singleHelper.appendColor("生日快乐", getColor2(R.color.white));
        }
    }


    // 系统推送消息
    private void appendPushContent(CharacterHelper singleHelper, RoomChatMsgModel model) {
        PushConfig pushConfig = model.getPushContent();
        if (pushConfig != null) {
            singleHelper.appendColor("系统: ", getColor2(R.color.yellow));
            singleHelper.appendForegroundColor(pushConfig.getPushContent(), getColor2(R.color.white));
            final String pushUrl = pushConfig.getPushUrl();
            if (!isEmpty2(pushUrl)) {
                final int pushUrlType = pushConfig.getPushUrlType();
                singleHelper.appendClickableNoUnderline(" 点击进入", getColor2(R.color.yellow), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Push URL type 0 opens the lottery dialog, type 1 opens a web page, and
                        // any other type is only logged.
                        if (pushUrlType == 0) {
                            //弹窗
                            LotteryDialogFragment dialogFragmentall = new LotteryDialogFragment();
                            dialogFragmentall.showWithUrl(getContext(), pushConfig.getPushUrl(), roomName, homeNumber, null);
                            dialogFragmentall.show(getFragmentManager(), "push_public_screen_msg");
                        } else if (pushUrlType == 1) {
                            //页面跳转
                            RouterBaseManager.navigateToWebViewDefault(getContext(), "", pushUrl, false);
                        } else {
                            Logger.logDebug(tag, "onClick: push 类型错误");
                        }

                    }
                });
            }
        }
    }

    private void appendBatchGift(CharacterHelper singleHelper, int msgIconSize, RoomChatMsgModel model, TextView imageView) {
        // get(0) requires a non-empty gift list. The name after "一键赠送给" comes from the first gift
        // only.
        GiftDetail giftDetail = model.getMembers().get(0);
        if (giftDetail != null) {
            singleHelper.appendColor(model.getNickname(), getColor2(R.color.room_name_color));
            singleHelper.appendColor("一键赠送给", getColor2(R.color.white));
            singleHelper.appendColor(String.format(" %s ", getGiftSenderName(giftDetail)), getColor2(R.color.room_name_color));
            for (int i = 0; i < model.getMembers().size(); i++) {
                singleHelper.appendColor("" + model.getMembers().get(i).getGiftName(), getColor2(R.color.room_gif_mess_color));
                singleHelper.appendColor("(" + model.getMembers().get(i).getPrice() + ")", getColor2(R.color.white));
                singleHelper.appendForegroundColor(String.format(Locale.CHINA, " x%d", model.getMembers().get(i).getGiftNum()), getColor2(R.color.white));
                // The separator goes between items only. For example, two gifts render as "A(10)
                // x1、 B(20) x2".
                if (i != model.getMembers().size() - 1) {
                    singleHelper.appendForegroundColor(String.format("、 "), getColor2(R.color.white));
                }
            }
        }
    }


    private void appendSentGift(CharacterHelper singleHelper, int msgIconSize, RoomChatMsgModel model, TextView imageView) {
        GiftDetail gift = model.getReplyMsg();
        if (gift != null) {
            singleHelper.appendColor("向", getColor2(R.color.white));
            String giftSender = getGiftSenderName(gift);
            singleHelper.appendColor(giftSender, getColor2(R.color.room_name_color));
            singleHelper.appendColor("送出", getColor2(R.color.room_name_color));
            singleHelper.appendColor("[" + gift.getGiftName() + "]", getColor2(R.color.room_gif_mess_color));
            CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(getContext(), msgIconSize, msgIconSize);
            singleHelper.appendDrawable(drawable);
            singleHelper.appendForegroundColor(String.format(Locale.CHINA, " x%d", gift.getGiftNum()), getColor2(R.color.white));
            CharacterHelper.NetDrawableTarget target = new CharacterHelper.NetDrawableTarget();
            target.setTarget(drawable, imageView);
            AppUtils.loadDrawableWithOptions(getContext(), gift.getScreenImg(), false, target);
        }
    }

    /**
     * 打赏获得礼物消息
     */
    private void appendRewardGift(CharacterHelper singleHelper, int msgIconSize, RoomChatMsgModel model, TextView imageView) {
        GiftDetail gift = model.getReplyMsg();
        if (gift != null) {
            singleHelper.appendColor("打赏", getColor2(R.color.white));
            String giftSender = getGiftSenderName(gift);
            singleHelper.appendColor(String.format(" %s ", giftSender), getColor2(R.color.yellow));
            singleHelper.appendColor(model.getGiftName(), getColor2(R.color.white));
            singleHelper.appendColor("获得了", getColor2(R.color.white));
            singleHelper.appendColor(String.format(" %s ", gift.getGiftName()), getColor2(R.color.yellow));
            CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(getContext(), msgIconSize, msgIconSize);
            singleHelper.appendDrawable(drawable);
            CharacterHelper.NetDrawableTarget target = new CharacterHelper.NetDrawableTarget();
            target.setTarget(drawable, imageView);
            singleHelper.appendForegroundColor(String.format(Locale.CHINA, " x%d", gift.getGiftNum()), getColor2(R.color.yellow));
            AppUtils.loadDrawableWithOptions(getContext(), gift.getScreenImg(), false, target);
        }
    }

    private void appendBlindBoxGift(CharacterHelper singleHelper, int msgIconSize, RoomChatMsgModel model, TextView imageView) {
        BlindBoxEvent gift = model.getExtraInfo();
        if (gift != null) {
            singleHelper.appendColor("向", getColor2(R.color.white));
            // This name comes straight from the nickname, with no remark lookup, unlike the other
            // gift lines.
            String giftSender = gift.getWorkUserDTO().getNickname();
            singleHelper.appendColor(String.format(" %s ", giftSender), getColor2(R.color.room_name_color));
            singleHelper.appendColor("赠送", getColor2(R.color.white));
            singleHelper.appendColor(model.getName(), getColor2(R.color.room_gif_hlind_mess_color));
            singleHelper.appendForegroundColor(String.format(Locale.CHINA, "x%d", model.getCount()), getColor2(R.color.room_gif_hlind_mess_color));
            singleHelper.appendColor("藏有", getColor2(R.color.white));
            for (int i = 0; i < gift.getGiftVOS().size(); i++) {
                singleHelper.appendColor(gift.getGiftVOS().get(i).getGiftName(), getColor2(R.color.room_gif_mess_color));
                singleHelper.appendColor(gift.getGiftVOS().get(i).getPrice() + "丸子", getColor2(R.color.white));
                singleHelper.appendForegroundColor(String.format(Locale.CHINA, "x%d", gift.getGiftVOS().get(i).getGiftNum()), getColor2(R.color.white));
                if (i != gift.getGiftVOS().size() - 1) {
                    singleHelper.appendForegroundColor(String.format("、 "), getColor2(R.color.white));
                }
            }
        }
    }


    private void appendOpenBoxGift(CharacterHelper singleHelper, int msgIconSize, RoomChatMsgModel model, TextView imageView) {
        GiftDetail gift = model.getReplyMsg();
        if (gift != null) {
            String giftSender = getGiftSenderName(gift);
            singleHelper.appendColor(String.format(" %s ", giftSender), getColor2(R.color.yellow));
            singleHelper.appendColor("开启", getColor2(R.color.white));
            singleHelper.appendColor(model.getGiftName(), getColor2(R.color.white));
            singleHelper.appendColor("获得了", getColor2(R.color.white));
            singleHelper.appendColor(String.format(" %s ", gift.getGiftName()), getColor2(R.color.yellow));
            CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(getContext(), msgIconSize, msgIconSize);
            singleHelper.appendDrawable(drawable);
            CharacterHelper.NetDrawableTarget target = new CharacterHelper.NetDrawableTarget();
            target.setTarget(drawable, imageView);
            singleHelper.appendForegroundColor(String.format(Locale.CHINA, " x%d", gift.getGiftNum()), getColor2(R.color.yellow));

            // A fixed 58×20 dp badge from a local resource follows the count; only the gift icon
            // before it is loaded over the network.
            CharacterHelper.TextDrawable appendDrawable = new CharacterHelper.TextDrawable(getContext(), AppUtils.dp2px(58), AppUtils.dp2px(20));
            appendDrawable.setDrawableRes(R.mipmap.chat_ou_huang);
            singleHelper.appendDrawable(appendDrawable);

            // The network load starts after every span is appended, so the placeholder's position
            // in the text is already fixed.
            AppUtils.loadDrawableWithOptions(getContext(), gift.getScreenImg(), false, target);
        }
    }

    // 设置气泡背景
    private void setBubbleBackground(TextView textView, ImageView imgView, String b) {
        if (TextUtils.isEmpty(b)) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_rect_translucent_white));
        } else {
            // A missing bubble uses the default translucent background; otherwise the nine-patch
            // callback applies it to both views.
            ImageUtilsKt.asDotNineDrawable(b, (it1) -> applyBackgrounds(textView, imgView, it1));
        }
    }

    /**
     * 设置角色标签，无角色名时隐藏
     */
    private void setRoleLabel(TextView textView, int roleId) {
        // Roles without a name hide the label, so it never shows an empty box.
        String role = AppConfig.RoomRole.getRoleName(roleId);
        if (isEmpty2(role)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(role);
        }
    }

    private void appendAvatars(List<String> avators, CharacterHelper singleHelper, TextView textView) {
        for (String url : avators) {
            // Each avatar gets its own 45×45 dp placeholder and its own load target.
            CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(getContext(), AppUtils.dp2px(45), AppUtils.dp2px(45));
            singleHelper.appendDrawable(drawable);
            CharacterHelper.NetDrawableTarget target = new CharacterHelper.NetDrawableTarget();
            target.setTarget(drawable, textView);
            AppUtils.loadDrawableWithOptions(getContext(), url, true, target);
        }

    }

    private void toggleViews(boolean showMessage, TextView imageText, ImageView imageView) {
        if (showMessage) {
            imageText.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
        } else {
            imageText.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
        }
    }

    private Unit applyBackground(TextView textView, Drawable b) {
        if (b != null) {
            textView.setBackground(b);
        } else {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_rect_translucent_white));
        }
        // Only the background change matters; the return value is always null.
        return null;
    }

    private Unit applyBackgrounds(TextView textView, ImageView imgView, Drawable b) {
        if (b != null) {
            textView.setBackground(b);
            imgView.setBackground(b);
        } else {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_rect_translucent_white));
            imgView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_rect_translucent_white));
        }
        return null;
    }

    private void appendBroadcastMsg(CharacterHelper singleHelper, RoomChatMsgModel model, TextView version, ConstraintLayout cs_heard) {
        cs_heard.setVisibility(VISIBLE);
        BroadcastMessage broadcastMessage = model.getStyle();
        if (broadcastMessage != null) {
            int textSize = (int) version.getTextSize();
            // The grade icon and its trailing space are added only when an icon URL is present.
            if (broadcastMessage.getGradeIcon() != null && !broadcastMessage.getGradeIcon().isEmpty()) {
                RoomSpanTools.appendTextToTextView(getContext(), textSize * 3, textSize, broadcastMessage.getGradeIcon(), singleHelper, version);
                singleHelper.appendText(" ");
            }

            // Nickname and content form one clickable span, which opens the notice for the
            // broadcast's user id.
            singleHelper.appendClickableNoUnderline(broadcastMessage.getNickName() + broadcastMessage.getContent(), getColor2(R.color.white),
                    new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (roomData != null) {
                                roomData.setNotice("" + broadcastMessage.getUserId());
                            }
                        }
                    });
        }
    }
}
