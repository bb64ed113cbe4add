/*
 * Builds and refreshes the seat views in a room's middle area according to the room's template id.
 * onHomeInfo is the entry point: applyTemplate creates or updates head views in the tycoon, center
 * and parent containers for the current template, and then the top view's layout flag, the place
 * view, the song flow view and the PK punishment label are refreshed in that order. Created views
 * are cached in placeViews under fixed integer keys, so a repeat refresh rebinds a seat model
 * instead of adding another view; destroy detaches them and empties the cache. Clicks on seat
 * heads pass the clicked seat to roomData's gift listener, and setPlaceView must be called before
 * onHomeInfo, which dereferences placeView.
 */
package com.lordalix.cn.activity.room.main.userview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.img.DotImageView;
import com.lordalix.cn.dialog.RewardListDialog;
import com.lordalix.cn.pk.bean.PkContestInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomPlaceListHelper;
import com.lordalix.cn.activity.room.helper.RoomUserStateHelper;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomViewCreateHelper;
import com.lordalix.cn.activity.room.main.RoomMidBaseSubView;
import com.lordalix.cn.activity.room.main.RoomMidPlaceView;
import com.lordalix.cn.activity.room.main.RoomMidView;
import com.lordalix.cn.activity.room.main.sub.ksong.RoomKsFlowView;
import com.lordalix.cn.activity.room.main.top.RoomTopBarApi;
import com.lordalix.cn.activity.room.view.HeadPicTitleView;
import com.lordalix.cn.activity.room.view.RoomLeftSideView;
import com.lordalix.cn.activity.room.view.RoomPlaceBaseView;
import com.lordalix.cn.activity.room.view.guard.GuardGroupPlaceView;

public class RoomMidUserView extends RoomMidBaseSubView implements UserViewItem {

    /**
     * Template ids are compared against homeInfo.getTemplateId() in applyTemplate and showSeat.
     * TEMPLATE_TWELVE and TEMPLATE_THIRTEEN are also used as placeViews keys for the center seat
     * views, and applyTemplate matches the value 5 as a bare literal.
     */
    public static final int TEMPLATE_ONE = 1;
    public static final int TEMPLATE_TWO = 2;
    public static final int TEMPLATE_THREE = 3;
    public static final int TEMPLATE_ELEVEN = 11;
    public static final int TEMPLATE_FOUR = 4;
    public static final int TEMPLATE_SIX = 6;
    public static final int TEMPLATE_SEVEN = 7;
    public static final int TEMPLATE_TEN = 10;
    public static final int TEMPLATE_NINE = 9;
    public static final int TEMPLATE_TWELVE = 12;
    public static final int TEMPLATE_THIRTEEN = 13;
    public static final int TEMPLATE_FOURTEEN = 14;
    public static final int TEMPLATE_EIGHT = 8;

    /**
     * Stays null until getContestContainer first inflates vsContest, so setOutsidePkWaiterViewShow
     * has nothing to toggle before the first contest view is added.
     */
    private FrameLayout outsidePkWaiterLayout;
    /**
     * Supplied through setTopView; hidePkWaiter skips its refresh while this is null.
     */
    private RoomTopBarApi topView;

    /**
     * Keys used in this class: 2 for the left head in template eight and for the left side seat, 3
     * for the tycoon head, 11 for the contest head, 12 for the center head, 13 for a view that
     * refreshPlaceByPid detaches, and 14 for the right head in template eight. A lookup that finds
     * a view rebinds its model; a miss creates and stores a new view.
     */
    private SparseArray<RoomPlaceBaseView<JoinRoomInfoModel.SeatUser>> placeViews = new SparseArray();
    /**
     * Read at keys 2 and 10; refreshLeftSideSeat falls back to key 2 here when placeViews has no
     * entry at key 2.
     */
    private SparseArray<View> seatViews = new SparseArray();
    @BindView(R.id.cl_parent_user)
    ConstraintLayout clParentUser;
    @BindView(R.id.vs_contest)
    ViewStub vsContest;
    @BindView(R.id.ll_left_side)
    LinearLayout llLeftSide;
    @BindView(R.id.fl_tycoon)
    FrameLayout flTycoon;
    @BindView(R.id.fl_center)
    FrameLayout flCenter;
    @BindView(R.id.ll_right_side)
    LinearLayout llRightSide;

    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    private RoomMidPlaceView placeView;

