/*
 * Queues gift items and flies each one's image from a fixed spot near the bottom centre of the
 * container to the item's target point, one item at a time. The base class's paused state serves
 * as a busy flag: startNext sets it before taking an item and clears it only when the queue is
 * empty or when a flight ends, so a second enqueue during a flight only queues. Each flight takes
 * about three seconds: a one-second hold, a one-second move and a one-second tail. At the end of
 * the tail the finish callback runs, the view is removed and the next item starts.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.image.GiftImageView;
import com.lordalix.cn.R;

import java.util.LinkedList;
import java.util.Queue;

public class GiftFlyHelper extends EffectBaseHelper {
    private static final String logTag = "GitBlindHelper";
    private Action finishCallback;
    private RoomEffectView.GiftCheckListener hostListener;
    private int flyOffset = 100;
    private GiftImageView giftView;
    private Queue<GiftItem> pendingQueue;
    private Animator flyAnimator;
    /**
     * Field initializers run after the super constructor returns, so getContext() already has the
     * container's context here. iconHalf is then derived from the pixel size read here.
     */
    private int iconSize = getContext().getResources().getDimensionPixelSize(R.dimen.gift_icon_size);
    private int iconHalf = iconSize / 2;

    public GiftFlyHelper(ViewGroup containerView, DisplayMetrics displayMetrics, SparseBooleanArray flags) {
        super(containerView, displayMetrics, flags);
        flyOffset = iconHalf / 2;
        pendingQueue = new LinkedList<>();
    }

    /**
     * Clears the busy flag before startNext, because startNext returns at once while the helper is
     * paused.
     */
    private void advanceQueue() {
        resume();
        startNext();
    }

    private GiftImageView obtainView(int id) {
        giftView = createView();
        ViewParent parent = giftView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(giftView);
        }
        return giftView;
    }

    private void animateFlight(GiftImageView iconView) {
        int vis = iconView.getVisibility();
        replaceView(iconView);
        // Subtracting iconHalf makes the icon's centre, not its top-left corner, land on the
        // target. With a 48 px icon and target (300, 500), x runs to 276 and y to 476.
        ValueAnimator xAnimator = ValueAnimator.ofFloat(iconView.getX(), iconView.getTargetX() - iconHalf);
        ValueAnimator yAnimator = ValueAnimator.ofFloat(iconView.getY(), iconView.getTargetY() - iconHalf);
        bindUpdateListeners(iconView, xAnimator, yAnimator);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(xAnimator, yAnimator);
        flyAnimator = set;
    }

    private void bindUpdateListeners(final View targetView, ValueAnimator xAnimator, ValueAnimator yAnimator) {
        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (Float) animation.getAnimatedValue();
                targetView.setX(x);
            }
        });
        yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (Float) animation.getAnimatedValue();
                targetView.setY(y);
            }
        });
    }

    private GiftImageView createView() {
        GiftImageView view = new GiftImageView(getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
        return view;
    }

    /**
     * Runs hold, flight and tail one after another, for about 3000 ms in total. Calling
     * setDuration on flightSet also applies 1000 ms to the x and y animators inside flyAnimator,
     * so animateFlight must have stored flyAnimator before this runs.
     */
    private void playFlightSequence() {
        ValueAnimator holdAnimator = ValueAnimator.ofFloat(0);
        holdAnimator.setDuration(1000);
        AnimatorSet flightSet = new AnimatorSet();
        flightSet.playTogether(flyAnimator);
        flightSet.setDuration(1000);
        ValueAnimator end = ValueAnimator.ofFloat(0);
        end.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Whichever callback the latest enqueue stored is the one run here, even if an
                // earlier item is the one finishing.
                if (finishCallback != null) {
                    finishCallback.run();
                }
                removeView2(giftView);
                advanceQueue();
            }
        });
        end.setDuration(1000);
        AnimatorSet sequence = new AnimatorSet();
        sequence.playSequentially(holdAnimator, flightSet, end);
        sequence.start();
    }

    private void placeView(GiftItem item, GiftImageView view) {
        float x = centerX;
        // Starts the icon 204 dp above the container's bottom edge, at the horizontal centre kept
        // by the base class.
        float y = screenHeight - AppUtils.dp2px(204);
        int[] offsets = item.getOffsets();
        view.setX(x);
        view.setY(y);
        view.setVisibility(View.VISIBLE);
        // getOffsets() must return an array of at least two values, target x then target y, or
        // this line throws.
        view.setTargets(offsets[0], offsets[1]);
        String url = item.getGiftName();
        AppUtils.loadImageFallback(getContext(), url, view, 0);
    }

    private void startNext() {
        if (isPaused()) {
            return;
        }
        // Marks the helper busy before polling, so the end of the flight is the only way the next
        // item starts. When the queue is empty, resume() clears the busy flag again.
        pause();
        GiftItem next = pendingQueue.poll();
        if (next == null) {
            resume();
            Logger.logFile(logTag, "startAnim: model null");
            return;
        }
        String url = next.getGiftName();
        GiftImageView flyView = obtainView(1);
        placeView(next, flyView);
        animateFlight(flyView);
        playFlightSequence();
    }

    @Override
    public void destroy2() {
        super.destroy2();
        try {
            if (pendingQueue != null) {
                pendingQueue.clear();
            }
            finishCallback = null;
        } catch (Exception e) {
            Logger.logWarn(logTag, "destroy: ", e);
        }
    }

    public boolean hasHost() {
        return hostListener != null;
    }

    public void setHostListener(RoomEffectView.GiftCheckListener hostListener) {
        this.hostListener = hostListener;
    }

    public void enqueue(GiftItem next, Action callback) {
        if (destroyed) {
            return;
        }
        // Each call replaces the stored callback, so only one callback is held at a time.
        finishCallback = callback;
        pendingQueue.add(next);
        startNext();
    }

    public static class GiftItem {
        private int[] offsets;
        private String giftName;

        public GiftItem(String giftName, int[] offsets) {
            this.giftName = giftName;
            this.offsets = offsets;
        }

        public String getGiftName() {
            return giftName;
        }

        public int[] getOffsets() {
            return offsets;
        }

        public boolean hasOffsets() {
            return offsets != null;
        }

        public void setOffsets(int[] offsets) {
            this.offsets = offsets;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }
    }
}
