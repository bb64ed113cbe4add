package com.sysavia.common_lib.event;

/**
 * Single-method interface exposing an integer count to its caller.
 */
public interface CountProvider {
    int getCount();
}
