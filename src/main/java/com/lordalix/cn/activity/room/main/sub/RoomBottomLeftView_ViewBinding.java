/*
 * Binds RoomBottomLeftView's three child views through ButterKnife. The constructor finds each
 * required view by id under the source view, checks its type and stores it on the target, failing
 * if one is missing. unbind nulls those fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.lordalix.cn.activity.room.main.sub;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.BottomSubInputView;

public class RoomBottomLeftView_ViewBinding implements Unbinder {
    private RoomBottomLeftView target;

    @UiThread
    public RoomBottomLeftView_ViewBinding(RoomBottomLeftView target) {
        // Uses the target itself as the root that is searched for the child views.
        this(target, target);
    }

    @UiThread
    public RoomBottomLeftView_ViewBinding(RoomBottomLeftView target, View source) {
        this.target = target;
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.llParentBase = Utils.findRequiredViewAsType(source, R.id.ll_parent_base, "field 'llParentBase'", LinearLayout.class);
        target.bottomSubInputView = Utils.findRequiredViewAsType(source, R.id.bottom_sub_input_view, "field 'bottomSubInputView'", BottomSubInputView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomBottomLeftView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.llParent = null;
        target.llParentBase = null;
        target.bottomSubInputView = null;
    }
}
