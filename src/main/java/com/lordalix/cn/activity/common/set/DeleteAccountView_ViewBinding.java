/*
 * Binds DeleteAccountView's four view fields to views found by id in a source view, and clears
 * them again on unbind. The one-argument constructor uses the target view itself as the source.
 * Each lookup uses findRequiredViewAsType, which throws when the id is missing or the view has a
 * different type.
 */
package com.lordalix.cn.activity.common.set;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.agree.TreatyConfirmView;
import com.lordalix.cn.R;

public class DeleteAccountView_ViewBinding implements Unbinder {
  private DeleteAccountView target;

  @UiThread
  public DeleteAccountView_ViewBinding(DeleteAccountView target) {
    // A view binds its own children, so the target doubles as the root searched for ids.
    this(target, target);
  }

  @UiThread
  public DeleteAccountView_ViewBinding(DeleteAccountView target, View source) {
    this.target = target;

    target.nextBt = Utils.findRequiredViewAsType(source, R.id.next_bt, "field 'nextBt'", CommonButton.class);
    target.tvPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_info, "field 'tvPhoneInfo'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayoutCompat.class);
    target.tcConfirm = Utils.findRequiredViewAsType(source, R.id.tc_confirm, "field 'tcConfirm'", TreatyConfirmView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountView target = this.target;
    // target is nulled right after this check, so only the first unbind call succeeds; any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBt = null;
    target.tvPhoneInfo = null;
    target.llInfo = null;
    target.tcConfirm = null;
  }
}
