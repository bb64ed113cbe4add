/*
 * Empty generic base type that abortable callbacks extend. It declares no methods.
 */
package com.lordalix.cn.chat.media;

public interface BaseCallback<T> {
}
