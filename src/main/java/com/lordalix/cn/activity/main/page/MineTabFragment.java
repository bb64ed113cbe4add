/*
 * Shows the signed-in user's profile page: header, relation counts, assets, anchor status and a
 * menu of shortcuts. onViewCreated loads profile info at once and again on each pull-to-refresh.
 * On success the model is kept in userInfo, saved locally, and bound to the views, and that
 * binding starts the asset and anchor-status requests. Several handlers write new diamond, charm,
 * anchor and guild values into the cached wallet record through DbHelper.executeSafely. Menu
 * clicks are ignored until the first profile load has succeeded.
 */
package com.lordalix.cn.activity.main.page;

import app.ui.base.BaseTitleFragment;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.item.ItemView;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.dialog.RealNameDialog;
import com.lordalix.cn.model.payment.AssetInfo;
import com.lordalix.cn.model.user.UserDetail;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.model.user3.LevelInfo;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.ChangeMeansActivity;
import com.lordalix.cn.activity.dress.DressActivity;
import com.lordalix.cn.activity.dress.DressBackActivity;
import com.lordalix.cn.activity.guild.GuildDetailActivity;
import com.lordalix.cn.activity.main.page.minesub.MineUserAssetsView;
import com.lordalix.cn.activity.main.page.minesub.MineUserHeaderView;
import com.lordalix.cn.activity.main.page.minesub.MineUserRelationView;
import com.lordalix.cn.activity.user.MyRoomActivity;
import com.lordalix.cn.activity.user.MyZBResultActivity;
import com.lordalix.cn.net.msg.activity.P2PMessageActivity;
import com.lordalix.cn.guild.model.GuildMember;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.clipboard.ClipboardUtil;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

public class MineTabFragment extends BaseTitleFragment {

    @BindView(R.id.user_header_view)
    MineUserHeaderView userHeaderView;

    @BindView(R.id.user_relation_view)
    MineUserRelationView userRelationView;

    @BindView(R.id.user_assets_view)
    MineUserAssetsView userAssetsView;

    @BindView(R.id.item_anchor)
    ItemView itemAnchor;

    @BindView(R.id.item_guild)
    ItemView itemGuild;

    @BindView(R.id.item_knapsack)
    ItemView itemKnapsack;

    @BindView(R.id.item_collect)
    ItemView itemCollect;

    @BindView(R.id.item_call_service)
    ItemView itemCallService;

    @BindView(R.id.item_my_room)
    ItemView itemMyRoom;

