/*
 * For the code field, reports the content to inputListener as valid once it has 4 to maxLen
 * characters, which is 4 to 6 in MODE_CODE.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;

class PhoneVerifyWatcher extends InputBoxView1.EmptyTextWatcher {

    final InputBoxView1 view;

    PhoneVerifyWatcher(InputBoxView1 inputBoxView1) {
        inputBoxView1.super();
        this.view = inputBoxView1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(view.inputListener != null) {
            boolean valid = s.length() >= 4 && s.length() <= view.maxLen;
            view.inputListener.onInputChanged(valid, s.toString());
        }
    }
}
