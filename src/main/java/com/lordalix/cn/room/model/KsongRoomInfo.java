/*
 * Extends the room join model with a flag marking a karaoke room and the current SongModel; the
 * two default to false and null.
 */
package com.lordalix.cn.room.model;

import com.lordalix.cn.karaoke.SongModel;

public class KsongRoomInfo extends JoinRoomInfoModel {

    public boolean isKsongRoom() {
        return isKsongRoom;
    }

    public void setKsongRoom(boolean ksongRoom) {
        isKsongRoom = ksongRoom;
    }

    private boolean isKsongRoom;

    public SongModel getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(SongModel songInfo) {
        this.songInfo = songInfo;
    }

    private SongModel songInfo;
}
