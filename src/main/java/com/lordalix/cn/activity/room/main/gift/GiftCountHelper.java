/*
 * Plays the left-side gift count animation for queued gift tasks, one task at a time. The current
 * task's gifts go to the main thread one per 300 ms tick, and each gift is shown in a pooled
 * GiftCountView stacked below the previous one while the task's SVGA effect plays through
 * animManager. When a flush tick finds no pending gifts and the SVGA has errored or finished, or
 * the helper is destroyed, checkAndReset clears state and starts the next task. setAnimManager
 * must be called before tasks are added.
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
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.gift.bean.UserDetail;
import com.lordalix.cn.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class GiftCountHelper extends EffectBaseHelper {
    private final String TAG = "GiftCountHelper";
    public static final int MSG_FLUSH = 1;
    /**
     * Pool of views whose animation ended; onPlayEnd returns views here and obtainGiftView takes
     * from it before creating a new one.
     */
    private Queue<GiftCountView> idleViews = new ConcurrentLinkedQueue<>();
    /**
     * Views placed for the current task, in placement order; the last one is the anchor for the
     * next view's position.
     */
    private LinkedList<GiftCountView> activeViews = new LinkedList<>();
    /**
     * Vertical step in pixels between stacked count views, read from the room_float_height
     * dimension.
     */
    private final int viewSpacing;
    /**
     * A deque rather than a plain queue so addTask can push the current user's own type-1 tasks to
     * the front.
     */
    private ConcurrentLinkedDeque<GiftTask> taskQueue = new ConcurrentLinkedDeque<>();
    /**
     * Runs the 300 ms dispatch ticks off the main thread; scheduleGiftDispatch cancels the
     * previous tick before scheduling, so this helper keeps at most one tick running.
     */
    ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "gift_reward");
        }
    });
    private GiftTask currentTask;
    private GiftRewardHelper listener;
    /**
     * True while a task is current; addTask starts a task itself only when this is false,
     * otherwise the new task waits for checkAndReset.
     */
    private boolean running = false;
    /**
     * Runs on the main thread: MSG_FLUSH means the pending queue was empty at that tick, and any
     * other message carries one UserDetail to display.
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
            // After destroy, finished views are left in place and not returned to the pool.
            if (destroyed) {
                Logger.logFile(TAG, "animFinish: isDestroy");
                return;
            }
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            // The view goes back to the idle pool with its model cleared, so the next setModel
            // starts from an empty view.
            activeViews.remove(view);
            idleViews.add(view);
            view.clearModel();
        }
    };
    /**
     * Gifts of the current task waiting to be shown; filled on the caller's thread and drained on
     * the scheduler thread, hence the concurrent queue.
     */
    private Queue<UserDetail> pendingGifts = new ConcurrentLinkedQueue<>();
    private GiftSvgaHelper animManager;
    private ScheduledFuture<?> scheduledTask;

    public GiftCountHelper(ViewGroup container, DisplayMetrics metrics, SparseBooleanArray hideViews) {
        super(container, metrics, hideViews);
        viewSpacing = context.getResources().getDimensionPixelSize(R.dimen.room_float_height);
    }

    private void checkAndReset() {
        // svga 已加载完左侧没有新数据，则 finish。
        if ((animManager.isError() || animManager.isFinished()) && pendingGifts.isEmpty() || destroyed) {
            // Only the bookkeeping list is cleared; views still fading stay in the container until
            // their own onPlayEnd removes them, and the next task's first view starts again at
            // placeAtStart.
            activeViews.clear();

            // svga 结束。
            if (animManager != null) animManager.finish2();

            // svga 计数任务结束。
            cancelScheduled();
            // Chains straight into the next queued task, or marks the helper idle when the queue
            // is empty.
            startNextTask();
        }
    }

    private void cancelScheduled() {
        // An interrupting cancel stops the periodic tick; nothing happens if no tick was ever
        // scheduled.
        if (scheduledTask != null) scheduledTask.cancel(true);
    }

    // 获取左侧礼物view控件
    private GiftCountView obtainGiftView() {
        // 获取上下文
        Context context = getContext();
        if (context == null) {
            Logger.logVerbose(TAG, "getGiftView: context == null");
            return null;
        }

        // 创建view，复用view。
        GiftCountView giftView;
        if (idleViews.isEmpty()) {
            giftView = new GiftCountView(context);
            giftView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            giftView = idleViews.poll();
        }

        // 位置摆放。
        if (activeViews.isEmpty()) {
            // 左侧起始位置
            placeAtStart(giftView);
        } else {
            // Stack below the newest active view at the same x: with the first view at y 960 and a
            // spacing of 120 px, the next goes to 1080, then 1200.
            GiftCountView lastView = activeViews.getLast();
            float x = lastView.getX();
            float y = lastView.getY() + viewSpacing;

            giftView.setX(x);
            giftView.setY(y);
        }

        // Registered before returning, so the next call stacks below this view even before its
        // animation starts.
        activeViews.add(giftView);
        return giftView;
    }

    // 新任务中的礼物数据在当前播放任务中已存在，则去除要添加的任务。
    private void removeMatchingGifts() {
        // Checks only the head of the queue, and only when it shares the current task's SVGA key.
        // Gifts whose user already has an active view are dropped from that task's list in place,
        // which is the same list given to addTask, and the task is removed once its list empties.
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

    // 左侧礼物view控件动画
    private void startAnim(GiftCountView view) {
        view.setPlayAnimListener(animListener);
        view.playFadeIn();
    }

    private void enqueueGifts(String key, List<UserDetail> gifts) {
        if (destroyed) return;
        // Rescheduling cancels any running tick and restarts it with no initial delay, so the
        // first gift appears at once.
        pendingGifts.addAll(gifts);
        scheduleGiftDispatch();

        // 去播放 svga 动画。
        playGiftDefault(key);
    }

    private void startNextTask() {
        // Takes the head, which is the user's own type-1 task if one was pushed to the front.
        currentTask = taskQueue.poll();
        Logger.logFile(TAG, "startParentAnim() called" + currentTask);

        if (currentTask == null) {
            running = false;

            // 取消 svga 特效计数任务。
            cancelScheduled();

            return;
        }

        running = true;
        String key = currentTask.getKey();
        List<UserDetail> gifts = currentTask.getGifts();

        GiftRewardHelper.RewardBatch batch = currentTask.getParams();
        // The gifts are enqueued in both branches; only a batch with slots is also passed to the
        // reward listener, one second later.
        if (batch != null && batch.hasSlots()) {
            enqueueGifts(key, gifts);
            // The Handler binds to the looper of the calling thread. The priority is taken from
            // this task when it starts, so it does not depend on what is current after the delay.
            final int priority = currentTask.getPriority();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.enqueueReward(batch, () -> {
                        }, priority);
                }
            }, 1000);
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
                // Peek before poll, so a gift leaves the queue only after its message is sent.
                // With three gifts, they are sent at 0, 300 and 600 ms, and the tick at 900 ms
                // sends the first MSG_FLUSH.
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

        // After shutdownNow the executor rejects new schedules, so this helper cannot dispatch
        // gifts again.
        if (scheduler != null) scheduler.shutdownNow();
        taskQueue.clear();
        Logger.logMessage(TAG, this + "  destroy: " + destroyed);
    }

    /**
     * Drops only the waiting tasks; the current task and its pending gifts keep playing.
     */
    public void clearQueue() {
        taskQueue.clear();
    }

    /**
     * @param key    SVGA 文件 key
     * @param params SVGA 座位信息
     * @param gifts  SVGA 礼物数组信息
     */
    public void addTask(String key, GiftRewardHelper.RewardBatch params, List<UserDetail> gifts, int gift_count_type) {
        // 类型为 1 且为自己发送的礼物时，插入队首优先播放。
        if (gift_count_type == 1) {
            // Ordering is keyed off the first gift's sender, so the list must be non-empty for
            // type 1; a type-1 task from the current user jumps ahead of all waiting tasks, and
            // every other task joins the tail. gift_count_type is also stored as the task
            // priority.
            if (gifts.get(0).getUserId().equals(DbHelper.getUserId2())) {
                taskQueue.addFirst(new GiftTask(key, params, gifts, gift_count_type));
            } else {
                taskQueue.add(new GiftTask(key, params, gifts, gift_count_type));
            }
        } else {
            taskQueue.add(new GiftTask(key, params, gifts, gift_count_type));
        }

        // While a task runs, the new one just waits in the queue; checkAndReset picks it up when
        // the current task ends.
        if (running) {
            if (currentTask != null) {
            }
        } else {
            Logger.logMessage(TAG, "loadData: ");
            startNextTask();
        }
    }

    public GiftSvgaHelper getAnimManager() {
        return animManager;
    }

    // 添加 SVGA 动画任务，key 为空时不处理。
    public void playGift(boolean needSeat, boolean local, String key, GiftSvgaHelper.SvgaPlayCallback callback) {
        if (TextUtils.isEmpty(key)) return;
        animManager.addTask(needSeat, local, key, callback);
    }


    // 以默认参数播放礼物动画
    public void playGiftDefault(String key) {
        // This chain is the one used for task effects; needSeat and local both end up false.
        playGiftNoSeat(false, key);
    }

    // needSeat 固定为 false
    public void playGiftNoSeat(boolean local, String key) {
        playGiftSvga(false, local, key);
    }

    /**
     * 解析 svga 礼物动画数据并进行播放
     */
    public void playGiftSvga(boolean needSeat, boolean local, String key) {
        playGift(needSeat, local, key, new GiftSvgaHelper.SvgaPlayCallback() {
            @Override
            public void prepare() {

            }

            @Override
            public void finish() {
            }

            @Override
            public SVGADynamicEntity createDrawer(SVGAVideoEntity videoItem) {
                return null;
            }

            // Runs the same end check as a flush tick, so a failed effect can end the task as soon
            // as no gifts remain, provided animManager reports the error through isError.
            @Override
            public void onError2() {
                // SVGA 动画播放失败后处理
                checkAndReset();

            }
        });
    }

    // 左侧位置
    public void placeAtStart(View view) {
        if (view == null) return;
        // On a 1080 × 1920 screen the first view lands at x 54, y 960.
        view.setX(screenWidth / 20f);
        view.setY(screenHeight / 2f);
    }

    public void setListener(GiftRewardHelper listener) {
        this.listener = listener;
    }

    public void setAnimManager(GiftSvgaHelper animManager) {
        this.animManager = animManager;
    }

    // 礼物任务：SVGA key、参数、礼物列表及优先级。
    class GiftTask {
        private String key;
        private GiftRewardHelper.RewardBatch params;
        private List<UserDetail> gifts;
        /**
         * The default 1 is always replaced by the constructor argument, which addTask passes as
         * gift_count_type and startNextTask forwards to enqueueReward.
         */
        private int priority = 1;

        public GiftTask(String key, GiftRewardHelper.RewardBatch params, List<UserDetail> gifts, int priority) {
            this.key = key;
            this.params = params;
            this.gifts = gifts;
            this.priority = priority;
        }

        public GiftRewardHelper.RewardBatch getParams() {
            return params;
        }

        public List<UserDetail> getGifts() {
            return gifts;
        }

        public String getKey() {
            return key;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }
    }
}
