/*
 * Models a member's noble data in three parts: a NobleStyle with display assets, a list of
 * NoblePrivilege entries and a NobleProduct with purchase and expiry values. The outer getters
 * return fields as stored, so any of the three parts may be null. The nested classes replace
 * missing Strings with "" to different degrees. NobleStyle and NobleProduct do this in every
 * String getter, while NoblePrivilege does it only for img.
 */
package com.lordalix.cn.model.payment;

import java.util.List;

/**
 * @Description: 会员数据模型
 */
public class NobleInfo {

    private NobleStyle tbNoble;
    /**
     * This list may be null when never set; unlike the list getters in PageResult or PayConfig,
     * there is no empty-list fallback.
     */
    private List<NoblePrivilege> tbNoblePrivilege;
    private NobleProduct userNobleInfoVo;

    public NobleStyle getTbNoble() {
        return tbNoble;
    }

    public List<NoblePrivilege> getTbNoblePrivilege() {
        return tbNoblePrivilege;
    }

    public NobleProduct getUserNobleInfoVo() {
        return userNobleInfoVo;
    }

    public void setTbNoble(NobleStyle tbNoble) {
        this.tbNoble = tbNoble;
    }

    public void setTbNoblePrivilege(List<NoblePrivilege> tbNoblePrivilege) {
        this.tbNoblePrivilege = tbNoblePrivilege;
    }

    public void setUserNobleInfoVo(NobleProduct userNobleInfoVo) {
        this.userNobleInfoVo = userNobleInfoVo;
    }

    /**
     * Values such as price, leftDay and nobleExpire are kept as Strings rather than numbers, so
     * any arithmetic on them needs parsing first.
     */
    public static class NobleProduct {

        private String conversionDiamond;
        private String give;
        private String giving;
        private String leftDay;
        private String nobleExpire;
        private String price;
        private int type;
        private String validity;

        public String getConversionDiamond() {
            // Returns "" instead of null, as every other String getter in this class does; type is
            // the only primitive field, and it reads 0 until set.
            return conversionDiamond == null ? "" : conversionDiamond;
        }

        public String getGive() {
            return give == null ? "" : give;
        }

        public String getGiving() {
            return giving == null ? "" : giving;
        }

        public String getLeftDay() {
            return leftDay == null ? "" : leftDay;
        }

        public String getNobleExpire() {
            return nobleExpire == null ? "" : nobleExpire;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public int getType() {
            return type;
        }

        public String getValidity() {
            return validity == null ? "" : validity;
        }

        public void setConversionDiamond(String conversionDiamond) {
            this.conversionDiamond = conversionDiamond;
        }

        public void setGive(String give) {
            this.give = give;
        }

        public void setGiving(String giving) {
            this.giving = giving;
        }

        public void setLeftDay(String leftDay) {
            this.leftDay = leftDay;
        }

        public void setNobleExpire(String nobleExpire) {
            this.nobleExpire = nobleExpire;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

    }

    /**
     * 会员特权信息
     */
    public static class NoblePrivilege {

        private int bright;
        private String icon;
        private String img;
        private String remark;
        private String title;

        public int getBright() {
            return bright;
        }

        public String getIcon() {
            // icon, remark and title are returned as stored and may be null, unlike img, which
            // falls back to "".
            return icon;
        }

        public String getImg() {
            return img == null ? "" : img;
        }

        public String getRemark() {
            return remark;
        }

        public String getTitle() {
            return title;
        }

        public void setBright(int bright) {
            this.bright = bright;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 会员的自定义样式表
     */
    public static class NobleStyle {
        /**
         * The getters of all eight String fields fall back to "", so a partly filled NobleStyle
         * still yields no null from any getter.
         */
        private String card;
        private String cardPreview;
        private String headFrame;
        private String icon;
        private String iconSecond;
        /**
         * id is a String here, unlike the int itemId in PayConfig.ExchangeItem.
         */
        private String id;
        private String medal;
        private String title;

        public String getCard() {
            return card == null ? "" : card;
        }

        public String getCardPreview() {
            return cardPreview == null ? "" : cardPreview;
        }

        public String getHeadFrame() {
            return headFrame == null ? "" : headFrame;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public String getIconSecond() {
            return iconSecond == null ? "" : iconSecond;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public String getMedal() {
            return medal == null ? "" : medal;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public void setCardPreview(String cardPreview) {
            this.cardPreview = cardPreview;
        }

        public void setHeadFrame(String headFrame) {
            this.headFrame = headFrame;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconSecond(String iconSecond) {
            this.iconSecond = iconSecond;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMedal(String medal) {
            this.medal = medal;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
