package com.lordalix.cn.activity.room.main.sub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.BottomSubView;

/**
 * Binds the three bottom buttons of RoomBottomRightView by view id; unbind sets them back to null.
 */
public class RoomBottomRightView_ViewBinding implements Unbinder {
  private RoomBottomRightView target;

  @UiThread
  public RoomBottomRightView_ViewBinding(RoomBottomRightView target) {
    // The one-argument form looks the views up inside the target view itself.
    this(target, target);
  }

  @UiThread
  public RoomBottomRightView_ViewBinding(RoomBottomRightView target, View source) {
    this.target = target;

    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", BottomSubView.class);
    target.ivRoomMsg = Utils.findRequiredViewAsType(source, R.id.iv_room_msg, "field 'ivRoomMsg'", BottomSubView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", BottomSubView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomBottomRightView target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGift = null;
    target.ivRoomMsg = null;
    target.ivMore = null;
  }
}
