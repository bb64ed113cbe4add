/*
 * Used by mode 3: each edit reports non-empty text within maxInputLength as valid, e.g. 0
 * characters false and 1 to 20 true with the default limit; the clear icon appears for non-empty
 * text only when clearing is on and the counter label is hidden.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;
import android.view.View;

class LimitAwareClearWatcher extends InputBoxView.TextWatcherAdapter{

    final InputBoxView inputBox;

    LimitAwareClearWatcher(InputBoxView inputBox) {
        inputBox.super();
        this.inputBox = inputBox;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (inputBox.inputListener != null) {
            boolean check = s.length() > 0 && s.length() <= inputBox.maxInputLength;
            inputBox.inputListener.onCheckResult(check, s.toString());
        }

        if (s.length() > 0 && inputBox.clearIconEnabled) {
            if (inputBox.limitText.getVisibility() != View.VISIBLE) {
                inputBox.clearIcon.setVisibility(View.VISIBLE);
            }
        } else {
            inputBox.clearIcon.setVisibility(View.GONE);
        }
    }
}
