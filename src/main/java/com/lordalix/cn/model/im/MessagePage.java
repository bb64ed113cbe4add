package com.lordalix.cn.model.im;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;

/**
 * One page of unread private messages; nextToken tells that another page follows.
 */
public class MessagePage {
    private boolean nextToken;
    private ArrayList<JSONObject> msgList;

    public boolean isNextToken() {
        return nextToken;
    }

    public void setNextToken(boolean nextToken) {
        this.nextToken = nextToken;
    }

    public ArrayList<JSONObject> getMsgList() {
        return msgList;
    }

    public void setMsgList(ArrayList<JSONObject> msgList) {
        this.msgList = msgList;
    }
}
