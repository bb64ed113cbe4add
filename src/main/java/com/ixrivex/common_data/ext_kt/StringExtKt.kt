/*
 * Extension helpers for strings, string lists and booleans: joining a list with a separator,
 * picking one of two values by a condition, copying text to the system clipboard, checking text
 * against SensitiveWordFilter, and extracting query parameters from a URL. getParamsFromUrl relies
 * on the private splitUrl to trim the address and isolate the text after its last '?', then splits
 * that text into key/value pairs. isSelf and uid forward to CommonManager.
 */
package com.ixrivex.common_data.ext_kt

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.sysavia.common_lib.AppBase
import com.sysavia.common_lib.CommonManager

import com.ixrivex.common_data.utils.SensitiveWordFilter

fun String?.isSelf(): Boolean = CommonManager.isSelf(this)
/**
 * 将集合内的元素拼接成字符串
 * @param split 分隔符
 * @param needSuffix 是否需要最后的分隔符，默认为 false
 * @return 拼接好的字符串
 */
fun ArrayList<String>.append(
    split: String,
    needSuffix: Boolean = false
): String {
    // An empty list yields an empty string even when needSuffix is true.
    if (this.isEmpty()) return ""
    var result = ""
    for (item in this) {
        // Every item gets a trailing separator, and one separator is stripped afterwards: ["a",
        // "b"] with "," builds "a,b," and returns "a,b".
        result = result.plus(item + split)
    }
    return if (!needSuffix) result.removeSuffix(split) else result
}

/**
 * 根据条件选择 Int.
 */
fun Boolean.case(whenTrue : Int, whenFalse : Int) =
    if (this) whenTrue else whenFalse
/**
 * 根据条件选择类型 T.任意类型
 */
fun <T : Any> Boolean.case(whenTrue: T, whenFalse: T) =
    if (this) whenTrue else whenFalse


/**
 * 将文字复制到系统剪贴板
 */
fun String.copyToClipboard() {
    // The clipboard service is taken from the application context held by AppBase, so the call
    // needs no Activity.
    val clipboard =
        AppBase.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText("Label", this)
    clipboard.setPrimaryClip(clipData)
    ToastUtil.showToast("复制成功")
}
/**
 * 根据条件选择 String.
 */
fun Boolean.case(whenTrue: String, whenFalse: String): String {
    if (this) return whenTrue
    return whenFalse
}

fun getParamsFromUrl(URL: String?): Map<String, String>? {
    if (URL.isNullOrEmpty()) return null // 地址为空，直接返回 null
    var resultMap: MutableMap<String, String>? = HashMap()
    // Null or empty input returns null, but a URL with no query part returns an empty map, so
    // callers must handle both results.
    val paramsString = splitUrl(URL) ?: return resultMap // 如果没有 ? ，直接返回空
    val paramsArr = paramsString.split("[&]".toRegex())
    for (itemString in paramsArr) {
        // Only the first two '=' parts are kept, so "a=b=c" maps a to b; a bare key such as "y"
        // maps to an empty string, and empty pieces from "&&" are skipped.
        val itemArr = itemString.split("[=]".toRegex())
        if (itemArr.size > 1) {
            resultMap?.set(itemArr[0], itemArr[1])
        }else if(itemArr[0] != ""){
            resultMap?.set(itemArr[0], "")
        }
    }
    return resultMap
}

fun String.hasSensitiveWords():Boolean = SensitiveWordFilter.containsSensitiveWord(this)

/**
 * 辅助方法
 * 去掉首尾空白后，截取 URL 中最后一个 ? 后面的内容
 */
private fun splitUrl(url: String): String? {
    var start = 0
    var end = 0
    var isBlank = false
    url.let {
        end = it.length-1
        // The scan has two phases: while isBlank is false, start moves past leading characters at
        // or below ' '; once a visible character is found, isBlank flips and end moves back past
        // trailing ones, stopping at the next visible character.
        while (start <= end){
            val findChar = if(!isBlank)  it[start] else it[end] // 找哪个端点的参数
            if(findChar <= ' '){ // 如果找到的字符为空格或者无效字符
                if(!isBlank){
                    start ++
                }else{
                    end--
                }
            }else{// 如果参数有效
                if(!isBlank){
                    isBlank = true
                }else{
                    break
                }
            }
        }
    }
    var parms: String? = null // 最终因为以 key=value 形式出现，所以 split 之后也是大于 1 个的
    val trimmed = url.subSequence(start,end+1).toString()
    trimmed.split("[?]".toRegex()).let{
        if(trimmed.length > 1 && it.size > 1){
            for (i in 1 until it.size){
                parms = it[i]
            }
        }
    }
    return parms
}

fun uid() = CommonManager.getUid()
