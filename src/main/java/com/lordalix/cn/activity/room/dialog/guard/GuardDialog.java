/*
 * Shows a full-height, bottom-anchored dialog with guard details for one seat user, plus actions
 * to take or leave the mic, buy a guard option and open a rank panel. setData must run before the
 * view is created; otherwise onViewCreated finds guardInfo or the member missing and dismisses at
 * once. The first view is bound with both listeners, the rank click lazily builds one rank view
 * that it reuses, and a successful purchase refreshes the wallet, reloads guard info through the
 * controller and rebinds the first view. Both child views are released in onDestroy.
 */
package com.lordalix.cn.activity.room.dialog.guard;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.guard.GuardInfo;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.assets.BuyOrExchangeDiamondActivity;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.view.fm.GuardInfoFirstView;
import com.lordalix.cn.activity.room.view.fm.GuardRankSecondView;
import com.lordalix.cn.activity.room.view.fm.SubGuardPrivilegeView;

/**守护dialog
 */

public class GuardDialog extends BaseDialogFragment {
    private final String TAG = "FmGuardDialog";

    private JoinRoomInfoModel.SeatUser targetMember;
    /**
     * May be null when no one currently holds the guard seat; upMic uses it only when its guard
     * type matches the one requested.
     */
    @Nullable private JoinRoomInfoModel.SeatUser currentGuardMember;
    private RoomHomeController controller;
    private GuardInfo guardInfo;

    private GuardInfoFirstView firstView; //第一层信息界面
    private GuardRankSecondView rankView; //排行榜界面

    private ViewGroup parentLayout;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_fm_guard;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int computeHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Does nothing until onViewCreated has found firstView.
     */
    public void refresh() {
        if (firstView != null) {
            firstView.updateUpMicStatus(); //刷新上麦信息
        }
    }

    /**
     * Stores plain fields only; call it before the dialog is shown, because onViewCreated reads
     * guardInfo and member at once.
     */
    public void setData(GuardInfo guardInfo, JoinRoomInfoModel.SeatUser member, RoomHomeController controller,@Nullable JoinRoomInfoModel.SeatUser currentGuardMember) {
        this.guardInfo = guardInfo;
        this.targetMember = member;
        this.controller = controller;
        this.currentGuardMember = currentGuardMember;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (firstView != null) {
            firstView.release();
        }
        if (rankView != null) {
            rankView.release();
        }
        Logger.logFile(TAG, "onDestroy: ");
    }

    // 重新请求守护信息并刷新界面
    private void loadGuardInfo() {
        // Without a controller nothing is reloaded. The new current guard id is written into the
        // room rank info before the first view is rebound, so both stay in step.
        if (controller != null) {
            controller.getPkProgress().getGuardInfo(targetMember.getUserId(), new Consumer<GuardInfo>() {
                @Override
                public void accept(GuardInfo guardInfo) throws Exception {
                    int g = guardInfo.getCurrentGuardId();
                    controller.getRoomRankInfo().setCurrentGuardId(g);
                    GuardDialog.this.guardInfo = guardInfo;
                    bindFirstView();
                }
            });
        }
    }

    /**
     * Used both for the first binding and after each reload, and sets the listeners again each
     * time along with the data.
     */
    private void bindFirstView() {
        firstView.bindGuardInfo(guardInfo, targetMember, currentGuardMember, controller);
        firstView.setTopRankClickListener(rankClickListener);
        firstView.setPrivilegeActionListener(privilegeListener);
    }

    View.OnClickListener rankClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (rankView == null) {
                rankView = new GuardRankSecondView(getContext());
            }
            // Passes the current guardInfo, so after a reload the rank panel shows the fresh data,
            // along with the first view's measured height.
            rankView.attachToGroup(parentLayout, guardInfo, targetMember, firstView.getMeasuredHeight());
        }
    };

    SubGuardPrivilegeView.PrivilegeActionListener privilegeListener = new SubGuardPrivilegeView.PrivilegeActionListener() {
        @Override
        public void upMic(int guardType) {
            //守护上麦
            dismissAllowingStateLoss();

            if (controller != null) {
                // For example, with guardType 2 and a current guard whose type is 2, that member
                // is passed on; a different type or no current guard passes null.
                boolean isCurrentGuardMic = currentGuardMember != null && currentGuardMember.getGuardTypeId() == guardType;
                controller.setUserInfoListener(isCurrentGuardMic ? currentGuardMember : null);
            }
        }

        @Override
        @SuppressLint("CheckResult")
        public void purchaseGuard(GuardInfo.GuardItem.GuardOption guardOption) {
            // A missing option is only logged; no request is made.
            if (guardOption == null) {
                Logger.logFile(TAG, "guardOpen: ");
                return;
            }
            long diamond = DbHelper.getDiamond2();
            // Compares the locally stored diamond balance with the price parsed as a long, and an
            // equal balance is enough. With a balance of 500, a price of "300" sends the request
            // and "800" opens the diamond purchase screen. A price that is not a number makes
            // parseLong throw.
            if (diamond >= Long.parseLong(guardOption.getPrice())) {
                final String homeId = targetMember.getHomeId(); //获取房间id
                final String userId = targetMember.getUserId();
                ApiFactory.getSessionApi().openGuard(homeId, guardOption.getItemId(), userId)
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // On success the wallet is refreshed, a toast is shown and guard
                                // info is fetched again so the first view shows the new guard.
                                DbHelper.refreshWallet();
                                showToast("购买成功");
                                loadGuardInfo();
                            }
                        });
            } else {
                BuyOrExchangeDiamondActivity.Companion.start(getContext());
            }
        }

        @Override
        public void leaveMic(int guardType) {
            dismissAllowingStateLoss();
            if (controller != null) {
                // The guard type is not used; leaving always clears the admin user on the
                // controller.
                controller.setAdminUser(null);
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        // Both values come from setData; if either is missing, the dialog closes before any view
        // is bound.
        if (AppUtils.hasNull(guardInfo, targetMember)) {
            Logger.logDebugTag(TAG, "onViewCreated: ");
            dismissAllowingStateLoss();
            return;
        }

        parentLayout = (ViewGroup) contentView.findViewById(R.id.cl_parent);
        firstView = (GuardInfoFirstView)contentView.findViewById(R.id.guard_first_view);

        // Tapping the outer layout closes the dialog.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        bindFirstView();
    }
}
