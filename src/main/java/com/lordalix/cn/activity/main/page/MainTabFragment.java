/*
 * Builds the home tab as a three-page pager with top-right icons for search and, when the stored
 * config has a ranking URL, for a ranking page. All setup runs in onViewCreated after the base
 * class has bound mTabPagerView, and fresh page views are created each time the view is created.
 */
package com.lordalix.cn.activity.main.page;

import app.ui.base.BaseTitleFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.action.ActivityNavigator;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.main.page.mainsub.MainAnchorView;
import com.lordalix.cn.activity.main.page.mainsub.MainPlazaView;
import com.lordalix.cn.activity.main.page.mainsub.MainTabSubView;

public class MainTabFragment extends BaseTitleFragment {

    @BindView(R.id.m_tab_pager_view)
    MTabPagerView mTabPagerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tab;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainPlazaView tabView = new MainPlazaView(getContext());
        MainTabSubView tabSubView = new MainTabSubView(getContext());
        MainAnchorView tabAnchorView = new MainAnchorView(getContext());
        mTabPagerView.setTabModeFixed();
        mTabPagerView.resetTabBackground();
        // Pages are added as sub, plaza, anchor, so tab index 0 is MainTabSubView even though
        // MainPlazaView is created first.
        mTabPagerView.addPageViews(tabSubView, tabView, tabAnchorView);
        mTabPagerView.setTitleAdvTabsColor(2, R.color.selector_tab_select_font_black_gray_color);

        //搜索钮
        mTabPagerView.addRightTopIcon(true, R.mipmap.external_iconss2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterBaseManager.navigateWithPairs(getActivity(), "/module/SearchActivity");
            }
        });
        ActivityNavigator.doNothing();
        // The ranking icon is added only when the stored OSS config gives a non-empty ranking URL;
        // TextUtils.isEmpty treats null as empty, so a missing URL also leaves the icon out.
        if (!TextUtils.isEmpty(DbHelper.getOssConfigInstance().getRankingUrl())){
            mTabPagerView.addRightTopIcon(true, R.mipmap.external_icon3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ranking route gets only the context; the URL checked above is not passed
                    // along here.
                    RouterManager.openRanking(getContext());
                }
            });
        }
    }


}
