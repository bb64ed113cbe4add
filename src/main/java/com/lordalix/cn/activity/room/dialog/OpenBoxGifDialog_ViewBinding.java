/*
 * Finds each view the open-box dialog needs under an inflated root view, stores it in the dialog's
 * matching field, and clears those fields again in unbind. The constructor runs on the UI thread
 * with the dialog's root view as source. unbind may run only once per binding, and after it the
 * dialog holds no view references.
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
import com.youth.bannerex.BannerEx;

public class OpenBoxGifDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled; unbind sets it to null, which marks this binding as used up.
   */
  private OpenBoxGifDialog target;

  @UiThread
  public OpenBoxGifDialog_ViewBinding(OpenBoxGifDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source or the view is not of the given class, so a layout mismatch fails at bind time and
    // not later as a null field.
    target.dialogOpenBoxBg = Utils.findRequiredViewAsType(source, R.id.dialog_open_box_bg, "field 'dialogOpenBoxBg'", ImageView.class);
    target.dialogOpenBoxButton = Utils.findRequiredViewAsType(source, R.id.dialog_open_box_button, "field 'dialogOpenBoxButton'", ImageView.class);
    target.dialogOpenBoxOneGift = Utils.findRequiredViewAsType(source, R.id.dialog_open_box_one_gift, "field 'dialogOpenBoxOneGift'", ImageView.class);
    target.dialogOpenBoxOneGiftLl = Utils.findRequiredViewAsType(source, R.id.dialog_open_box_one_gift_ll, "field 'dialogOpenBoxOneGiftLl'", LinearLayout.class);
    target.dialogOpenBoxOneGiftTitle = Utils.findRequiredViewAsType(source, R.id.dialog_open_box_one_gift_title, "field 'dialogOpenBoxOneGiftTitle'", TextView.class);
    target.dialogOpenBoxOneGiftNum = Utils.findRequiredViewAsType(source, R.id.dialog_open_box_one_gift_num, "field 'dialogOpenBoxOneGiftNum'", TextView.class);
    target.openBoxBannerEx = Utils.findRequiredViewAsType(source, R.id.open_box_banner_ex, "field 'openBoxBannerEx'", BannerEx.class);
    target.dialogClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'dialogClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenBoxGifDialog target = this.target;
    // A second unbind fails here instead of running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogOpenBoxBg = null;
    target.dialogOpenBoxButton = null;
    target.dialogOpenBoxOneGift = null;
    target.dialogOpenBoxOneGiftLl = null;
    target.dialogOpenBoxOneGiftTitle = null;
    target.dialogOpenBoxOneGiftNum = null;
    target.openBoxBannerEx = null;
    target.dialogClose = null;
  }
}
