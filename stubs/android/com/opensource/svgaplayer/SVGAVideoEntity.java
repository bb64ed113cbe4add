// Stand-in for SVGAPlayer-Android 2.6 (com.opensource.svgaplayer, served only from JitPack): an animation renderer,
// not rebuilt here. A decoded movie: only its length (frames at a frame rate); it holds no shapes.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final int fps;
    private final int frames;

    SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
