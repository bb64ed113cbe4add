/*
 * Shows a user's profile page, either another user's or the viewer's own. initView reads the
 * target id from the launching intent, then starts independent account-API requests for the
 * profile, decorations, blacklist state, ban options and ban status. Their callbacks fill shared
 * fields (userInfo, isFollowed, isBlacklisted, forbidOptions, userPermission) in whatever order
 * responses arrive. Menus and dialogs read those fields and silently do nothing until the data
 * they need has arrived. Follow, block and ban actions update the fields and views from their
 * success callbacks, and pull-to-refresh or a note-change event reloads the profile.
 */
package com.lordalix.cn.activity;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialog;
import com.ixrivex.common_data.ext_kt.RefreshBinder;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.lifecycle.EventBusObserver;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BigImgUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.callback.ItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MTabPagerView4;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.ChatNoteModel;
import com.lordalix.cn.db.model.UserDressModel;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.model.bean.ForbidOption;
import com.lordalix.cn.model.bean.ForbidStatus;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.nav.event.IntWrapper;
import com.lordalix.cn.nav.event.VisibilityFlag;
import com.lordalix.cn.activity.guild.GuildDetailActivity;
import com.lordalix.cn.activity.report.ReportActivity;
import com.lordalix.cn.activity.user.SetNoteActivity;
import com.lordalix.cn.activity.user.view.PersonFocusRemindView;
import com.lordalix.cn.activity.user.view.PersonHomeDynamicView;
import com.lordalix.cn.activity.user.view.PersonHomeGiftWallView;
import com.lordalix.cn.activity.user.view.PersonHomePicWallView;
import com.lordalix.cn.tools.view.DynamicCountdownView;
import com.lordalix.cn.tools.view.WeekGiftView;
import com.lordalix.cn.tools.view.user.UserImageSvgaView;
import com.lordalix.cn.tools.view.user.UserLabelView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseViewHolder;
import com.zhpan.bannerview.BaseBannerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module/PersonHomeActivity")
public class PersonHomeActivity extends BaseActivity {
    /**
     * The extra may hold an int (from start) or a String; initUserId accepts either form.
     */
    public static final String USER_ID_EXTRA = "user_id";


    /**
     * 页面显示的用户id
     */
    private String userId = "0";
    /**
     * Starts false and is updated by loadBlacklistStatus, blockUser and unblockUser. showMoreMenu
     * reads it to label the block entry.
     */
    boolean isBlacklisted = false;

    /**
     * Null until the first profile response arrives. Click handlers and showMoreMenu return early
     * while it is null.
     */
    private UserInfo2 userInfo;
    /**
     * Mirrors the follow state so the menu can show the opposite action. The follow button itself
     * is driven by its label text.
     */
    private boolean isFollowed;
    /**
     * Copied to the clipboard when the number view is tapped. Empty or null means nothing is
     * copied.
     */
    private String userNumber;
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    /**
     * Shown full size when the avatar is tapped and the user is not live.
     */
    private String avatarUrl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    @BindView(R.id.appbarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapseLayout)
    CollapsingToolbarLayout collapseLayout;
    @BindView(R.id.m_tab_pager_view)
    MTabPagerView4 mTabPagerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    @BindView(R.id.iv_default)
    BannerViewPager ivDefault;

    @BindView(R.id.ivTopBack)
    ImageView topBack;

