/*
 * Looks up LoginActivity's login button, two linear layouts and the agreement view by id. It then
 * hands clicks on the login button and on the switch-login layout to LoginActivity.clickView
 * through LoginActivity_ViewBinding$ClickListener. unbind reverses the field assignments and can
 * run only once.
 */
package com.lordalix.cn.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.agree.TreatyConfirmView;
import com.lordalix.cn.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {

        // Using the decor view means the lookups below search the whole window.
        this(target, target.getWindow().getDecorView());

    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // All fields are assigned before any listener is set, because the setOnClickListener calls
        // below dereference cbtLogin and ly_switch_login.
        target.cbtLogin = Utils.findRequiredViewAsType(source, R.id.cbt_login, "field 'cbtLogin'"
                , CommonButton.class);

        target.yjdl = Utils.findRequiredViewAsType(source, R.id.yjdl, "field 'yjdl'"
                , LinearLayout.class);
        target.ly_switch_login = Utils.findRequiredViewAsType(source, R.id.ly_switch_login, "field 'ly_switch_login'"
                , LinearLayout.class);
        target.treatyConfirmView = Utils.findRequiredViewAsType(source, R.id.tc_confirm, "field 'treatyConfirmView'"
                , TreatyConfirmView.class);
        // Each view gets its own listener instance, but both forward to the same clickView, which
        // receives the clicked view to tell them apart. yjdl and treatyConfirmView get no listener
        // here.
        target.cbtLogin.setOnClickListener(new LoginActivity_ViewBinding$ClickListener(this, target));
        target.ly_switch_login.setOnClickListener(new LoginActivity_ViewBinding$ClickListener(this, target));

    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the activity's field references are dropped here; the views keep the listeners set
        // in the constructor.
        target.cbtLogin = null;
        target.yjdl = null;
        target.ly_switch_login = null;
        target.treatyConfirmView = null;
    }
}
