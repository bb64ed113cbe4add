/*
 * Shows the noble levels as tabs and keeps each tab's page in step with purchases. loadNobles
 * fetches the noble list once, and buildTabs turns each NobleRef into a tab whose NobleSubView is
 * built only when the pager asks for it. The tab matching the wallet's noble id is preselected.
 * Purchase events reload the visible page at once and mark the other built pages, which then
 * reload when they become the idle page.
 */
package com.lordalix.cn.activity.assets.noble;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import com.sysavia.common_lib.PageLifecycle;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView3;
import com.ixrivex.common_data.view.tabpager.MViewPager3;
import com.ixrivex.common_data.view.tabpager.TabItem;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.payment.NobleRef;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.EmptyTrigger;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 贵族列表
 */
public class NobleListView extends BaseView implements PageLifecycle.StartListener {
    @BindView(R.id.m_tab_pager_view)
    MTabPagerView3 mTabPagerView;
    /**
     * One-shot gate for loadNobles: it starts true and is set false by the first call.
     */
    private boolean needLoad = true;
    private int pendingTabIndex;

    public NobleListView(Context context) {
        super(context);
        // mTabPagerView is used here, so it must already be bound when super(context) returns.
        mTabPagerView.clearBackgrounds();
        // Registration lets nobleBuySuccess receive EmptyTrigger events.
        EventBus.register(this);
    }


    /**
     * A null or empty list returns before anything is styled or set, so the pager keeps whatever
     * it had.
     */
    private void buildTabs(List<NobleRef> nobleList) {
        if (nobleList == null || nobleList.isEmpty()) {
            return;
        }
        mTabPagerView.applyMainColor();
        // Stays 0 when no ref matches the wallet's noble id. If several match, the last one wins.
        int pendingIndex = 0;
        List<TabItem> tabItems = new ArrayList<>();
        for (int i = 0; i < nobleList.size(); i++) {
            final NobleRef nobleRef = nobleList.get(i);
            tabItems.add(TabItem.ofTitle(nobleRef.getTitle(), new TabItem.ViewProvider() {
                @Override
                public View getView() {
                    // A fresh NobleSubView is created each time the provider is asked, bound to
                    // the ref captured for this tab.
                    return new NobleSubView(getContext(), nobleRef);
                }
            }));
            if (nobleList.get(i).getNobleId().equals(DbHelper.getMyWallet().getNobleId())) {
                pendingIndex = i;
            }
        }
        mTabPagerView.setTabItems(true, false, tabItems);
        // When a page settles, its sub view reloads only if nobleBuySuccess marked it with
        // markNeedRefresh.
        mTabPagerView.setPageIdleListener(new MViewPager3.TitlePageListener() {
            @Override
            public void onPageTitle(int pagerIndex, String tabTitle) {
                TabItem item = mTabPagerView.getViewPager().getTabBean(pagerIndex);
                if (item == null) {
                    return;
                }
                View subView = item.getView2();
                if (subView instanceof NobleSubView) {
                    ((NobleSubView) subView).refreshIfPending();
                }
            }
        });

        int paddingLR = getResources().getDimensionPixelSize(R.dimen.common_padding);
        mTabPagerView.getTabLayout().setTabMode(TabLayout.MODE_FIXED);
        mTabPagerView.setDivLine(null);
        mTabPagerView.getTabLayout().setBackgroundColor(getColor2(R.color.transparent));
        mTabPagerView.setIndicatorColor(getColor2(R.color.transparent));
        mTabPagerView.setBackground(R.color.transparent);
        mTabPagerView.setTextTabStyle(
                R.color.selector_tab_select_font_noble_color,
                0,
                -2,
                paddingLR,
                paddingLR / 2,
                paddingLR / 2,
                0);

        // Index 0 is the pager's default, so only a nonzero match moves the selection. For
        // example, if the third ref matches the wallet, the pager opens on tab 2.
        if (pendingIndex != 0) {
            mTabPagerView.setCurrentItem(pendingIndex);
        }
    }

    @Override
    public void onStart2() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_mtab_view_pager_3;
    }

    private void setLoading() {
        AppCompatActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).applyStatusBar(false, 0);
        }
    }


    /**
     * Runs on the main thread because it touches views. The null check covers a call after the
     * binding has been cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nobleBuySuccess(EmptyTrigger event) {
        if (mTabPagerView == null) {
            return;
        }
        int selectTabIndex = mTabPagerView.getCurrentItem();
        List<TabItem> tabItems = mTabPagerView.getViewPager().getTabBeans();
        if (tabItems != null) {
            for (int i = 0; i < tabItems.size(); i++) {
                TabItem item = mTabPagerView.getViewPager().getTabBean(i);
                if (item == null) {
                    continue;
                }
                // Tabs whose page was never built are skipped, since there is no view to reload or
                // mark.
                if (!item.hasView()) {
                    continue;
                }
                View subView = item.getView2();
                if (subView instanceof NobleSubView) {
                    // The visible tab reloads now. The others only set a flag, which
                    // refreshIfPending acts on when that page next becomes idle.
                    if (i == selectTabIndex) {
                        ((NobleSubView) subView).loadData();
                    } else {
                        ((NobleSubView) subView).markNeedRefresh();
                    }
                }
            }
        }

    }

    @SuppressLint("CheckResult")
    public void loadNobles() {
        if (!needLoad) {
            return;
        }
        ApiFactory.getAccountApi().getNobleList()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<List<NobleRef>>() {
                    @Override
                    public void accept(List<NobleRef> nobleRefList) throws Exception {
                        buildTabs(nobleRefList);
                    }
                });
        // The flag is cleared right after subscribing, before the response arrives. Any later call
        // therefore returns early, even while the first request is still in flight.
        needLoad = false;
    }

}
