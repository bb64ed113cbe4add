/*
 * Bottom-anchored dialog fragment that shows a room member's profile card and offers actions that
 * depend on the viewer's room role and the room's PK state. The host must call setRoomData, and
 * optionally setActionListener, before the view is created. onViewCreated finds every view and
 * then runs bindUserInfo and bindBlackAndFollowStatus, both of which read roleUserInfo and
 * roomProvider. bindUserInfo fills the card, wires the avatar, chat, gift wall and reward or
 * PK-mic buttons, and then asks updateSetButton whether the set button appears and which
 * SeatUserMenuDialog it opens. bindBlackAndFollowStatus shows charm values for seated users and
 * starts two requests whose callbacks load decorations and may reveal the follow button.
 */
package com.lordalix.cn.activity.user;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.RoomGiftWallDialog;
import com.lordalix.cn.activity.room.dialog.SeatUserMenuDialog;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomPlaceListHelper;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.UserDressModel;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.user.CharmInfo;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.tools.view.WeekGiftView;
import com.lordalix.cn.tools.view.user.UserLabelView;
import com.lordalix.cn.nav.AppConfig;

public class RoomUserInfoDialog extends BaseDialogFragment {

    private static final String TAG = "RoomUserInfoDialog";

    private View tempView;
    private ImageView avatarView;
    private UserLabelView labelView;
    private TextView nicknameText;
    private TextView idText;
    private TextView fansText;
    private ImageView prettyView;
    private TextView registerText;
    private ImageView robotView;
    private TextView signatureText;
    private WeekGiftView giftWallView;
    private FrameLayout rewardLayout;
    private TextView rewardText;
    private FrameLayout chatLayout;
    private TextView followButton;
    private TextView setButton;
    private View dividerView;

    /**
     * Target user's data, supplied by setRoomData; both bind methods return early if it or its
     * user info is null, so the views keep their layout defaults.
     */
    private CharmInfo roleUserInfo;
    private RoomHomeController roomProvider;
    /**
     * Viewer's role code. updateSetButton compares it numerically with the target's author code
     * and gives the values 1, 2 and 8 special handling.
     */
    private int roomRole;
    /**
     * Written from the follow-status response and only read inside onFollowStatusLoaded.
     */
    private boolean followed;

    private TextView charmText;
    private TextView giftCharmText;
    /**
     * May be null. A chat click then does nothing and leaves the dialog open, while reward and
     * PK-mic clicks still dismiss it.
     */
    private UserActionListener actionListener;

    private ImageView frameView;

    private ImageView cardView;

    /**
     * Returns before dismissing when no listener is set, so a chat click without a listener keeps
     * the dialog on screen.
     */
    private void onChatClick(String userId, View v) {

        if (actionListener == null) {
            return;
        }
        actionListener.onChatSelected(userId);
        dismissAllowingStateLoss();
    }

    /**
     * Navigates by router path and passes the target id under "user_id". dismissAllowingStateLoss
     * does not throw if the fragment state has already been saved.
     */
    private void openPersonHome(String userId, View v) {
        RouterBaseManager.navigateByPathWithPairs(
                "/module/PersonHomeActivity",
                Pair.create("user_id", userId));

        dismissAllowingStateLoss();
    }

    private void showGiftWall(UserInfo2 userInfo) {
        RoomGiftWallDialog dialog = new RoomGiftWallDialog();
        // Gift-wall ids must be ints. A non-numeric id such as "abc" is logged and replaced by 0,
        // so the wall still opens.
        try {
            int userId = Integer.parseInt(userInfo.getUserId());
            dialog.setUserId(userId);
        } catch (NumberFormatException exception) {
            Logger.logWithException(TAG, "requestInfo: ", exception);
            dialog.setUserId(0);
        }
        dialog.show(getActivity().getSupportFragmentManager(), "roomGiftWallDialog");
    }

    private void onPkMicClick(View v) {
        if (actionListener != null) {
            // Sends the inverse of the selected state set in bindUserInfo: if rewardLayout was
            // selected because pkMuted was true, the listener receives false.
            actionListener.onPkMicToggled(!v.isSelected());
        }
        dismissAllowingStateLoss();
    }

