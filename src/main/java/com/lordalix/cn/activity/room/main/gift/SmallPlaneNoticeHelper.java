/*
 * Shows gift activity notices as banners that slide in from the right edge, rest at the left edge,
 * then slide out to the left, reusing banner views between notices. addNotice shows the first
 * notice at once and parks later ones in waitingNotices. While a banner moves, every animation
 * frame calls checkNextNotice, which starts the next waiting notice once the leading banner has
 * moved far enough left. noticeQueue holds every notice not yet finished; each finished animation
 * removes one entry and recycles the oldest banner.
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
import android.view.animation.LinearInterpolator;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.gift.DrawItemView;
import com.lordalix.cn.activity.room.gift.PlaneInterstellarDrawView;
import com.lordalix.cn.model.bean.GiftActivityInfo;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

public class SmallPlaneNoticeHelper extends EffectBaseHelper {

    private final String tag = "SmallPlaneInfoHelper";

    private final Resources resources;

    /**
     * Notices handed to showNextNotice, which polls one per call, so an item sits here only until
     * it is shown.
     */
    private ConcurrentLinkedDeque<Object> pendingNotices = new ConcurrentLinkedDeque<>();
    /**
     * Every notice added and not yet finished, in order. addNotice uses its emptiness to decide
     * whether a banner is running, and each finished banner polls one entry.
     */
    private ConcurrentLinkedDeque<Object> noticeQueue = new ConcurrentLinkedDeque<>();
    /**
     * Notices that arrived while noticeQueue was not empty; they move to pendingNotices one at a
     * time when checkNextNotice finds room.
     */
    private ConcurrentLinkedDeque<Object> waitingNotices = new ConcurrentLinkedDeque<>();

    private final int iconFontWidth;
    private final int iconFontHeight;
    private final int iconSignWidth;
    private final int iconSignHeight;

    public SmallPlaneNoticeHelper(ViewGroup mainGiftShowView, DisplayMetrics displayMetrics, SparseBooleanArray lifecycleFlag) {
        super(mainGiftShowView, displayMetrics, lifecycleFlag);
        resources = getContext().getResources();

        final Resources res = resources;
        iconFontWidth = res.getDimensionPixelSize(R.dimen.plane_notice_icon_font_width);
        iconFontHeight = res.getDimensionPixelSize(R.dimen.plane_notice_icon_font_height);
        iconSignWidth = res.getDimensionPixelSize(R.dimen.plane_notice_icon_sign_width);
        iconSignHeight = res.getDimensionPixelSize(R.dimen.plane_notice_icon_sign_height);
        displayWidth = displayMetrics.widthPixels;
        // Banner top is 20 dp plus the status bar height plus 10 dp, which keeps banners below the
        // status bar.
        topMargin = AppUtils.dp2px(20) + AppUtils.getStatusBarHeightApp() + AppUtils.dp2px(10);

    }


    /**
     * Shared by every banner's animation set. All sets last the same 5000 ms and start in queue
     * order, so the set that ends belongs to the head of activeViews, which is detached and handed
     * to idleViews for reuse.
     */
    private final Animator.AnimatorListener animationEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            try {
                // Drops one finished notice, so addNotice sees an empty queue again once all
                // banners are done.
                noticeQueue.poll();
                Logger.logDebugTag(tag, "onAnimationEnd: \u79fb\u9664\u5c4f\u5e55\u7684\u7ed3\u675f\u52a8\u753b");
                if (activeViews.peek() != null) {
                    ViewGroup parent = (ViewGroup) activeViews.peek().getParent();
                    if (parent != null) {
                        parent.removeView(activeViews.peek());
                        idleViews.add(activeViews.peek());
                        activeViews.poll();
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

    private int displayWidth = 0;
    private final int topMargin;
    /**
     * Banners currently animating, oldest first; checkNextNotice measures only the head.
     */
    Queue<PlaneInterstellarDrawView> activeViews = new ConcurrentLinkedDeque<>();
    /**
     * Detached banners kept for reuse by obtainView.
     */
    Queue<PlaneInterstellarDrawView> idleViews = new ConcurrentLinkedDeque<>();

    /**
     * Reuses an idle banner when one exists, otherwise builds a new one; a reused banner keeps its
     * last x until scrollView moves it again.
     */
    private PlaneInterstellarDrawView obtainView() {
        if (idleViews.isEmpty()) {
            return createView();
        }
        return idleViews.poll();
    }

    private PlaneInterstellarDrawView createView() {

        PlaneInterstellarDrawView view = new PlaneInterstellarDrawView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Places the banner's left edge on the right screen edge, fully off screen.
        view.setX( displayWidth);
        view.setY( topMargin);
        return view;
    }

    private void scrollView(DrawItemView view) {
        // Entry phase: x runs linearly from displayWidth to 0 over 2500 ms, so on a 1080 px wide
        // screen the banner moves about 0.43 px per ms, and each frame checks whether the next
        // notice can start.
        ValueAnimator animator = ValueAnimator.ofFloat( displayWidth, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                view.setX(curValue);
                checkNextNotice();
            }

        });
        animator.addListener(new Animator.AnimatorListener() {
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

        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration( 2500);

        // 向左移出屏幕
        ValueAnimator leaveAnim = ValueAnimator.ofFloat(0f, -displayWidth);
        leaveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                view.setX(curValue);
            }

        });
        leaveAnim.setInterpolator(new LinearInterpolator());
        leaveAnim.setDuration(2500);

        AnimatorSet set = new AnimatorSet();

        // Entry then exit, 5000 ms in total; the set's end listener fires once, after the banner
        // has left the screen.
        set.playSequentially(animator, leaveAnim);

        leaveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //退场动画时检测下一条
                checkNextNotice();

            }
        });
        set.addListener(animationEndListener);
        set.start();

    }

    /**
     * Starts the next waiting notice only when the head banner has been laid out and has moved far
     * enough left to leave a gap. Example: displayWidth 1080 and banner width 600 give a limit of
     * 1080 - 600 - 100 = 380, so the next notice waits until the head's x drops below 380, that is
     * until its right edge is more than 100 px inside the screen.
     */
    private void checkNextNotice() {
        try {
            if (activeViews.isEmpty()) return;
            // An x of exactly 0 is the resting point between entry and exit; no check is made on
            // that frame.
            if (activeViews.peek().getX() == 0f) return;
            // Width 0 means the banner has not been measured yet, so the gap limit cannot be
            // computed.
            if (activeViews.peek().getWidth() == 0) return;
            if ((int)activeViews.peek().getX() >= (displayWidth - activeViews.peek().getWidth() - 100)) return;
            // A new banner starts only while at most one is in activeViews, so this path never
            // puts more than two there.
            if (!waitingNotices.isEmpty() && activeViews.size() <= 1) {

                Logger.logDebugTag(tag, "startTest: \u5f00\u59cb\u68c0\u6d4b");
                showNextNotice();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves one waiting notice behind any pending one, then shows the oldest pending notice. Only
     * GiftActivityInfo items get a banner; any other item, or a failure before a banner is
     * obtained, is dropped from noticeQueue so it does not hold back later notices.
     */
    private void showNextNotice() {
        if (destroyed) return;

        if (!waitingNotices.isEmpty()) {
            pendingNotices.add(waitingNotices.poll());
        }

        final Object item = pendingNotices.poll();
        if (item == null) return;

        DrawItemView view = null;
        if (item instanceof GiftActivityInfo) {
            try {
                GiftActivityInfo info = (GiftActivityInfo) item;
                view = obtainView();
                ((Queue) activeViews).add(view);
                View itemView = view.getView();
                if (itemView instanceof PlaneInterstellarDrawView) {
                    ((PlaneInterstellarDrawView) itemView).showDrawInfo(info.getNickname(),
                                info.getActiveName(),
                                info.getGiftTitle(),
                                info.getGiftNum());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (view != null) {
            addView(view.getView());
            scrollView(view);
        } else {
            noticeQueue.remove(item);
        }
    }


    /**
     * An empty noticeQueue means no notice is running, so the item is shown at once; otherwise it
     * waits until checkNextNotice pulls it in.
     */
    public void addNotice(Object item) {

        if (noticeQueue.isEmpty()) {
            noticeQueue.add(item);
            pendingNotices.add(item);
            showNextNotice();

        } else {
            Logger.logDebugTag(tag, "startNotice: \u6dfb\u52a0\u6570\u636e");
            noticeQueue.add(item);
            waitingNotices.add(item);
        }
    }


}
