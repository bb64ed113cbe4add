/*
 * Adapts the shared event callback base to this app's JSON replies. It names "code" as the status
 * field and "msg" as the result field, and treats a status of 0 as success. It takes the reply
 * payload from "response", falling back to "data", and parses "data" either into a requested class
 * or as raw JSON. getRegistration keeps one registration per event key in the inherited
 * stubTransfers map. The inner registration class offers chainable setters that store a callback
 * together with the payload class it expects.
 */
package com.lordalix.cn.chat.event;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.event.EventCallbackManagerBase;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.callback.base.string.JsonArrayStringCallback;
import com.lordalix.cn.callback.base.string.JsonObjectStringCallback;
import com.lordalix.cn.callback.base.string.ObjectStringCallback;
import com.lordalix.cn.callback.base.string.StringCallback;
import com.lordalix.cn.callback.base.string.StringKeyCallback;

public class EventCallbackManager extends EventCallbackManagerBase<String> {

    private static final String TAG = "SendEventManager";

    @Override
    protected String getStatusKey() {
        return "code";
    }

    @Override
    protected String getResultKey() {
        return "msg";
    }


    @Nullable
    @Override
    protected JSONObject getResponseData(String key, JSONObject json) {
        JSONObject response = json.getJSONObject("response");
        // Prefers "response", then "data"; a reply with neither yields a new empty JSONObject
        // rather than null.
        return response == null ? (json.getJSONObject("data") == null ? new JSONObject() : json.getJSONObject("data")) : response;
    }


    @Nullable
    @Override
    protected Object parseResult(Class<?> clazz, JSONObject json) {
        Object o = null;

        try {
            // With a class, fastjson converts "data" into it. Without one, only a JSONObject or
            // JSONArray is kept, so a scalar "data" such as a number gives null. Conversion errors
            // are logged and also give null.
            if (clazz != null) {
                o = json.getObject("data", clazz);
            } else {
                Object oo = json.get("data");
                if (oo instanceof JSONObject) {
                    o = (JSONObject) oo;
                } else if (oo instanceof JSONArray) {
                    Logger.logFile(TAG, "eventDataCallback: " + oo);
                    o = (JSONArray) oo;
                }
            }
        } catch (Exception e) {
            Logger.logWarn(TAG, "EventCallbackManager  eventDataCallback: ", e);
        }
        return o;
    }

    @Override
    public EventRegistration getRegistration(String key) {
        // The first request for a key creates a registration tagged with that event and stores it.
        // Later requests return the same object after calling retain() on it.
        EventRegistration eventRegistration = (EventRegistration) stubTransfers.get(key);
        if (eventRegistration == null) {
            eventRegistration = new EventRegistration();
            eventRegistration.setEvent(key);
            stubTransfers.put(key, eventRegistration);
        } else {
            eventRegistration.retain();
        }
        return eventRegistration;
    }

    @Override
    protected boolean isSuccess(JSONObject json, String key) {
        // fastjson's getIntValue reads a missing key as 0, so a reply without a status also counts
        // as success.
        return json.getIntValue(key) == 0;
    }

    /**
     * Every setter returns this so calls can be chained. addListener and addResponseListener pass
     * a null class, so parseResult keeps the raw JSON; addStringListener passes String.class
     * instead.
     */
    public class EventRegistration extends StubTransfer<String> {

        @Override
        public EventRegistration setDispatchSuccess(boolean dispatchSuccess) {
            this.dispatchSuccess = dispatchSuccess;
            return this;
        }

        public EventRegistration addListener(JsonObjectStringCallback listener) {
            setCallback(null, listener);
            return this;
        }

        public EventRegistration addStringListener(StringCallback listener) {
            setCallback(String.class, listener);
            return this;
        }

        /**
         * Sets the payload class and callback fields directly instead of going through
         * setCallback.
         */
        public <M> EventRegistration withDataCallback(Class<M> clazz, StringKeyCallback<M> listener) {
            this.responseClass = clazz;
            this.eventCallback = listener;
            return this;
        }

        public EventRegistration addOnceListener(JsonObjectStringCallback listener) {
            // Same as addListener, except that it first sets the inherited origin flag.
            origin = true;
            setCallback(null, listener);
            return this;
        }

        public EventRegistration addResponseListener(JsonArrayStringCallback listener) {
            setCallback(null, listener);
            return this;
        }

        @Override
        public EventRegistration setOneShot(boolean oneShot) {
            this.oneShot = oneShot;
            return this;
        }

        /**
         * Delegates to the inherited withOriginCallback and returns the subclass type for
         * chaining.
         */
        public EventRegistration setCondition(ObjectStringCallback listener) {
            super.withOriginCallback(listener);
            return this;
        }

    }
}
