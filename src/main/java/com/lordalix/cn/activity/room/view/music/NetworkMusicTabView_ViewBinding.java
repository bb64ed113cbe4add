/*
 * Binds NetworkMusicTabView's list and page-state fields to views found by id under a source view;
 * if either view is missing or has the wrong type, the lookup fails. The one-argument constructor
 * uses the target itself as the source. unbind nulls both fields and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.lordalix.cn.activity.room.view.music;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class NetworkMusicTabView_ViewBinding implements Unbinder {
  private NetworkMusicTabView target;

  @UiThread
  public NetworkMusicTabView_ViewBinding(NetworkMusicTabView target) {
    this(target, target);
  }

  @UiThread
  public NetworkMusicTabView_ViewBinding(NetworkMusicTabView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MListView.class);
    target.pageStateView = Utils.findRequiredViewAsType(source, R.id.page_state_view, "field 'pageStateView'", PageStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkMusicTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.pageStateView = null;
  }
}
