/*
 * Returns the icon of the first noble entry in the OSS config whose id equals nobleId, or an empty
 * string when none matches.
 */
@file:JvmName("NobleIconKt")

package com.lordalix.cn.nav

import com.lordalix.cn.user.DbHelper

fun getNobleIconById(
    nobleId: String?
): String {
    val nobleList = DbHelper.getOssConfig().nobleList
    if (nobleList != null &&
        nobleList.isNotEmpty()
    ) {
        for (nobleModel in DbHelper.getOssConfig().nobleList) {
            if (nobleModel.id == nobleId) return nobleModel.icon

        }
    }
    return ""
}
