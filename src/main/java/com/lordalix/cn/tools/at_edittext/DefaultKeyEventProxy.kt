/*
 * Makes delete treat an IntegratedSpan as one unit in AtEditText. D-pad events go to DpadKeyEvent
 * first. Otherwise only a DEL key-down with no selection is handled. If the cursor sits inside a
 * span, it moves to the span's end; if it sits at a span's end, the span is removed. An
 * IntegratedBgSpan is first highlighted and removed only on the next delete. After each highlight
 * or removal, the callback from setDeleteFunction gets the span.
 */
package com.lordalix.cn.tools.at_edittext

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.view.KeyEvent

class DefaultKeyEventProxy : KeyEventProxy {

    private var deleteFunction: ((IntegratedSpan)-> Unit)? = null
    private var atEditText: AtEditText? = null
    private val dpadKeyEvent = DpadKeyEvent()

    override fun onKeyEvent(keyEvent: KeyEvent, text: Editable): Boolean {
        if (dpadKeyEvent.onKeyEvent(keyEvent,text)) {
            return true
        }

        if (keyEvent.keyCode == KeyEvent.KEYCODE_DEL && keyEvent.action == KeyEvent.ACTION_DOWN) {
                val start = Selection.getSelectionStart(text)
                val end = Selection.getSelectionEnd(text)
                // 选中text段落
                if (end != start) {
                   // When a range is selected, the key is left to the default handling.
                   return false
                }

                // 获取IntegratedSpan 按键会直接删除光标前的一个字符
                val spans = text.getSpans(start, end, IntegratedSpan::class.java)
                // With no span at the cursor, one plain character is deleted as usual.
                if (spans.isNullOrEmpty()) {
                    return false
                }

                var deleteSpan: IntegratedSpan? = null
                for (span in spans) {
                    // Spans that start at the cursor are skipped; the first other span ends the
                    // loop. If the cursor is not at its end, the cursor jumps there and the key is
                    // consumed. Delete then never removes part of a span.
                    if (text.getSpanStart(span) == start) {
                        continue
                    }
                    val endSpan = text.getSpanEnd(span) == start
                    if (!endSpan) {
                        atEditText?.setSelection(text.getSpanEnd(span))
                        return true
                    }

                    if (endSpan) {
                        deleteSpan = span
                        break
                    }
                }

                // Reached when every span found starts at the cursor, so the character after the
                // cursor is not a span's tail.
                if (deleteSpan == null) {
                    return false
                }
                val startIndex = text.getSpanStart(deleteSpan)
                val endIndex = text.getSpanEnd(deleteSpan)

                //不是都存在
                if (startIndex == -1 || endIndex == -1) {
                    return false
                }
                // 带背景色的 Span：第一次删除只显示背景色，再次删除才移除整段
            if (deleteSpan is IntegratedBgSpan) {
                    // Example: in "hi @Tom" the span covers 3..7 and the cursor is at 7; the first
                    // delete highlights 3..7 and the second removes all four characters.
                    if (deleteSpan.isShow) {
                        text.replace(startIndex,endIndex,"")
                    } else {
                        deleteSpan.isShow = true
                        // createStoredBgSpan keeps this span in bgSpan, so removeBg can detach the
                        // highlight later.
                        text.setSpan(deleteSpan.run { createStoredBgSpan() },startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } else {
                    text.replace(startIndex,endIndex,"")
                }
                // Runs both after the highlight-only step and after removal.
                deleteFunction?.invoke(deleteSpan)

                return true
        }

        return false
    }

    fun setDeleteFunction(deleteFunction: (IntegratedSpan) -> Unit) {
        this.deleteFunction = deleteFunction
    }

    fun setEditText(atEditText: AtEditText) {
        this.atEditText = atEditText
    }
}
