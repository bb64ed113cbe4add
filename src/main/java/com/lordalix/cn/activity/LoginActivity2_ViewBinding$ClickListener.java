package com.lordalix.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click adapter for LoginActivity2 views. The debouncing base calls doClick instead of onClick.
 */
class LoginActivity2_ViewBinding$ClickListener extends DebouncingOnClickListener {
    final LoginActivity2_ViewBinding this$0;
    final LoginActivity2 val$target;

    LoginActivity2_ViewBinding$ClickListener(LoginActivity2_ViewBinding binding, LoginActivity2 loginActivity2) {
        this.this$0 = binding;
        this.val$target = loginActivity2;
    }

    @Override
    public void doClick(View view) {
        // Hands over the clicked view unchanged, so clickView has to tell the views apart.
        this.val$target.clickView(view);
    }
}
