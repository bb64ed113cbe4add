/*
 * Extends MicSeatInfo with the details of a gift reward: gift name and count, the sender's ID,
 * name and picture, text fields, and an animation reference. Two int flags are read as booleans by
 * isAnimation and isPath, which treat only the value 1 as true. The nested AnimatedGift also
 * extends MicSeatInfo directly and is not a subclass of RewardNotice. It carries a smaller set of
 * the same fields with different types, gift_number and svgaurl as String, and its getters return
 * "" instead of null.
 */
package com.lordalix.cn.gift.bean;

/**
 * desc: 房间信息：礼物
 */
public class RewardNotice extends MicSeatInfo {
    private int charm;
    private String copywriting;     // 文案内容
    private String gift_name;       // 礼物名称
    private int gift_number;        // 礼物数量
    /**
     * No getter returns this int; the only read access is the boolean isPath(), while setIsPath
     * still takes an int, so the field and method sharing a name is legal Java but easy to
     * misread.
     */
    private int isPath;             // 1 表示是
    private int isanimation;        // 1 表示是动画礼物
    private String magical_box_name; // 神秘礼盒名字
    private int num;
    private String rewarderId;      // 送礼人ID
    private String rewarderName;    // 送礼人名称
    private String rewarderPic;     // 送礼人头像
    private String stone_message;
    /**
     * Typed as Object, so whatever was assigned comes back unchanged from getSvgaurl and callers
     * must check its runtime type before using it, for example as a String.
     */
    private Object svgaurl;         // 礼物动效地址
    private String username;

    public int getCharm() {
        return charm;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public String getGift_name() {
        return gift_name;
    }

    public int getGift_number() {
        return gift_number;
    }

    public int getIsanimation() {
        return isanimation;
    }

    public String getMagical_box_name() {
        return magical_box_name;
    }

    public int getNum() {
        return num;
    }

    public String getRewarderId() {
        return rewarderId;
    }

    public String getRewarderName() {
        return rewarderName;
    }

    public String getRewarderPic() {
        return rewarderPic;
    }

    public String getStone_message() {
        return stone_message;
    }

    public Object getSvgaurl() {
        return svgaurl;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAnimation() {
        // Strict equality with 1: a stored 1 gives true, while 0, 2 or -1 all give false, so a
        // nonzero value is not enough.
        return isanimation == 1;
    }

    public boolean isPath() {
        // Same rule as isAnimation: only an exact 1 counts, so setIsPath(2) makes this return
        // false.
        return isPath == 1;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_number(int gift_number) {
        this.gift_number = gift_number;
    }

    public void setIsPath(int isPath) {
        this.isPath = isPath;
    }

    public void setIsanimation(int isanimation) {
        this.isanimation = isanimation;
    }

    public void setMagical_box_name(String magical_box_name) {
        this.magical_box_name = magical_box_name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRewarderId(String rewarderId) {
        this.rewarderId = rewarderId;
    }

    public void setRewarderName(String rewarderName) {
        this.rewarderName = rewarderName;
    }

    public void setRewarderPic(String rewarderPic) {
        this.rewarderPic = rewarderPic;
    }

    public void setStone_message(String stone_message) {
        this.stone_message = stone_message;
    }

    public void setSvgaurl(Object svgaurl) {
        this.svgaurl = svgaurl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A separate subclass of MicSeatInfo, not of RewardNotice, so an AnimatedGift cannot be passed
     * where a RewardNotice is expected even though the field names overlap.
     */
    public static class AnimatedGift extends MicSeatInfo {
        private String gift_number;
        private int isPath;
        private int isanimation;
        private String svgaurl;

        public String getGift_number() {
            // A null count becomes ""; code that parses this as a number must handle the empty
            // string, since the value is a String here, unlike the int gift_number of the outer
            // class.
            return gift_number == null ? "" : gift_number;
        }

        public int getIsPath() {
            return isPath;
        }

        public int getIsanimation() {
            return isanimation;
        }

        public String getSvgaurl() {
            // Null becomes "", so callers can test isEmpty() to skip the animation without a
            // separate null check.
            return svgaurl == null ? "" : svgaurl;
        }

        public boolean isAnimation() {
            return isanimation == 1;
        }

        public boolean isPath() {
            return isPath == 1;
        }

        public void setGift_number(String gift_number) {
            this.gift_number = gift_number;
        }

        public void setIsPath(int isPath) {
            this.isPath = isPath;
        }

        public void setIsanimation(int isanimation) {
            this.isanimation = isanimation;
        }

        public void setSvgaurl(String svgaurl) {
            this.svgaurl = svgaurl;
        }
    }
}
