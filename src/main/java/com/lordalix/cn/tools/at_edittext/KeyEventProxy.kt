package com.lordalix.cn.tools.at_edittext

import android.text.Editable
import android.view.KeyEvent

/**
 * Sees the key events of an [AtEditText] before the text does; returns true when it consumed one.
 */
interface KeyEventProxy {
    fun onKeyEvent(keyEvent: KeyEvent, text: Editable): Boolean
}
