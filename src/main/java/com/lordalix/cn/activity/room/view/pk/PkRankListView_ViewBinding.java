/*
 * Attaches PkRankListView's list field by looking up R.id.m_list_view in a source view, by default
 * the view itself, and clears it on unbind.
 */
package com.lordalix.cn.activity.room.view.pk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class PkRankListView_ViewBinding implements Unbinder {

    private PkRankListView target;

    @UiThread
    public PkRankListView_ViewBinding(PkRankListView target) {
        this(target, target);
    }

    @CallSuper
    @Override
    public void unbind() {
        PkRankListView target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

    }

    @UiThread
    public PkRankListView_ViewBinding(PkRankListView target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view is not an MListView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MListView.class);

    }
}
