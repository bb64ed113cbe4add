/*
 * Contract for objects that free their held resources when release is called.
 */
package com.ixrivex.common_data.callback;

/**
 * 可释放接口
 */
public interface Releasable {
    void release();
}
