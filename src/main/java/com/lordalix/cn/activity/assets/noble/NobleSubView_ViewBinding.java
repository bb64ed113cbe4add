/*
 * Connects the views inside a NobleSubView to its fields by resource id using ButterKnife helpers,
 * and routes taps on the buy button to the view's onViewClicked. The constructor must run before
 * those fields are used. unbind clears every field the constructor set and removes the click
 * listener, after which the binding cannot be used again.
 */
package com.lordalix.cn.activity.assets.noble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.agree.TreatyConfirmView;
import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class NobleSubView_ViewBinding implements Unbinder {
  private NobleSubView target;

  private View viewTvBuy;

  @UiThread
  public NobleSubView_ViewBinding(NobleSubView target) {
    // Uses the target itself as the view to search, so the ids must lie within the NobleSubView's
    // own hierarchy.
    this(target, target);
  }

  @UiThread
  public NobleSubView_ViewBinding(final NobleSubView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // that drops or retypes one of these ids fails here at construction.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // Field names and ids do not always match: llGive is bound to ll, tvBrightCount to
    // tv_exclusive_privilege and tvRenewProtocol to tv_renew.
    target.llGive = Utils.findRequiredView(source, R.id.ll, "field 'llGive'");
    target.ivSmallMedal = Utils.findRequiredViewAsType(source, R.id.iv_small_medal, "field 'ivSmallMedal'", ImageView.class);
    target.ivHeadBox = Utils.findRequiredViewAsType(source, R.id.iv_head_box, "field 'ivHeadBox'", ImageView.class);
    target.ivQuestionMark = Utils.findRequiredViewAsType(source, R.id.iv_question_mark, "field 'ivQuestionMark'", ImageView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.mListViewPrivilege = Utils.findRequiredViewAsType(source, R.id.m_list_view_privilege, "field 'mListViewPrivilege'", MListView.class);
    target.tvBrightCount = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_privilege, "field 'tvBrightCount'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    // Kept so that unbind can still remove the listener after target.tvBuy has been nulled.
    viewTvBuy = view;
    // The debouncing listener ignores taps that follow one another too quickly, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPrivilegeStatus = Utils.findRequiredViewAsType(source, R.id.tv_privilege_status, "field 'tvPrivilegeStatus'", TextView.class);
    target.tvOpenProtocol = Utils.findRequiredViewAsType(source, R.id.tv_open_protocol, "field 'tvOpenProtocol'", TreatyConfirmView.class);
    target.tvRenewProtocol = Utils.findRequiredViewAsType(source, R.id.tv_renew, "field 'tvRenewProtocol'", TreatyConfirmView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NobleSubView target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivBg = null;
    target.llGive = null;
    target.ivSmallMedal = null;
    target.ivHeadBox = null;
    target.ivQuestionMark = null;
    target.ivUserHead = null;
    target.mListViewPrivilege = null;
    target.tvBrightCount = null;
    target.tvUserName = null;
    target.tvBuy = null;
    target.tvPrivilegeStatus = null;
    target.tvOpenProtocol = null;
    target.tvRenewProtocol = null;

    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
  }
}