    @BindView(R.id.ivTopName)
    TextView ivTopName;
    @BindView(R.id.ivTopImg)
    ImageView ivTopImg;
    @BindView(R.id.ivTopName2)
    TextView ivTopName2;
    @BindView(R.id.ivEditInfo)
    ImageView editInfo;
    @BindView(R.id.ivSetting)
    ImageView setting;
    @BindView(R.id.voice_play_view)
    DynamicCountdownView voicePlayView;
    @BindView(R.id.topic_detail_img)
    CircleImageView topicDetailImg;
    @BindView(R.id.topic_detail_title)
    TextView topicDetailTitle;
    @BindView(R.id.user_label_view)
    UserLabelView userLabelView;
    @BindView(R.id.tv_origin_nickname)
    TextView tvOriginNickName;
    @BindView(R.id.topic_detail_look)
    TextView topicDetailLook;
    @BindView(R.id.topic_detail)
    TextView topicDetail;
    @BindView(R.id.iv_ishome)
    ImageView ivIshome;
    @BindView(R.id.iv_live_follow)
    ImageView ivLiveFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.center_focus)
    TextView centerFocus;
    @BindView(R.id.beizhu)
    ImageView beizhu;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.location_info)
    TextView locationInfo;

    @BindView(R.id.cl_guild)
    View clGuild;
    @BindView(R.id.iv_live_avatar)
    UserImageSvgaView iv_live_avatar;
    @BindView(R.id.room_gif3)
    ImageView room_gif3;
    @BindView(R.id.iv_guild_img)
    ImageView guildImg;
    @BindView(R.id.guild_name)
    TextView guildName;
    @BindView(R.id.tv_guild_info)
    TextView tvGuildInfo;

    @BindView(R.id.cl)
    ConstraintLayout cl;

    @BindView(R.id.iv_pretty)
    ImageView ivPretty;

    @BindView(R.id.banner_tag)
    LinearLayout banner_tag;

    @BindView(R.id.participate_topic)
    TextView participateTopic;
    @BindView(R.id.tv_note_content)
    TextView tvNoteContent;
    @BindView(R.id.tv_note_content_img)
    ImageView tvNoteContentImg;
    @BindView(R.id.tv_note_content_ll)
    LinearLayout tvNoteContentLL;
    @BindView(R.id.iv_medal)
    ImageView ivMedal;
    @BindView(R.id.cl_voice)
    View clVoice;
    @BindView(R.id.iv_play_state)
    ImageView ivPlayState;
    @BindView(R.id.person_frame)
    ImageView personFrame;
    @BindView(R.id.view_test_play)
    View viewTestPlay;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.week_gift_view)
    WeekGiftView weekGiftView;
    @BindView(R.id.parent_cl)
    ConstraintLayout parentCl;
    @BindView(R.id.copy_number)
    TextView copyNumber;
    private PersonHomeDynamicView dynamicView;
    private PersonHomePicWallView picWallView;
    private PersonHomeGiftWallView giftWallView;
    /**
     * Raw server list, in the same order as optionTexts and optionKeys. ItemClickListener reads
     * keys from it by row position.
     */
    List<ForbidOption> forbidOptions;
    /**
     * Binary 10001, i.e. 17. onActivityResult matches it to recognise the return from the edit
     * screen.
     */
    private int editRequestCode = 0b10001;
    /**
     * Row labels for the ban dialog. While it is empty, showForbidDialog shows nothing.
     */
    private List<String> optionTexts = new ArrayList<>();
    /**
     * Keys in row order. ForbidDialogBinder compares them with the recorded ban time to mark the
     * last operation.
     */
    List<Integer> optionKeys = new ArrayList<>();
    /**
     * Null until loadForbidStatus answers; it is refreshed after each successful ban action.
     */
    ForbidStatus userPermission;

    /**
     * A missing int extra yields -1, and so does an extra stored as a String (Android returns the
     * default on a type mismatch), so the String form is tried next. start(ctx, 42) gives "42". A
     * String extra "42" also gives "42". With neither extra, userId becomes null, which the later
     * TextUtils.isEmpty checks treat as no user.
     */
    private void initUserId() {
        int userIdMaybe = getIntent().getIntExtra(USER_ID_EXTRA, -1);
        if (userIdMaybe == -1) {
            userId = getIntent().getStringExtra(USER_ID_EXTRA);
        } else {
            userId = String.valueOf(userIdMaybe);
        }
    }

    /**
     * The first call creates the dynamic and gift-wall pages and styles the tabs. Later calls,
     * from refreshes, keep those pages and only pass the images to the picture wall if one exists.
     * An empty userId gives the gift wall id 0.
     */
    private void setupTabPager(UserInfo2 userInfo) {
        ArrayList<String> pics = new ArrayList<>();

        pics = userInfo.getImages();
        if (dynamicView == null) {
            dynamicView = new PersonHomeDynamicView(this, userId);
            giftWallView = new PersonHomeGiftWallView(this, TextUtils.isEmpty(userId) ? 0 : Integer.parseInt(userId), userInfo);
            mTabPagerView.setPagesDefault(dynamicView, giftWallView);
            mTabPagerView.setTextTabsStyleTwo(R.integer.font_size_m, true, R.color.selector_tab_select_font_black_gray_color, 0, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);

        } else {
            if (picWallView != null)
                picWallView.updatePics(pics);
        }

    }

    /**
     * Chooses the displayed name from the local friend record. A non-empty remark replaces the
     * nickname in both title views and reveals the original-nickname line. Otherwise the nickname
     * is shown and that line is hidden. Needs userInfo set, so bindUserInfo assigns it before
     * calling this.
     */
    private void updateTopTitle() {
        ChatNoteModel chatNoteModel = DbHelper.findFriendByUserId(userId);
        if (chatNoteModel != null) {
            if (TextUtils.isEmpty(chatNoteModel.getRemark())) {
                topicDetailTitle.setText(userInfo.getNickname());
                ivTopName2.setText(userInfo.getNickname());
                tvOriginNickName.setVisibility(View.GONE);
            } else {
                topicDetailTitle.setText(DbHelper.getRemarkByUserId(userId));
                ivTopName2.setText(DbHelper.getRemarkByUserId(userId));
                tvOriginNickName.setVisibility(View.VISIBLE);
            }
            // The note row appears only if the record has a description or an image. Each of the
            // two parts is then shown only when present.
            if (TextUtils.isEmpty(chatNoteModel.getFriendUserDescribe()) && TextUtils.isEmpty(chatNoteModel.getFriendUserImg())) {
                ViewUtils.setVisible(tvNoteContentLL, false);
                return;
            }
            ViewUtils.setVisible(tvNoteContentLL, true);
            ViewUtils.setVisible(tvNoteContentImg, !TextUtils.isEmpty(chatNoteModel.getFriendUserImg()));
            if (!TextUtils.isEmpty(chatNoteModel.getFriendUserDescribe())) {
                ViewUtils.setVisible(tvNoteContent, true);
                tvNoteContent.setText(chatNoteModel.getFriendUserDescribe());
            } else {
                ViewUtils.setVisible(tvNoteContent, false);
            }
        } else {
            ViewUtils.setVisible(tvNoteContentLL, false);
            topicDetailTitle.setText(userInfo.getNickname());
            ivTopName2.setText(userInfo.getNickname());
            tvOriginNickName.setVisibility(View.GONE);
        }
    }

    /**
     * Only pull-to-refresh is enabled; load-more is turned off because the page has no paged list
     * of its own.
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        refreshLayout.setEnableLoadMore(false);
    }


    /**
     * Switches the header between two states. An offset of 0 (fully expanded) uses light icons and
     * hides the toolbar. An absolute offset of 120 or more shows the opaque toolbar with dark
     * icons, name and avatar. Offsets from 1 to 119 change nothing, so e.g. -60 keeps whichever
     * state was applied last.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (toolbar == null) {
            Logger.logDebug("BaseActivity", "initAppBarLayout: toolbar == null");
            return;
        }


        // 完全展开时
        if (verticalOffset == 0) {
            topBack.setBackgroundResource(R.mipmap.homepage_return_icon);
            setting.setBackgroundResource(R.mipmap.homepage_more_icon);
            setToolbarAlpha(0);
            toolbar.setVisibility(View.GONE);
            ivTopName.setVisibility(View.GONE);
            ivTopImg.setVisibility(View.GONE);
            // The note icon is offered only for another user with a known id, matching
            // setupNoteButton.
            if (TextUtils.isEmpty(userId) || DbHelper.isCurrentUser(userId)) {
                beizhu.setVisibility(View.GONE);
                ivTopName2.setVisibility(View.GONE);
            } else {
                ivTopName2.setVisibility(View.GONE);
                beizhu.setVisibility(View.VISIBLE);
            }
        } else if (Math.abs(verticalOffset) >= 120) {
            setToolbarAlpha(1);
            topBack.setBackgroundResource(R.mipmap.ic_arrow_back_black);
            setting.setBackgroundResource(R.mipmap.homepage_more_icon_wc);
            ivTopName2.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            ivTopName.setVisibility(View.VISIBLE);
            ivTopImg.setVisibility(View.VISIBLE);
        }
    }


    /**
     * An empty URL hides the whole voice section. Otherwise the countdown widget is shrunk, loaded
     * with the clip URL and its duration, and the section is shown. When playback completes, the
     * play-state icon is reset.
     */
    private void setupVoicePlay(String url, int duration) {
        if (TextUtils.isEmpty(url)) {
            clVoice.setVisibility(View.GONE);
        } else {
            TextView tvCountdown = voicePlayView.findViewById(R.id.tv_countdown);
            ImageView playIcon = voicePlayView.findViewById(2131362774);
            View endLL = voicePlayView.findViewById(R.id.end_ll);
            tvCountdown.setTextSize(9);
            ViewUtils.setHeight(playIcon, AppUtils.dp2px(12));
            ViewUtils.setMargin(endLL, 3, 10);
            ViewUtils.setMargin(playIcon, 0, 3);

            voicePlayView.start(url, duration);
            clVoice.setVisibility(View.VISIBLE);
            // The callback is a Kotlin function type returning Unit, so the Java lambda has to
            // return a value; null satisfies it.
            voicePlayView.setOnPlayComplete(() -> {
                resetVoiceIcon();
                return null;
            });
            // The tap goes to onVoicePlayClick, which sets the icon before forwarding the click to
            // the player view.
            viewTestPlay.setOnClickListener(v -> onVoicePlayClick(v));
        }
    }

    /**
     * initUserId must run first because every load below reads userId. The loads then run
     * concurrently, and each callback writes only its own fields.
     */
    @Override
    public void initView() {
        super.initView();

        mTabPagerView.resetTabStyle();
        getLifecycle().addObserver(new EventBusObserver(this));
        applyStatusBar(true, 0);
        AppUtils.setTopBarWithStatus(this, toolbar);
        AppUtils.setStatusBarTopMargin(this, clTop);
        initUserId();
        setupAppBarListener();
        setupRefresh();
        // loadUserData also hides or shows the own-profile controls, so it needs the id set just
        // above.
        loadUserData();
        loadBlacklistStatus();
        loadForbidOptions();
        loadForbidStatus();
        // Runs after the views are bound and wires the banner height to the refresh header's pull
        // offset.
        adjustBannerSize();
        setupNoteButton();
    }


    /**
     * Returns null to satisfy the Unit return type of the completion callback that uses it.
     */
    private Unit resetVoiceIcon() {
        if (ivPlayState != null)
            ivPlayState.setImageResource(R.mipmap.recording_voice_start);
        return null;
    }

    /**
     * The header is closed after a fixed 1.5 s, independent of when the requests finish. The
     * profile is reloaded and only the tab page currently shown refreshes its data.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(1500);
        loadUserData();
        if (dynamicView != null && mTabPagerView.getCurrentView() == dynamicView) {
            dynamicView.refreshData();//刷新动态
        }
        if (giftWallView != null && mTabPagerView.getCurrentView() == giftWallView) {
            giftWallView.refreshData();//刷新礼物
        }
    }

    /**
     * 语音播放
     */
    private void onVoicePlayClick(View view) {
        if (voicePlayView.isPlaying()) {
            if (ivPlayState != null) {
                ivPlayState.setImageResource(R.mipmap.recording_voice_start);
            }
        } else {
            if (ivPlayState != null) {
                ivPlayState.setImageResource(R.mipmap.recording_voice_starting);
            }
        }
        voicePlayView.performClick();
    }

    /**
     * Fills every profile view from one response and stores the follow state, number, avatar and
     * the profile itself for later taps. It also rebuilds the banner and tab pages, so each
     * refresh passes through here.
     */
    private void bindUserInfo(UserInfo2 userInfo) throws Exception {
        // A blocked account shows the server's message and closes the page.
        if (userInfo.isBlockedStatus()) {
            ToastUtils2.showLongToast(userInfo.getBlockedMsg());
            finish();
        }
        // The bar of position segments is only useful with two or more images.
        if (userInfo.getImages().size() > 1) {
            banner_tag.setVisibility(View.VISIBLE);
        } else {
            banner_tag.setVisibility(View.GONE);
        }
        // setupBanner adds the avatar to the given list when it is empty, so a profile without
        // images still shows one page.
        setupBanner(userInfo.getImages(), userInfo.getAvator());

        // Builds "N 粉丝 M 关注" with both counts in white at 1.4 times the base size.
        CharacterHelper textSpanHelper = new CharacterHelper();
        textSpanHelper.appendColorWithSize(String.valueOf(userInfo.getFansCount()), Color.WHITE, 1.4f);
        textSpanHelper.appendColor(" 粉丝        ", Color.parseColor("#FFFFFF"));
        textSpanHelper.appendColorWithSize(String.valueOf(userInfo.getFollowCount()), Color.WHITE, 1.4f);
        textSpanHelper.appendColor(" 关注 ", Color.parseColor("#FFFFFF"));
        tvFans.setText(textSpanHelper.getBuilder());
        weekGiftView.loadFeedHomeByUser(userInfo, userId);
        this.userNumber = userInfo.getNumber();
        // Stored before updateTopTitle and the later click handlers read it.
        this.userInfo = userInfo;
        ViewUtils.setVisible(ivPretty, userInfo.isPretty());
        isFollowed = userInfo.isFollowed();
        // When the viewer is on their own profile and not following, the button is left as
        // loadUserData set it: hidden.
        if (userInfo.isFollowed()) {
            centerFocus.setBackgroundResource(R.drawable.bg_bt_cecfd1);
            centerFocus.setText("已关注");
            centerFocus.setTextColor(getColor(R.color.color_999999));
        } else {
            if (!DbHelper.getUserId2().equals(userId)) {
                centerFocus.setVisibility(View.VISIBLE);
                centerFocus.setBackgroundResource(R.drawable.shape_main_bt_qx);
                centerFocus.setTextColor(getColor(R.color.main_color));
                centerFocus.setText("关注");
            }
        }

        this.avatarUrl = userInfo.getAvator();
        // The live badges are shown while live and hidden otherwise, so a later refresh that
        // reports not live hides them.
        if (userInfo.isLive()) {
            ivIshome.setVisibility(View.VISIBLE);
            ivLiveFollow.setVisibility(View.VISIBLE);
            AppUtils.loadImageDefault(this, R.mipmap.living_color2, room_gif3);
            room_gif3.setVisibility(View.VISIBLE);
        } else {
            ivIshome.setVisibility(View.GONE);
            ivLiveFollow.setVisibility(View.GONE);
            room_gif3.setVisibility(View.GONE);
        }

        AppUtils.loadImageDefault(this, userInfo.getAvator(), topicDetailImg);

        iv_live_avatar.setImageUrl(userInfo.getAvatar());
        updateTopTitle();
        setupVoicePlay(userInfo.getVoiceUrl(), userInfo.getVoiceTime());
        userLabelView.setNameplateLabels(userInfo.getSex(), userInfo.getAge(), userInfo.getGradeIcon(),
                userInfo.getNobleId(), userInfo.getNameplate());
        userLabelView.setIsZhubo(userInfo.getAnchorStatus() == 1);
        tvOriginNickName.setText(String.format("昵称：%s", userInfo.getNickname()));
        ivTopName.setText(userInfo.getNickname());
        topicDetail.setText(userInfo.getSignature());
        topicDetailLook.setText(userInfo.getNumber());
        AppUtils.loadImageDefault(this, userInfo.getAvator(), ivTopImg);
        // Keeps the text before the first space of the registration time; a value without a space
        // is kept whole.
        tvRegister.setText(String.format("注册于：%s", userInfo.getRegisterTime().split(" ")[0]));
        // A null city shows "火星", and a city already equal to that value is shown as is.
        // Otherwise, a distance of "3km" with a city of "Shanghai" gives "3km · Shanghai". Without
        // a distance only the city is shown, and an empty city falls back to "火星".
        if (userInfo.getCity() == null) {
            locationInfo.setText("火星");
        } else if (userInfo.getCity().equals("火星")) {
            locationInfo.setText(userInfo.getCity());
        } else {
            if (TextUtils.isEmpty(userInfo.getDistance())) {
                if (TextUtils.isEmpty(userInfo.getCity())) {
                    locationInfo.setText("火星");
                } else {
                    locationInfo.setText(userInfo.getCity());
                }
            } else {
                locationInfo.setText(String.format("%s · %s", userInfo.getDistance(), userInfo.getCity()));
            }
        }

        // The guild block is filled only when a guild name exists. Type codes 1, 2 and 3 choose a
        // label, and any other code leaves the label empty. For example, type 2 with 12 members
        // gives "主播公会丨12人".
        if (!TextUtils.isEmpty(userInfo.getGuildName())) {
            guildName.setText(userInfo.getGuildName());
            String guildType = "";
            if (userInfo.getGuildType() == 1) {
                guildType = "FM公会";
            } else if (userInfo.getGuildType() == 2) {
                guildType = "主播公会";
            } else if (userInfo.getGuildType() == 3) {
                guildType = "普通公会";
            }
            tvGuildInfo.setText(String.format("%s丨%s人", guildType, userInfo.getGuildMemberCount()));
            AppUtils.loadImageDefault(this, userInfo.getGuildAvator(), guildImg);
            clGuild.setOnClickListener(v -> {
                Intent intent = new Intent(this, GuildDetailActivity.class);
                intent.putExtra("guildId", userInfo.getGuildId());
                startActivity(intent);
            });
        }


        // Called last, with the same profile object, so the gift wall page receives the fully
        // bound data.
        setupTabPager(userInfo);
    }

    /**
     * Fixes the banner at 360 dp and adds the refresh header's pull offset to it, so pulling down
     * stretches the banner. At a density of 3, 360 dp is 1080 px, and an offset of 90 gives 1170
     * px.
     */
    private void adjustBannerSize() {
        if (ivDefault == null || refreshLayout == null) {
            return;
        }
        int bannerHeight = AppUtils.dp2px(360);
        ViewUtils.setHeight(ivDefault, bannerHeight);
        RefreshBinder.bindHeaderOffset(refreshLayout, offset -> adjustBannerHeight(bannerHeight, offset));
    }


    /**
     * Shows the medal only when its URL is non-empty. Loads the avatar frame with 0 as the
     * fallback argument and gives the title a margin of (0, 16) when a frame URL exists, (0, 0)
     * otherwise.
     */
    private Unit bindDecoration(UserDressModel userDress) {
        AppUtils.loadImageDefault(this, userDress.getAndroidMedalImg(), ivMedal);
        ViewUtils.setVisible(ivMedal, !TextUtils.isEmpty(userDress.getAndroidMedalImg()));
        String frameUrl = userDress.getAndroidAvatarFrame();
        AppUtils.loadImageFallback(this, frameUrl, personFrame, 0);
        if (TextUtils.isEmpty(frameUrl)) {
            ViewUtils.setMargin(topicDetailTitle, 0, 0);
        } else {
            ViewUtils.setMargin(topicDetailTitle, 0, 16);
        }
        return null;
    }


    /**
     * Until this answers, isBlacklisted stays false and the menu offers "拉黑".
     */
    @SuppressLint("CheckResult")
    private void loadBlacklistStatus() {
        ApiFactory.getAccountApi().isUserBlacklisted(userId)
                .compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        isBlacklisted = result;
                    }
                });
    }

    /**
     * Receives the header offset as a boxed Integer from the Kotlin callback and adds it to the
     * base height.
     */
    private Unit adjustBannerHeight(int bannerHeight, Integer offset) {
        if (ivDefault != null)
            ViewUtils.setHeight(ivDefault, bannerHeight + offset);
        return null;
    }

    /**
     * Appends one label and one key per option, in server order, and keeps the raw list. The lists
     * are only ever appended to, so this must run once per page to keep row positions aligned.
     */
    @SuppressLint("CheckResult")
    private void loadForbidOptions() {

        ApiFactory.getAccountApi().getBanTimeEnums()
                .compose(RequestTransformer.transformDefault()).subscribe(new Consumer<List<ForbidOption>>() {
            @Override
            public void accept(List<ForbidOption> result) throws Exception {
                PersonHomeActivity.this.forbidOptions = result;
                for (ForbidOption option : result) {
                    optionTexts.add(option.getValue());
                    optionKeys.add(option.getKey());
                }
            }
        });
    }

    /**
     * The cast picks the OnOffsetChangedListener overload of addOnOffsetChangedListener for the
     * lambda.
     */
    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) ->
                onAppBarOffsetChanged(appBarLayout, offset));
    }

    /**
     * Viewing one's own profile, or having no id, leaves the note button hidden and without a
     * listener.
     */
    private void setupNoteButton() {
        if (TextUtils.isEmpty(userId) || DbHelper.isCurrentUser(userId)) {
            return;
        }
        beizhu.setVisibility(View.VISIBLE);
        beizhu.setOnClickListener(v -> onNoteClick(v));
    }

    /**
     * Repeats the own-profile check, so a tap never opens the note screen for oneself.
     */
    private void onNoteClick(View v) {
        if (TextUtils.isEmpty(userId) || DbHelper.isCurrentUser(userId)) {
            BaseActivity.showToast("不能给自己备注");
        } else {
            Intent intent = new Intent(this, SetNoteActivity.class);
            intent.putExtra("friend_user_id", userId);
            startActivity(intent);
        }
    }

    /**
     * Null-safe because the offset listener may call this before the toolbar exists.
     */
    private void setToolbarAlpha(float alpha) {
        if (toolbar == null) return;
        toolbar.setAlpha(alpha);
    }

    /**
     * On the viewer's own profile this hides follow, chat and the menu and shows edit; on others
     * it hides edit. It then issues two requests: the profile, bound by bindUserInfo, and the
     * decorations, bound by bindDecoration. Calling equals on the stored own id means a null
     * userId counts as another user.
     */
    @SuppressLint("CheckResult")
    private void loadUserData() {
        if (DbHelper.getUserId2().equals(userId)) {
            centerFocus.setVisibility(View.GONE);
            participateTopic.setVisibility(View.GONE);
            setting.setVisibility(View.GONE);
            editInfo.setVisibility(View.VISIBLE);
        } else {
            editInfo.setVisibility(View.GONE);
        }
        ApiFactory.getAccountApi().getUserInfo(userId)
                .compose(RequestTransformer.singleWithFlag(this, true))
                .subscribe(accountModel -> {
                    bindUserInfo(accountModel);
                });
        RequestKt.request(ApiFactory.getAccountApi().getUserDressUps(userId), PersonHomeActivity.this::bindDecoration);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_person_home;
    }

    /**
     * Dispatches taps on the header views. Profile-dependent actions return early until userInfo
     * has loaded.
     */
    @OnClick({R.id.center_focus, R.id.ivTopBack, R.id.ivEditInfo,
            R.id.ivSetting, R.id.topic_detail_img,
            R.id.iv_ishome, R.id.iv_live_follow, R.id.tv_note_content_ll, R.id.guild_name, R.id.participate_topic, R.id.topic_detail_look})
    public void OnClick(View view) {
        switch (view.getId()) {
            // The label decides the action; followUser, unfollowUser and bindUserInfo keep it as
            // either "关注" or "已关注".
            case R.id.center_focus:
                if (centerFocus.getText().toString().equals("关注")) {
                    followUser();
                } else {
                    unfollowUser();
                }
                break;
            case R.id.topic_detail_look:
                if (!TextUtils.isEmpty(userNumber))
                    copyToClipboard(userNumber);
                break;
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.ivSetting:
                showMoreMenu();
                break;

            case R.id.topic_detail_img:
                if (userInfo == null) {
                    return;
                }
                // A live user's avatar opens their room; otherwise it opens the avatar full size
                // when a URL is known.
                if (userInfo.isLive()) {
                    RoomActivity.enterRoomWithUser(userInfo.getHomeId(), userInfo.getUserId());
                } else if (!TextUtils.isEmpty(avatarUrl)) {
                    BigImgUtils.getInstance().showBigImage(0, Arrays.asList(new String[]{this.avatarUrl}), PersonHomeActivity.this);
                }
                break;
            case R.id.iv_ishome:
                RoomActivity.enterRoomWithUser(userInfo.getHomeId(), userInfo.getUserId());
                break;
            case R.id.iv_live_follow:
                if (userInfo == null) {
                    return;
                }
                if (userInfo.isLive()) {
                    RoomActivity.enterRoomWithUser(userInfo.getHomeId(), userInfo.getUserId());
                    return;
                }
                if (!TextUtils.isEmpty(avatarUrl)) {
                    BigImgUtils.getInstance().showBigImage(0, Arrays.asList(new String[]{this.avatarUrl}), PersonHomeActivity.this);
                }
                break;
            case R.id.ivEditInfo:
                Intent intent = new Intent(this, ChangeMeansActivity.class);
                // The result comes back in onActivityResult under editRequestCode.
                startActivityForResult(intent, editRequestCode);
                break;
            case R.id.tv_note_content_ll:
                Intent noteIntent = new Intent(this, SetNoteActivity.class);
                noteIntent.putExtra("friend_user_id", userId);
                startActivity(noteIntent);
                break;

            case R.id.guild_name:
                if (userInfo == null) {
                    return;
                }
                Intent guildIntent = new Intent(this, GuildDetailActivity.class);
                guildIntent.putExtra("guildId", userInfo.getGuildId());
                startActivity(guildIntent);
                break;
            case R.id.participate_topic:
                // Opens a one-to-one chat with the shown user.
                ImHelper.getInstance().openP2pChat(this, userId);
                break;
        }

    }

    /**
     * Acts only on a successful return from the edit screen. It reloads this page and the viewer's
     * own account, then updates the app-wide location, stealth and admin flags, saves the account,
     * posts a VisibilityFlag carrying the has-home flag and refreshes the wallet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == editRequestCode && resultCode == RESULT_OK) {
            loadUserData();
            RequestKt.request(ApiFactory.getAccountApi().getMyInfo(), account -> {
                AppUtils.getInstance().setCloseLocation(!account.isPosition());
                AppUtils.getInstance().setStealth(account.getRoomInvisible(), account.getRankInvisible());
                AppUtils.getInstance().setRedAdmin(account.isRadAdmin());
                DbHelper.saveObjectSilently(account);
                EventBus.getDefault().post(new VisibilityFlag(account.isHasHome()));
                DbHelper.refreshWallet();
                return null;
            });
        }
    }

    /**
     * Shared by the menu and the ban dialog: full width, hidden title, close button shown and
     * dismiss-on-click enabled.
     */
    private ListDialog.Options createDialogConfig() {
        ListDialog.Options options = new ListDialog.Options();
        options.setShowClose(true);
        options.setWidthPercent(1f);
        options.setHideTitle(true);

        options.setTitleMargin(80);

        options.setFakeBold(true);
        options.setEnabled(false);
        options.enableDismissOnClick();
        return options;
    }

    /**
     * Does nothing until the ban options have loaded. Type 3 labels the bottom button "解除禁言"; any
     * other type uses "解除禁麦". Rows are bound by ForbidDialogBinder, so a row tap applies that
     * option's key.
     */
    private void showForbidDialog(int forbidType) {
        if (optionTexts.isEmpty()) {
            return;
        }
        ForbidDialogBinder dialogBinder = new ForbidDialogBinder(this, forbidType);
        View.OnClickListener buttonCallback = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends time -1 with no dialog reference, so the success callback has nothing to
                // dismiss.
                doForbidAction(null, forbidType, -1);
            }
        };
        DialogManager.showTwoTitleListDialog(getSupportFragmentManager(), PersonHomeActivity.this,
                createDialogConfig(), R.layout.view_item_textview_7,
                optionTexts, dialogBinder, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                }, forbidType == 3 ? "解除禁言" : "解除禁麦", buttonCallback);
    }

    /**
     * Places the text on the system clipboard as plain text and confirms with a toast.
     */
    private void copyToClipboard(String text) {
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipData = ClipData.newPlainText("Label", text);
        clipboardManager.setPrimaryClip(clipData);
        BaseActivity.showToast("复制成功");
    }

    /**
     * Package-private so ItemClickListener and the dialog button can reach it. It sends the user,
     * ban type and time (an option key, or -1 from the bottom button). On success it reloads the
     * ban status so the next dialog marks the new last operation, then dismisses the given dialog
     * if any.
     */
    @SuppressLint("CheckResult")
    final void doForbidAction(DialogFragment dialogFragment, int forbidType, int time) {
        ApiFactory.getAccountApi().stopAllUserBans(userId,
                forbidType, time).compose(RequestTransformer.transformDefault()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                loadForbidStatus();
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                BaseActivity.showToast("操作成功");
            }
        });
    }


    /**
     * Stores the latest ban status for ForbidDialogBinder. Integer.parseInt requires a numeric
     * userId; a null or non-numeric id throws NumberFormatException here.
     */
    @SuppressLint("CheckResult")
    private void loadForbidStatus() {
        ApiFactory.getAccountApi().isUserForbidden(Integer.parseInt(userId))
                .compose(RequestTransformer.transformDefault()).subscribe(new Consumer<ForbidStatus>() {
            @Override
            public void accept(ForbidStatus result) throws Exception {
                PersonHomeActivity.this.userPermission = result;
            }
        });
    }


    /**
     * On success it only clears the flag; the menu label changes the next time the menu opens.
     */
    @SuppressLint("CheckResult")
    private void unblockUser() {
        ApiFactory.getAccountApi().cancelBlacklistUser(userId).compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        BaseActivity.showToast("取消拉黑成功");
                        PersonHomeActivity.this.isBlacklisted = false;
                    }
                });
    }

    /**
     * Updates the flag and restyles the button to "已关注" in the success callback, so OnClick sees
     * the new label on the next tap.
     */
    @SuppressLint("CheckResult")
    private void followUser() {
        ApiFactory.getAccountApi().addFollow(String.valueOf(userId)).compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        BaseActivity.showToast("关注成功");
                        PersonHomeActivity.this.isFollowed = true;
                        centerFocus.setBackgroundResource(R.drawable.bg_bt_cecfd1);
                        centerFocus.setText("已关注");
                        centerFocus.setTextColor(getColor(R.color.color_999999));
                    }
                });
    }

    /**
     * After 15 s, and only if the page still exists, adds a tip view above the follow button. It
     * is measured with UNSPECIFIED specs to get a size before layout and placed at 1.5 times the
     * button's screen x, 10 dp plus its own height above the button's top. A button at x 600 puts
     * the tip at x 900. It starts transparent with its pivot at 70% of its width, and show() runs
     * its entrance.
     */
    private void showFocusRemind() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                int[] locations = new int[2];
                centerFocus.getLocationOnScreen(locations);
                Point point = new Point(locations[0], locations[1]);
                PersonFocusRemindView personFocusRemindView = new PersonFocusRemindView(PersonHomeActivity.this);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                personFocusRemindView.measure(widthSpec, widthSpec);
                personFocusRemindView.setPivotX(personFocusRemindView.getMeasuredWidth() * 0.7f);
                personFocusRemindView.setPivotY(personFocusRemindView.getMeasuredHeight() / 2f);
                personFocusRemindView.setX(point.x * 1.5f);
                personFocusRemindView.setY(point.y - AppUtils.dp2px(10) - personFocusRemindView.getMeasuredHeight());
                personFocusRemindView.setAlpha(0);
                parentCl.addView(personFocusRemindView);
                personFocusRemindView.show();
            }
        }, 15000);

    }

    /**
     * Reverses followUser: clears the flag and restores the "关注" style that OnClick uses to decide
     * the next action.
     */
    @SuppressLint("CheckResult")
    private void unfollowUser() {
        ApiFactory.getAccountApi().removeFollow(userId).compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        BaseActivity.showToast("取消关注成功");
                        PersonHomeActivity.this.isFollowed = false;
                        centerFocus.setBackgroundResource(R.drawable.shape_main_bt_qx);
                        centerFocus.setTextColor(getColor(R.color.main_color));
                        centerFocus.setText("关注");
                    }
                });
    }

    /**
     * On success it only sets the flag, which switches the menu label to "取消拉黑" for the next
     * opening.
     */
    @SuppressLint("CheckResult")
    private void blockUser() {
        ApiFactory.getAccountApi().addToBlacklist(userId).compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        BaseActivity.showToast("拉黑成功");
                        PersonHomeActivity.this.isBlacklisted = true;
                    }
                });
    }

    /**
     * Waits for the profile. Platform admins get two extra ban entries. The follow and block
     * entries show the opposite of the current flags. Taps are dispatched by comparing the row
     * text with these same literals, so a label changed here must change in the handler too.
     */
    private void showMoreMenu() {
        if (userInfo == null) {
            return;
        }
        String followString = isFollowed ? "取消关注" : "关注";
        String blockString = isBlacklisted ? "取消拉黑" : "拉黑";
        List<String> options;
        if (DbHelper.getMyWallet().isPlatformAdmin()) {
            options = Arrays.asList("修改备注", "全平台禁言", "全平台禁麦", followString, "举报", blockString);
        } else {
            options = Arrays.asList("修改备注", followString, "举报", blockString);
        }
        ItemBinder<DialogFragment, String> dialogBinder = new ItemBinder<DialogFragment, String>() {
            @Override
            public void bind(DialogFragment dialogFragment, CommonViewHolder holder, String optionText, int position) {
                TextView textView = (TextView) holder.findViewTyped(R.id.item_title);
                textView.setText(optionText);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (optionText.equals("取消关注")) {
                            unfollowUser();
                            dialogFragment.dismiss();
                        } else if (optionText.equals("关注")) {
                            followUser();
                            dialogFragment.dismiss();
                        } else if (optionText.equals("取消拉黑")) {
                            unblockUser();
                            dialogFragment.dismiss();
                        } else if (optionText.equals("拉黑")) {
                            blockUser();
                            dialogFragment.dismiss();
                        } else if (optionText.equals("举报")) {
                            Intent intent = new Intent(PersonHomeActivity.this, ReportActivity.class);
                            // Both extras carry the numeric user id, or 0 when the id is null or
                            // empty.
                            intent.putExtra("report_upload_id", userId == null
                                    || userId.isEmpty() ? 0 : Integer.parseInt(userId));
                            intent.putExtra("report_userId", userId == null
                                    || userId.isEmpty() ? 0 : Integer.parseInt(userId));
                            startActivity(intent);
                            dialogFragment.dismiss();
                        } else if (optionText.equals("全平台禁言")) {
                            showForbidDialog(3);
                        } else if (optionText.equals("全平台禁麦")) {
                            showForbidDialog(4);
                        } else if (optionText.equals("修改备注")) {
                            Intent intent = new Intent(PersonHomeActivity.this, SetNoteActivity.class);
                            intent.putExtra("friend_user_id", userId);
                            startActivity(intent);
                            dialogFragment.dismiss();
                        }
                    }
                });
            }
        };
        DialogManager.showCenterListDialogWithListener(getSupportFragmentManager(), PersonHomeActivity.this,
                createDialogConfig(), R.layout.view_item_textview_7,
                options, dialogBinder, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                });
    }

    /**
     * A null context is logged and ignored. Otherwise the id goes in as an int extra, which
     * initUserId reads first.
     */
    public static void start(Context context, int userId) {
        if (context == null) {
            Logger.logVerbose("BaseActivity", "skip: context == null");
            return;
        }
        Intent intent = new Intent(context, PersonHomeActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        context.startActivity(intent);
    }

    /**
     * "42" opens the page for user 42. A null or non-numeric string throws NumberFormatException
     * inside parseInt, which is caught and logged, and nothing opens.
     */
    public static void startByString(Context context, String userIdString) {
        try {
            start(context, Integer.parseInt(userIdString));
        } catch (NumberFormatException e) {
            Logger.logWithException("BaseActivity", "skip: ", e);
        }
    }

    /**
     * Delivered on the main thread. A value of 1 triggers autoRefresh, which runs onRefresh and so
     * reloads the profile; updateTopTitle then shows the new remark. Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteChange(IntWrapper event) {
        if (event.getValue() == 1) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Builds an auto-scrolling image banner that changes pages every 2000 ms, using the avatar as
     * the only image when the list is empty. Below it, a row of equally weighted 1 dp bars, one
     * per image, marks the current page in white and the rest in white60.
     */
    private void setupBanner(ArrayList<String> images, String avatarUrl) {
        if (images.size() == 0) {
            images.add(avatarUrl);
        }
        ivDefault.setVisibility(View.VISIBLE);
        ivDefault.setAdapter(new BaseBannerAdapter<String>() {
            @Override
            protected void bindData(BaseViewHolder<String> baseViewHolder, String imageUrl, int position, int pageSize) {
                ImageView imageView = baseViewHolder.itemView.findViewById(R.id.iv_item_image);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AppUtils.loadImageDefault(getBaseContext(), imageUrl, imageView);

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.view_item_image_3;
            }
        });
        int radiusNormal = AppUtils.dp2px(5);
        int radiusHorizontal = AppUtils.dp2px(9);
        ivDefault.setInterval(2000)
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(4)
                .setPageStyle(8)
                .setIndicatorSliderGap(AppUtils.dp2px(6))
                .setIndicatorSliderRadius(radiusNormal, radiusNormal)
                .setIndicatorSliderColor(getColor(R.color.white_translucent_90), getColor(R.color.color_f6))
                .setIndicatorSliderWidth(radiusNormal, radiusHorizontal)
                .create(images);


        // Clears the segments from a previous bind so that refreshes do not stack extra bars.
        if (banner_tag.getChildCount() > 0) banner_tag.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View view = new View(getBaseContext());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getBaseContext(), 1));
            lp.setMargins(ScreenUtils.dip2px(getBaseContext(), 3), 0, ScreenUtils.dip2px(getBaseContext(), 3), 0);
            lp.weight = 1;
            if (i == 0) {
                view.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.white60));
            }
            view.setLayoutParams(lp);
            banner_tag.addView(view);
        }
        ivDefault.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Recolours the bars so only the one at the selected position is white; positions
            // beyond the bar count leave every bar dimmed.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                String tag = position + "";
                for (int i = 0; i < banner_tag.getChildCount(); i++) {
                    if (i == position) {
                        banner_tag.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white));

                    } else {
                        banner_tag.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white60));
                    }
                }
            }
        });
    }
}
