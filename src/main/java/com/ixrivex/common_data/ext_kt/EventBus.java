package com.ixrivex.common_data.ext_kt;

/**
 * Posts and subscribes through the default greenrobot EventBus. A subscriber that is already
 * registered is left as it is, so a view may call register each time it is built.
 */
public class EventBus {

    public static void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }
}
