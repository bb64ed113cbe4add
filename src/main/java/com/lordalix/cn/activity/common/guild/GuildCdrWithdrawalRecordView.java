/*
 * Shows a search bar above a two-tab pager of withdrawal record lists for one guild. Nothing is
 * built in the constructor: onValue supplies the guild id first, then sets up the search view and
 * the tabs. Typed input, a search click and clearing the field all go through applySearch. It
 * passes the current search text to the page now showing, but only when that page is a
 * GuildCdrWithdrawalRecordTabView.
 */
package com.lordalix.cn.activity.common.guild;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.List;

public class GuildCdrWithdrawalRecordView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload> {

    @BindView(R.id.m_tab_pager_view)
    MTabPagerView mTabPagerView;
    @BindView(R.id.search_view)
    SearchView searchView;

    private int guildId;

    public GuildCdrWithdrawalRecordView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setTopBar(TopbarView topbarView) {
        topbarView.setShadow(false);
    }

    private void onClearSearch() {
        applySearch();
    }

    /**
     * Only the visible tab gets the query here, so the other tab keeps whatever filter it last
     * received until it is shown and a search is triggered again.
     */
    private void applySearch() {
        if (mTabPagerView.getCurrentView() instanceof GuildCdrWithdrawalRecordTabView) {
            ((GuildCdrWithdrawalRecordTabView) mTabPagerView.getCurrentView()).search(searchView.getContent());
        }
    }

    private void onSearchInput(String s) {
        applySearch();
    }


    private void initSearchView() {
        // The 35 dp height is converted to pixels by AppUtils.dp2px, and input is capped at 15
        // characters.
        searchView.setSearchHeight(AppUtils.dp2px(35));
        searchView.setViewHint("搜索ID");
        searchView.setEditTextMaxLength(15);
        searchView.setSearchTvClickListener(this::onSearchClick);
        searchView.setImSearchListener(this::onSearchInput);
        searchView.setClearListener(this::onClearSearch);
        // The text search button is hidden, but its click listener stays registered, so
        // applySearch is also reached through the input and clear listeners.
        searchView.setTvSearchVis(GONE);
    }

    private void onSearchClick(View view) {
        applySearch();
    }

    private void initTabs() {
        List<View> viewList;
        viewList = new ArrayList<>();
        // Each tab is given its label, a status value (1 for the first, 2 for the second) and
        // guildId at construction, so guildId must already be set, which onValue ensures.
        GuildCdrWithdrawalRecordTabView firstTabView = new GuildCdrWithdrawalRecordTabView(getContext(), "已通过", 1, guildId);
        GuildCdrWithdrawalRecordTabView secondTabView = new GuildCdrWithdrawalRecordTabView(getContext(), "已拒绝", 2, guildId);
        viewList.add(firstTabView);
        viewList.add(secondTabView);
        mTabPagerView.setPageViewsOnly(false, viewList);
        mTabPagerView.setDivLine(null);
        mTabPagerView.setTabStyleBasic(3, true, R.color.selector_tab_select_font_black_gray_color
                , 0, 0, 0,
                0, 0, 0);
        mTabPagerView.setMainColorId(R.color.main_color);

    }

    @Override
    public void onValue(Payload payload) {
        // guildId has to be assigned before initTabs because the tabs capture it when they are
        // created; calling onValue again would register the search listeners and build the tabs a
        // second time.
        guildId = payload.getCode();
        initSearchView();
        initTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_guild_management_withdrawal_record;
    }

}
