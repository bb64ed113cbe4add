/*
 * Declares an empty interface with no methods and no supertype.
 */
package com.lordalix.cn.markers;

public interface MessageLayoutProvider {
}
