/*
 * Mutable bean for one user's audio choices: two volume levels, two flags, a soundEffects value
 * and a theme id, with no range check on any int.
 */
package com.lordalix.cn.karaoke;

public class AudioSettings {
    private int accompanyVolume;
    /**
     * Accessors isBack and setBack make bean introspection name the properties back and original,
     * while the fields keep the is prefix, so field-based and accessor-based mapping see different
     * names.
     */
    private boolean isBack;
    private boolean isOriginal;
    private int micVolume;
    private int soundEffects;
    private int themeId;
    private int userId;

    public int getAccompanyVolume() {
        return accompanyVolume;
    }

    public int getMicVolume() {
        return micVolume;
    }

    public int getSoundEffects() {
        return soundEffects;
    }

    public int getThemeId() {
        return themeId;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isBack() {
        return isBack;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setAccompanyVolume(int accompanyVolume) {
        this.accompanyVolume = accompanyVolume;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public void setMicVolume(int micVolume) {
        this.micVolume = micVolume;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public void setSoundEffects(int soundEffects) {
        this.soundEffects = soundEffects;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
