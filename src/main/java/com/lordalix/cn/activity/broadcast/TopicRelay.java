/*
 * Holds a topic name, an index-paired list of ApiRequest observers and a set of string-keyed
 * extras. The constructor logs the topic it receives and stores an empty string when the topic is
 * null or empty.
 */
package com.lordalix.cn.activity.broadcast;

import androidx.annotation.NonNull;

import android.text.TextUtils;
import android.util.Pair;

import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.chat.input.ApiRequest;
import com.lordalix.cn.chat.input.ErrorListener;
import com.lordalix.cn.chat.input.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

    public class TopicRelay implements BaseRelay {
        private final String topic;
        private  final ArrayList<Pair<Integer, ApiRequest>> observers;
        private Pair<String, Object>[] extras;

        public TopicRelay(@NonNull String topic) {
            Logger.logFile("IBaseRelay", "BaseRelay() called with: topic = [" + topic + "]");
            observers = new ArrayList<>();
            // TextUtils.isEmpty also covers null, so topic is never null even though the parameter
            // is marked @NonNull.
            if (TextUtils.isEmpty(topic)) {
                this.topic = "";
                return;
            }
            this.topic = topic;
        }

        @Override
        public void unsubscribe() {
        }


        public List<Pair<Integer, ApiRequest>> getObservers() {
            // Returns the live list, so callers that add or remove pairs change this relay's
            // observers directly.
            return observers;
        }

        public void setExtras(Pair<String, Object>... extras) {
            // Stores the varargs array as given.
            this.extras = extras;
        }

        public void onEvent(String subTopic, String data) {
        }

        public <T> void addListener(int requestKey, Class<T> valueType, ResponseCallback<T> callback) {
            // Delegates with a null filter callback.
            addListenerWithFilter(requestKey, valueType, callback, null);
        }

        public <T> void addListenerWithFilter(int requestKey, Class<T> valueType, ResponseCallback<T> callback, ErrorListener filterCallback) {
        }

        @Override
        public void subscribe() {
        }
    }
