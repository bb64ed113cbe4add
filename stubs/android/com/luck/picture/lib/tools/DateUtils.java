// Stand-in for PictureSelector's DateUtils (io.github.lucksiege:pictureselector v2.7.3-rc10): the app built on a
// fork of the picker whose DateUtils also formats a dress-up validity in days and shortens a balance for display.
// This class has the served DateUtils' members and behaviour, plus those two, and takes the place of the served
// one (it is compiled over the unpacked AAR class, as LocalMedia is).
package com.luck.picture.lib.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    private static final SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /** Current time in seconds. */
    public static long getCurrentTimeMillis() {
        String now = ValueOf.toString(System.currentTimeMillis());
        return ValueOf.toLong(now.length() > 10 ? now.substring(0, 10) : now);
    }

    public static int dateDiffer(long time) {
        try {
            return (int) Math.abs(getCurrentTimeMillis() - time);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String formatDurationTime(long duration) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    public static String getCreateFileName(String prefix) {
        return prefix + sf.format(System.currentTimeMillis());
    }

    public static String getCreateFileName() {
        return sf.format(System.currentTimeMillis());
    }

    public static String cdTime(long sTime, long eTime) {
        long diff = eTime - sTime;
        return diff > 1000 ? diff / 1000 + "秒" : diff + "毫秒";
    }

    public static long parseTime(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(time);
            return date != null ? date.getTime() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** A validity in days as the dress-up pages show it, e.g. 7 gives "7天". */
    public static String gettimeString(long validityDays) {
        return validityDays + "天";
    }

    /** The text cut to at most maxLength characters, for a balance shown in a narrow field. */
    public static String getString(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
}
