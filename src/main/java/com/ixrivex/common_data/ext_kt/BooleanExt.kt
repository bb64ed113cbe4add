/*
 * Picks one of two values by a Boolean, both as extensions and as plain functions for Java
 * callers.
 */
package com.ixrivex.common_data.ext_kt

/**
 * 按条件二选一：条件为 true 取第一个值，否则取第二个
 */
fun <T> Boolean.choose(yes: T, no: T): T = if (this) yes else no

/**
 * Without the new name this would clash on the JVM with the extension, which also compiles to
 * choose(boolean, T, T).
 */
@JvmName("chooseIf")
fun <T> choose(condition: Boolean, yes: T, no: T): T = condition.choose(yes, no)

fun Boolean.chooseString(yes: String, no: String): String = choose(yes, no)

@JvmName("chooseStringIf")
fun chooseString(condition: Boolean, yes: String, no: String): String = condition.choose(yes, no)

fun Boolean.chooseInt(yes: Int, no: Int): Int = choose(yes, no)

@JvmName("chooseIntIf")
fun chooseInt(condition: Boolean, yes: Int, no: Int): Int = condition.choose(yes, no)
