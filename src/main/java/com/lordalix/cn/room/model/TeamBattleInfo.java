/*
 * Holds the state of a team battle: red and blue int values, an int state code, a ranking string,
 * a parameter string and an int url type. Only accessors are present, and values are stored as
 * given without checks.
 */
package com.lordalix.cn.room.model;

public class TeamBattleInfo {

    private int red;
    private int blue;
    private int state;
    private String ranking;
    private String parameter;
    private int urlType;

    public int getBlue() {
        return blue;
    }

    public String getParameter() {
        return parameter;
    }

    public String getRanking() {
        return ranking;
    }

    public int getRed() {
        return red;
    }

    public int getState() {
        return state;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }
}
