/*
 * Shows a paged, pull-to-refresh feed of dynamic items and keeps it in step with app events. Setup
 * starts in loadData, which registers for events, adds a scroll listener that plays or pauses
 * videos as rows settle or move, and builds the paging helper whose page callback drives
 * loadDynamicList. Each page response fills the list through pageHelper and also decides whether
 * the caller-supplied emptyView is shown. Both event handlers edit the adapter's list in place,
 * either changing counters or removing an item by id, and then redraw every row.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import rx.core.functions.Callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.sysavia.common_lib.PageLifecycle;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.user.adapter.DynamicAdapter;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.model.DynamicPage;
import com.lordalix.cn.model.PageResult;
import com.lordalix.cn.dynamic.BannerList;
import com.lordalix.cn.dynamic.DynamicItem;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.nav.VideoPlayUtils;
import com.lordalix.cn.nav.event.StringBox;
import com.lordalix.cn.nav.event.TaskItem;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName NewDynamicRecommendView
 */
public class NewDynamicRecommendView extends MPagerSub1View implements PageLifecycle.StartListener {
    
    @BindView(R.id.new_dynamic_recommend_rv)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Supplies the page index for each request, receives each page's records and reports page
     * changes to onPageRequested. It stays null until initListView runs, so refresh must not be
     * called before loadData.
     */
    private EmptyStateRecycler pageHelper;
    /**
     * Supplied by the caller and only toggled here; its visibility follows each page response
     * rather than whether the list is empty.
     */
    private View emptyView;
/**
 * The scroll listener reads this only when scroll callbacks arrive, and by then loadData has
 * already created it in initListView.
 */
private LinearLayoutManager layoutManager;
    /**
     * Both event handlers edit this adapter's backing list directly.
     */
    private DynamicAdapter adapter;
    private BannerHolder bannerHolder;
    
    /**
     * The title goes to the superclass; getPageTitle does not read it.
     */
    public NewDynamicRecommendView(Context context, String title, View emptyView) {
        super(context, title);
        this.emptyView = emptyView;
    }
    
