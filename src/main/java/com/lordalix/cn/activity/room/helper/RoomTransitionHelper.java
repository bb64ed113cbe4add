/*
 * Implements swipe-right-to-leave for the room: the window's decor view slides with the finger.
 * Past a third of the screen width, the activity finishes and a floating box that can re-enter the
 * room is left behind. onSwipeTouch receives each MotionEvent and fixes the gesture as horizontal
 * or vertical on the first move beyond 10px. It moves the decor view while the pager is on its
 * first page. On release it animates the decor view either back to 0 or out to screenWidth, and in
 * the second case it then calls moveRoomToBack. Touch fields are shared by onSwipeTouch and
 * onSwipeRelease, which takes over every event whenever viewPager is null, such as after release.
 */
package com.lordalix.cn.activity.room.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.callback.Releasable;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.activity.room.view.FloatingBoxView;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

public class RoomTransitionHelper implements Releasable {
    private static final String TAG = "RoomTransitionHelper";
    //swipe 控制

    float downX = 0, downY = 0, lastX = 0;
    /**
     * Gesture states for dragState: IDLE until the first move passes 10px, then VERTICAL or
     * HORIZONTAL for the rest of the gesture.
     */
    int STATE_IDLE = 0;
    int STATE_VERTICAL = 1;
    int STATE_HORIZONTAL = 2;
    /**
     * Reset to IDLE on each ACTION_DOWN that reaches onSwipeTouch's switch.
     */
    int dragState = 0;

    private Activity activity;
    private MViewPager viewPager;
    private ViewGroup decorView;
    private int screenWidth;
    /**
     * Horizontal distance of the current drag from downX; cleared on release and by the settle
     * animations.
     */
    private float dragOffset = 0;
    private View.OnClickListener closeListener;
    /**
     * Source of the floating box's room details; without it moveRoomToBack finishes the room but
     * adds no box.
     */
    private JoinRoomInfoModel roomData;

    public RoomTransitionHelper(Activity activity, MViewPager viewPager) {

        this.activity = activity;
        Window window = activity.getWindow();
        // The screen width is the slide-out target, and one third of it is the threshold between
        // leaving and snapping back.
        screenWidth = AppUtils.getScreenWidth(window.getContext());
        decorView = (ViewGroup) window.getDecorView();
        // With splitting off, a second finger is sent to the same target as the first instead of
        // to another child during the swipe.
        decorView.setMotionEventSplittingEnabled(false);
        this.viewPager = viewPager;
    }

