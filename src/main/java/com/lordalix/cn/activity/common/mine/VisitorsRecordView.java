/*
 * Hosts a tab pager holding a single visitor list page, titled 谁看过我 and built in MODE_VIEWED_ME.
 * It also removes the top bar shadow when it is handed the top bar.
 */
package com.lordalix.cn.activity.common.mine;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.List;

public class VisitorsRecordView extends BaseView implements PageView.TopBarHolder {
    @BindView(R.id.m_tab_pager_view)
    MTabPagerView mTabPagerView;

    /**
     * setupTabs uses mTabPagerView, so that field must be bound before the superclass constructor
     * returns.
     */
    public VisitorsRecordView(@NonNull Context context) {
        super(context);
        setupTabs();
    }

    private void setupTabs() {
        // Only one page is added, so the pager holds just this list.
        List<View> viewList = new ArrayList<>();
        viewList.add(new VisitorsRecordListView(getContext(), "谁看过我", VisitorsRecordListView.MODE_VIEWED_ME));
        mTabPagerView.setPageViewsOnly(false, viewList);
        mTabPagerView.setTabStyleBasic(3, true, R.color.selector_tab_select_font_black_gray_color, 0, 0, 0, 0, 0, 0);
        mTabPagerView.setMainColorId(R.color.main_color);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_visitors_record;
    }

    /**
     * Called through PageView.TopBarHolder with the page's top bar; only the shadow is changed.
     */
    @Override
    public void setTopBar(TopbarView topbarView) {
        topbarView.setShadow(false);
    }
}
