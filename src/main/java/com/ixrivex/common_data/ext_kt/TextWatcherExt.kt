/*
 * Adds a TextWatcher that reports only the text after each change, as a String.
 */
package com.ixrivex.common_data.ext_kt

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * 文本变化后回调，参数为当前文本
 */
fun TextView.addAfterTextChanged(after: (text: String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // A null Editable reaches the callback as empty text.
            after(s?.toString() ?: "")
        }
    })
}
