// Stand-in for the Agora LrcView (io.agora.lrcview, JitPack only): karaoke lyrics; a song's lyric lines, each with its start time.
package io.agora.lrcview.bean;

import java.util.ArrayList;
import java.util.List;

public class LrcData {

    public static class Line {
        public final long start;
        public final String text;

        public Line(long start, String text) {
            this.start = start;
            this.text = text;
        }
    }

    public final List<Line> lines = new ArrayList<>();
}