    public RoomMidUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @androidx.annotation.NonNull
    private OnClickListener getMusicOnClickListener() {
        JoinRoomInfoModel.HomeInfo homeInfo = roomData.getHomeInfo();
        String homeImg = homeInfo.getHomeImg();
        int homeTypeId = homeInfo.getHomeTypeId();
        return createNoOpClickListener(getContext(), homeImg, homeTypeId);
    }

    /**
     * Returns the height fraction taken by a box that is 80% of the screen width. For example, on
     * 1080x2340 pixels the box is (int)(1080*0.8)=864 px wide and 864/2340≈0.369 is returned. It
     * falls back to 0.4 when the ratio is zero or when reading the display metrics throws.
     */
    private float getVideoPalHeightPercent() {
        try {
            DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
            float ksongVideoPalMaxWidthPercent = 0.8F;
            int ksongVideoPalMaxWidth = (int) (mDisplayMetrics.widthPixels * ksongVideoPalMaxWidthPercent);
            float videoPalHeightPercent = (float) ksongVideoPalMaxWidth / mDisplayMetrics.heightPixels;
            float defaultPercent = 0.4f;
            return videoPalHeightPercent != 0 ? videoPalHeightPercent : defaultPercent;
        } catch (Exception e) {
            Logger.logWarn("BaseView", "initPlace: ", e);
        }
        return 0.4f;
    }

    /**
     * The tycoon seat is refreshed before the template switch, so every template gets it. Each
     * case either creates its views once or rebinds the cached ones, which makes repeat calls from
     * onHomeInfo idempotent.
     */
    private void applyTemplate() {
        JoinRoomInfoModel.HomeInfo homeInfo = roomData.getHomeInfo();
        refreshTycoonView();
        int pid = homeInfo.getTemplateId();
        // Only template two raises this view's own elevation.
        if (pid == TEMPLATE_TWO) {
            setElevation(5.0F);
        }
        switch (pid) {
            case TEMPLATE_ONE:
            case TEMPLATE_TWO: {
                refreshStageView();
                break;
            }
            case TEMPLATE_THREE: {
                refreshPlaceByPid(homeInfo);
                break;
            }

            case TEMPLATE_FOUR:
                refreshCenterSeat();

                break;

            // Reuses the song flow view found by id when there is one, and otherwise creates it.
            // In both branches it is constrained to both parent edges, so it spans the full width
            // of clParentUser.
            case 5:
                View ksFlowView = clParentUser.findViewById(R.id.room_ks_flow_view);
                if (ksFlowView == null) {
                    RoomKsFlowView roomMusicView = new RoomKsFlowView(getContext(), roomData, 0);
                    roomMusicView.setId(R.id.room_ks_flow_view);
                    // A width of 0 with start and end both bound to the parent makes
                    // ConstraintLayout stretch the view between those edges.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.startToStart = ConstraintSet.PARENT_ID;
                    layoutParams.endToEnd = ConstraintSet.PARENT_ID;
                    clParentUser.addView(roomMusicView, layoutParams);
                } else {
                    // The cast assumes the existing view sits directly in clParentUser with
                    // ConstraintLayout params.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ksFlowView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.startToStart = ConstraintSet.PARENT_ID;
                        layoutParams.endToEnd = ConstraintSet.PARENT_ID;
                        ksFlowView.setLayoutParams(layoutParams);
                    }
                }
                onSeatSelected_(getMicSeat(88));
                break;
            case TEMPLATE_SIX:
                addGuardGroupDefault();
                refreshStageView();
                break;
            case TEMPLATE_SEVEN:
                addGuardGroupView(true);
                refreshStageView();
                // Returns instead of breaking, so template seven skips the outside-PK check at the
                // end of this method.
                return;
            // Template eight docks two heads at the bottom corners of clParentUser: mic seat 1 on
            // the left under key 2 and mic seat 31 on the right under key 14. Each is created only
            // while its key is empty, and a missing seat leaves that corner untouched.
            case TEMPLATE_EIGHT: {
                JoinRoomInfoModel.SeatUser leftMicSeatBean = getMicSeat(1);
                if (leftMicSeatBean != null) {
                    RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> leftSideView = placeViews.get(2);
                    if (leftSideView == null) {
                        HeadPicTitleView leftTitleView = createHeadPicTitleView(leftMicSeatBean,
                                1, "", "主持");
                        leftTitleView.setSizeStyleHead(8);
                        leftTitleView.layoutHeadLeft();
                        leftTitleView.layoutRewardTop();
                        // A semi-transparent grey background for the reward statistic.
                        leftTitleView.setRewardStatisticBgColor(Color.parseColor("#77444444"));
                        placeViews.put(2, leftTitleView);
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A 23dp inset from the start edge, mirrored by the end margin of the
                        // right head.
                        layoutParams.setMarginStart(AppUtils.dp2px(23));
                        layoutParams.startToStart = ConstraintSet.PARENT_ID;
                        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
                        clParentUser.addView(leftTitleView, layoutParams);
                    } else {
                        leftSideView.setModel(leftMicSeatBean);
                        leftSideView.onPlaceShown();
                    }
                }
                JoinRoomInfoModel.SeatUser rightMicSeatBean = getMicSeat(31);
                if (rightMicSeatBean != null) {
                    RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> leftSideView = placeViews.get(14);
                    if (leftSideView == null) {
                        HeadPicTitleView leftTitleView = createHeadPicTitleView(rightMicSeatBean,
                                1, "", "特约嘉宾");
                        leftTitleView.setSizeStyleHead(8);
                        leftTitleView.layoutHeadRight();
                        leftTitleView.layoutRewardTop();
                        leftTitleView.setRewardStatisticBgColor(Color.parseColor("#77444444"));
                        placeViews.put(14, leftTitleView);
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMarginEnd(AppUtils.dp2px(23));
                        layoutParams.endToEnd = ConstraintSet.PARENT_ID;
                        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
                        clParentUser.addView(leftTitleView, layoutParams);
                    } else {
                        leftSideView.setModel(rightMicSeatBean);
                        leftSideView.onPlaceShown();
                    }
                }
                onSeatSelected_(getMicSeat(88));
                break;
            }
            default:
                break;

        }

