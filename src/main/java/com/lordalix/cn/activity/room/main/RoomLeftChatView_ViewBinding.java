/*
 * Binds RoomLeftChatView's avatar image and join-group row to views in its layout, and sends
 * clicks on that row to the view's OnClick. unbind clears these fields and the listener, and may
 * run only once.
 */
package com.lordalix.cn.activity.room.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;

public class RoomLeftChatView_ViewBinding implements Unbinder {
  private RoomLeftChatView target;

  /**
   * Kept so unbind can still detach the click listener, because the target field holding the same
   * view is nulled first.
   */
  private View joinChatGroupView;

  @UiThread
  public RoomLeftChatView_ViewBinding(RoomLeftChatView target) {
    // The view itself is the root searched for the child ids.
    this(target, target);
  }

  @UiThread
  public RoomLeftChatView_ViewBinding(final RoomLeftChatView target, View source) {
    this.target = target;

    target.leftChatImg = Utils.findRequiredViewAsType(source, R.id.left_chat_img, "field 'leftChatImg'", CircleImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_join_chat_group, "field 'leftJoinChatGroup' and method 'OnClick'");
    target.leftJoinChatGroup = Utils.castView(view, R.id.left_join_chat_group, "field 'leftJoinChatGroup'", LinearLayout.class);
    joinChatGroupView = view;
    // Drops repeat clicks that arrive before the main thread re-enables the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RoomLeftChatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftChatImg = null;
    target.leftJoinChatGroup = null;

    joinChatGroupView.setOnClickListener(null);
    joinChatGroupView = null;
  }
}
