/*
 * One-argument consumer of a T whose accept method, unlike the other callbacks here, declares no
 * checked exception.
 */
package com.lordalix.cn.callback.base.response;

public interface SingleValueCallback<T> {
    void accept(T t);
}
