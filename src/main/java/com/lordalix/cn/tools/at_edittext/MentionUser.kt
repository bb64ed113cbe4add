package com.lordalix.cn.tools.at_edittext

import android.text.Spannable
import android.text.SpannableString

/**
 * A mentioned user ("@nickname ") in an [AtEditText]; the text is deleted and moved over as one
 * piece.
 */
class MentionUser(val userId: String, val nickname: String) : IntegratedSpan {

    val displayText: CharSequence = "@$nickname "

    /** The display text carrying this span, ready to insert. */
    val spannable: Spannable
        get() = SpannableString(displayText).apply {
            setSpan(this@MentionUser, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
