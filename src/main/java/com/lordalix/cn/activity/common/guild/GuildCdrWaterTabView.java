/*
 * A pager page for one query range (TYPE_DAY, TYPE_MONTH or TYPE_YEAR) of one guild. It holds a
 * refresh layout and an inner pager with two GuildCrdWaterSecondTabView sub-tabs. loadData turns
 * off load-more and wires pull-to-refresh, reloads this page, and then creates the sub-tabs. Each
 * sub-tab receives the shared refresh layout, a sub-type of 1 or 2, the query range and guildId. A
 * pull refresh first reloads the currently shown sub-tab, when it is of that type, and then
 * reloads this page.
 */
package com.lordalix.cn.activity.common.guild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.List;

public class GuildCdrWaterTabView extends MPagerSub1View {

    public static final int TYPE_DAY = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_YEAR = 3;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.room_count)
    TextView roomCount;
    @BindView(R.id.members_count)
    TextView membersCount;
    @BindView(R.id.m_tab_pager_view)
    MTabPagerView mTabPagerView;

    /**
     * Holds whichever range constant the caller passed. It is final and is handed unchanged to
     * both sub-tabs.
     */
    private final int queryType;
    private int guildId;

    public GuildCdrWaterTabView(Context context, String name, int queryType, int guildId) {
        super(context, name);
        this.queryType = queryType;
        this.guildId = guildId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sub_guild_cdr_water;
    }

    /**
     * Both sub-tabs receive smartRefresh, so one pull gesture serves whichever of them is visible.
     * The style sizes come from common_padding: a padding of 10 px gives 15 and 5 for the two
     * derived arguments.
     */
    private void initSubTabs() {
        List<View> views = new ArrayList<>();
        GuildCrdWaterSecondTabView roomTab = new GuildCrdWaterSecondTabView(getContext(), smartRefresh,"房间流水", 1, queryType, guildId);
        GuildCrdWaterSecondTabView membersTab = new GuildCrdWaterSecondTabView(getContext(), smartRefresh,"成员流水", 2, queryType, guildId);
        views.add(roomTab);
        views.add(membersTab);
        mTabPagerView.setTabGravityCenter();
        mTabPagerView.setDivLine(null);
        mTabPagerView.setPageViewsWithFlags(true, true, views);
        int dp1 = getResources().getDimensionPixelSize(R.dimen.common_padding);
        mTabPagerView.setTabStyleWithDefault(3, false, R.color.selector_tab_select_font_color, R.drawable.selector_select_tab,
                LinearLayout.LayoutParams.WRAP_CONTENT, (int) (1.5 * dp1), dp1 / 2, AppUtils.dp2px(8), 0);
    }

    private void initRefresh(){
        // Only pull-to-refresh is handled at this level; load-more is switched off.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            onRefreshRequested(refreshLayout);
        });
    }

    /**
     * instanceof is false for null, so the sub-tab step is skipped both when the pager has no
     * current view and when the view is of another type.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout){
        // Refresh the visible sub-tab as well as this tab's own data
        if (mTabPagerView.getCurrentView() instanceof GuildCrdWaterSecondTabView) {
            GuildCrdWaterSecondTabView secondTabView = (GuildCrdWaterSecondTabView) mTabPagerView.getCurrentView();
            secondTabView.reload();
        }
        reloadData();
    }

    @Override
    public void loadData() {
        initRefresh();
        reloadData();
        initSubTabs();
    }

    @SuppressLint("CheckResult")
    private void reloadData() {

    }
}
