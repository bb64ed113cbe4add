package com.lordalix.cn.model.room.ks;

import com.lordalix.cn.model.user.UserInfo;

/**
 * A song of the karaoke song list; playing marks the song being sung, userInfo who ordered it.
 * songId picks it from the library; orderId is its place in the room's queue.
 */
public class KSongMusicModel {
    private int songId;
    private int orderId;
    private String songCode;
    private String name;
    private String singer;
    private String poster;
    private boolean playing;
    private UserInfo userInfo;

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getSongCode() {
        return songCode;
    }

    public void setSongCode(String songCode) {
        this.songCode = songCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
