/*
 * Fills every view field of the luck mark dialog from the view with the matching id under a root
 * view, and releases them in unbind. The dialog's onViewCreated uses these fields for visibility
 * and content, so binding must finish before that runs. After unbind every field is null, and no
 * dialog code should read them then.
 */
package com.lordalix.cn.activity.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;

public class RoomLuckMarkDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; cleared in unbind, so a second unbind call fails.
   */
  private RoomLuckMarkDialog target;

  @UiThread
  public RoomLuckMarkDialog_ViewBinding(RoomLuckMarkDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field name in its message, when
    // the id is missing or the view has another class. The layout must therefore contain all 28
    // ids, including those of slots the dialog later hides.
    target.luckMarkOneImg = Utils.findRequiredViewAsType(source, R.id.luck_mark_one_img, "field 'luckMarkOneImg'", ImageView.class);
    target.luckMarkOneTv = Utils.findRequiredViewAsType(source, R.id.luck_mark_one_tv, "field 'luckMarkOneTv'", TextView.class);
    target.luckMarkOneLl = Utils.findRequiredViewAsType(source, R.id.luck_mark_one_ll, "field 'luckMarkOneLl'", LinearLayout.class);
    target.luckMarkTwoImg = Utils.findRequiredViewAsType(source, R.id.luck_mark_two_img, "field 'luckMarkTwoImg'", ImageView.class);
    target.luckMarkTwoTv = Utils.findRequiredViewAsType(source, R.id.luck_mark_two_tv, "field 'luckMarkTwoTv'", TextView.class);
    target.luckMarkTwoLl = Utils.findRequiredViewAsType(source, R.id.luck_mark_two_ll, "field 'luckMarkTwoLl'", LinearLayout.class);
    target.luckMarkThreeImg = Utils.findRequiredViewAsType(source, R.id.luck_mark_three_img, "field 'luckMarkThreeImg'", ImageView.class);
    target.luckMarkThreeTv = Utils.findRequiredViewAsType(source, R.id.luck_mark_three_tv, "field 'luckMarkThreeTv'", TextView.class);
    target.luckMarkThreeLl = Utils.findRequiredViewAsType(source, R.id.luck_mark_three_ll, "field 'luckMarkThreeLl'", LinearLayout.class);
    // Row parent bound among the slot views; showOrHideView shows or hides it as a whole row.
    target.topMarkParentLl = Utils.findRequiredViewAsType(source, R.id.top_mark_parent_ll, "field 'topMarkParentLl'", LinearLayout.class);
    target.luckMarkFourImg = Utils.findRequiredViewAsType(source, R.id.luck_mark_four_img, "field 'luckMarkFourImg'", ImageView.class);
    target.luckMarkFourTv = Utils.findRequiredViewAsType(source, R.id.luck_mark_four_tv, "field 'luckMarkFourTv'", TextView.class);
    target.luckMarkFourLl = Utils.findRequiredViewAsType(source, R.id.luck_mark_four_ll, "field 'luckMarkFourLl'", LinearLayout.class);
    target.luckMarkFiveImg = Utils.findRequiredViewAsType(source, R.id.luck_mark_five_img, "field 'luckMarkFiveImg'", ImageView.class);
    target.luckMarkFiveTv = Utils.findRequiredViewAsType(source, R.id.luck_mark_five_tv, "field 'luckMarkFiveTv'", TextView.class);
    target.luckMarkFiveLl = Utils.findRequiredViewAsType(source, R.id.luck_mark_five_ll, "field 'luckMarkFiveLl'", LinearLayout.class);
    target.luckMarkSixImg = Utils.findRequiredViewAsType(source, R.id.luck_mark_six_img, "field 'luckMarkSixImg'", ImageView.class);
    target.luckMarkSixTv = Utils.findRequiredViewAsType(source, R.id.luck_mark_six_tv, "field 'luckMarkSixTv'", TextView.class);
    target.luckMarkSixLl = Utils.findRequiredViewAsType(source, R.id.luck_mark_six_ll, "field 'luckMarkSixLl'", LinearLayout.class);
    target.bottomMarkParentLl = Utils.findRequiredViewAsType(source, R.id.bottom_mark_parent_ll, "field 'bottomMarkParentLl'", LinearLayout.class);
    // Sure button; the dialog attaches its close listener to this reference in onViewCreated.
    target.roomLuckMarkSure = Utils.findRequiredViewAsType(source, R.id.room_luck_mark_sure, "field 'roomLuckMarkSure'", ImageView.class);
    target.luckMarkLargeOneImg = Utils.findRequiredViewAsType(source, R.id.luck_mark_large_one_img, "field 'luckMarkLargeOneImg'", ImageView.class);
    target.luckMarkLargeOneTv = Utils.findRequiredViewAsType(source, R.id.luck_mark_large_one_tv, "field 'luckMarkLargeOneTv'", TextView.class);
    target.luckMarkLargeOneLl = Utils.findRequiredViewAsType(source, R.id.luck_mark_large_one_ll, "field 'luckMarkLargeOneLl'", LinearLayout.class);
    target.luckMarkLargeTwoImg = Utils.findRequiredViewAsType(source, R.id.luck_mark_large_two_img, "field 'luckMarkLargeTwoImg'", ImageView.class);
    target.luckMarkLargeTwoTv = Utils.findRequiredViewAsType(source, R.id.luck_mark_large_two_tv, "field 'luckMarkLargeTwoTv'", TextView.class);
    target.luckMarkLargeTwoLl = Utils.findRequiredViewAsType(source, R.id.luck_mark_large_two_ll, "field 'luckMarkLargeTwoLl'", LinearLayout.class);
    target.largeMarkParentLl = Utils.findRequiredViewAsType(source, R.id.large_mark_parent_ll, "field 'largeMarkParentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after the stored reference is
    // dropped.
    RoomLuckMarkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer keeps the dialog reachable and
    // marks it as used up.
    this.target = null;

    // Nulling each field lets the views go with the destroyed layout; dialog code that reads them
    // after this point gets a NullPointerException.
    target.luckMarkOneImg = null;
    target.luckMarkOneTv = null;
    target.luckMarkOneLl = null;
    target.luckMarkTwoImg = null;
    target.luckMarkTwoTv = null;
    target.luckMarkTwoLl = null;
    target.luckMarkThreeImg = null;
    target.luckMarkThreeTv = null;
    target.luckMarkThreeLl = null;
    target.topMarkParentLl = null;
    target.luckMarkFourImg = null;
    target.luckMarkFourTv = null;
    target.luckMarkFourLl = null;
    target.luckMarkFiveImg = null;
    target.luckMarkFiveTv = null;
    target.luckMarkFiveLl = null;
    target.luckMarkSixImg = null;
    target.luckMarkSixTv = null;
    target.luckMarkSixLl = null;
    target.bottomMarkParentLl = null;
    target.roomLuckMarkSure = null;
    target.luckMarkLargeOneImg = null;
    target.luckMarkLargeOneTv = null;
    target.luckMarkLargeOneLl = null;
    target.luckMarkLargeTwoImg = null;
    target.luckMarkLargeTwoTv = null;
    target.luckMarkLargeTwoLl = null;
    target.largeMarkParentLl = null;
  }
}
