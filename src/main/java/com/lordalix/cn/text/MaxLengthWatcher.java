/*
 * Keeps an EditText within a limit measured by TextLengthUtils.getByteLength. After each edit it
 * deletes characters just before the cursor until the text fits.
 */
package com.lordalix.cn.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthWatcher implements TextWatcher {
    private int maxLength;
    private EditText editText;

    public MaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int selectionEnd = this.editText.getSelectionEnd();
        // Detached while editing, because deleting from s would otherwise call afterTextChanged
        // again.
        this.editText.removeTextChangedListener(this);
        // Stops at position 0 even if the text is still over the limit. E.g. limit 4, "abc中" with
        // the cursor at the end measures 5, and one delete leaves "abc".
        while (TextLengthUtils.getByteLength(s.toString()) > this.maxLength && selectionEnd > 0) {
            s.delete(selectionEnd - 1, selectionEnd);
            --selectionEnd;
        }
        this.editText.setSelection(selectionEnd);
        this.editText.addTextChangedListener(this);
    }
}
