/*
 * Screen that shows the online dress-up categories as swipeable tabs, with one DressTXView page
 * for each category. initView starts the chain: it adds an EventBusObserver to the lifecycle and
 * requests the categories. The result goes through onDressTypesLoaded into setupTabs, which also
 * sends a second request for the current user's dress-ups and keeps that answer in dressData. The
 * tab pages are built only after the categories arrive, so mTabPagerView is filled asynchronously.
 * The two back buttons are wired by DressActivity_ViewBinding to onViewClicked.
 */
package com.lordalix.cn.activity.dress;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sysavia.common_lib.CommonManager;
import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.lifecycle.EventBusObserver;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.DressUpItem;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.db.model.UserDressModel;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.nav.event.IntWrapper;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 装扮活动
 */
@Route(path = "/dress/DressActivity")
public class DressActivity extends BaseActivity {
    @BindView(R.id.ivhind)
    ImageView ivhind;
    @BindView(R.id.m_tab_pager_view)
    MTabPagerView mTabPagerView;
    private UserDressModel dressData;


    @BindView(R.id.cl_top)
    ConstraintLayout clTop;

    /**
     * Filled on each setupTabs call and never cleared in this class, so pages add up across calls.
     */
    private List<View> tabViews = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.view_dress_up;
    }

    /**
     * 加载装扮种类
     */
    @SuppressLint("CheckResult")
    private void loadDressTypes() {
        //重新配置tab
        ApiFactory.getAccountApi().getOnlineDressUps()
                .compose(RequestTransformer.singleWithFlag(this, true))
                .subscribe(this::onDressTypesLoaded);
    }

    /**
     * Builds one page per category in list order, so tab position i maps to items.get(i). An empty
     * list shows a toast and returns before the user dress-up request is sent and before any page
     * is added.
     */
    @SuppressLint("CheckResult")
    private void setupTabs(List<DressUpItem> items) {
        if (items.size() == 0) {
            BaseActivity.showToast("暂无数据");
            return;
        }
        // Asynchronous: the tabs are built without waiting for this, and setDressData stores the
        // result whenever it arrives.
        ApiFactory.getAccountApi().getUserDressUps(DbHelper.getUserId2()).compose(RequestTransformer.singleWithFlag(this, true))
                .subscribe(this::setDressData);
        for (int i = 0; i < items.size(); i++) {
            // Each page receives its category id and title, plus the activity's support fragment
            // manager.
            DressTXView view = new DressTXView(this, items.get(i).getDressUpId(), items.get(i).getTitle(), getSupportFragmentManager());
            tabViews.add(view);
        }

        mTabPagerView.setDivLine(null);
        mTabPagerView.setTabModeFixed();

        mTabPagerView.setPageViews(tabViews);

        mTabPagerView.setTabStyleWithDefault(3, true, R.color.selector_tab_select_font_black_gray_color_2,
                0, 0, 0, 0, 0, 0);


        // Extends the stock listener so that selecting a tab still moves the ViewPager to that
        // page; afterwards it restyles the tab and stops any voice playback.
        TabLayout.ViewPagerOnTabSelectedListener mOnTabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(mTabPagerView.getViewPager()) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                mTabPagerView.setTabNormalScale(tab);
                VoicePlayerHelper.getInstance().stopAndRelease();

                // Position indexes items because the pages were created in the same order; for
                // example, tab 2 gives the id of items.get(2).
                String select_id = "" + items.get(tab.getPosition()).getDressUpId();

                CommonManager.getHost().getSubtitle();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                // Puts the deselected tab's text back to scale 1.0 with the default typeface.
                mTabPagerView.scaleTabText(tab, 1.0f, Typeface.DEFAULT);
            }
        };
        mTabPagerView.addOnTabSelectedListener(mOnTabSelectedListener);

        // Adding a listener does not report the tab that is already selected, so the handler is
        // called by hand to style it and stop audio.
        TabLayout.Tab tab = mTabPagerView.getTabLayout().getTabAt(mTabPagerView.getTabLayout().getSelectedTabPosition());
        if (tab != null) mOnTabSelectedListener.onTabSelected(tab);

        mTabPagerView.getViewPager().setBackgroundColor(getColor(R.color.theme_app_bg_color));
    }

    /**
     * Success callback for loadDressTypes. The throws clause matches RxJava's Consumer signature,
     * which lets it be used as a method reference in subscribe.
     */
    private void onDressTypesLoaded(List<DressUpItem> types) throws Exception {
        setupTabs(types);
    }

    private void setDressData(UserDressModel userDressData) throws Exception {
        this.dressData = userDressData;
    }

    /**
     * The tabs are filled later by the loadDressTypes callback; until then the pager has no pages.
     */
    @Override
    @SuppressLint("CheckResult")
    public void initView() {
        super.initView();
        mTabPagerView.resetTabBackground();

        getLifecycle().addObserver(new EventBusObserver(this));
        applyStatusBar(true, 0);
        loadDressTypes();

        // The info icon opens an in-app web page through RouterManager, using this activity's base
        // context.
        ivhind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterManager.openWebLink(DressActivity.this.getBaseContext(), "http://front.example/#/agreement?type=mall_description", "商城说明", true);
            }
        });
    }


    /**
     * Reached through the debounced listeners set by DressActivity_ViewBinding, so a quick double
     * tap triggers only one navigation.
     */
    @OnClick({R.id.ivTopBack, R.id.my_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Replaces this screen with DressBackActivity, passing is_follow false, and finishes
            // this screen so pressing back does not return to it.
            case R.id.my_back:
                Intent intent = new Intent(this, DressBackActivity.class);
                intent.putExtra("is_follow", false);
                startActivity(intent);
                finish();
                break;
            case R.id.ivTopBack:
                finish();
                break;
        }
    }

    /**
     * 接受值更新
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteChange(IntWrapper executor) {
    }
}
