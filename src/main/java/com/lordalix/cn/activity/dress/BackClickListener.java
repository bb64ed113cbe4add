/*
 * Debounced click listener that passes each accepted click on to MyDressFragment.onViewClicked,
 * which finishes the hosting activity if one is attached.
 */
package com.lordalix.cn.activity.dress;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final MyDressFragment_ViewBinding binding;

  final MyDressFragment fragment;

  BackClickListener(MyDressFragment_ViewBinding binding, MyDressFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.onViewClicked(p0);
  }
}
