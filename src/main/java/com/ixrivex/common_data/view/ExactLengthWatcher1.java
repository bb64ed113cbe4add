/*
 * Tells an InputBoxView1's listener after each edit whether the text is exactly maxLen long and,
 * when showClear is set, shows the clear icon only while any text is present.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;
import android.view.View;

class ExactLengthWatcher1 extends InputBoxView1.EmptyTextWatcher {

    final InputBoxView1 view;

    ExactLengthWatcher1(InputBoxView1 inputBoxView1) {
        // EmptyTextWatcher is an inner class of InputBoxView1, so it is built on this enclosing
        // instance.
        inputBoxView1.super();
        this.view = inputBoxView1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(view.inputListener != null) {
            // With maxLen 6, "12345" reports false and "123456" reports true.
            boolean valid = s.length() == view.maxLen;
            view.inputListener.onInputChanged(valid, s.toString());
        }
        if(view.showClear) {
            if(s.length() > 0) {
                view.clearIcon.setVisibility(View.VISIBLE);
            } else {
                view.clearIcon.setVisibility(View.GONE);
            }
        }
    }
}
