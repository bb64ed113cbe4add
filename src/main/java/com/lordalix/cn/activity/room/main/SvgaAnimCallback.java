/*
 * Cleans up after a one-shot SVGA effect: when playback finishes it stops the loader's image view,
 * drops its drawable and removes the view from the room's effect container. Pause, step and repeat
 * events are ignored.
 */
package com.lordalix.cn.activity.room.main;

import com.opensource.svgaplayer.SVGACallback;

class SvgaAnimCallback implements SVGACallback {

    final SvgaDrawableLoader loader;

    SvgaAnimCallback(SvgaDrawableLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onFinished() {
        loader.imageView.stopAnimation(true);
        loader.imageView.setImageDrawable(null);
        loader.listener.roomMidView.roomEffectAnim.removeView(loader.imageView);
    }

    @Override
    public void onRepeat() {

    }
}
