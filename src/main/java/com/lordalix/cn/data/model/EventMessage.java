package com.lordalix.cn.data.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.ixrivex.common_data.response.BaseEvent;

public class EventMessage extends BaseEvent<String> {
    /**
     * Maps the event name to the JSON "key", the same value getKey returns.
     */
    @JSONField(name = "key")
    @Override
    public String getEvent(){
        return key;
    }
    private String key;
    private JSONObject ext;
    private JSONObject data;
    private long timeStamp;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public JSONObject getExt() {
        return ext;
    }

    public void setExt(JSONObject ext) {
        this.ext = ext;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
