package com.lordalix.cn.model.assets;

/**
 * How much charm the user may exchange for diamonds at what rate, with the privileged quota.
 */
public class CharmExchangeModel {
    private double charm;
    private double rate;
    private int quota;
    private double privilegeRate;

    public double getCharm() {
        return charm;
    }

    public void setCharm(double charm) {
        this.charm = charm;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public double getPrivilegeRate() {
        return privilegeRate;
    }

    public void setPrivilegeRate(double privilegeRate) {
        this.privilegeRate = privilegeRate;
    }
}
