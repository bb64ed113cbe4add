/*
 * Plays banner notices that slide across the top of the container, one at a time, from a deque of
 * model objects. enqueue adds a model and wakes playback if it is idle. playNext picks the next
 * model and fills a single reused one-line view chosen by the model's class. animateNotice slides
 * the view in from the right, holds it, then slides it out to the left. When the whole animation
 * ends or is cancelled, a shared listener calls playNext again. When the deque runs dry, key 9 of
 * the shared flags array is set true to mark the player idle, and the next enqueue clears it and
 * restarts playback.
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
import com.lordalix.cn.activity.room.gift.PlaneNoticeCommonView;
import com.lordalix.cn.activity.room.gift.PlaneOneLineView;
import com.lordalix.cn.room.model.ActivityInfo2;
import com.lordalix.cn.room.model.HomeModuleConfig;
import com.lordalix.cn.room.model.RoomInfo;

import java.util.concurrent.ConcurrentLinkedDeque;

public class PlaneInfoTwoHelper2 extends EffectBaseHelper {
    private final String logTag = "PlaneInfoTwoHelper";
    private final Resources resources;
    private final int fontWidth;
    private final int fontHeight;
    private final int signWidth;
    private final int signHeight;
    private PlaneOneLineView oneLineView;
    private PlaneNoticeCommonView commonView;
    private int topY;
    /**
     * enqueue can put an urgent model at the head and playNext takes from the head, so this works
     * as a queue with optional jump-ahead.
     */
    private ConcurrentLinkedDeque<Object> noticeQueue = new ConcurrentLinkedDeque<>();
    /**
     * Chains notices: whether the slide-in/hold/slide-out set ends normally or is cancelled,
     * playNext runs, so a cancelled notice does not halt the rest of the queue.
     */
    private Animator.AnimatorListener endListener = new Animator.AnimatorListener() {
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

    public PlaneInfoTwoHelper2(ViewGroup parentLayout, DisplayMetrics metrics, SparseBooleanArray boolShow) {
        super(parentLayout, metrics, boolShow);
        resources = getContext().getResources();
        fontWidth = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_font_width);
        fontHeight = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_font_height);
        signWidth = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_sign_width);
        signHeight = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_sign_height);
        // Places banners below the status bar with 105 dp of margin. At density 3 with a 72 px
        // status bar, this is 60 + 72 + 255 = 387 px.
        topY = AppUtils.dp2px(20) + AppUtils.getStatusBarHeightApp() + AppUtils.dp2px(85);
    }

    // flag 9 is set while the notice queue is idle
    private void tryResume() {
        // SparseBooleanArray.get returns false for an unset key. So this returns without playing
        // until key 9 is true, and a notice already playing leaves the new model waiting for
        // endListener.
        if (!flags.get(9)) {
            return;
        }
        flags.put(9, false);
        playNext();
    }

    private PlaneOneLineView obtainOneLine() {
        if (oneLineView == null) {
            oneLineView = new PlaneOneLineView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            oneLineView.setLayoutParams(lp);
        }
        // Each reuse moves the view to the container's right edge, fully off screen, so the
        // slide-in always starts from outside the visible area.
        oneLineView.setX(screenWidth);
        oneLineView.setY(topY);
        return oneLineView;
    }

    private PlaneNoticeCommonView obtainCommonView() {
        if (commonView == null) {
            commonView = new PlaneNoticeCommonView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            commonView.setLayoutParams(lp);
        }
        commonView.setX(screenWidth);
        commonView.setY(topY);
        return commonView;
    }

    /**
     * Maps the model's class to a display event code: RoomInfo uses 14, ActivityInfo2 with active
     * type 1 uses 11, and HomeModuleConfig uses 15 with a 5000 ms hold. Any other object, or an
     * ActivityInfo2 of another type, leaves planeNotice null, so the else branch only logs.
     */
    private void playNext() {
        if (destroyed) {
            return;
        }
        Object item = noticeQueue.poll();
        if (item == null) {
            // The empty deque marks the player idle, so the next enqueue restarts it through
            // tryResume.
            pausePlay();
            return;
        }
        DrawItemView planeNotice = null;
        int viewShowTime = 0;
        if (item instanceof RoomInfo) {
            RoomInfo roomInfo = (RoomInfo) item;
            roomInfo.getHomeId();
            PlaneOneLineView lineView = obtainOneLine();
            planeNotice = lineView;
            View view = lineView.getView();
            if (view instanceof PlaneOneLineView) {
                PlaneOneLineView noticeView = (PlaneOneLineView) view;
                noticeView.setViewElevation(priority);
                noticeView.showGiftEvent(14, roomInfo);
            }
        } else if (item instanceof ActivityInfo2) {
            ActivityInfo2 activityInfo = (ActivityInfo2) item;
            activityInfo.getHomeId();
            int activeType = activityInfo.getActiveType();
            if (activeType == 1) {
                PlaneOneLineView lineView = obtainOneLine();
                planeNotice = lineView;
                View view = lineView.getView();
                if (view instanceof PlaneOneLineView) {
                    PlaneOneLineView noticeView = (PlaneOneLineView) view;
                    noticeView.setViewElevation(priority);
                    noticeView.showGiftEvent(11, activityInfo);
                }
            }
        } else if (item instanceof HomeModuleConfig) {
            HomeModuleConfig homeModule = (HomeModuleConfig) item;
            PlaneOneLineView lineView = obtainOneLine();
            planeNotice = lineView;
            View view = lineView.getView();
            if (view instanceof PlaneOneLineView) {
                PlaneOneLineView noticeView = (PlaneOneLineView) view;
                noticeView.setViewElevation(priority);
                noticeView.showGiftEvent(15, homeModule);
            }
            viewShowTime = 5000;
        }
        if (planeNotice != null) {
            replaceView(planeNotice.getView());
            animateNotice(planeNotice, viewShowTime);
        } else {
            Logger.logFile(logTag, "startPlayAnim: planeNotice == null");
        }
    }

    private void pausePlay() {
        flags.put(9, true);
    }

    private void animateNotice(DrawItemView noticeView, int viewShowTime) {
        // Moves the banner from x = screenWidth to x = 0 over 500 ms, slowing as it arrives.
        ValueAnimator slideInAnimator = ValueAnimator.ofFloat(screenWidth, 0);
        slideInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                noticeView.setX(animatedValue);
            }
        });
        slideInAnimator.addListener(new Animator.AnimatorListener() {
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
        slideInAnimator.setInterpolator(new DecelerateInterpolator());
        slideInAnimator.setDuration(500);
        ValueAnimator holdAnimator = ValueAnimator.ofFloat(0);
        // A viewShowTime of zero means the default 3000 ms hold. So a normal notice lasts 500 +
        // 3000 + 500 = 4000 ms and a HomeModuleConfig notice 6000 ms.
        if (viewShowTime == 0) {
            holdAnimator.setDuration(3000);
        } else {
            holdAnimator.setDuration(viewShowTime);
        }
        ValueAnimator slideOutAnimator = ValueAnimator.ofFloat(0, -screenWidth);
        slideOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                noticeView.setX(animatedValue);
            }
        });
        slideOutAnimator.setInterpolator(new AccelerateInterpolator());
        slideOutAnimator.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(slideInAnimator, holdAnimator, slideOutAnimator);
        // The listener is on the whole set, not on each step, so the next notice starts only after
        // the slide-out finishes.
        set.addListener(endListener);
        set.start();
    }

    private void playSound(String url, boolean inter) {
        if (!inter) {
            return;
        }
        try {
            if (callback != null) {
                callback.show(getContext(), url);
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Returns the base class's priority, the same value playNext passes to setViewElevation on
     * each banner.
     */
    public float getElevation() {
        return priority;
    }

    public void enqueue(boolean isFirst, Object model) {
        if (destroyed) {
            return;
        }
        if (isFirst) {
            // A first-priority model goes to the head of the deque and plays right after the
            // banner now showing, ahead of models already waiting.
            noticeQueue.addFirst(model);
        } else {
            noticeQueue.add(model);
        }
        tryResume();
    }
}
