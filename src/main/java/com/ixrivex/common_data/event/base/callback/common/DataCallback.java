package com.ixrivex.common_data.event.base.callback.common;

import com.ixrivex.common_data.network.event.callback.typed.TypedCallback;

/**
 * Receives an event's parsed data as it stands, whatever its type.
 */
public interface DataCallback<E> extends TypedCallback<E, Object> {
}
