/*
 * Forwards each click to LoginActivity2.clickView. DebouncingOnClickListener calls doClick and
 * ignores clicks that arrive before it re-enables itself, so a fast double tap acts only once.
 */
package com.lordalix.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginActivity2_ViewBinding$ClickListener extends DebouncingOnClickListener {
    final LoginActivity2_ViewBinding binding;
    final LoginActivity2 target;

    LoginActivity2_ViewBinding$ClickListener(LoginActivity2_ViewBinding binding, LoginActivity2 target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.clickView(view);
    }
}
