/*
 * Declares an empty class with no fields or methods.
 */
package com.lordalix.cn.pk.bean;

public class PkReserved {
}
