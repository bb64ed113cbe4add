/*
 * Text item that exposes a display name, an underlying value and an emptiness check.
 */
package com.ixrivex.common_data.callback;

public interface TextSource {
    String getDisplayName();
    String getValue();
    boolean isEmpty();
}
