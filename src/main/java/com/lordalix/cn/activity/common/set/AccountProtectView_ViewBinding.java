/*
 * Wires the four setting rows of AccountProtectView to their fields and routes each row's click to
 * onViewClicked, then undoes all of it in unbind. For each row the constructor looks up the view
 * in the source, casts it to ItemView, stores it on the target and keeps a private reference so
 * the listener can be removed later. unbind may run only once; a second call throws.
 */
package com.lordalix.cn.activity.common.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.item.ItemView;
import com.lordalix.cn.R;

public class AccountProtectView_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and a null value marks the bindings as already released.
   */
  private AccountProtectView target;

  private View viewSettingWechat;

  private View viewSettingPwd;

  private View viewRedPackPwd;

  private View viewDeleteAccount;

  @UiThread
  public AccountProtectView_ViewBinding(AccountProtectView target) {
    // With one argument, the target view is also the root that the ids are searched under.
    this(target, target);
  }

  @UiThread
  public AccountProtectView_ViewBinding(final AccountProtectView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming this field and method, when the id is missing
    // from the layout. The layout must therefore contain all four rows.
    view = Utils.findRequiredView(source, R.id.item_setting_wechat, "field 'itemSettingWechat' and method 'onViewClicked'");
    target.itemSettingWechat = Utils.castView(view, R.id.item_setting_wechat, "field 'itemSettingWechat'", ItemView.class);
    viewSettingWechat = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setting_pwd, "field 'itemSettingPwd' and method 'onViewClicked'");
    target.itemSettingPwd = Utils.castView(view, R.id.item_setting_pwd, "field 'itemSettingPwd'", ItemView.class);
    viewSettingPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_modify_red_pack_pwd, "field 'itemRedPackPwd' and method 'onViewClicked'");
    target.itemRedPackPwd = Utils.castView(view, R.id.item_modify_red_pack_pwd, "field 'itemRedPackPwd'", ItemView.class);
    viewRedPackPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete_account, "field 'itemDeleteAccount' and method 'onViewClicked'");
    target.itemDeleteAccount = Utils.castView(view, R.id.item_delete_account, "field 'itemDeleteAccount'", ItemView.class);
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountProtectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the remaining work, so the guard above rejects any later call.
    this.target = null;

    target.itemSettingWechat = null;
    target.itemSettingPwd = null;
    target.itemRedPackPwd = null;
    target.itemDeleteAccount = null;

    // Each listener is detached so the row views no longer reach the target through their click
    // callbacks.
    viewSettingWechat.setOnClickListener(null);
    viewSettingWechat = null;
    viewSettingPwd.setOnClickListener(null);
    viewSettingPwd = null;
    viewRedPackPwd.setOnClickListener(null);
    viewRedPackPwd = null;
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
  }
}
