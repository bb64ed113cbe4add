/*
 * Fixes the library StringCallback's type parameter to String, so callers can name it without
 * generics.
 */
package com.lordalix.cn.callback.base.string;

public interface StringCallback extends com.ixrivex.common_data.network.event.callback.typed.StringCallback<String> {
}
