/*
 * Static helpers that turn millisecond timestamps and date strings into text and back, using
 * SimpleDateFormat and Calendar objects built fresh in each call. The relative labels all follow
 * the same steps: find today's midnight in the default zone, step back whole days, then fall back
 * to a weekday name from isSameWeek and getWeekdayName, and finally to a plain date.
 * formatPeriodOfDay supplies the Chinese time-of-day text for those labels. Parse failures mostly
 * give 0 or null, but parseDateTime throws. Two formatters fix the Asia/Shanghai zone, and the
 * rest use the device default zone.
 */
package com.ixrivex.common_data.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {


    private static final String TAG = "TimeUtil";

    public TimeUtils() {

    }


    public static String formatYyyyMMdd(long millis) {
        return formatTime(millis, "yyyyMMdd");
    }

    // 将时间字符串转换为时间戳
    public static Long parseDateTime(String dateTimeString) throws ParseException {
        // A null string returns null. Text that does not parse throws ParseException to the
        // caller.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (dateTimeString != null) {
            Date date = format.parse(dateTimeString);
            Long timeInMillis = date.getTime();
            return timeInMillis;
        }
        return null;
    }


    public static long stringToMillis(String string) {

        // The default short format's pattern is replaced below, so only the cast object is reused.
        SimpleDateFormat sd = (SimpleDateFormat) SimpleDateFormat.getInstance();
        sd.applyPattern("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = sd.parse(string);
            return date.getTime();
        } catch (Exception e) {
            Logger.logWithException(TAG, "StringToLong1: ", e);
        }

        // Zero means failure, which cannot be told apart from the epoch instant.
        return 0;
    }

    /**
     * Same as stringToMillis but with the caller's pattern. An invalid pattern also throws inside
     * applyPattern, which sits outside the try.
     */
    public static long stringToMillisWithPattern(String pattern, String string) {

        SimpleDateFormat sd = (SimpleDateFormat) SimpleDateFormat.getInstance();
        sd.applyPattern(pattern);

        try {
            Date date = sd.parse(string);
            return date.getTime();
        } catch (Exception e) {
            Logger.logWithException(TAG, "StringToLong1: ", e);
        }

        return 0;
    }


    /**
     * 获取当前时间 long
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }


    /**
     * Fixes the zone to Asia/Shanghai whatever the device zone is. The locale still follows the
     * device.
     */
    public static String formatNowInShanghai(String formatString) {

        String TIME_ZONE = "Asia/Shanghai";

        TimeZone mTimeZone = TimeZone.getTimeZone(TIME_ZONE);

        Date date = new Date(TimeUtils.currentTimeMillis());


        SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.getDefault());

        //设置时区 转化为中国目前标准时间
        sdf.setTimeZone(mTimeZone);

        return sdf.format(date);

    }

    /**
     * Truncates to whole seconds in an int.
     */
    public static int nowSecondsFromMillis() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static String formatNowWithPeriod(String formatString) {

        String TIME_ZONE = "Asia/Shanghai";

        TimeZone mTimeZone = TimeZone.getTimeZone(TIME_ZONE);

        Date date = new Date(TimeUtils.currentTimeMillis());


        SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.getDefault());

        //设置时区 转化为中国目前标准时间
        sdf.setTimeZone(mTimeZone);

        String now = sdf.format(date);

        String period = "";

        GregorianCalendar ca = new GregorianCalendar();
        ca.setTimeZone(mTimeZone);

        // AM_PM is 0 before noon. The period is prefixed with no space, giving "下午" followed by
        // the formatted time.
        if (ca.get(GregorianCalendar.AM_PM) == 0) {

            period = "上午";
        } else {
            period = "下午";
        }


        return period + now;

    }


    /**
     * Returns null when parsing fails. A parsed date is midnight in the default zone.
     */
    public static Date parseDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the default zone and locale. An invalid pattern throws from the SimpleDateFormat
     * constructor.
     */
    public static String formatTime(long milliseconds, String dateFormatString) {
        String dateString = "";
        Date date = new Date(milliseconds);
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString, Locale.getDefault());
        dateString = dateFormat.format(date);
        return dateString;
    }

    /**
     * 3725000 ms is 3725 s: 1 hour, with 125 s left giving 2 minutes and 5 seconds, so the result
     * is "1小时2分5秒". Zero parts are left out, so 3600000 gives "1小时".
     */
    public static String formatDuration(int milliseconds) {
        StringBuilder sb = new StringBuilder();

        int totalSeconds = milliseconds / 1000;
        // Anything under one second, including negatives, is shown as "1秒".
        if (totalSeconds < 1) {
            totalSeconds = 1;
        }

        int hours = totalSeconds / 3600;
        if (hours != 0) {
            sb.append(hours).append("小时");
        }

        int minutesInSeconds = totalSeconds - 3600 * hours;

        int minutes = minutesInSeconds / 60;
        if (minutes != 0) {
            sb.append(minutes).append("分");
        }


        int seconds = minutesInSeconds - 60 * minutes;
        if (seconds != 0) {
            sb.append(seconds).append("秒");
        }

        return sb.toString();

    }

    public static String formatDateShort(long milliseconds) {

        Date now = new Date();

        Date time = new Date(milliseconds);

        // Day 0 of January resolves to the last day of the previous year at midnight. From that
        // moment on the output is MM-dd, including future times, and earlier times add the year.
        if (!time.before(new Date(now.getYear(), 0, 0))) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(time);
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(time);
        }

    }

    /**
     * 距今不足一天时显示为 小时前 / 分钟前，否则返回原字符串
     */
    public static String formatTimeAgo(String timeText) {

        if (TextUtils.isEmpty(timeText)) {
            return "";
        }

        String showTime = timeText;

        try {
            String timeStr1 = Calendar.getInstance().getTime().getTime() + "";
            long nowMillis = Long.valueOf(timeStr1);
            // stringToMillis yields 0 for text that does not parse. That makes the gap at least a
            // day, so timeText comes back unchanged.
            String timeStr2 = stringToMillis(timeText) + "";
            long timeMillis = Long.valueOf(timeStr2);
            // Times not in the past keep timeText unchanged.
            if (nowMillis > timeMillis) {
                long elapsed = nowMillis - timeMillis;

                if (elapsed >= (3600L * 24L * 1000L)) {
                    showTime = timeText;
                } else if (elapsed >= (3600L * 1000L)) {
                    // 7500000 ms divides by 3600 to 2083, then by 1000 to 2, giving "2小时前".
                    elapsed /= 3600L;
                    elapsed /= 1000L;

                    showTime = elapsed + "小时前";
                } else {
                    // 150000 ms divides by 60 to 2500, then by 1000 to 2, giving "2分钟前". Under a
                    // minute this gives "0分钟前".
                    elapsed /= 60L;
                    elapsed /= 1000L;

                    showTime = elapsed + "分钟前";
                }

            }

        } catch (Exception e) {
            Logger.logWithException(TAG, "getNewTimeShowString: ", e);
            return timeText;
        }
        return showTime;
    }


    /**
     * month is a zero-based Calendar month, so 0 means January. The calendar is lenient, so month
     * 12 rolls into the next year.
     */
    public static String formatDate(int YEAR, int month, int day) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        GregorianCalendar calendar = new GregorianCalendar(YEAR, month, day);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 格式化时间
     * <p>
     * 小于一天
     * 1.小于一分钟返回 刚刚，
     * 2.小于一小时返回 分钟前
     * 3.大于一小时返回 小时前
     * 大于 一天但小于等于一周
     * 1.大于一天 返回（1-7）天前
     * 2.大于一周 同一周返回时间的星期（星期一、二、一等）
     * 3.不是同一周 返回 具体日期
     */
    public static String formatRelativeTime(long milliseconds, boolean needFormatDay) {
        Date date = new Date(milliseconds);
        /** 当前系统时间 */
        Date current = new Date(System.currentTimeMillis());

        // 判断时间是不是在今天、昨天、前天
        Calendar calendar = Calendar.getInstance();
        // 获取今天凌晨
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Today's midnight in the default zone. The earlier day marks below are reached by
        // subtracting fixed 24-hour steps.
        Date today = calendar.getTime();

        Date yesterday = new Date(today.getTime() - 24 * 60 * 60 * 1000);
        Date theDayBeforeYesterday = new Date(yesterday.getTime() - 24 * 60 * 60 * 1000);

        // day1 is midnight three days back, and each later mark is one day earlier.
        Date day1 = new Date(theDayBeforeYesterday.getTime() - 24 * 60 * 60 * 1000);
        Date day2 = new Date(day1.getTime() - 24 * 60 * 60 * 1000);
        Date day3 = new Date(day2.getTime() - 24 * 60 * 60 * 1000);
        Date day4 = new Date(day3.getTime() - 24 * 60 * 60 * 1000);
        Date day5 = new Date(day4.getTime() - 24 * 60 * 60 * 1000);
        Date day6 = new Date(day5.getTime() - 24 * 60 * 60 * 1000);


        SimpleDateFormat formatDate = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String ret = formatDate.format(date);

        String dayLabel = "";

        // 获取时间到现在的时间差
        long elapsed = Math.abs(current.getTime() - date.getTime());

        if (elapsed >= 0 && elapsed < 60 * 1000) {
            ret = "刚刚";
        } else if (elapsed > 60 * 1000 && elapsed < 3600 * 1000) {
            int minute = (int) (elapsed / (1000 * 60));
            ret = minute + "分钟前";
        } else if (elapsed > 3600 * 1000 && elapsed < 24 * 3600 * 1000) {
            // 9000000 ms is 150 minutes, which divides to 2 hours, giving "2小时前".
            int hour = (int) ((elapsed / (1000 * 60)) / 60);
            ret = hour + "小时前";
        } else if (!date.before(yesterday)) {
            ret = "1天前";
        } else if (!date.before(theDayBeforeYesterday)) {
            ret = "2天前";
        } else if (!date.before(day1)) {
            ret = "3天前";
        } else if (!date.before(day2)) {
            ret = "4天前";
        } else if (!date.before(day3)) {
            ret = "5天前";
        } else if (!date.before(day4)) {
            ret = "6天前";
        } else if (!date.before(day5)) {
            ret = "7天前";
        } else if (isSameWeek(date, current)) {
            dayLabel = getWeekdayName(date);
        } else {
            // ret is cleared, so without day formatting the result is the MM-dd date followed by a
            // space.
            dayLabel = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);

            ret = "";
        }

        // With needFormatDay set, anything from the day before yesterday onward is returned as a
        // period-of-day time.
        if (needFormatDay) {
            if (!date.before(theDayBeforeYesterday)) {
                return formatPeriodOfDay(date);
            } else {
                return dayLabel;
            }
        } else {
            return dayLabel + " " + ret;
        }
    }

    /**
     * 格式化显示时间
     * <p>
     * 今天、昨天、前天，同一周返回星期，否则返回具体日期；
     * 后面附带时分，小于一分钟为 刚刚，小于一小时为 分钟前
     */
    public static String formatDayTime(Long milliseconds, boolean needFormatDay) {
        // A null timestamp logs and returns an empty string.
        if (milliseconds == null) {
            Logger.logDebugTag(TAG, "getNewTimeShowString: " + "milliseconds == null");
            return "";
        }
        Date date = new Date(milliseconds);
        /** 当前系统时间 */
        Date current = new Date(System.currentTimeMillis());

        // 判断时间是不是在今天、昨天、前天
        Calendar calendar = Calendar.getInstance();
        // 获取今天凌晨
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();

        Date yesterday = new Date(today.getTime() - 24 * 60 * 60 * 1000);
        Date theDayBeforeYesterday = new Date(yesterday.getTime() - 24 * 60 * 60 * 1000);

        SimpleDateFormat formatDate = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String timeLabel = formatDate.format(date);

        String dayLabel = "";

        // 获取时间到现在的时间差
        long elapsed = Math.abs(current.getTime() - date.getTime());

        // In the first two branches dayLabel stays empty, so the plain output starts with a space,
        // as in " 刚刚".
        if (elapsed >= 0 && elapsed < 60 * 1000) {
            timeLabel = "刚刚";
        } else if (elapsed > 60 * 1000 && elapsed < 3600 * 1000) {
            int minute = (int) (elapsed / (1000 * 60));
            timeLabel = minute + "分钟前";
        } else if (!date.before(today)) {
            dayLabel = "今天";

        } else if (!date.before(yesterday)) {
            dayLabel = "昨天";
        } else if (!date.before(theDayBeforeYesterday)) {
            dayLabel = "前天";
        } else if (isSameWeek(date, current)) {
            dayLabel = getWeekdayName(date);
        } else {
            dayLabel = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        }

        // With needFormatDay set, only times from today onward are returned as a period-of-day
        // time. Older ones get only the day label.
        if (needFormatDay) {
            if (!date.before(today)) {
                return formatPeriodOfDay(date);
            } else {
                return dayLabel;
            }
        } else {
            return dayLabel + " " + timeLabel;
        }
    }

    public static int nowSeconds() {
        return (int) (new Date().getTime() / 1000);
    }

    public static String formatRecentTime(String timeText) {
        if (TextUtils.isEmpty(timeText)) {
            return "";
        }
        try {
            // Unparseable text gives 0 rather than an exception, so it is formatted as that
            // instant. The catch covers other failures.
            long time = stringToMillis(timeText);

            return formatDayTime(time, false);
        } catch (Exception e) {
            Logger.logWithException(TAG, "getNewTimeShowString: ", e);
            return timeText;
        }

    }

    public static String formatNow(String format) {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(now);
    }

    public static String formatTimeHms(long milliseconds) {
        return formatTime(milliseconds, "HHmmss");
    }

    public static String formatCurrent(String timeFormatString) {
        Date d = new Date();
        return new SimpleDateFormat(timeFormatString, Locale.getDefault()).format(d);
    }

    public static String formatNowDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * The division is done in float and then rounded half up: 1500 gives 2 and 1499 gives 1.
     */
    public static long millisToSeconds(long ms) {
        return new BigDecimal((float) ms / 1000).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * Same day labels as formatDayTime, but without the just-now and minutes-ago branches, so the
     * clock time is always HH:mm.
     */
    public static String formatDayTimeLabel(long millis, boolean usePeriod) {
        Date time = new Date(millis);
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();
        Date yesterday = new Date(today.getTime() - 86400000L);
        Date dayBeforeYesterday = new Date(yesterday.getTime() - 86400000L);
        String label;
        if (!time.before(today)) {
            label = "今天";
        } else if (!time.before(yesterday)) {
            label = "昨天";
        } else if (!time.before(dayBeforeYesterday)) {
            label = "前天";
        } else if (isSameWeek(time, now)) {
            label = getWeekdayName(time);
        } else {
            label = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time);
        }
        String clock = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time);
        if (usePeriod) {
            return !time.before(today) ? formatPeriodOfDay(time) : label;
        }
        return label + " " + clock;
    }

    public static long[] getTodayRangeSeconds() {
        Calendar calendar = Calendar.getInstance();
        long[] range = new long[2];
        // The first slot is the current time in seconds and the second is today's midnight. The
        // order is now first, then start of day.
        range[0] = calendar.getTimeInMillis() / 1000L;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        range[1] = calendar.getTimeInMillis() / 1000L;
        return range;
    }

    /**
     * Hours 0 to 4 give 凌晨 and 5 to 11 give 上午, both using KK (0 to 11). Hours 12 to 17 give 下午
     * and 18 to 23 give 晚上, both using hh (1 to 12). So 00:15 gives "凌晨 00:15" and 14:30 gives "下午
     * 02:30".
     */
    public static String formatPeriodOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat desktopFormat = new SimpleDateFormat("KK:mm", Locale.getDefault());
        SimpleDateFormat normalFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY is 0 to 23, so one of these four branches always returns.
        if (hour >= 0 && hour < 5) {
            return "凌晨 " + desktopFormat.format(date);
        } else if (hour >= 5 && hour < 12) {
            return "上午 " + desktopFormat.format(date);
        } else if (hour >= 12 && hour < 18) {
            return "下午 " + normalFormat.format(date);
        } else if (hour >= 18 && hour < 24) {
            return "晚上 " + normalFormat.format(date);
        }
        return "";
    }

    public static String getWeekdayName(Date date) {
        String[] weekDays = new String[]{
                "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
        };
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting one indexes the array that starts at 星期日.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[week];
    }

    public static boolean isSameDayMillis(long millis1, long millis2) {
        return isSameDay(new Date(millis1), new Date(millis2));
    }

    public static boolean isExpired(int day, long time) {
        long currentTime = currentTimeMillis();
        long durationTime = currentTime - time;
        // day is widened to long by 24L before multiplying. The age must be strictly greater than
        // that many days.
        return durationTime > day * 24L * 3600 * 1000;
    }

    public static boolean isSameDay(Date date1, Date date2) {
        boolean sameDay;
        Calendar calendar_0 = Calendar.getInstance();
        Calendar calendar_1 = Calendar.getInstance();
        calendar_0.setTime(date1);
        calendar_1.setTime(date2);
        int date1_Year = calendar_0.get(Calendar.YEAR);
        int date2_Year = calendar_1.get(Calendar.YEAR);
        int date1_Day_of_Year = calendar_0.get(Calendar.DAY_OF_YEAR);
        int date2_Day_of_Year = calendar_1.get(Calendar.DAY_OF_YEAR);
        if (date1_Year != date2_Year) {
            sameDay = false;
        } else if (date1_Day_of_Year != date2_Day_of_Year) {
            sameDay = false;
        } else {
            sameDay = true;
        }

        return sameDay;
    }

    /**
     * Compares WEEK_OF_YEAR in the default calendar, whose first day of the week depends on the
     * locale. Dates from adjacent years count only when the earlier one is in December, where the
     * last days can carry week 1.
     */
    public static boolean isSameWeek(Date date1, Date date2) {
        boolean sameWeek = false;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (0 == subYear) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        } else if (1 == subYear && Calendar.DECEMBER == cal2.get(Calendar.MONTH)) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        } else if (-1 == subYear && Calendar.DECEMBER == cal1.get(Calendar.MONTH)) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }

        }

        return sameWeek;
    }

    /**
     * 根据秒数 将值 转换到 0:00 的显示
     */
    public static String formatSecondsClock(int seconds) {
        String timeString = "00:00";

        // Zero or negative seconds show as "00:00". 125 gives "02:05", and 3725 gives "01:02:05"
        // through the branch below.
        if (seconds <= 0) {
            return timeString;
        }

        int minute = seconds / 60;

        if (minute < 60) {
            // 分秒
            int second = seconds % 60;

            timeString = padTwoDigits(minute) + ":" + padTwoDigits(second);
            return timeString;
        }

        // 时分秒
        int hour = minute / 60;
        // 360000 s is 100 hours, so the display is capped at "99:59:59".
        if (hour > 99) {
            return "99:59:59";
        }

        minute = minute % 60;
        int second = seconds - hour * 3600 - minute * 60;

        timeString = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        return (timeString);
    }

    /**
     * Only 0 to 9 are padded, so -5 stays "-5" and 123 stays "123".
     */
    public static String padTwoDigits(int val) {
        String timeString;
        if ((val >= 0) && (val < 10)) {
            timeString = "0" + Integer.toString(val);
        } else {
            timeString = "" + val;
        }
        return timeString;
    }


}