    /**
     * Fallback used only while viewPager is null; its true result makes onSwipeTouch return false
     * right away.
     */
    private boolean onSwipeRelease(MotionEvent event) {
        boolean skipCheck = viewPager != null;
        if (skipCheck) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            dragOffset = event.getX() - downX;
        }
        // dragState is only updated in onSwipeTouch's switch, so here it holds whatever state that
        // code last set.
        if (dragState == STATE_VERTICAL) {
            dragOffset = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && dragOffset > 0) {
            ValueAnimator valueAnimator;
            // Example: screenWidth 1080 gives threshold 360; a 400px drag slides from 400 to 1080
            // over 200ms and then finishes the room, while a 300px drag animates back to 0.
            if (dragOffset > screenWidth / 3f) {
                valueAnimator = ValueAnimator.ofFloat(dragOffset, screenWidth);
                valueAnimator.addUpdateListener(animation -> {
                    onSettleUpdate(animation);
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        moveRoomToBack(false);
                        dragOffset = 0;
                    }
                });
                valueAnimator.setDuration(200);
                valueAnimator.setInterpolator(new AccelerateInterpolator());
            } else {
                float x = event.getX();
                // Starts from the finger's current offset, which equals dragOffset after the last
                // move event.
                valueAnimator = ValueAnimator.ofFloat(x - downX, 0);
                valueAnimator.addUpdateListener(animation -> {
                    onRestoreUpdate(animation);
                });
                valueAnimator.setDuration(200);
                valueAnimator.setInterpolator(new LinearInterpolator());
            }
            valueAnimator.start();
        }
        return true;
    }

    /**
     * Each animation frame moves the decor view and clears dragOffset; pager scrolling is
     * re-enabled only if a pager is still present.
     */
    private void onSettleUpdate(ValueAnimator animator) {
        float animatedValue = (float) animator.getAnimatedValue();
        setDecorX(animatedValue);
        dragOffset = 0;
        if (viewPager != null) {
            viewPager.setScrollEnabled(true);
        }
    }

    private void onRestoreUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        setDecorX(animatedValue);
        dragOffset = 0;
        if (viewPager != null) {
            viewPager.setScrollEnabled(true);
        }
    }

    /**
     * Every decor movement passes through here, so after release has cleared decorView the
     * movement is skipped and logged.
     */
    private void setDecorX(float x) {
        if (decorView != null) {
            decorView.setX(x);
        } else {
            Logger.logFile(TAG, "setDecorViewX: decorView == null");
        }
    }


    /**
     * Builds the floating box from the room's home info and hands it to LifeCycleHelper; no room
     * data means no box, and missing home info is logged.
     */
    private void addFloatView(View.OnClickListener closeListener) {
        if (roomData != null) {
            JoinRoomInfoModel.HomeInfo homeInfoBean = roomData.getHomeInfoBean();
            if (homeInfoBean == null) {
                Logger.logFile(TAG, "addFloatView: home_info == null");
                return;
            }
            int homeTypeId = homeInfoBean.getHomeTypeId();
            String id = homeInfoBean.getId();
            String homeHead = homeInfoBean.getHomeHead();
            String homeName = homeInfoBean.getHomeName();
            String homeNumber = homeInfoBean.getHomeNumber();

            FloatingBoxView boxViewToRoom = new FloatingBoxView(AppBase.getContext());
            boxViewToRoom.bindData(homeHead, homeName, homeNumber, false);
            boxViewToRoom.setTargetInfo(id, homeTypeId);
            // Tapping the box re-enters the room by id; the second listener mutes the room
            // service and then calls the registered close listener, if any.
            boxViewToRoom.setOnBoxClickListener((room_id, view_type, v) -> RoomActivity.enterRoomById(room_id),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().navigation(IRoomSubService.class).setMute(true);
                            if (closeListener != null) {
                                closeListener.onClick(v);
                            }
                        }
                    });
            LifeCycleHelper.getInstance2().setFloatView(boxViewToRoom);
        }
    }

    /**
     * Any nonzero x counts as slid out; the animation restarts from screenWidth rather than the
     * current x and reaches 0 over 500ms.
     */
    public void restoreDecorView() {
        if (decorView == null) {
            return;
        }
        if (decorView.getX() != 0) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(screenWidth, 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();
                    setDecorX(animatedValue);
                }
            });
            valueAnimator.setDuration(500);
            valueAnimator.start();
        }
    }

    /**
     * Snaps the decor view back to 0 without animation.
     */
    public void resetDecorX() {
        setDecorX(0);
    }

    /**
     * 将房间移动至后台
     */
    public void moveRoomToBack(boolean useAnimation) {
        // With animation the slide-out runs from 0 over 600ms, but the finish and the floating box
        // below happen at once, without waiting for it to end.
        if (useAnimation) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, screenWidth);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();
                    setDecorX(animatedValue);
                }
            });
            valueAnimator.setDuration(600);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.start();
        }
        // Only a RoomActivity is finished; the box is added only when isBaseInfoNeeded returns
        // true, otherwise a debug log is written.
        if (activity instanceof RoomActivity) {
            activity.finish();
            if (((RoomActivity) activity).isBaseInfoNeeded()) {
                addFloatView(closeListener);
            } else {
                Logger.logDebug(TAG, "moveRoomToBack: load view fail !! ");
            }
        }
    }

    //拦截swipe返回和viewpager的处理
    public boolean onSwipeTouch(MotionEvent event, boolean useRoom) {
        // When the fallback handled the event because viewPager is null, nothing below runs and
        // the event is reported unconsumed.
        if (onSwipeRelease(event)) {
            return false;
        }

        switch (event.getAction()) {
            // Down records the start point and clears lastX and the gesture state; it is not
            // consumed or forwarded to the pager.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = 0;
                dragState = STATE_IDLE;
                return false;
            case MotionEvent.ACTION_MOVE:
                // The first qualifying move decides the gesture and is not forwarded. A rightward
                // move of more than 10px makes it horizontal; otherwise vertical travel over 10px
                // makes it vertical. Example: down at (100,200), move to (115,203) gives
                // HORIZONTAL.
                if (dragState == STATE_IDLE) {
                    if (event.getX() > downX + 10) {
                        dragState = STATE_HORIZONTAL;
                    } else if (Math.abs(event.getY() - downY) > 10) {
                        dragState = STATE_VERTICAL;
                    }
                    return false;
                } else {
                    //check drag offset
                    dragOffset = Math.abs(event.getX() - downX);
                }
                // Vertical gestures are neither forwarded to the pager nor used to move the decor
                // view.
                if (dragState != STATE_HORIZONTAL) {
                    return false;
                }
                // The decor view follows the finger only on the pager's first page; on any other
                // page the move goes straight to the pager.
                if (viewPager.getCurrentItem() == 0) {
                    float eventX = event.getX();
                    //downX + 10 消除可能存在的down和第一次move的offset
                    if (eventX > downX + 10) {
                        if (decorView != null) {
                            float deltaX = eventX - downX;
                            // With useRoom the decor view is not moved; only lastX follows the
                            // finger.
                            if (useRoom) {
                                lastX = event.getX();
                            } else {
                                // Once lastX is set, the offset is measured from it and downX is
                                // moved to it.
                                if (lastX != 0) {
                                    deltaX = eventX - lastX;
                                    downX = lastX;
                                }
                                decorView.setTranslationX(deltaX);
                                // Turning the move into a cancel before forwarding it keeps the
                                // pager from scrolling along with the decor view.
                                event.setAction(MotionEvent.ACTION_CANCEL);
                            }
                        }
                        // Pager scrolling stays off until an up or cancel in a horizontal gesture
                        // turns it back on.
                        viewPager.setScrollEnabled(false);
                    } else {
                        // Example: with downX 100, x 95 gives -5 and is clamped to 0, while x 108
                        // gives 8.
                        float deltaX = event.getX() - downX;
                        //只支持向右滑
                        if (deltaX < 0) {
                            deltaX = 0;
                        }
                        decorView.setTranslationX(deltaX);
                    }
                }
                // The pager still receives each horizontal move, and its result becomes this
                // method's result.
                return viewPager.dispatchTouchEvent(event);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                // Only horizontal gestures get release handling; any other gesture returns false
                // here.
                boolean skipCheck = dragState != STATE_HORIZONTAL;
                if (skipCheck) {
                    return false;
                }
                // Scrolling is turned back on before any return, so a finished drag never leaves
                // the pager locked.
                viewPager.setScrollEnabled(true);
                if (viewPager.getCurrentItem() != 0) {
                    return viewPager.dispatchTouchEvent(event);
                }
                // A finger that ends within 10px right of downX snaps the decor view to 0 and
                // forwards the event to the pager; an exception from that dispatch is printed and
                // false is returned.
                if (event.getX() < downX + 10) {
                    setDecorX(0);
                    try {
                        return viewPager.dispatchTouchEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ValueAnimator valueAnimator;
                    float x = Math.abs(event.getX() - downX);
                    // With useRoom the decor view was not moved during the drag, so no settle
                    // animation runs.
                    if (useRoom) {
                        return false;
                    }
                    // Same third-of-width rule as onSwipeRelease: beyond it the decor slides out
                    // and moveRoomToBack(false) runs when the 200ms animation ends; otherwise it
                    // slides back linearly to 0.
                    if (x > screenWidth / 3f) {
                        valueAnimator = ValueAnimator.ofFloat(x, screenWidth);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float animatedValue = (float) animation.getAnimatedValue();
                                setDecorX(animatedValue);
                                dragOffset = 0;
                            }
                        });
                        valueAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                moveRoomToBack(false);
                                dragOffset = 0;
                            }
                        });
                        valueAnimator.setDuration(200);
                        valueAnimator.setInterpolator(new AccelerateInterpolator());
                    } else {
                        valueAnimator = ValueAnimator.ofFloat(event.getX() - downX, 0);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float animatedValue = (float) animation.getAnimatedValue();
                                setDecorX(animatedValue);
                                dragOffset = 0;
                            }
                        });
                        valueAnimator.setDuration(200);
                        valueAnimator.setInterpolator(new LinearInterpolator());
                    }
                    valueAnimator.start();
                }
                break;
        }
        return false;
    }

    public void setRoomData(JoinRoomInfoModel roomData) {
        this.roomData = roomData;
    }

    @Override
    public void release() {
        decorView = null;
        viewPager = null;
        closeListener = null;
        roomData = null;
        activity = null;
    }

    /**
     * Called by the floating box's close button after the room service has been muted.
     */
    public void setRoomCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }
}
