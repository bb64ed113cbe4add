// Stand-in for the DanmakuFlameMaster danmaku engine (master.flame.danmaku 0.9.25, not served):
// only the members the app calls; it keeps danmakus and measures them, and draws nothing itself.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    protected abstract IDanmakus parse();
}
