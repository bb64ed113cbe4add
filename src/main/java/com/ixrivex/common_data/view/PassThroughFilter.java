/*
 * Filter added for FILTER_LENGTH_ONLY whose filter method returns null, which tells Android to
 * keep every edit unchanged.
 */
package com.ixrivex.common_data.view;

import android.text.InputFilter;
import android.text.Spanned;

class PassThroughFilter implements InputFilter{

    final InputBoxView inputBox;

    PassThroughFilter(InputBoxView inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
