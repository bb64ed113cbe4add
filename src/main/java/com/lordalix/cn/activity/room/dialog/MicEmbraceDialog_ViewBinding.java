/*
 * Binds the five views of MicEmbraceDialog by id into its fields. There are no click listeners to
 * detach, so unbind only nulls the fields, and a second unbind throws.
 */
package com.lordalix.cn.activity.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class MicEmbraceDialog_ViewBinding implements Unbinder {
    private MicEmbraceDialog target;

    @UiThread
    public MicEmbraceDialog_ViewBinding(MicEmbraceDialog target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view type does not match.
        target.tvClearOrderList = Utils.findRequiredViewAsType(source, R.id.tv_clear_order_list, "field 'tvClearOrderList'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MListView.class);
        target.mListView2 = Utils.findRequiredViewAsType(source, R.id.m_list_view2, "field 'mListView2'", MListView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MicEmbraceDialog target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClearOrderList = null;
        target.mListView = null;
        target.mListView2 = null;
        target.tvTitle = null;
        target.tvTitle2 = null;

    }
}
