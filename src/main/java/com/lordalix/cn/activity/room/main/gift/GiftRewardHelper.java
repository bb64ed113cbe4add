/*
 * Plays reward-gift flight effects one batch at a time, either fanned out from a circle around the
 * center or launched from a fixed point near the bottom. `enqueueReward` queues a `RewardBatch`,
 * and `startNextAnim` takes batches off the queue while the inherited paused flag blocks overlap.
 * For each batch, `rebuildGiftViews` makes one row of icons per slot and `setGiftViews` places
 * them and sets their targets. `buildAnimations` then builds one delayed flight per icon, and
 * `startAnimations` plays them all together. When everything ends, a closing callback removes the
 * icons left on screen and calls `finishRound`, which clears the paused flag and pulls the next
 * batch.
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
import com.ixrivex.common_data.view.image.LinGiftImageView;
import com.lordalix.cn.gift.bean.BlindBoxEvent;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class GiftRewardHelper extends EffectBaseHelper {
    private static final String LOG_TAG = "AllRewardHelper";
    private RoomEffectView.GiftCheckListener effectHandler; // 礼物动效拦截监听器
    private int radius = 100;
    private Queue<RewardBatch> pendingQueue; // 等待执行的礼物特效列表
    private List<List<LinGiftImageView>> giftViewRows = new ArrayList<>(); // 每个位置对应的一组礼物图标
    private ArrayList<Animator> animators = new ArrayList<>();
    private AnimatorSet runningSet; // 当前正在播放的动画
    private int displayMode = 0; // 显示模式，1按列表动效显示，其它按圆周动效显示
    /**
     * This initializer can call `getContext()` because Java runs field initializers after the
     * superclass constructor has returned.
     */
    private int giftIconSize = getContext()
            .getResources().getDimensionPixelSize(R.dimen.gift_icon_size);
    private int giftIconHalfSize = giftIconSize / 2;
    private GiftFlyHelper dispatcher; // 管理效果的播放
    private Action animEndListener; // 动画结束回调

    public GiftRewardHelper(ViewGroup flyViewContainer, DisplayMetrics mDisplayMetrics, SparseBooleanArray defaultMicSlotStatus) {
        super(flyViewContainer, mDisplayMetrics, defaultMicSlotStatus);
        // The radius is a quarter of the icon size: an 80px icon gives a half size of 40 and a
        // radius of 20.
        radius = giftIconHalfSize / 2;
        dispatcher = new GiftFlyHelper(flyViewContainer, mDisplayMetrics, defaultMicSlotStatus);
        pendingQueue = new LinkedList<>();
    }

    /**
     * Clears the paused flag before `startNextAnim`, because `startNextAnim` returns at once while
     * paused.
     */
    private void finishRound() {
        resume();
        startNextAnim();
    }


    /**
     * 创建礼物图标
     */
    private LinGiftImageView createGiftView() {
        LinGiftImageView linGiftImageView = new LinGiftImageView(getContext());
        linGiftImageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return linGiftImageView;
    }

    /**
     * 创建所有的礼物图标
     */
    private List<List<LinGiftImageView>> rebuildGiftViews(SparseArray<GiftSlot> posArray) {
        for (List<LinGiftImageView> list : giftViewRows) {
            for (int i = 0; i < list.size(); i++) {
                ViewParent parent = list.get(i).getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(list.get(i));
                }
            }
        }
        giftViewRows.clear();

        for (int pos = 0; pos < posArray.size(); pos++) {
            List<LinGiftImageView> linGiftImageViews = new ArrayList<>();
            if (posArray.valueAt(pos) == null || posArray.valueAt(pos).getGifts() == null) {
                linGiftImageViews.add(createGiftView());
            } else {
                for (int i = 0; i < posArray.valueAt(pos).getGifts().size(); i++) {
                    linGiftImageViews.add(createGiftView());
                }
            }
            giftViewRows.add(linGiftImageViews);
        }
        return giftViewRows;
    }

    /**
     * The first animator drives the view's X and the second drives its Y, so passing them in the
     * other order would swap the axes.
     */
    private void bindPositionAnimators(final View view, ValueAnimator animRight, ValueAnimator animLeft) {
        animRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setX((float) animation.getAnimatedValue());
            }
        });
        animLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setY((float) animation.getAnimatedValue());
            }
        });
    }

    /**
     * 创建所有动画以统一播放
     */
    private void buildAnimations(List<List<LinGiftImageView>> giftViews) {
        // Each icon's flight is a delay, then a move, then a zero-length step. In circle mode,
        // icons already hidden by `setGiftViews` are skipped; in list mode (`displayMode` 1) every
        // icon is animated.
        animators.clear();
        for (int i = 0; i < giftViews.size(); i++) {
            // Both timers reset for each row, so timing depends only on an icon's place within its
            // row.
            int timePer = 50;
            int offsetTime = 0; // 礼物动画开始前的延时
            for (int j = 0; j < giftViews.get(i).size(); j++) {
                LinGiftImageView imageView = giftViews.get(i).get(j);
                if (displayMode != 1 && imageView.getVisibility() != View.VISIBLE) {
                    continue;
                }
                // Durations grow by 1000 divided by the row size (integer division) for each icon
                // actually animated. A row of four gives 300, 550, 800 and 1050ms, so later icons
                // fly longer.
                timePer = timePer + 1000 / giftViews.get(i).size();  // 每个图标时长 通过当前环内图标数量算出
                // In the first row every icon waits 10ms. In other rows the wait grows per icon:
                // 80, 160, 240ms and so on.
                if (i == 0) {
                    offsetTime = 10; // 第一组固定延时
                } else {
                    offsetTime += 80; // 后续动画延时递增80ms
                }

                replaceView(imageView);

                AnimatorSet set = new AnimatorSet();
                ValueAnimator delay = ValueAnimator.ofFloat(0);
                delay.setDuration(offsetTime);

                AnimatorSet set2 = new AnimatorSet();
                ValueAnimator delay2 = ValueAnimator.ofFloat(0);
                delay2.setDuration(0);
                // The target (10, 30) is set by `setGiftViews` for slots the handler intercepts in
                // list mode. Such an icon keeps its X and rises 30px from where it is.
                if (imageView.getTargetX() == 10f && imageView.getTargetY() == 30f) {
                    // 特殊目标：原地向上飞
                    final ValueAnimator animRight = ValueAnimator.ofFloat(imageView.getX(), imageView.getX());
                    final ValueAnimator animLeft = ValueAnimator.ofFloat(imageView.getY(), imageView.getY() - imageView.getTargetY());
                    bindPositionAnimators(imageView, animRight, animLeft);
                    set2.playTogether(animRight, animLeft);
                    set2.setDuration(timePer);

                } else {
                    // Normal targets are treated as icon centers, so half the icon size is
                    // subtracted to get the view's top-left corner.
                    final ValueAnimator animRight = ValueAnimator.ofFloat(imageView.getX(), imageView.getTargetX() - giftIconHalfSize);
                    final ValueAnimator animLeft = ValueAnimator.ofFloat(imageView.getY(), imageView.getTargetY() - giftIconHalfSize);
                    bindPositionAnimators(imageView, animRight, animLeft);
                    set2.playTogether(animRight, animLeft);
                    set2.setDuration(timePer);
                }
                int finalI = i;
                int finalJ = j;
                // The icon is only made visible once its start delay has passed. It is looked up
                // through the shared rows field, which is the same list `rebuildGiftViews`
                // returned.
                delay.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        View view = giftViewRows.get(finalI).get(finalJ);
                        view.setVisibility(View.VISIBLE);
                    }
                });
                // An icon that is last in its row and whose target X is not 10 and target Y is not
                // 30 stays on screen after landing, because the closing callback in
                // `startAnimations` removes it. Every other icon is removed as soon as its own
                // move ends.
                if (j == giftViews.get(i).size() - 1 && imageView.getTargetX() != 10 && imageView.getTargetY() != 30) {
                    // 每组最后一个礼物在全部动画结束后统一移除
                    set.playSequentially(delay, set2, delay2);
                } else {
                    int finalI1 = i;
                    int finalJ1 = j;
                    set2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            View view = giftViewRows.get(finalI1).get(finalJ1);
                            removeView2(view); // 清除礼物
                        }
                    });
                    set.playSequentially(delay, set2, delay2);
                }
                animators.add(set);
            }
        }
    }

    /**
     * 开始播放动画
     */
    private void startAnimations(SparseArray<GiftSlot> posArray) {
        // All per-icon sets start together, so the staggering comes only from their individual
        // delays. A 100ms step follows, and its end callback closes the round.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        final ValueAnimator extraDelay = ValueAnimator.ofFloat(0);
        extraDelay.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener runs before the icons are removed and before the next batch starts.
                if (animEndListener != null) {
                    animEndListener.run();
                }
                // 移除礼物
                for (List<LinGiftImageView> giftViews : giftViewRows) {
                    if (giftViews.isEmpty()) {
                        continue;
                    }
                    View view = giftViews.get(giftViews.size() - 1);
                    removeView2(view);
                }
                finishRound();
            }
        });
        extraDelay.setDuration(100); // 动画结束后屏障延时
        AnimatorSet allSet = new AnimatorSet();
        allSet.playSequentially(animatorSet, extraDelay);
        // The set is kept so that `destroy2` can cancel it.
        runningSet = allSet;
        allSet.start();
    }

    /**
     * 添加礼物特效到飞行队列
     */
    private void queueRewardDisplays(SparseArray<GiftSlot> posArray, String imageLink) {
        int count = posArray.size(); // 位置数
        if (count == 0) {
            Logger.logDebugTag(LOG_TAG, "setGiftView: 位置为空 " + " divide by zero");
            return;
        }
        int preAngle = 360 / count; // 每个坐标开始的角度
        for (int i = 0; i < count; i++) {
            AppUtils.dp2px(30);
            AppUtils.dp2px(250);
            final GiftSlot slot = posArray.valueAt(i);
            if (slot == null) {
                Logger.logFile(LOG_TAG, "setGiftView: pos == null");
                continue;
            }
            int[] targetPos = slot.getTargetPos(); // gx gy
            int angle = slot.getStyle(); // 动效类型
            String label = slot.getLabel();

            // 特殊处理，被监听器拦截的礼物不播放
            if (effectHandler != null) {
                if (effectHandler.onCheck(label, angle, targetPos)) {
                    continue;
                }
            }
            final GiftFlyHelper.GiftItem gift = new GiftFlyHelper.GiftItem(imageLink, targetPos);
            dispatcher.enqueue(gift, () -> {
            });
        }
    }

    /**
     * 创建礼物特效 会直接显示
     */
    private void setGiftViews(SparseArray<GiftSlot> posArray, List<List<LinGiftImageView>> giftViews, String imageLink) {
        // Slot `i` is read with `valueAt(i)`, in the same order that `rebuildGiftViews` used to
        // build row `i`. A null slot keeps its row but the row is not configured.
        if (displayMode == 1) {
            // 列表动效
            int count = posArray.size(); // 位置数
            if (count == 0) {
                Logger.logDebugTag(LOG_TAG, "setGiftView: 位置为空 " + " divide by zero");
                return;
            }
            int preAngle = 360 / count; // 每个坐标开始的角度
            for (int i = 0; i < giftViews.size(); i++) {
                // Every icon in list mode starts from the same point: 20dp left of center and
                // 250dp above the bottom of the screen.
                float startPos_X = centerX - AppUtils.dp2px(20);
                float startPos_Y = screenHeight - AppUtils.dp2px(250);
                // 创建固定坐标
                final GiftSlot slot = posArray.valueAt(i);
                if (slot == null) {
                    Logger.logFile(LOG_TAG, "setGiftView: pos == null");
                    continue;
                }
                int[] targetPos = slot.getTargetPos();
                for (int j = 0; j < giftViews.get(i).size(); j++) {
                    LinGiftImageView imageView = giftViews.get(i).get(j);

                    int angle = slot.getStyle(); // 动效类型
                    imageView.setVisibility(View.GONE); // 初始化为不可见
                    String label = slot.getLabel();
                    imageView.setX(startPos_X);
                    imageView.setY(startPos_Y);
                    imageView.setVisibility(View.VISIBLE);
                    // 特殊处理，被监听器拦截的礼物使用固定目标
                    if (effectHandler != null) {
                        if (effectHandler.onCheck(label, angle, targetPos)) {
                            imageView.setTarget(10, 30);
                        } else {
                            imageView.setTarget(targetPos[0], targetPos[1]);
                        }
                    } else {
                        imageView.setTarget(targetPos[0], targetPos[1]);
                    }
                    // Icon `j` is labeled with gift `j`'s count and image. If the gift list is
                    // null, the single placeholder icon gets no label or image.
                    if (slot.getGifts() != null) {
                        imageView.label.setText("x" + slot.getGifts().get(j).getGiftNum());
                        AppUtils.loadImageFallback(getContext(), slot.getGifts().get(j).getGiftImg(), imageView.gift, 0);
                    }
                }
            }
        } else {
            // 圆环动效
            int count = posArray.size(); // 位置数
            if (count == 0) {
                Logger.logDebugTag(LOG_TAG, "setGiftView: 位置为空 " + " divide by zero");
                return;
            }
            // Slots are spread evenly around the circle. With three slots the start angles are 0,
            // 120 and 240 degrees, converted to radians for cos and sin.
            int preAngle = 360 / count; // 每个坐标开始的角度
            int startAngle = 0; // 开始的角度
            // 每个位置的起始角度依次递增
            for (int i = 0; i < giftViews.size(); i++, startAngle += preAngle) {
                float startPos_X =
                        (float) (centerX + (radius * Math.cos(startAngle * (Math.PI / 180))));
                float startPos_Y =
                        (float) (centerY + (radius * Math.sin(startAngle * (Math.PI / 180))));
                final GiftSlot slot = posArray.valueAt(i);
                if (slot == null) {
                    Logger.logFile(LOG_TAG, "setGiftView: pos == null");
                    continue;
                }
                int[] targetPos = slot.getTargetPos();
                for (int j = 0; j < giftViews.get(i).size(); j++) {
                    LinGiftImageView imageView = giftViews.get(i).get(j);
                    // The shift is applied before the first icon is placed, so the icons in a row
                    // sit 20dp, 40dp, 60dp and so on to the left of the slot's point on the
                    // circle.
                    startPos_X -= AppUtils.dp2px(20);

                    int angle = slot.getStyle(); // 动效类型
                    String label = slot.getLabel();
                    // 特殊处理，被监听器拦截的礼物不显示
                    if (effectHandler != null) {
                        // An intercepted icon is hidden and skipped, and the visibility check in
                        // `buildAnimations` then leaves it without a flight.
                        if (effectHandler.onCheck(label, angle, targetPos)) {
                            imageView.setVisibility(View.GONE);
                            continue;
                        }
                    }
                    imageView.setX(startPos_X);
                    imageView.setY(startPos_Y);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setTarget(targetPos[0], targetPos[1]);
                    imageView.label.setText("");
                    AppUtils.loadImageFallback(getContext(), imageLink, imageView.gift, 0);
                }
            }
        }
    }

    private void startNextAnim() {
        // The paused flag serializes batches. While a round is playing, new batches only wait in
        // the queue, and `finishRound` later clears the flag and calls back in here.
        if (isPaused()) {
            return;
        }
        pause();
        final RewardBatch model = pendingQueue.poll();
        // An empty queue clears the flag again, so a later `enqueueReward` can start playback.
        if (model == null) {
            resume();
            Logger.logFile(LOG_TAG, "startAnim: model null");
            return;
        }
        SparseArray<GiftSlot> posArray = model.posArray;
        // A batch with no slots clears the flag and runs the end listener, but it does not go on
        // to the next queued batch.
        if (posArray == null) {
            resume();
            if (animEndListener != null) {
                animEndListener.run();
            }
            Logger.logFile(LOG_TAG, "startAnim: posArray null");
            return;
        }

        // A batch with an empty slot array is skipped by recursing straight to the next batch. No
        // callback runs for it.
        if (posArray.size() == 0) {
            resume();
            startNextAnim();
            return;
        }
        String imageLink = model.sourceTag; // 礼物图片链接
        List<List<LinGiftImageView>> giftViews = rebuildGiftViews(posArray);

        setGiftViews(posArray, giftViews, imageLink);
        buildAnimations(giftViews);
        startAnimations(posArray);
    }

    @Override
    public void destroy2() {
        super.destroy2();
        // The queue and listener are cleared before the running set is cancelled. Any end callback
        // that fires during the cancel therefore finds no listener to run and no batch to start.
        try {
            if (pendingQueue != null) {
                pendingQueue.clear();
            }
            animEndListener = null;
            if (runningSet != null) {
                runningSet.cancel();
                runningSet = null;
            }
            giftViewRows.clear();
            animators.clear();
        } catch (Exception e) {
            Logger.logWarn(LOG_TAG, "destroy: ", e);
        }
    }

    /**
     * Only batches still waiting are dropped; a round that is already playing runs to its end.
     */
    public void clearQueue() {
        pendingQueue.clear();
    }

    public boolean hasEffectHandler() {
        return effectHandler != null;
    }

    public void setEffectHandler(RoomEffectView.GiftCheckListener effectHandler) {
        this.effectHandler = effectHandler;
    }

    /**
     * 添加一个特效到播放队列中，并执行
     *
     * @param mode     模式，是环形动效还是列表动效
     */
    public void enqueueReward(RewardBatch model, Action listener, int mode) {
        if (destroyed) {
            return;
        }
        animEndListener = listener;
        displayMode = mode;
        pendingQueue.add(model);
        startNextAnim();
    }

    /**
     * One queued effect: the slots to fly to, plus the image link used for every icon in circle
     * mode.
     */
    public static class RewardBatch {
        private SparseArray<GiftSlot> posArray;
        private String sourceTag; // 礼物图片链接

        public void setSlots(SparseArray<GiftSlot> posArray) {
            this.posArray = posArray;
        }

        public boolean hasSlots() {
            // True only when slots exist and at least one is present. `startNextAnim` handles the
            // null and empty cases separately.
            return posArray != null && posArray.size() > 0;
        }

        public void setSourceTag(String sourceTag) {
            this.sourceTag = sourceTag;
        }
    }

    /**
     * 配置礼物信息
     */
    public static class GiftSlot {
        private int[] targetPos;
        private List<BlindBoxEvent.BlindBoxGift> gifts;
        private int style;
        private String label;

        public List<BlindBoxEvent.BlindBoxGift> getGifts() {
            return gifts;
        }

        public int[] getTargetPos() {
            return targetPos;
        }

        public int getStyle() {
            return style;
        }

        public String getLabel() {
            return label;
        }

        public void setTargetPos(int[] targetPos) {
            this.targetPos = targetPos;
        }

        public void setGifts(List<BlindBoxEvent.BlindBoxGift> gifts) {
            this.gifts = gifts;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
