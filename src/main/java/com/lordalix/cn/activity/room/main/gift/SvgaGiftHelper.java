/*
 * Plays SVGA animations loaded from URLs one at a time in a single full-size image view, queuing
 * requests that arrive while one is running. A request goes through enqueueRequest and playNext
 * into startPlay, which marks the helper busy, calls the request's prepare and has the parser
 * decode the URL; parserCallback then builds the drawable and starts the animation. Playback ends
 * through onRepeat or finishPlayback, both leading to finishCurrent, which clears the view, calls
 * the request's finish, frees the helper and starts the next request. playing, state, loopEnabled
 * and taskCallback describe only the current request and are shared by these steps.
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

public class SvgaGiftHelper extends EffectBaseHelper {

    /**
     * Playback states: LOADING while decoding, PLAYING while animating, FINISHING when a finish
     * was asked for during playback, READY once a cycle has stopped, STOPPED when idle or being
     * torn down.
     */
    public static final int STATE_READY     = 3;
    public static final int STATE_LOADING   = 1;
    public static final int STATE_PLAYING   = 2;
    public static final int STATE_STOPPED   = 5;
    public static final int STATE_FINISHING = 4;

    interface SvgaCallback {
        void prepare();
        void finish();
        SVGADynamicEntity buildDrawable(SVGAVideoEntity item);
        void onError4();
    }

    private SVGAImageView svgaView;
    private SvgaCallback taskCallback;
    private SVGAParser svgaParser;
    private final String tag = "SvgaHelper";
    /**
     * True from startPlay until finishCurrent; playNext starts nothing while it is set.
     */
    private boolean playing = false;
    private int state = STATE_STOPPED;
    private boolean loopEnabled = false;

    class PendingSvga {
        boolean  loop;
        String   url;
        SvgaCallback callback;
    }

    /**
     * Requests waiting for the current one to finish; enqueue with first set puts a request at the
     * head.
     */
    private ConcurrentLinkedDeque<PendingSvga> pendingQueue = new ConcurrentLinkedDeque<>();

    public SvgaGiftHelper(ViewGroup mainGiftShowView, DisplayMetrics displayMetrics, SparseBooleanArray lifecycleFlag) {
        super(mainGiftShowView, displayMetrics, lifecycleFlag);
    }

    /**
     * Receives the result of decoding the current request's URL.
     */
    private final SVGAParser.ParseCompletion parserCallback = new SVGAParser.ParseCompletion() {
        @Override
        public void onError() {
            state = STATE_READY;
            // Saved before finishPlayback because finishCurrent may start the next request and
            // replace taskCallback; this way the error still reaches the request that failed.
            final SvgaCallback failed = taskCallback;
            finishPlayback();
            Logger.logFile(tag, "onError() called");
            if (failed != null) {
                failed.onError4();
            }
        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            state = STATE_PLAYING;
            SVGADynamicEntity drawable = null;
            if (taskCallback != null) {
                // The request's callback may supply dynamic content for the animation; without it
                // the plain entity is drawn.
                drawable = taskCallback.buildDrawable(videoItem);
            }

            final SVGADrawable drawable2;
            if (drawable != null) {
                drawable2 = new SVGADrawable(videoItem, drawable);
            } else {
                drawable2 = new SVGADrawable(videoItem);
            }
            svgaView.setImageDrawable(drawable2);

            svgaView.setCallback(new SVGACallback() {

                @Override
                public void onStep(int i, double v) {

                }

                // Runs when a cycle completes. With loopEnabled the request ends after its first
                // cycle. Otherwise the view stops and waits in READY, unless a finish was
                // requested during playback, in which case it ends now.
                @Override
                public void onRepeat() {
                    if (loopEnabled) {
                        state = STATE_READY;
                        finishPlayback();
                    } else {
                        svgaView.stopAnimation(false);
                        if (state == STATE_FINISHING) {
                            state = STATE_READY;
                            finishPlayback();
                        } else {
                            state = STATE_READY;
                        }
                    }
                    Logger.logFile(tag, "onRepeat() called " + state);
                }

                @Override
                public void onFinished() {
                    svgaView.stopAnimation(false);
                    svgaView.clearAnimation();
                    svgaView.clearColorFilter();
                    Logger.logFile(tag, "onFinished() called");
                }

                @Override
                public void onPause() {

                }
            });

            svgaView.startAnimation();

        }
    };

    /**
     * Duration in ms as (frames + 1) times the whole ms per frame; both values are integers, so
     * 1000 / FPS truncates. Example: 59 frames at 30 fps give 60 * 33 = 1980. Any exception, such
     * as FPS 0, leaves the 2000 ms default.
     */
    private long calcDuration(SVGAVideoEntity videoItem) {

        long sTime = 2000;
        try {
            sTime = (long) ((videoItem.getFrames() + 1) * (1000 / videoItem.getFPS()) / 1.0);
            Logger.logDebugTag("\u52a8\u753b\u64ad\u653e\u65f6\u957f", "onComplete: " + sTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sTime;
    }

    /**
     * Tears down the current request and hands control to the next queued one; playing must be
     * cleared before playNext, which does nothing while it is set.
     */
    private void finishCurrent() {
        try {
            svgaView.stopAnimation(true);
            svgaView.setImageDrawable(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (taskCallback != null) {
            taskCallback.finish();
        }
        playing = false;
        playNext();
    }

    private void enqueueRequest(boolean first, boolean loop, String url, SvgaCallback callback) {
        final PendingSvga item = new PendingSvga();

        item.loop = loop;
        item.url = url;
        item.callback = callback;

        // first lets a request jump ahead of those already waiting.
        if (first) {
            pendingQueue.addFirst(item);
        } else {
            pendingQueue.add(item);
        }
        // After destroy, the new request is discarded together with any others.
        if (destroyed) {
            if (pendingQueue != null) pendingQueue.clear();
            return;
        }
        playNext();
    }

    /**
     * Creates the view and its parser together on first use, so svgaParser exists whenever
     * startPlay decodes.
     */
    private SVGAImageView ensureView() {
        if (svgaView == null) {
            svgaView = new SVGAImageView(getContext());
            svgaView.setScaleType(ImageView.ScaleType.CENTER);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            svgaView.setLayoutParams(lp);
            svgaParser = new SVGAParser(getContext());
        }
        return svgaView;
    }

    private void prepareView() {
        svgaView = ensureView();
        svgaView.stopAnimation();
        removeView2(svgaView);
        replaceView(svgaView);
    }

    private void playNext() {
        if (playing) return;
        final PendingSvga req = pendingQueue.poll();
        if (req != null) {
            startPlay(req.loop, req.url, req.callback);
        }
    }

    /**
     * Claims the helper for this request before decoding. A URL that cannot be parsed ends the
     * request at once through finishCurrent, which also moves on to the next request.
     */
    private void startPlay(boolean loop, String url, SvgaCallback callback) {
        playing = true;
        loopEnabled = loop;
        state = STATE_LOADING;
        setCallback3(callback);
        if (callback != null) {
            callback.prepare();
        }
        prepareView();
        try {
            final URL url2 = new URL(url);
            svgaParser.decodeFromURL(url2, parserCallback, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            state = STATE_STOPPED;
            finishCurrent();
        }
    }


    /**
     * Stops and empties the view and drops all waiting requests.
     */
    @Override
    public void destroy2() {
        super.destroy2();
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView.setVideoItem(null);
        }
        if (pendingQueue != null) pendingQueue.clear();
    }

    /**
     * Needs a callback to have been set. Ends the current request now if its cycle has stopped
     * (READY) or it is idle (STOPPED). During playback it only marks FINISHING, so onRepeat ends
     * the request after the cycle. While LOADING or already FINISHING it does nothing.
     */
    public void finishPlayback() {
        if (taskCallback == null) return;
        if (state == STATE_READY) {
            state = STATE_STOPPED;
            finishCurrent();
            Logger.logFile(tag, Thread.currentThread() + " finishReal() called");
        } else if (state == STATE_PLAYING) {
            state = STATE_FINISHING;
        } else if (state == STATE_STOPPED) {
            finishCurrent();
        }
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isStopped() {
        return state == STATE_STOPPED;
    }

    public boolean isReady() {
        return state == STATE_READY;
    }

    public void play(boolean loop, String url, SvgaCallback callback) {
        enqueueRequest(false, loop, url, callback);
    }

    public void playUrl(String url, SvgaCallback callback) throws MalformedURLException {
        enqueue(false, false, url, callback);
    }

    public void enqueue(boolean first, boolean loop, String url, SvgaCallback callback) {
        enqueueRequest(first, loop, url, callback);
    }

    /**
     * Withdraws a finish requested during playback; with loopEnabled off, the next onRepeat then
     * leaves the request in READY instead of ending it.
     */
    public void resumeIfFinishing() {
        if (state == STATE_FINISHING) state = STATE_PLAYING;
    }

    public void setCallback3(SvgaCallback callback) {
        this.taskCallback = callback;
    }

}
