/*
 * Shows one guild's management page: the header details, the notice, the preparation-period rows,
 * shortcut buttons and a pager of request tabs. A caller passes a Payload to onValue, which stores
 * the role and guild id and fetches GuildInfo. The first result builds the tabs and their badge
 * counts, and every result rewrites the header. Pull-to-refresh fetches GuildInfo again and
 * reloads the tab currently shown. Clicks route to other pages with the guild id, and the
 * constructor registers with EventBus for EmptyRecord events.
 */
package com.lordalix.cn.activity.common.guild;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.MarqueeTextView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.guild.model.GuildInfo;
import com.lordalix.cn.nav.event.EmptyRecord;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuildManagementDetailView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload> {
  @BindView(R.id.guild_home_cover)
  ImageView guildHomeCover;
  @BindView(R.id.guild_home_name)
  TextView guildHomeName;
  @BindView(R.id.guild_home_id)
  TextView guildHomeId;
  @BindView(R.id.guild_home_type)
  TextView guildHomeType;
  @BindView(R.id.guild_people_count)
  TextView guildPeopleCount;
  @BindView(R.id.m_tab_pager_view)
  MTabPagerView mTabPagerView;
  @BindView(R.id.smart_refresh)
  SmartRefreshLayout smartRefresh;
  @BindView(R.id.guild_notice)
  MarqueeTextView guildNotice;
  @BindView(R.id.prepare_view1)
  View prepareView1;
  @BindView(R.id.prepare_close_time)
  TextView prepareCloseTime;
  @BindView(R.id.prepare_people)
  TextView preparePeople;
  @BindView(R.id.prepare_ll)
  LinearLayout prepareLl;


  /**
   * Role and id are set only in onValue and stay 0 until it runs. The set of tabs and the badge
   * indices both depend on the role value.
   */
  private int guildRole;
  private int guildId;

  /**
   * Guards setupTabs so the pager is built once; later loads only rewrite the header fields.
   */
  private boolean firstLoad = true;

  public GuildManagementDetailView(@NonNull Context context) {
    super(context);
    // Runs straight after super(context), so it relies on smartRefresh already being bound at that
    // point.
    initRefresh();
    EventBus.register(this);
  }


  private void setupTabs(GuildInfo guildInfo) {
    //data
    List<View> pageViews = new ArrayList<>();
    // Tab order fixes the badge indices used in setUnReadNum: join requests are always index 0,
    // exit requests (role 3 only) index 1, and withdrawals come last.
    pageViews.add(new GuildManagementTabView(this.getContext(), mTabPagerView, "加入申请", smartRefresh, 1,guildId));
    // The withdrawal tab is created before the exit tab but added after it, so it stays last
    // whatever the role.
    GuildManagementApplyWithdrawalTabView applyWithdrawalTabView = new GuildManagementApplyWithdrawalTabView(this.getContext(), mTabPagerView, "提现申请", smartRefresh,guildId,guildRole);
    if (guildRole == 3) {
      pageViews.add(new GuildManagementTabView(this.getContext(), mTabPagerView, "退出申请", smartRefresh, 2,guildId));
    }
    pageViews.add(applyWithdrawalTabView);
    //view
    mTabPagerView.setPageViewsOnly(false, pageViews);
    mTabPagerView.setDivLine(null);

    mTabPagerView.setTabStyleBasic(3, true, R.color.selector_tab_select_font_black_gray_color, 0, 0, 0, 0, 0, 0);
    mTabPagerView.setMainColorId(R.color.main_color);
    // This is the only call, so the badge counts come from the first GuildInfo and later refreshes
    // don't update them.
    setUnReadNum(guildInfo);

  }

  @SuppressLint("CheckResult")
  private void loadGuildInfo() {
    // Fetches by the guildId stored in onValue. Status 3 shows the preparation rows: for example,
    // count 4 and prepareMember 10 give "4/10". Any other status hides all four of those views.
    ApiFactory.getAccountApi().getGuildInfo(guildId)
            .compose(RequestTransformer.transformDefault())
            .subscribe(new Consumer<GuildInfo>() {
              @Override
              public void accept(GuildInfo guildInfo) throws Exception {
                // Tabs are set up before the header is filled, and firstLoad is cleared only after
                // setupTabs has returned.
                if (firstLoad) {
                  setupTabs(guildInfo);
                  firstLoad = false;
                }
                //公会头像
                AppUtils.loadImageDefault(getContext(), guildInfo.getIcon(), guildHomeCover);
                //公会名称
                guildHomeName.setText(guildInfo.getName());
                //公会公告
                if (TextUtils.isEmpty(guildInfo.getNotice())) {
                  // TextUtils.isEmpty treats both a null and an empty notice as missing, so either
                  // one shows the no-notice text.
                  guildNotice.setText("暂无公告");
                } else {
                  guildNotice.setText(guildInfo.getNotice());
                }
                //公会ID
                guildHomeId.setText(String.format("公会ID：%d", guildInfo.getGuildNumber()));
                //公会类型
                guildHomeType.setText(guildInfo.getGuildTypeName());
                //公会成员
                guildPeopleCount.setText(String.format("公会成员：%d", guildInfo.getCount()));

                //筹备期
                if (guildInfo.getStatus() == 3) {
                  //展示
                  ViewUtils.showViews(prepareView1, prepareCloseTime, preparePeople, prepareLl);
                  //筹备期时间
                  prepareCloseTime.setText(String.format("筹备期至 %s", guildInfo.getPrepareCloseTime()));
                  //已入会成员
                  preparePeople.setText(String.format("当前已加入成员：%d/%d", guildInfo.getCount(), guildInfo.getPrepareMember()));
                } else {
                  //隐藏
                  ViewUtils.hideViews(prepareView1, prepareCloseTime, preparePeople, prepareLl);
                }
              }
            });
  }

  /**
   * Load-more is turned off, so only a pull-down refresh triggers the listener below.
   */
  private void initRefresh() {
    smartRefresh.setEnableLoadMore(false);
    smartRefresh.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadGuildInfo();
        // Only the visible tab is reloaded. A current view of neither known type gets no list
        // reload, only the header refresh above.
        if (mTabPagerView.getCurrentView() instanceof GuildManagementTabView) {
          ((GuildManagementTabView) mTabPagerView.getCurrentView()).reload();
        } else if (mTabPagerView.getCurrentView() instanceof GuildManagementApplyWithdrawalTabView) {
          ((GuildManagementApplyWithdrawalTabView) mTabPagerView.getCurrentView()).refreshList();
        }
      }
    });
  }

  /**
   * Indices must match the tab order from setupTabs. Role 3 has join 0, exit 1 and withdrawal 2;
   * role 2 has join 0 and withdrawal 1. Any other role still gets the join and withdrawal tabs,
   * but no badge counts.
   */
  private void setUnReadNum(GuildInfo guildInfo) {
    if (guildRole == 3) {
      mTabPagerView.getTabLayout().setTabRedCount(0, guildInfo.getApplyCount());
      mTabPagerView.getTabLayout().setTabRedCount(1, guildInfo.getCancelCount());
      mTabPagerView.getTabLayout().setTabRedCount(2, guildInfo.getWithdrawalCount());
    } else if (guildRole == 2) {
      mTabPagerView.getTabLayout().setTabRedCount(0, guildInfo.getApplyCount());
      mTabPagerView.getTabLayout().setTabRedCount(1, guildInfo.getWithdrawalCount());
    }
  }

  @SuppressLint("CheckResult")
  private void onRefreshNotice() {
  }

  @OnClick({R.id.top_view_cl, R.id.guild_notice_ll, R.id.guild_manage, R.id.guild_income, R.id.guild_flowing_water, R.id.guild_member, R.id.guild_statistics, R.id.guild_record})
  public void OnClick(View view) {
    // A tap that AppUtils reports as too fast returns here before any navigation.
    if (AppUtils.isFastClickWithin(1000)) return;
    switch (view.getId()) {
      //公会资料
      case R.id.top_view_cl:
        // Every case passes the guild id in the payload. The two cases that also carry the role
        // use ofCodeAndPriority, with the arguments in the order written in each case.
        RouterBaseManager.navigateWithObject(getContext(), "公会资料", 48, Payload.ofCodeAndPriority(guildRole, guildId));
        break;
      //公告资料
      case R.id.guild_notice_ll:
        RouterBaseManager.navigateWithObject(getContext(), "公会公告", 38, Payload.ofCode(guildId));
        break;
      //公会房间
      case R.id.guild_manage:
        RouterBaseManager.navigateWithObject(getContext(), "公会房间", 49, Payload.ofCode(guildId));
        break;
      //公会收入
      case R.id.guild_income:
        RouterBaseManager.navigateWithObject(getContext(), "公会收入", 54, Payload.ofCode(guildId));
        break;
      //公会流水
      case R.id.guild_flowing_water:
        RouterBaseManager.navigateWithObject(getContext(), "公会流水", 56, Payload.ofCode(guildId));
        break;
      //成员管理
      case R.id.guild_member:
        RouterBaseManager.navigateWithObject(getContext(), "成员管理", 50, Payload.ofCodeAndPriority(guildId, guildRole));
        break;
      //开播统计
      case R.id.guild_statistics:
        RouterBaseManager.navigateWithObject(getContext(), "开播统计", 51, Payload.ofCode(guildId));
        break;
      //提现记录
      case R.id.guild_record:
        RouterBaseManager.navigateWithObject(getContext(), "提现记录", 55, Payload.ofCode(guildId));
        break;
    }
  }

  /**
   * EventBus delivers EmptyRecord on the main thread, so the handler may touch views. Registration
   * happens in the constructor.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void guildRefreshNotice(EmptyRecord emptyRecord) {
    onRefreshNotice();
  }

  @Override
  public void onValue(Payload reason) {
    // The payload's priority holds the role and its count holds the guild id. Both must be set
    // before loadGuildInfo, which reads guildId and, through setupTabs, guildRole.
    guildRole = reason.getPriority();
    guildId = reason.getCount();
    loadGuildInfo();
  }

  @Override
  public void setTopBar(TopbarView topbarView) {
    topbarView.setShadow(false);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_guild_management_detail;
  }
}
