/*
 * Binds the dialog's container and PK request view from the inflated layout, by id and type, and
 * nulls them on unbind. A missing or wrongly typed view makes findRequiredViewAsType fail.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.pk.outside.RoomPkRequestView;

public class RoomPkDialogFragment_ViewBinding implements Unbinder {
  private RoomPkDialogFragment target;

  @UiThread
  public RoomPkDialogFragment_ViewBinding(RoomPkDialogFragment target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.roomPkRequestView = Utils.findRequiredViewAsType(source, R.id.pk_request_view, "field 'roomPkRequestView'", RoomPkRequestView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomPkDialogFragment target = this.target;
    // Guards against a second unbind: the target reference is cleared before the fields, so a
    // repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.roomPkRequestView = null;
  }
}
