/*
 * Assigns the dialog's two annotated view fields from the inflated layout, by id and type, and
 * clears them again on unbind. findRequiredViewAsType fails if a view is missing or has a
 * different type.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.pk.PkSubView;
import com.lordalix.cn.activity.room.view.pk.inside.InsidePkMainView;

public class RoomInsidePkDialogFragment_ViewBinding implements Unbinder {
  private RoomInsidePkDialogFragment target;

  @UiThread
  public RoomInsidePkDialogFragment_ViewBinding(RoomInsidePkDialogFragment target, View source) {
    this.target = target;

    target.insidePkMainView = Utils.findRequiredViewAsType(source, R.id.inside_pk_main_view, "field 'insidePkMainView'", InsidePkMainView.class);
    target.pkSubView = Utils.findRequiredViewAsType(source, R.id.inside_pk_sub_view, "field 'pkSubView'", PkSubView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInsidePkDialogFragment target = this.target;
    // unbind may run only once per binding. The target is dropped first, so a second call throws
    // instead of touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insidePkMainView = null;
    target.pkSubView = null;
  }
}
