/*
 * Plays queued notice data one at a time as a banner that slides in from the right, holds, then
 * slides out to the left. enqueue puts each entry at the head or tail of a deque and starts
 * playback only when the flag at key 7 marks the slot idle, clearing it first. playNext polls the
 * next entry, fills the single reused one-line view according to the entry's type, passes it to
 * replaceView and runs the animation set. The set's end or cancel calls playNext again, and an
 * empty deque sets key 7 back to true; once destroyed is set, nothing is queued or played.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.gift.DrawItemView;
import com.lordalix.cn.activity.room.gift.GoddessNoticeView;
import com.lordalix.cn.activity.room.gift.PlaneNoticeCommonView;
import com.lordalix.cn.activity.room.gift.PlaneOneLineView;
import com.lordalix.cn.activity.room.gift.PlaneZiJinView;
import com.lordalix.cn.room.model.ActivityInfo2;
import com.lordalix.cn.room.model.HomeModuleConfig;
import com.lordalix.cn.room.model.RoomInfo;

import java.util.concurrent.ConcurrentLinkedDeque;

public class PlaneInfoTwoHelper extends EffectBaseHelper {

    private PlaneNoticeCommonView commonView;
    private PlaneOneLineView oneLineView;
    private GoddessNoticeView goddessView;
    private PlaneZiJinView ziJinView;

    private final String logTag = "PlaneInfoTwoHelper";
    private final Resources resources;
    private final int fontWidth, fontHeight;
    private final int signWidth, signHeight;
    /**
     * Holds ActivityInfo2, RoomInfo or HomeModuleConfig entries; playNext polls and drops any
     * other type without showing it. A deque lets high-priority entries go to the head.
     */
    private ConcurrentLinkedDeque<Object> pendingQueue = new ConcurrentLinkedDeque<>();
    private int topOffset;

    public PlaneInfoTwoHelper(ViewGroup superiorView, DisplayMetrics dm, SparseBooleanArray signFlagArray) {

        super(superiorView, dm, signFlagArray);
        resources = getContext().getResources();
        fontWidth = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_font_width);
        fontHeight = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_font_height);
        signWidth = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_sign_width);
        signHeight = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_sign_height);
        // Banners sit below the status bar: the top is the status bar height plus
        // AppUtils.dp2px(20) and AppUtils.dp2px(30).
        topOffset = AppUtils.dp2px(20) + AppUtils.getStatusBarHeightApp() + AppUtils.dp2px(30);
    }

    /**
     * Key 7 true means no animation chain is running. SparseBooleanArray.get returns false for an
     * absent key, so nothing plays until key 7 has been set true. The flag is cleared before
     * playNext so a second enqueue does not start a parallel chain; the chain itself resets it
     * through setIdle when the deque runs dry.
     */
    private void playNextIfReady() {
        if (flags.get(7)) {

            //设置标识为非空闲
            flags.put(7, false);
            playNext();
        }
    }

    private GoddessNoticeView getGoddessView() {
        if (goddessView == null) {
            goddessView = new GoddessNoticeView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            goddessView.setLayoutParams(layoutParams);
        }
        goddessView.setX(screenWidth);
        goddessView.setY(topOffset);
        return goddessView;
    }

    private PlaneNoticeCommonView getCommonView() {
        if (commonView == null) {
            commonView = new PlaneNoticeCommonView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            commonView.setLayoutParams(layoutParams);
        }
        commonView.setX(screenWidth);
        commonView.setY(topOffset);
        return commonView;
    }

    /**
     * Creates the view once and reuses it for every notice; each call moves it back to x =
     * screenWidth, just past the right edge, and y = topOffset, so the enter animation starts off
     * screen even though the previous exit left it at -screenWidth.
     */
    private PlaneOneLineView getOneLineView() {
        if (oneLineView == null) {
            oneLineView = new PlaneOneLineView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            oneLineView.setLayoutParams(layoutParams);
        }
        oneLineView.setX(screenWidth);
        oneLineView.setY(topOffset);
        return oneLineView;
    }

    private void notifyListener(String content, boolean enterRoomFromDxc) {

        if (!enterRoomFromDxc) {
            return;
        }

        try {
            if (callback != null) {
                callback.show(getContext(), content);
            }
        } catch (NumberFormatException e) {
        }
    }

    private PlaneZiJinView getZiJinView() {
        if (ziJinView == null) {
            ziJinView = new PlaneZiJinView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ziJinView.setLayoutParams(layoutParams);
        }
        ziJinView.setX(screenWidth);
        ziJinView.setY(topOffset);
        return ziJinView;
    }

    /**
     * Runs three animators in order on the item: enter from x = screenWidth to 0 in 500ms with
     * deceleration, a hold that only waits, and exit from 0 to -screenWidth in 500ms with
     * acceleration. A contentDisplayTime of 0 means the 3000ms default, so a plain notice is on
     * screen for 500 + 3000 + 500 = 4000ms and a HomeModuleConfig notice for 6000ms.
     */
    private void playEnterExitAnim(final DrawItemView item, int contentDisplayTime) {

        //进场动画
        ValueAnimator enterAnimator = ValueAnimator.ofFloat(screenWidth, 0);
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                item.setX(x);
            }
        });
        enterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        enterAnimator.setInterpolator(new DecelerateInterpolator());
        enterAnimator.setDuration(500);

        //内容显示动画 假动画 指定动画时间
        ValueAnimator roomAnimator = ValueAnimator.ofFloat(0);
        if (contentDisplayTime == 0) {
            roomAnimator.setDuration(3000);
        } else {
            roomAnimator.setDuration(contentDisplayTime);
        }
        //退场动画
        ValueAnimator exitAnimator = ValueAnimator.ofFloat(0, -screenWidth);
        exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = ((float) (animation.getAnimatedValue()));
                item.setX(x);
            }
        });
        exitAnimator.setInterpolator(new AccelerateInterpolator());
        exitAnimator.setDuration(500);
        //将进场动画、内容显示动画、退场动画 顺序放在一个AnimatorSet
        AnimatorSet playSequent = new AnimatorSet();
        playSequent.playSequentially(enterAnimator, roomAnimator, exitAnimator);

        playSequent.addListener(animatorListener);
        playSequent.start();
    }

    /**
     * Shared by every AnimatorSet started here; both end and cancel move on to playNext, so the
     * deque keeps draining after an interrupted banner.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            playNext();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            playNext();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    /**
     * Marks the slot idle so the next enqueue restarts playback through playNextIfReady.
     */
    private void setIdle() {
        flags.put(7, true);
    }

    /**
     * Shows the head of the deque, or marks the slot idle if there is none. The entry's type picks
     * the event code passed to showGiftEvent and the hold time; only the one-line view is used.
     */
    private void playNext() {

        if (destroyed) {
            return;
        }

        // poll removes the entry before it is shown, so an entry that fails is never retried.
        Object pool = pendingQueue.poll();
        if (pool == null) {
            //设置标识为空闲
            setIdle();
            return;
        }

        DrawItemView planeNotice = null;
        int contentDisplayTime = 0;
        // activeType 2, 3 and 4 map to event codes 12, 18 and 19; any other activeType leaves
        // planeNotice null and the entry is skipped.
        if (pool instanceof ActivityInfo2) {
            try {
                ActivityInfo2 activityInfo2 = (ActivityInfo2) pool;
                activityInfo2.getHomeInfo();
                if (activityInfo2.getActiveType() == 2) {

                    planeNotice = getOneLineView();
                    View view = planeNotice.getView();
                    if (view instanceof PlaneOneLineView) {
                        ((PlaneOneLineView) view).setViewElevation(priority);
                        ((PlaneOneLineView) view).showGiftEvent(12, activityInfo2);
                    }
                } else if (activityInfo2.getActiveType() == 3) {

                    planeNotice = getOneLineView();
                    View view = planeNotice.getView();
                    if (view instanceof PlaneOneLineView) {
                        ((PlaneOneLineView) view).setViewElevation(priority);
                        ((PlaneOneLineView) view).showGiftEvent(18, activityInfo2);
                    }
                } else if (activityInfo2.getActiveType() == 4) {

                    planeNotice = getOneLineView();
                    View view = planeNotice.getView();
                    if (view instanceof PlaneOneLineView) {
                        ((PlaneOneLineView) view).setViewElevation(priority);
                        ((PlaneOneLineView) view).showGiftEvent(19, activityInfo2);
                    }

                }

            } catch (Exception e) {
                // The exception is only printed; planeNotice is assigned before showGiftEvent, so
                // if the failure happens there the view still animates with whatever was applied.
                e.printStackTrace();
            }
        } else if (pool instanceof RoomInfo) {
            RoomInfo roomInfo = (RoomInfo) pool;
            // A RoomInfo without a gift item is skipped.
            if (roomInfo.getGiftItem() != null) {
                planeNotice = getOneLineView();
                View view = planeNotice.getView();
                if (view instanceof PlaneOneLineView) {
                    ((PlaneOneLineView) view).setViewElevation(priority);
                    ((PlaneOneLineView) view).showGiftEvent(13, roomInfo);
                }
            }
        } else if (pool instanceof HomeModuleConfig) {
            HomeModuleConfig homeModuleConfig = (HomeModuleConfig) pool;
            // HomeModuleConfig notices hold for 5000ms instead of the 3000ms default.
            contentDisplayTime = 5000;
            planeNotice = getOneLineView();
            View view = planeNotice.getView();
            if (view instanceof PlaneOneLineView) {
                ((PlaneOneLineView) view).setViewElevation(priority);
                ((PlaneOneLineView) view).showGiftEvent(15, homeModuleConfig);
            }
        }
        // Entries that produced no view are logged and skipped by calling playNext again at once,
        // so a run of unusable entries drains in one pass and ends with setIdle.
        if (null != planeNotice) {
            replaceView(planeNotice.getView());
            playEnterExitAnim(planeNotice, contentDisplayTime);
        } else {
            Logger.logFile(logTag, "startPlayAnim: planeNotice == null");
            playNext();
        }
    }

    /**
     * Returns the same priority value that playNext applies to the view through setViewElevation.
     */
    public float getElevation() {
        return priority;
    }

    /**
     * With high set, the entry goes to the head and plays right after the current banner;
     * otherwise it waits at the tail. After destroy the entry is dropped; if playback is idle it
     * starts at once.
     */
    public void enqueue(boolean high, Object single) {

        if (destroyed) {
            return;
        }

        if (high) {
            pendingQueue.addFirst(single);
        } else {
            pendingQueue.add(single);
        }

        playNextIfReady();
    }

}
