/*
 * Once the field holds at least 16 characters, each further edit sends the full text to
 * BankCardQuery, and LookupCallback shows the answer in the view's limitText.
 */
package com.ixrivex.common_data.view;

import android.text.Editable;

import com.ixrivex.common_data.utils.BankCardQuery;

class CardNumberWatcher extends InputBoxView1.EmptyTextWatcher {

    final InputBoxView1 view;

    CardNumberWatcher(InputBoxView1 inputBoxView1) {
        inputBoxView1.super();
        this.view = inputBoxView1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(s.length() >= 16) {
            BankCardQuery.queryCardInfo(
                    view.editText.getText().toString(),
                    new LookupCallback(this)
            );
        }
    }
}
