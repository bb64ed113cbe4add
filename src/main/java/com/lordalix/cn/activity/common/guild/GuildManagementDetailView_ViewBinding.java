/*
 * Wires GuildManagementDetailView to its layout. It assigns twelve view fields and attaches a
 * debouncing click listener to eight views, all forwarding to the target's OnClick. It keeps those
 * eight views so unbind can detach the listeners. unbind clears the target first, so a second call
 * throws, and then nulls every field and listener it set.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.MarqueeTextView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class GuildManagementDetailView_ViewBinding implements Unbinder {
  private GuildManagementDetailView target;

  /**
   * Kept only so unbind can remove the listeners; the target holds no reference to these clickable
   * views.
   */
  private View noticeLlView;
  private View manageView;
  private View incomeView;
  private View flowingWaterView;
  private View memberView;
  private View recordView;
  private View statisticsView;
  private View topViewCl;

  @UiThread
  public GuildManagementDetailView_ViewBinding(GuildManagementDetailView target) {
    // With one argument the target is also the root searched for ids, so every view is looked up
    // inside the target view itself.
    this(target, target);
  }

  @UiThread
  public GuildManagementDetailView_ViewBinding(GuildManagementDetailView target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has another type, and the
    // error message names the field.
    target.guildHomeCover = Utils.findRequiredViewAsType(source, R.id.guild_home_cover, "field 'guildHomeCover'", ImageView.class);
    target.guildHomeName = Utils.findRequiredViewAsType(source, R.id.guild_home_name, "field 'guildHomeName'", TextView.class);
    target.guildHomeId = Utils.findRequiredViewAsType(source, R.id.guild_home_id, "field 'guildHomeId'", TextView.class);
    target.guildHomeType = Utils.findRequiredViewAsType(source, R.id.guild_home_type, "field 'guildHomeType'", TextView.class);
    target.guildPeopleCount = Utils.findRequiredViewAsType(source, R.id.guild_people_count, "field 'guildPeopleCount'", TextView.class);
    target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.guildNotice = Utils.findRequiredViewAsType(source, R.id.guild_notice, "field 'guildNotice'", MarqueeTextView.class);
    // prepareView1 is looked up without a type check because its field is declared as a plain
    // View.
    target.prepareView1 = Utils.findRequiredView(source, R.id.prepare_view1, "field 'prepareView1'");
    target.prepareCloseTime = Utils.findRequiredViewAsType(source, R.id.prepare_close_time, "field 'prepareCloseTime'", TextView.class);
    target.preparePeople = Utils.findRequiredViewAsType(source, R.id.prepare_people, "field 'preparePeople'", TextView.class);
    target.prepareLl = Utils.findRequiredViewAsType(source, R.id.prepare_ll, "field 'prepareLl'", LinearLayout.class);
    View view;
    // One reused local steps through the eight clickable views, and each is stored in its own
    // field before its listener is set.
    view = Utils.findRequiredView(source, R.id.guild_notice_ll, "method 'OnClick'");
    noticeLlView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too closely, and OnClick
    // also applies its own AppUtils fast-click check, so a tap must pass both before anything
    // navigates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which lets the single OnClick method switch on its id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guild_manage, "method 'OnClick'");
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guild_income, "method 'OnClick'");
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guild_flowing_water, "method 'OnClick'");
    flowingWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guild_member, "method 'OnClick'");
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guild_record, "method 'OnClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guild_statistics, "method 'OnClick'");
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // top_view_cl is bound last but is handled by the same OnClick switch as the others.
    view = Utils.findRequiredView(source, R.id.top_view_cl, "method 'OnClick'");
    topViewCl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuildManagementDetailView target = this.target;
    // Because target is cleared before the fields, a repeated unbind fails fast here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guildHomeCover = null;
    target.guildHomeName = null;
    target.guildHomeId = null;
    target.guildHomeType = null;
    target.guildPeopleCount = null;
    target.mTabPagerView = null;
    target.smartRefresh = null;
    target.guildNotice = null;
    target.prepareView1 = null;
    target.prepareCloseTime = null;
    target.preparePeople = null;
    target.prepareLl = null;

    // Listeners are removed before the references are dropped, so the clickable views no longer
    // call back into the target.
    noticeLlView.setOnClickListener(null);
    noticeLlView = null;
    manageView.setOnClickListener(null);
    manageView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    flowingWaterView.setOnClickListener(null);
    flowingWaterView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
    topViewCl.setOnClickListener(null);
    topViewCl = null;
  }
}
