/*
 * Binds RoomMidTopBarNewView's three @BindView fields, topBar, clContainer and flowContainer, by
 * looking up their ids under a source view, and clears them again on unbind. The one-argument
 * constructor uses the view as its own source; findRequiredViewAsType throws when an id is missing
 * or has another view type.
 */
package com.lordalix.cn.activity.room.main.top;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.MFlowLayout;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

public class RoomMidTopBarNewView_ViewBinding implements Unbinder {
    private RoomMidTopBarNewView target;

    @UiThread
    public RoomMidTopBarNewView_ViewBinding(RoomMidTopBarNewView view) {
        this(view, view);
    }

    @UiThread
    public RoomMidTopBarNewView_ViewBinding(RoomMidTopBarNewView view, View source) {
        this.target = view;
        view.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopbarView.class);
        view.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_parent_new_top, "field 'clContainer'", ConstraintLayout.class);
        view.flowContainer = Utils.findRequiredViewAsType(source, R.id.cl_bottom_view, "field 'flowContainer'", MFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomMidTopBarNewView view = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            view.topBar = null;
            view.clContainer = null;
            view.flowContainer = null;
        }
    }
}
