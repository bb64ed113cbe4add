package com.lordalix.cn.nav;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.ixrivex.common_data.utils.ColorBuilder;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.FormatUtils;

/**
 * Runtime settings of the app (channel type, version, test switches) and the small lookups the
 * screens share: count formatting, gender icons, room roles, seat codes, noble/VIP labels and the
 * cache folders. App fills the settings at start-up (under the name {@link RuntimeConfig}).
 */
public class AppConfig {

    /** Second part of the APP_CHANNEL meta-data ("0_common" gives "common"). */
    public static String appType;
    /** Test build switch: hides lucky banners, rings no bells. */
    public static boolean testMode;
    /** Review switch read by the log-in screen (17, 3 and 1 change the treaty and one-key rows). */
    public static int retryCount;
    /** True on an emulator (AppUtils.isNotRealPhone). */
    public static boolean showGuide;
    /** Hides the recharge entry of the gift panel. */
    public static boolean hideRecharge;
    /**
     * Account id of the customer service conversation, pinned on top of the message list; set when
     * the service chat opens (MessageFragment) and kept in the settings under CHANNEL_CODE_KEY, from
     * which the message list reads it back after a restart.
     */
    public static String channelCode = "";
    public static final String CHANNEL_CODE_KEY = "channel_code";

    public static final VipLevel vipLevel = new VipLevel();
    public static final UserTitle userTitle = new UserTitle();

    /** Version of the running build, as App read it from the package or the channel. */
    public static class Settings2 {
        public static String token;
        public static int retryTimes;
        public static int maxRetry;
    }

    /** Counts shown in lists: below ten thousand as they are, above in 万 with one decimal. */
    public static class NumberFormatter {

        public static String formatWanCount(long count) {
            return formatCount(count);
        }

        public static String formatWanCount(String count) {
            return formatCountText(count);
        }

        public static String formatWCountString(String count) {
            return formatCountText(count);
        }

        public static String formatWCountString(long count) {
            return formatCount(count);
        }

        public static String formatShortCount(long count) {
            return formatCount(count);
        }

        public static String formatShortCount(String count) {
            return formatCountText(count);
        }

        /** For a value that is below zero: callers pass its absolute value. */
        public static String formatSignedCount(long count) {
            return "-" + formatCount(count);
        }
    }

    /** Guard values, formatted as the other counts. */
    public static class ValueFormat {

        public static String formatNumber(long value) {
            return formatCount(value);
        }

        public static String formatNumber(String value) {
            return formatCountText(value);
        }

        public static String formatText(String value) {
            return formatCountText(value);
        }

        public static String formatText(long value) {
            return formatCount(value);
        }
    }

    static String formatCount(long count) {
        return FormatUtils.Companion.formatWanCount((int) count);
    }

    static String formatCountText(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            return formatCount((long) Double.parseDouble(count));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /** Sex 1 is male, any other value female. */
    public static class Gender {

        public static boolean isMale(int sex) {
            return sex == 1;
        }

        @DrawableRes
        public static int getDefaultAvatar(int sex) {
            return isMale(sex) ? R.mipmap.ic_default_man_holder_pic : R.mipmap.ic_default_woman_holder_pic;
        }

        @DrawableRes
        public static int getSexCircleIcon(int sex) {
            return isMale(sex) ? R.drawable.ic_sex_circle_male : R.drawable.ic_sex_circle_female;
        }
    }

    /** Room roles (author): 1 owner, 2 host, 3 guest, 4 audience, 8 super admin. */
    public static class RoomRole {

        /** The role's label in room member lists, empty for the audience. */
        public static String getRoleName(int author) {
            switch (author) {
                case 1:
                    return "房主";
                case 2:
                    return "主持";
                case 3:
                    return "嘉宾";
                case 8:
                    return "超管";
                default:
                    return "";
            }
        }

        /** The role's label in admin lists, where every member shows one. */
        public static String getRoleDisplayName(int author) {
            String name = getRoleName(author);
            return TextUtils.isEmpty(name) ? "大众" : name;
        }
    }

    /** The user's place in a room, as the song panel sees it. */
    public enum MicAction {
        OWNER_OR_HOST,
        UP_MIC,
        DOWN_MIC
    }

    /** Seats 88 (owner), 30 and 31 (special seats) and negative numbers are laid out apart. */
    public static class SpecialCode {

        public static boolean isNormalCode(int seatNum) {
            return seatNum >= 0 && seatNum != 88 && seatNum != 30 && seatNum != 31;
        }
    }

    /** Cache folders, under the app's cache or files folder. */
    public static class UploadPath {
        public static final String musicPath = "/music/";
        public static final String srsPath = "/srs/";
        public static final String lyricPath = "/lyric/";
    }

    /** Wealth/VIP level label. */
    public static class VipLevel {

        /** No server sends level pictures, so the bundled label is used. */
        public static boolean hasLevelUrl() {
            return false;
        }

        public static String getLevelUrl(int level) {
            return "";
        }

        @DrawableRes
        public static int getLevelIcon(int level) {
            return level > 0 ? R.drawable.bg_vip_level_label : 0;
        }

        /** Text colour of a wealth level's label: levels above 0 stand out. */
        public static ColorBuilder getLevelColor(int level) {
            return ColorBuilder.ofRes(level > 0 ? R.color.yellow : R.color.white);
        }
    }

    /** Noble titles: a noble id above 0 is a rank. */
    public static class UserTitle {

        public static boolean isAnyRank(int nobleId) {
            return nobleId > 0;
        }

        /** Label background for a noble level; outside the room it has its own look. */
        @DrawableRes
        public static int resolveTitle(int nobleLevel, boolean outside) {
            if (nobleLevel <= 0) {
                return 0;
            }
            return outside ? R.drawable.bg_noble_title_outside : R.drawable.bg_noble_title;
        }
    }
}
