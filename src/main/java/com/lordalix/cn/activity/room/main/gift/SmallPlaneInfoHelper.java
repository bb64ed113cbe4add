/*
 * Scrolls headline planes for chat messages from the right screen edge to past the left edge,
 * reusing their views. addPlane starts a plane at once when activeQueue is empty; otherwise the
 * item waits in backlog. Every animation frame calls checkNextPlane, which starts the next backlog
 * item through showNext once the lead plane has moved its own width plus 100 px in from the right
 * edge. Another plane is started this way only while at most one view is displayed. When a plane's
 * animation ends, endListener drops one entry from activeQueue and moves the lead view from the
 * screen into recycledViews, so obtainView can hand it out again.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.gift.DrawItemView;
import com.lordalix.cn.activity.room.gift.HomeHeadlineDrawView;
import com.lordalix.cn.message.ChatMessage;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

public class SmallPlaneInfoHelper extends EffectBaseHelper {

    private final String tag = "SmallPlaneInfoHelper";
    private final Resources resources;
    private final int fontWidth;
    private final int fontHeight;
    private final int signWidth;
    private final int signHeight;
    private final int startY;
    private int startX;
    /**
     * Each added item stays in activeQueue until a plane animation ends. waitingQueue holds the
     * item about to be shown, and backlog holds items that arrived while something was active.
     */
    private ConcurrentLinkedDeque<Object> waitingQueue = new ConcurrentLinkedDeque<>();
    private ConcurrentLinkedDeque<Object> activeQueue = new ConcurrentLinkedDeque<>();
    private ConcurrentLinkedDeque<Object> backlog = new ConcurrentLinkedDeque<>();

    public SmallPlaneInfoHelper(ViewGroup viewGroup, DisplayMetrics displayMetrics, SparseBooleanArray flags) {
        super(viewGroup, displayMetrics, flags);
        resources = getContext().getResources();
        fontWidth = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_font_width);
        fontHeight = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_font_height);
        signWidth = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_sign_width);
        signHeight = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_sign_height);

        startX = displayMetrics.widthPixels;
        // Planes fly at a fixed height of 130 dp below the status bar.
        startY = AppUtils.dp2px(120) + AppUtils.getStatusBarHeightApp() + AppUtils.dp2px(10);
    }

    /**
     * Treats the head of displayedViews, the oldest plane started, as the one whose animation
     * ended.
     */
    private Animator.AnimatorListener endListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            try {

                activeQueue.poll();
                Logger.logDebugTag(tag, "onAnimationEnd: 移除屏幕的结束动画");

                if (displayedViews.peek() != null) {
                    ViewGroup parent = (ViewGroup) displayedViews.peek().getParent();
                    if (parent != null) {
                        parent.removeView(displayedViews.peek());
                        // The view is recycled only if it still had a parent; otherwise it stays
                        // at the head of displayedViews.
                        recycledViews.add(displayedViews.peek());
                        displayedViews.poll();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Views on screen, in the order they were started.
     */
    Queue<HomeHeadlineDrawView> displayedViews = new ConcurrentLinkedDeque<>();
    Queue<HomeHeadlineDrawView> recycledViews = new ConcurrentLinkedDeque<>();

    private HomeHeadlineDrawView obtainView() {
        if (recycledViews.isEmpty()) {
            return createView();
        }
        // Recycled views keep the position of their last run; animatePlane sets X again from the
        // first frame.
        return recycledViews.poll();
    }

    private HomeHeadlineDrawView createView() {
        HomeHeadlineDrawView view = new HomeHeadlineDrawView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setX(startX);
        view.setY(startY);
        return view;
    }

    private int computeDuration(View view) {
        if (startX == 0) {
            startX = AppUtils.getScreenWidthApp();
        }
        // Gives at least 10000 ms and grows only for planes wider than startX. With startX 1080, a
        // 540 px view gives 1620 / 2160 × 10000 = 7500, which is raised to 10000. A 1620 px view
        // gives 12500.
        int duration = (int) ((startX + view.getMeasuredWidth()) / (startX * 2f) * 10000);
        if (duration <= 10 * 1000) {
            return 10 * 1000;
        }
        return duration;
    }

    private void showNext() {
        if (destroyed) {
            return;
        }
        // Moving one backlog item into waitingQueue first means calls from addPlane and from
        // checkNextPlane both take items in arrival order.
        if (!backlog.isEmpty()) {
            waitingQueue.add(backlog.poll());
        }
        Object poll = waitingQueue.poll();
        if (poll == null) {
            return;
        }

        HomeHeadlineDrawView itemView = null;
        if (poll instanceof ChatMessage) {
            try {
                ChatMessage bean = (ChatMessage) poll;
                itemView = obtainView();
                displayedViews.add(itemView);
                View view = itemView.getView();
                if (view instanceof HomeHeadlineDrawView) {
                    HomeHeadlineDrawView drawView = (HomeHeadlineDrawView) view;
                    drawView.bindMessage(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // itemView stays null for any item that is not a ChatMessage, or if obtainView throws.
        // Such an item gets no animation and never reaches endListener, so it is removed from
        // activeQueue here.
        if (itemView != null) {
            addView(itemView.getView());
            animatePlane(itemView);
        } else {
            activeQueue.remove(poll);
        }
    }

    private void animatePlane(final DrawItemView drawItemView) {
        final View view = drawItemView.getView();
        // Measuring first supplies the width that the duration and end point need before the view
        // has been laid out.
        measureWidth(view);
        int duration = computeDuration(view);
        // Ending at minus the measured width takes the plane fully off the left edge.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startX, -view.getMeasuredWidth());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                drawItemView.setX(currentValue);
                // Called on every frame, so the check for a following plane tracks the lead
                // plane's live position.
                checkNextPlane();
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addListener(endListener);
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    private void measureWidth(View view) {
        // UNSPECIFIED lets the view report its natural width, which is then written into its
        // layout params. The view must already have layout params, which createView sets.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpec, measureSpec);
        ViewGroup.LayoutParams containerLayoutParams = view.getLayoutParams();
        containerLayoutParams.width = view.getMeasuredWidth();
        view.setLayoutParams(containerLayoutParams);
    }

    /**
     * 尝试播放下一个动画
     */
    private void checkNextPlane() {
        try {
            if (displayedViews.isEmpty()) {
                return;
            }
            // An X of 0 or a width of 0 (the view not yet laid out) skips the check for this
            // frame.
            if (displayedViews.peek().getX() == 0) {
                return;
            }
            if (displayedViews.peek().getWidth() == 0) {
                return;
            }

            // With startX 1080 and a lead width of 600, the next plane starts once the lead's X
            // drops below 1080 − 600 − 100 = 380.
            if ((int) displayedViews.peek().getX() < startX - displayedViews.peek().getWidth() - 100//已经有一段距离了
                    && !backlog.isEmpty()
                    /*穿插一个播放的*/
                    && displayedViews.size() <= 1
            ) {
                Logger.logDebugTag(tag, "startTest: 开始检测");
                showNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items may be any Object, but only a ChatMessage gets a plane drawn for it.
     */
    public void addPlane(Object bean) {
        if (activeQueue.isEmpty()) {
            activeQueue.add(bean);
            waitingQueue.add(bean);
            showNext();
        } else {
            Logger.logDebugTag(tag, "startNotice: 添加数据");
            activeQueue.add(bean);
            backlog.add(bean);
        }
    }

}
