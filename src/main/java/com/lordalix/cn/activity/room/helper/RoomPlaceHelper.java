/*
 * Positions the middle area of the room page inside a ConstraintLayout and manages one image
 * button over the seat list. layoutRoomPlace does three things: it places the user view so that
 * its bottom overlaps the bottom of the seat list, it pins the place view below the title bar
 * stub, and it refreshes the button. resetPlaceLayout restores a 20dp user view margin and
 * re-anchors the place view to the top bar or the parent. updateXqMaskPublish reads the user on
 * seat 30 and the controller's game and blind state. From these it decides whether the button
 * shows and whether it offers publish or uncover, each behind a confirm dialog.
 */
package com.lordalix.cn.activity.room.helper;

import app.common.functions.Callback;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.main.RoomMidView;
import com.lordalix.cn.activity.room.main.userview.RoomMidUserView;
import com.lordalix.cn.activity.room.main.userview.UserViewItem;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

/**
 * desc : room page 中间的view处理
 */
public class RoomPlaceHelper {
    private static final String TAG = "RoomPlaceHelper";
    /**
     * Supplies the user view, place view and top bar view; set once in the constructor and used by
     * every method.
     */
    private RoomMidView roomMidView;

    public RoomPlaceHelper(RoomMidView roomMidView) {
        this.roomMidView = roomMidView;
    }

    /**
     * Layout runs in two parts: user view placement is posted because it needs the seat list's
     * measured position, while the place view constraint and button refresh run at once.
     */
    public void layoutRoomPlace(RoomHomeController roomHomeController, ConstraintLayout clRoot, MListView lvSeats) {
        //配置中间的id(容纳用户列表的view)
        clRoot.post(new Runnable() {
            @Override
            public void run() {
                // Only a RoomMidUserView is repositioned; any other UserViewItem leaves its layout
                // untouched.
                UserViewItem roomMidUser = roomMidView.getRoomMidUser();
                if (roomMidUser instanceof RoomMidUserView) {
                    // Re-posting this same Runnable on the seat list retries on a later frame, and
                    // it keeps retrying for as long as the list's bottom edge stays at 0.
                    if (lvSeats.getY() + lvSeats.getHeight() == 0) {
                        //视图未成型,拿不到数据
                        lvSeats.post(this);
                        return;
                    }
                    RoomMidUserView midView = (RoomMidUserView) roomMidUser;
                    // The raised elevation makes the user view draw above siblings with lower
                    // elevation where it overlaps the seat list.
                    midView.setElevation(midView.getDimensionPixelSize2(R.dimen.elevation_level_1));
                    ViewGroup.LayoutParams layoutParams = midView.getLayoutParams();
                    // Example: seat list at y=100 with height 400 has its bottom at 500; a user
                    // view measured 120 high gets topMargin 500 - 120 + 3dp, so its bottom lands
                    // 3dp below the list's bottom, measured from room_place_view's top.
                    int topMargin = (int) (lvSeats.getY() + lvSeats.getHeight()) - midView.getMeasuredHeight() + AppUtils.dp2px(3);
                    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                        // Clearing topToBottom leaves topToTop on room_place_view as the only top
                        // anchor for the margin above.
                        constraintLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        constraintLayoutParams.topToTop = R.id.room_place_view;
                        constraintLayoutParams.topMargin = topMargin;
                    }
                    // Params are reapplied even when they are not ConstraintLayout ones, which
                    // still requests a relayout.
                    midView.setLayoutParams(layoutParams);
                }
            }
        });


