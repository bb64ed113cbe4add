/*
 * Two list helpers: deepCopy clones a list by writing it to an in-memory byte stream with Java
 * serialization and reading it back, and subList cuts a list into consecutive chunks of a fixed
 * size.
 */
@file:JvmName("ListExtKt")

package com.ixrivex.common_data.ext_kt

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

fun <T>List<T>?.deepCopy(): List<T>? {
    return try {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(this)

        val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        // Every element must be serializable. Any exception here, including a failed serialization
        // or a null receiver failing the non-null cast, is caught and gives an empty list, never
        // null.
        objectInputStream.readObject() as List<T>
    }catch (e: Exception){
        arrayListOf()
    }
}

fun <T> subList(list: List<T>, splitCount: Int): List<List<T?>?>?{
    val result = mutableListOf<List<T>>()
    val total = list.size
    var begin = 0
    var temp = splitCount
    while (begin < list.size){
        // Only the last chunk is shortened: size 7 with splitCount 3 gives ranges 0-3, 3-6 and
        // 6-7.
        if(begin + temp > total) temp = total - begin
        val end = begin + temp
        result.add(list.subList(begin, end))
        begin = end
    }
    return result
}
