/*
 * Wraps a server reply: a message code, a message, a payload of type T and a topic string. On its
 * first call, initConversionData turns a payload still held as fastjson JSON into an instance of
 * the given class. It caches that result and records the conversion in isConvert.
 */
package com.lordalix.cn.net.response;

import com.alibaba.fastjson.JSON;

public class ApiResponse<T> {

    /**
     * 消息code
     */
    private int msgCode;

    /**
     * 提示信息
     */
    private String msgDesc;

    /**
     * 服务器返回的数据
     */
    private T data;

    /**
     * 要监听数据的标志
     */
    private String topic;

    /**
     * Set by initConversionData after the first conversion, so later calls return data without
     * converting it again.
     */
    private boolean isConvert = false;

    public T getData() {
        return data;
    }

    public int getMsgCode() {
        return this.msgCode;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public String getTopic() {
        return topic;
    }

    /**
     * 将本地数据初始化转换为Bean
     */
    public T initConversionData(Class<T> clazz) {
        if (isConvert) {
            return data;
        }
        data = JSON.toJavaObject((JSON)data, clazz);
        isConvert = true;
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }


    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }


}
