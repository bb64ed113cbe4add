/*
 * Connects MineGuildInfoView's annotated fields and its OnClick method to the views of its layout.
 * The constructor looks up each view by id under source and assigns it to the matching target
 * field. It gives the four clickable views a DebouncingOnClickListener that forwards to
 * target.OnClick, and keeps those four views so unbind can detach their listeners. unbind then
 * nulls every field, and it may run only once per binding.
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

import com.ixrivex.common_data.view.item.ItemCusView;
import com.lordalix.cn.R;

public class MineGuildInfoView_ViewBinding implements Unbinder {
  private MineGuildInfoView target;

  private View dissolveGuildView;
  private View exitGuildView;
  private View forceExitGuildView;
  private View guildTypeIntroduceView;

  @UiThread
  public MineGuildInfoView_ViewBinding(MineGuildInfoView target) {
    // Uses the target itself as the search root, since MineGuildInfoView is a View that holds its
    // own layout.
    this(target, target);
  }

  @UiThread
  public MineGuildInfoView_ViewBinding(final MineGuildInfoView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the description string only names the field in that message.
    target.guideName = Utils.findRequiredViewAsType(source, R.id.guide_name, "field 'guideName'", TextView.class);
    target.bgPicCover = Utils.findRequiredViewAsType(source, R.id.bg_pic_cover, "field 'bgPicCover'", ImageView.class);
    target.guildIntroduce = Utils.findRequiredViewAsType(source, R.id.guild_introduce, "field 'guildIntroduce'", TextView.class);
    target.itemCreateType = Utils.findRequiredViewAsType(source, R.id.item_create_type, "field 'itemCreateType'", ItemCusView.class);
    target.itemCreateTime = Utils.findRequiredViewAsType(source, R.id.item_create_time, "field 'itemCreateTime'", ItemCusView.class);
    target.itemGuildId = Utils.findRequiredViewAsType(source, R.id.item_guild_id, "field 'itemGuildId'", ItemCusView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dissolve_guild, "field 'dissolveGuild' and method 'OnClick'");
    target.dissolveGuild = Utils.castView(view, R.id.dissolve_guild, "field 'dissolveGuild'", TextView.class);
    // Kept only so unbind can remove this listener.
    dissolveGuildView = view;
    // The debouncing listener drops further clicks until its reset is posted on the main thread
    // after the first, so a rapid double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.dissolveGuildStatus = Utils.findRequiredViewAsType(source, R.id.dissolve_guild_status, "field 'dissolveGuildStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exit_guild, "field 'exitGuild' and method 'OnClick'");
    target.exitGuild = Utils.castView(view, R.id.exit_guild, "field 'exitGuild'", TextView.class);
    exitGuildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.force_exit_guild, "field 'forceExitGuild' and method 'OnClick'");
    target.forceExitGuild = Utils.castView(view, R.id.force_exit_guild, "field 'forceExitGuild'", TextView.class);
    forceExitGuildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This id has no field on the target; it is looked up only so its click reaches OnClick.
    view = Utils.findRequiredView(source, R.id.guild_type_introduce, "method 'OnClick'");
    guildTypeIntroduceView = view;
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
    MineGuildInfoView target = this.target;
    // A second unbind fails here, before it can touch the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.guideName = null;
    target.bgPicCover = null;
    target.guildIntroduce = null;
    target.itemCreateType = null;
    target.itemCreateTime = null;
    target.itemGuildId = null;
    target.bottomLl = null;
    target.dissolveGuild = null;
    target.dissolveGuildStatus = null;
    target.exitGuild = null;
    target.forceExitGuild = null;

    dissolveGuildView.setOnClickListener(null);
    dissolveGuildView = null;
    exitGuildView.setOnClickListener(null);
    exitGuildView = null;
    forceExitGuildView.setOnClickListener(null);
    forceExitGuildView = null;
    guildTypeIntroduceView.setOnClickListener(null);
    guildTypeIntroduceView = null;
  }
}
