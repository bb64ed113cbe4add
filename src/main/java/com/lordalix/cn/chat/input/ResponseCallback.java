/*
 * Single-method listener that ApiRequest.dispatchResult calls with each response.
 */
package com.lordalix.cn.chat.input;

import com.lordalix.cn.net.response.ApiResponse;

public interface ResponseCallback<T> {
    /**
     * 请求结果回调
     *
     * @param data 数据
     */
    void onResult(ApiResponse<T> data);
}
