/*
 * Describes one song with its metadata, local files, lyrics and linked user, plus a nested
 * SongUrlInfo holding playUrl, lyric and expiry fields. It is a mutable bean, and only three
 * getters change what they return: getMv and getReleaseTime turn null into an empty string, and
 * getUserInfo turns null into a new UserInfo2. The other reference getters can return null,
 * getUrlInfo included. musicId and userId are Strings while songId and orderId are ints, so the
 * two kinds of id can't be compared directly.
 */
package com.lordalix.cn.karaoke;

import com.lordalix.cn.model.user3.UserInfo2;

import java.io.File;

public class SongModel {
    private String musicId;//	歌曲id
    private String name;//	歌曲名称
    private String song;//	歌曲名称
    private String singer;//	歌手
    private String poster;//	封面
    private String songCode;//	唯一标识
    private int duration;//	时长
    /**
     * Local file handles, set independently of lrc and urlInfo; nothing here keeps them in step.
     */
    private File fileMusic;
    private File fileLrc;
    private boolean inOrder;
    private String lrc;//	歌词
    private int songId;
    private String mv;
    private String releaseTime;
    /**
     * Int with no constants defined here; 0 when unset.
     */
    private int status;
    private UserInfo2 userInfo;
    private String userId;
    /**
     * Accessors isPlaying and setPlaying give the bean property the name playing, unlike the field
     * name.
     */
    private boolean isPlaying;
    private int orderId;
    private SongUrlInfo urlInfo;

    public int getDuration() {
        return duration;
    }

    public File getFileLrc() {
        return fileLrc;
    }

    public File getFileMusic() {
        return fileMusic;
    }

    public String getLrc() {
        return lrc;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMv() {
        // Null becomes "", so callers can call isEmpty() without a null check; the field itself
        // stays null.
        return mv == null ? "" : mv;
    }

    public String getName() {
        return name;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getPoster() {
        return poster;
    }

    public String getReleaseTime() {
        return releaseTime == null ? "" : releaseTime;
    }

    public String getSinger() {
        return singer;
    }

    public String getSong() {
        return song;
    }

    public String getSongCode() {
        return songCode;
    }

    public int getSongId() {
        return songId;
    }

    public int getStatus() {
        return status;
    }

    public SongUrlInfo getUrlInfo() {
        return urlInfo;
    }

    public String getUserId() {
        return userId;
    }

    public UserInfo2 getUserInfo() {
        // When the field is null this builds a new UserInfo2 on each call and does not store it,
        // so edits made on the returned object are lost; call setUserInfo first to keep them.
        return userInfo == null ? new UserInfo2() : userInfo;
    }

    public boolean isInOrder() {
        return inOrder;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileLrc(File fileLrc) {
        this.fileLrc = fileLrc;
    }

    public void setFileMusic(File fileMusic) {
        this.fileMusic = fileMusic;
    }

    public void setInOrder(boolean inOrder) {
        this.inOrder = inOrder;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMv(String mv) {
        this.mv = mv;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public void setSongCode(String songCode) {
        this.songCode = songCode;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrlInfo(SongUrlInfo urlInfo) {
        this.urlInfo = urlInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Holds the fields used to play the song; expiryTime and lyricType are plain ints whose units
     * and codes are not defined here.
     */
    public static class SongUrlInfo {
        private int expiryTime;
        private String lyric;
        private int lyricType;
        private String playUrl;

        public int getExpiryTime() {
            return expiryTime;
        }

        public String getLyric() {
            return lyric;
        }

        public int getLyricType() {
            return lyricType;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setExpiryTime(int expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setLyric(String lyric) {
            this.lyric = lyric;
        }

        public void setLyricType(int lyricType) {
            this.lyricType = lyricType;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }
    }
}
