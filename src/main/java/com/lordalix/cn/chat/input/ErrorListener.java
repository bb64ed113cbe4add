/*
 * Receives a request failure as a message string, as ApiRequest holds.
 */
package com.lordalix.cn.chat.input;

public interface ErrorListener {

    public void error(String message);
}