    /**
     * 获取数据后刷新动态列表
     */
    @SuppressLint("CheckResult")
    private void subscribeRefresh() {
        ApiFactory.getAccountApi()
                .getDynamicBannerInfo()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Callback<BannerList>() {
                    @Override
                    public void accept(BannerList images) throws Exception {
                        // 刷新列表
                        loadDynamicList();
                    }
                });
    }
    

    /**
     * RecyclerView滚动监听配置
     */
    private void setupScrollListener() {
        // Both hooks take the visible range from layoutManager: settling starts autoplay, and
        // vertical movement runs the pause check.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停止时自动播放视频
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Runs once each time scrolling settles, not on every frame, with the first
                    // and last visible positions bounding the rows checked for the jzvd_std view.
                    VideoPlayUtils.autoPlayFullyVisible(
                            recyclerView, 
                            R.id.jzvd_std,
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition()
                    );
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动时自动暂停非可见视频
                if (dy != 0) {
                    // Skipped when dy is 0, which RecyclerView also reports after a layout pass
                    // changes the visible range without any scrolling.
                    VideoPlayUtils.pauseIfHidden(
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition(),
                            0.2f
                    );
                }
            }
        });
    }

    
    /**
     * The requested index is not used because loadDynamicList reads the current index from
     * pageHelper itself.
     */
    private void onPageRequested(int pageIndex) {
        loadDynamicList();
    }
    
    @SuppressLint("CheckResult")
    private void loadDynamicList() {
        // Requests 20 items for pageHelper's current page with "1" as the third argument, and
        // hands smartRefreshLayout to the refresh transformer.
        ApiFactory.getAccountApi()
                .getDynamicPageWrapped(20, pageHelper.getPageIndex(), "1")
                .compose(RequestTransformer.singleWithRefresh(getContext(), smartRefreshLayout))
                .subscribe(new Callback<DynamicPage<PageResult<DynamicItem>>>() {
                    @Override
                    public void accept(DynamicPage<PageResult<DynamicItem>> dynamicPage) throws Exception {
                        // The grade is read from the stored wallet on every page response, so a
                        // grade change takes effect on the next load.
                        int gradeId = DbHelper.getMyWallet().getGradeId();
                        // emptyView is shown when the response allows sending, or otherwise when
                        // the grade is above 5. For example, canSend false with grade 5 hides it,
                        // and with grade 6 shows it.
                        if (dynamicPage.isCanSend()){
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            if (gradeId > 5){
                                emptyView.setVisibility(View.VISIBLE);
                            }else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }

                        // Only the inner page's records reach the list. The visibility choice
                        // above runs first, even when the page is empty.
                        pageHelper.setData(dynamicPage.getDynamicVOPage().getRecords());
                    }
                });
    }
    
    private void initListView() {
        View view_list_h = LayoutInflater.from(getContext()).inflate(R.layout.view_list_ic, null);
        MListView listView = view_list_h.findViewById(R.id.m_top_list_view);
        
        layoutManager = new LinearLayoutManager(getContext());
        // Created with null data, so rows appear only after pageHelper.setData receives a page.
        adapter = new DynamicAdapter(null, getFragmentManager());
        pageHelper = EmptyStateRecycler.create(getContext(), recyclerView, smartRefreshLayout, adapter);
        pageHelper.setLayoutManager(layoutManager);
        pageHelper.addDividerDecoration(getContext(), 1);

        adapter.isUseEmpty(true);
        // Set before the onRefresh call below so that the first refresh can reach onPageRequested.
        pageHelper.setPageListener(pageIndex -> {
            onPageRequested(pageIndex);
        });
        // Starts the first load as soon as the list is built.
        pageHelper.onRefresh(smartRefreshLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_new_dynamic_recommend;
    }

    @Override
    public String getPageTitle() {
        // Returns a fixed title regardless of the title passed to the constructor.
        return "推荐";
    }
    
    @Override
    public void onStart2() {

    }
    
    @Override
    public void loadData() {
        // Registers this view for the two @Subscribe handlers, which then run on the main thread.
        // The scroll listener can be added before initListView because its callbacks only fire
        // later.
        EventBus.register(this);
        setupScrollListener();
        initListView();
    }
    
    public void refresh() {
        // Needs loadData to have run first, because pageHelper is created there.
        pageHelper.onRefresh(smartRefreshLayout);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDataChanged(TaskItem taskItem) {
        // Matches the event's title against each item id and edits that item inside the adapter's
        // own list.
        List<DynamicItem> dynamicItem = adapter.getData();
        int position = -1;
        for (int i = 0; i < dynamicItem.size(); i++) {
            // There is no break, so with duplicate ids the last match wins: ids [a, b, a] and
            // title a give position 2.
            if (dynamicItem.get(i).getId().equals(taskItem.getTitle())){
                position = i;
            }
        }
        // An id that is not in the loaded list is ignored without a redraw.
        if (position == -1) return;
        // State 0 adds a comment. State 1 adds a support and sets fabulous to true. State 2
        // removes a support and sets fabulous to false. Any other state changes nothing but still
        // redraws.
        switch (taskItem.getState()) {
            case 0:
                dynamicItem.get(position).setCommentCount(dynamicItem.get(position).getCommentCount() + 1);
                break;
            case 1:
                dynamicItem.get(position).setSupportCount(dynamicItem.get(position).getSupportCount() + 1);
                dynamicItem.get(position).setFabulous(true);
                break;
            case 2:
                dynamicItem.get(position).setSupportCount(dynamicItem.get(position).getSupportCount() - 1);
                dynamicItem.get(position).setFabulous(false);
                break;
        }
        // A full redraw follows every matched event, so the new counts show at once.
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除动态
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDataDel(StringBox stringBox) {
        // Returns before searching when the adapter has no data or no items.
        if (adapter.getData() == null || adapter.getItemCount() == 0) return;
        int delListPosition = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Unlike the change handler, this stops at the first match, so each event removes at
            // most one item even when ids are duplicated.
            if (stringBox.getValue().equals(adapter.getData().get(i).getId())) {
                delListPosition = i;
                break;
            }
        }
        if (delListPosition != -1) {
            // The item is removed from the adapter's backing list directly, and then every row is
            // rebound.
            adapter.getData().remove(delListPosition);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * onRefresh is this interface's callback; it reloads the banners.
     */
    class BannerHolder implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
        /**
         * Assigned in addBannerItem during construction; setBannerHeight and loadBanners both
         * depend on that.
         */
        private BannerViewPager<BannerModel> bannerPager;
        
        public BannerHolder(MListView listView) {
            // The banner is the only section handed to listView.
            ArrayList<DelegateAdapter.Adapter> adapters = new ArrayList<>();
            addBannerItem(adapters, listView);

            listView.setAdaptersFromListDefault(adapters);
        }
        
        private void addBannerItem(ArrayList<DelegateAdapter.Adapter> adapters, MListView listView) {
            // Inflated against listView without attaching, so its layout params come from
            // listView, and setBannerHeight casts them to MarginLayoutParams.
            View liBanner = LayoutInflater.from(getContext()).inflate(R.layout.view_banner, listView, false);
            bannerPager = liBanner.findViewById(R.id.banner);
            // Height is the screen width divided by 3 and scaled by 0.83: a width of 1080 gives
            // 360, then 298.8, which the int cast cuts to 298.
            int height = (int) (AppUtils.getScreenWidthApp() / 3 * 0.83f);
            
            // Deferred with post so that the size is applied on the UI thread after the view is
            // attached.
            liBanner.post(() -> {
                setBannerHeight(height);
            });
            
            adapters.add(LayoutAdapter.createView(getContext(), liBanner, null));
        }
        
        private void setBannerHeight(int height) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bannerPager.getLayoutParams();
            params.height = height;
            // Applies 10dp, converted to pixels, on both the start and end sides.
            int value = AppUtils.dp2px(10);
            params.setMarginStart(value);
            params.setMarginEnd(value);
            bannerPager.setLayoutParams(params);
        }
        
        private void loadBanners() {
            ApiFactory.getAccountApi()
                    .getIndexBanner("home")
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(new SimpleObserver<List<BannerModel>>() {
                        @Override
                        public void onNext(@NonNull List<BannerModel> bannerModelList) {
                            // An empty list hides the pager and returns before any adapter or
                            // indicator setup.
                            if (bannerModelList.isEmpty()) {
                                bannerPager.setVisibility(View.GONE);
                                return;
                            } else {
                                bannerPager.setVisibility(View.VISIBLE);
                            }
                            // 将数据设置到BannerViewPager中
                            bannerPager.setAdapter(new BaseBannerAdapter<BannerModel>() {
                                @Override
                                protected void bindData(BaseViewHolder<BannerModel> viewHolder,
                                                      BannerModel bannerInfo, int position, int pageSize) {
                                    // 初始化视图，bannerInfo为实体类
                                    ImageView contentImg = viewHolder.itemView.findViewById(R.id.iv_item_image);
                                    // Each page loads its image from the model URL and opens that
                                    // same model through RouterManager when tapped.
                                    AppUtils.loadImageDefault(getContext(), bannerInfo.getUrl(), contentImg);
                                    
                                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            RouterManager.openBanner(getContext(), bannerInfo);
                                        }
                                    });
                                }

                                // Uses the same layout for every view type.
                                @Override
                                public int getLayoutId(int i) {
                                    // 设置布局
                                    return R.layout.view_item_image_3;
                                }
                            });

                            // 5dp is used as the indicator radius and as one slider width; 9dp is
                            // the other width.
                            int radius = AppUtils.dp2px(5);
                            int offset = AppUtils.dp2px(9);
                            // create with the list comes last, after the adapter and every option
                            // have been set; pages advance every 2000 ms.
                            bannerPager.setPageMargin(AppUtils.dp2px(20)).setInterval(2000).setIndicatorStyle(4)
                                    .setIndicatorSlideMode(4).setIndicatorSliderGap(AppUtils.dp2px(6))
                                    .setIndicatorSliderRadius(radius, radius).setIndicatorSliderColor(getColor2(R.color.white_translucent_90),
                                            getColor2(R.color.color_f6))
                                    .setIndicatorSliderWidth(radius, offset).create(bannerModelList);
                        }
                    });
        }

        public void refreshBanners() {
            loadBanners();
        }

        /**
         * A pull on the refresh layout reloads only the banners; the dynamic list is not touched.
         */
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            refreshBanners();
        }
    }
}
