/*
 * Binds four views of RoomActivity's layout (root group, pager, background and loading-cover
 * images) into the activity's fields, and nulls them in unbind. No click listeners are attached,
 * so unbind has only fields to clear.
 */
package com.lordalix.cn.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;

public class RoomActivity_ViewBinding implements Unbinder {
  private RoomActivity target;

  @UiThread
  public RoomActivity_ViewBinding(RoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomActivity_ViewBinding(RoomActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife's Utils
    // throw, with the quoted field description in the message.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.room_root_cl_parent, "field 'parentView'", ViewGroup.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", MViewPager.class);
    target.ivRoomBg = Utils.findRequiredViewAsType(source, R.id.iv_room_bg, "field 'ivRoomBg'", ImageView.class);
    target.ivLoadingCover = Utils.findRequiredViewAsType(source, R.id.iv_loading_cover, "field 'ivLoadingCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, because the first one nulls this.target before clearing the
    // fields.
    RoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.vpContent = null;
    target.ivRoomBg = null;
    target.ivLoadingCover = null;
  }
}
