/*
 * Hosts a two-page tab pager for posts, a focus page and a recommend page, with one top-right
 * compose icon above them. initViews creates the icon first and hides it, then setupTabs hands
 * that same view to both page views, registers them and opens on the recommend page. refreshTab
 * reloads whichever page is on screen, so it must only run after initViews has bound and filled
 * the pager.
 */
package com.lordalix.cn.activity.main.page;

import app.ui.base.BaseTitleFragment;

import android.view.View;

import butterknife.BindView;

import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.main.page.dynamicsub.NewDynamicRecommendView;
import com.lordalix.cn.activity.main.page.dynamicsub.TabDynamicFocusView;

public class DynamicTabFragment extends BaseTitleFragment {

    @BindView(R.id.m_tab_pager_view)
    MTabPagerView mTabPagerView;

    private NewDynamicRecommendView recommendView;

    private TabDynamicFocusView focusView;

    private View actionView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_tab;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The icon is created before setupTabs because both page constructors take it. A click
        // ends with a toast when AppUtils reports the user is banned from speaking; otherwise it
        // routes to the "发动态" path with code 1 and a payload of code 1, flag true and an empty
        // tag.
        actionView = mTabPagerView.addRightTopIcon(true, R.mipmap.external_icon12, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.getInstance().isBannedSpeak()) {
                    showToast("您已被管理员禁言");
                    return;
                }
                RouterBaseManager.navigateByPathWithObject("发动态", 1, Payload.ofCodeFlagTag(1, true, ""));
            }
        });
        // Starts hidden, and nothing in this class shows it again, so any later visibility change
        // comes from code holding the reference, such as the two page views.
        actionView.setVisibility(View.GONE);

        setupTabs();
    }

    private void setupTabs() {
        focusView = new TabDynamicFocusView(getContext(), "关注", actionView);
        recommendView = new NewDynamicRecommendView(getContext(), "推荐", actionView);
        mTabPagerView.setDivLine(null);

        // Page order fixes the indexes that refreshTab relies on: index 0 is the focus page and
        // index 1 is the recommend page.
        mTabPagerView.setPageViewsVarargs(true, true, focusView, recommendView);
        mTabPagerView.setTabModeFixed();
        mTabPagerView.resetTabBackground();
        mTabPagerView.setTitleAdvTabsColor(2, R.color.selector_tab_select_font_black_gray_color);
        // 默认显示第二个item
        mTabPagerView.setCurrentItem(1);
    }

    /**
     * Reloads only the visible page: loadData on the focus page at index 0, and refresh on the
     * recommend page at any other index. The null checks cover calls made before setupTabs has
     * built the pages, but mTabPagerView must already be bound.
     */
    public void refreshTab() {
        if (mTabPagerView.getCurrentItem() == 0) {
            if (focusView != null) {
                focusView.loadData();
            }
        } else {
            if (recommendView != null) {
                recommendView.refresh();
            }
        }
    }


}