        // The place view only needs a constraint change, so it does not wait for layout like the
        // user view does.
        FrameLayout placeView = roomMidView.getRoomPlaceView();
        ViewGroup.LayoutParams layoutParams = placeView.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            params.topToBottom = R.id.top_title_bar_stub;
        }
        placeView.setLayoutParams(layoutParams);
        // The button is refreshed on each layout call so it matches the current seat state.
        updateXqMaskPublish(roomHomeController, lvSeats);
    }

    //复位布局
    public void resetPlaceLayout() {
        // userView stays null when the mid user is not a RoomMidUserView, which later rules out
        // the padding fallback.
        FrameLayout userView = null;
        UserViewItem roomMidUser = roomMidView.getRoomMidUser();
        if (roomMidUser instanceof RoomMidUserView) {
            userView = (RoomMidUserView) roomMidUser;
            ViewGroup.LayoutParams layoutParams = userView.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                // Only the margin returns to 20dp; the topToTop anchor set by layoutRoomPlace is
                // not changed here.
                constraintLayoutParams.topMargin = AppUtils.dp2px(20);
            }
            userView.setLayoutParams(layoutParams);
        }

        FrameLayout placeView = roomMidView.getRoomPlaceView();
        ViewGroup.LayoutParams layoutParams = placeView.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            // Anchor priority: below the top bar when one exists; otherwise the parent's top, with
            // the user view's top padding copied onto the place view; with neither, the constraint
            // stays as it was.
            View topView = roomMidView.getTopBarView();
            if (topView != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                params.topToBottom = topView.getId();
            } else if (userView != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                // topToBottom is unset so that it no longer pins the place view under the title
                // bar stub chosen in layoutRoomPlace.
                params.topToBottom = ConstraintLayout.LayoutParams.UNSET;

                int topPadding = userView.getPaddingTop();
                placeView.setPadding(placeView.getPaddingLeft(), topPadding, placeView.getPaddingRight(), placeView.getPaddingBottom());
            }
        }
        placeView.setLayoutParams(layoutParams);
    }

    //根据麦位状态显示或隐藏揭面/公布按钮
    public void updateXqMaskPublish(RoomHomeController roomHomeController, MListView lvSeats) {
        // Seat 30 is the only seat checked; with no record for it the method returns before
        // touching the button, so an existing button keeps its current visibility.
        JoinRoomInfoModel.SeatUser xqMicSeat = roomHomeController.getRoomAction().getUserBySeat(30);
        if (xqMicSeat == null) {
            Logger.logFile(TAG, "updateXqMaskPublishView: xqMicSeat == null ");
            return;
        }
        boolean show = false;
        boolean hasUser = xqMicSeat.isHasUser();
        boolean mask = xqMicSeat.isMask();
        boolean self = xqMicSeat.isSelf();
        boolean roomBlind = false;
        boolean createMy = self && mask;
        // gameContain holds once the game has started or the controller reports being seated;
        // blind state 5 only counts while it holds.
        boolean gameContain = roomHomeController.isGameStarted() || roomHomeController.isSeated();
        int blindState = roomHomeController.getRoomData().getBlindState();
        if (gameContain) {
            roomBlind = blindState == 5;
        }

        // Show rule: a user is on the seat and either (blind state 5 or masked) during a game, or
        // the seat is the local user's and masked regardless of game. Example: own masked seat, no
        // game, gives createMy true, so it shows.
        if (hasUser && ((roomBlind || mask) && gameContain || createMy)) {
            show = true;
        }
        // The button is created once with a fixed id and found by that id afterwards, so repeated
        // calls never add a second one.
        View view = lvSeats.findView(R.id.room_xq_uncover_publish);
        if (show) {
            if (view == null) {
                view = new ImageView(lvSeats.getContext());
                view.setId(R.id.room_xq_uncover_publish);
                // 70dp wide, centered in the seat list and raised by a 45dp bottom margin.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dp2px(70), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.bottomMargin = AppUtils.dp2px(45);
                lvSeats.addView(view, layoutParams);
            }

            if (view instanceof ImageView) {
                ImageView ImageView = (ImageView) view;
                // Publish wins over uncover when blind state 5 applies during a game; a seat that
                // is only masked, or the own masked seat outside a game, gets uncover.
                if (roomBlind && gameContain) {
                    ImageView.setImageResource(R.mipmap.ic_xq_publish_btn);
                    // The listener is replaced on every refresh, so a click always acts in the
                    // mode last chosen here.
                    ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
                            builder.setBottomActionText("确认公布吗?");
                            builder.setButtonListener(new ConfirmDialogFragment.ButtonListenerAdapter() {
                                @Override
                                public void onConfirm(ConfirmDialogFragment fragment) {
                                    // Publishing starts only after the dialog is confirmed; the
                                    // callback ignores the result, so the button changes only when
                                    // this method runs again.
                                    roomHomeController.getPkProgress().publish(new Callback<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {

                                        }
                                    });
                                }
                            });
                            DialogManager.showConfirmWithTitle(roomHomeController.getFragmentManager(), builder);
                        }
                    });
                } else {
                    ImageView.setImageResource(R.mipmap.ic_xq_uncover_btn);
                    ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
                            builder.setBottomActionText("确认揭面吗?");
                            builder.setButtonListener(new ConfirmDialogFragment.ButtonListenerAdapter() {
                                @Override
                                public void onConfirm(ConfirmDialogFragment fragment) {
                                    // Same confirm flow as publish, but it calls unmask; the
                                    // result is ignored as well.
                                    roomHomeController.getPkProgress().unmask(new Callback<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {

                                        }
                                    });
                                }
                            });
                            DialogManager.showConfirmWithTitle(roomHomeController.getFragmentManager(), builder);
                        }
                    });
                }
                ImageView.setVisibility(View.VISIBLE);
            }
        } else if (view != null) {
            // Hidden rather than removed, so the same view is reused when the button shows again.
            view.setVisibility(View.GONE);
        }
    }

}
