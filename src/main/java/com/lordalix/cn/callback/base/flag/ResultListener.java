/*
 * Extends LoadCallback with ResponseMapper<ChatMessage> as the payload type and adds a boolean
 * onResult, so an implementer receives three callbacks.
 */
package com.lordalix.cn.callback.base.flag;

import com.lordalix.cn.callback.base.response.ResponseMapper;
import com.lordalix.cn.message.ChatMessage;

public interface ResultListener extends LoadCallback<ResponseMapper<ChatMessage>> {
    /**
     * 处理结果回调
     * @param flag
     */
    void onResult(boolean flag) throws Exception;
}
