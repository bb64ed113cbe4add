/*
 * Declares a relay contract with paired subscribe and unsubscribe calls.
 */
package com.lordalix.cn.activity.broadcast;

public interface BaseRelay {
    String ONAME = "IBaseRelay";

    void subscribe();

    void unsubscribe();
}
