/*
 * Shows a guild's profile to a member and offers the dissolve, exit or force-exit actions that fit
 * the member's role. A host calls setTopBar and then onValue, which reads the role and guild id
 * from the Payload, starts loadGuildInfo and, for roles 3 and 2, adds an edit button to the top
 * bar. loadGuildInfo fills the profile views and then picks the bottom controls: role 3 by guild
 * status, roles 1 and 2 through updateExitOptions, which asks the server for the caller's own
 * membership. Button taps go through OnClick to confirmation dialogs whose callbacks send the
 * requests. The view registers with EventBus when built, so an EmptyToken event reloads the
 * profile.
 */
package com.lordalix.cn.activity.common.guild;

import network.request.callback.Callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.item.ItemCusView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.guild.model.GuildInfo;
import com.lordalix.cn.guild.model.GuildMember;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.nav.event.EmptyToken;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineGuildInfoView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload> {
    @BindView(R.id.guide_name)
    TextView guideName;

    @BindView(R.id.bg_pic_cover)
    ImageView bgPicCover;
    @BindView(R.id.guild_introduce)
    TextView guildIntroduce;
    @BindView(R.id.item_create_type)
    ItemCusView itemCreateType;
    @BindView(R.id.item_create_time)
    ItemCusView itemCreateTime;
    @BindView(R.id.item_guild_id)
    ItemCusView itemGuildId;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.dissolve_guild)
    TextView dissolveGuild;
    @BindView(R.id.dissolve_guild_status)
    TextView dissolveGuildStatus;
    @BindView(R.id.exit_guild)
    TextView exitGuild;
    @BindView(R.id.force_exit_guild)
    TextView forceExitGuild;

    /**
     * Set only in onValue from Payload.getCount(); an int field starts at 0, so loadGuildInfo
     * before onValue would request id 0.
     */
    private int guildId;
    /**
     * Read from Payload.getPriority(). Role 3 gets the status-based dissolve controls and the edit
     * button, role 2 gets exit options and the edit button, role 1 gets exit options only, and any
     * other value gets neither.
     */
    private int userRole;//用户身份
    private int guildStatus;//工会解散状态
    /**
     * Last loaded profile, null until the first getGuildInfo response; onEditClick forwards it as
     * it stands.
     */
    private GuildInfo guildInfo;
    /**
     * Held from setTopBar so onValue can add the edit button, which means setTopBar must run
     * before onValue for roles 3 and 2.
     */
    private TopbarView topBar;

    public MineGuildInfoView(@NonNull Context context) {
        super(context);
        EventBus.register(this);
    }

    @SuppressLint("CheckResult")
    private void onDissolveConfirmed() {
    }

    @SuppressLint("CheckResult")
    private void onForceExitConfirmed(FragmentManager fragmentManager) {

    }

    /**
     * Builds and shows the dissolve notice; buttonListener decides what each button does, and the
     * rules span opens the guild rules page through RouterManager.openWebLink.
     */
    private void showDissolveDialog(FragmentManager fragmentManager, ConfirmDialogFragment.ButtonListenerAdapter buttonListener) {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setTitleWithClose("解散公会须知", false);
        dialogFragment.setWidthRatio(0.75f);
        dialogFragment.setHeightRatio(0.6f);
        dialogFragment.enableConfirmWithText("解散公会");
        dialogFragment.enableCancelWithText("取消");
        dialogFragment.setShowTreatyText(true);
        dialogFragment.setConfirmBackgroundRes(R.drawable.enable_main_color_awj_dis_70_alpha1);
        dialogFragment.setStyle(1);
        dialogFragment.setWebUrl("http://h5.example/#/agreement?type=ghjiesanxuzhi");
        dialogFragment.setDismissOnMessageClick(false);
        dialogFragment.setSpanClickListener(new ConfirmDialogFragment.SpanClickListener() {
            @Override
            public void onClick(View view) {
                RouterManager.openWebLink(getContext(),
                        "http://h5.example/#/agreement?type=ghguize", "公会规则", true);
            }
        });
        dialogFragment.setButtonListener(buttonListener);
        // Uses the same tag as showForceExitDialog, so a FragmentManager lookup by tag cannot tell
        // the two dialogs apart.
        dialogFragment.show(fragmentManager, "show_guild_create_notice");
    }

    /**
     * Laid out like the dissolve dialog but with the labels swapped: the confirm button reads
     * cancel and the cancel button reads force exit, so callers put the force-exit action in
     * onCancel, as OnClick does.
     */
    private void showForceExitDialog(FragmentManager fragmentManager, ConfirmDialogFragment.ButtonListenerAdapter buttonListener) {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setTitleWithClose("强制退会", false);
        dialogFragment.setWidthRatio(0.75f);
        dialogFragment.setHeightRatio(0.6f);
        dialogFragment.enableConfirmWithText("取消");
        dialogFragment.enableCancelWithText("强制退出");
        dialogFragment.setConfirmBackgroundRes(R.drawable.enable_main_color_awj_dis_70_alpha1);
        dialogFragment.setStyle(1);
        dialogFragment.setWebUrl("http://h5.example/#/agreement?type=ghqiangtui");
        dialogFragment.setDismissOnMessageClick(false);
        dialogFragment.setSpanClickListener(new ConfirmDialogFragment.SpanClickListener() {
            @Override
            public void onClick(View view) {
                RouterManager.openWebLink(getContext(),
                        "http://h5.example/#/agreement?type=ghguize", "公会规则", true);
            }
        });
        dialogFragment.setButtonListener(buttonListener);
        dialogFragment.show(fragmentManager, "show_guild_create_notice");
    }

    /**
     * Writes only the profile fields; the role-dependent controls are chosen afterwards in
     * loadGuildInfo.
     */
    private void bindGuildInfo(GuildInfo info) {
        guideName.setText(info.getName());
        AppUtils.loadImageDefault(getContext(), info.getIcon(), bgPicCover);
        guildIntroduce.setText(info.getIntroduction());
        itemCreateType.setTopRightTitle(info.getGuildTypeName());
        itemCreateTime.setTopRightTitle(info.getApplyTime());
        itemGuildId.setTopRightTitle(String.valueOf(info.getGuildNumber()));
    }

    @SuppressLint("CheckResult")
    private void loadGuildInfo() {
        ApiFactory.getAccountApi().getGuildInfo(guildId).compose(RequestTransformer.transformDefault()).subscribe(new Callback<GuildInfo>() {
            @Override
            public void accept(GuildInfo guildInfo) throws Exception {
                // The callback parameter shadows the field, so the outer instance is named
                // explicitly to keep the profile for onEditClick.
                MineGuildInfoView.this.guildInfo = guildInfo;
                bindGuildInfo(guildInfo);
                guildStatus = guildInfo.getStatus();
                // These branches only ever set views VISIBLE, so a reload after a status change
                // leaves controls from an earlier load showing. For role 3, status 3 shows
                // nothing, 4 the dissolve button, 5 the review label, and 6 the countdown. For
                // example, a dismissDay of 7 gives "解散倒计时：7". Any other status shows nothing.
                if (userRole == 3) {
                    if (guildStatus != 3) {
                        if (guildStatus == 4) {
                            dissolveGuild.setVisibility(View.VISIBLE);
                        } else if (guildStatus == 5) {//解散审核中
                            dissolveGuildStatus.setVisibility(View.VISIBLE);
                            dissolveGuildStatus.setText("解散公会审核中");
                        } else if (guildStatus == 6) {
                            dissolveGuildStatus.setVisibility(View.VISIBLE);
                            dissolveGuildStatus.setText(String.format("解散倒计时：%s", guildInfo.getDismissDay()));
                        }
                    }
                } else if (userRole == 2 || userRole == 1) {
                    updateExitOptions();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void updateExitOptions() {
        // Asks for the caller's own membership rather than passing guildId, so the buttons follow
        // whatever guild the server reports for them.
        ApiFactory.getAccountApi().getBelongGuild().compose(RequestTransformer.singleWithContext(getContext())).subscribe(new Callback<GuildMember>() {
            @Override
            public void accept(GuildMember guildMember) throws Exception {
                // Both branches show the bottom bar; an isQuit of 0 also hides the force-exit
                // button, while any other value leaves it as the layout set it.
                if (guildMember.getIsQuit() == 0) {
                    bottomLl.setVisibility(View.VISIBLE);
                    forceExitGuild.setVisibility(View.GONE);
                } else {
                    bottomLl.setVisibility(View.VISIBLE);
                }
                // Status 5 turns the exit button into a non-clickable review label; status 7 shows
                // a toast and closes the host activity; any other status leaves the buttons
                // unchanged.
                if (guildMember.getStatus() == 5) {//审核中
                    exitGuild.setText("审核中");
                    exitGuild.setClickable(false);
                } else if (guildMember.getStatus() == 7) {//已退出公会
                    showCenterToast("您已退出当前公会");
                    finishActivity();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void refreshGuildStatus() {
    }

    private void onEditClick(View view) {
        // Route 36 receives code 2 plus the stored guildInfo as data.
        RouterBaseManager.navigateWithObject(getContext(), "公会资料修改", 36, Payload.ofCodeAndData(2, guildInfo));
    }

    @OnClick({R.id.guild_type_introduce, R.id.dissolve_guild, R.id.exit_guild, R.id.force_exit_guild})
    public void OnClick(View view) {
        // guild_type_introduce opens the type description page directly; the other three ids open
        // dialogs whose callbacks do the work.
        switch (view.getId()) {
            case R.id.guild_type_introduce:
                RouterManager.openWebLink(getContext(), "http://h5.example/#/agreement?type=ghleixing", "公会类型", true);
                break;
            case R.id.dissolve_guild://解散公会
                showDissolveDialog(getFragmentManager(), new ConfirmDialogFragment.ButtonListenerAdapter() {
                    @Override
                    public void onCancel(ConfirmDialogFragment fragment) {
                    }

                    @Override
                    public void onConfirm(ConfirmDialogFragment fragment) {
                        onDissolveConfirmed();
                    }

                });
                break;
            case R.id.exit_guild://退出公会
                // Here onCancel, not onConfirm, submits the quit request, and onConfirm does
                // nothing; keep this pairing in step with the button texts passed here.
                DialogManager.showConfirmWithDefaultIcon(getFragmentManager(), "退出公会", "确定要退出吗？退出后，您将无法享受“公会特权”", "确定", "取消", 0, new ConfirmDialogFragment.ButtonListenerAdapter() {

                    @Override
                    public void onCancel(ConfirmDialogFragment fragment) {
                        onExitConfirmed();
                    }

                    @Override
                    public void onConfirm(ConfirmDialogFragment fragment) {
                        // Do Nothing.
                    }

                });
                break;
            case R.id.force_exit_guild://强制退出公会
                // Because showForceExitDialog swaps the labels, onCancel comes from the force-exit
                // button and onConfirm from the cancel button, which only shows a toast.
                showForceExitDialog(getFragmentManager(), new ConfirmDialogFragment.ButtonListenerAdapter() {
                    @Override
                    public void onCancel(ConfirmDialogFragment fragment) {
                        onForceExitConfirmed(getFragmentManager());
                    }

                    @Override
                    public void onConfirm(ConfirmDialogFragment fragment) {
                        showCenterToast("取消");
                    }

                });
                break;
        }
    }

    /**
     * Asks to leave; the request waits for the guild's managers, and the exit button then shows
     * it as under review.
     */
    @SuppressLint("CheckResult")
    private void onExitConfirmed() {
        ApiFactory.getTransferApi().applyQuit(DbHelper.getUserId2(), "", "")
                .compose(RequestTransformer.singleWithContext(getContext()))
                .subscribe(new Callback<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // Re-queries membership instead of changing the label locally, so the
                        // buttons show the server's status; a status of 7 there closes the screen.
                        updateExitOptions();
                    }
                });
    }

    /**
     * Delivered on the main thread; any EmptyToken posted while this view is registered reloads
     * the profile, whoever posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editGuildSuccess(EmptyToken token) {
        loadGuildInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_mine_guild_info;
    }

    @Override
    public void onValue(Payload value) {
        // Payload fields are reused: priority carries the role and count carries the guild id, and
        // both are stored before loadGuildInfo reads them.
        userRole = value.getPriority();
        guildId = value.getCount();
        loadGuildInfo();
        if (userRole == 3 || userRole == 2) {
            topBar.addRightText("编辑", v -> onEditClick(v));
        }
    }

    @Override
    public void setTopBar(TopbarView topbarView) {
        this.topBar = topbarView;
        topbarView.setShadow(false);
    }

}
