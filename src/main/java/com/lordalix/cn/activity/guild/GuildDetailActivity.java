/*
 * Shows a guild's detail screen and lets the user apply to join it. onCreate reads the guild id
 * from the launching intent, sets up the lists and the blur backgrounds, and calls
 * loadGuildDetail. That method's response fills guildInfo and roleType, sets the header views and
 * rebuilds the member and room tabs. The apply button starts checkNoticeThenQualify, which may
 * show the joining notice. It then runs checkQualificationAndApply, which checks anchor or
 * real-name status from the local wallet before applyToGuild sends the request. guildInfo and
 * roleType are shared by the click handlers and navigation payloads, and an EmptyToken event on
 * the bus triggers a fresh load.
 */
package com.lordalix.cn.activity.guild;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView1;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.guild.model.GuildMember;
import com.lordalix.cn.guild.model.GuildInfo;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.BlurUtils;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.nav.event.EmptyStub;
import com.lordalix.cn.nav.event.EmptyToken;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.auth.RealnameResultActivity;
import com.lordalix.cn.activity.auth.RealnameUploadActivity;
import com.lordalix.cn.activity.common.guild.GuildMembers2View;
import com.lordalix.cn.activity.common.guild.GuildRoom2View;
import com.lordalix.cn.activity.common.guild.member.OneRoomAdapter;
import com.lordalix.cn.activity.common.guild.member.TwoRoomAdapter;
import com.lordalix.cn.activity.guild.dialog.GuildPremiseDialog;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.lordalix.cn.tools.view.StatusView;

