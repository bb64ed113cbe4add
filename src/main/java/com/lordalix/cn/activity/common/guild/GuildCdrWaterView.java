/*
 * A top-level page that, once a Payload supplies the guild id through getCode, builds three
 * GuildCdrWaterTabView pages for the day, month and year constants. It hands them to the tab
 * pager. The tabs are created only in onValue, so the pager has no pages until a value arrives.
 * Each tab keeps the guildId it was given when constructed.
 */
package com.lordalix.cn.activity.common.guild;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.List;

public class GuildCdrWaterView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload> {

    @BindView(R.id.m_tab_pager_view)
    MTabPagerView mTabPagerView;

    private int guildId;

    public GuildCdrWaterView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_guild_cdr_water;
    }

    @Override
    public void setTopBar(TopbarView topBar) {
        topBar.setShadow(false);
    }

    private void initTabs(){
        List<View> views = new ArrayList<>();
        // guildId must already be assigned here. The tabs copy it in their constructors and do not
        // see any later change.
        GuildCdrWaterTabView tab1 = new GuildCdrWaterTabView(getContext(), "按天查询", GuildCdrWaterTabView.TYPE_DAY,guildId);
        GuildCdrWaterTabView tab2 = new GuildCdrWaterTabView(getContext(), "按月查询", GuildCdrWaterTabView.TYPE_MONTH,guildId);
        GuildCdrWaterTabView tab3 = new GuildCdrWaterTabView(getContext(), "按年查询", GuildCdrWaterTabView.TYPE_YEAR,guildId);
        views.add(tab1);
        views.add(tab2);
        views.add(tab3);
        // The list order (day, month, year) sets the tab order.
        mTabPagerView.setPageViewsOnly(false, views);
        mTabPagerView.setDivLine(null);
        mTabPagerView.setTabStyleBasic(3, true, R.color.selector_tab_select_font_black_gray_color, 0, 0, 0, 0, 0, 0);
        mTabPagerView.setMainColorId(R.color.main_color);
    }

    @Override
    public void onValue(Payload data) {
        // A second onValue call builds three new tabs with the new id.
        guildId = data.getCode();
        initTabs();
    }
}
