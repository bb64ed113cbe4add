/*
 * Keeps at most one OnUpdateListener per int key in a HashMap. register overwrites any listener
 * already stored under that key. notifyListener passes the key back and does nothing when nothing
 * is stored or a null was registered. unregister drops the entry.
 */
package com.lordalix.cn.nav;

import java.util.HashMap;

public class ListenerRegistry {

    public static final int DEFAULT_KEY = 1;

    public interface OnUpdateListener {
        void update(int key);
    }

    HashMap<Integer, OnUpdateListener> listeners = new HashMap<>();

    public void register(int key, OnUpdateListener callBack) {
        listeners.put(key, callBack);
    }

    public void notifyListener(int key) {
        OnUpdateListener onUpdateListener = listeners.get(key);
        if (onUpdateListener != null) {
            onUpdateListener.update(key);
        }
    }

    public void unregister(int key) {
        listeners.remove(key);
    }

}
