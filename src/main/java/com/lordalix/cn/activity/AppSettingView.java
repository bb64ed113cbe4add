/*
 * Builds the app settings screen as a custom view: on construction it fills the real-name and
 * anchor badges, version, cache size, invite-code row and the dark-mode and stealth switches from
 * the locally cached wallet record (DbHelper.getMyWallet) and from flags held in AppUtils. One
 * ButterKnife click handler routes most rows to web pages, fragments or activities. The anchor and
 * real-name rows, the stealth switch, the invite code and logout first call the account API and
 * act in the SimpleObserver onNext callback. Several of those callbacks write server results back
 * into the cached wallet so later reads see them. Logout sends the user to the login screen before
 * the request and clears tokens on both success and error, while clearing the cache empties
 * Glide's memory cache at once, its disk cache and app cache files on a background thread, and the
 * stored MusicModel rows.
 */
package com.lordalix.cn.activity;


import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.sysavia.common_lib.util.ThreadHelper;
import com.bumptech.glide.Glide;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.CacheUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.SwitchButton;
import com.ixrivex.common_data.view.item.ItemView;
import com.umeng.analytics.MobclickAgent;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.dialog.InviteCodeDialog;
import com.lordalix.cn.dialog.RealNameDialog;
import com.lordalix.cn.model.user.UserDetail;
import com.lordalix.cn.room.model.MusicModel;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.auth.RealnameUploadActivity;
import com.lordalix.cn.activity.guild.dialog.TosOkDialog;
import com.lordalix.cn.activity.user.BlackListActivity;
import com.lordalix.cn.activity.user.MyZBResultActivity;
import com.lordalix.cn.activity.youngmode.YoungModeActivity;
import com.lordalix.cn.helper.StateHelper;

import io.realm.Realm;

public class AppSettingView extends BaseView {
    /**
     * Row holding the stealth switch; initSettings shows it only for wallets at grade 100 or
     * above.
     */
    @BindView(R.id.cl_smr_bd)
    ConstraintLayout cl_smr_bd;
    /**
     * Anchor-certification row whose badge image getZbRzPaty2 sets from the server's anchor
     * status.
     */
    @BindView(R.id.item_anchor)
    ItemView itemAnchor;
    /**
     * Real-name row whose badge updateAuthStatus sets from the cached wallet's real-name status.
     */
    @BindView(R.id.item_auth)
    ItemView itemAuth;
    /**
     * Its hint text view doubles as the cache-size display that clearCache reads for the toast and
     * then resets.
     */
    @BindView(R.id.item_current_cache)
    ItemView itemCurrentCache;
    @BindView(R.id.item_current_version)
    ItemView itemCurrentVersion;
    @BindView(R.id.item_invite_code)
    ItemView itemInviteCode;
    /**
     * Stealth switch; its checked state mirrors AppUtils.isRankStealth and is changed only after
     * the server accepts the new visibility.
     */
    @BindView(R.id.switch_smr_bd)
    SwitchButton switch_smr_bd;
    @BindView(R.id.switch_smr_jc)
    SwitchButton switch_smr_jc;
    /**
     * Dark-mode switch; initSettings sets it checked when the stored dark-mode flag is off, so its
     * state is the inverse of that flag.
     */
    @BindView(R.id.switch_ss)
    SwitchButton switch_ss;

    @Override
    public int getLayoutId() {
        return R.layout.view_app_setting;
    }

    /**
     * Code-only constructor; delegates so that initSettings runs through the two-argument path as
     * well.
     */
    public AppSettingView(Context context) {
        this(context, null);
    }

