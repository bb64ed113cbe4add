/*
 * Typed callback whose success data is a String; it adds no methods of its own.
 */
package com.ixrivex.common_data.network.event.callback.typed;

public interface StringCallback<T> extends TypedCallback<T,String>{

}
