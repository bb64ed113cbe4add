/*
 * Plays SVGA animations fetched from URLs one at a time in a full-size SVGAImageView and queues
 * further requests in a deque. add, addUrl and addTask enqueue an item and call playNext, which
 * starts the head item only while nothing is loading. startPlay decodes the URL through the shared
 * parse callback, and the item ends through finish2, whose clearPlayback notifies the item's
 * callback and starts the next one. isLoading, state, isLoop and taskCallback describe the single
 * current item and are overwritten by each start. An end requested while playing is deferred
 * through state until the animation repeats.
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

public class GiftSvgaHelper extends EffectBaseHelper {
    /**
     * These values describe the current item: PREPARING while decoding, PLAYING once drawn,
     * REPEAT_PENDING when finish2 arrived during playback, ERROR when the next finish2 ends it at
     * once, and FINISHED after it ended.
     */
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_REPEAT_PENDING = 4;
    public static final int STATE_FINISHED = 5;

    private final String TAG = "SvgaHelper";
    private boolean isLoading = false;
    private int state = STATE_FINISHED;
    private boolean isLoop = false;
    private ConcurrentLinkedDeque<QueueItem> queue = new ConcurrentLinkedDeque<>();
    private SvgaPlayCallback taskCallback;
    private SVGAImageView svgaView;
    /**
     * Shared parse callback for every queued item. It acts on whatever taskCallback and isLoop belong
     * to the item that started most recently.
     */
    private SVGAParser.ParseCompletion svgaCallback = new SVGAParser.ParseCompletion() {
        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            state = STATE_PLAYING;
            SVGADynamicEntity drawer = null;
            if (taskCallback != null) {
                drawer = taskCallback.createDrawer(videoItem);
            }
            SVGADrawable drawable = (drawer != null) ? new SVGADrawable(videoItem, drawer) : new SVGADrawable(videoItem);
            svgaView.setImageDrawable(drawable);
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onPause() {

                }

                // Runs when a pass of the animation completes. With isLoop set, the item ends at
                // the first repeat. Otherwise the view is cleared. If finish2 came during playback
                // (REPEAT_PENDING), the item ends now; if not, it is marked ERROR so the next
                // finish2 ends it immediately.
                @Override
                public void onRepeat() {
                    if (isLoop) {
//                        回到正常状态 结束
                        state = STATE_ERROR;
                        finish2();
                    } else {
                        svgaView.stopAnimation(false);
                        svgaView.setImageDrawable(null);
                        if (state == STATE_REPEAT_PENDING) {
                            state = STATE_ERROR;
                            finish2();
                        } else {
                            state = STATE_ERROR;
                        }
                    }
                    Logger.logFile(TAG, "onRepeat() called " + state);
                }

                @Override
                public void onFinished() {
                    // Only the view is reset here. isLoading stays set until clearPlayback ends
                    // the item and starts the next one.
                    svgaView.stopAnimation(false);
                    svgaView.clearAnimation();
                    svgaView.clearColorFilter();
                    svgaView.setImageDrawable(null);
                    Logger.logFile(TAG, "onFinished() called");
                }
            });
            svgaView.startAnimation();
        }

        @Override
        public void onError() {
            // taskCallback is read first because finish2 can start the next item, which replaces
            // taskCallback. The failed item's callback thus gets finish() through clearPlayback
            // and then onError2.
            SvgaPlayCallback failed = taskCallback;
            state = STATE_ERROR;
            finish2();
            Logger.logFile(TAG, "onError() called");
            if (failed != null) {
                failed.onError2();
            }
        }
    };
    private SVGAParser svgaLoader;

    public GiftSvgaHelper(ViewGroup root, DisplayMetrics metrics, SparseBooleanArray map) {
        super(root, metrics, map);
    }

    /**
     * Estimates play time as (frames + 1) intervals of 1000 / FPS ms. For example, 39 frames at 20
     * fps gives 40 × 50 = 2000 ms. Any exception during the computation leaves the 2000 ms
     * default.
     */
    private long parseDuration(SVGAVideoEntity item) {
        long duration = 2 * 1000;
        try {
            duration = (long) ((item.getFrames() + 0 + 1) * (1000 / item.getFPS()) / 1.0);
            Logger.logDebugTag("动画播放时长", "onComplete: " + duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * View errors are swallowed so they cannot block the callback's finish() or the queue.
     * isLoading must be cleared before playNext, which otherwise returns at once.
     */
    private void clearPlayback() {
        try {
            svgaView.stopAnimation(true);
            svgaView.setImageDrawable(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (taskCallback != null) {
            taskCallback.finish();
        }
        isLoading = false;
        playNext();
    }

    /**
     * Creates the view and the parser together on first use, so svgaLoader is null until this
     * runs. startPlay reaches it through initView before decoding.
     */
    private SVGAImageView getSvgaView() {
        if (svgaView == null) {
            svgaView = new SVGAImageView(getContext());
            svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            svgaView.setLayoutParams(params);
            svgaLoader = new SVGAParser(getContext());
        }
        return svgaView;
    }

    /**
     * 重置动画view
     */
    private void initView() {
        svgaView = getSvgaView();
        // Stops any running animation and detaches the view with removeView2 before handing it to
        // replaceView.
        svgaView.stopAnimation();
        removeView2(svgaView);
        replaceView(svgaView);
    }

    /**
     * front puts the item ahead of everything waiting, but it never interrupts an item already
     * loading. When destroyed is set, the item is still added and then the whole queue is cleared,
     * so nothing plays.
     */
    private void enqueue(boolean front, boolean loop, String url, SvgaPlayCallback callback) {
        QueueItem item = new QueueItem();
        item.loop = loop;
        item.url = url;
        item.callback = callback;
        if (front) {
            queue.addFirst(item);
        } else {
            queue.add(item);
        }
        if (destroyed) {
            if (queue != null) {
                queue.clear();
            }
        } else {
            playNext();
        }
    }

    private void playNext() {
        if (isLoading) {
//            上一个没有播放完
            return;
        }
        QueueItem item = queue.poll();
        if (item != null) {
            startPlay(item.loop, item.url, item.callback);
        }
    }

    /**
     * Stops and clears the view and drops waiting items. state, isLoading and taskCallback keep
     * their values.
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
     * Ends the current item or defers ending it, and does nothing without a task callback. From
     * ERROR it moves to FINISHED and clears; from PLAYING it becomes REPEAT_PENDING so onRepeat
     * ends the item after this pass. From FINISHED it clears again, and from PREPARING or
     * REPEAT_PENDING nothing happens.
     */
    public void finish2() {
        if (taskCallback != null) {
            if (state == STATE_ERROR) {
                state = STATE_FINISHED;
                clearPlayback();
                Logger.logFile(TAG, Thread.currentThread() + " finishReal() called");
            } else if (state == STATE_PLAYING) {
                state = STATE_REPEAT_PENDING;
            } else if (state == STATE_FINISHED) {
                clearPlayback();
            }
        }
    }

    public int getState() {
        return state;
    }


    public boolean isLoading() {
        return isLoading;
    }

    public boolean isFinished() {
        return state == STATE_FINISHED;
    }

    public boolean isError() {
        return state == STATE_ERROR;
    }

    /**
     * The callback is installed and told prepare() before decoding starts. A malformed URL goes
     * through the same onError path as a failed decode.
     */
    private void startPlay(boolean loop, String url, SvgaPlayCallback callback) {
        isLoading = true;
        isLoop = loop;
        state = STATE_PREPARING;
        setCallback2(callback);
        if (callback != null) {
            callback.prepare();
        }
        initView();
        try {
            URL url1 = new URL(url);
            svgaLoader.decodeFromURL(url1, svgaCallback, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            svgaCallback.onError();
        }
    }

    public void add(boolean loop, String url, SvgaPlayCallback callback) {
        enqueue(false, loop, url, callback);
    }

    /**
     * Appends an item with loop false. Nothing shown here throws MalformedURLException; a bad URL
     * reaches onError instead.
     */
    public void addUrl(String url, SvgaPlayCallback callback) throws MalformedURLException {
        addTask(false, false, url, callback);
    }

    public void addTask(boolean front, boolean loop, String url, SvgaPlayCallback callback) {
        enqueue(front, loop, url, callback);
    }

    /**
     * Cancels a deferred finish2, so the next non-loop repeat marks ERROR instead of ending the
     * item.
     */
    public void resumePending() {
        if (state == STATE_REPEAT_PENDING) {
            state = STATE_PLAYING;
        }
    }

    public void setCallback2(SvgaPlayCallback callback) {
        this.taskCallback = callback;
    }

    class QueueItem {
        boolean loop;
        String url;
        SvgaPlayCallback callback;
    }

    /**
     * These are per-item hooks: prepare runs before decoding, and createDrawer may return null to
     * get a plain drawable. finish runs when the item ends, and onError2 runs after a failed
     * decode.
     */
    interface SvgaPlayCallback {
        SVGADynamicEntity createDrawer(SVGAVideoEntity videoItem);

        void onError2();

        void finish();

        void prepare();
    }
}
