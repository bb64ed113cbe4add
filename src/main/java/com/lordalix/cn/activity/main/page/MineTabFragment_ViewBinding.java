/*
 * Looks up MineTabFragment's views in the given root and stores them in the fragment's fields. It
 * then attaches one debounced click handler for each id in CLICKS, and every handler forwards to
 * viewClick. Create the binding once the fragment's view exists. unbind clears the fields and the
 * listeners and may be called only once. The lookups throw when a view is missing or has the wrong
 * type.
 */
package com.lordalix.cn.activity.main.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.item.ItemView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.main.page.minesub.MineUserAssetsView;
import com.lordalix.cn.activity.main.page.minesub.MineUserHeaderView;
import com.lordalix.cn.activity.main.page.minesub.MineUserRelationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds MineTabFragment's views and sends the clicks of its menu items to viewClick.
 */
public class MineTabFragment_ViewBinding implements Unbinder {
  /**
   * Ids whose taps go to viewClick. Some also appear as bound fields, for example iv_setting and
   * iv_share. Adding an id here routes its taps, as long as the layout contains it.
   */
  private static final int[] CLICKS = {R.id.item_dress, R.id.item_anchor, R.id.item_knapsack,
      R.id.item_collect, R.id.item_call_service, R.id.item_guild, R.id.item_my_room, R.id.ly_setting,
      R.id.iv_setting, R.id.iv_share, R.id.ly_lxkf, R.id.ll_number_copy2};

  private MineTabFragment target;

  /**
   * Keeps the click views so unbind can detach their listeners without looking them up again. It
   * has one slot for each entry of CLICKS.
   */
  private View[] clickViews = new View[CLICKS.length];

  @UiThread
  public MineTabFragment_ViewBinding(final MineTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field name, when the id is absent from source or
    // the view is of another type.
    target.userHeaderView = Utils.findRequiredViewAsType(source, R.id.user_header_view, "field 'userHeaderView'", MineUserHeaderView.class);
    target.userRelationView = Utils.findRequiredViewAsType(source, R.id.user_relation_view, "field 'userRelationView'", MineUserRelationView.class);
    target.userAssetsView = Utils.findRequiredViewAsType(source, R.id.user_assets_view, "field 'userAssetsView'", MineUserAssetsView.class);
    target.itemAnchor = Utils.findRequiredViewAsType(source, R.id.item_anchor, "field 'itemAnchor'", ItemView.class);
    target.itemGuild = Utils.findRequiredViewAsType(source, R.id.item_guild, "field 'itemGuild'", ItemView.class);
    target.itemKnapsack = Utils.findRequiredViewAsType(source, R.id.item_knapsack, "field 'itemKnapsack'", ItemView.class);
    target.itemCollect = Utils.findRequiredViewAsType(source, R.id.item_collect, "field 'itemCollect'", ItemView.class);
    target.itemCallService = Utils.findRequiredViewAsType(source, R.id.item_call_service, "field 'itemCallService'", ItemView.class);
    target.itemMyRoom = Utils.findRequiredViewAsType(source, R.id.item_my_room, "field 'itemMyRoom'", ItemView.class);
    target.tv_id2 = Utils.findRequiredViewAsType(source, R.id.tv_id2, "field 'tv_id2'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_number_copy2 = Utils.findRequiredViewAsType(source, R.id.ll_number_copy2, "field 'll_number_copy2'", LinearLayout.class);
    // The view for CLICKS[i] is stored at clickViews[i].
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'viewClick'");
      // DebouncingOnClickListener ignores further clicks for a short while after one is handled,
      // so a double tap fires viewClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTabFragment target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views of the hierarchy being torn
    // down.
    target.userHeaderView = null;
    target.userRelationView = null;
    target.userAssetsView = null;
    target.itemAnchor = null;
    target.itemGuild = null;
    target.itemKnapsack = null;
    target.itemCollect = null;
    target.itemCallService = null;
    target.itemMyRoom = null;
    target.tv_id2 = null;
    target.ivShare = null;
    target.ivSetting = null;
    target.refreshLayout = null;
    target.ll_number_copy2 = null;
    // Removing the listeners stops the views holding the handlers, and through them the fragment.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
