/*
 * Shows a user's wealth-level screen: one request loads the user's grade data, which fills the
 * header, a horizontal level strip, a sliding marker image and a pager with one page per level.
 * Each page change moves the marker, highlights the strip entry and requests that level's
 * privileges for a second list. The marker position is shared state: currentOffset records where
 * the last animation ended, so each new animation starts from there. Setup must be started through
 * loadIfFirst, which runs the loading only once per view instance.
 */
package com.lordalix.cn.activity.assets;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.model.user3.GradeInfo;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.assets.adapter.HowLevelAdapter;
import com.lordalix.cn.activity.assets.adapter.LevelDetailAdapter;
import com.lordalix.cn.activity.assets.adapter.WealthTestLevelAdapter;
import com.lordalix.cn.activity.assets.view.WealthTopView;
import com.lordalix.cn.ViewUtile.MyViewPager3;

import java.util.ArrayList;
import java.util.List;

public class WealthLevelView extends BaseView {

    private String gradeUrl;
    /**
     * Created in setupSchedule before the page listener is added, so onPageSelected can use it.
     */
    private WealthTestLevelAdapter scheduleAdapter;
    private LevelDetailAdapter privilegeAdapter;
    @BindView(R.id.wealth_top_cl)
    ConstraintLayout wealthTopCl;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.level_img)
    ImageView userLevelImg;
    @BindView(R.id.wealth_count)
    TextView wealthCount;
    @BindView(R.id.wealth_schedule_rv)
    RecyclerView wealthScheduleRv;
    @BindView(R.id.wealth_viewpager)
    MyViewPager3 mViewpager;
    @BindView(R.id.level_privilege)
    RecyclerView levelPrivilegeRv;
    @BindView(R.id.how_level)
    RecyclerView howLevelRv;
    @BindView(R.id.topic_end)
    LinearLayout topicEnd;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.level_explain)
    TextView levelExplain;
    @BindView(R.id.test_img)
    ImageView testImg;
    /**
     * Both offsets are in pixels along X for testImg; currentOffset is where the last animation
     * was sent, targetOffset where the next one goes.
     */
    private float currentOffset = 0.0f;
    private float targetOffset = 0.0f;
    private boolean firstLoad = true;

    public WealthLevelView(@NonNull Context context) {
        super(context);
    }

    @SuppressLint("CheckResult")
    private void getVipInfo() {
        // The result is handed to bindUserInfo, which drives the rest of the screen setup.
        ApiFactory.getAccountApi().getVipListInfo().compose(RequestTransformer.defaultSingleTransformer()).subscribe(this::bindUserInfo);
    }


    private void setupSchedule(GradeInfo data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        wealthScheduleRv.setLayoutManager(layoutManager);
        int currentLevel = 0;
        // currentLevel becomes the 1-based index of the level whose id matches the user's grade
        // id; if several match the last one wins, and 0 stays when none match.
        for (int i = 0; i < data.getLevelList().size(); i++) {
            if (data.getLevelList().get(i).getId() == data.getUserInfo().getGradePid()) {
                currentLevel = i + 1;
            }
        }
        // With no match the marker is left where it is and no animation runs.
        if(currentLevel != 0){
            // Each level step is 36.5dp, so level 3 gives 73dp; from level 5 on an extra 2dp is
            // added, e.g. level 5 gives 146dp plus 2dp.
            targetOffset = AppUtils.dpToPxFloat(36.5f) * (currentLevel - 1);
            if (currentLevel > 4) {
                targetOffset += AppUtils.dp2px(2);
            }
            animateOffset();
        }

        // The strip adapter gets the 1-based level, while later selections pass a 0-based page
        // index.
        scheduleAdapter = new WealthTestLevelAdapter(data.getLevelList(), currentLevel);
        wealthScheduleRv.setAdapter(scheduleAdapter);
        setupViewPager(data, currentLevel);
    }

    private void animateOffset(){
        // Animates from the last recorded position, not the image's live translation.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(testImg,"translationX",currentOffset,targetOffset);
        objectAnimator.start();
        // Recorded at once, so a new page change during a running animation starts from this
        // target.
        currentOffset = targetOffset;
    }

    private void setupHowLevel() {
        // Four fixed labels shown in a two-column grid; they do not depend on the server response.
        List<String> data = new ArrayList<>();
        data.add("礼物消费");
        data.add("游戏消费");
        data.add("房间互动");
        data.add("商城消费");
        howLevelRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        HowLevelAdapter howLevelAdapter = new HowLevelAdapter(data);
        howLevelRv.setAdapter(howLevelAdapter);
    }

    private void setupPrivilege() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        levelPrivilegeRv.setLayoutManager(layoutManager);
        // Starts empty; setPrivilegeData later swaps in each level's list.
        privilegeAdapter = new LevelDetailAdapter(null);
        levelPrivilegeRv.setAdapter(privilegeAdapter);
    }

    private void setupViewPager(GradeInfo data, int currentLevel) {
        List<View> views = new ArrayList<>();
        // Pages follow the level list order, so page index i is level list index i.
        for (int i = 0; i < data.getLevelList().size(); i++) {
            views.add(new WealthTopView(getContext(), data.getLevelList().get(i)));
        }
        mViewpager.setPageMargin(AppUtils.dp2px(15));
        // Keeps up to three pages on each side of the current one attached.
        mViewpager.setOffscreenPageLimit(3);
        WealthPagerAdapter pagerAdapter = new WealthPagerAdapter(views);
        mViewpager.setAdapter(pagerAdapter);
        // The listener is added only after this call, so the initial selection does not trigger
        // onPageSelected; the privileges for it are loaded on the next line instead.
        mViewpager.setCurrentItem(currentLevel - 1);
        // Math.max makes a not-found level (currentLevel 0) load the first level's privileges.
        loadPrivileges(data.getLevelList().get(Math.max(currentLevel - 1, 0)).getId());
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is the 0-based page index, so it uses the same step as currentLevel - 1 in
                // setupSchedule.
                targetOffset = AppUtils.dpToPxFloat(36.5f) * position;
                if (position >= 4) {
                    targetOffset += AppUtils.dp2px(2);
                }
                animateOffset();
                // Every selection issues a new privileges request for that page's level.
                loadPrivileges(data.getLevelList().get(position).getId());
                scheduleAdapter.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void bindUserInfo(GradeInfo response) throws Exception {
        // Fills the header first, then setupSchedule builds the strip, marker and pager from the
        // same response.
        AppUtils.loadImageDefault(getContext(), response.getUserInfo().getAvator(), userHead);
        AppUtils.loadImageDefault(getContext(), response.getUserInfo().getGradeIcon(), userLevelImg);
        wealthCount.setText(String.format("财富值: %d", response.getUserInfo().getExperienceValue()));
        // The grade description is rendered as HTML markup.
        levelExplain.setText(Html.fromHtml(response.getGradeDesc()));
        gradeUrl = response.getGradeUrl();
        setupSchedule(response);
    }

    /**
     * Replaces the privilege list with the response; needs privilegeAdapter already created by
     * setupPrivilege.
     */
    private void setPrivilegeData(List response) throws Exception {
        privilegeAdapter.setNewData(response);
    }


    @SuppressLint("CheckResult")
    private void loadPrivileges(int levelId) {
        ApiFactory.getAccountApi().getVipLevelPrivileges(levelId).compose(RequestTransformer.defaultSingleTransformer()).subscribe(this::setPrivilegeData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_wealth_level_detail;
    }

    /**
     * Called by the owner when this view is needed; later calls do nothing.
     */
    public void loadIfFirst() {
        if (firstLoad) {
            // Turns off pull-to-refresh and load-more, so the data is loaded only here.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            // The request is issued before setupPrivilege creates the adapter, so its response
            // must arrive after that setup.
            getVipInfo();
            setupPrivilege();
            setupHowLevel();
            firstLoad = false;
        }
    }

    /**
     * Serves a fixed list of prebuilt page views instead of creating views per position.
     */
    public class WealthPagerAdapter extends PagerAdapter {

        private List<View> views;

        public WealthPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

            // The view itself is the page key returned by instantiateItem, so an identity check is
            // enough.
            return view == o;

        }

        @Override
        public int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Attaches the same prebuilt view every time its position becomes visible.
            container.addView(views.get(position));
            return views.get(position);

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; it stays in the list and is reattached if the page comes
            // back.
            container.removeView(views.get(position));

        }


    }
}
