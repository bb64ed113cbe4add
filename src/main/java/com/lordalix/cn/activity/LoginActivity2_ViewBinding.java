/*
 * Binds LoginActivity2's three view fields by id from a root view and sets them back to null in
 * unbind.
 */
package com.lordalix.cn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;
import com.lordalix.cn.activity.login.LoginView;

public class LoginActivity2_ViewBinding implements Unbinder {
    private LoginActivity2 target;

    @UiThread
    public LoginActivity2_ViewBinding(LoginActivity2 target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found. The window must already have its content set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity2_ViewBinding(final LoginActivity2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent, so a layout without these ids fails at bind time.
        target.loginView = Utils.findRequiredViewAsType(source, R.id.loginView, "field 'loginView'", LoginView.class);
        target.tvSwLogin = Utils.findRequiredViewAsType(source, R.id.tv_switch_login, "field 'tvSwLogin'"
                , TextView.class);
        target.iv_black = Utils.findRequiredViewAsType(source, R.id.iv_black, "field 'iv_black'"
                , ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity2 target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginView = null;
        target.tvSwLogin = null;
        target.iv_black = null;
    }
}
