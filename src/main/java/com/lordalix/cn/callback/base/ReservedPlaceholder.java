/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.lordalix.cn.callback.base;

public class ReservedPlaceholder {

}
