/*
 * Connects LoginView's annotated fields to views looked up by id, and clears them again in unbind.
 * The one-argument constructor uses the target itself as the source view, so lookups search
 * LoginView's own hierarchy.
 */
package com.lordalix.cn.activity.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.agree.TreatyConfirmView;
import com.lordalix.cn.R;

public class LoginView_ViewBinding implements Unbinder {
  private LoginView target;

  @UiThread
  public LoginView_ViewBinding(LoginView target) {
    this(target, target);
  }

  @UiThread
  public LoginView_ViewBinding(LoginView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class; the quoted field name
    // appears in that error.
    target.treatyConfirmView = Utils.findRequiredViewAsType(source, R.id.tc_confirm, "field 'treatyConfirmView'", TreatyConfirmView.class);
    target.cbtLogin = Utils.findRequiredViewAsType(source, R.id.cbt_login, "field 'cbtLogin'", CommonButton.class);
    target.llPwdCode = Utils.findRequiredViewAsType(source, R.id.ll_parent_pwd_code, "field 'llPwdCode'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_parent_phone, "field 'llPhone'", LinearLayout.class);
    target.tv_pass_login = Utils.findRequiredViewAsType(source, R.id.tv_pass_login, "field 'tv_pass_login'", TextView.class);
    target.tvSwLogin = Utils.findRequiredViewAsType(source, R.id.tv_switch_login, "field 'tvSwLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginView target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.treatyConfirmView = null;
    target.cbtLogin = null;
    target.llPwdCode = null;
    target.llPhone = null;
    target.tv_pass_login = null;
    target.tvSwLogin = null;
  }
}
