/*
 * Binds RoomCollectBottomView's three view fields. The constructor looks up the cover image, the
 * collect text and the collect container by id in source and assigns them to the target, throwing
 * if any is missing or of the wrong type. unbind sets those three fields and the stored target to
 * null. Only one unbind is allowed; a second call throws IllegalStateException.
 */
package com.lordalix.cn.activity.room.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.RoundCornerImageView1;
import com.lordalix.cn.R;

public class RoomCollectBottomView_ViewBinding implements Unbinder {
  private RoomCollectBottomView target;

  @UiThread
  public RoomCollectBottomView_ViewBinding(RoomCollectBottomView target) {
    // The one-argument form uses the target itself as the root to search.
    this(target, target);
  }

  @UiThread
  public RoomCollectBottomView_ViewBinding(RoomCollectBottomView target, View source) {
    this.target = target;

    // Each lookup checks the view's type by the given class, and the description string names the
    // field in any resulting error.
    target.roomCover = Utils.findRequiredViewAsType(source, R.id.room_cover, "field 'roomCover'", RoundCornerImageView1.class);
    target.roomCollectTv = Utils.findRequiredViewAsType(source, R.id.room_collect_tv, "field 'roomCollectTv'", TextView.class);
    target.collectParent = Utils.findRequiredViewAsType(source, R.id.collect_parent, "field 'collectParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomCollectBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any repeat unbind fail at the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.roomCover = null;
    target.roomCollectTv = null;
    target.collectParent = null;
  }
}
