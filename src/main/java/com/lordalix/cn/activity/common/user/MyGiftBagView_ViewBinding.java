/*
 * Finds the gift backpack view's list by id in a source view and stores it in the target's
 * mListView field. unbind nulls that field. The lookup is required and type-checked, so a missing
 * view or one that is not an MListView throws. A second unbind throws, because the first clears
 * target.
 */
package com.lordalix.cn.activity.common.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class MyGiftBagView_ViewBinding implements Unbinder {
    private MyGiftBagView target;

    @UiThread
    public MyGiftBagView_ViewBinding(MyGiftBagView target) {
        this(target, target);
    }

    @UiThread
    public MyGiftBagView_ViewBinding(MyGiftBagView target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", MListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGiftBagView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
