/*
 * Maps a request URL and a typed response to a ReservedPlaceholder through its single method
 * createCallback.
 */
package com.lordalix.cn.callback.base.response;

import com.lordalix.cn.callback.base.ReservedPlaceholder;

public interface ResponseMapper<T> {
    ReservedPlaceholder createCallback(String url, T response);
}