    @BindView(R.id.tv_id2)
    TextView tv_id2;

    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.iv_setting)
    ImageView ivSetting;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_number_copy2)
    LinearLayout ll_number_copy2;

    /**
     * Latest profile from getMyInfo; it stays null until the first successful load, and viewClick
     * does nothing while it is null.
     */
    private MyInfoModel userInfo;
    /**
     * Request code passed to startActivityForResult when ChangeMeansActivity is opened.
     */
    private int requestCode=17;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_tab;
    }

    /**
     * Copies header fields and relation counts into their views, then starts loadAssets and
     * loadAnchorStatus, so every profile load or pull-to-refresh also reloads those two sections.
     */
    private void bindUserInfo(MyInfoModel userInfo) {
        String avatarUrl = userInfo.getAvator();
        String nickname = userInfo.getNickname();
        boolean pretty = userInfo.isPretty();
        String userId = userInfo.getNumber();
        int sex = userInfo.getSex();
        int age = userInfo.getAge();
        String grade_icon = userInfo.getGradeIcon();
        String noble_id = userInfo.getNobleId();
        String anchorLevel = userInfo.getAvatar();
        String nameplate = userInfo.getNameplate();
        userHeaderView.bindUserInfo(avatarUrl, nickname, pretty, userId, sex, age, grade_icon, noble_id, nameplate, anchorLevel);
        tv_id2.setText(String.format("ID: %s", AppUtils.defaultIfEmpty(userId)));

        int followCount = userInfo.getFollowCount();
        int fansCount = userInfo.getFansCount();
        int friendCount = userInfo.getFriendCount();
        int visitorCount = userInfo.getVisitorCount();
        userRelationView.bindCounts(followCount, fansCount, friendCount, visitorCount);

        loadAssets();
        loadAnchorStatus();
    }

    private void updateAnchorItem(MyInfoModel userInfo) {
        if (userInfo.getAnchorStatus() == 1) {
            itemAnchor.setRedImage(true, R.mipmap.external_wei);
        } else if (userInfo.getAnchorStatus() == 2) {
            itemAnchor.setRedImage(true, R.mipmap.external_wei);
        } else if (userInfo.getAnchorStatus() == 4) {
            itemAnchor.setRedImage(true, R.mipmap.external_wei);
        } else {
            itemAnchor.setRedImage(true, R.mipmap.external_wei);
        }
    }

    /**
     * Picks where the anchor item leads from a fresh qualification request and the cached wallet's
     * real-name status. If that status is 1, a missing info object or an info status of 4 opens
     * the anchor certification fragment (516); any other info status opens MyZBResultActivity with
     * an empty guild extra. If that status is not 1, a response real-name state of 0, 2 or 4 shows
     * RealNameDialog instead, and any other state follows the same info and status rule.
     */
    private void onAnchorItemClick() {
        ApiFactory.getAccountApi().getAnchorQualifyInfo()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<UserDetail>() {
                    @Override
                    public void onNext(@NonNull UserDetail userDetail) {
                        if (DbHelper.getMyWallet().getRealNameStatusNew() == 1) {
                            if (userDetail.getInfo() == null) {
                                RouterManager.buildFragment(getActivity(), "主播认证", 516);
                            } else {
                                if (userDetail.getInfo().getStatus() == 4) {
                                    RouterManager.buildFragment(getActivity(), "主播认证", 516);
                                } else {
                                    startActivity(new Intent(getContext(), MyZBResultActivity.class)
                                            .putExtra("guild", ""));
                                }
                            }
                        } else {
                            // Example: cached status 0 and response state 2 shows the dialog even
                            // if an application exists; state 1 or 3 falls through to the info
                            // check.
                            if (userDetail.getUserRealNameState() == 0 || userDetail.getUserRealNameState() == 2 || userDetail.getUserRealNameState() == 4) {
                                RealNameDialog dialog = new RealNameDialog();
                                // Shown through the child fragment manager with the tag
                                // real_name_auth, so the dialog belongs to this fragment rather
                                // than the activity.
                                dialog.show(getChildFragmentManager(), "real_name_auth");
                            } else {
                                if (userDetail.getInfo() == null) {
                                    RouterManager.buildFragment(getActivity(), "主播认证", 516);
                                } else {
                                    if (userDetail.getInfo().getStatus() == 4) {
                                        RouterManager.buildFragment(getActivity(), "主播认证", 516);
                                    } else {
                                        startActivity(new Intent(getContext(), MyZBResultActivity.class)
                                                .putExtra("guild", ""));
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Used for both the first load and pull-to-refresh; the given RefreshLayout goes to
     * singleWithRefresh together with the context.
     */
    private void loadUserInfo(RefreshLayout refreshLayout) {
        ApiFactory.getAccountApi().getMyInfo()
                .compose(RequestTransformer.singleWithRefresh(getContext(), refreshLayout))
                .subscribe(new SimpleObserver<MyInfoModel>() {
                    @Override
                    public void onNext(@NonNull MyInfoModel userInfo) {
                        // Stored before binding, so viewClick accepts clicks from the moment a
                        // profile exists.
                        MineTabFragment.this.userInfo = userInfo;
                        // The model is persisted and its room and ranking invisibility flags are
                        // pushed into AppUtils before the views are bound.
                        DbHelper.saveObjectSilently(userInfo);
                        AppUtils.getInstance().setStealth(userInfo.getRoomInvisible(), userInfo.getRankInvisible());

                        bindUserInfo(userInfo);
                    }
                });
    }

    /**
     * Sends two independent requests whose replies may arrive in either order; each reply updates
     * only its own part of the assets view.
     */
    private void loadAssets() {
        ApiFactory.getAccountApi().getUserExp()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<LevelInfo>() {
                    @Override
                    public void onNext(@NonNull LevelInfo levelInfo) {
                        userAssetsView.showLevelProgress(levelInfo.getIcon(), String.valueOf(levelInfo.getLastEXP()));
                    }
                });

        ApiFactory.getAccountApi().getUserAccountInfo()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<AssetInfo>() {
                    @Override
                    public void onNext(@NonNull AssetInfo assetInfo) {
                        int diamond = assetInfo.getDiamond();
                        // Charm is a double, so String.valueOf always prints a decimal part, e.g.
                        // 12 becomes "12.0", while the int diamond count prints as "12".
                        double charm = assetInfo.getCharm();
                        userAssetsView.setDiamond(String.valueOf(diamond));
                        userAssetsView.setCharm(String.valueOf(charm));

                        // The same diamond and charm values are then written into the cached
                        // wallet record inside a database transaction, after the views have
                        // already been updated.
                        DbHelper.executeSafely(realm -> {
                            MyInfoModel wallet = DbHelper.getMyWallet();
                            wallet.setDiamond(assetInfo.getDiamond());
                            wallet.setCharm(assetInfo.getCharm());
                        });
                    }
                });
    }

    /**
     * Sets the anchor item badge from the application status: status 1 shows external_yi, while
     * every other status, and a missing info object, show external_wei. When info is present, its
     * status is first written to the cached wallet inside a transaction.
     */
    private void loadAnchorStatus() {//主播状态
        ApiFactory.getAccountApi().getAnchorQualifyInfo()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<UserDetail>() {
                    @Override
                    public void onNext(@NonNull UserDetail userDetail) {
                        if (userDetail.getInfo() != null) {
                            DbHelper.executeSafely(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DbHelper.getMyWallet().setAnchorStatus(userDetail.getInfo().getStatus());
                                }
                            });

                            if (userDetail.getInfo().getStatus() == 1) {
                                itemAnchor.setRedImage(true, R.mipmap.external_yi);
                            } else if (userDetail.getInfo().getStatus() == 2) {
                                itemAnchor.setRedImage(true, R.mipmap.external_wei);
                            } else if (userDetail.getInfo().getStatus() == 4) {
                                itemAnchor.setRedImage(true, R.mipmap.external_wei);
                            } else {
                                itemAnchor.setRedImage(true, R.mipmap.external_wei);
                            }
                        } else {
                            itemAnchor.setRedImage(true, R.mipmap.external_wei);
                        }
                    }
                });
    }

    /**
     * Ends the pull-to-refresh indicator directly, whether or not a request is still running.
     */
    public void stopRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener passes on the RefreshLayout it receives, so the request works with the
        // layout that started the refresh; the direct call below loads once without waiting for a
        // pull.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadUserInfo(refreshLayout);
            }
        });
        loadUserInfo(refreshLayout);
    }

    /**
     * One handler for every listed click id, including ids with no bound field such as item_dress,
     * ly_setting and ly_lxkf; ids that share a case, like iv_setting and ly_setting, lead to the
     * same route.
     */
    @OnClick({R.id.item_dress, R.id.item_anchor, R.id.item_knapsack, R.id.item_collect,
            R.id.item_call_service, R.id.item_guild, R.id.item_my_room, R.id.ly_setting, R.id.iv_setting, R.id.iv_share, R.id.ly_lxkf, R.id.ll_number_copy2})
    public void viewClick(View v) {
        // Every click is dropped while no profile has loaded yet.
        if (userInfo == null) return;

        switch (v.getId()) {
            case R.id.item_dress:
                startActivity(new Intent(getActivity(), DressActivity.class));
                break;
            case R.id.item_anchor:
                onAnchorItemClick();
                break;
            case R.id.item_knapsack:
                Intent intent = new Intent(getActivity(), DressBackActivity.class);
                intent.putExtra("is_follow", true);
                startActivity(intent);
                break;
            case R.id.item_collect:
                RouterManager.buildFragment(getActivity(), "", 21);
                break;
            case R.id.item_call_service:
            case R.id.ly_lxkf:
                // Both the service item and the ly_lxkf row first fetch the service account from
                // the server, then open a P2P chat with its user id, avatar and nickname, passing
                // false and true for the last two flags.
                ApiFactory.getAccountApi().contactCustomerService()
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<UserInfo2>() {
                            @Override
                            public void onNext(@NonNull UserInfo2 serviceUser) {
                                P2PMessageActivity.start(getContext(), serviceUser.getUserId(),
                                        serviceUser.getAvator(), serviceUser.getNickname(), false, true);
                            }
                        });
                break;
            case R.id.item_guild:
                // A click within 1000 ms of the previous one is ignored, so rapid taps do not
                // stack guild requests.
                if (AppUtils.isFastClickWithin(1000))return;
                ApiFactory.getAccountApi().getBelongGuild().compose(RequestTransformer.transformDefault())
                        .subscribe(new Consumer<GuildMember>() {
                            @Override
                            public void accept(GuildMember guildMember) throws Exception {
                                // The membership flag picks the route: true caches membership and
                                // opens GuildDetailActivity for the returned guildId; false caches
                                // non-membership and routes to code 35 with a payload code of 0.
                                // In both branches the cached flag is written before navigating.
                                if (guildMember.isFlag()) {
                                    DbHelper.executeSafely(realm -> {
                                        DbHelper.getMyWallet().setMyIsGuildId(true);
                                    });
                                    Intent guildIntent = new Intent(getContext(), GuildDetailActivity.class);
                                    guildIntent.putExtra("guildId", guildMember.getGuildId());
                                    startActivity(guildIntent);
                                } else {
                                    DbHelper.executeSafely(realm -> {
                                        DbHelper.getMyWallet().setMyIsGuildId(false);
                                    });
                                    RouterBaseManager.navigateWithObject(getContext(), "", 35, Payload.ofCode(0));
                                }
                            }
                        }, throwable -> {
                        });
                break;
            case R.id.item_my_room:
                startActivity(new Intent(getActivity(), MyRoomActivity.class));
                break;
            case R.id.iv_setting:
            case R.id.ly_setting:
                RouterManager.buildFragment(getActivity(), "设置", 513);
                break;
            case R.id.iv_share:
                // Opened with requestCode so a returned result can be matched to this launch.
                startActivityForResult(new Intent(getContext(), ChangeMeansActivity.class), requestCode);
                break;
            case R.id.ll_number_copy2:
                // The number is read from the cached wallet record rather than from userInfo, so
                // it reflects what was last saved locally.
                ClipboardUtil.copyText(getContext(), DbHelper.getMyWallet().getNumber());
                showToast("复制成功");
                break;

        }


    }


}
