/*
 * Fills a WealthLevelView's bound view fields by looking each id up in a source view, and clears
 * them again on unbind. The constructor must run before the view's fields are used, and unbind may
 * be called once per binding.
 */
package com.lordalix.cn.activity.assets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.img.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.ViewUtile.MyViewPager3;

public class WealthLevelView_ViewBinding implements Unbinder {
  private WealthLevelView target;

  @UiThread
  public WealthLevelView_ViewBinding(WealthLevelView target) {
    // Uses the target itself as the root in which the ids are looked up.
    this(target, target);
  }

  @UiThread
  public WealthLevelView_ViewBinding(WealthLevelView target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type; ButterKnife
    // throws if a required id is missing or of the wrong type, naming the field in the message.
    target.wealthTopCl = Utils.findRequiredViewAsType(source, R.id.wealth_top_cl, "field 'wealthTopCl'", ConstraintLayout.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.userLevelImg = Utils.findRequiredViewAsType(source, R.id.level_img, "field 'userLevelImg'", ImageView.class);
    target.wealthCount = Utils.findRequiredViewAsType(source, R.id.wealth_count, "field 'wealthCount'", TextView.class);
    target.wealthScheduleRv = Utils.findRequiredViewAsType(source, R.id.wealth_schedule_rv, "field 'wealthScheduleRv'", RecyclerView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.wealth_viewpager, "field 'mViewpager'", MyViewPager3.class);
    target.levelPrivilegeRv = Utils.findRequiredViewAsType(source, R.id.level_privilege, "field 'levelPrivilegeRv'", RecyclerView.class);
    target.howLevelRv = Utils.findRequiredViewAsType(source, R.id.how_level, "field 'howLevelRv'", RecyclerView.class);
    target.topicEnd = Utils.findRequiredViewAsType(source, R.id.topic_end, "field 'topicEnd'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.levelExplain = Utils.findRequiredViewAsType(source, R.id.level_explain, "field 'levelExplain'", TextView.class);
    target.testImg = Utils.findRequiredViewAsType(source, R.id.test_img, "field 'testImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WealthLevelView target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set by the constructor, so the view no longer holds the layout's child
    // views.
    target.wealthTopCl = null;
    target.userHead = null;
    target.userLevelImg = null;
    target.wealthCount = null;
    target.wealthScheduleRv = null;
    target.mViewpager = null;
    target.levelPrivilegeRv = null;
    target.howLevelRv = null;
    target.topicEnd = null;
    target.refreshLayout = null;
    target.levelExplain = null;
    target.testImg = null;
  }
}
