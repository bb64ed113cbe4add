/*
 * Plays SVGA animations one at a time from a deque of URL tasks into a single SVGAImageView, which
 * is created lazily and put into the root view again for each task. enqueueTask adds a task at the
 * head or tail and calls playNext, which does nothing while busy; otherwise loadAndPlay marks the
 * helper busy, sets the state to LOADING, stores the task's callback and decodes the URL through
 * svgaCallback. A successful parse sets PLAYING and starts the animation, and onRepeat and
 * finishCurrent together decide when the task ends. finishPlayback clears the view, notifies the
 * callback, clears busy and polls the next task.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixrivex.common_data.utils.Logger;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ConcurrentLinkedDeque;

public class SvgaHelper extends EffectBaseHelper {

    public final static int STATE_LOADING = 1; // 正在加载
    public final static int STATE_PLAYING = 2; // 正在播放
    public final static int STATE_IDLE = 3; // 空闲
    public final static int STATE_PENDING_FINISH = 4; // 等待结束
    public final static int STATE_FINISHED = 5; // 完全结束
    private final String TAG30 = "SvgaHelper";
    /**
     * True from loadAndPlay until finishPlayback; while it is set, playNext returns without
     * polling, which keeps playback to one task at a time.
     */
    private boolean busy = false;
    /**
     * Normal path: FINISHED, then LOADING in loadAndPlay, PLAYING in onComplete, IDLE or
     * PENDING_FINISH in onRepeat or finishCurrent, and FINISHED again in finishCurrent.
     */
    private int state = STATE_FINISHED; // 初始状态为完全结束
    /**
     * A deque so that head tasks can use addFirst; add and poll need no extra locking.
     */
    private ConcurrentLinkedDeque<QueuedTask> queue = new ConcurrentLinkedDeque<>();
    private SVGAImageView svgaView;
    /**
     * Created together with svgaView in ensureView, so it stays null until the first task reaches
     * prepareView.
     */
    private SVGAParser svgaDrawer;
    /**
     * Copied from the task's loop flag, which loadAndPlay receives as isInsert. When true, the
     * first onRepeat ends the task; when false, onRepeat only stops the animation unless a finish
     * is pending.
     */
    private boolean loop = false;
    /**
     * The current task's callback; finishCurrent does nothing while it is null.
     */
    private Callback taskCallback;
    private SVGAParser.ParseCompletion svgaCallback = new SVGAParser.ParseCompletion() {
        @Override
        public void onError() {
            // Set to IDLE before finishCurrent so the failed task ends at once and the next one
            // starts. The failed task's callback is kept so the error is reported to it.
            Callback failed = taskCallback;
            state = STATE_IDLE;
            finishCurrent();
            Logger.logFile(TAG30, "onError() called");
            if (failed != null) failed.onError3();
        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            state = STATE_PLAYING;

            SVGADynamicEntity drawable = null;
            // The callback's return value decides whether the drawable gets a dynamic entity or
            // only the plain video item.
            if (taskCallback != null) drawable = taskCallback.createDrawable(videoItem);
            SVGADrawable animationDrawable = (drawable != null) ? new SVGADrawable(videoItem, drawable) : new SVGADrawable(videoItem);
            svgaView.setImageDrawable(animationDrawable);
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onRepeat() {
                    // Example: with loop false and finishCurrent already called during playback
                    // (PENDING_FINISH), the end of the loop finishes the task; without that call
                    // the state rests at IDLE until finishCurrent is called.
                    if (loop) {
                        state = STATE_IDLE;
                        finishCurrent();
                    } else {
                        svgaView.stopAnimation(false);
                        if (state == STATE_PENDING_FINISH) {
                            state = STATE_IDLE;
                            finishCurrent(); // 执行播放列表中的下一个
                        } else {
                            state = STATE_IDLE;
                        }
                    }
                    Logger.logFile(TAG30, "onRepeat() called "+state);
                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onFinished() {
                    svgaView.stopAnimation(false);
                    svgaView.clearAnimation();
                    svgaView.clearColorFilter();
                    // busy stays set until finishCurrent ends the task and starts the next one.
                    Logger.logFile(TAG30, "onFinished() called");
                }
                @Override
                public void onPause() {

                }
            });
            svgaView.startAnimation();
        }
    };


    public SvgaHelper(ViewGroup rootView, DisplayMetrics displayMetrics, SparseBooleanArray notQueueTrack) {
        super(rootView, displayMetrics, notQueueTrack);
    }

    private long computeDuration(SVGAVideoEntity videoItem) {
        long duration = 2000; // 计算失败时使用的默认时长
        try {
            int durationProgress = 0;
            // Integer math. Example: 49 and 25 give (49+1) * (1000/25) = 2000. If getFPS() returns
            // 0, the exception keeps the 2000 default. Values above 1000 make 1000/x equal 0, so
            // the duration is 0.
            int time = (videoItem.getFrames() + durationProgress + 1) * (1000 / videoItem.getFPS()) / 1;
            duration = (long) time;
            Logger.logDebugTag("动画播放时长", "onComplete: " + duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }


    /**
     * busy must be cleared before playNext, or playNext would return at once. View errors are
     * caught so that the callback and the queue still move on.
     */
    private void finishPlayback() {
        try {
            svgaView.stopAnimation(true);
            svgaView.setImageDrawable(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // taskCallback still refers to the finished task here; the next loadAndPlay replaces it.
        if (taskCallback != null) taskCallback.finish();
        busy = false;
        playNext();
    }

    /**
     * The task is added before the destroyed check, and once the helper is destroyed the whole
     * queue is cleared, including tasks queued earlier.
     */
    private void enqueueTask(boolean isHead, boolean isLoop, String svgaUrl, Callback callback) {
        QueuedTask task = new QueuedTask();
        task.loop = isLoop;
        task.url = svgaUrl;
        task.callback = callback;
        // A head task plays next, but it does not interrupt the task already playing.
        if (isHead) queue.addFirst(task);
        else queue.add(task);
        if (destroyed) {
            if (queue != null) queue.clear();
            return;
        }
        playNext();
    }

    /**
     * The view is created only once, filling its parent with CENTER_CROP, and the parser is
     * created alongside it.
     */
    private SVGAImageView ensureView() {
        if (svgaView == null) {
            svgaView = new SVGAImageView(getContext());
            svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            svgaView.setLayoutParams(layoutParams);
            svgaDrawer = new SVGAParser(getContext());
        }
        return svgaView;
    }

    /**
     * For every task the view is stopped, removed and placed again through the base-class methods.
     */
    private void prepareView() {
        svgaView = ensureView();
        svgaView.stopAnimation();
        removeView2(svgaView);
        replaceView(svgaView);
    }

    private void playNext() {
        if (busy) return; // 正在处理中，等待
        QueuedTask task = queue.poll();
        if (task == null) return;
        loadAndPlay(task.loop, task.url, task.callback);
    }

    /**
     * When the URL is malformed, onError runs synchronously, and if the task has a callback, the
     * helper moves straight on to the next task.
     */
    private void loadAndPlay(boolean isInsert, String svgaUrl, Callback callback) {
        busy = true;
        this.loop = isInsert;
        this.state = STATE_LOADING; // 设置为加载中状态
        setCallback(callback);
        if (callback != null) callback.prepare();
        prepareView();
        try {
            svgaDrawer.decodeFromURL(new URL(svgaUrl), svgaCallback, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            svgaCallback.onError();
        }
    }


    /**
     * Stops and clears the view and empties the queue; busy and state are left as they are.
     */
    @Override
    public void destroy2() {
        super.destroy2();
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView.setVideoItem(null);
        }
        if (queue != null) {
            queue.clear();
        }
    }

    /**
     * 根据状态结束当前动画：空闲时立即结束并播放下一个（如果有），
     * 播放中则标记为等待结束
     */
    public void finishCurrent() {
        if (taskCallback == null) return;

        // LOADING and PENDING_FINISH match no branch, so a finish request made while the URL is
        // still decoding has no effect.
        if ( state == STATE_IDLE) {
            state = STATE_FINISHED;
            finishPlayback();
            Logger.logFile(TAG30, Thread.currentThread() +" finishReal() called" );
        } else if (state == STATE_PLAYING) {
            // 延迟到循环结束时再次finishCurrent
            state = STATE_PENDING_FINISH;
        } else if (state == STATE_FINISHED) {
            // Reached when the task has already finished and taskCallback is still set: finish()
            // is called on it again and the queue is polled.
            finishPlayback();

        }
    }


    /**
     * 获取当前状态
     * @return 当前状态常量
     */
    public int getState() {
        return state;
    }

    /**
     * 是否正在播放（包括正在加载）
     * @return true表示正在播放
     */
    public boolean isBusy() {
        return busy;
    }

    /**
     * 是否已结束（完全停止状态）
     * @return true表示已完全结束
     */
    public boolean isFinished() {
        return state == STATE_FINISHED;
    }

    /**
     * 是否空闲（可以立即结束或播放下一个）
     * @return true表示空闲状态
     */
    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public void playQueued(boolean loop, String svgaUrl, Callback callback) {
        enqueueTask(false, loop, svgaUrl, callback);
    }

    /**
     * A malformed URL is reported through onError3 from loadAndPlay, not through this throws
     * clause.
     */
    public void playUrl(String svgaUrl, Callback callback) throws MalformedURLException {
        playUrlWithOptions(false, false, svgaUrl, callback);
    }

    public void playUrlWithOptions(boolean isQueueHead, boolean isLoop, String svgaUrl, Callback callback) {
        enqueueTask(isQueueHead, isLoop, svgaUrl, callback);
    }

    /**
     * 取消待结束状态，切回播放中状态
     */
    public void cancelPendingFinish() {
        // After this, the next onRepeat of a non-looping task only rests at IDLE instead of
        // finishing the task.
        if (state == STATE_PENDING_FINISH) {
            state = STATE_PLAYING;
        }
    }

    public void setCallback(Callback callback) {
        this.taskCallback = callback;
    }

    /**
     * Call order for a task: prepare before decoding, then createDrawable after a successful parse
     * and finish when playback ends. On a failed parse, finish runs first and onError3 runs after
     * it, on the same callback.
     */
    interface Callback {
        void onError3();

        void prepare();

        SVGADynamicEntity createDrawable(SVGAVideoEntity videoItem);

        void finish();
    }

    class QueuedTask {
        String url;
        boolean loop;
        Callback callback;
    }

}
