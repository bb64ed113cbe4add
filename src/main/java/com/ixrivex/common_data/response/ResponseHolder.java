/*
 * Holds one response: the raw JSON object, an events count, and a response value that starts as
 * parsed fastjson JSON and is converted once into a typed object on demand.
 */
package com.ixrivex.common_data.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * descrip: 用以保存返回的数据.
 */
public class ResponseHolder <T> {

    private int events;
    /**
     * 原始返回的数据
     */
    private JSONObject originData;
    /**
     * 解析转化后的返回数据
     */
    private T response;

    /**
     * 是否已经转化
     */
    private boolean isConvert = false;

    public int getEvents() {
        return events;
    }

    public JSONObject getOriginData() {
        return originData;
    }

    public T getResponse() {
        return response;
    }

    /**
     * 初始化真实数据. 将原始数据进行解析
     * @param clazz 真实数据类型
     * @return 返回解析好的数据
     */
    public T initConversionData (Class<T> clazz){
        // After the first conversion the cached object is returned, whatever class is passed
        // later.
        if (isConvert){
            return response;
        } else {
            // response must hold a fastjson JSON instance here, as set through setResponse; any
            // other value makes the cast throw ClassCastException.
            T t = JSON.toJavaObject((JSON) response, clazz);
            response = t;
            isConvert = true;
            return response;
        }
    }

    public void setEvents(int events) {
        this.events = events;
    }

    public void setOriginData(JSONObject originData) {
        this.originData = originData;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
