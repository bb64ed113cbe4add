package com.ixrivex.common_data.utils;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Named LiveData channels shared across the app: everyone who asks for the same key gets the
 * same LiveEvent, so a value posted by one side reaches the observers of the other.
 */
public class LiveDataBus {
    private static final LiveDataBus instance = new LiveDataBus();

    private final Map<String, LiveEvent<?>> events = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> LiveEvent<T> getEvent(String key, Class<T> type) {
        LiveEvent<?> event = events.get(key);
        if (event == null) {
            event = new LiveEvent<T>();
            events.put(key, event);
        }
        return (LiveEvent<T>) event;
    }

    public static class LiveEvent<T> extends MutableLiveData<T> {
    }
}
