/*
 * Binds a MineJoinGuildView to its layout. The constructor looks up each child by id, assigns the
 * typed views to the target's fields, and routes clicks on six views to the target's OnClick;
 * unbind reverses all of this. Every lookup uses a required-view helper that throws when an id is
 * absent, so the layout must contain each id used here. The clickable views are also kept in this
 * object so that unbind can detach their listeners.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;

public class MineJoinGuildView_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and null afterward marks the binding as
   * cleared.
   */
  private MineJoinGuildView target;

  /**
   * The clickable views are held here because five of them have no field on the target, and unbind
   * needs every one of them to remove its listener.
   */
  private View topViewClickView;

  private View guildManageView;

  private View guildIncomeView;

  private View guildFlowingWaterView;

  private View guildMemberView;

  private View guildStatisticsView;

  @UiThread
  public MineJoinGuildView_ViewBinding(MineJoinGuildView target) {
    // The target itself is the root that is searched, so all the ids below must be found among its
    // own views.
    this(target, target);
  }

  @UiThread
  public MineJoinGuildView_ViewBinding(final MineJoinGuildView target, View source) {
    this.target = target;

    target.guildHomeCover = Utils.findRequiredViewAsType(source, R.id.guild_home_cover, "field 'guildHomeCover'", ImageView.class);
    target.ivGuildCoverCardView = Utils.findRequiredViewAsType(source, R.id.iv_guild_cover_card_view, "field 'ivGuildCoverCardView'", CardView.class);
    target.guildHomeName = Utils.findRequiredViewAsType(source, R.id.guild_home_name, "field 'guildHomeName'", TextView.class);
    target.guildHomeId = Utils.findRequiredViewAsType(source, R.id.guild_home_id, "field 'guildHomeId'", TextView.class);
    target.guildHomeType = Utils.findRequiredViewAsType(source, R.id.guild_home_type, "field 'guildHomeType'", TextView.class);
    target.guildPeopleCount = Utils.findRequiredViewAsType(source, R.id.guild_people_count, "field 'guildPeopleCount'", TextView.class);
    target.itemGuildHomeRightIcon = Utils.findRequiredViewAsType(source, R.id.item_guild_home_right_icon, "field 'itemGuildHomeRightIcon'", ImageView.class);
    // The view is looked up once as a plain View, so the same reference can be cast into topViewCl
    // and also receive the click listener.
    View view = Utils.findRequiredView(source, R.id.top_view_cl, "field 'topViewCl' and method 'OnClick'");
    target.topViewCl = Utils.castView(view, R.id.top_view_cl, "field 'topViewCl'", ConstraintLayout.class);
    topViewClickView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap reaches OnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.guildIntroduceCl = Utils.findRequiredViewAsType(source, R.id.guild_introduce_cl, "field 'guildIntroduceCl'", TextView.class);
    target.guildIntroduce = Utils.findRequiredViewAsType(source, R.id.guild_introduce, "field 'guildIntroduce'", TextView.class);
    // The next five views are bound only for clicks. The local variable is reused, and each view
    // is also saved in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.guild_manage, "method 'OnClick'");
    guildManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guild_income, "method 'OnClick'");
    guildIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guild_flowing_water, "method 'OnClick'");
    guildFlowingWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guild_member, "method 'OnClick'");
    guildMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guild_statistics, "method 'OnClick'");
    guildStatisticsView = view;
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
    MineJoinGuildView target = this.target;
    // A second unbind throws, because the first call nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the target release its view references. After this, OnClick code
    // reading them would see null.
    target.guildHomeCover = null;
    target.ivGuildCoverCardView = null;
    target.guildHomeName = null;
    target.guildHomeId = null;
    target.guildHomeType = null;
    target.guildPeopleCount = null;
    target.itemGuildHomeRightIcon = null;
    target.topViewCl = null;
    target.guildIntroduceCl = null;
    target.guildIntroduce = null;

    // Each listener is removed before its view field is nulled, so none of the views can call back
    // into the cleared target.
    topViewClickView.setOnClickListener(null);
    topViewClickView = null;
    guildManageView.setOnClickListener(null);
    guildManageView = null;
    guildIncomeView.setOnClickListener(null);
    guildIncomeView = null;
    guildFlowingWaterView.setOnClickListener(null);
    guildFlowingWaterView = null;
    guildMemberView.setOnClickListener(null);
    guildMemberView = null;
    guildStatisticsView.setOnClickListener(null);
    guildStatisticsView = null;
  }
}
