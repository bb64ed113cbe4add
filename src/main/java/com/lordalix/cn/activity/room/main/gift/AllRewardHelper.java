/*
 * Plays a queued gift burst effect. Each task places one pooled icon per position on a small
 * circle around the effect center, then moves the visible icons to their target points. Tasks and
 * callbacks sit in two parallel queues: enqueue fills them together and startNextAnimation polls
 * them together, so a callback stays paired with the task it was queued with. The base class pause
 * state works as a busy flag. It is set when a run begins and cleared when the run's three-step
 * animator sequence ends. That end removes the icons, runs the paired callback and pulls the next
 * task.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.image.GiftImageView;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class AllRewardHelper extends EffectBaseHelper {
    private static final String TAG = "AllRewardHelper";
    /**
     * Pixel size of each icon, read from the gift_icon_size dimension. Half of it offsets targets
     * so that an icon's center, not its top-left corner, lands on the target point.
     */
    private final int iconSize, halfIconSize;
    /**
     * Radius of the start circle. The constructor first sets 100, then overwrites it with a
     * quarter of the icon size; an 80 px icon gives 20 px.
     */
    private int radius;
    /**
     * Pool of icon views reused across tasks. It only grows, up to the largest position count
     * seen.
     */
    private List<GiftImageView> giftViews;
    /**
     * Per-icon move sets for the current task, cleared and rebuilt on every run.
     */
    private ArrayList<Animator> animators;
    private Queue<GiftAnimTask> pendingQueue;
    private Queue<Action> pendingCallbacks;
    //各种界面显示条件过滤
    private RoomEffectView.GiftCheckListener filter;
    /**
     * Callback polled together with the task now playing. It runs when that task's disappear step
     * ends.
     */
    private Action finishCallback;

    public boolean hasFilter() {
        return filter != null;
    }

    /**
     * When set, any position whose check returns true gets its icon hidden and left out of the
     * moves.
     */
    public void setFilter(RoomEffectView.GiftCheckListener filter) {
        this.filter = filter;
    }

    public AllRewardHelper(ViewGroup effectLayout, DisplayMetrics metrics, SparseBooleanArray sparseArray) {
        super(effectLayout, metrics, sparseArray);
//初始化半径
        radius = 100;
        this.giftViews = new ArrayList<>();
        this.animators = new ArrayList<>();
//初始化礼物图标的大小
        iconSize = getContext().getResources().getDimensionPixelSize(R.dimen.gift_icon_size);
        halfIconSize = iconSize / 2;
//视图焦点半径
        radius = halfIconSize / 2;
//待执行动画列表
        this.pendingQueue = new LinkedList<>();
        this.pendingCallbacks = new LinkedList<>();
    }

    /**
     * Clears the busy flag before asking for the next task. Without resume, the isPaused check in
     * startNextAnimation would stall the queue.
     */
    private void resetAndStartNext() {
        resume();
        startNextAnimation();
    }

    /**
     * Chains three one-second steps, so a task lasts about three seconds before cleanup. The
     * appear step has no animated range and only waits while the freshly placed icons show. The
     * middle step runs the combined moves, and the disappear step likewise just waits.
     */
    private void playAnimationSequence() {
        ValueAnimator appearAnim = ValueAnimator.ofFloat(0);
        appearAnim.setDuration(1000L);
        final AnimatorSet movementAnim = new AnimatorSet();
        movementAnim.playTogether(animators);
        movementAnim.setDuration(1000L);
        ValueAnimator disappearAnim = ValueAnimator.ofFloat(0);

        // Cleanup and the hand-off to the next task sit on the last step's end, so a new task
        // cannot reuse the pooled views while they are still moving.
        disappearAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs the callback that was enqueued with the task now finishing.
                if (finishCallback != null) {
                    finishCallback.run();
                }
                // Removes every pooled view, including ones hidden or not used by this task.
                for (GiftImageView view : giftViews) {
                    removeView2(view);
                }
                resetAndStartNext();
            }
        });
        disappearAnim.setDuration(1000L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(appearAnim, movementAnim, disappearAnim);
        animatorSet.start();
    }

    private GiftImageView createGiftImageView() {
        GiftImageView giftImageView = new GiftImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
        giftImageView.setLayoutParams(params);
        return giftImageView;
    }

    /**
     * Grows the pool to at least count views; with 3 pooled and count 5, it adds 2. It then
     * detaches every pooled view from its parent. The returned list can be longer than count.
     */
    private List<GiftImageView> obtainGiftViews(int count) {
//准备好视图
        if (giftViews.size() < count) {
            int dif = count - giftViews.size();
            for (int i = 0; i < dif; i++) {
                giftViews.add(createGiftImageView());
            }
        }
//从父布局移除
        for (GiftImageView view : giftViews) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        return giftViews;
    }

    /**
     * Each animator frame writes its float value straight into the view's X or Y, which is why the
     * moves start from the view's current position.
     */
    private void bindPositionUpdates(final View view, ValueAnimator moveX, ValueAnimator moveY) {
        moveX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setX((float) valueAnimator.getAnimatedValue());
            }
        });
        moveY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setY((float) valueAnimator.getAnimatedValue());
            }
        });
    }

    /**
     * Only views among the first range that layoutGiftViews left VISIBLE get a move. Each moves
     * from its start point to its target minus half the icon size. With target (300, 500) and an
     * 80 px icon, it ends at top-left (260, 460), which centers the icon on the target.
     */
    private void buildMoveAnimations(int range, List<GiftImageView> views) {
        animators.clear();
        for (int i = 0; i < range; i++) {
            GiftImageView view = views.get(i);
            if (view.getVisibility() == View.VISIBLE) {
                replaceView(view);
                ValueAnimator moveX = ValueAnimator.ofFloat(view.getX(), view.getTargetX() - halfIconSize);
                ValueAnimator moveY = ValueAnimator.ofFloat(view.getY(), view.getTargetY() - halfIconSize);
                bindPositionUpdates(view, moveX, moveY);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(moveX, moveY);
                animators.add(animatorSet);
            }
        }
    }

    /**
     * Puts the task's views on a circle around centerX/centerY, one per position at an even angle
     * step. It then applies the filter and sets each visible view's target from the position's
     * size pair.
     */
    private void layoutGiftViews(SparseArray<GiftPosition> posArray, String giftId, List<GiftImageView> views) {
//布局视图
        final int count = posArray.size();
        if (count == 0) {
            Logger.logDebugTag(TAG, "setGiftView: 位置为空  divide by zero");
            return;
        }
        // Integer step. With 4 positions, the angles are 0, 90, 180 and 270 degrees. With 7
        // positions, the step is 51 degrees, so the last icon sits at 306.
        final int angleStep = 360 / count;
        int rotation = 0;
        for (int i = 0; i < count; i++, rotation += angleStep) {
//圆上一点
            float cx_rotated = (float) (centerX + radius * Math.cos(rotation * (Math.PI / 180)));
            float cy_rotated = (float) (centerY + radius * Math.sin(rotation * (Math.PI / 180)));
            GiftPosition pos = posArray.valueAt(i);
            if (pos == null) {
                Logger.logFile(TAG, "setGiftView: pos == null");
                continue;
            }
            int isCustom[] = pos.getSize();
            GiftImageView view = views.get(i);
            final int posCount = pos.getCount();
            final String posGiftId = pos.getGiftId();

            // A true result from the filter hides this icon. GONE views are skipped when the moves
            // are built.
            if (filter != null) {
                if (filter.onCheck(posGiftId, posCount, isCustom)) {
                    view.setVisibility(View.GONE);
                    continue;
                }
            }

            view.setX(cx_rotated);
            view.setY(cy_rotated);
            view.setVisibility(View.VISIBLE);
            // size[0] and size[1] become the target X and Y, so the array must hold at least two
            // values.
            view.setTargets(isCustom[0], isCustom[1]);
//设置礼物图片
            AppUtils.loadImageFallback(getContext(), giftId, view, 0);
        }
    }

    /**
     * Does nothing while another task holds the busy flag. The ending sequence calls back here to
     * drain the queue.
     */
    private void startNextAnimation() {
        if (isPaused()) return;
        //no anim when anim is running
        pause();
        GiftAnimTask model = pendingQueue.poll();
        // Polled even when the task queue is empty, so the two queues stay in step.
        finishCallback = pendingCallbacks.poll();
        if (model == null) {
            resume();
            Logger.logFile(TAG, "startAnim: model null");
            return;
        }
        SparseArray<GiftPosition> posArray = model.positions;
        // A task with null positions calls the finish callback and then starts the next task.
        if (posArray == null) {
            resume();
            if (finishCallback != null) {
                finishCallback.run();
            }
            Logger.logFile(TAG, "startAnim: posArray null");
            startNextAnimation();
            return;
        }
        final int range = posArray.size();
        // An empty position set releases the busy flag and moves on to the next task without
        // running this task's callback.
        if (range == 0) {
            resume();
            startNextAnimation();
            return;
        }
        String giftId = model.giftId;
        List<GiftImageView> views = obtainGiftViews(range);
        layoutGiftViews(posArray, giftId, views);
        buildMoveAnimations(range, views);
        playAnimationSequence();
    }

    @Override
    public void destroy2() {
        super.destroy2();
        try {
            giftViews.clear();
            animators.clear();
            if (pendingQueue != null)
                pendingQueue.clear();
            if (pendingCallbacks != null)
                pendingCallbacks.clear();
            finishCallback = null;
        } catch (Exception e) {
            Logger.logWarn(TAG, "destroy: ", e);
        }
    }

    /**
     * Empties both queues together, keeping callbacks paired with their tasks. A task that is
     * already playing is not stopped.
     */
    public void clearQueue() {
        pendingQueue.clear();
        pendingCallbacks.clear();
    }

    /**
     * Adds the callback and the task together, then tries to start at once. If a task is already
     * playing, the new one waits until that run ends.
     */
    public void enqueue(GiftAnimTask model, Action call) {
        if (destroyed) return;
        pendingCallbacks.add(call);
        pendingQueue.add(model);
        startNextAnimation();
    }

    /**
     * Queued unit of work: the gift image id shared by all of its icons, plus the positions in a
     * SparseArray read by index.
     */
    public static class GiftAnimTask {
        private String giftId;
        private SparseArray<GiftPosition> positions;

        public void setPositions(SparseArray<GiftPosition> positions) {
            this.positions = positions;
        }

        public boolean hasPositions() {
            return positions != null && positions.size() > 0;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }
    }

    /**
     * One icon's data. size holds the target X and Y passed to setTargets; count and giftId go
     * only to the filter check.
     */
    public static class GiftPosition {
        private int[] size;
        private int count;
        private String giftId;

        public int[] getSize() {
            return size;
        }

        public int getCount() {
            return count;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setSize(int[] size) {
            this.size = size;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
