package com.lordalix.cn.room.model.bean;

import com.lordalix.cn.room.model.KeyValueItem;

/**
 * A user's standing in a room: the role code and the bans currently applied to the user, each as
 * the option the ban was set with.
 */
public class UserPermission {

    private int author;
    private KeyValueItem isForbiddenWords;
    private KeyValueItem isForbiddenMic;
    private KeyValueItem isForbiddenRoom;
    private KeyValueItem isForbiddenApp;

    public int getAuthor() {
        return author;
    }

    public KeyValueItem getIsForbiddenWords() {
        return isForbiddenWords;
    }

    public KeyValueItem getIsForbiddenMic() {
        return isForbiddenMic;
    }

    public KeyValueItem getIsForbiddenRoom() {
        return isForbiddenRoom;
    }

    public KeyValueItem getIsForbiddenApp() {
        return isForbiddenApp;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public void setIsForbiddenWords(KeyValueItem isForbiddenWords) {
        this.isForbiddenWords = isForbiddenWords;
    }

    public void setIsForbiddenMic(KeyValueItem isForbiddenMic) {
        this.isForbiddenMic = isForbiddenMic;
    }

    public void setIsForbiddenRoom(KeyValueItem isForbiddenRoom) {
        this.isForbiddenRoom = isForbiddenRoom;
    }

    public void setIsForbiddenApp(KeyValueItem isForbiddenApp) {
        this.isForbiddenApp = isForbiddenApp;
    }
}
