/*
 * Shows the user's level progress in three linked views: a horizontal strip of level ranges
 * (recycler_dj), a top banner with one page per range, and a four-column grid of tags for the
 * selected range. The constructor fetches the user's level info, and getData then fetches the
 * level list, fills the strip and creates TopBannerController, which fetches the list again,
 * builds the banner and jumps to the page whose range holds the user's level. selectedIndex is
 * state shared by both parts. Strip binding sets it on the first match, and banner page changes
 * overwrite it. Each highlighted strip item calls setLy, which rebuilds the grid.
 */
package com.lordalix.cn.activity.common.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lordalix.cn.R;
import com.lordalix.cn.action.ActivityNavigator;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.user3.LevelBanner;
import com.lordalix.cn.model.user3.LevelInfo;

import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.transit.ViewHelper;
import com.lordalix.cn.user.DbHelper;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseViewHolder;
import com.zhpan.bannerview.BaseBannerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyLevelView extends BaseView {

    /**
     * Filled by the getUserExp response and null until then. Its title is parsed as an integer on
     * every strip and banner bind, so it must be set before either adapter binds.
     */
    private LevelInfo userInfo;

    /**
     * Created inside each getVipList response handled by getData, after levelAdapter is assigned.
     */
    private TopBannerController topController;

    @BindView(R.id.m_list_view)
    MListView mListView;

    @BindView(R.id.m_list_top_view)
    MListView mTopListView;

    @BindView(R.id.recycler_dj)
    RecyclerView recycler_dj; // 底部RecyclerView

    // 存储等级展示数据的列表
    private List<LevelBanner> levelItems = new ArrayList<>();

    /**
     * -1 means no strip item has claimed the selection yet; the bind logic depends on that
     * sentinel.
     */
    private int selectedIndex = -1;//标记选中正在进行中等级

    private int lastScrollPosition; // 记录上一次的滚动位置
    private boolean scrolled; // 表示上一次是否进行了滚动
    /**
     * Stays null until the level list arrives, which is why the banner code and scrollToLevel
     * null-check it before redrawing.
     */
    private LayoutAdapter<LevelBanner> levelAdapter;

    /**
     * Relies on the bound views being non-null as soon as super returns, because they are
     * configured on the next lines.
     */
    public MyLevelView(@NonNull Context context) {
        super(context);

        // A one-row horizontal grid makes the strip scroll sideways, one item per column.
        recycler_dj.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL,  false));
        // Four columns for the tag grid that setLy fills.
        mListView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL,  false));

        //用户等级信息
        ApiFactory.getAccountApi()
                .getUserExp()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<LevelInfo>() {
                    @Override
                    public void onNext(@NonNull LevelInfo levelInfo) {
                        // Assigned before getData runs, because the strip binder reads userInfo's
                        // title for every item.
                        userInfo = levelInfo;
                        getData();
                    }
                });
    }

    private void getData() {
        ApiFactory.getAccountApi()
                .getVipList()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<List<LevelBanner>>(){
                    @Override
                    public void onNext(@NonNull List<LevelBanner> levels) {

                        // The binder colours each strip item by comparing the user's level to the
                        // item's range, and may claim selectedIndex as a side effect.
                        levelAdapter = LayoutAdapter.createWithClass(getContext(), R.layout.item_my_level_lest_line, LevelBanner.class, new IoItemBinder<LevelBanner>() {
                            @Override
                            public void bind(CommonViewHolder holder, LevelBanner item, int position) throws IOException {
                                TextView textView = holder.findViewTyped(R.id.tv_mylv);
                                ImageView ivLevel = holder.findViewTyped(R.id.iv_level_icon);
                                String title = item.getTitle();
                                int icon = item.getIcon();
                                // Titles must look like "min-max" with integer ends, and the user
                                // title must be an integer, or split and parseInt throw. Example:
                                // "10-19" gives minLevel = 10 and maxLevel = 19, and a user title of "12"
                                // falls in that range.
                                String[] parts = title.split("[-]");
                                int value = Integer.parseInt(userInfo.getTitle());
                                int maxLevel = Integer.parseInt(parts[1]);//最大数
                                int minLevel = Integer.parseInt(parts[0]);//最小数
                                int select = selectedIndex;
                                Integer selectedBgResId = R.mipmap.lv_bg2;
                                Integer normalBgResId = R.mipmap.lv_bg3;

                                // First pass: the first bound item whose range holds the user's
                                // value takes the selection. Example: titles "1-9" and "10-19"
                                // with user title "12". Position 0 gets normal colours, and
                                // position 1 sets selectedIndex = 1, white text and setLy(1).
                                if(selectedIndex == -1){
                                    if (value >= minLevel && value <= maxLevel) {
                                        // 当前等级在范围内
                                        selectedIndex = position;
                                        textView.setTextColor(getResources().getColor(R.color.white));
                                        setLy(position);
                                        AppUtils.loadImageDefault(getContext(), selectedBgResId, ivLevel);
                                    }else{
                                        textView.setTextColor(getResources().getColor(R.color.theme_color_ffe6ee));
                                        AppUtils.loadImageDefault(getContext(), normalBgResId, ivLevel);
                                    }
                                } else {
                                    // Once a selection exists, only that position is highlighted,
                                    // and each rebind of it calls setLy again, rebuilding the
                                    // grid.
                                    if(selectedIndex == position){
                                        textView.setTextColor(getResources().getColor(R.color.white));
                                        setLy(position);
                                        AppUtils.loadImageDefault(getContext(), selectedBgResId, ivLevel);
                                    } else{
                                        textView.setTextColor(getResources().getColor(R.color.theme_color_ffe6ee));
                                        AppUtils.loadImageDefault(getContext(), normalBgResId, ivLevel);
                                    }
                                }

                                textView.setText(""+ AppUtils.defaultIfEmpty(title));
                            }
                        });

                        // Data is set before the adapter is attached, so the first layout already
                        // binds every range.
                        levelAdapter.setDataByMode(levels);
                        recycler_dj.setAdapter(levelAdapter);
                        levelAdapter.notifyDataSetChanged();

                        // Built only after levelAdapter exists, so the banner's later
                        // notifyDataSetChanged calls reach the strip.
                        topController = new TopBannerController(mTopListView);
                        ActivityNavigator.doNothing();
                        topController.refreshLevels();
                    }
                });
    }

    /**
     * Layout inflated by BaseView; it must contain the three ids bound to the fields above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_my_level;
    }


    /**
     * Owns the banner header inside mTopListView and loads its pages. refreshLevels is its entry
     * point and guarantees userInfo before loadBanner runs.
     */
    class TopBannerController implements OnRefreshListener {

        /**
         * Assigned in addBannerHeader during construction; loadBanner dereferences it without a
         * null check.
         */
        private BannerViewPager<LevelBanner> banner;
        public TopBannerController(MListView mTopListView) {
            ArrayList<DelegateAdapter.Adapter> topAdapters = new ArrayList<>();
            addBannerHeader(topAdapters);
            mTopListView.matchParentHeight();
            mTopListView.setAdaptersFromListDefault(topAdapters);
        }

        /**
         * Registers the page-change callback at call time, before the list request returns. Inside
         * the response it sets the page adapter, builds the banner with the levels and moves to
         * the user's page.
         */
        private void loadBanner() {

            ApiFactory.getAccountApi()
                    .getVipList()
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(new SimpleObserver<List<LevelBanner>>(){
                        @Override
                        public void onNext(@NonNull List<LevelBanner> levels) {

                            banner.setAdapter(new BaseBannerAdapter<LevelBanner>() {
                                @Override
                                protected void bindData(BaseViewHolder<LevelBanner> holder, LevelBanner data, int position, int pageSize) {

                                    TextView tvLevel = holder.findViewById(R.id.tv_temp_1);
                                    CircleImageView ivOnt = holder.findViewById(R.id.iv_ont);
                                    TextView tvThisLv = holder.findViewById(R.id.tv_this_lv);
                                    TextView tvDistanceDiamond = holder.findViewById(R.id.tv_distance_diamond);
                                    SeekBar seekBar = holder.findViewById(R.id.seek_bar);

                                    String title = data.getTitle();
                                    String[] parts = title.split("[-]");
                                    int value = Integer.parseInt(userInfo.getTitle());
                                    int maxLevel = Integer.parseInt(parts[1]);//最大数
                                    int minLevel = Integer.parseInt(parts[0]);//最小数

                                    // Disabled so the bar only displays progress and cannot be
                                    // dragged.
                                    seekBar.setEnabled(false);
                                    // The avatar comes from locally stored wallet data, not from
                                    // the level response.
                                    MyInfoModel info = DbHelper.getMyWallet();
                                    AppUtils.loadImageDefault(getContext(), info.getAvator(), ivOnt);

                                    // Default label with the range title; the in-range branch
                                    // replaces it with the user's own level.
                                    tvThisLv.setText("Lv "+ AppUtils.defaultIfEmpty(title));
                                    // 设置布局内容
                                    if (value >= minLevel && value <= maxLevel) {
                                        // 当前等级在范围内
                                        tvLevel.setBackgroundResource(R.mipmap.lv_pic1);
                                        // Progress is the user's experience over the level's end
                                        // experience. Example: endExperience 500 and
                                        // userExperience 320 fill 64% of the bar.
                                        int max = userInfo.getEndExperience(); // 设置最大值
                                        int progress = userInfo.getUserExperience(); // 设置进度

                                        tvThisLv.setText("Lv "+ AppUtils.defaultIfEmpty(userInfo.getTitle()));
                                        seekBar.setMax(max);
                                        seekBar.setProgress(progress);
                                        tvDistanceDiamond.setText(String.format("距离下一级还差%s丸子",userInfo.getLastEXP()+""));
                                    } else if (value > maxLevel){
                                        tvLevel.setBackgroundResource(R.mipmap.lv_pic3);

                                        seekBar.setMax(100);
                                        seekBar.setProgress(100);
                                        tvDistanceDiamond.setText("已达成");
                                    }else{
                                        tvLevel.setBackgroundResource(R.mipmap.lv_pic2);

                                        seekBar.setMax(100);
                                        seekBar.setProgress(0);
                                        tvDistanceDiamond.setText(String.format("未达成"));
                                    }
                                }

                                @Override
                                public int getLayoutId(int viewType) {
                                    return R.layout.item_my_level_top;
                                }
                            });

                            // Each neighbouring page reveals a tenth of the screen width. Example:
                            // 1080 px gives 108 px.
                            int pageMargin = AppUtils.getScreenWidthApp() / 10;
                            // Looping and autoplay are off, so the 1500 interval has no visible
                            // effect. create(levels) hands the data to the banner.
                            banner.setInterval(1500).setCanLoop(false).setRevealWidth(pageMargin).setAutoPlay(false).setPageStyle(8).setOffScreenPageLimit(2).create(levels);

                            // Every page whose range contains the user's level is passed to
                            // setCurrentItem, then the strip is redrawn so its highlight matches.
                            for (int i=0; i<levels.size(); i++) {
                                String title = levels.get(i).getTitle();
                                String[] parts = title.split("[-]");
                                int value = Integer.parseInt(userInfo.getTitle());
                                int maxLevel = Integer.parseInt(parts[1]);//最大数
                                int minLevel = Integer.parseInt(parts[0]);//最小数
                                if (value >= minLevel && value <= maxLevel) {
                                    banner.setCurrentItem(i, false);
                                    // The null check covers the case where this response arrives
                                    // before getData has assigned the strip adapter.
                                    if(levelAdapter!=null){
                                        levelAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });

            //顶部监听
            banner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Keeps the other two views in step with the banner: scrollToLevel moves the
                    // strip and sets selectedIndex, and setLy rebuilds the tag grid for that page.
                    scrollToLevel(recycler_dj,position);
                    setLy(position);
                }
            });

        }

        /**
         * Inflated with mTopListView as the parent but not attached, so the view gets that
         * parent's layout params. The list adapter adds it instead.
         */
        private void addBannerHeader(ArrayList<DelegateAdapter.Adapter> adapters) {
            View bannerView = LayoutInflater.from(getContext()).inflate(R.layout.view_banner, mTopListView, false);
            banner = bannerView.findViewById(R.id.banner);
            // The height change is posted to the view's message queue rather than applied during
            // inflation.
            bannerView.post(() -> adjustBannerHeight());
            adapters.add(LayoutAdapter.createView(getContext(), bannerView, null));
        }
        /**
         * Sets the banner height to 90% of a third of the screen width. The division is integer,
         * so 1080 px gives 360 and then 324. The cast assumes the banner's params are
         * MarginLayoutParams and throws otherwise.
         */
        private void adjustBannerHeight(){
            //取得屏幕宽度
            int screenWidth = AppUtils.getScreenWidthApp();
            int thirdOfWidth = Math.round(screenWidth / 3);
            int bannerHeight = (int) (thirdOfWidth * 0.9f);

            //取得原值
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
            //修改原值
            mp.height = bannerHeight;
            //设置修改
            banner.setLayoutParams(mp);
        }

        /**
         * Resolves a mipmap by name in this app's package; getIdentifier returns 0 when no
         * resource matches.
         */
        public int getMipmapId(String imageName, Context context) {
            Resources resources = context.getResources();
            return resources.getIdentifier(imageName, "mipmap", context.getPackageName());
        }
        /**
         *
         *@Description:刷新
         */
        public void refreshLevels() {

            //用户等级信息
            if(userInfo==null){
                // Fetches the level info first when it is missing, so loadBanner never parses a
                // null userInfo title.
                ApiFactory.getAccountApi()
                        .getUserExp()
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<LevelInfo>() {
                            @Override
                            public void onNext(@NonNull LevelInfo levelInfo) {
                                userInfo = levelInfo;
                                loadBanner();
                            }
                        });
            }else{
                loadBanner();
            }

        }

        /**
         * Pull-to-refresh simply reruns the same guarded load.
         */
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            refreshLevels();
        }
    }


    // 根据滑动事件更新选中等级
    private void scrollToLevel(RecyclerView recyclerView, int position) {

        //设置选中位置
        selectedIndex = position;

        // 获取当前滑动到的位置
        int firstVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        // Visible bounds come from the first and last attached children's layout positions. The
        // branches below pick a scroll by where the target falls relative to them.
        int lastVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

         //判断目标位置是否在当前可见范围之前或之后
         if (position < firstVisibleItem) {
             // 目标位置在第一个可见项之前，使用 smoothScrollToPosition
             recyclerView.smoothScrollToPosition(position);
         } else if (position < lastVisibleItem) {
             // 目标位置在可见范围内，计算目标项在屏幕中的位置
             int offset = position - firstVisibleItem;
             int targetTop;
             // A target strictly inside the visible range is scrolled by its left edge, aligning
             // it with the strip's start. Example: visible 2..5 and target 3 gives offset 1, so
             // child 1's left (say 240 px) is scrolled by.
             if(offset>=0 && offset < recyclerView.getChildCount()){
                 View targetView = recyclerView.getChildAt(offset);
                 targetTop = targetView.getLeft();
                 recyclerView.smoothScrollBy(targetTop, 0);
             }

        }
        else {
            // A target at or past the last visible item uses position scrolling, and only this
            // branch records the position.
            recyclerView.smoothScrollToPosition(position);
            lastScrollPosition = position;
            scrolled = true;
        }

        // Redraws the strip so the highlight follows the new selectedIndex.
        if(levelAdapter!=null){
            levelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the grid's adapter on every call, using tags built for the 1-based level (index 0
     * builds level 1).
     */
    private void setLy(int index){
        //赋值
        levelItems = new ViewHelper().buildLevelTags(index+1);

        BasePagingAdapter<LevelBanner> adapter;
        adapter = LayoutAdapter.createWithClass(getContext(), R.layout.view_item_my_level, LevelBanner.class, new IoItemBinder<LevelBanner>() {
            @Override
            public void bind(CommonViewHolder holder, LevelBanner item, int position) throws IOException {
                TextView textView = holder.findViewTyped(R.id.tv_level);
                ImageView ivLevel = holder.findViewTyped(R.id.iv_level_icon);

                String title = item.getTitle();
                int icon = item.getIcon();

                // Each tag shows its title and loads its icon from the item's int value.
                textView.setText(""+ AppUtils.defaultIfEmpty(title));
                AppUtils.loadImageDefault(getContext(), icon, ivLevel);
            }
        });
        // The list is set before the adapter is attached, so the grid shows the new tags on its
        // next layout.
        adapter.setDataByMode(levelItems);
        mListView.setAdapter(adapter);
    }
}
