/*
 * Container page that splits guild membership applications into three tabs by status. The guild id
 * arrives through onValue, taken from the Payload's getCode, unlike GuildMembersView, which reads
 * getPriority. The tabs are created only after that, so each one receives the id.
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

/**
 * 按申请状态分为三个标签页的列表
 */
public class GuildMembersWithdrawalView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback <Payload> {


    @BindView(R.id.m_tab_pager_view)
    MTabPagerView mTabPagerView;

    /**
     * Stays 0 until onValue runs.
     */
    private int guildId;

    public GuildMembersWithdrawalView(@NonNull Context context) {
        super(context);
    }


    private void initTabs() {
        List <View> views = new ArrayList <>();
        // The tabs are added in order: pending, passed, rejected. Each gets its label, its status
        // constant and the same guild id.
        GuildMembersWithdrawalTabView pendingTabView = new GuildMembersWithdrawalTabView(getContext(), "申请中", GuildMembersWithdrawalTabView.STATUS_PENDING, guildId);
        GuildMembersWithdrawalTabView closingTabView = new GuildMembersWithdrawalTabView(getContext(), "已通过", GuildMembersWithdrawalTabView.STATUS_PASSED, guildId);
        GuildMembersWithdrawalTabView passTabVIew = new GuildMembersWithdrawalTabView(getContext(), "已拒绝", GuildMembersWithdrawalTabView.STATUS_REJECTED, guildId);
        views.add(pendingTabView);
        views.add(closingTabView);
        views.add(passTabVIew);
        mTabPagerView.setPageViewsOnly(false, views);
        mTabPagerView.setDivLine(null);
        mTabPagerView.setTabStyleBasic(3, true, R.color.selector_tab_select_font_black_gray_color, 0, 0, 0, 0, 0, 0);
        mTabPagerView.setMainColorId(R.color.main_color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_guild_members_withdrawal;
    }

    @Override
    public void onValue(Payload value) {
        // The guild id must be set before initTabs, because the tabs copy it when they are built.
        guildId = value.getCode();
        initTabs();
    }

    @Override
    public void setTopBar(TopbarView topbarView) {
        // Turns off the shadow under the top bar.
        topbarView.setShadow(false);
    }
}
