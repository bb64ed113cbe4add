/*
 * Holds one past PK record: the red and blue values as longs, an integer winner code, and the
 * creation time and serial number as strings.
 */
package com.lordalix.cn.pk.bean;

public class PkRecord {

    private long blue;
    private String createTime;
    private long red;
    private String serialNumber;
    /**
     * The winner code is stored as received; this class does not interpret it.
     */
    private int winner;

    public long getBlue() {
        return blue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getRed() {
        return red;
    }

    /**
     * Null is turned into an empty string.
     */
    public String getSerialNumber() {
        return serialNumber == null ? "" : serialNumber;
    }

    public int getWinner() {
        return winner;
    }

    public void setBlue(long blue) {
        this.blue = blue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRed(long red) {
        this.red = red;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setWinner(int winner) {
        this.winner = winner;
    }

}
