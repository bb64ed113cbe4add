/*
 * In password mode, tells inputListener whether the length is above minLengthLimit and within
 * maxLen, e.g. 1 to 20 characters with the default limit of 0.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;
import android.view.View;

class PasswordWatcher extends InputBoxView1.EmptyTextWatcher {

    final InputBoxView1 view;

    PasswordWatcher(InputBoxView1 inputBoxView1) {
        inputBoxView1.super();
        this.view = inputBoxView1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(view.inputListener != null) {
            boolean valid = s.length() > view.minLengthLimit && s.length() <= view.maxLen;
            view.inputListener.onInputChanged(valid, s.toString());
        }

        // The show/hide icon is hidden while the text is empty and appears once text exists,
        // unless the counter is visible.
        if(s.length() > 0 && view.showClear) {
            if(view.limitText.getVisibility() != View.VISIBLE)
                view.clearIcon.setVisibility(View.VISIBLE);
        } else {
            view.clearIcon.setVisibility(View.GONE);
        }
    }
}
