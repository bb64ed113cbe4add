package com.lordalix.cn.data.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Wraps a response whose parts are fastjson objects. Each load or extract method reads from data
 * or response, which must be set first.
 */
public class JsonResponse<T extends JSONObject> {
    private String key;
    private T ext;
    private T data;
    private T subData;
    private T response;
    private T responseData;
    private String text;
    private int card;
    private boolean isConvert = false;
    //提取文本
    public void extraText(){
        // Throws if data is null. Sets text to null when "text" is absent.
        text =  data.getString("text");
    }

    public int getCard() {
        return card;
    }

    public void setCard(int card) {
        this.card = card;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public T getExt() {
        return ext;
    }

    public void setExt(T ext) {
        this.ext = ext;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
    public void loadSubData(){
        subData = (T) data.getJSONObject("data");
    }

    public void loadRespData(){
        // No-op until setResponse has been called.
        if(response == null)
            return;
        responseData = (T) response.getJSONObject("data");
    }


    public T getSubData() {
        return subData;
    }

    public T getResponseData() {
        return responseData;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    public void setSubData(T subData) {
        this.subData = subData;
    }

    public T initConversionData(Class<T> c){
       // Converts only once. Later calls return the first result whatever class is passed.
       if(isConvert)
           return data;

       data = JSON.toJavaObject(data,c);
       isConvert = true;
       return data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