    /**
     * Fills the card from roleUserInfo, then chooses between PK-mic and reward behaviour for
     * rewardLayout, and finally delegates set-button logic to updateSetButton.
     */
    private void bindUserInfo() {
        CharmInfo roleUserInfo = this.roleUserInfo;
        if (roleUserInfo == null) {
            Logger.logVerbose(TAG, "requestInfo: roleUserInfoModel == null");
            return;
        }
        UserInfo2 userInfo = roleUserInfo.getUserInfo();
        if (userInfo == null) {
            Logger.logVerbose(TAG, "requestInfo: userInfo == null");
            return;
        }


        // Drives hiding of the chat, follow and set controls here, and also in updateSetButton.
        boolean isSelf = DbHelper.isCurrentUser(userInfo.getUserId());

        AppUtils.loadImageDefault(requireContext(), userInfo.getAvator(), avatarView);
        labelView.setLabels(userInfo.getSex(), userInfo.getAge(), userInfo.getGradeIcon(), userInfo.getNobleId());

        nicknameText.setText(userInfo.getNickname());
        idText.setText(String.format("ID:%s", userInfo.getNumber()));
        fansText.setText(String.format("%s  粉丝",userInfo.getFansCount()));

        registerText.setText(String.format("来悠悠小屋%s天", userInfo.getRegisterDays()));

        signatureText.setText(userInfo.getSignature());

        ViewUtils.setVisible(prettyView, userInfo.isPretty());

        // Every click lambda captures this id string, so later clicks act on the user as bound at
        // this point.
        String sid = String.valueOf(userInfo.getUserId());
        avatarView.setOnClickListener(v -> openPersonHome(sid, v));
        chatLayout.setOnClickListener(v -> onChatClick(sid, v));

        giftWallView.setGifWallListener(() -> {
            showGiftWall(userInfo);
        });
        giftWallView.loadFeedHome(this.roleUserInfo.getUserInfo());
        ViewUtils.setCountCallback(giftWallView, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                String message = "invoke: " + integer;
                return null;
            }
        });

        // On one's own card, chat, follow and set are hidden. rewardLayout's startToEnd is cleared
        // to -1, the unset value, and its start is tied to the parent, so it no longer hangs off a
        // neighbour. setLayoutParams is needed to apply the edited params.
        if (isSelf) {
            chatLayout.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            setButton.setVisibility(View.GONE);
            ViewGroup.LayoutParams paramsGroup = rewardLayout.getLayoutParams();
            if (paramsGroup instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams cParam = (ConstraintLayout.LayoutParams) paramsGroup;
                cParam.startToEnd = -1;
                cParam.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                rewardLayout.setLayoutParams(paramsGroup);
            }
            dividerView.setVisibility(View.GONE);
        }
        boolean isRobot = userInfo.isShowRobot();
        ViewUtils.setVisible(robotView, isRobot);


        // Target's author code, used only as input to updateSetButton.
        int isAuthor = this.roleUserInfo.getAuthor();
        boolean contest = false;
        boolean pkMuted = false;
        JoinRoomInfoModel homeInfo = roomProvider.getRoomData();
        JoinRoomInfoModel.HomeInfo roomInfo = homeInfo.getHomeInfoBean();
        // Contest mode needs all of the following: outside PK status 1 or 2, the target counted as
        // a contest user, and the target matching the first contest bean. Example: status 2, sid
        // "100", first bean user "100" gives contest true, and pkMuted is then read from
        // isOtherPkMicEnable.
        if (roomInfo.getOutsidePkStatus() == 1 || roomInfo.getOutsidePkStatus() == 2) {
            RoomPlaceListHelper roomAction = roomProvider.getRoomAction();
            if (roomAction != null && roomAction.isContestUser(sid)) {
                JoinRoomInfoModel.SeatUser contestBean = roomAction.getFirstContestBean();
                if (contestBean != null && TextUtils.equals(contestBean.getUserId(), sid)) {
                    contest = true;
                    pkMuted = homeInfo.getHomeInfoBean().isOtherPkMicEnable();
                }
            }
        }

        // In contest mode the reward button becomes the PK-mic toggle. Its text and selected state
        // follow pkMuted, and the selector drawable reflects that state. Otherwise the button
        // reports onActionSelected.
        if (contest) {
            rewardText.setText(pkMuted ? "禁麦" : "开麦");
            Drawable drawable = getResources().getDrawable(R.drawable.selector_pk_mic_status);
            rewardText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            rewardLayout.setSelected(pkMuted);
            rewardLayout.setOnClickListener(v -> onPkMicClick(v));
        } else {
            rewardLayout.setOnClickListener(v -> onActionClick(sid, v));
        }

        // Exceptions from the role checks are only logged, so binding finishes and the set button
        // keeps whatever state it had reached.
        try {
            updateSetButton(contest, isSelf, sid, isAuthor);
        } catch (Exception exception) {
            Logger.logWarn(TAG, "requestInfo: ", exception);
        }

    }

    private void onActionClick(String sid, View v) {
        if (actionListener != null) {
            actionListener.onActionSelected(sid);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Opens the clear-mic menu for this room name and target, then closes this dialog.
     */
    private void showRoomSettingDialog(String sid, View v) {
        SeatUserMenuDialog fragment = new SeatUserMenuDialog(getFragmentManager());
        fragment.setTargetSeat(roomRole, sid);
        fragment.showClearMicMenu(roomProvider.getRoomName(), sid);
        dismissAllowingStateLoss();
    }


    /**
     * Shows charm and gift values only when the target is seated, then issues the dressing and
     * follow-status requests. The callbacks of those requests update views whenever their
     * responses arrive, in either order.
     */
    private void bindBlackAndFollowStatus() {

        CharmInfo roleUserInfo = this.roleUserInfo;
        if (roleUserInfo == null) {
            Logger.logDebug(TAG, "initBlackAndFollowStatus: roleUserInfoModel == null");
            return;
        }

        UserInfo2 userInfo = roleUserInfo.getUserInfo();
        if (userInfo == null) {
            Logger.logDebug(TAG, "initBlackAndFollowStatus: userInfo == null");
            return;
        }
        String userId = userInfo.getUserId();
        //判断用户是否在麦上
        boolean contain = roomProvider.getRoomAction().hasUserByUid(userId);
        ViewUtils.setVisible(charmText, contain);
        ViewUtils.setVisible(giftCharmText, contain);

        //如果用户在麦上则显示魅力值与礼物值
        if (contain) {
            // Both values go through formatWCountString before display and are read from the
            // field, which is the same object as the local checked above.
            charmText.setText(AppConfig.NumberFormatter.formatWCountString(this.roleUserInfo.getHeartCharm()));
            giftCharmText.setText(AppConfig.NumberFormatter.formatWCountString(this.roleUserInfo.getGiftCharm()));
        }

        //获取用户装扮信息
        RequestKt.request(ApiFactory.getAccountApi().getUserDressUps(userId), userDress -> bindDecorations(userDress));

        //查询是否关注当前用户
        RequestKt.request(ApiFactory.getAccountApi().isFollowing(userId), object -> onFollowStatusLoaded(userId, object));

    }

    /**
     * The first argument receives the contest flag from bindUserInfo. In the first branch, the set
     * button is shown only if the target is seated and either pid is not 2 or the room is an FM
     * guard room; otherwise its visibility is left untouched.
     */
    private void updateSetButton(boolean pkMute, boolean isSelf, String sid, int isAuthor) {

        boolean showSetBtn = (roomRole == 8 || roomProvider.isLoading() || roomRole == 1)
                && isAuthor == 1;
        if (showSetBtn) {
            RoomPlaceListHelper roomAction = roomProvider.getRoomAction();
            JoinRoomInfoModel.HomeInfo bean = roomProvider.getHomeInfo();
            if (roomAction.hasUserByUid(sid) &&
                    (bean.getPid() != 2 || roomProvider.getRoomTypeHelper().isFmGuard()
                    )) {
                setButton.setVisibility(View.VISIBLE);
                setButton.setOnClickListener(v -> showRoomSettingDialog(sid, v));
            }

        } else {
            // Hidden for contest users, for targets with author code 1 or 8, or when roomProvider
            // reports muted. Each of these returns before the role comparison.
            boolean targetIsHost = pkMute || isAuthor == 1 || isAuthor == 8 || roomProvider.isMuted();
            if (targetIsHost) {
                setButton.setVisibility(View.GONE);
                Logger.logFile(TAG, "accept: 被点击用户不能是房主/超管");
                return;
            }

            //判断当前用户的角色,根据角色决定room_setting_dialog用哪种
            if (roomRole >= isAuthor && roomRole != 8
                    && (roomRole != isAuthor || isAuthor != 2 || !roomProvider.isLoading())) {

                if (DbHelper.getMyWallet().getNobleId().equals("8")) {
                    setButton.setVisibility(View.VISIBLE);
                    setButton.setOnClickListener(v -> showMuteDialog(sid, v));
                } else {
                    setButton.setVisibility(View.GONE);
                    setButton.setOnClickListener(null);
                }

            } else {
                setButton.setVisibility(View.VISIBLE);
                setButton.setOnClickListener(v -> showManageDialog(sid, v));
            }

            // Checked last, so it overrides any visibility set just above for one's own card.
            if (isSelf) {
                setButton.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Hides the follow button once addFollow succeeds. The followed field is not updated here.
     */
    private void onFollowSuccess(Object result) throws Exception {
        showToast("关注成功");
        followButton.setVisibility(View.GONE);
    }

    /**
     * Used as a Kotlin Function1 callback, so it returns null in place of Unit. The frame falls
     * back to 0 and the card falls back to a background drawable.
     */
    private Unit bindDecorations(UserDressModel userDress) {
        labelView.setMedal(userDress.getAndroidMedalImg());

        AppUtils.loadImageFallback(requireContext(), userDress.getAndroidAvatarFrame(), frameView, 0);

        AppUtils.loadImageFallback(requireContext(), userDress.getAndroidCardImg(), cardView,
                R.drawable.bg_top_radius_20_242138);

        return null;
    }


    /**
     * Of the three callbacks, only onBeforeAction does anything: it closes this dialog before the
     * menu acts. The menu is built from the full roleUserInfo.
     */
    private void showManageDialog(String sid, View v) {
        SeatUserMenuDialog fragment = new SeatUserMenuDialog(getFragmentManager());
        fragment.setTargetSeat(roomRole, sid);
        fragment.setUserSettingListener(new SeatUserMenuDialog.UserSettingListener() {
            @Override
            public void onDurationChosen(int minute) {

            }

            @Override
            public void onBeforeAction() {
                dismissAllowingStateLoss();
            }

            @Override
            public void onActionSelected(String content) {

            }
        });
        fragment.showSeatUserMenu(roleUserInfo);
    }

    /**
     * Uses the shared default single transformer, and only the success path is handled here.
     */
    private void followUser(String sid, View v) {
        ApiFactory.getAccountApi().addFollow(String.valueOf(sid))
                .compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(result -> onFollowSuccess(result));
    }

    /**
     * Shows and wires the follow button only when the response says not followed and the target is
     * not the current user; this method never hides it.
     */
    private Unit onFollowStatusLoaded(String userId, JSONObject object) {
        followed = object.getBoolean("followed");

        if (!followed && !DbHelper.isCurrentUser(userId)) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setOnClickListener(v -> followUser(userId, v));
        }
        return null;
    }

    /**
     * Passes true as the extra flag to setTargetSeatFlag. Unlike the other menu openers, it leaves
     * this dialog open.
     */
    private void showMuteDialog(String sid, View v) {
        SeatUserMenuDialog fragment = new SeatUserMenuDialog(getFragmentManager());
        fragment.setTargetSeatFlag(roomRole, sid, true);
        fragment.showSeatUserMenu(roleUserInfo);
    }


    /**
     * Each callback receives the target id as a string, and the dialog dismisses itself right
     * after calling any of them.
     */
    public interface UserActionListener {
        void onChatSelected(String targetUid);

        void onActionSelected(String targetUid);

        void onPkMicToggled(boolean selected);
    }

    public void setActionListener(UserActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Must run before the view is created, because the bind steps in onViewCreated dereference
     * roleUserInfo and roomProvider.
     */
    public void setRoomData(CharmInfo roleUserInfoModel, RoomHomeController roomProvider, int roomRole) {
        this.roleUserInfo = roleUserInfoModel;
        this.roomProvider = roomProvider;
        this.roomRole = roomRole;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPicker(true);
    }


    /**
     * View lookups must come before the two bind calls, which write to these fields, and
     * bindUserInfo runs first.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        avatarView = view.findViewById(R.id.iv_head);
        labelView = view.findViewById(R.id.user_label_view);
        frameView = view.findViewById(R.id.iv_frame);
        cardView = view.findViewById(R.id.cardView);
        nicknameText = view.findViewById(R.id.tv_nickname);
        idText = view.findViewById(R.id.tv_id);
        fansText = view.findViewById(R.id.tv_fans);
        registerText = view.findViewById(R.id.tv_register);
        prettyView = view.findViewById(R.id.iv_pretty);
        robotView = view.findViewById(R.id.iv_robot);
        signatureText = view.findViewById(R.id.tv_signature);
        charmText = view.findViewById(R.id.tv_left_charm);
        giftCharmText = view.findViewById(R.id.tv_left_gift);
        followButton = view.findViewById(R.id.tv_follow);
        setButton = view.findViewById(R.id.tv_set);
        giftWallView = view.findViewById(R.id.gif_wall);
        chatLayout = view.findViewById(R.id.fl_chat);
        rewardLayout = view.findViewById(R.id.fl_reward);
        rewardText = view.findViewById(R.id.tv_reward);
        dividerView = view.findViewById(R.id.line_divider);
        tempView = view.findViewById(R.id.ll_temp);

        bindUserInfo();
        bindBlackAndFollowStatus();
    }


    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_room_user_info;
    }
}
