/*
 * Binds the password-setting view's phone, code, password and confirm-password input boxes and its
 * button from a source view. It also routes the button's clicks to onViewClicked. The
 * single-argument constructor searches the target itself, so the target must already hold its
 * inflated layout. unbind undoes the binding and may run only once.
 */
package com.lordalix.cn.activity.common.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.InputBoxView;
import com.lordalix.cn.R;

//设置密码
public class SettingPwdView_ViewBinding implements Unbinder {
    private SettingPwdView target;
    /**
     * Kept apart from target.commonButton so unbind can still detach the click listener after it
     * has stopped using the target reference.
     */
    private View commonButtonView;

    @UiThread
    public SettingPwdView_ViewBinding(SettingPwdView target) {
        this(target, target);
    }

    @UiThread
    public SettingPwdView_ViewBinding(final SettingPwdView target, View source) {
        this.target = target;

        target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", InputBoxView.class);
        target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", InputBoxView.class);
        target.registerPwd = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'registerPwd'", InputBoxView.class);
        // Looked up as a plain View first because this one view backs both a field and the click
        // method, so a failure message names both.
        commonButtonView = Utils.findRequiredView(source, R.id.common_button, "field 'commonButton' and method 'onViewClicked'");
        target.commonButton = Utils.castView(commonButtonView, R.id.common_button, "field 'commonButton'", CommonButton.class);
        ((View) commonButtonView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.againPwd = Utils.findRequiredViewAsType(source, R.id.again_pwd, "field 'againPwd'", InputBoxView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SettingPwdView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target marks the binding as spent, so a later unbind hits the check above and
        // throws.
        this.target = null;

        target.commonButton = null;
        target.againPwd = null;
        target.registerPhone = null;
        target.registerCode = null;
        target.registerPwd = null;

        ((View) commonButtonView).setOnClickListener(null);
        commonButtonView = null;
    }
}
