package com.sysavia.common_lib.event;

/**
 * Argument-less, result-less unit of work invoked through run().
 */
public interface Task {
    void run();
}
