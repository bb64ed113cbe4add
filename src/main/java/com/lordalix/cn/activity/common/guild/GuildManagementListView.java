/*
 * Lists guilds to manage, using an adapter filled with a fixed list of eight identical "1"
 * entries. Tapping an entry routes to route 40 with a code chosen by the tapped position. The page
 * listener loads nothing; it only stops the refresh and load-more indicators.
 */
package com.lordalix.cn.activity.common.guild;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.guild.member.GuildManagementAdapter2;

import java.util.Arrays;

public class GuildManagementListView extends BaseView implements PageView.TopBarHolder {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.smart_refresh)
  SmartRefreshLayout smartRefresh;
  private EmptyStateRecycler refreshHelper;
  private GuildManagementAdapter2 adapter;

  public GuildManagementListView(@NonNull Context context) {
    super(context);
    // initViews uses recyclerView and smartRefresh, so it relies on both being bound during
    // super(context).
    initViews();
  }

  private void initViews() {
    adapter = new GuildManagementAdapter2(Arrays.asList("1", "1", "1", "1", "1", "1", "1", "1"));
    refreshHelper = EmptyStateRecycler.create(getContext(), recyclerView, smartRefresh, adapter);
    refreshHelper.setLayoutManager(new LinearLayoutManager(getContext()));
    refreshHelper.showEmpty();
    refreshHelper.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
      @Override
      public void onPageChange(int pageIndex) {
        // Both indicators stop on every page change, so a pull or a load-more ends at once without
        // new data.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
      }
    });
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 1 sends code 1 and every other position sends code 2; for example, tapping the
        // first row (position 0) sends 2.
        if (position ==1){
          RouterBaseManager.navigateWithObject(getContext(), "公会管理",
                  40, Payload.ofCode(1));
        }else {
          RouterBaseManager.navigateWithObject(getContext(), "公会管理",
                  40, Payload.ofCode(2));
        }

      }
    });


  }

  @Override
  public void setTopBar(TopbarView topbarView) {
    topbarView.setShadow(false);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_guild_management_list;
  }
}
