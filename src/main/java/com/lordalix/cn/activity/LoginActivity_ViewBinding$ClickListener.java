/*
 * Routes clicks on LoginActivity views to LoginActivity.clickView and keeps a reference to both
 * the binding and the activity. The debouncing base class turns a rapid double tap into a single
 * doClick.
 */
package com.lordalix.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginActivity_ViewBinding$ClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity target;

    LoginActivity_ViewBinding$ClickListener(LoginActivity_ViewBinding binding, LoginActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.clickView(view);
    }
}
