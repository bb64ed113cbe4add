/*
 * Holds a claim amount as a double and a pick-up time as an unparsed String, both set and read
 * through plain accessors.
 */
package com.lordalix.cn.model.payment;

public class ClaimInfo {
    private double claimAmount;
    private String pickUpTime;

    public double getClaimAmount() {
        return claimAmount;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setClaimAmount(double claimAmount) {
        this.claimAmount = claimAmount;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }
}
