/*
 * Wires the AppSettingView screen to its layout through ButterKnife: the constructor looks up each
 * required child by id, stores typed references in the target's fields, and attaches debounced
 * click listeners that all forward to target.clickView. The unbind method reverses this by nulling
 * the target's fields and detaching every listener it attached. The constructor must run before
 * unbind, and unbind may run only once per binding because it clears the target reference that
 * marks the binding as live.
 */
package com.lordalix.cn.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.SwitchButton;
import com.ixrivex.common_data.view.item.ItemView;
import com.lordalix.cn.R;

/**
 * An Unbinder, so the owner can keep this object and later call unbind to drop view references and
 * listeners.
 */
public class AppSettingView_ViewBinding implements Unbinder {

  /**
   * A non-null value means the binding is live; unbind sets it to null, and a second unbind call
   * fails on that null.
   */
  private AppSettingView target;

  /**
   * Each of these View fields keeps a bound view only so that unbind can later clear its click
   * listener; the target's own fields are cleared separately.
   */
  private View authItemView;

  private View switchSsView;

  private View switchSmrBdView;

  private View switchSmrJcView;

  private View anchorItemView;

  /**
   * From here on, the held views have no matching field on the target and are bound for clicks
   * only, so this holder is their sole reference here.
   */
  private View accountItemView;

  private View logoutItemView;

  private View youngModeItemView;

  private View userTreatyItemView;

  private View privacyPolicyItemView;

  private View appPermissionItemView;

  private View userInfoCollectListItemView;

  private View shareInfoListItemView;

  private View blackListItemView;

  private View aboutUsItemView;

  private View myBankItemView;

  /**
   * Uses the target itself as the view tree to search, so the AppSettingView passed in must be a
   * View whose children include every id looked up below.
   */
  @UiThread
  public AppSettingView_ViewBinding(AppSettingView target) {
    this(target, target);
  }

  /**
   * A lookup of a missing id or a cast to the wrong type throws. Bindings made before the failure
   * stay on the target with their listeners attached.
   */
  @UiThread
  public AppSettingView_ViewBinding(AppSettingView target, View source) {
    this.target = target;

    // One local variable is reused for every lookup that needs both a field and a listener or a
    // listener only.
    View view;
    // The description string names the field and method and only feeds the error message if
    // item_auth is absent from source.
    view = Utils.findRequiredView(source, R.id.item_auth, "field 'itemAuth' and method 'clickView'");
    // The raw view is cast here rather than looked up again, so the same instance both fills the
    // field and gets the listener.
    target.itemAuth = Utils.castView(view, R.id.item_auth, "field 'itemAuth'", ItemView.class);
    authItemView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so rapid double taps reach clickView once. The clicked view is passed on, so
    // clickView receives the actual widget each time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // These three views only fill fields and get no listener, so unbind has nothing of theirs to
    // detach.
    target.itemCurrentVersion = Utils.findRequiredViewAsType(source, R.id.item_current_version, "field 'itemCurrentVersion'", ItemView.class);
    target.itemCurrentCache = Utils.findRequiredViewAsType(source, R.id.item_current_cache, "field 'itemCurrentCache'", ItemView.class);
    target.itemInviteCode = Utils.findRequiredViewAsType(source, R.id.item_invite_code, "field 'itemInviteCode'", ItemView.class);
    // Each of the three SwitchButton views both fills a target field and sends its clicks to the
    // same clickView as the items.
    view = Utils.findRequiredView(source, R.id.switch_ss, "field 'switch_ss' and method 'clickView'");
    target.switch_ss = Utils.castView(view, R.id.switch_ss, "field 'switch_ss'", SwitchButton.class);
    switchSsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_smr_bd, "field 'switch_smr_bd' and method 'clickView'");
    target.switch_smr_bd = Utils.castView(view, R.id.switch_smr_bd, "field 'switch_smr_bd'", SwitchButton.class);
    switchSmrBdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_smr_jc, "field 'switch_smr_jc' and method 'clickView'");
    target.switch_smr_jc = Utils.castView(view, R.id.switch_smr_jc, "field 'switch_smr_jc'", SwitchButton.class);
    switchSmrJcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_anchor, "field 'itemAnchor' and method 'clickView'");
    target.itemAnchor = Utils.castView(view, R.id.item_anchor, "field 'itemAnchor'", ItemView.class);
    anchorItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // A typed field only. This container gets no click handler.
    target.cl_smr_bd = Utils.findRequiredViewAsType(source, R.id.cl_smr_bd, "field 'cl_smr_bd'", ConstraintLayout.class);
    // Listener-only binding: the message names just the method, since no target field receives
    // this view.
    view = Utils.findRequiredView(source, R.id.item_account, "method 'clickView'");
    accountItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logout, "method 'clickView'");
    logoutItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_young_mode, "method 'clickView'");
    youngModeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_treaty, "method 'clickView'");
    userTreatyItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_privacy_policy, "method 'clickView'");
    privacyPolicyItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_app_permission, "method 'clickView'");
    appPermissionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_info_collect_list, "method 'clickView'");
    userInfoCollectListItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share_info_list, "method 'clickView'");
    shareInfoListItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_black_list, "method 'clickView'");
    blackListItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about_us, "method 'clickView'");
    aboutUsItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The last bound view. Unbind detaches it last as well.
    view = Utils.findRequiredView(source, R.id.item_my_bank, "method 'clickView'");
    myBankItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingView target = this.target;
    // Guards against a double unbind. For example, a second call finds this.target already null
    // and throws instead of touching the null-cleared holders below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if a later step throws, the binding is already
    // marked as unbound.
    this.target = null;

    // Clears the 9 target fields set by the constructor so the target no longer refers to those
    // views.
    target.itemAuth = null;
    target.itemCurrentVersion = null;
    target.itemCurrentCache = null;
    target.itemInviteCode = null;
    target.switch_ss = null;
    target.switch_smr_bd = null;
    target.switch_smr_jc = null;
    target.itemAnchor = null;
    target.cl_smr_bd = null;

    // Each listener is removed before its holder is nulled, because the anonymous listeners
    // capture the target and would otherwise keep it reachable from the views.
    authItemView.setOnClickListener(null);
    authItemView = null;
    switchSsView.setOnClickListener(null);
    switchSsView = null;
    switchSmrBdView.setOnClickListener(null);
    switchSmrBdView = null;
    switchSmrJcView.setOnClickListener(null);
    switchSmrJcView = null;
    anchorItemView.setOnClickListener(null);
    anchorItemView = null;
    accountItemView.setOnClickListener(null);
    accountItemView = null;
    logoutItemView.setOnClickListener(null);
    logoutItemView = null;
    youngModeItemView.setOnClickListener(null);
    youngModeItemView = null;
    userTreatyItemView.setOnClickListener(null);
    userTreatyItemView = null;
    privacyPolicyItemView.setOnClickListener(null);
    privacyPolicyItemView = null;
    appPermissionItemView.setOnClickListener(null);
    appPermissionItemView = null;
    userInfoCollectListItemView.setOnClickListener(null);
    userInfoCollectListItemView = null;
    shareInfoListItemView.setOnClickListener(null);
    shareInfoListItemView = null;
    blackListItemView.setOnClickListener(null);
    blackListItemView = null;
    aboutUsItemView.setOnClickListener(null);
    aboutUsItemView = null;
    // After this line all 16 holders are null, and a repeated call never reaches them because of
    // the guard above.
    myBankItemView.setOnClickListener(null);
    myBankItemView = null;
  }
}
