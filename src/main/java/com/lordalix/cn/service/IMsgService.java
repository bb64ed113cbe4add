package com.lordalix.cn.service;

import OooO0o.o00OOOO0;
import OooO0o.o00oOoO0.o0000O.OooO00o_2;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lordalix.cn.model.im.ImMessage;

/**
 * Message service looked up as an ARouter provider. requestMessage reports its outcome through the
 * callback rather than a return value.
 */
public interface IMsgService extends IProvider {
    /**
     * clear messages
     */
    void clearMessages();

    /**
     * request message
     */
    void requestMessage(ImMessage message, OooO00o_2<o00OOOO0> callback);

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
