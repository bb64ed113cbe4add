/*
 * vlayout unbind listener that clears the background of each layout view it unbinds by setting it
 * to null.
 */
package com.ixrivex.common_data.view.list.decor;

import android.view.View;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

public class BackgroundUnbindListener implements BaseLayoutHelper.LayoutViewUnBindListener {

    @Override
    public void onUnbind(View view, BaseLayoutHelper baseLayoutHelper) {
        view.setBackground(null);
    }
}
