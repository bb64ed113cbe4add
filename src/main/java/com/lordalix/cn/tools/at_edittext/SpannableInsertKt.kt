/*
 * Adds mention text to an AtEditText. insertMention builds a MentionUser and puts its spannable at
 * index 0, whatever the cursor position.
 */
@file:JvmName("SpannableInsertKt")

package com.lordalix.cn.tools.at_edittext

import android.text.Editable
import android.text.Selection

fun AtEditText.insertMention(userId:String, nickname:String): MentionUser? {
    // When the EditText has no text, nothing is inserted and null is returned.
    return this.text?.let {
        val mentionUser = MentionUser(userId,nickname)
        insertSpannableStringInStart(it,mentionUser.spannable)
        return mentionUser
    }
}

private fun insertSpannableString(editable: Editable, sequence: CharSequence) {
    var start = Selection.getSelectionStart(editable)
    var end = Selection.getSelectionEnd(editable)

    // The start can come after the end when a selection was made backwards, and Editable.replace
    // needs start ≤ end.
    if (end < start) {
        val temp = end
        end = start
        start = temp
    }
    editable.replace(start, end, sequence)
}

private fun insertSpannableStringInStart(editable: Editable, sequence: CharSequence) {
    editable.replace(0, 0, sequence)
}
