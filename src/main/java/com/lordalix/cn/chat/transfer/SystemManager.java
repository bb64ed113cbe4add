/*
 * Turns system events into NoticeInfo posts on EventBus. For system302 it posts a NoticeInfo built
 * from true and the lucky_chest_url string inside the data object; for system303 it posts one
 * built from false. Other keys are ignored. The class holds no dispatcher or listeners, and its
 * LoadCallback methods do nothing.
 */
package com.lordalix.cn.chat.transfer;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.websocket.client.WebSocketClientBase;
import com.lordalix.cn.callback.base.flag.LoadCallback;
import com.lordalix.cn.callback.base.response.ResponseMapper;
import com.lordalix.cn.chat.event.RequestSender;
import com.lordalix.cn.nav.event.NoticeInfo;

public class SystemManager extends RequestSender implements LoadCallback<ResponseMapper<JSONObject>> {
    public static final String SYSTEM_TYPE = "system";

    public SystemManager(WebSocketClientBase<String> callback) {
        super(callback);
    }

    /**
     * Marked to run off the main thread. Results leave only through EventBus.post, not through
     * dispatch.
     */
    @WorkerThread
    @Override
    public void onResponse(String key, JSONObject data) {
        switch (key) {
            case "system302":
                JSONObject jsonObject = data.getJSONObject("data");
                String url = jsonObject.getString("lucky_chest_url");
                NoticeInfo info = new NoticeInfo(true,url);
                EventBus.post(info);
                break;
            case "system303":
                NoticeInfo info1 = new NoticeInfo(false);
                EventBus.post(info1);
                break;
        }
    }

    @Override
    public void dispatch(String key, Object value) {
        super.dispatch(key, value);
    }

    /**
     * Nothing to release, because no dispatcher or listener state is kept.
     */
    @Override
    public void onFinish() throws Exception {

    }

    @Override
    public void setDispatcher(boolean show, ResponseMapper<JSONObject> dispatcher) throws Exception {

    }
}
