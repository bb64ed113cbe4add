/*
 * Builds the guild square page. On construction it registers for bus events and fills a tab pager
 * with two rank lists. When a top bar is handed in, it asks the server which guild the user
 * belongs to and adds either a "我的公会" or a "创建公会" entry. The create entry calls
 * checkRealNameThenCreate, which shows a prerequisite dialog unless the real-name state is 1;
 * otherwise it passes the type on to handleGuildEntry. handleGuildEntry fetches membership again
 * and, by type, role and guild status, shows a toast, routes elsewhere or opens a result screen,
 * often finishing the activity.
 */
package com.lordalix.cn.activity.common.guild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MTabLayout;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.auth.RealnameResultActivity;
import com.lordalix.cn.activity.auth.RealnameUploadActivity;
import com.lordalix.cn.activity.guild.GuildDetailActivity;
import com.lordalix.cn.activity.guild.GuildResultActivity;
import com.lordalix.cn.activity.guild.dialog.GuildPremiseDialog;
import com.lordalix.cn.activity.room.view.rank.MPagerSub2View;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.bean.GuildInfo;
import com.lordalix.cn.guild.model.GuildMember;
import com.lordalix.cn.model.user.UserDetail;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.nav.event.EmptyStub;
import com.lordalix.cn.user.DbHelper;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the top bar given through setTopBar and receives a Payload through onValue, whose code
 * becomes guildId.
 */
public class GuildHomeView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload> {

    @BindView(R.id.tab_layout)
    MTabLayout tabLayout;
    @BindView(R.id.vp_content)
    MViewPager vpContent;
    @BindView(R.id.tv_zb)
    TextView tVzb;
    @BindView(R.id.tv_sl)
    TextView tVsl;
    @BindView(R.id.tv_ser)
    TextView tv_ser;
    /**
     * Filled from Payload.getCode() in onValue.
     */
    private int guildId;

    private final int typeWeekRank = 1;
    private final int typeCharmRank = 2;
    private final int  typeGuildRank = 3;

    public GuildHomeView(@NonNull Context context) {
        super(context);
        // Registration comes first so guildRefreshNotice can receive EmptyStub events for as long
        // as the page lives.
        EventBus.register(this);
        initHeader();
        setupRankTabs();
        initContent();
    }

