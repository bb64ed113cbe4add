package com.lordalix.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click adapter for LoginActivity views. Clicks arrive through doClick, not onClick.
 */
class LoginActivity_ViewBinding$ClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding this$0;
    final LoginActivity val$target;

    LoginActivity_ViewBinding$ClickListener(LoginActivity_ViewBinding binding, LoginActivity loginActivity) {
        this.this$0 = binding;
        this.val$target = loginActivity;
    }

    @Override
    public void doClick(View view) {
        // Every bound view shares this one path into clickView.
        this.val$target.clickView(view);
    }
}
