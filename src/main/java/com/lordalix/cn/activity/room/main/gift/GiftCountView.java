/*
 * Shows one gift notice: the sender's avatar, a title line naming sender, receiver and gift icon,
 * and a combo count that pulses each time it grows. setGift or setModel fills the title and queues
 * a count. Queued counts are taken one at a time, and each is added to a running total shown as
 * "X<total>" during a 500 ms text-size pulse; the end of the pulse pulls the next count.
 * playFadeIn fades the view in and holds it, and the slide-and-fade exit runs once no counts are
 * left, ending with a call to the PlayAnimListener.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.activity.roomspan.RoomSpanTools;
import com.lordalix.cn.gift.bean.GiftDetail;
import com.lordalix.cn.gift.bean.UserDetail;
import com.lordalix.cn.R;

import java.util.LinkedList;
import java.util.Queue;

public class GiftCountView extends BaseView {
    private static final String TAG25 = "GiftCountHelper";
    private final CircleImageView headView;
    private final TextView titleView;
    private final CharacterHelper charHelper;
    private final TextView strokeTextView;
    /**
     * Size of the gift icon in the title, 30 dp converted to pixels.
     */
    private final int iconSize;

    private UserDetail model;
    private ValueAnimator countAnimator;
    /**
     * True from the start of a count pulse until its end listener runs; while it is true, new
     * counts wait in pendingQueue.
     */
    private boolean animating = false;
    /**
     * Sum of the counts shown so far in the current run. It is reset to 0 once the queue drains,
     * so the next count starts a fresh total.
     */
    private int countTotal = 0;
    private float baseTextSize;
    private AccelerateInterpolator interpolator;
    private PlayAnimListener playAnimListener;

    public GiftCountView(@NonNull Context context) {
        super(context);
        headView = findView(R.id.civ_head_portrait);
        titleView = findView(R.id.tv_title);
        strokeTextView = findView(R.id.stroke_tv);

        initAnimation();
        charHelper = new CharacterHelper();
        iconSize = AppUtils.dpToPx(context, 30);
        pendingQueue = new LinkedList<>();
    }

    private void initAnimation() {
        baseTextSize = strokeTextView.getTextSize();
        interpolator = new AccelerateInterpolator(0.1f);
    }


    public void setGift(Object avatar, String nickname, String receiveId, String giftImg, int giftNum) {
        charHelper.clear();
        loadImage(avatar, headView);
        // Sender and receiver are cut to 5 characters by AppUtils.truncateText and coloured white
        // around the yellow action word.
        charHelper.appendColor(AppUtils.truncateText(nickname, 5), Color.WHITE);
        charHelper.appendColor("打赏", getColor2(R.color.yellow));
        charHelper.appendColor(AppUtils.truncateText(receiveId, 5), Color.WHITE);
        RoomSpanTools.appendFixedSizeTextWithView(getContext(), iconSize, giftImg, titleView, charHelper);
        titleView.setText(charHelper.getBuilder());
        addCount(giftNum);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void addCount(int giftNum) {
        pendingQueue.add(giftNum);
        showNextCount();
    }

    /**
     * Scales the text from baseTextSize, which was read in pixels at setup, so the size is also
     * set in pixels; with a 50 px base the pulse runs 20 px, 30 px, 20 px.
     */
    ValueAnimator.AnimatorUpdateListener textSizeUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float v = (float) animation.getAnimatedValue();
            float textSize = baseTextSize * v;
            strokeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    };

    private Queue<Integer> pendingQueue;

    private boolean showNextCount() {
        // Returns false without polling while a pulse runs or nothing is queued; callers take
        // false to mean that no count was started.
        if (animating || pendingQueue.isEmpty()) {
            return false;
        }
        Integer poll = pendingQueue.poll();
        int count = poll;
        // Example: addCount(3) when idle shows X3; addCount(2) during that pulse waits in the
        // queue and then shows X5.
        setCountTotal(countTotal += count);
        return true;
    }

    AnimatorListenerAdapter countEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            animating = false;
            // When nothing was queued, the total resets. If the fade-in finished while counts were
            // still waiting, the deferred exit starts here.
            if (!showNextCount()) {
                countTotal = 0;
                if (pendingExit) {
                    Logger.logFile(TAG25, "2onAnimationEnd() called with: animation = [" + animation + "]");
                    playExitAnimation();
                }
            }
        }
    };
    boolean pendingExit = false;

    private AnimatorListenerAdapter fadeEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // After the fade-in and hold, the exit is put off while counts are still queued and
            // left to countEndListener; otherwise it starts at once.
            if (pendingQueue != null && pendingQueue.size() > 0) {
                pendingExit = true;
                Logger.logFile(TAG25, "1onAnimationEnd() called with: animation = [" + animation + "]");
                return;
            }
            playExitAnimation();
        }
    };

    private AnimatorListenerAdapter slideEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (playAnimListener != null) {
                playAnimListener.onPlayEnd(GiftCountView.this);
            }
        }
    };

    private void playExitAnimation() {
        // Slides by translationX from the current x to one full width past the left edge, e.g.
        // from 0 to -300 for a 300 px wide view, while alpha falls from 1 to 0 over the same 1000
        // ms.
        ValueAnimator slide = ValueAnimator.ofInt((int) getX(), -getWidth());
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int endX = (int) animation.getAnimatedValue();

                setTranslationX(endX);
            }
        });


        ValueAnimator fade = ValueAnimator.ofFloat(100, 0);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue(); // float类型
                setAlpha(v / 100);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(slide, fade);
        set.setDuration(1000);
        // The end of the exit set is where PlayAnimListener.onPlayEnd is called, if a listener is
        // set.
        set.addListener(slideEndListener);
        set.start();
    }

    public void playFadeIn() {
        // Alpha goes from 0 to 1 over 500 ms (values 0..100 divided by 100). A 1000 ms animator
        // that changes nothing then holds the view before fadeEndListener decides on the exit.
        ValueAnimator fade = ValueAnimator.ofFloat(0, 100);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue(); // float类型
                setAlpha(v / 100);
            }
        });

        fade.setDuration(500);

        ValueAnimator wait = ValueAnimator.ofFloat(0);
        wait.setDuration(1000);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(fade, wait);
        set.addListener(fadeEndListener);
        set.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_gift_count;
    }

    public interface PlayAnimListener {
        void onPlayEnd(GiftCountView itemView);
    }

    public void clearModel() {
        setModel(null);
    }

    public void setCountTotal(int count) {
        animating = true;
        // The new total is shown right away; the pulse only changes its size.
        strokeTextView.setText(formatString("X%d", count));

        // A pulse that is still running is stopped before a new animator replaces it.
        if (countAnimator != null) {
            countAnimator.cancel();
        }
        float smallSacle = 0.4f;
        float bigScale = 0.6f;
        countAnimator = ValueAnimator.ofFloat(smallSacle, bigScale, smallSacle);
        countAnimator.addUpdateListener(textSizeUpdateListener);
        countAnimator.setDuration(500);
        countAnimator.setInterpolator(interpolator);
        countAnimator.addListener(countEndListener);
        countAnimator.start();
    }

    /**
     * A null bean only clears the model and leaves the shown views as they are. A bean without
     * gift details is stored but not shown.
     */
    public void setModel(UserDetail giftBean) {
        this.model = giftBean;
        if (giftBean == null) {
            return;
        }
        String avatar = giftBean.getAvator();
        String nickname = giftBean.getNickname();
        GiftDetail giftDetail = giftBean.getGiftBean();
        if (giftDetail != null) {
            String receiveId = giftDetail.getUserName();
            String giftImg = giftDetail.getGiftImg();
            int giftCount = giftDetail.getGiftNum();
            setGift(avatar, nickname, receiveId, giftImg, giftCount);
        }
    }

    public boolean isSameUser(UserDetail bean) {
        // Needs a model already set through setModel, since the model's user id is read first; the
        // ids are compared with equals.
        boolean sameUser = model.getUserId().equals(bean.getUserId());
        return sameUser;
    }

    public void setPlayAnimListener(PlayAnimListener playAnimListener) {
        this.playAnimListener = playAnimListener;
    }
}
