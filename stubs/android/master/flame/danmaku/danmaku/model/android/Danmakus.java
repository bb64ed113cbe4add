// Stand-in for the DanmakuFlameMaster danmaku engine (master.flame.danmaku 0.9.25, not served):
// only the members the app calls; it keeps danmakus and measures them, and draws nothing itself.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public boolean addItem(BaseDanmaku item) {
        return items.add(item);
    }

    @Override
    public int size() {
        return items.size();
    }
}
