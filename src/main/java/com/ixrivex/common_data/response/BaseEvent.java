/*
 * Abstract serializable event wrapper whose subclasses supply the typed payload through getEvent.
 */
package com.ixrivex.common_data.response;

import java.io.Serializable;

public abstract class BaseEvent<T> implements Serializable {

    public abstract T getEvent();
}
