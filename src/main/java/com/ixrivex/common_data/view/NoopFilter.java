/*
 * Accepts every edit unchanged, because returning null from filter tells Android to keep the
 * source text; FILTER_ALNUM therefore adds no restriction.
 */
package com.ixrivex.common_data.view;

import android.text.InputFilter;
import android.text.Spanned;

class NoopFilter implements InputFilter {

    final InputBoxView1 view;

    NoopFilter(InputBoxView1 inputBoxView1) {
        this.view = inputBoxView1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
