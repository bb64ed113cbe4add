/*
 * Holds one level's figures: id, title, icon, a startExperience and endExperience pair, the user's
 * userExperience and a separate lastEXP. No value is derived from another. lastEXP in particular
 * holds only what setLastEXP stored and is not computed from endExperience and userExperience.
 * Nothing checks that start is below end.
 */
package com.lordalix.cn.model.user3;

public class LevelInfo {


    private int endExperience;
    private String icon;
    private int id;

    public void setLastEXP(int lastEXP) {
        this.lastEXP = lastEXP;
    }

    /**
     * Starts at 0 until setLastEXP is called.
     */
    private int lastEXP;


    public int getLastEXP() {
        return  lastEXP;
    }

    private int startExperience;
    private String title;
    private int userExperience;


    public int getEndExperience() {
        return endExperience;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getStartExperience() {
        return startExperience;
    }

    public String getTitle() {
        return title;
    }

    public int getUserExperience() {
        return userExperience;
    }

    public void setEndExperience(int endExperience) {
        this.endExperience = endExperience;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartExperience(int startExperience) {
        this.startExperience = startExperience;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserExperience(int userExperience) {
        this.userExperience = userExperience;
    }

}
