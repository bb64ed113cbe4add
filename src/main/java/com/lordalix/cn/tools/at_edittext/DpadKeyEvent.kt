/*
 * A key-event proxy that acts only on left and right key presses while the cursor is collapsed. It
 * looks up the IntegratedSpan marks that touch the cursor. When one ends there (left) or starts
 * there (right), it moves the cursor to the span's other edge and reports the event as consumed.
 */
package com.lordalix.cn.tools.at_edittext

import android.text.Editable
import android.text.Selection
import android.view.KeyEvent

/**
 * Moves the cursor over an [IntegratedSpan] in one step when the left or right key crosses it, so
 * the cursor never stops inside a mention.
 */
class DpadKeyEvent : KeyEventProxy {

    override fun onKeyEvent(keyEvent: KeyEvent, text: Editable): Boolean {
        // Only the press moves the cursor; the matching release is left to the default handling.
        if (keyEvent.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        val cursor = Selection.getSelectionStart(text)
        // When a range is selected, the proxy steps aside and the normal cursor keys apply.
        if (cursor != Selection.getSelectionEnd(text)) {
            return false
        }
        when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                for (span in text.getSpans(cursor, cursor, IntegratedSpan::class.java)) {
                    // An empty query range also returns spans that merely touch the cursor, so
                    // only a span ending exactly here is jumped; for example, a mention at 3..9
                    // with the cursor at 9 sends the cursor to 3.
                    if (text.getSpanEnd(span) == cursor) {
                        Selection.setSelection(text, text.getSpanStart(span))
                        return true
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                for (span in text.getSpans(cursor, cursor, IntegratedSpan::class.java)) {
                    if (text.getSpanStart(span) == cursor) {
                        Selection.setSelection(text, text.getSpanEnd(span))
                        return true
                    }
                }
            }
        }
        return false
    }
}
