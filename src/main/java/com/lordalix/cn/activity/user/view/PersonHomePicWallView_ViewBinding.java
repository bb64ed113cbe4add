/*
 * Binds PersonHomePicWallView's ivSingle and rvImg fields by id from a root view and nulls them on
 * unbind; the one-argument constructor uses the target as that root.
 */
package com.lordalix.cn.activity.user.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;

public class PersonHomePicWallView_ViewBinding implements Unbinder {
  private PersonHomePicWallView target;

  @UiThread
  public PersonHomePicWallView_ViewBinding(PersonHomePicWallView target) {
    this(target, target);
  }

  @UiThread
  public PersonHomePicWallView_ViewBinding(PersonHomePicWallView target, View source) {
    this.target = target;

    // Throws with a message naming the field if the id is absent or the view has another type.
    target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_single, "field 'ivSingle'", ImageView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonHomePicWallView target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSingle = null;
    target.rvImg = null;
  }
}
