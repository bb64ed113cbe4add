/*
 * Hosts the broadcast hall: a tab pager holding a public hall page and, when the wallet grade id
 * is 13 or higher, a system page, together with a comment bar, a pinned headline, a scroll-to-top
 * button and an optional room effect overlay. Construction builds the two child pages first, then
 * lays out the tabs differently for a CommonActivity host, a MainActivity host, or any other host.
 * Live messages reach radioListener, which is registered on the message service during setup, and
 * are sent to the child page that matches their message type. EventBus ModuleHolder events play
 * effect animations, and bindItemView renders one ChatMessage row and wires its clicks to
 * navigation. onResume refreshes the visible page and appends the system tab if the grade has
 * since reached the threshold.
 */
package com.lordalix.cn.activity.broadcast;

import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sysavia.common_lib.PageLifecycle;
import com.ixrivex.common_data.callback.ActivityResultListener;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.helper.LifeCycleHelper2;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BigImgUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MTabPagerView1;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.CommonActivity;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.broadcast.sub.HallHeadlineView;
import com.lordalix.cn.activity.room.main.gift.RoomEffectView;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.chat.transfer.BroadcastHallManager;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.model.im.SelectableUser;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.nav.event.EmptyHelper;
import com.lordalix.cn.nav.event.ModuleHolder;
import com.lordalix.cn.net.msg.service.AwjMsgService;
import com.lordalix.cn.service.IMsgService;
import com.lordalix.cn.service.IRoomService;
import com.lordalix.cn.tools.at_edittext.MentionUser;
import com.lordalix.cn.tools.view.user.UserLabelView;
import com.lordalix.cn.user.DbHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description : 广播
 */
public class BroadcastHallView extends BaseView implements PageLifecycle.StartListener, ActivityResultListener {

    @BindView(R.id.m_tab_pager_view)
    MTabPagerView1 mTabPagerView;

    @BindView(R.id.cl_root)
    View clRoot;

    /**
     * Not bound from the layout. It is created in initTabPager only for a CommonActivity host, or
     * supplied through setRoomEffectView; while it stays null, broadcastPlane ignores every effect
     * event.
     */
    RoomEffectView roomEffectView;

    @BindView(R.id.hall_comment_bar)
    HallCommentBarView hallCommentBar;

