// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, JCenter only): lets the caller wire up its own picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
