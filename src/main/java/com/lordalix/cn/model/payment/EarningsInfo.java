/*
 * Serializable bean holding earnings and frozen earnings as doubles plus a claimed flag, each read
 * and written through a plain accessor with no defaults.
 */
package com.lordalix.cn.model.payment;

import java.io.Serializable;

public class EarningsInfo implements Serializable {

    /**
     * Stays false until setClaimed is called.
     */
    private boolean claimed;
    private double earnings;
    private double freezeEarnings;

    public double getEarnings() {
        return earnings;
    }

    public double getFreezeEarnings() {
        return freezeEarnings;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public void setEarnings(double earnings) {
        this.earnings = earnings;
    }

    public void setFreezeEarnings(double freezeEarnings) {
        this.freezeEarnings = freezeEarnings;
    }
}
