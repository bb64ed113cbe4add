/*
 * Holds one occupant of a mic seat: head image, seat number, an integer noble id, a display
 * number, user id, username and an untyped record. The field and accessor names keep their
 * underscores, such as head_img and mic_seat.
 */
package com.lordalix.cn.pk.bean;

public class PkUserSeat {

    private String head_img;
    private int mic_seat;
    private int noble_id;
    private String number;
    /**
     * Typed as Object, so any value can be stored here and readers must cast it themselves.
     */
    private Object record;
    private int uid;
    private String username;

    public String getHead_img() {
        return head_img;
    }

    public int getMic_seat() {
        return mic_seat;
    }

    public int getNoble_id() {
        return noble_id;
    }

    public String getNumber() {
        return number;
    }

    public Object getRecord() {
        return record;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setMic_seat(int mic_seat) {
        this.mic_seat = mic_seat;
    }

    public void setNoble_id(int noble_id) {
        this.noble_id = noble_id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRecord(Object record) {
        this.record = record;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
