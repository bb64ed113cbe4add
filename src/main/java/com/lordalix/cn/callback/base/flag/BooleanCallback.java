/*
 * Single-method callback that passes a boolean result to its caller and may throw any Exception.
 */
package com.lordalix.cn.callback.base.flag;

public interface BooleanCallback {
    void onResult(boolean flag) throws Exception;
}
