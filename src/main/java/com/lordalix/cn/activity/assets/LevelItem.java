/*
 * Mutable holder for one level entry: an id, a name, a level number, a description and an unlocked
 * flag, each with a plain getter and setter.
 */
package com.lordalix.cn.activity.assets;

public class LevelItem {
    private int id;
    private String name;
    private int level;
    private String description;
    private boolean unlocked;

    /**
     * Stores the five arguments in the order given with no checks, so a null name or description
     * is kept and returned as is by the getters.
     */
    public LevelItem(int id,String name, int level, String description, boolean unlocked) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.description = description;
        this.unlocked = unlocked;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }
}
