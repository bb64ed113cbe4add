/*
 * Shows queued announcement banners one at a time, sliding each across the top of the container.
 * enqueueNotice adds a RoomInfo, UserBrief or ActivityInfo2 to a deque and, if the queue is marked
 * idle, calls showNextNotice. That method polls one item, binds it into a lazily created view
 * reused for its type, and runs an animation whose end or cancel calls showNextNotice again. When
 * the deque runs empty, flag 4 in the shared flags array marks the queue idle, so the next enqueue
 * restarts the chain. The stacking elevation comes from a PlaneInfoTwoHelper handed in through
 * enqueueNoticeWithSource, which must happen before the first notice is shown.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.room.gift.DrawItemView;
import com.lordalix.cn.activity.room.gift.OpenNobleNoticeView;
import com.lordalix.cn.activity.room.gift.PlaneGiftBoxLineView;
import com.lordalix.cn.activity.room.gift.PlaneNoticeCommon3View;
import com.lordalix.cn.activity.room.gift.PlaneNoticeCommonView;
import com.lordalix.cn.activity.room.gift.PlaneOneLineHeadView;
import com.lordalix.cn.model.bean.UserBrief;
import com.lordalix.cn.room.model.ActivityInfo2;
import com.lordalix.cn.room.model.RoomInfo;

import java.util.concurrent.ConcurrentLinkedDeque;

public class PlaneNoticeHelper extends EffectBaseHelper {

    private final String TAG34 = "PlaneInfoHelper";
    private int topMargin;

    /**
     * A concurrent deque, so the queue operations are thread-safe; front-priority items go to its
     * head.
     */
    private ConcurrentLinkedDeque<Object> noticeQueue = new ConcurrentLinkedDeque<>();

    private final Resources resources;
    private final int fontIconWidth;
    private final int fontIconHeight;
    private final int signIconWidth;
    private final int signIconHeight;
    private PlaneNoticeCommonView commonNoticeView;
    private PlaneGiftBoxLineView giftBoxLineView;
    private OpenNobleNoticeView nobleNoticeView;
    private PlaneNoticeCommon3View common3NoticeView;

    /**
     * Z-order for the current banner. It is set one above the provider's elevation while a banner
     * shows and reset to 1 when the queue goes idle.
     */
    private float elevation = 1;
    private PlaneInfoTwoHelper heightProvider;
    private PlaneOneLineHeadView oneLineHeadView;

    public PlaneNoticeHelper(ViewGroup container, DisplayMetrics metrics, SparseBooleanArray flags) {
        super(container, metrics, flags);
        resources = getContext().getResources();

        fontIconWidth = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_font_width);
        fontIconHeight = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_font_height);
        signIconWidth = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_sign_width);
        signIconHeight = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_sign_height);
        // Default vertical position: the status bar height plus 50dp in total. setTopMargin
        // replaces it for views fetched afterwards.
        topMargin = AppUtils.dp2px(20) + AppUtils.getStatusBarHeightApp() + AppUtils.dp2px(30);
    }

    // flag 4 marks the notice queue as idle
    private void resumeIfPaused() {
        // While a notice is animating, this does nothing, since the animation's listener will poll
        // the next item; only an idle queue is restarted here.
        if (!flags.get(4)) return;
        // Cleared before showing, so later enqueues see the chain as running and only append.
        flags.put(4, false);

        showNextNotice();
    }


    private OpenNobleNoticeView getNobleNoticeView() {
        // Creates the view once and reuses it for every later noble notice.
        if (nobleNoticeView == null) {
            nobleNoticeView = new OpenNobleNoticeView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nobleNoticeView.setLayoutParams(lp);
        }
        // Every fetch resets the reused view to just off the right edge at topMargin, ready for
        // the slide-in.
        nobleNoticeView.setX(screenWidth);
        nobleNoticeView.setY(topMargin);
        return nobleNoticeView;
    }

    private PlaneNoticeCommonView getCommonNoticeView() {
        if (commonNoticeView == null) {
            commonNoticeView = new PlaneNoticeCommonView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            commonNoticeView.setLayoutParams(lp);
        }
        commonNoticeView.setX(screenWidth);
        commonNoticeView.setY(topMargin);
        return commonNoticeView;
    }

    private PlaneGiftBoxLineView getGiftBoxLineView() {
        if (giftBoxLineView == null) {
            giftBoxLineView = new PlaneGiftBoxLineView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            giftBoxLineView.setLayoutParams(lp);
        }
        giftBoxLineView.setX(screenWidth);
        giftBoxLineView.setY(topMargin);
        return giftBoxLineView;
    }

    /**
     * Runs three steps in order. The banner slides in from x = screenWidth to 0 over 500 ms with
     * deceleration, holds for duration ms (5000 when duration is 0), then slides out to
     * -screenWidth over 500 ms with acceleration. With duration 0, a notice occupies 6000 ms in
     * total.
     */
    private void animateNotice(DrawItemView drawItem, int duration) {
        final AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator slideIn = ValueAnimator.ofFloat(screenWidth, 0);
        slideIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float value = (float) animation.getAnimatedValue();
                drawItem.setX(value);
            }
        });
        slideIn.addListener(new Animator.AnimatorListener() {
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
        slideIn.setInterpolator(new DecelerateInterpolator());
        slideIn.setDuration(500);

        // A single-value animator that only spends time, keeping the banner still at x = 0.
        ValueAnimator hold = ValueAnimator.ofFloat(0);
        if (duration == 0) {
            hold.setDuration(5000);
        } else {
            hold.setDuration(duration);
        }

        ValueAnimator slideOut = ValueAnimator.ofFloat(0, -screenWidth);
        slideOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float value = (float) animation.getAnimatedValue();
                drawItem.setX(value);
            }
        });
        slideOut.setInterpolator(new AccelerateInterpolator());
        slideOut.setDuration(500);

        animatorSet.playSequentially(slideIn, hold, slideOut);
        // Chains to the next queued notice when the whole set ends or is cancelled.
        animatorSet.addListener(queueAdvanceListener);
        animatorSet.start();
    }


    private PlaneNoticeCommon3View getCommon3NoticeView() {
        if (common3NoticeView == null) {
            common3NoticeView = new PlaneNoticeCommon3View(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            common3NoticeView.setLayoutParams(lp);
        }
        common3NoticeView.setX(screenWidth);
        common3NoticeView.setY(topMargin);
        return common3NoticeView;
    }

    private void openPersonHome(UserBrief item, View itemView) {
        getContext().startActivity(new Intent(getContext(), PersonHomeActivity.class)
                .putExtra("user_id", item.getUserId()));
    }

    private void pauseQueue() {
        flags.put(4, true);
    }

    /**
     * Both end and cancel advance the queue, so a cancelled banner does not hold back later
     * notices.
     */
    private Animator.AnimatorListener queueAdvanceListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            showNextNotice();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            showNextNotice();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Plays a notice's sound through the base-class callback only when the URL is non-empty,
     * isShowVoice is true and a callback is set. A NumberFormatException from it is logged and
     * swallowed.
     */
    private void playNoticeVoice(String voiceUrl, boolean isShowVoice) {
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }

        try {
            if (isShowVoice && callback != null) {
                callback.show(getContext(), voiceUrl);
            }
        } catch (NumberFormatException e) {
            Logger.logWithException(TAG34, "startPlayAnim: ", e);
        }
    }

    private void showNextNotice() {
        // After destruction the chain stops here, and enqueueNotice also refuses new items.
        if (destroyed) {
            return;
        }

        Object item = noticeQueue.poll();
        DrawItemView drawItem = null;

        // Empty queue: resets the elevation and marks the queue idle so the next enqueue resumes
        // it.
        if (item == null) {
            elevation = 1;
            pauseQueue();
            return;
        }
        // Placed one above the other helper's current elevation so this banner draws over it.
        elevation = heightProvider.getElevation() + 1;
        Logger.logDebugTag("海拔高度", "planeInfoHelper: " + elevation);

        // Each item type has its own view. The views returned by the getters are used as
        // DrawItemView, and getView is type-checked before binding.
        if (item instanceof RoomInfo) { // 送礼
            RoomInfo effect = (RoomInfo) item;
            effect.getGiftItem();
            effect.getUserData();
            effect.getHomeNumber();

            drawItem = getCommonNoticeView();
            final View view = drawItem.getView();
            if (view instanceof PlaneNoticeCommonView) {
                PlaneNoticeCommonView commonView = (PlaneNoticeCommonView) view;
                commonView.setViewElevation(elevation);
                commonView.bindData(item);
            }
        } else if (item instanceof UserBrief) { // 开通贵族
            UserBrief effect = (UserBrief) item;
            drawItem = getNobleNoticeView();

            final View view = drawItem.getView();
            if (view instanceof OpenNobleNoticeView) {
                OpenNobleNoticeView commonView = (OpenNobleNoticeView) view;
                commonView.setViewElevation(elevation);
                commonView.showNobleNotice(effect);

                // Tapping the noble banner opens that user's home page, passing their user id.
                view.setOnClickListener((v) -> openPersonHome(effect, v));
            }
        } else if (item instanceof ActivityInfo2) {
            ActivityInfo2 effect = (ActivityInfo2) item;
            drawItem = getCommon3NoticeView();

            final View view = drawItem.getView();
            if (view instanceof PlaneNoticeCommon3View) {
                PlaneNoticeCommon3View commonView = (PlaneNoticeCommon3View) view;
                commonView.setViewElevation(elevation);
                commonView.bindData(effect);
            }
        }

        // An item of none of the three types sets no view and starts no animation.
        if (drawItem != null) {
            // Puts this banner's view into the container before animating it; passing 0 selects
            // the 5000 ms hold.
            replaceView(drawItem.getView());
            animateNotice(drawItem, 0);
        }
    }

    /**
     * Lets other helpers stack above this one; returns 1 when nothing is showing.
     */
    public float getElevation() {
        return elevation;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    /**
     * Stores the elevation source, then enqueues. Every later showNextNotice uses the stored
     * source.
     */
    public void enqueueNoticeWithSource(boolean front, Object item, PlaneInfoTwoHelper heightProvider) {
        this.heightProvider = heightProvider;
        enqueueNotice(front, item);
    }

    public void enqueueNotice(boolean front, Object item) {
        if (destroyed) {
            return;
        }
        // front puts the item ahead of waiting notices; it does not interrupt the banner already
        // on screen.
        if (front) {
            noticeQueue.addFirst(item);
        } else {
            noticeQueue.add(item);
        }
        resumeIfPaused();
    }


}
