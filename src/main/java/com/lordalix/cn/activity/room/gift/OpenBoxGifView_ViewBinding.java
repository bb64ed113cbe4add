/*
 * Links OpenBoxGifView's RecyclerView field to the view with its id, and clears the field again on
 * unbind.
 */
package com.lordalix.cn.activity.room.gift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalix.cn.R;

public class OpenBoxGifView_ViewBinding implements Unbinder {
  private OpenBoxGifView target;

  @UiThread
  public OpenBoxGifView_ViewBinding(OpenBoxGifView target) {
    this(target, target);
  }

  @UiThread
  public OpenBoxGifView_ViewBinding(OpenBoxGifView target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.openBoxGifRv = Utils.findRequiredViewAsType(source, R.id.recommend_room_rv, "field 'openBoxGifRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenBoxGifView target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openBoxGifRv = null;
  }
}
