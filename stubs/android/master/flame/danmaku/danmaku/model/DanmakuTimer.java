// Stand-in for the DanmakuFlameMaster danmaku engine (master.flame.danmaku 0.9.25, not served):
// only the members the app calls; it keeps danmakus and measures them, and draws nothing itself.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }
}
