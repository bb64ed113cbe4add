/*
 * Binds PkSubView's top bar and content container from a source view, by default the view itself,
 * and clears both on unbind.
 */
package com.lordalix.cn.activity.room.view.pk;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

public class PkSubView_ViewBinding implements Unbinder {

    private PkSubView target;

    @UiThread
    public PkSubView_ViewBinding(PkSubView target) {
        this(target, target);
    }

    @CallSuper
    @Override
    public void unbind() {
        PkSubView target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPkTopBar = null;

        target.flContainer = null;

    }

    @UiThread
    public PkSubView_ViewBinding(PkSubView target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if its id is missing or the view has another type.
        target.mPkTopBar = Utils.findRequiredViewAsType(source, R.id.sub_list_pk_top_bar, "field 'mPkTopBar'", TopbarView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    }
}