    @BindView(R.id.iv_up_to_top)
    ImageView ivUpToTop;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.view_float)
    View viewFloat;

    private BroadcastHallCommonView commonView;
    private BroadcastHallSystemView systemView;
    private HallHeadlineView headlineView;
    /**
     * Created lazily and shared by bindGiftText and the mention branch of bindItemView. It is
     * cleared before each use, so one row's spans never leak into the next.
     */
    private CharacterHelper characterHelper;

    /**
     * Set by setOnBackClick and run by the right text item that initTabPager adds when the host is
     * MainActivity; a null value makes that click do nothing.
     */
    private View.OnClickListener backClickListener;

    /**
     * The result of the router lookup is cast to the concrete service and may be null, so
     * registerListener and unregisterListener both check it first.
     */
    private AwjMsgService msgService;

    public BroadcastHallView(@NonNull Context context) {
        this(context, null);
    }

    public BroadcastHallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        EventBus.register(this);

        // Both child pages must exist before initTabPager, because it passes them to
        // setPageViewsSimple and later methods call them without null checks.
        commonView = new BroadcastHallCommonView(context, "交友大厅", this, false);
        systemView = new BroadcastHallSystemView(context, "系统广播", this);

        initTabPager();
        initUpToTop();

        hallCommentBar.setReplyView(ivClose, viewFloat);
        // roomEffectView is only non-null here when initTabPager created it for a CommonActivity
        // host; it then gets a listener that enters the tapped room.
        if (roomEffectView != null) {
            roomEffectView.setSkipToRoomListener((context1, roomId) -> RoomActivity.enterRoomById(roomId));
        }
    }

    /**
     * Lays the tabs out in one of three modes, chosen by the host. A CommonActivity host gets a
     * finish button, the headline in the middle and a full-screen effect overlay. A MainActivity
     * host gets a back button and a rounded white background. Any other host puts the headline at
     * the start of the left side.
     */
    private void initTabPager() {
        // Must run first, because it creates headlineView, which every branch below adds to the
        // tab bar.
        initServices();

        mTabPagerView.setMainColorDefault();

        if (isCommonActivity()) {
            // 交友大厅
            mTabPagerView.addRightTextItem("", this::onRefreshClick);
            mTabPagerView.addMiddleViewDefault(headlineView);
            mTabPagerView.setStatusBarPadding();

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            roomEffectView = new RoomEffectView(getContext());
            addView(roomEffectView, layoutParams);
        } else if (LifeCycleHelper.getInstance2().isInMainActivity()) {
            // 主界面点击广播图标
            mTabPagerView.addRightTextItem("", this::onBackClick);
            mTabPagerView.addMiddleViewDefault(headlineView);
            mTabPagerView.setTransparentBackground();
            clRoot.setBackgroundResource(R.drawable.top_radius_15_white);
        } else {
            // 房间内查看大厅或系统
            mTabPagerView.addLeftViewAtStart(headlineView);
        }

        // 普通用户没有系统消息
        if (DbHelper.getMyWallet().getGradeId() < 13) {
            // A wallet grade id below 13 gets only the public page, so the pager has one page.
            // updateSystemTab appends the second page later if the grade rises.
            mTabPagerView.setPageViewsSimple(true, false, commonView);
        } else {
            mTabPagerView.setPageViewsSimple(true, false, commonView, systemView);
        }
        // 交友大厅评论，系统消息不显示
        mTabPagerView.setPagerListener(new MViewPager.TitleListener() {
            @Override
            public void onTitleSelected(int position, String title) {
                // Position 1 can only be the system page, which takes no comments, so the comment
                // bar is hidden there and shown on the public page.
                hallCommentBar.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
            }
        });

        int tabTextPadding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        // With two tabs, CommonActivity and MainActivity hosts use wrapped, scaled tab text, while
        // other hosts get fixed-width tabs with selector styling. With one tab, the indicator
        // colour is cleared and the text colours are passed as zero.
        if (DbHelper.getMyWallet().getGradeId() >= 13) {

            if (isCommonActivity() || LifeCycleHelper.getInstance2().isInMainActivity()) {
                mTabPagerView.setTabLayoutWrapWidth();
                mTabPagerView.setTabTextScale(R.color.black_real, 0, -2, tabTextPadding, tabTextPadding / 2, tabTextPadding / 2, 0);
            } else {
                mTabPagerView.setTabModeFixed();
                mTabPagerView.setTabStyleLite(3, false, R.color.selector_tab_select_font_color, R.drawable.selector_select_tab, -2, (int) (tabTextPadding * 1.5), tabTextPadding / 2, AppUtils.dp2px(8), 0);
            }
        } else {
            mTabPagerView.setTabLayoutWrapWidth();

            mTabPagerView.getTabLayout().clearIndicatorColor();
            mTabPagerView.setTabStyleLite(3, false, 0, 0, -2, (int) (tabTextPadding * 1.5), tabTextPadding / 2, AppUtils.dp2px(8), 0);
        }
    }

    /**
     * Shows either a text reply or an image reply, and only when the reply content is non-empty.
     * The reply content type decides which view is used. When both views exist, the image block
     * runs last, so the image view's visibility sets the final right padding of fl: 12dp if the
     * image is shown, otherwise 0.
     */
    private void bindReplyView(ChatMessage item, View fl, TextView tvMsgReply, ImageView ivMsgReply, View viewIvReply) {
        boolean isReplyText = item.getReplyContentType() == BroadcastHallManager.ContentType.TEXT.ordinal();
        boolean hasReplyContent = !TextUtils.isEmpty(item.getReplyContent());

        if (tvMsgReply != null) {
            ViewUtils.setVisible(tvMsgReply, isReplyText && hasReplyContent);
            tvMsgReply.setText(item.getReplyContent());

            if (tvMsgReply.getVisibility() == View.VISIBLE) {
                fl.setPadding(0, 0, AppUtils.dp2px(12), 0);
            } else {
                fl.setPadding(0, 0, 0, 0);
            }
        }

        if (ivMsgReply != null) {
            ViewUtils.setVisible(ivMsgReply, !isReplyText && hasReplyContent);
            ViewUtils.setVisible(viewIvReply, !isReplyText && hasReplyContent);
            // The reply image frame is white for the current user's own messages and a light grey
            // for everyone else's.
            viewIvReply.setBackgroundColor(DbHelper.isCurrentUser(item.getUserId()) ? Color.WHITE : Color.parseColor("#f1f1f1"));
            ivMsgReply.setBackgroundResource(DbHelper.isCurrentUser(item.getUserId()) ? R.drawable.bg_all_radius_5_white : R.drawable.bg_all_radius_5_f1);
            AppUtils.loadImageDefault(getContext(), item.getReplyContent(), ivMsgReply);

            if (ivMsgReply.getVisibility() == View.VISIBLE) {
                fl.setPadding(0, 0, AppUtils.dp2px(12), 0);
            } else {
                fl.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Creates the headline view hidden, so it only appears once showTopHeadline gets a headline
     * with a user id. It then looks up the message service and subscribes radioListener.
     */
    private void initServices() {
        headlineView = new HallHeadlineView(getContext());
        headlineView.setVisibility(GONE);

        msgService = (AwjMsgService) ARouter.getInstance().navigation(IMsgService.class);
        registerListener();
    }

    private void initUpToTop() {
        //交友大厅 || 主界面点击广播按钮
        boolean canUpToTop = isCommonActivity() || LifeCycleHelper.getInstance2().isInMainActivity();
        if (canUpToTop) {
            ivUpToTop.setVisibility(VISIBLE);
            ivUpToTop.setOnClickListener(this::onUpToTopClick);
        }
    }

    /**
     * Only picture content opens the large image viewer, and every other content type returns at
     * once. When the view has no activity, the top activity is used instead. Any failure is
     * printed and not rethrown.
     */
    private void onPicClick(int contentType, ChatMessage item, View v) {
        if (contentType != BroadcastHallManager.ContentType.PIC.ordinal()) {
            return;
        }
        try {
            // 查看大图
            Activity activity = getActivity() == null ? LifeCycleHelper.getInstance2().getTopActivity() : getActivity();
            BigImgUtils.getInstance().showSingleImage(item.getContent(), activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the comment bar from the pressed message. Returning true consumes the long press, so
     * the head's click handler does not also fire.
     */
    private boolean onHeadLongClick(ChatMessage item, View v) {
        hallCommentBar.setOnHeadLongClick(item);

        return true;
    }

    /**
     * Page index 0 is the public hall. Any other index is treated as the system page, which only
     * exists when there are two pages.
     */
    private void onUpToTopClick(View v) {
        if (mTabPagerView.getCurrentItem() == 0) {
            commonView.scrollToTop();
        } else {
            systemView.scrollToTop();
        }
    }

    /**
     * A LOVE_520 row enters the room of its love home id. Any other row opens the hall fragment
     * with id 32, but only from a MainActivity and only when no activity with id 32 is open yet;
     * otherwise the tap does nothing.
     */
    private void onItemClick(boolean isLove, ChatMessage item, View v) {
        if (isLove) {
            RoomActivity.enterRoomById(item.getLoveHomeId());
            return;
        }

        //房间内不跳转
        if (!LifeCycleHelper2.hasActivityWithId(32) && getTempActivity() instanceof MainActivity) {
            RouterManager.buildFragment(getContext(), "交友大厅", 32);
        }
    }

    private void onBackClick(View v) {
        if (backClickListener != null) {
            backClickListener.onClick(v);
        }
    }

    /**
     * With no home id, the sender's profile opens. If the room service reports that home id as
     * blocked, a toast appears and nothing opens. Otherwise a live sender's room is entered and a
     * non-live sender's profile is opened.
     */
    private void onHeadClick(ChatMessage item, View v) {
        String homeId = item.getHomeId();

        if (isEmpty2(homeId)) {
            openPersonHome(item);
            return;
        }

        // 已在此房间内，显示toast
        IRoomService service = ARouter.getInstance().navigation(IRoomSubService.class);
        if (service != null && service.isUserBlocked(homeId)) {
            showCenterToast("您已经在此房间内");
            return;
        }

        // 在直播则进入房间
        if (item.isLive()) {
            RoomActivity.enterRoomById(item.getHomeId());
        } else {
            openPersonHome(item);
        }
    }

    /**
     * Builds the gift line as text, a 30dp avatar placeholder, text, a 30dp gift placeholder and
     * the gift name. Each placeholder gets a network target bound to tvMessage, so the images fill
     * in after loading. A half-height blank line follows, then the content in purple at 0.9 scale.
     */
    private void bindGiftText(ChatMessage item, TextView tvMessage) {
        if (characterHelper == null) {
            characterHelper = new CharacterHelper();
        }
        characterHelper.clear();
        characterHelper.appendText("向 ");
        int imgSize = AppUtils.dp2px(30);

        CharacterHelper.TextDrawable avatarDrawable = new CharacterHelper.TextDrawable(getContext(), imgSize, imgSize);
        characterHelper.appendDrawable(avatarDrawable);
        CharacterHelper.NetDrawableTarget avatarTarget = new CharacterHelper.NetDrawableTarget();
        avatarTarget.setTarget(avatarDrawable, tvMessage);

        AppUtils.loadDrawableWithOptions(getContext(), item.getToUserAvator(), false, avatarTarget);
        characterHelper.appendText(" 赠送了");

        CharacterHelper.TextDrawable giftDrawable = new CharacterHelper.TextDrawable(getContext(), imgSize, imgSize);
        characterHelper.appendDrawable(giftDrawable);
        CharacterHelper.NetDrawableTarget giftTarget = new CharacterHelper.NetDrawableTarget();
        giftTarget.setTarget(giftDrawable, tvMessage);

        AppUtils.loadDrawableWithOptions(getContext(), item.getGiftImg(), false, giftTarget);
        characterHelper.appendText(String.format(" %s", item.getGiftName()));

        characterHelper.appendColorWithSize("\n\n", 0, 0.5f);

        String strContent = item.getContent();
        // Content longer than 15 characters is split onto two lines. For example, a 20-character
        // text becomes characters 0 to 14, a newline, then characters 15 to 19; 15 characters or
        // fewer stay on one line.
        if (strContent.length() > 15) {
            String head = strContent.substring(0, 15);
            String foot = strContent.substring(15);

            characterHelper.appendScaledColor(head, getColor2(R.color.purple), 0.9f);
            characterHelper.appendText("\n");
            characterHelper.appendScaledColor(foot, getColor2(R.color.purple), 0.9f);
        } else {
            characterHelper.appendScaledColor(strContent, getColor2(R.color.purple), 0.9f);
        }

        tvMessage.setText(characterHelper.getBuilder());
    }

    private void openPersonHome(ChatMessage item) {
        Intent intent = new Intent(getContext(), PersonHomeActivity.class);
        intent.putExtra("user_id", item.getUserId());
        startActivityFromView(intent);
    }

    /**
     * Forwards the start callback to both pages and then removes radioListener, so no live
     * messages are dispatched after this until registerListener runs again.
     */
    @Override
    public void onStart2() {
        commonView.onStart2();
        systemView.onStart2();
        unregisterListener();
    }

    /**
     * 显示特效礼物
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void broadcastPlane(ModuleHolder moduleHolder) {
        // Without an effect overlay there is nowhere to play the animation.
        if (roomEffectView == null) {
            return;
        }

        // Events that carry none of the five payloads are ignored, and so is every event while a
        // MainActivity is on top.
        boolean noActions = moduleHolder.getNotice() == null && moduleHolder.getCover() == null && moduleHolder.getAlbum() == null
                && moduleHolder.getFlag() == null && moduleHolder.getState() == null;
        if (noActions || LifeCycleHelper.getInstance2().isInMainActivity()) {
            return;
        }

        // 仅在交友大厅页面播放
        if (isCommonActivity()) {
            showPlaneEffect(moduleHolder);
        }
    }

    public HallCommentBarView getHallCommentBar() {
        return hallCommentBar;
    }

    public HashMap<String, MentionUser> getMentionUserHashMap() {
        return hallCommentBar.getMentionUserHashMap();
    }

    public String getSendReplyMsg() {
        return hallCommentBar.getSendReplyMsg();
    }

    /**
     * 播放特效消息
     */
    private void showPlaneEffect(ModuleHolder moduleHolder) {
        // Only one effect plays per event, checked in this priority order. For example, a holder
        // carrying both a cover and a flag only calls showActivity.
        if (moduleHolder.getNotice() != null) {
            roomEffectView.startGiftSplit(moduleHolder.getNotice());
        } else if (moduleHolder.getCover() != null) {
            roomEffectView.showActivity(moduleHolder.getCover());
        } else if (moduleHolder.getAlbum() != null) {
            roomEffectView.openNoble(moduleHolder.getAlbum());
        } else if (moduleHolder.getFlag() != null) {
            roomEffectView.startGoddessPlane(moduleHolder.getFlag());
        } else if (moduleHolder.getState() != null) {
            roomEffectView.showWeeksStar(moduleHolder.getState());
        }
    }

    /**
     * The right text item added for a CommonActivity host is wired here, and it finishes the host
     * activity.
     */
    private void onRefreshClick(View v) {
        finishActivity();
    }

    /**
     * Run from onResume. The second page is only appended when the grade id is at least 13, the
     * adapter exists and it still has fewer than two pages, so repeated resumes never add a
     * duplicate page. The tab styling then switches to the two-tab look used in initTabPager.
     */
    private void updateSystemTab() {
        // 等级达到13及以上且尚无系统消息页时补上
        PagerAdapter pagerAdapter = mTabPagerView.getViewPager().getAdapter();

        if (DbHelper.getMyWallet().getGradeId() >= 13) {
            if (pagerAdapter != null && pagerAdapter.getCount() < 2 && systemView != null) {
                // 添加系统消息
                int tabTextPadding = getResources().getDimensionPixelSize(R.dimen.common_padding);

                mTabPagerView.getViewPager().addPage(systemView, false);
                mTabPagerView.getTabLayout().setSelectedTabIndicatorColor(getColor2(R.color.purple));
                mTabPagerView.setTabLayoutWrapWidth();
                mTabPagerView.setTabTextScale(R.color.black_real, 0, -2, tabTextPadding, tabTextPadding / 2, tabTextPadding / 2, 0);
            }
        }
    }

    public boolean isCommonActivity() {
        return getActivity() instanceof CommonActivity;
    }

    public void unregisterListener() {
        if (msgService != null) {
            msgService.removeMessageListener(radioListener);
        }
    }

    /**
     * Reloads the public list and the first page of the system list, whichever tab is visible.
     */
    public void refreshChildViews() {
        commonView.refreshList();
        systemView.refreshFirstPage();
    }

    /**
     * The gradient needs the text view's measured width, so the shader is built only once the size
     * is known. It runs horizontally from color1 at x=0 to color2 at the full width. Because the
     * shader stays on the view's paint, plain rows pass the same colour twice to replace any
     * gradient left from an earlier bind of that view.
     */
    public void setGradientText(TextView textView, int color1, int color2) {
        ViewUtils.doOnSizeReady(textView, (width, height) -> {
            try {
                Shader shader = new LinearGradient(0.0F, 0.0F, width.intValue(), 0.0F, new int[]{color1, color2}, new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP);
                textView.getPaint().setShader(shader);
                textView.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }

    public void refreshCommentBar() {
        if (hallCommentBar != null) {
            hallCommentBar.loadGradeInfo();
        }
    }

    /**
     * Dispatches each incoming message by its type's ordinal. DELETE removes a public row by radio
     * id. REVOKE hides the pinned headline. HEADLINE pins the message and also adds it to the
     * public list. COMMON and LOVE_520 go to the public list, and SYSTEM goes to the system list.
     * Any other type is dropped.
     */
    BroadcastHallManager.DefaultKeyedCallback<ChatMessage> radioListener = new BroadcastHallManager.DefaultKeyedCallback<ChatMessage>("radio119") {
        @Override
        public void accept(ChatMessage data) {
            if (data == null) {
                Logger.logVerbose("BaseView", "广播大厅广播交友数据错误!");
                return;
            }
            if (data.getMessageType() == BroadcastHallManager.MessageType.DELETE.ordinal()) {
                commonView.removeMessage(data.getRadioId());
            } else if (data.getMessageType() == BroadcastHallManager.MessageType.REVOKE.ordinal()) {
                // 撤回最新一条置顶消息
                headlineView.setVisibility(GONE);
            } else if (data.getMessageType() == BroadcastHallManager.MessageType.HEADLINE.ordinal()) {
                // 头条消息置顶显示
                showTopHeadline(data);
                commonView.addMessage(data);
            } else if (data.getMessageType() == BroadcastHallManager.MessageType.COMMON.ordinal()) {
                commonView.addMessage(data);
            } else if (data.getMessageType() == BroadcastHallManager.MessageType.SYSTEM.ordinal()) {
                systemView.addMessage(data);
            } else if (data.getMessageType() == BroadcastHallManager.MessageType.LOVE_520.ordinal()) {
                commonView.addMessage(data);
            }
        }
    };

    /**
     * A null headline, or one with an empty user id, hides the pinned slot instead of binding it.
     */
    public void showTopHeadline(ChatMessage headline) {
        if (headline == null || isEmpty2(headline.getUserId())) {
            Logger.logVerbose("BaseView", "initTopHeadline: hallMsgModel null ");
            headlineView.setVisibility(GONE);
        } else {
            headlineView.setVisibility(VISIBLE);
            headlineView.bindHeadline(headline);
        }
    }

    /**
     * Paired with unregisterListener, which onStart2 calls; initServices calls this once during
     * construction.
     */
    public void registerListener() {
        if (msgService != null) {
            msgService.addMessageListener(radioListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the public page receives activity results; the system page never sees them.
        commonView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 手动绑定用户
        ImHelper.getConnectState().sendBindState(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 手动绑定用户
        ImHelper.getConnectState().sendBindState(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_broadcast_hall;
    }

    /**
     * Row views are looked up by id. tvLike, the reply views, tvFollow and the price block may be
     * missing from a given row layout, so they are null-checked. The title, message, image, head,
     * living icon and label views are used unchecked and must exist. isCommon selects the
     * public-hall width and gradient rules, and isServer controls the price block.
     */
    public void bindItemView(CommonViewHolder holder, ChatMessage item, boolean isCommon, boolean isServer) {
        int contentType = item.getContentType();
        View fl = holder.findViewTyped(com.sysavia.common_lib.R.id.fl);

        TextView tvTitle = (TextView) holder.findViewTyped(R.id.tv_title);
        // 用户标签
        UserLabelView userLabelView = (UserLabelView) holder.findViewTyped(R.id.user_label_view);

        TextView tvMsgReply = (TextView) holder.findViewTyped(R.id.tv_reply_msg);
        ImageView ivMsgReply = (ImageView) holder.findViewTyped(R.id.iv_reply_msg);
        View viewIvReply = holder.findViewTyped(R.id.view_iv_reply);

        TextView tvLike = (TextView) holder.findViewTyped(R.id.tv_like);
        TextView tvMessage = (TextView) holder.findViewTyped(R.id.tv_summary);
        TextView tvFollow = (TextView) holder.findViewTyped(R.id.tv_follow);
        ImageView civUserHead = (ImageView) holder.findViewTyped(R.id.civ_user_head);
        ImageView ivLiving = (ImageView) holder.findViewTyped(R.id.iv_living);
        ImageView ivImg = (ImageView) holder.findViewTyped(com.sysavia.common_lib.R.id.iv_img);

        if (tvLike != null) {
            // The like count is hidden at zero, but its text is still set so a reused row never
            // shows a stale number.
            ViewUtils.setVisible(tvLike, item.getThumbsUpNumber() > 0);
            tvLike.setText(String.valueOf(item.getThumbsUpNumber()));
        }
        ContextCompat.getDrawable(getContext(), DbHelper.isCurrentUser(item.getUserId()) ? R.drawable.shape_broadcast_msg_purple : R.drawable.shape_broadcast_msg_white);
        // Layouts without fl use ll_message as the message container for the padding set below.
        if (fl == null) {
            // Must run before bindReplyView, which sets padding on fl.
            fl = holder.findViewTyped(R.id.ll_message);
        }

        bindReplyView(item, fl, tvMsgReply, ivMsgReply, viewIvReply);

        // NULL, TEXT and LOVE_520 content shows as text. Every other type is treated as an image
        // URL with a large-image click, although onPicClick only acts on PIC.
        if (contentType == BroadcastHallManager.ContentType.NULL.ordinal() || contentType == BroadcastHallManager.ContentType.TEXT.ordinal() || contentType == BroadcastHallManager.ContentType.LOVE_520.ordinal()) {
            ivImg.setVisibility(GONE);
            tvMessage.setVisibility(VISIBLE);
        } else {
            tvMessage.setVisibility(GONE);
            ivImg.setVisibility(VISIBLE);
            AppUtils.loadImageFallback(getContext(), item.getContent(), ivImg, 0);
            ivImg.setOnClickListener(v -> onPicClick(contentType, item, v));
        }

        // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not the
        // sender is live.
        ivLiving.setVisibility(item.isLive() ? VISIBLE : INVISIBLE);
        String strName = item.getNickname();
        String strContent = item.getContent();
        String avator = item.getAvator();
        tvTitle.setText(strName);

        //送礼
        boolean isLove = item.getContentType() == BroadcastHallManager.ContentType.LOVE_520.ordinal();
        if (isLove) {
            if (tvFollow != null) {
                tvFollow.setVisibility(VISIBLE);
            }
            bindGiftText(item, tvMessage);
            // Gift rows get the widest limit, 250dp. Mention rows get 200dp, and plain rows get
            // 200dp in the public hall or 160dp otherwise.
            tvMessage.setMaxWidth(AppUtils.dp2px(250));
        } else {
            if (!item.getReminds().isEmpty()) {
                if (characterHelper == null) {
                    characterHelper = new CharacterHelper();
                }
                characterHelper.clear();

                // Each mentioned user becomes a purple "@name " prefix, and then a space and the
                // content follow. For example, reminds A and B with content "hi" produce "@A @B
                // hi", with two spaces before the content.
                for (SelectableUser remind : item.getReminds()) {
                    characterHelper.appendForegroundColor(String.format("@%s ", remind.getNickname()), getColor2(R.color.purple));
                }
                characterHelper.appendText(" " + item.getContent());
                tvMessage.setText(characterHelper.getBuilder());
                tvMessage.setMaxWidth(AppUtils.dp2px(200));
            } else {
                tvMessage.setMaxWidth(AppUtils.dp2px(isCommon ? 200 : 160));
                if (tvFollow != null) {
                    tvFollow.setVisibility(GONE);
                }

                tvMessage.setText(strContent);
                // 设置文字渐变色
                if (item.getNobleId().equals("8") && isCommon) {
                    setGradientText(tvMessage, Color.parseColor("#FF87B9"), Color.parseColor("#8A2BF5"));
                } else {
                    setGradientText(tvMessage, Color.parseColor("#333333"), Color.parseColor("#333333"));
                }
            }
        }

        // 价格
        if (holder.findViewTyped(R.id.ll_price) != null) {
            // The price block shows only when isServer is true. For example, a price of 50 is
            // formatted with %d as "50丸子".
            ViewUtils.setVisible(holder.findViewTyped(R.id.ll_price), isServer);
            TextView tvPrice = (TextView) holder.findViewTyped(R.id.tv_price);
            tvPrice.setText(String.format("%d丸子", item.getPrice()));
        }

        AppUtils.loadImageDefault(getContext(), R.mipmap.dynamic_liveing, ivLiving);
        ImageUtilsKt.loadWithDefaultPlaceholder(civUserHead, avator);
        // Head tap and head long-press are wired on every bind, so each listener captures the item
        // currently shown in this row.
        civUserHead.setOnClickListener(v -> onHeadClick(item, v));
        civUserHead.setOnLongClickListener(v -> onHeadLongClick(item, v));

        // Labels are rebuilt from sex, age, grade icon and noble id on every bind.
        userLabelView.setLabels(item.getSex(), item.getAge(), item.getGradeIcon(), item.getNobleId());

        // isLove is captured here, so a gift row's tap enters a room instead of opening the hall.
        holder.itemView.setOnClickListener(v -> onItemClick(isLove, item, v));
    }

    /**
     * Both the public page and the comment bar take the same home id.
     */
    public void setHomeId(String homeId) {
        commonView.setHomeId(homeId);
        hallCommentBar.setHomeId(homeId);
    }

    public void setOnBackClick(OnClickListener onBackClick) {
        backClickListener = onBackClick;
    }

    public void setReplyMsg(ChatMessage message) {
        try {
            // Any exception from the comment bar is printed and swallowed, so a bad reply message
            // never reaches the caller.
            hallCommentBar.setReplyMsg(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the host supply its own effect overlay, or null to disable effects. A non-null view
     * gets the same room-entry listener as one created in initTabPager.
     */
    public void setRoomEffectView(RoomEffectView view) {
        roomEffectView = view;

        if (roomEffectView != null) {
            roomEffectView.setSkipToRoomListener((context, roomId) -> RoomActivity.enterRoomById(roomId));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果不是表情模式
            if (!hallCommentBar.isEmojiMode()) {
                hallCommentBar.reset(new EmptyHelper());
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onResume() {
        // Returns early until the pager and both pages exist.
        if (commonView == null || systemView == null || mTabPagerView == null) {
            return;
        }
        // Must run before the refresh below, so a newly added system page is in place before the
        // current item is checked.
        updateSystemTab();

        // 更新当前页面
        if (mTabPagerView.getCurrentItem() == 0) {
            commonView.refreshList();
        } else {
            systemView.refreshFirstPage();
        }
        if (hallCommentBar != null) {
            hallCommentBar.loadGradeInfo();
        }
    }
}
