package com.lordalix.cn.chat.session.observer;

/**
 * Told of each change of a watched state.
 */
public interface ChangeCallback<T> {
    void onChange(T value);
}
