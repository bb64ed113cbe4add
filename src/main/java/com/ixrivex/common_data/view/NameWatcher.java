/*
 * In name mode, reports each edit to inputListener as valid when the length is above
 * minLengthLimit and at most maxLen, then shows or hides the clear icon.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;
import android.view.View;

class NameWatcher extends InputBoxView1.EmptyTextWatcher {

    final InputBoxView1 view;

    NameWatcher(InputBoxView1 inputBoxView1) {
        inputBoxView1.super();
        this.view = inputBoxView1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(view.inputListener != null) {
            boolean valid = s.length() > view.minLengthLimit && s.length() <= view.maxLen;
            view.inputListener.onInputChanged(valid, s.toString());
        }

        // While the counter is visible, the icon is never shown here, and empty text always hides
        // it.
        if(s.length() > 0 && view.showClear) {
            if(view.limitText.getVisibility() != View.VISIBLE)
                view.clearIcon.setVisibility(View.VISIBLE);
        } else {
            view.clearIcon.setVisibility(View.GONE);
        }
    }
}
