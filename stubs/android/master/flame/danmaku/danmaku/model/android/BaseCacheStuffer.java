// Stand-in for the DanmakuFlameMaster danmaku engine (master.flame.danmaku 0.9.25, not served):
// only the members the app calls; it keeps danmakus and measures them, and draws nothing itself.
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    public static abstract class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);
}
