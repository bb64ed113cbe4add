/*
 * Shows the gift count animation for queued gift tasks in arrival order, one task at a time. The
 * current task's gifts go to the main thread one per 300 ms tick, and each gift is displayed in a
 * pooled GiftCountView stacked downward from a left-side start point while the task's SVGA plays
 * through SvgaHelper. A flush tick that finds no pending gifts calls checkAndReset, which moves to
 * the next task once the SVGA is idle or finished, or the helper is destroyed. Any positions in a
 * task's params go to the AllRewardHelper listener when the task starts.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ixrivex.common_data.utils.Logger;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lordalix.cn.gift.bean.UserDetail;
import com.lordalix.cn.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 增加礼物数量动画
 */
public class GiftCountQueueHelper extends EffectBaseHelper {
    private final String TAG = "GiftCountHelper";
    public static final int MSG_FLUSH = 1;
    /**
     * Views whose fade finished, kept for reuse instead of creating new ones.
     */
    private Queue<GiftCountView> idleViews = new ConcurrentLinkedQueue<>();
    /**
     * On-screen views of the current task, in placement order; getLast gives the anchor for the
     * next position.
     */
    private LinkedList<GiftCountView> activeViews = new LinkedList<>();
    private final int viewSpacing;
    /**
     * A plain FIFO queue: addTask always appends, so tasks play strictly in arrival order.
     */
    private Queue<GiftTask> taskQueue = new ConcurrentLinkedQueue<>();
    /**
     * Five named threads back the 300 ms ticks; cancelScheduled before each schedule keeps at most
     * one tick running.
     */
    ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "gift_reward");
        }
    });
    private GiftTask currentTask;
    /**
     * Receives a task's positions when the task starts; it must be set before a task with
     * positions is started.
     */
    private AllRewardHelper listener;
    private boolean running = false;
    /**
     * Bound to the main looper, so view creation and placement happen on the UI thread; what 0
     * carries a gift and MSG_FLUSH triggers the end check.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FLUSH) {
                checkAndReset();
                return;
            }
            UserDetail detail = (UserDetail) msg.obj;
            GiftCountView giftView = obtainGiftView();
            if (giftView == null) {
                Logger.logVerbose(TAG, "handleMessage: giftView == null");
                return;
            }
            giftView.setModel(detail);
            startAnim(giftView);
            replaceView(giftView);
        }
    };
    GiftCountView.PlayAnimListener animListener = new GiftCountView.PlayAnimListener() {
        @Override
        public void onPlayEnd(GiftCountView view) {
            // Once destroyed, finished views are neither detached nor pooled.
            if (destroyed) {
                Logger.logFile(TAG, "animFinish: isDestroy");
                return;
            }
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            activeViews.remove(view);
            idleViews.add(view);
            view.clearModel();
        }
    };
    /**
     * Filled by enqueueGifts on the caller's thread and drained by the tick thread.
     */
    private Queue<UserDetail> pendingGifts = new ConcurrentLinkedQueue<>();
    private SvgaHelper animManager;
    private ScheduledFuture<?> scheduledTask;

    public GiftCountQueueHelper(ViewGroup container, DisplayMetrics metrics, SparseBooleanArray hideViews) {
        super(container, metrics, hideViews);
        viewSpacing = context.getResources().getDimensionPixelSize(R.dimen.room_float_height);
    }

    // 礼物左侧view控件处理
    private void checkAndReset() {
        // svga 已加载完左侧没有新数据，则 finish。
        if ((animManager.isIdle() || animManager.isFinished()) && pendingGifts.isEmpty() || destroyed) {
            // Clearing the list makes the next task's first view start again at placeAtStart;
            // views still fading are removed later by onPlayEnd.
            activeViews.clear();

            // svga 结束。
            if (animManager != null) animManager.finishCurrent();

            // svga 计数任务结束。
            cancelScheduled();
            // Advances to the next task, or sets running to false when none is queued.
            startNextTask();
        }
    }

    private void cancelScheduled() {
        if (scheduledTask != null) scheduledTask.cancel(true);
    }

    /**
     * Returns null without a context, and the caller then skips that gift, which has already left
     * pendingGifts.
     */
    private GiftCountView obtainGiftView() {
        Context context = getContext();
        if (context == null) {
            Logger.logVerbose(TAG, "getGiftView: context == null");
            return null;
        }

        GiftCountView giftView;
        if (idleViews.isEmpty()) {
            giftView = new GiftCountView(context);
            giftView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            giftView = idleViews.poll();
        }

        if (activeViews.isEmpty()) {
            placeAtStart(giftView);
        } else {
            // Each new view sits one viewSpacing below the last: with a start y of 960 and 120 px
            // spacing, views go to 960, 1080, 1200.
            GiftCountView lastView = activeViews.getLast();
            float x = lastView.getX();
            float y = lastView.getY() + viewSpacing;

            giftView.setX(x);
            giftView.setY(y);
        }

        activeViews.add(giftView);
        return giftView;
    }

    // 新任务中的礼物数据在当前播放任务中已存在，则去除要添加的任务。
    private void removeMatchingGifts() {
        // Looks only at the head task with the current task's key, drops its gifts whose user
        // already shows in an active view, and removes the task once its list is empty; the list
        // is edited in place.
        GiftTask giftTask = taskQueue.peek();
        if (giftTask == null) return;
        String key = giftTask.getKey();
        List<UserDetail> gifts = giftTask.getGifts();

        if (!key.equals(currentTask.getKey())) return;

        Iterator<UserDetail> iterator = gifts.iterator();
        while (iterator.hasNext()) {
            UserDetail next = iterator.next();

            for (GiftCountView activeView : activeViews) {
                boolean sameUser = activeView.isSameUser(next);
                if (sameUser) {
                    iterator.remove();
                    if (gifts.isEmpty()) taskQueue.remove(giftTask);
                }
            }
        }
    }

    // 启动动画
    private void startAnim(GiftCountView view) {
        view.setPlayAnimListener(animListener);
        view.playFadeIn();
    }

    // 播放 svga 动画，更新 pendingGifts 队列
    private void enqueueGifts(String key, List<UserDetail> gifts) {
        if (destroyed) return;
        // Restarting the tick with no initial delay shows the first gift at once.
        pendingGifts.addAll(gifts);
        scheduleGiftDispatch();

        // 去播放 svga 动画。
        playGift(key);
    }

    // 开始下一个任务
    private void startNextTask() {
        // Taken in arrival order, since the queue has no front insertion.
        currentTask = taskQueue.poll();
        Logger.logFile(TAG, "startParentAnim() called" + currentTask);

        if (currentTask == null) {
            running = false;
            // 取消 svga 特效计数任务。
            cancelScheduled();
            return;
        }

        running = true;
        // 礼物 key
        String key = currentTask.getKey();

        // svga 礼物
        List<UserDetail> gifts = currentTask.getGifts();
        AllRewardHelper.GiftAnimTask params = currentTask.getParams();

        // 动画任务单
        if (params != null && params.hasPositions()) {
            // Positions are sent at once, before the gifts start, with a completion callback that
            // does nothing.
            listener.enqueue(params, () -> {
            });
            enqueueGifts(key, gifts);
        } else {
            enqueueGifts(key, gifts);
        }
    }

    private void scheduleGiftDispatch() {
        cancelScheduled();

        // 定时任务，每300毫秒添加一个特效。
        scheduledTask = scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Peek then poll, so a gift leaves the queue only after its message is sent; three
                // gifts go out at 0, 300 and 600 ms, and the tick at 900 ms sends the first
                // MSG_FLUSH.
                UserDetail detail = pendingGifts.peek();
                if (detail == null) {
                    handler.sendEmptyMessage(MSG_FLUSH);
                } else {
                    Message message = handler.obtainMessage();
                    message.obj = detail;
                    handler.sendMessage(message);
                    pendingGifts.poll();
                }
            }
        }, 0, 300, TimeUnit.MILLISECONDS);
    }

    @Override
    public void destroy2() {
        super.destroy2();
        // SVGA 礼物特效的销毁。
        if (animManager != null) {
            animManager.destroy2();
            cancelScheduled();
        }
        // After shutdownNow the executor rejects new schedules, so no ticks run after destroy.
        if (scheduler != null) scheduler.shutdownNow();
        taskQueue.clear();
        Logger.logMessage(TAG, this + "  destroy: " + destroyed);
    }

    // 清空礼物任务队列
    public void clearQueue() {
        // Only waiting tasks are dropped; the current task finishes normally.
        taskQueue.clear();
    }

    public SvgaHelper getAnimManager() {
        return animManager;
    }


    /**
     * @param key    SVGA 文件 key
     * @param params SVGA 座位信息
     * @param gifts  SVGA 礼物数组信息
     */
    public void addTask(String key, AllRewardHelper.GiftAnimTask params, List<UserDetail> gifts) {
        // When running, the new task waits until checkAndReset starts it after the current one.
        taskQueue.add(new GiftTask(key, params, gifts));

        if (running) {
            if (currentTask != null) {
            }
        } else {
            Logger.logMessage(TAG, "loadData: ");
            startNextTask();
        }
    }

    // 播放礼物动画
    public void playGift(String key) {
        // Task effects go through this chain with needSeat and local both false.
        playGiftSilently(false, key);
    }

    public void playGiftSilently(boolean local, String key) {
        playGiftDefault(false, local, key);
    }

    public void playGiftDefault(boolean needSeat, boolean local, String key) {
        playGiftAnimated(needSeat, local, key, new SvgaHelper.Callback() {
            @Override
            public void prepare() {

            }

            @Override
            public void finish() {
            }

            @Override
            public SVGADynamicEntity createDrawable(SVGAVideoEntity videoItem) {
                return null;
            }

            // A failed SVGA runs the end check at once instead of waiting for the next tick, still
            // subject to pendingGifts being empty.
            @Override
            public void onError3() {
                // SVGA 动画播放失败后处理
                checkAndReset();

            }
        });
    }

    // 添加 SVGA 动画任务，key 为空时不处理。
    public void playGiftAnimated(boolean needSeat, boolean local, String key, SvgaHelper.Callback callback) {
        if (TextUtils.isEmpty(key)) return;
        animManager.playUrlWithOptions(needSeat, local, key,callback);
    }

    // 左侧位置
    public void placeAtStart(View view) {
        if (view == null) return;
        // x is 1/20 of the screen width and y is half the height, so a 1080 × 1920 screen gives
        // 54, 960.
        view.setX(screenWidth / 20f);
        view.setY(screenHeight / 2f);
    }

    public void setListener(AllRewardHelper listener) {
        this.listener = listener;
    }

    public void setAnimManager(SvgaHelper animManager) {
        this.animManager = animManager;
    }

    // 礼物任务：SVGA key、参数及礼物列表。
    class GiftTask {
        private String key;
        private AllRewardHelper.GiftAnimTask params;
        private List<UserDetail> gifts;

        public GiftTask(String key, AllRewardHelper.GiftAnimTask params, List<UserDetail> gifts) {
            this.key = key;
            this.params = params;
            this.gifts = gifts;
        }

        public AllRewardHelper.GiftAnimTask getParams() {
            return params;
        }

        public List<UserDetail> getGifts() {
            return gifts;
        }

        public String getKey() {
            return key;
        }
    }
}
