/*
 * Same debounced forwarder as BackClickListener: each click that passes the debounce goes to
 * MyDressFragment.onViewClicked, which finishes the host activity.
 */
package com.lordalix.cn.activity.dress;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewClickListener extends DebouncingOnClickListener {
  final MyDressFragment_ViewBinding binding;

  final MyDressFragment fragment;

  ViewClickListener(MyDressFragment_ViewBinding binding, MyDressFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.onViewClicked(p0);
  }
}
