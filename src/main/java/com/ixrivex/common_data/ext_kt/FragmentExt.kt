/*
 * Shows fragments in a container; every transaction is committed allowing state loss, so a call
 * after the state is saved does not throw but the change may be lost on restore.
 */
@file:JvmName("FragmentExt")

package com.ixrivex.common_data.ext_kt

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * 在容器中显示 fragment：未添加时先添加，其余已添加的 fragment 隐藏
 */
fun FragmentManager.showFragment(@IdRes containerId: Int, fragment: Fragment) {
    val transaction = beginTransaction()
    // A fragment's id is the container it was added to, so only fragments in containerId are
    // hidden and other containers stay as they are.
    fragments.filter { it !== fragment && it.id == containerId }.forEach { transaction.hide(it) }
    if (fragment.isAdded) {
        transaction.show(fragment)
    } else {
        transaction.add(containerId, fragment)
    }
    transaction.commitAllowingStateLoss()
}

fun FragmentManager.addFragment(@IdRes containerId: Int, fragment: Fragment) {
    beginTransaction().add(containerId, fragment).commitAllowingStateLoss()
}

fun FragmentManager.replaceFragment(@IdRes containerId: Int, fragment: Fragment) {
    beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
}
