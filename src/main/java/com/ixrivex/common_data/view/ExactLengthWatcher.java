/*
 * In mode 2, after each edit reports the text as valid only when its length equals maxInputLength
 * (11 there) and, unless clearing was disabled, shows the clear icon for non-empty text and hides
 * it when the box is empty.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;
import android.view.View;

class ExactLengthWatcher extends InputBoxView.TextWatcherAdapter{

    final InputBoxView inputBox;

    ExactLengthWatcher(InputBoxView inputBox) {
        inputBox.super();
        this.inputBox = inputBox;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 输入框内容变化监听（结束后触发）
        if (inputBox.inputListener != null) {
            boolean check = s.length() == inputBox.maxInputLength;
            inputBox.inputListener.onCheckResult(check, s.toString());
        }
        if (inputBox.clearIconEnabled) {
            if (s.length() > 0) {
                inputBox.clearIcon.setVisibility(View.VISIBLE);
            } else {
                inputBox.clearIcon.setVisibility(View.GONE);
            }
        }
    }
}
