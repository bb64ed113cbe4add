// Stand-in for the DanmakuFlameMaster danmaku engine (master.flame.danmaku 0.9.25, not served):
// only the members the app calls; it keeps danmakus and measures them, and draws nothing itself.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public BaseDanmaku createDanmaku(final int type) {
        return new BaseDanmaku() {
            @Override
            public int getType() {
                return type;
            }
        };
    }
}
