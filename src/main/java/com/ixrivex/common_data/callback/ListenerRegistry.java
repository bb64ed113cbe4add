package com.ixrivex.common_data.callback;

/**
 * 监听注册接口
 */
public interface ListenerRegistry {

    /**
     * 注册一个boolean类型的监听器
     * @param listener 监听器
     */
    void registerBooleanListener(BooleanCallback listener);

}
