/*
 * Fragment version of the dress-up tab screen: it requests all dress-up categories and turns each
 * one into a DressFragTXView page inside mTabPagerView. onViewReady starts the request, and the
 * result reaches setupTabs through onDressTypesLoaded. The tab listener there restyles tabs and
 * stops voice playback when a tab is selected. The toolbar's navigation button goes to
 * onViewClicked, and so do BackClickListener and ViewClickListener. onViewClicked finishes the
 * host activity.
 */
package com.lordalix.cn.activity.dress;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.sysavia.common_lib.CommonManager;
import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.db.model.DressUpItem;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.view.BaseMsgFragment;

import java.util.ArrayList;
import java.util.List;

public class MyDressFragment extends BaseMsgFragment {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    @BindView(R.id.m_tab_pager_view)
    MTabPagerView mTabPagerView;
    private UserInfo2 dressData;

    @Override
    public int getItemLayoutId() {
        return R.layout.view_my_dress_up;
    }

    /**
     * 加载装扮种类
     */
    @SuppressLint("CheckResult")
    private void loadDressTypes() {
        // Unlike DressActivity, this asks for every dress-up category, and no per-user request
        // follows.
        ApiFactory.getAccountApi().getAllDressUps()
                .compose(RequestTransformer.singleWithFlag(getContext(), true))
                .subscribe(this::onDressTypesLoaded);
    }

    /**
     * An empty list is not treated as a special case here: there is no toast, and the pager simply
     * gets no pages. Each page gets the child fragment manager instead of the activity's.
     */
    @SuppressLint("CheckResult")
    private void setupTabs(List<DressUpItem> items) {
        //设置顶部滚动
        List<View> views = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            DressFragTXView view = new DressFragTXView(getActivity(), items.get(i).getDressUpId(), items.get(i).getTitle(), getChildFragmentManager());
            views.add(view);
        }
        mTabPagerView.setDivLine(null);
        mTabPagerView.setTabModeFixed();

        mTabPagerView.setPageViews(views);
        mTabPagerView.setTabStyleWithDefault(3, true, R.color.selector_tab_select_font_black_gray_color_2,
                0, 0, 0, 0, 0, 0);

        TabLayout.ViewPagerOnTabSelectedListener mOnTabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(mTabPagerView.getViewPager()) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                mTabPagerView.setTabNormalScale(tab);
                VoicePlayerHelper.getInstance().stopAndRelease();

                // The tab position itself is used here, not a category id; for example, the third
                // tab gives "2".
                String select_id = "" + tab.getPosition();

                CommonManager.getHost().getSubtitle();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                mTabPagerView.scaleTabText(tab, 1.0f, Typeface.DEFAULT);
            }
        };
        mTabPagerView.addOnTabSelectedListener(mOnTabSelectedListener);

        // getContext() must not be null here, which is true while the fragment is attached.
        mTabPagerView.getViewPager().setBackgroundColor(getContext().getColor(R.color.theme_app_bg_color));

        // Called by hand because adding the listener does not report the tab that is already
        // selected.
        TabLayout.Tab tab = mTabPagerView.getTabLayout().getTabAt(mTabPagerView.getTabLayout().getSelectedTabPosition());
        if (tab != null) mOnTabSelectedListener.onTabSelected(tab);
    }



            /**
             * Target of the method reference in subscribe; throws Exception matches RxJava's
             * Consumer.
             */
            private void onDressTypesLoaded(List<DressUpItem> types) throws Exception {
        setupTabs(types);
    }

    /** The top bar's buttons close the page these tabs sit in, as DressActivity's back does. */
    public void onViewClicked(View view) {
        // getActivity() returns null once the fragment is detached, and then the click does
        // nothing.
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onViewReady() {
        // Runs before the asynchronous category request, so the tab background is reset before any
        // tabs exist.
        mTabPagerView.resetTabBackground();
        // The toolbar's navigation icon shares the back behaviour of onViewClicked.
        toolbar.setNavigationOnClickListener(this::onViewClicked);

        loadDressTypes();
    }


}
