/*
 * Holds the anchor verification response as three plain values: a real-name state code, the last
 * application in Info and the tag list in Dict. Every accessor reads or writes its field directly
 * with no check, so a field that was never set stays 0, false or null.
 */
package com.lordalix.cn.model.anchor;

import java.util.List;

/**
 * The anchor verification state: the user's real-name state, the last application and the tags to choose from.
 */
public class AnchorAuthStatusModel {
    private int userRealNameState;
    private Info info;
    /**
     * The list reference is stored and returned as is, so ticking a tag through Dict.setCheck
     * changes the entry this model holds.
     */
    private List<Dict> dict;

    public int getUserRealNameState() {
        return userRealNameState;
    }

    public void setUserRealNameState(int userRealNameState) {
        this.userRealNameState = userRealNameState;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public List<Dict> getDict() {
        return dict;
    }

    public void setDict(List<Dict> dict) {
        this.dict = dict;
    }

    /**
     * The last application: 0 none yet, 2 and 3 handled and open to a new submission.
     */
    public static class Info {
        private int status;
        private int otherFans;
        private String wechat;
        /**
         * isLive() and setLive() name a bean property live, while the field itself is called
         * isLive.
         */
        private boolean isLive;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOtherFans() {
            return otherFans;
        }

        public void setOtherFans(int otherFans) {
            this.otherFans = otherFans;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public boolean isLive() {
            return isLive;
        }

        public void setLive(boolean isLive) {
            this.isLive = isLive;
        }
    }

    /**
     * A tag; value is sent with the application.
     */
    public static class Dict {
        private String label;
        private String value;
        /**
         * Starts false, so no tag is checked until setCheck(true) is called on that Dict instance.
         */
        private boolean isCheck;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }
}
