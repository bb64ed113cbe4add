/*
 * Callback that adds abort(), which callers use to stop its work.
 */
package com.lordalix.cn.chat.media;

public interface AbortableCallback<T> extends BaseCallback<T> {

    boolean abort();
}
