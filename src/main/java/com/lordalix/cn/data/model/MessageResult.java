package com.lordalix.cn.data.model;

import java.util.HashMap;

/**
 * Holds a status code, a description and a map payload. Data stays null until set.
 */
public abstract class MessageResult<T extends HashMap<String,Object>> {
    private int msgCode;
    private String msgDesc;
    private T data;

    public int getMsgCode() {
        return msgCode;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public T getData() {
        return data;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public void setData(T data) {
        this.data = data;
    }
}