import eightbitlab.com.blurview.BlurView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// ===== 公会详情 =====
@Route(path = "/module/GuildDetailActivity")
public class GuildDetailActivity extends BaseActivity {
    @BindView(R.id.guild_apply)
    TextView guildApply;
    @BindView(R.id.guild_cdr_img)
    CircleImageView guildCdrImg;
    @BindView(R.id.guild_cdr_info_ll)
    LinearLayout guildCdrInfoLl;
    @BindView(R.id.guild_cdr_name)
    TextView guildCdrName;
    @BindView(R.id.guild_cover_img)
    ImageView guildCoverImg;
    @BindView(R.id.guild_create_time)
    TextView guildCreateTime;
    @BindView(R.id.guild_id)
    TextView guildId;
    @BindView(R.id.guild_introduce)
    TextView guildIntroduce;
    @BindView(R.id.guild_introduce_cl)
    TextView guildIntroduceCl;
    @BindView(R.id.guild_name)
    TextView guildName;
    @BindView(R.id.guild_room_rv)
    RecyclerView guildRoomRv;
    @BindView(R.id.guild_type)
    TextView guildType;
    @BindView(R.id.guild_user_cy)
    RecyclerView guildUSer;
    /**
     * Set once in onCreate from the "guildId" intent extra, and 0 when that extra is absent. It is
     * sent with every guild request and navigation payload in this class.
     */
    private int currentGuildId;//公会id
    private int defaultRoleType = 1;//角色
    /**
     * Starts at 1 and is replaced only when the loaded detail reports the user as a member with
     * role 2 or 3. Any other role keeps the previous value, which is then passed to the tab views
     * and to the member and board navigations.
     */
    private int roleType = 1;//角色

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.ly_ckbd)
    LinearLayout ly_ckbd;
    @BindView(R.id.ly_gly)
    LinearLayout ly_gly;
    @BindView(R.id.tv_room_num)
    TextView tv_room_num;
    @BindView(R.id.tv_user_num)
    TextView tv_user_num;
    /**
     * Both adapters are created in initRecyclerViews with no data. addHeaderAndFooter calls into
     * roomAdapter, so it needs that setup to have run first.
     */
    private OneRoomAdapter roomAdapter;//房间
    private TwoRoomAdapter memberAdapter;//成员

    /**
     * Null until the first getGuildInfo response arrives. The apply and president-click paths
     * check it before reading the name, anchor flag or user id.
     */
    private GuildInfo guildInfo;//公会信息


    //初始化
    @SuppressLint("CheckResult")
    private void initRecyclerViews() {
        //房间列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Both lists scroll sideways. Each gets its own manager because a RecyclerView layout
        // manager can be attached to only one RecyclerView at a time.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //成员列表
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        guildRoomRv.setLayoutManager(manager);
        guildUSer.setLayoutManager(manager1);
        // The adapters start with no items, so the empty placeholders set below are what the lists
        // show until data is supplied.
        roomAdapter = new OneRoomAdapter(null);
        memberAdapter = new TwoRoomAdapter(null);
        guildUSer.setAdapter(memberAdapter);
        guildRoomRv.setAdapter(roomAdapter);
        //占位图
        StatusView roomEmpty = new StatusView(this);
        roomEmpty.setStatus(1);
        roomEmpty.setLayoutParams(new FrameLayout.LayoutParams
                (-1, -2));
        roomEmpty.setPadding(0, AppUtils.dp2px(10), 0, 0);
        StatusView memberEmpty = new StatusView(this);
        memberEmpty.setStatus(1);
        memberEmpty.setLayoutParams(new FrameLayout.LayoutParams
                (-1, -2));
        memberEmpty.setPadding(0, AppUtils.dp2px(10), 0, 0);
        roomAdapter.setEmptyView(roomEmpty);
        memberAdapter.setEmptyView(memberEmpty);
        // Turns on empty-view display for both adapters, so the placeholders are actually used
        // when a list has no items.
        roomAdapter.isUseEmpty(true);
        memberAdapter.isUseEmpty(true);
    }

    /**
     * Chooses between applying at once and prompting for verification. isAnchor comes from
     * guildInfo.isAnchorQualify(), and both callers check guildInfo for null first, which the
     * dialog titles built from guildInfo.getName() rely on.
     */
    private void checkQualificationAndApply(boolean isAnchor) {
        if (isAnchor) {
            // Anchor-qualified guilds require an anchor status of 1 in the local wallet. Any other
            // value opens the anchor prompt instead of applying.
            if (DbHelper.getMyWallet().getAnchorStatus() == 1) {
                applyToGuild();
            } else {
                GuildPremiseDialog premiseDialog = new GuildPremiseDialog();
                premiseDialog.setTitles("完成主播认证后", "可申请加入" + guildInfo.getName());
                premiseDialog.setConfirmOrCancelListener(new GuildPremiseDialog.ConfirmOrCancelListener() {
                    @Override
                    public void onConfirm() {
                        // A real-name status of 0 is treated as still under review: the user only
                        // gets a toast to wait and try again. Any other value opens the real-name
                        // upload screen with the join-guild type extra.
                        if (DbHelper.getMyWallet().getRealNameStatus() == 0) {
                            showToast( "实名认证审核中，请等待审核结果重试");
                            return;
                        }
                        Intent intent = new Intent(GuildDetailActivity.this, RealnameUploadActivity.class);
                        intent.putExtra("type", "加入公会实名认证");
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                premiseDialog.show(getSupportFragmentManager(), "GuildPremiseDialog1");
            }
            // Returning here stops the real-name branch below from also running for
            // anchor-qualified guilds.
            return;
        }
        // For other guilds, a real-name status of 1 is enough to send the application straight
        // away.
        if (DbHelper.getMyWallet().getRealNameStatus() == 1) {
            applyToGuild();
        } else {
            GuildPremiseDialog premiseDialog = new GuildPremiseDialog();
            premiseDialog.setTitles("完成实名认证后", "可申请加入" + guildInfo.getName());
            premiseDialog.setConfirmOrCancelListener(new GuildPremiseDialog.ConfirmOrCancelListener() {

                @Override
                public void onConfirm() {
                    // Status 4 leads to the upload screen. Every other status that is not 1 opens
                    // the real-name result screen instead.
                    if (DbHelper.getMyWallet().getRealNameStatus() == 4) {
                        Intent intent = new Intent(GuildDetailActivity.this, RealnameUploadActivity.class);
                        intent.putExtra("type", "加入公会实名认证");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(GuildDetailActivity.this, RealnameResultActivity.class));
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            premiseDialog.show(getSupportFragmentManager(), "GuildPremiseDialog1");
        }
    }

    /**
     * Builds the joining-notice dialog with width and height ratios of 0.75 and 0.6, loads the
     * notice page into it and passes confirm and cancel to the caller's listener. The treaty text
     * span opens the guild rules page through RouterManager.openWebLink.
     */
    private void showCreateGuildNotice(FragmentManager fragmentManager, ConfirmDialogFragment.ButtonListenerAdapter buttonListener) {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setTitleWithClose("加入公会须知", false);
        dialogFragment.setWidthRatio(0.75f);
        dialogFragment.setHeightRatio(0.6f);
        dialogFragment.enableConfirmWithText("申请加入");
        dialogFragment.enableCancelWithText("我再想想");
        dialogFragment.setShowTreatyText(true);
        dialogFragment.setConfirmBackgroundRes(R.drawable.shape_round_main_color);
        dialogFragment.setStyle(1);
        dialogFragment.setWebUrl("http://front.guild.example/#/agreement?type=ghjiaruxuzhi");
        // Tapping the message body leaves the dialog open, so the rules link inside the text can
        // be used while the notice stays up.
        dialogFragment.setDismissOnMessageClick(false);
        dialogFragment.setSpanClickListener(new ConfirmDialogFragment.SpanClickListener() {
            @Override
            public void onClick(View view) {
                RouterManager.openWebLink(GuildDetailActivity.this, "http://front.guild.example/#/agreement?type=ghguize", "公会规则", true);
            }
        });
        dialogFragment.setButtonListener(buttonListener);
        dialogFragment.show(fragmentManager, "show_guild_create_notice");
    }

    /**
     * Returns quietly when the toolbar is not bound, so callers need no null check of their own.
     */
    private void setToolbarAlpha(float alpha) {
        if (toolbar == null) {
            return;
        }
        toolbar.setAlpha(alpha);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivTopImg)
    CircleImageView ivTopImg;
    @BindView(R.id.ivTopName)
    TextView ivTopName;

    @BindView(R.id.topic_detail_img_fl)
    CardView topicDetailImgFl;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.blv_bg)
    BlurView blurView;
    @BindView(R.id.blv_bg2)
    BlurView blurView2;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;

    /**
     * Sends the join request for currentGuildId. On success it shows a toast and reloads the
     * detail so the apply button reflects the new state. When the response's isGuildBelong is
     * true, it also posts EmptyStub on the bus, routes to the "my guild" page with the guild id,
     * and closes this screen.
     */
    @SuppressLint("CheckResult")
    private void applyToGuild() {
        //做申请加入操作
        ApiFactory.getAccountApi().joinGuild(currentGuildId)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject result) throws Exception {
                        showToast( "申请成功");
                        loadGuildDetail();
                        if (result.getBooleanValue("isGuildBelong")) {
                            EventBus.getDefault().post(new EmptyStub());
                            RouterBaseManager.navigateWithObject(GuildDetailActivity.this, "我的公会", 41, Payload.ofCode(currentGuildId));
                            finish();
                        }
                    }
                });
    }

    /**
     * Asks the server for the user's guild membership. When isFlag() is true, the joining notice
     * is skipped and qualification runs directly; otherwise the notice is shown and only its
     * confirm button continues. If guildInfo has not loaded yet, neither path goes further.
     */
    @SuppressLint("CheckResult")
    private void checkNoticeThenQualify() {
        ApiFactory.getAccountApi()
                .getBelongGuild()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<GuildMember>() {
                    @Override
                    public void accept(GuildMember result) throws Exception {
                        if (result.isFlag()) {
                            if (guildInfo != null) {
                                checkQualificationAndApply(guildInfo.isAnchorQualify());
                            }
                        } else {
                            showCreateGuildNotice(getSupportFragmentManager(), new ConfirmDialogFragment.ButtonListenerAdapter() {
                                @Override
                                public void onConfirm(ConfirmDialogFragment dialog) {
                                    if (guildInfo != null) {
                                        checkQualificationAndApply(guildInfo.isAnchorQualify());
                                    }
                                }

                                @Override
                                public void onCancel(ConfirmDialogFragment dialog) {
                                }
                            });
                        }
                    }
                });
    }

    //加载公会详情数据
    @SuppressLint("CheckResult")
    private void loadGuildDetail() {
        // Fetches the guild and redraws the screen from it. It runs on create, after a successful
        // application and on EmptyToken, and each call builds new member and room tab views with
        // the roleType current at that moment.
        ApiFactory.getAccountApi().getGuildInfo(currentGuildId)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<GuildInfo>() {
                    @Override
                    public void accept(GuildInfo info) throws Exception {
                        guildInfo = info;
                        if (info.isMember()) {
                            // Roles 2 and 3 show the ly_gly panel and hide ly_ckbd, and any other
                            // member gets the reverse. For every member the apply button is
                            // hidden.
                            if (info.getRoleType() == 3 || info.getRoleType() == 2) {
                                roleType = info.getRoleType();
                                ly_gly.setVisibility(View.VISIBLE);
                                ly_ckbd.setVisibility(View.GONE);
                            } else {
                                ly_gly.setVisibility(View.GONE);
                                ly_ckbd.setVisibility(View.VISIBLE);

                            }
                            guildApply.setVisibility(View.GONE);
                        }
                        // For an existing application, the button text follows the status; for
                        // example, status 3 shows the waiting-for-review text. A status outside 1
                        // to 4 keeps the previous text but still gets the grey background.
                        if (info.isApply()) {
                            switch (info.getStatus()) {
                                case 1:
                                    guildApply.setText("已申请加入公会");
                                    break;
                                case 2:
                                    guildApply.setText("您的申请已拒绝");
                                    break;
                                case 3:
                                    guildApply.setText("等待审核");
                                    break;
                                case 4:
                                    guildApply.setText("公会已解散");
                                    break;
                                default:
                                    break;
                            }
                            guildApply.setBackgroundResource(R.drawable.shape_dialog_eaeaea);
                        }

                        // The cover image is loaded into both the top bar image and the main cover
                        // view.
                        AppUtils.loadImageDefault(GuildDetailActivity.this, info.getCoverImg(), ivTopImg);
                        ivTopName.setText(info.getName());
                        AppUtils.loadImageDefault(GuildDetailActivity.this, info.getCoverImg(), guildCoverImg);
                        guildName.setText(info.getName());
                        guildType.setText(info.getGuildTypeName());
                        guildId.setText(info.getGuildNumber() + "");
                        guildCreateTime.setText(String.format("创建时间: %s", info.getApplyTime()));
                        AppUtils.loadImageDefault(GuildDetailActivity.this, info.getAvator(), guildCdrImg);
                        guildCdrName.setText("会长: " + info.getPresident());
                        guildIntroduce.setText(info.getIntroduction());
                        // These views receive roleType after the member check above may have
                        // updated it, so a role of 2 or 3 reaches them on this same load.
                        GuildMembers2View mGuildMembersView = new GuildMembers2View(GuildDetailActivity.this, "成员", currentGuildId, roleType);
                        GuildRoom2View mRoomView = new GuildRoom2View(GuildDetailActivity.this, "房间", currentGuildId, roleType);
                        mTabPagerView.setDivLine(null);
                        mTabPagerView.setTabModeFixed();
                        mTabPagerView.setPageViewsDefault(mGuildMembersView, mRoomView);
                        mTabPagerView.setTabPageStyle(0, true, R.color.selector_tab_select_font_black_gray_color, 0, -1, 0, 0, 0, 0);
                        mTabPagerView.setTransparentBackground();
                        mTabPagerView.setShowTabLayout(true);
                    }
                });
    }

    @BindView(R.id.m_tab_pager_view)
    MTabPagerView1 mTabPagerView;

    /**
     * Adds the guild room header layout and an empty footer to the room adapter. roomAdapter must
     * already exist, so this can only run after initRecyclerViews.
     */
    private void addHeaderAndFooter() {//添加头部和底部
        View headerView = LayoutInflater.from(this).inflate(R.layout.guild_room_head, null);
        roomAdapter.addHeaderView(headerView);
        View footView = LayoutInflater.from(this).inflate(R.layout.view_footer_empty, null);
        roomAdapter.addFooterView(footView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guild_detail;
    }

    @OnClick({R.id.guild_apply,//申请加入
            R.id.guild_cdr_info_ll,//人
            R.id.ivTopBack,//返回
            R.id.iv_setgh,//设置
            R.id.tv_room_num,
            R.id.iv_ghbd,
            R.id.iv_jl,
            R.id.ly_ckbd,
            R.id.tv_user_num
    })
    public void OnClick(View v) {
        // A single handler for all the listed click targets, dispatching on the view id.
        switch (v.getId()) {
            case R.id.iv_setgh:
                // Opens the guild profile edit route with code 2 and the loaded guildInfo as its
                // data.
                RouterBaseManager.navigateWithObject(this, "公会资料修改", 36, Payload.ofCodeAndData(2, guildInfo));
                break;
            case R.id.tv_room_num:
                RouterBaseManager.navigateWithObject(this, "公会房间", 49, Payload.ofCode(currentGuildId));
                break;
            case R.id.tv_user_num:
                // The member list route receives both the guild id and the current roleType.
                RouterBaseManager.navigateWithObject(this, "公会成员", 50, Payload.ofCodeAndPriority(currentGuildId, roleType));
                break;
            case R.id.ivTopBack:
                finish();
                break;
            // This panel and iv_ghbd both route to target 35 with roleType as the code, then close
            // this screen.
            case R.id.ly_ckbd:
                String rol = "" + roleType;
                RouterBaseManager.navigateWithObject(this, "", 35, Payload.ofCode(roleType));
                finish();
                break;
            case R.id.iv_ghbd:
                RouterBaseManager.navigateWithObject(this, "", 35, Payload.ofCode(roleType));
                finish();
                break;
            case R.id.guild_apply://申请加入公会
                // The notice, then the real-name (or anchor) check, then the application.
                checkNoticeThenQualify();
                break;
            case R.id.guild_cdr_info_ll://会长信息
                // Ignored until guildInfo has loaded, since the president's user id comes from it.
                if (guildInfo != null) {
                    Intent intent = new Intent(GuildDetailActivity.this, PersonHomeActivity.class);
                    intent.putExtra("user_id", guildInfo.getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.iv_jl:
                // Opens GuildLiushuiActivity with the is_diamond extra set to false.
                startActivity(new Intent(this, GuildLiushuiActivity.class).putExtra("is_diamond", false));
                break;
        }
    }

    /**
     * 编辑成功刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editGuildSuccess(EmptyToken event) {
        // Delivered on the main thread, as the subscription requests, so the reload starts from
        // the UI thread. The subscription is registered through addEventBusObserver in onCreate.
        loadGuildDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound views are touched only after super.onCreate has returned.
        mTabPagerView.setTransparentBackground();
        applyStatusBar(true, 0);
        // Registers this activity on the event bus so that editGuildSuccess can receive
        // EmptyToken.
        addEventBusObserver();
        AppUtils.setTopBarWithStatus(this, toolbar);
        AppUtils.setTopBarWithStatus(this, clTop);
        // Must be read before loadGuildDetail below, which requests this id.
        currentGuildId = getIntent().getIntExtra("guildId", 0);
        initListeners();
        loadGuildDetail();
        // Sets up the list managers, the adapters and the empty placeholders.
        initRecyclerViews();//占位图
        // Applies the blur background to both BlurView layers through BlurUtils.
        BlurUtils.applyBlurBackground(blurView);
        BlurUtils.applyBlurBackground(blurView2);
    }

    private void initListeners() {
    }
}
