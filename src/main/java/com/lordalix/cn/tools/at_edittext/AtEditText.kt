package com.lordalix.cn.tools.at_edittext

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

/**
 * Edit box for comments with @mentions: key events go through a [DefaultKeyEventProxy] first, so a
 * delete removes a whole mention and the cursor jumps over one.
 */
class AtEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val keyEventProxy = DefaultKeyEventProxy().also { it.setEditText(this) }

    /** Called with each mention a delete key removed. */
    fun setDeleteFunction(deleteFunction: (IntegratedSpan) -> Unit) {
        keyEventProxy.setDeleteFunction(deleteFunction)
    }

    /** Removes a mention's text, if it is still in the box. */
    fun deleteSpan(span: IntegratedSpan?) {
        val editable = text ?: return
        if (span == null) return
        val start = editable.getSpanStart(span)
        val end = editable.getSpanEnd(span)
        if (start == -1 || end == -1) return
        editable.removeSpan(span)
        editable.replace(start, end, "")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val editable = text
        if (editable != null && keyEventProxy.onKeyEvent(event, editable)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        return object : InputConnectionWrapper(connection, true) {
            override fun sendKeyEvent(event: KeyEvent): Boolean {
                val editable = text
                if (editable != null && keyEventProxy.onKeyEvent(event, editable)) {
                    return true
                }
                return super.sendKeyEvent(event)
            }

            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                // Soft keyboards delete through here: one character back is the delete key.
                if (beforeLength == 1 && afterLength == 0) {
                    return sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                            sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
                }
                return super.deleteSurroundingText(beforeLength, afterLength)
            }
        }
    }
}