    public AppSettingView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // Runs after the superclass constructor; each construction reads the cached wallet and
        // fires a fresh anchor-status request through getZbRzPaty2.
        initSettings();
    }

    /**
     * Single ButterKnife click target for the listed ids; each case returns, and an id with no
     * case reaches default and does nothing.
     */
    @OnClick({R.id.item_account, R.id.item_logout, R.id.item_auth, R.id.item_young_mode,
            R.id.item_user_treaty, R.id.item_privacy_policy, R.id.item_app_permission, R.id.item_user_info_collect_list,
            R.id.item_share_info_list, R.id.item_black_list, R.id.item_about_us, R.id.switch_ss,
            R.id.item_my_bank, R.id.switch_smr_jc, R.id.switch_smr_bd, R.id.item_anchor})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.item_about_us:
                // Static pages (about us, privacy policy, sharing list, collection list, user
                // agreement) all open the same web route, differing only in title and page
                // address.
                RouterBaseManager.initAndNavigateToWebView("/module/AwjJsWebActivity", true, "关于我们", "http://front.appsite.example/#/agreement?type=about", true);
                return;
            case R.id.item_account:
                // Account, permissions and bank rows open screens through
                // RouterManager.buildFragment by numeric page code.
                RouterManager.buildFragment(getContext(), "账号与安全", 262);
                return;
            case R.id.item_anchor:
                getRzPaty();
                return;
            case R.id.item_app_permission:
                RouterManager.buildFragment(getContext(), "应用权限", 328);
                return;
            case R.id.item_auth:
                getZbRzPaty();
                return;
            case R.id.item_black_list:
                startActivityFromView(new Intent(getContext(), BlackListActivity.class));
                return;
            case R.id.item_logout:
                // Analytics records the voluntary exit and ends the profile session before logout,
                // which is posted to run 50 ms later on this view's message queue.
                MobclickAgent.onEvent(AppBase.getContext(), "ws_close", "用户主动退出");
                MobclickAgent.onProfileSignOff();
                postDelayed(() -> logout(), 50L);
                return;
            case R.id.item_my_bank:
                RouterManager.buildFragment(getContext(), "我的账户", 274);
                return;
            case R.id.item_privacy_policy:
                RouterBaseManager.initAndNavigateToWebView("/module/AwjJsWebActivity", true, "隐私政策", "http://front.appsite.example/#/agreement?type=PrivacyAgreement", true);
                return;
            case R.id.item_share_info_list:
                RouterBaseManager.initAndNavigateToWebView("/module/AwjJsWebActivity", true, "共享信息清单", "http://front.appsite.example/#/agreement?type=SDKSharingList", true);
                return;
            case R.id.item_user_info_collect_list:
                RouterBaseManager.initAndNavigateToWebView("/module/AwjJsWebActivity", true, "信息收集清单", "http://front.appsite.example/#/agreement?type=Information", true);
                return;
            case R.id.item_user_treaty:
                RouterBaseManager.initAndNavigateToWebView("/module/AwjJsWebActivity", true, "用户协议", "http://front.appsite.example/#/agreement?type=UserAgreement", true);
                return;
            case R.id.item_young_mode:
                startActivityFromView(new Intent(getContext(), YoungModeActivity.class));
                return;
            case R.id.switch_smr_bd:
                // Toggles against the stored flag rather than the switch's own state: stealth on
                // sends (false, false), stealth off sends (true, true).
                if (AppUtils.getInstance().isRankStealth()) {
                    updateRealNameSwitch(false, false);
                    return;
                } else {
                    updateRealNameSwitch(true, true);
                    return;
                }
            case R.id.switch_ss:
                // When the stored flag is set, mode 2 (MODE_NIGHT_YES) is applied and the flag
                // cleared; otherwise mode 1 (MODE_NIGHT_NO) is applied and the flag set.
                if (AppUtils.getInstance().isDarkMode()) {
                    AppCompatDelegate.setDefaultNightMode(2);
                    AppUtils.getInstance().setDarkMode(false);
                } else {
                    AppCompatDelegate.setDefaultNightMode(1);
                    AppUtils.getInstance().setDarkMode(true);
                }
                // Recreating the host activity reapplies the theme and rebuilds this view, so
                // initSettings reruns and sets the switch from the new flag.
                getActivity().recreate();
                return;
            default:
                return;
        }
    }

    /**
     * Decides where the anchor row leads. If the cached wallet already has real-name status 1, the
     * server's real-name state is not checked; otherwise states 0, 2 or 4 open the real-name
     * dialog instead. Past that gate, missing anchor info or anchor status 4 opens the
     * certification form (page 516), and any other status shows the result activity. Example:
     * cached status 0, server state 1, info status 4 leads to the form.
     */
    private void getRzPaty() {
        ApiFactory.getAccountApi().getAnchorQualifyInfo().compose(RequestTransformer.transformDefault()).subscribe(new SimpleObserver<UserDetail>() {

            @Override // com.sysavia.common_lib.observer.SimpleObserver
            public void onNext(@NonNull UserDetail userDetail) {
                if (DbHelper.getMyWallet().getRealNameStatusNew() == 1) {
                    if (userDetail.getInfo() == null) {
                        RouterManager.buildFragment(AppSettingView.this.getActivity(), "主播认证", 516);
                    } else if (userDetail.getInfo().getStatus() == 4) {
                        RouterManager.buildFragment(AppSettingView.this.getActivity(), "主播认证", 516);
                    } else {
                        AppSettingView.this.startActivityFromView(new Intent(AppSettingView.this.getContext(), MyZBResultActivity.class).putExtra("guild", ""));
                    }
                } else if (userDetail.getUserRealNameState() == 0 || userDetail.getUserRealNameState() == 2 || userDetail.getUserRealNameState() == 4) {
                    new RealNameDialog().show(AppSettingView.this.getFragmentManager(), "real_name_auth");
                } else if (userDetail.getInfo() == null) {
                    RouterManager.buildFragment(AppSettingView.this.getActivity(), "主播认证", 516);
                } else if (userDetail.getInfo().getStatus() == 4) {
                    RouterManager.buildFragment(AppSettingView.this.getActivity(), "主播认证", 516);
                } else {
                    AppSettingView.this.startActivityFromView(new Intent(AppSettingView.this.getContext(), MyZBResultActivity.class).putExtra("guild", ""));
                }
            }
        });
    }

    /**
     * Real-name row: server state 1 opens the result screen and any other state opens the upload
     * activity, tagged as a user-initiated request.
     */
    private void getZbRzPaty() {
        ApiFactory.getAccountApi().getAnchorQualifyInfo().compose(RequestTransformer.transformDefault()).subscribe(new SimpleObserver<UserDetail>() {

            @Override // com.sysavia.common_lib.observer.SimpleObserver
            public void onNext(@NonNull UserDetail userDetail) {
                if (userDetail.getUserRealNameState() == 1) {
                    RouterBaseManager.navigateWithPairs(AppSettingView.this.getContext(), "/module/RealnameResultActivity");
                } else {
                    AppSettingView.this.startActivityFromView(new Intent(AppSettingView.this.getContext(), RealnameUploadActivity.class).putExtra("type", "主动点击实名认证"));
                }
                // Both statuses are written back to the wallet only when anchor info is present;
                // with null info the cached real-name status is left unchanged.
                if (userDetail.getInfo() != null) {
                    DbHelper.executeSafely(realm -> {
                        MyInfoModel myWallet = DbHelper.getMyWallet();
                        myWallet.setAnchorStatus(userDetail.getInfo().getStatus());
                        myWallet.setRealNameStatus(userDetail.getUserRealNameState());
                    });
                }
            }
        });
    }

    /**
     * Sets the anchor row's badge at construction. Only status 1 gets the external_yi image;
     * statuses 2, 4, any other value and missing info all get external_wei. The anchor status is
     * cached in the wallet only when info is present.
     */
    private void getZbRzPaty2() {
        ApiFactory.getAccountApi().getAnchorQualifyInfo().compose(RequestTransformer.transformDefault()).subscribe(new SimpleObserver<UserDetail>() {

            @Override // com.sysavia.common_lib.observer.SimpleObserver
            public void onNext(@NonNull UserDetail userDetail) {
                if (userDetail.getInfo() != null) {
                    DbHelper.executeSafely(realm -> DbHelper.getMyWallet().setAnchorStatus(userDetail.getInfo().getStatus()));
                    if (userDetail.getInfo().getStatus() == 1) {
                        AppSettingView.this.itemAnchor.setRedImage(true, R.mipmap.external_yi);
                    } else if (userDetail.getInfo().getStatus() == 2) {
                        AppSettingView.this.itemAnchor.setRedImage(true, R.mipmap.external_wei);
                    } else if (userDetail.getInfo().getStatus() == 4) {
                        AppSettingView.this.itemAnchor.setRedImage(true, R.mipmap.external_wei);
                    } else {
                        AppSettingView.this.itemAnchor.setRedImage(true, R.mipmap.external_wei);
                    }
                } else {
                    AppSettingView.this.itemAnchor.setRedImage(true, R.mipmap.external_wei);
                }
            }
        });
    }

    /**
     * Fills the screen from local state, then starts the network refresh of the anchor badge last,
     * so the badge may change after the view is shown.
     */
    private void initSettings() {
        MyInfoModel myWallet = DbHelper.getMyWallet();
        updateAuthStatus(myWallet);
        showCurrentVersion();
        setupCache();
        setupInviteCode();
        if (AppUtils.getInstance().isDarkMode()) {
            this.switch_ss.setChecked(false);
        } else {
            this.switch_ss.setChecked(true);
        }
        // The stealth option is only offered from grade 100 upwards
        if (DbHelper.getMyWallet().getGradeId() >= 100) {
            this.cl_smr_bd.setVisibility(View.VISIBLE);
        } else {
            this.cl_smr_bd.setVisibility(View.GONE);
        }
        this.switch_smr_bd.setChecked(AppUtils.getInstance().isRankStealth());
        getZbRzPaty2();
    }

    /**
     * Shows the invite-code row only when the remote config flag allows it; otherwise hides it and
     * sets no listener.
     */
    private void setupInviteCode() {
        if (DbHelper.getOssConfig().isShowInviteCode()) {
            this.itemInviteCode.setVisibility(View.VISIBLE);
            // Fetched once when the listener is set and then read on every click to choose between
            // the already-bound dialog and the entry dialog.
            final MyInfoModel myWallet = DbHelper.getMyWallet();
            this.itemInviteCode.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // An already-bound code only shows an info dialog with empty confirm and
                    // cancel handlers; no request is made.
                    if (myWallet.isWriteInviteCode()) {
                        TosOkDialog tosOkDialog = new TosOkDialog();
                        tosOkDialog.setTitles("已绑定", "已绑定的邀请码" + myWallet.getInviteCode());
                        tosOkDialog.setConfirmOrCancelListener(new TosOkDialog.ConfirmOrCancelListener() {

                            @Override // com.lordalix.cn.activity.guild.dialog.TosOkDialog.ConfirmOrCancelListener
                            public void onConfirm() {
                            }

                            @Override // com.lordalix.cn.activity.guild.dialog.TosOkDialog.ConfirmOrCancelListener
                            public void onCancel() {
                            }
                        });
                        tosOkDialog.show(AppSettingView.this.getFragmentManager(), "GuildPremiseDialog1");
                        return;
                    }
                    InviteCodeDialog inviteCodeDialog = new InviteCodeDialog();
                    inviteCodeDialog.setup(0, "", new InviteCodeDialog.InviteCodeListener() {

                        @Override // com.lordalix.cn.dialog.InviteCodeDialog.InviteCodeListener
                        public void onCodeEntered(String inviteCode) {
                            // The code is saved locally as bound only after the server accepts it;
                            // a failed request leaves the local record untouched and shows no
                            // confirmation.
                            ApiFactory.getAccountApi().editUserInviteCode(inviteCode).compose(RequestTransformer.transformDefault()).subscribe(new SimpleObserver<Object>() {

                                public void onNext(@NonNull Object result) {
                                    DbHelper.saveInviteCode(true, inviteCode);
                                    TosOkDialog tosOkDialog = new TosOkDialog();
                                    tosOkDialog.setTitles("已绑定", "已绑定的邀请码" + inviteCode);
                                    tosOkDialog.setConfirmOrCancelListener(new TosOkDialog.ConfirmOrCancelListener() {

                                        @Override // com.lordalix.cn.activity.guild.dialog.TosOkDialog.ConfirmOrCancelListener
                                        public void onConfirm() {
                                        }

                                        @Override // com.lordalix.cn.activity.guild.dialog.TosOkDialog.ConfirmOrCancelListener
                                        public void onCancel() {
                                        }
                                    });
                                    tosOkDialog.show(AppSettingView.this.getFragmentManager(), "GuildPremiseDialog1");
                                }
                            });
                        }
                    });
                    // Both the already-bound and just-bound confirmations use the tag
                    // GuildPremiseDialog1, while entry uses invite_code.
                    inviteCodeDialog.show(AppSettingView.this.getFragmentManager(), "invite_code");
                }
            });
            return;
        }
        this.itemInviteCode.setVisibility(View.GONE);
    }

    private void showCurrentVersion() {
        // The hint shows the installed version name read through AppUtils.
        this.itemCurrentVersion.setHint(AppUtils.getVersionName(getContext()));
    }

    /**
     * Local logout comes first, so the user lands on the login screen even if the server call
     * fails. Tokens are then cleared in onNext, in onError and in the callback passed to the
     * transformer, so whichever path the request takes, no token is kept.
     */
    private void logout() {
        resetLogoutStatus();
        ApiFactory.getAccountApi().logout().compose(RequestTransformer.singleWithoutContextLoading(s -> DbHelper.clearTokens())).subscribe(new SimpleObserver<Object>() {

            @Override
            public void onError(Throwable e) {
                DbHelper.clearTokens();
            }

            @Override // com.sysavia.common_lib.observer.SimpleObserver
            public void onNext(@NonNull Object result) {
                DbHelper.clearTokens();
            }
        });
    }

    private void resetLogoutStatus() {
        Logger.logFile("BaseView", "resetLogoutStatus: ");
        // Resets login state through StateHelper with all three options false before routing to
        // the login activity by path.
        StateHelper.logout(false, false, false);
        RouterBaseManager.navigateByPath("/module/LoginActivity");
    }

    /**
     * Sends both values to the server and applies them locally only in onNext. Note that
     * setStealth receives them in swapped order (stealth, checked); the current callers always
     * pass equal values, so the order has no effect for them.
     */
    private void updateRealNameSwitch(final boolean checked, final boolean stealth) {
        ApiFactory.getAccountApi().editUserVisibility(checked, stealth).compose(RequestTransformer.transformDefault()).subscribe(new SimpleObserver<Object>() {

            public void onNext(@NonNull Object result) {
                AppSettingView.this.switch_smr_bd.setChecked(checked);
                AppUtils.getInstance().setStealth(stealth, checked);
            }
        });
    }

    private void setupCache() {
        // The cache size is written straight into the hint text view that clearCache later reads
        // back.
        CacheUtils.showCacheSize(getContext(), this.itemCurrentCache.getTvHint());
        this.itemCurrentCache.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AppSettingView.this.clearCache();
            }
        });
    }

    /**
     * Status 1 gets the external_yi badge and every other value external_wei; it reads only the
     * cached wallet, not the server.
     */
    private void updateAuthStatus(MyInfoModel myInfoModel) {
        if (myInfoModel.getRealNameStatus() == 1) {
            this.itemAuth.setRedImage(true, R.mipmap.external_yi);
        } else {
            this.itemAuth.setRedImage(true, R.mipmap.external_wei);
        }
    }

    private void clearCache() {
        try {
            // Glide's memory cache is cleared on the main thread (clearMemory throws anywhere else),
            // the image and file caches off it
            Glide.get(getContext()).clearMemory();
            ThreadHelper.getInstance().submit(new Runnable() {

                @Override // java.lang.Runnable
                public void run() {
                    try {
                        Glide.get(AppSettingView.this.getContext()).clearDiskCache();
                        CacheUtils.clearCache(AppSettingView.this.getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The hint is read before it is reset to 0K so the toast reports the size shown before
            // clearing. The disk work may still be running on the background thread when the toast
            // appears.
            TextView tvHint = this.itemCurrentCache.getTvHint();
            showCenterToast("本次清理清除了" + tvHint.getText().toString() + "内存");
            tvHint.setText("0K");
            // Runs on the calling thread after the background task is queued; an exception
            // anywhere above it in the outer try skips this step.
            clearRealmData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every stored MusicModel row in one write transaction on the Realm instance that
     * DbHelper returns.
     */
    private void clearRealmData() {
        Realm realm = DbHelper.getRealm();
        realm.beginTransaction();
        realm.delete(MusicModel.class);
        realm.commitTransaction();
    }
}
