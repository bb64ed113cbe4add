/*
 * Groups what one rotation entry needs: the song, an order id, its playback state, the seated user
 * and the audio settings. PlayState keeps the state as an int and answers its four is* checks by
 * comparing it with its constants.
 */
package com.lordalix.cn.karaoke;

import com.lordalix.cn.room.model.JoinRoomInfoModel;

/**
 * 轮播条目
 */
public class PlayItem {
    private SongModel musicModel;
    private int orderId;
    private PlayState stateInfo;
    private JoinRoomInfoModel.SeatUser userInfo;
    private AudioSettings kSongSetDetailModel;

    public SongModel getMusicModel() {
        return musicModel;
    }

    public int getOrderId() {
        return orderId;
    }

    public PlayState getStateInfo() {
        return stateInfo;
    }

    public JoinRoomInfoModel.SeatUser getUserInfo() {
        return userInfo;
    }

    /**
     * The lowercase k keeps the derived bean property name equal to the field name
     * kSongSetDetailModel.
     */
    public AudioSettings getkSongSetDetailModel() {
        return kSongSetDetailModel;
    }

    public void setMusicModel(SongModel musicModel) {
        this.musicModel = musicModel;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setStateInfo(PlayState stateInfo) {
        this.stateInfo = stateInfo;
    }

    public void setUserInfo(JoinRoomInfoModel.SeatUser userInfo) {
        this.userInfo = userInfo;
    }

    public void setkSongSetDetailModel(AudioSettings kSongSetDetailModel) {
        this.kSongSetDetailModel = kSongSetDetailModel;
    }

    /**
     * Constant values run NONE 1, PLAYING 2, SWITCHING 3, PAUSE 4, so their numeric order differs
     * from the declaration order.
     */
    public static class PlayState{
        public static final int STATE_NONE = 1;
        public static final int STATE_PAUSE = 4;
        public static final int STATE_PLAYING = 2;
        public static final int STATE_SWITCHING = 3;
        /**
         * Defaults to 0, which matches no constant, so a fresh PlayState answers false to all four
         * checks; isDefault() turns true only after setState(1).
         */
        private int state;
        private int waitTime;

        public int getState() {
            return state;
        }

        public int getWaitTime() {
            return waitTime;
        }


        public boolean isDefault(){
            return state == STATE_NONE;
        }

        public boolean isPause(){
            return state == STATE_PAUSE;
        }

        public boolean isPlaying(){
            return state == STATE_PLAYING;
        }

        public boolean isSwitching(){
            return state == STATE_SWITCHING;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setWaitTime(int waitTime) {
            this.waitTime = waitTime;
        }
    }

}
