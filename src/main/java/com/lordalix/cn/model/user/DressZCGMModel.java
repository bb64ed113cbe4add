package com.lordalix.cn.model.user;

import java.util.List;

/**
 * A dress-up item of the mall with the periods it is sold for.
 */
public class DressZCGMModel {
    private List<SpecifListBean> specifList;

    public List<SpecifListBean> getSpecifList() {
        return specifList;
    }

    public void setSpecifList(List<SpecifListBean> specifList) {
        this.specifList = specifList;
    }

    /**
     * One period; validity 0 means permanent.
     */
    public static class SpecifListBean {
        private long validity;
        private boolean isClok;

        public long getValidity() {
            return validity;
        }

        public void setValidity(long validity) {
            this.validity = validity;
        }

        public boolean isClok() {
            return isClok;
        }

        public void setClok(boolean isClok) {
            this.isClok = isClok;
        }
    }
}