    /**
     * Passes only "{}" or a string longer than two characters that starts with '{' and ends with
     * '}', and then fastjson must parse it as an object. Parse errors are printed and return
     * false. Example: "{\"a\":1}" passes the brace test and parses, so it returns true; "[1]"
     * fails the brace test and returns false without parsing.
     */
    private static boolean isValidJson(String jsonString) {
        if("{}".equals(jsonString) || jsonString.length() > 2&& jsonString.charAt(0) == '{' && jsonString.charAt(jsonString.length() - 1) == '}')
            try {
                JSON.parseObject(jsonString);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        return false;
    }

    /**
     * Used by handleGuildEntry type 2 when the user has no guild. Confirm fetches the user's guild
     * info. Status 0 routes to the create path with Payload code 2; any other status opens
     * GuildResultActivity. Both outcomes finish the activity, and cancel does nothing.
     */
    private void showCreateGuildDialog() {
        GuildPremiseDialog guildPremiseDialog = new GuildPremiseDialog();
        guildPremiseDialog.setTitles("当前还未创建公会，","请创建公会后操作！");
        guildPremiseDialog.setConfirmText("去创建");
        guildPremiseDialog.setConfirmOrCancelListener(new GuildPremiseDialog.ConfirmOrCancelListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onConfirm() {
                ApiFactory.getAccountApi().getUserGuildInfo().compose(RequestTransformer.transformDefault()).subscribe(new Consumer<GuildInfo>() {
                    @Override
                    public void accept(GuildInfo guildInfo) throws Exception {
                        if(guildInfo.getStatus() == 0){
                            RouterBaseManager.navigateByPathWithObject(
                                    "创建公会",
                                    263,
                                    Payload.ofCode(2)
                            );
                            finishActivity();
                        }else{
                            // The numeric id is turned into a string for the "guild" extra. For
                            // example, id 15 is sent as "15".
                            GuildHomeView.this.startActivityFromView(new Intent(GuildHomeView.this.getContext(), GuildResultActivity.class).putExtra("guild",""+guildInfo.getId()));
                            finishActivity();
                        }

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        guildPremiseDialog.show(getFragmentManager(), "GuildPremiseDialog2");
    }

    /**
     * Both rank pages take the guild flag from the locally stored wallet model. initList gets 1
     * for the "周榜" page and 2 for the "魅力榜" page. The pager then binds them to the tab layout in
     * that order, so tab 0 is the week list.
     */
    private void setupRankTabs() {

        MyInfoModel myInfoModel = DbHelper.getMyWallet();
        MPagerSub2View weekRankView = new MPagerSub2View(getContext(), "周榜",myInfoModel.isMyIsGuildId());
        weekRankView.initList(getContext(), 1,true,null);
        MPagerSub2View charmRankView = new MPagerSub2View(getContext(), "魅力榜",myInfoModel.isMyIsGuildId());
        charmRankView.initList(getContext(), 2,true,null);
        vpContent.setupTabsForViews(tabLayout, weekRankView, charmRankView);
        tabLayout.setSelectedTabIndicatorColor(getContext().getColor(R.color.white));

        // This is the same fragment route, 65, that the top-bar icon in setTopBar opens.
        tv_ser.setOnClickListener(v -> RouterManager.buildFragment(getContext(), "", 65));

    }

    /**
     * Package-visible so the separate top-bar callback classes can call it. Real-name state 1 goes
     * on to handleGuildEntry with the same type. Any other state shows a dialog whose confirm
     * opens either the upload screen or the result screen. In both cases, a non-null info block is
     * then written back into the stored wallet model.
     */
    final void checkRealNameThenCreate(int type) {
        ApiFactory.getAccountApi().getAnchorQualifyInfo().compose(RequestTransformer.transformDefault()).subscribe(new SimpleObserver<UserDetail>() {
            @Override
            public void onNext(@NonNull UserDetail userDetail) {
                if (userDetail.getUserRealNameState() == 1) {
                    GuildHomeView.this.handleGuildEntry(type);
                } else {
                    GuildPremiseDialog guildPremiseDialog = new GuildPremiseDialog();
                    guildPremiseDialog.setTitles("完成实名认证后", "可申请创建公会");
                    guildPremiseDialog.setConfirmOrCancelListener(new GuildPremiseDialog.ConfirmOrCancelListener() {
                        @Override
                        public void onConfirm() {
                            // Reads the status stored in the local database rather than the
                            // userDetail just fetched. Value 4 opens the upload screen with the
                            // "创建公会" type extra; any other value opens the real-name result
                            // screen.
                            if (DbHelper.getMyWallet().getRealNameStatus() == 4){
                                GuildHomeView.this.startActivityFromView(new Intent(GuildHomeView.this.getContext(), RealnameUploadActivity.class).putExtra("type","创建公会"));
                            } else {
                                GuildHomeView.this.startActivityFromView(new Intent(GuildHomeView.this.getContext(), RealnameResultActivity.class));
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    guildPremiseDialog.show(GuildHomeView.this.getFragmentManager(), "GuildPremiseDialog1");
                }
                // Keeps the stored anchor status and real-name status in step with the server
                // response. It is skipped when info is null, because getStatus is read from info.
                if (userDetail.getInfo() != null) {
                    DbHelper.executeSafely(realm -> {
                        MyInfoModel myInfoModel = DbHelper.getMyWallet();
                        myInfoModel.setAnchorStatus(userDetail.getInfo().getStatus());
                        myInfoModel.setRealNameStatus(userDetail.getUserRealNameState());
                    });
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void handleGuildEntry(int type) {
        ApiFactory.getAccountApi().getBelongGuild().compose(RequestTransformer.singleWithContext(getContext())).subscribe(new Consumer<GuildMember>() {
            @Override
            public void accept(GuildMember guildMember) throws Exception {
                int i = type;
                //判断是否有创建公会资格
                if (type == 1) {
                    if (guildMember.isFlag()) {
                        // Role types 1 and 2 stop creation with a toast and an early return, and
                        // the activity stays open.
                        if (guildMember.getRoleType() == 1|| guildMember.getRoleType() == 2) {
                            GuildHomeView.this.showCenterToast("你已加入公会,无法创建");
                            return;
                        } else {
                            // For other roles, guild status 1 or 2 still routes to the create path
                            // with code 2. Any other status only shows a toast.
                            if (guildMember.getGuildStatus() == 1 || guildMember.getGuildStatus() == 2) {
                                RouterBaseManager.navigateByPathWithObject(
                                        "创建公会",
                                        263,
                                        Payload.ofCode(2)
                                );
                            } else {
                                GuildHomeView.this.showCenterToast("你已创建公会，无法再次创建！");
                            }
                        }
                    } else {
                        // With no membership flag, a second request decides. An error routes to
                        // create. A result whose toString passes isValidJson opens
                        // GuildResultActivity with an empty "guild" extra. Anything else routes to
                        // create, and every outcome finishes the activity.
                        ApiFactory.getAccountApi().getUserGuildInfoPost().compose(RequestTransformer.singleWithLoadingCallback(GuildHomeView.this.getContext(), false, new ResponseTransformers.ErrorCallback() {
                            @Override
                            public void onError(String s) throws Exception {
                                RouterBaseManager.navigateByPathWithObject(
                                        "创建公会",
                                        263,
                                        Payload.ofCode(2)
                                );
                                finishActivity();
                            }
                        })).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                o.toString();
                                // Example: a result printing as "{}" counts as valid and opens the
                                // result screen, while a plain number string such as "0" fails the
                                // brace test and routes to create.
                                if (isValidJson(o.toString())) {
                                    GuildHomeView.this.startActivityFromView(new Intent(GuildHomeView.this.getContext(), GuildResultActivity.class).putExtra("guild",""));
                                    finishActivity();
                                } else {
                                    RouterBaseManager.navigateByPathWithObject(
                                            "创建公会",
                                            263,
                                            Payload.ofCode(2)
                                    );
                                    finishActivity();
                                }
                            }
                        });
                    }

                } else if (i == 2) {
                    // Type 2 with a membership: role 1 opens route 41 with the guild id, and role
                    // 2 opens route 40 with code 2 and the guild id. Both finish the activity.
                    if (guildMember.isFlag()) {
                        if (guildMember.getRoleType() == 1) {
                            RouterBaseManager.navigateWithObject(
                                    getContext(),
                                    "我的公会",
                                    41,
                                    Payload.ofCode(guildMember.getGuildId())
                            );
                            finishActivity();
                        } else if (guildMember.getRoleType() == 2) {
                            RouterBaseManager.navigateWithObject(
                                    getContext(),
                                    "公会管理",
                                    40,
                                    Payload.ofCodeAndPriority(2, guildMember.getGuildId())
                            );
                            finishActivity();
                        } else {
                            // Reached for roles other than 1 and 2. Guild status 1 or 2 routes to
                            // create; otherwise role 3 opens route 40 with the role as code. None
                            // of these branches finishes the activity.
                            if (guildMember.getGuildStatus() == 1 || guildMember.getGuildStatus() == 2) {
                                RouterBaseManager.navigateByPathWithObject("创建公会", 263,
                                        Payload.ofCode(2));
                            } else if (guildMember.getRoleType() == 3 || guildMember.getRoleType() == 2) {
                                RouterBaseManager.navigateWithObject(
                                        getContext(),
                                        "公会管理",
                                        40,
                                        Payload.ofCodeAndPriority(guildMember.getRoleType(), guildMember.getGuildId())
                                );
                            } else if (guildMember.getRoleType() == 1) {
                                RouterBaseManager.navigateWithObject(
                                        getContext(),
                                        "我的公会",
                                        41,
                                        Payload.ofCode(guildMember.getGuildId())
                                );
                            }
                        }
                    } else {
                        // With no membership, a dialog offers creation instead of routing straight
                        // to it.
                        showCreateGuildDialog();
                    }

                }
            }
        });

    }

    /**
     * Runs on the main thread, because finishActivity touches the UI; any EmptyStub posted on the
     * bus closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void guildRefreshNotice(EmptyStub emptyStub) {
        finishActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_guild_home;
    }

    @Override
    public void onValue(Payload payload) {
        // Example: a payload with code 12 sets guildId to 12.
        String guildId = payload.getCode() + "";
        this.guildId = payload.getCode();
    }

    /**
     * Sets the top bar with no shadow, a white title and an icon that opens fragment route 65. A
     * membership request then picks the right-side entry. If the request fails, the error callback
     * still adds the "创建公会" entry, so creation stays reachable.
     */
    @SuppressLint({"CheckResult", "ResourceType"})
    @Override
    public void setTopBar(TopbarView topBar) {
        topBar.setShadow(false);
        topBar.setCommonTitle("公会广场", R.color.white);
        topBar.addRightIconWithVisibility(true, R.mipmap.external_iconss, v -> {
            RouterManager.buildFragment(getContext(), "", 65);
        });

        ApiFactory.getAccountApi().getBelongGuild().compose(RequestTransformer.singleWithoutContextLoading(new ResponseTransformers.ErrorCallback() {
            @Override
            public void onError(String errorMsg) throws Exception {
                topBar.addRightLayoutTagged(R.layout.view_stub_create_guild, "创建公会", (v) -> {
                    checkRealNameThenCreate(1);
                });
            }
        })).subscribe(new Consumer<GuildMember>() {
            @Override
            public void accept(GuildMember guildMember) throws Exception {
                if (guildMember.isFlag()) {
                    // A set flag means a guild exists, so the entry opens GuildDetailActivity with
                    // the member's guild id as the "guildId" extra.
                    topBar.addRightLayoutTagged(R.layout.view_stub_create_guild, "我的公会", (v) -> {
                        Intent intent = new Intent(getContext(), GuildDetailActivity.class);
                        intent.putExtra("guildId", guildMember.getGuildId());
                        startActivityFromView(intent);
                    });
                } else {
                    topBar.addRightLayoutTagged(R.layout.view_stub_create_guild, "创建公会", (v) -> {
                        checkRealNameThenCreate(1);
                    });
                }
            }
        });
    }

    /**
     * Holds the page for the create-guild and real-name callbacks (CreateGuildCallback,
     * GuildRealnameCallback).
     */
    static final class GuildHomeActionListener {
        /**
         * The page this holder refers to; it is set once in the constructor and not reassigned.
         */
        final GuildHomeView guildHomeView;

        GuildHomeActionListener(GuildHomeView guildHomeView) {
            this.guildHomeView = guildHomeView;
        }
    }

    @SuppressLint("CheckResult")
    private void initHeader() {
    }

    @SuppressLint("CheckResult")
    private void initContent() {
    }
}
