// Stand-in for SVGAPlayer-Android 2.6 (com.opensource.svgaplayer, served only from JitPack): an animation renderer,
// not rebuilt here. The view shows no frames: startAnimation runs the movie's length on the clock, then reports onFinished (or
// onRepeat while loops remain).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private int loops;
    private int playedLoops;
    private boolean animating;
    private final Runnable loopEnd = this::onLoopEnd;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        SVGAVideoEntity videoItem = videoItem();
        if (videoItem == null) {
            return;
        }
        removeCallbacks(loopEnd);
        animating = true;
        playedLoops = 0;
        // Only each loop's end is scheduled, so onStep is never called here, unlike SVGAPlayer,
        // which reports every frame.
        postDelayed(loopEnd, duration(videoItem));
    }

    /**
     * The frame argument is ignored: with andPlay the movie restarts from its first loop, and
     * without it nothing happens, whereas SVGAPlayer's view moves to that frame.
     */
    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) {
            startAnimation();
        }
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(loopEnd);
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }

    private void onLoopEnd() {
        SVGAVideoEntity videoItem = videoItem();
        if (!animating || videoItem == null) {
            return;
        }
        playedLoops++;
        if (loops <= 0 || playedLoops < loops) {
            if (callback != null) {
                callback.onRepeat();
            }
            if (animating) {
                postDelayed(loopEnd, duration(videoItem));
            }
            return;
        }
        animating = false;
        if (callback != null) {
            callback.onFinished();
        }
    }

    private SVGAVideoEntity videoItem() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).getVideoItem() : null;
    }

    private static long duration(SVGAVideoEntity videoItem) {
        return videoItem.getFrames() * 1000L / videoItem.getFPS();
    }
}