        // For outside PK rooms this runs after the template views are built and shows the first
        // contest seat through clearSeat.
        if (roomData.getHomeInfo().isOutsidePkType()) {
            clearSeat();
        }
    }

    /**
     * Selecting a seat means handing it to roomData as the current gift listener target.
     */
    private void onSeatSelected(JoinRoomInfoModel.SeatUser seatBean) {
        roomData.setGiftListener(seatBean);
    }

    /**
     * A null seat is only logged, with nothing cached, so the next showOutsidePkWaiter call tries
     * again. The click handler reads the model at click time and forwards it only when the seat
     * has a user. The view is stored under key 11 and added to the lazily inflated contest
     * container.
     */
    private void addContestPlaceView(JoinRoomInfoModel.SeatUser micListsBean, int seatUserType, String ifNoUserInfo, String seatTitle) {
        if (micListsBean == null) {
            Logger.logFile("BaseView", "addContestPlaceView: micListsBean == null");
            return;
        }
        final HeadPicTitleView headView = RoomViewCreateHelper.createHeadPicTitleView(getContext(), micListsBean,
                seatUserType, ifNoUserInfo, seatTitle);
        headView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinRoomInfoModel.SeatUser seatUser = headView.getModel();
                if (seatUser.isHasUser()) {
                    roomData.setGiftListener(seatUser);
                }
            }
        });
        placeViews.put(11, headView);
        FrameLayout contestContainer = getContestContainer();
        contestContainer.addView(headView);
    }

    /**
     * Looks the notice up by id inside clParentUser but removes it from whatever parent it
     * actually has.
     */
    private void removePunishNoticeView() {
        View contestView = clParentUser.findViewById(R.id.room_inside_pk_punish_notice);
        if (contestView != null) {
            ViewParent parent = contestView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contestView);
            }
        }
    }


    /**
     * Every head built here gets the same wiring: a head click selects its current model, and a
     * click on the reward statistic text opens the reward dialog. The statistic is visible only
     * when the home info enables statistics, and it is filled with the charm count when a seat is
     * given. The default reward placement is applied before returning, so callers' own layout
     * calls come after it.
     */
    private HeadPicTitleView createHeadPicTitleView(JoinRoomInfoModel.SeatUser micListsBean, int template,
                                                    String resID, String boxType2) {
        final HeadPicTitleView headView = RoomViewCreateHelper.createHeadPicTitleView(getContext(), micListsBean,
                template, resID, boxType2);

        headView.setOnClickListener(view -> onHeadPicClick(headView, view));
        headView.getTvRewardStatistic().setOnClickListener(view -> onRewardStatisticClick(headView, view));
        headView.setRewardStatisticShow(roomData.getHomeInfo().isStatistics());
        if (micListsBean != null) {
            headView.setRewardStatistic(micListsBean.getCharmNum());
        }
        headView.updateXqPlaceBase();
        headView.layoutRewardAboveBottom();
        return headView;
    }

    /**
     * The center seat is mic seat 88, cached under TEMPLATE_TWELVE and placed in flCenter. The
     * first call creates the head and later calls rebind it.
     */
    private void refreshStageView() {
        JoinRoomInfoModel.SeatUser centerSeatBean = getMicSeat(88);
        RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> centerSeatView = placeViews.get(RoomMidUserView.TEMPLATE_TWELVE);
        if (centerSeatView == null) {
            HeadPicTitleView centerTitleView = addCenterHeadView(false, "", "",
                    3, centerSeatBean);
            placeViews.put(RoomMidUserView.TEMPLATE_TWELVE, centerTitleView);
        } else {
            centerSeatView.setModel(centerSeatBean);
            centerSeatView.onPlaceShown();
        }
    }

    @Nullable
    private JoinRoomInfoModel.SeatUser getMicSeat(int mic_seat) {
        try {
            JoinRoomInfoModel.SeatUser micSeatBean = roomData.getRoomAction().getMicSeatBean(mic_seat);
            return micSeatBean;
        } catch (Exception e) {
            Logger.logWithException("BaseView", "getMicSeat: ", e);
        }
        return null;
    }

    private RoomLeftSideView addLeftSideView(String leftSideTitle, JoinRoomInfoModel.SeatUser leftSeat) {
        RoomLeftSideView leftSideView = RoomViewCreateHelper.createLeftSideView(getContext());
        leftSideView.setTopTitle(leftSideTitle);
        leftSideView.bindModel(leftSeat);
        leftSideView.setOnClickListener(view ->
                        onLeftSideClick(leftSideView, view)
        );
        llLeftSide.addView(leftSideView);
        return leftSideView;
    }

    private HeadPicTitleView createSideHeadView(String ifNoUserInfo, String seatTitle, JoinRoomInfoModel.SeatUser seatUser) {
        return addCenterHeadView(false, ifNoUserInfo, seatTitle,
                8, seatUser);
    }


    /**
     * A ViewStub can be inflated only once, because inflating removes the stub from its parent, so
     * the result is cached in outsidePkWaiterLayout. The inflated frame takes the stub's id so
     * that anything referring to that id still finds the container.
     */
    private FrameLayout getContestContainer() {
        if (outsidePkWaiterLayout == null) {
            vsContest.setLayoutResource(R.layout.view_framelayout);
            View contestContainer = vsContest.inflate();
            contestContainer.setId(vsContest.getId());
            outsidePkWaiterLayout = (FrameLayout) contestContainer;
        }
        return outsidePkWaiterLayout;
    }


    /**
     * Reads the model when the click happens, so seats rebound later through setModel are
     * respected.
     */
    private void onHeadPicClick(@NonNull HeadPicTitleView headPicTitleView, View view) {
        JoinRoomInfoModel.SeatUser seatBean = headPicTitleView.getModel();
        onSeatSelected(seatBean);
    }

    /**
     * Requires this view's grandparent to be a RoomMidView; any other type fails the cast.
     */
    private void refreshTopBar() {
        RoomMidView roomMiddleBar = (RoomMidView) (getParent().getParent());
        roomMiddleBar.getTopBar().resetState();
    }

    private void onLeftSideClick(@NonNull RoomLeftSideView leftSideView, View view) {
        JoinRoomInfoModel.SeatUser seatBean = leftSideView.getModel();
        onSeatSelected(seatBean);
    }

    public static OnClickListener createNoOpClickListener(Context context, String homeImg, int homeTypeId) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    private void refreshCenterSeat() {
        onSeatSelected_(getMicSeat(88));
    }

    /**
     * Mic seat -1 is shown in flTycoon under key 3 with the fixed guest title. When the seat is
     * absent, any existing tycoon view keeps its old model.
     */
    private void refreshTycoonView() {
        String tycoonGuestTitle = getTycoonGuestTitle();
        JoinRoomInfoModel.SeatUser tycoonSeat = getMicSeat(-1);
        if (tycoonSeat != null) {
            RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> tycoonView = placeViews.get(3);
            if (tycoonView == null) {
                HeadPicTitleView tycoonTitleView = addTycoonView(tycoonSeat, "", tycoonGuestTitle);
                placeViews.put(3, tycoonTitleView);
            } else {
                tycoonView.setModel(tycoonSeat);
                tycoonView.onPlaceShown();
            }
        }
    }

    /**
     * With goneInit the head is laid out but fully transparent. Every caller in this class passes
     * false.
     */
    private HeadPicTitleView addCenterHeadView(boolean goneInit, String ifNoUserInfo, String seatTitle, int template,
                                               JoinRoomInfoModel.SeatUser stage) {
        HeadPicTitleView headView = createHeadPicTitleView(stage, template, ifNoUserInfo, seatTitle);
        if (goneInit) {
            headView.setAlpha(0.f);
        }

        flCenter.addView(headView);
        return headView;
    }

    /**
     * Does nothing without a center seat. For pid 2, the view at key 13 is detached from its
     * parent but stays in placeViews, the center head at key 12 is created with its reward below
     * the head or rebound, and then the top bar is reset.
     */
    private void refreshPlaceByPid(JoinRoomInfoModel.HomeInfo homeInfo) {
        JoinRoomInfoModel.SeatUser centerSeatBean = getMicSeat(88);
        if (centerSeatBean != null) {
            if (homeInfo.getPid() == 2) {
                RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> oldView = placeViews.get(TEMPLATE_THIRTEEN);
                if (oldView != null) {
                    ViewParent parent = oldView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(oldView);
                    }
                }
                RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> centerSeatView = placeViews.get(TEMPLATE_TWELVE);
                if (centerSeatView == null) {
                    HeadPicTitleView centerTitleView = addCenterHeadView(false, "", "",
                            6, centerSeatBean);
                    centerTitleView.layoutRewardBelowHead();
                    placeViews.put(TEMPLATE_TWELVE, centerTitleView);
                } else {
                    centerSeatView.setModel(centerSeatBean);
                    centerSeatView.onPlaceShown();
                }
                refreshTopBar();
            } else {
                onSeatSelected_(centerSeatBean);
            }
        }
    }

    /**
     * Each new tycoon head also raises flTycoon's elevation and makes the frame visible, so the
     * frame stays hidden until a tycoon seat first exists.
     */
    private HeadPicTitleView addTycoonView(JoinRoomInfoModel.SeatUser tycoonSeat, String ifNoUserInfo, String seatTitle) {

        HeadPicTitleView headView = createHeadPicTitleView(tycoonSeat, 2, ifNoUserInfo, seatTitle);

        flTycoon.addView(headView);
        flTycoon.setElevation(getDimensionPixelSize2(R.dimen.elevation_level_2));
        flTycoon.setVisibility(View.VISIBLE);

        return headView;

    }

    /**
     * Uses the home id and user id of the head's current model. Does nothing while it has no model.
     */
    private void onRewardStatisticClick(HeadPicTitleView headView, View view) {
        JoinRoomInfoModel.SeatUser seatUser = headView.getModel();
        if (seatUser == null) {
            return;
        }
        RewardListDialog relationDialog = new RewardListDialog();
        relationDialog.setParams(seatUser.getHomeId(), seatUser.getUserId());
        // getFragmentManager comes from the base class; the dialog is shown with the tag
        // room_reward.
        relationDialog.show(getFragmentManager(), "room_reward");
    }

    /**
     * Any previous guard group is removed by id first, so repeated template application does not
     * stack groups. Mic seats 1 and 2 are bound as the left and right seats. Only clicks coming
     * from a HeadPicTitleView forward their model to the gift listener. The group spans the width,
     * 93dp below the top, and then the stage image is added.
     */
    private void addGuardGroupView(boolean goneInit) {
        View oldGroup = clParentUser.findViewById(R.id.view_fm_guard_place_group);
        if (oldGroup != null) {
            clParentUser.removeView(oldGroup);
        }
        RoomPlaceListHelper roomPlaceListHelper = roomData.getRoomAction();
        JoinRoomInfoModel.SeatUser leftSeatBean = roomPlaceListHelper.getMicSeatBean(1);
        JoinRoomInfoModel.SeatUser rightSeatBean = roomPlaceListHelper.getMicSeatBean(2);
        GuardGroupPlaceView guardGroupPlaceView = new GuardGroupPlaceView(getContext());
        guardGroupPlaceView.setId(R.id.view_fm_guard_place_group);
        guardGroupPlaceView.setGuardCount(roomData.getHomeInfo().getFmGuardCount());
        guardGroupPlaceView.bindModelsWithClick(leftSeatBean, rightSeatBean, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof HeadPicTitleView) {
                    JoinRoomInfoModel.SeatUser seatBean = ((HeadPicTitleView) v).getModel();
                    roomData.setGiftListener(seatBean);
                }
            }
        });

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.startToStart = ConstraintSet.PARENT_ID;
        layoutParams.endToEnd = ConstraintSet.PARENT_ID;
        layoutParams.topToTop = ConstraintSet.PARENT_ID;
        layoutParams.topMargin = AppUtils.dp2px(93);

        clParentUser.addView(guardGroupPlaceView, layoutParams);

        addStageImage(goneInit);
    }

    private void addGuardGroupDefault() {
        addGuardGroupView(false);
    }

    /**
     * The stage image goes into this view's parent, which must be a ConstraintLayout; any failure,
     * including a failed cast, is caught and printed and leaves no stage. An old stage is removed
     * first. With goneInit the image sits 320dp from the top, otherwise 225dp (template seven
     * versus template six). The negative elevation draws it beneath siblings at the default zero
     * elevation.
     */
    private void addStageImage(boolean goneInit) {
        try {
            ConstraintLayout clParent = (ConstraintLayout) getParent();
            View oldStage = clParent.findViewById(R.id.id_room_stage);
            if (oldStage != null) {
                ((ViewGroup) oldStage.getParent()).removeView(oldStage);
            }
            ImageView ivStage = new ImageView(getContext());
            ivStage.setId(R.id.id_room_stage);
            ivStage.setImageResource(R.mipmap.fm_stage_pic);
            ivStage.setScaleType(ImageView.ScaleType.FIT_XY);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.dp2px(110));
            layoutParams.topToTop = ConstraintSet.PARENT_ID;
            if (goneInit) {
                layoutParams.topMargin = AppUtils.dp2px(320);
            } else {
                layoutParams.topMargin = AppUtils.dp2px(225);
            }
            ivStage.setElevation(-0.1F);
            clParent.addView(ivStage, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach() {
        int state = roomData.getHomeInfo().getPid();
        if (state != 16) {
            Logger.logFile("BaseView", "updateMusicView: ");
            return;
        }
        RoomKsFlowView roomMusicView = clParentUser.findViewById(R.id.room_ks_flow_view);
        if (roomMusicView != null) {
            roomMusicView.updateBg();
        }
    }

    @Override
    public void onDetach() {
        int state = roomData.getHomeInfo().getPid();
        if (state != 16) {
            Logger.logFile("BaseView", "updateMusicView: ");
            return;
        }
        RoomKsFlowView roomMusicView = clParentUser.findViewById(R.id.room_ks_flow_view);
        if (roomMusicView != null) {
            roomMusicView.updateState(roomData.getRoomData().getKSongModel());
        }
    }

    @Override
    public void setListener(JoinRoomInfoModel.SeatUser seat) {
        hidePkWaiter();
        switch (seat.getMic_seat()) {
            case -1: {
                RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> placeView = placeViews.get(3);
                if (placeView != null) {
                    placeView.setModel(seat);
                    placeView.onPlaceShown();
                }
            }
            break;
            case 1:
                refreshLeftSideSeat(seat);
                break;
        }
    }

    @Override
    public void onHomeInfo(RoomHomeController controller) {
        super.onHomeInfo(controller);
        setSplitMotionEvents(false);
        applyTemplate();
        refreshPlaceLayout();
        hidePkWaiter();
        placeView.initPlace(controller);
        onDetach();
        refreshLabels();
    }

    @Override
    public void showPkWaiter() {
        GuardGroupPlaceView guardGroupPlaceView = clParentUser.findViewById(R.id.view_fm_guard_place_group);
        if (guardGroupPlaceView != null) {
            guardGroupPlaceView.setGuardCount(roomData.getHomeInfo().getFmGuardCount());
        }
    }

    @Override
    public void hidePkWaiter() {
        boolean isSeated = roomData.isSilenced();
        boolean musicState = roomData.getHomeInfo().isKsongState();
        if (topView != null) {
            topView.postLayoutRefresh(!musicState && isSeated && (roomData.isGameStarted() || roomData.isSeated()));
        }
    }

    @Override
    public void refresh() {
        int state = roomData.getHomeInfo().getPid();
        if (state != 16) {
            Logger.logFile("BaseView", "updateMusicView: ");
            return;
        }
        RoomKsFlowView roomMusicView = (RoomKsFlowView) findViewById(R.id.room_ks_flow_view);
        if (roomMusicView != null) {
            roomMusicView.updatePlayingModel();
        }
    }

    @Override
    public void showSeat() {
        int pid = roomData.getHomeInfo().getTemplateId();
        if (pid == TEMPLATE_ONE ||
                pid == TEMPLATE_TWO ||
                pid == TEMPLATE_THREE) {
            RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> placeView = placeViews.get(2);
            RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> tycoonView = placeViews.get(3);
            if (placeView != null) {
                placeView.attachPlaceView();
                placeView.onPlaceShown();
            }
            if (tycoonView != null) {
                tycoonView.attachPlaceView();
                tycoonView.onPlaceShown();
            }
        } else if (pid == TEMPLATE_SIX || pid == TEMPLATE_SEVEN) {
            View guardGroupPlaceView = clParentUser.findViewById(R.id.view_fm_guard_place_group);
            if (guardGroupPlaceView instanceof GuardGroupPlaceView) {
                RoomPlaceListHelper roomPlaceListHelper = roomData.getRoomAction();
                JoinRoomInfoModel.SeatUser leftSeatBean = roomPlaceListHelper.getMicSeatBean(1);
                JoinRoomInfoModel.SeatUser rightSeatBean = roomPlaceListHelper.getMicSeatBean(2);
                ((GuardGroupPlaceView) guardGroupPlaceView).bindModels(leftSeatBean, rightSeatBean);
            }
        }
    }

    @Override
    public void clearSeat() {
        JoinRoomInfoModel.SeatUser contestSeatUser = roomData.getRoomAction().getFirstContestBean();
        showOutsidePkWaiter(contestSeatUser);
    }

    @Override
    public void updateNoble() {
        RoomUserStateHelper userStateHelper = roomData.getRoomTimer();
        RoomPlaceListHelper placeListHelper = roomData.getRoomAction();
        int mode = userStateHelper.getMicSeat();
        switch (mode) {
            case -1:
                String tycoonTitle = getTycoonGuestTitle();
                RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> placeView = placeViews.get(3);
                if (placeView != null) {
                    placeView.onModelBound(tycoonTitle, placeListHelper.getMicSeatBean(-1));
                    placeView.onPlaceUpdated();
                }
                break;
            case 1:
                refreshLeftSideSeat(placeListHelper.getMicSeatBean(1));
                break;
        }
        hidePkWaiter();
    }

    /**
     * A null seat is ignored. The cached head at key 2 is preferred; otherwise seatViews key 2 is
     * used and must be a RoomLeftSideView for the cast to succeed.
     */
    private void refreshLeftSideSeat(JoinRoomInfoModel.SeatUser seatBean) {
        if (seatBean == null) {
            return;
        }
        RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> leftSideView = placeViews.get(2);
        if (leftSideView == null) {
            RoomLeftSideView roomLeftSideView = (RoomLeftSideView) seatViews.get(2);
            if (roomLeftSideView != null) {
                roomLeftSideView.bindModel(seatBean);
            }
        } else {
            leftSideView.setModel(seatBean);
            leftSideView.onPlaceShown();
        }
    }

    @Override
    public void release() {
        Object view = seatViews.get(10);
        if (view instanceof DotImageView) {
            if (!roomData.isGameStarted()) {
                boolean isSeated = roomData.isSeated();
            }
        }
    }

    @Override
    public void destroy() {
        RoomKsFlowView roomMusicView = clParentUser.findViewById(R.id.room_ks_flow_view);
        if (roomMusicView != null) {
            roomMusicView.destroy();
            clParentUser.removeView(roomMusicView);
        }
        int size = placeViews.size();
        for (int i = 0; i < size; i++) {
            RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> placeView = placeViews.valueAt(i);
            ViewParent parent = placeView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(placeView);
            }
        }
        placeViews.clear();
    }

    /**
     * 显示对方主持
     */
    public void showOutsidePkWaiter(JoinRoomInfoModel.SeatUser micListsBean) {
        // The first call builds the contest head through addContestPlaceView, which also inflates
        // the container; later calls rebind the cached head at key 11. The container is then made
        // visible, which has no effect if it was never inflated.
        RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> seatView = placeViews.get(11);
        if (seatView == null) {
            addContestPlaceView(micListsBean, 1, "", "对方主持");
        } else {
            seatView.setModel(micListsBean);
            seatView.onPlaceShown();
        }
        setOutsidePkWaiterViewShow(true);
    }

    /**
     * Refreshing and rebinding both use this one title, so the tycoon head shows the same label
     * after either path.
     */
    private String getTycoonGuestTitle() {
        return "嘉宾位";
    }

    @Override
    public void refreshLabels() {
        if (roomData.getRoomTypeHelper().isInsidePk()) {
            PkContestInfo bean = roomData.getRoomData().getInsidePkInfoBean();
            if (bean != null && (bean.isPkStart() || bean.isPKing())) {
                String task = bean.getTask() == null ? "" : bean.getTask();
                removePunishNoticeView();

                if (!isEmpty2(task)) {
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
                    layoutParams.startToStart = ConstraintSet.PARENT_ID;
                    int margin = AppUtils.dp2px(5);
                    layoutParams.setMarginStart(margin);
                    layoutParams.bottomMargin = margin;
                    layoutParams.setMarginEnd(margin);

                    TextView textView = RoomViewCreateHelper.createInflatedTextView(clParentUser, R.id.room_inside_pk_punish_notice,
                            layoutParams, R.layout.view_item_room_top_tag, String.format("惩罚:%s", AppUtils.truncateText(task, 7)),
                            null);
                    textView.setBackgroundResource(R.drawable.shape_rectangle_round_translucent_xl);
                    textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);


                }

            } else {
                removePunishNoticeView();
            }
        }
    }

    @Override
    public void setOutsidePkWaiterViewShow(boolean isShow) {
        if (outsidePkWaiterLayout != null) {
            if (isShow) {
                outsidePkWaiterLayout.setVisibility(VISIBLE);
            } else {
                outsidePkWaiterLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_room_user;
    }

    @Override
    public void setPlaceView(RoomMidPlaceView placeView) {
        this.placeView = placeView;
    }

    @Override
    public void setTopPadding(int outsidePaddingTopHasTop) {
        Logger.logFile("BaseView", "setTopPadding: " + outsidePaddingTopHasTop);
        setPadding(getPaddingLeft(), getPaddingTop() + outsidePaddingTopHasTop, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setTopView(RoomTopBarApi choosedView) {
        this.topView = choosedView;
    }

    private void onSeatSelected_(JoinRoomInfoModel.SeatUser seatBean) {
    }

    private void refreshPlaceLayout() {

    }

    private void onModeChanged(int mode) {

    }

    private void onStageChanged(int stage) {
    }


}
