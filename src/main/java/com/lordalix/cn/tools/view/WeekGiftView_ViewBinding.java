/*
 * Connects WeekGiftView's layout to its fields and its click handler. Each required view is looked
 * up by id and cast to the field type. Three views get debouncing click listeners that all call
 * target.OnClick. unbind reverses this by setting every field to null and detaching the three
 * listeners, which is why the clickable views are kept in fields of their own.
 */
package com.lordalix.cn.tools.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;

public class WeekGiftView_ViewBinding implements Unbinder {
  private WeekGiftView target;

  /**
   * Clickable views are held here so that unbind can detach their listeners.
   */
  private View joinRoomView;

  private View rankUserHeadView;

  /**
   * skip_gif_wall has no field on the target, so this is the binding's only reference to it.
   */
  private View skipGifWallView;

  @UiThread
  public WeekGiftView_ViewBinding(WeekGiftView target) {
    this(target, target);
  }

  @UiThread
  public WeekGiftView_ViewBinding(final WeekGiftView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so the id must name an ImageView,
    // or castView throws.
    view = Utils.findRequiredView(source, R.id.join_room, "field 'joinRoom' and method 'OnClick'");
    target.joinRoom = Utils.castView(view, R.id.join_room, "field 'joinRoom'", ImageView.class);
    joinRoomView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's posted reset
    // has run, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.weeksEmptyGifWallCl = Utils.findRequiredViewAsType(source, R.id.weeks_gif_empty_wall_cl, "field 'weeksEmptyGifWallCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.rank_user_head, "field 'rankUserHead' and method 'OnClick'");
    target.rankUserHead = Utils.castView(view, R.id.rank_user_head, "field 'rankUserHead'", CircleImageView.class);
    rankUserHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rankUserName = Utils.findRequiredViewAsType(source, R.id.rank_user_name, "field 'rankUserName'", TextView.class);
    target.weeksGifWallRv = Utils.findRequiredViewAsType(source, R.id.weeks_gif_wall_rv, "field 'weeksGifWallRv'", RecyclerView.class);
    target.weeksGifWallCl = Utils.findRequiredViewAsType(source, R.id.weeks_gif_wall_cl, "field 'weeksGifWallCl'", ConstraintLayout.class);
    target.gifWallRv = Utils.findRequiredViewAsType(source, R.id.gif_wall_rv, "field 'gifWallRv'", RecyclerView.class);
    // viewTop is a plain View, so no cast is needed.
    target.viewTop = Utils.findRequiredView(source, R.id.cl_top_1, "field 'viewTop'");
    target.gifWallCount = Utils.findRequiredViewAsType(source, R.id.gif_wall_count, "field 'gifWallCount'", TextView.class);
    target.gifWallTitle = Utils.findRequiredViewAsType(source, R.id.gif_wall_title, "field 'gifWallTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skip_gif_wall, "method 'OnClick'");
    skipGifWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    WeekGiftView target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.joinRoom = null;
    target.weeksEmptyGifWallCl = null;
    target.rankUserHead = null;
    target.rankUserName = null;
    target.weeksGifWallRv = null;
    target.weeksGifWallCl = null;
    target.gifWallRv = null;
    target.viewTop = null;
    target.gifWallCount = null;
    target.gifWallTitle = null;

    // Detaching the listeners stops the views from calling back into a target whose fields are now
    // null.
    joinRoomView.setOnClickListener(null);
    joinRoomView = null;
    rankUserHeadView.setOnClickListener(null);
    rankUserHeadView = null;
    skipGifWallView.setOnClickListener(null);
    skipGifWallView = null;
  }
}
