/*
 * Mutable holder for a double charm, a long diamond and an int giftCount; each field starts at
 * zero, and its setter stores any value, negatives included, without checks.
 */
package com.lordalix.cn.dynamic;

public class CharmStats {

    private double charm;
    private long diamond;
    private int giftCount;

    public double getCharm() {
        return charm;
    }

    public long getDiamond() {
        return diamond;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setCharm(double charm) {
        this.charm = charm;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
