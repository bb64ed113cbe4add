/*
 * Holds one mic seat's user id, seat number and two image values. Fields and accessors both use
 * snake_case, so bean property names keep the underscores, for example user_id and mic_seat.
 * user_id is a String while mic_seat is an int.
 */
package com.lordalix.cn.gift.bean;

public class MicSeatInfo {

    private String user_id;
    private int mic_seat;
    private String float_img;
    private String screen_img;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getMic_seat() {
        return mic_seat;
    }

    public void setMic_seat(int mic_seat) {
        this.mic_seat = mic_seat;
    }

    public String getFloat_img() {
        return float_img;
    }

    public void setFloat_img(String float_img) {
        this.float_img = float_img;
    }

    public String getScreen_img() {
        return screen_img;
    }

    public void setScreen_img(String screen_img) {
        this.screen_img = screen_img;
    }
}
