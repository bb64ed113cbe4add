/*
 * Declares the message operations a provider offers through ARouter: clearing, requesting with a
 * Kotlin no-argument callback, sending and observing ImMessage items, plus a destroy step.
 */
package com.lordalix.cn.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lordalix.cn.model.im.ImMessage;

public interface IMsgService extends IProvider {
    /**
     * clear messages
     */
    void clearMessages();

    /**
     * request message
     */
    void requestMessage(ImMessage message, Function0<Unit> callback);

    /**
     * send message
     */
    void sendMessage(ImMessage message);

    /**
     * observe messages
     */
    void observeMessages();

    /**
     * destroy
     */
    void destroy();
}
