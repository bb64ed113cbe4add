/*
 * Shows lucky-throne notices one at a time as a bold text banner near 80% of the screen height.
 * The banner slides in from the right edge, holds, then slides out to the left. addNotice builds
 * the styled text, queues it and calls tryShowNext, which proceeds only while key 6 of the shared
 * flags is true and clears that key before showing. Each notice plays a fresh AnimatorSet over the
 * same three animators. When the set ends or is cancelled, onNoticeFinished shows the next queued
 * notice or sets key 6 back to true, so key 6 acts as a slot held from the first notice until the
 * queue runs dry.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 幸运宝座公告
 */
public class LuckyTreasureNoticeHelper extends EffectBaseHelper {
    /**
     * FIFO, so notices show in the order addNotice received them.
     */
    private Queue<Notice> pendingNotices = new ConcurrentLinkedQueue<>();

    /* 动画 */
    private final ObjectAnimator slideInAnimator;
    private final ValueAnimator pauseAnimator;
    private final ObjectAnimator slideOutAnimator;
    private final DecelerateInterpolator decelerateInterpolator;
    private final AccelerateInterpolator accelerateInterpolator;
    private final int showDuration = 2000;
    private final int moveDuration = 1000;
    /* 内容 */

    private TextView textView;

    public LuckyTreasureNoticeHelper(ViewGroup viewGroup, DisplayMetrics displayMetrics, SparseBooleanArray flags) {
        super(viewGroup, displayMetrics, flags);
        decelerateInterpolator = new DecelerateInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();
        getOrCreateTextView();
        // The text view must exist before the animators are built, because they bind to it.
        // Slide-in moves translationX from the screen width to a fifth of it (for example 1080 to
        // 216 px) over 2000 ms, slowing as it goes.
        slideInAnimator = ObjectAnimator.ofFloat(textView, "translationX", screenWidth, screenWidth / 5f);
        slideInAnimator.setDuration(showDuration);
        slideInAnimator.setInterpolator(decelerateInterpolator);
        // A single-value animator with no target, used only as a 2000 ms hold between slide-in and
        // slide-out. Each notice therefore lasts 2000 + 2000 + 1000 = 5000 ms.
        pauseAnimator = ValueAnimator.ofFloat(0);
        pauseAnimator.setDuration(showDuration);
        // Starts where slide-in stopped and ends at minus the screen width, so the banner fully
        // leaves on the left while speeding up over 1000 ms.
        slideOutAnimator = ObjectAnimator.ofFloat(textView, "translationX", screenWidth / 5f, -screenWidth);
        slideOutAnimator.setDuration(moveDuration);
        slideOutAnimator.setInterpolator(accelerateInterpolator);
    }

    private Notice createNotice(String name, int times) {
        Notice notice = new Notice(name, times);

        // The name goes through AppUtils.truncateText with 7 and is formatted into a gray line
        // saying that name launched the lucky throne the given number of times. Only this helper's
        // builder is shown later.
        CharacterHelper helper = new CharacterHelper();
        helper.appendForegroundColor(
                String.format("%s启动了%s次幸运宝座",
                        AppUtils.truncateText(name, 7), times), Color.GRAY);

        notice.setHelper(helper);
        return notice;
    }

    /**
     * 尝试显示下一个公告
     */
    private void tryShowNext() {
        // SparseBooleanArray.get returns false for an unset key, so nothing shows until
        // markReadyForNext, or another holder of the same array, has set key 6 to true.
        if (!flags.get(6)) {
            return;
        }
        // Clearing the flag before polling stops a second addNotice from starting another banner
        // while this one plays.
        flags.put(6, false);
        Notice poll = pendingNotices.poll();
        showNotice(poll);
    }

    /**
     * 立即显示公告
     *
     * @param notice 公告
     */
    private void showNotice(Notice notice) {
        if (destroyed) return;
        if (notice == null) {
            // An empty queue hands the slot back, so the next addNotice can show at once.
            markReadyForNext();
            return;
        }

        resetPosition();
        // The same view is reused for every notice, so it is detached before being added again.
        if (textView.getParent() != null) {
            container.removeView(textView);
        }
        container.addView(textView);
        textView.setText(notice.getHelper().getBuilder());
        playAnimations(animatorListener);
    }

    private TextView getOrCreateTextView() {
        if (textView == null) {
            textView = new TextView(context);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setGravity(4);
            Resources resources = context.getResources();
            int padding = resources.getDimensionPixelSize(R.dimen.common_padding);
            int padding5 = resources.getDimensionPixelSize(R.dimen.common_padding_5dp);
            textView.setPadding(padding, padding5, padding, padding5);
            Drawable drawable = resources.getDrawable(R.drawable.layer_shape_room_lottery_round);
            textView.setBackground(drawable);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
        }

        // Runs on every call, so the view always starts off screen.
        resetPosition();
        return textView;
    }

    private void onNoticeFinished() {
        // Chains straight into the next notice while keeping key 6 false; the flag is set only
        // when nothing is left.
        Notice poll = pendingNotices.poll();
        if (poll == null) {
            markReadyForNext();
        } else {
            showNotice(poll);
        }
    }

    private void playAnimations(final AnimatorListenerAdapter animatorListenerAdapter) {
        final AnimatorSet animatorSet = new AnimatorSet();
        if (animatorListenerAdapter != null)
            animatorSet.addListener(animatorListenerAdapter);
        animatorSet.playSequentially(slideInAnimator, pauseAnimator, slideOutAnimator);
        animatorSet.start();
    }

    /* 动画结束监听 */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            onNoticeFinished();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            onNoticeFinished();
        }
    };

    private void resetPosition() {
        // setX puts the banner's left edge at the right screen edge so it starts hidden; the
        // animators then drive translationX from there.
        textView.setX(screenWidth);
        textView.setY(screenHeight * .8f);
    }

    @Override
    public void destroy2() {
        super.destroy2();
    }

    /**
     * Public so the owner can open the slot at first. showNotice and onNoticeFinished also call it
     * when the queue is empty.
     */
    public void markReadyForNext() {
        flags.put(6, true);
    }

    public void addNotice(String name, int times) {
        // Notices added after destroy2 are dropped rather than queued.
        if (destroyed) return;
        final Notice notice = createNotice(name, times);
        pendingNotices.add(notice);
        tryShowNext();
    }

    /**
     * 公告
     */
    class Notice {
        String text;
        int times;
        CharacterHelper helper;

        public Notice(String text, int times) {
            this.text = text;
            this.times = times;
        }

        public CharacterHelper getHelper() {
            return helper;
        }

        public void setHelper(CharacterHelper helper) {
            this.helper = helper;
        }
    }
}
