// Stand-in for the Agora LrcView (io.agora.lrcview, JitPack only): karaoke lyrics; reads an LRC file ("[mm:ss.xx]text" lines) into LrcData.
package io.agora.lrcview;

import io.agora.lrcview.bean.LrcData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads only lines led by [mm:ss.xx] tags, adding one entry per tag and sorting them by start
 * time. The fraction is padded to milliseconds, so [01:02.5] starts at 62,500 ms and [01:02.05] at
 * 62,050 ms.
 */
public class LrcLoadUtils {

    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    /** Returns null when the file can't be read or holds no timed line. */
    public static LrcData parse(File file) {
        LrcData data = new LrcData();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = TIME.matcher(line);
                int end = 0;
                java.util.List<Long> starts = new java.util.ArrayList<>();
                while (m.find() && m.start() == end) {
                    long ms = Long.parseLong(m.group(1)) * 60_000 + Long.parseLong(m.group(2)) * 1000;
                    if (m.group(3) != null) {
                        String fraction = (m.group(3) + "00").substring(0, 3);
                        ms += Long.parseLong(fraction);
                    }
                    starts.add(ms);
                    end = m.end();
                }
                String text = line.substring(end).trim();
                for (long start : starts) {
                    data.lines.add(new LrcData.Line(start, text));
                }
            }
        } catch (IOException | NumberFormatException e) {
            return null;
        }
        if (data.lines.isEmpty()) {
            return null;
        }
        data.lines.sort((a, b) -> Long.compare(a.start, b.start));
        return data;
    }
}
