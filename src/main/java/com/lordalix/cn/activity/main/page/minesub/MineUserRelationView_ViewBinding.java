package com.lordalix.cn.activity.main.page.minesub;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordalix.cn.R;

public class MineUserRelationView_ViewBinding implements Unbinder {
  private MineUserRelationView target;

  private View llFollow;

  private View llFans;

  private View llFriend;

  private View llVisitors;

  @UiThread
  public MineUserRelationView_ViewBinding(MineUserRelationView target) {
    this(target, target);
  }

  @UiThread
  public MineUserRelationView_ViewBinding(final MineUserRelationView target, View source) {
    this.target = target;

    target.tvCountFollow = Utils.findRequiredViewAsType(source, R.id.tv_count_follow, "field 'tvCountFollow'", TextView.class);
    target.tvCountFans = Utils.findRequiredViewAsType(source, R.id.tv_count_fans, "field 'tvCountFans'", TextView.class);
    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    target.tvCountVisitors = Utils.findRequiredViewAsType(source, R.id.tv_count_visitors, "field 'tvCountVisitors'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'clickView'");
    llFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'clickView'");
    llFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend, "method 'clickView'");
    llFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_visitors, "method 'clickView'");
    llVisitors = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineUserRelationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountFollow = null;
    target.tvCountFans = null;
    target.tvFriend = null;
    target.tvCountVisitors = null;

    llFollow.setOnClickListener(null);
    llFollow = null;
    llFans.setOnClickListener(null);
    llFans = null;
    llFriend.setOnClickListener(null);
    llFriend = null;
    llVisitors.setOnClickListener(null);
    llVisitors = null;
  }
}
