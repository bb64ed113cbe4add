/*
 * In mode 3, keeps the counter label at current length over maxInputLength after every edit; an
 * empty box shows 0/20 with the default limit.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;

class CounterWatcher extends InputBoxView.TextWatcherAdapter {

    final InputBoxView inputBox;

    CounterWatcher(InputBoxView inputBox) {
        inputBox.super();
        this.inputBox = inputBox;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 输入框内容变化监听（结束后触发）
        inputBox.limitText.setText(String.format("%s/%s", s.length(), inputBox.maxInputLength));
    }
}
