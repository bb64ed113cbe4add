/*
 * vlayout bind listener that sets the one Drawable given at construction as the background of each
 * layout view it binds.
 */
package com.ixrivex.common_data.view.list.decor;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

public class BackgroundBindListener implements BaseLayoutHelper.LayoutViewBindListener {
    private Drawable as;

    public BackgroundBindListener(Drawable d) {
        this.as = d;
    }

    @Override
    public void onBind(View view, BaseLayoutHelper baseLayoutHelper) {
        view.setBackground(as);
    }
}
