/*
 * Builds a tabbed page: a pager of room-type pages under a pull-to-refresh layout, a banner strip
 * above it, and two tap areas that pick a random room or a random recommended user. RoomTabSection
 * fetches the type list and builds or rebuilds the pages, storing them in roomListViews. The
 * package's subscriber classes also read and replace that list through getOwnerView. BannerSection
 * fetches the banners and fills the banner pager. Room types load in the constructor, on
 * pull-to-refresh and on loadData, which also reloads the banners; each result arrives through an
 * observer that updates the views.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.model.PagingResp;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.model.user2.UserInfo;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.room.model.RoomListItem;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.zhpan.bannerview.BannerViewPager;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainTabSubView extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    @BindView(R.id.m_tab_pager_view_1)
    MTabPagerView mListView2;


    @BindView(R.id.m_top_banner_view)
    MListView m_top_banner_view;



    @BindView(R.id.sjjf)
    RelativeLayout sjjf;

    @BindView(R.id.suijiliaot)
    RelativeLayout suijiliaot;

    /**
     * Pages currently in the pager, one per room type. The list starts empty, is filled by the
     * first type response, and afterwards is replaced only when the number of types changes.
     */
    List<View> roomListViews = new ArrayList<View>();

    /**
     * Both sections are built by field initializers, which run after super(context) returns and
     * before the constructor body, using whatever the bound fields hold at that moment.
     */
    private final MainTabSubView.RoomTabSection roomTabSection = new MainTabSubView.RoomTabSection(mListView2, refreshLayout);

    private MainTabSubView.BannerSection bannerSection = new MainTabSubView.BannerSection(m_top_banner_view);



    public MainTabSubView(@NonNull Context context) {
        super(context);
        // Types are requested as soon as the view is created, and the pages are built later when
        // the response arrives.
        roomTabSection.loadRoomTypes();
        // Load-more is turned off, so the layout only triggers onRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads the type list and refreshes the visible page. The type request is
                // asynchronous, so onRefresh acts on the page shown before any rebuilt pages
                // arrive.
                roomTabSection.loadRoomTypes();
                roomTabSection.onRefresh(refreshLayout);
            }
        });




        /**
         * 随机进入一个房间
         */
        sjjf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Two chained requests: the type list first, then the rooms of the first type
                // only, from which one random room is entered.
                ApiFactory.getAccountApi().getHomeTypeList().
                        compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<List<JSONObject>>() {
                            @Override
                            public void onNext(@NonNull List<JSONObject> value) {

                                List<RoomListItem> list = new ArrayList();

                                // An empty type list, or an empty room list further down, ends
                                // with a center toast instead of entering a room.
                                if (value.size()>0){
                                    JSONObject firstType = value.get(0);
                                    String typeName = firstType.getString("typeName");
                                    int id = firstType.getIntValue("id");

                                    ApiFactory.getAccountApi().getHomesByTypeId(id).
                                            compose(RequestTransformer.singleWithContext(getContext())).
                                            subscribe(new Consumer<PagingResp<RoomListItem>>() {
                                                @SuppressLint("CheckResult")
                                                @Override
                                                public void accept(PagingResp<RoomListItem> resp) throws Exception {

                                                    if (resp.getList().size()>0){

                                                        int size = resp.getList().size();
                                                        Random random = new Random();
                                                        // nextInt(size) already gives 0..size-1, and taking
                                                        // it modulo size+1 leaves it unchanged. For example,
                                                        // size 5 and a draw of 3 gives 3 % 6 = 3, a valid
                                                        // index.
                                                        int rodomI = 0+random.nextInt(size)%(size-0+1);
                                                        RoomListItem roomListItem = resp.getList().get(rodomI);
                                                        RoomActivity.enterRoomById(roomListItem.getId());

                                                    }else {

                                                        showCenterToast("暂无房间");

                                                    }
                                                }



                                            });
                                }else {
                                    showCenterToast("暂无房间");
                                }







                            }

                        });

            }
        });


        /**
         * 推荐
         */
        suijiliaot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // Fetches the recommendation list and greets one user from it, chosen by an index
                // in 0..size-1 in the same way as the random room.
                ApiFactory.getAccountApi().getStarRecommendationList().
                        compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<List<UserInfo>>() {
                            @Override
                            public void onNext(@NonNull List<UserInfo> value) {

                                if (value.size()>0){
                                    int size = value.size();
                                    Random random = new Random();
                                    int rodomI = 0+random.nextInt(size)%(size-0+1);
                                    UserInfo userInfo = value.get(rodomI);
                                    // Sends the greeting and, once that request succeeds, opens
                                    // the chat.
                                    sendMessageToUser(userInfo.getUserId());

                                }else {

                                    showCenterToast("暂无推荐主播");

                                }

                            }

                        });



            }
        });

    }



    /**
     * Sends a greeting to userId; on success it shows a toast and opens a one-to-one chat with
     * that user. userId must parse as an int, or Integer.valueOf throws NumberFormatException
     * before any request is sent.
     */
    @SuppressLint("CheckResult")
    private void sendMessageToUser(String userId){

        // The cast keeps only the low 32 bits of the millisecond clock, so the value can be
        // negative.
        int  num = (int) System.currentTimeMillis();





        ApiFactory.getAccountApi().sayHelloSimple(num, Integer.valueOf(userId)).compose(RequestTransformer.transformDefault()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // This consumer only receives successful results, so the chat opens only
                        // after the greeting request succeeds.
                        showCenterToast("发送成功");
                        ImHelper.getInstance().openP2pChat(getContext(),userId);
                    }


                });
    }

    /**
     * Lazy-load hook that reloads the room types and the banners together. bannerSection is
     * private and is refreshed only here, so banners are fetched only through this call.
     */
    @Override
    public void loadData() {
        roomTabSection.loadRoomTypes();
        bannerSection.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_tab_1;
    }

    @Override
    public String getPageTitle() {
        // Fixed title shown on this page's tab.
        return "广场";
    }

    /**
     * Owns the room-type tab pager and the refresh layout handed to every page. It loads the type
     * list and keeps roomListViews and the pager in step. As a refresh listener, it refreshes the
     * page on screen.
     */
    class RoomTabSection implements OnRefreshListener {

        MTabPagerView pager;
        SmartRefreshLayout refresher;
        // The recommendation list; this page has none, so it stays null.
        LayoutAdapter<RoomListItem> adapter;

        /**
         * Styles the tabs once at construction; loadRoomTypes applies the same style again after
         * each page swap.
         */
        public RoomTabSection(MTabPagerView pager, SmartRefreshLayout refresher) {
            this.pager = pager;
            this.refresher = refresher;
            pager.setTabModeFixed();
            pager.resetTabBackground();
            pager.setTabStyleWithDefault(2,true,R.color.selector_tab_select_font_black_gray_color_3,
                    0,0,0,0,0,0);
        }

        // 供同包的订阅者类取得所属视图
        MainTabSubView getOwnerView() {
            return MainTabSubView.this;
        }

        LayoutAdapter<RoomListItem> getRecRecyclerView() {
            return adapter;
        }

        /**
         * Builds one RoomListSubView per type, each given its own name and id, the refresher and
         * the first type's id. The first load appends to the empty roomListViews and sets the
         * pages. Later loads swap the pages only when the count changes: 3 pages and 4 types
         * rebuilds all four, while 3 and 3 keeps the old pages.
         */
        public void loadRoomTypes(){
            ApiFactory.getAccountApi().getHomeTypeList().
                    compose(RequestTransformer.transformDefault())
                    .subscribe(new SimpleObserver<List<JSONObject>>() {
                        @Override
                        public void onNext(@NonNull List<JSONObject> value) {

                            // An empty list builds no pages and leaves any current pages as they
                            // are.
                            if (value.isEmpty()) {
                                return;
                            }
                            JSONObject firstType = value.get(0);
                            int id = firstType.getIntValue("id");

                            if (roomListViews.size()>0){
                                List<View> newRoomListViews = new ArrayList<View>();
                                for(JSONObject item : value){
                                    String typeName = item.getString("typeName");
                                    int typeNameId = item.getIntValue("id");
                                    RoomListSubView roomListSubView = new RoomListSubView(pager.getContext(),typeName,typeNameId,
                                            refresher,id);
                                    newRoomListViews.add(roomListSubView);
                                }

                                if(roomListViews.size()!=newRoomListViews.size()){
                                    // Read before the swap so the same tab index is reselected
                                    // when it still exists. With 4 new pages, tab 2 is kept and
                                    // tab 5 is not reselected.
                                    int currentItem = pager.getCurrentItem();
                                    pager.setPageViewsWithFlags(true, false, newRoomListViews);
                                    pager.setTabStyleWithDefault(2,true,R.color.selector_tab_select_font_black_gray_color_3,
                                            0,0,0,0,0,0);

                                    if(currentItem<newRoomListViews.size()){
                                        pager.setCurrentItem(currentItem);
                                    }
                                    roomListViews = newRoomListViews;
                                }



                            }else {
                                for(JSONObject item : value){
                                    String typeName = item.getString("typeName");
                                    int typeNameId = item.getIntValue("id");
                                    RoomListSubView roomListSubView = new RoomListSubView(pager.getContext(),typeName,typeNameId,
                                            refresher,id);
                                    roomListViews.add(roomListSubView);
                                }
                                pager.setPageViews(roomListViews);
                                pager.setTabStyleWithDefault(2,true,R.color.selector_tab_select_font_black_gray_color_3,0,0,0,0,0,0);
                            }



                        }

                    });

        }

        /**
         * Only the visible page is refreshed, and only if it is a RoomListSubView; the other pages
         * keep their data.
         */
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            View currentView = pager.getCurrentView();
            if (currentView instanceof RoomListSubView) {
                ((RoomListSubView) currentView).refresh();
            }
        }
    }

    /**
     * Puts a single banner view into the top MListView and fills it from the "home" banner
     * request, hiding it when the list is empty.
     */
    class BannerSection implements OnRefreshListener {
        private BannerViewPager<BannerModel> bannerPager;

        public BannerSection(MListView m_listView) {
            // One adapter holding the inflated banner layout is the whole content of the list.
            ArrayList<DelegateAdapter.Adapter> adapters = new ArrayList<>();
            addBannerAdapter(adapters, m_listView);
            m_listView.setAdaptersFromListDefault(adapters);
        }

        private void addBannerAdapter(ArrayList<DelegateAdapter.Adapter> adapters, MListView m_listView) {
            // Inflated with the list as parent but not attached; the adapter created below places
            // the view.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_banner, m_listView, false);
            bannerPager = view.findViewById(R.id.banner);
            // Height is half of a third of the screen width, with integer division first. For
            // example, 1080 px gives 360 and then 180 px.
            int cur = AppUtils.getScreenWidthApp() / 3;
            int height = (int) (cur * 0.5f);
            // Deferred with post, so the height and margins are set on the UI thread after this
            // method returns and the adapter already holds the view.
            view.post(() -> {
                setBannerHeight(height);
            });
            adapters.add(LayoutAdapter.createView(getContext(), view, null));
        }

        private void setBannerHeight(int height) {
            // The banner's layout params must be MarginLayoutParams, or the cast throws
            // ClassCastException. Only the height and the 15 dp start and end margins are changed.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bannerPager.getLayoutParams();
            layoutParams.height = height;
            int margin = AppUtils.dp2px(15);
            layoutParams.setMarginStart(margin);
            layoutParams.setMarginEnd(margin);
            bannerPager.setLayoutParams(layoutParams);
        }

        private void loadBanners() {
            // An empty result hides the banner pager. Otherwise a new adapter is built and
            // create(value) is called, so every refresh replaces the previous banner pages with
            // the new list.
            ApiFactory.getAccountApi().getCmsBanner("home").compose(RequestTransformer.transformDefault())
                    .subscribe(new SimpleObserver<List<BannerModel>>() {
                        @Override
                        public void onNext(@NonNull List<BannerModel> value) {
                            if (value.isEmpty()) {
                                bannerPager.setVisibility(View.GONE);
                            } else {
                                bannerPager.setVisibility(View.VISIBLE);
                                // Sets a 2000 ms auto-scroll interval and page margins; the
                                // remaining chained calls configure only the indicator.
                                bannerPager.setAdapter(new com.zhpan.bannerview.BaseBannerAdapter<BannerModel>() {
                                            @Override
                                            protected void bindData(com.zhpan.bannerview.BaseViewHolder<BannerModel> holder,
                                                                  BannerModel data, int position, int pageSize) {
                                                // Each page loads its model's URL into the item
                                                // image and opens that banner through RouterManager
                                                // on tap.
                                                ImageView imageView = holder.itemView.findViewById(R.id.iv_item_image);
                                                AppUtils.loadImageDefault(getContext(), data.getUrl(), imageView);
                                                holder.itemView.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        RouterManager.openBanner(getContext(), data);
                                                    }
                                                });
                                            }

                                            @Override
                                            public int getLayoutId(int i) {
                                                return R.layout.view_item_image_3;
                                            }
                                        })


                                        .setPageMargin(AppUtils.dp2px(20))
                                        .setInterval(2000)
                                        .setIndicatorStyle(4)
                                        .setIndicatorSlideMode(4)
                                        .setIndicatorSliderGap(AppUtils.dp2px(6))
                                        .setIndicatorSliderRadius(AppUtils.dp2px(5), AppUtils.dp2px(5))
                                        .setIndicatorSliderColor(getColor2(R.color.white_translucent_90), getColor2(R.color.color_f6))
                                        .setIndicatorSliderWidth(AppUtils.dp2px(5), AppUtils.dp2px(9))
                                        .create(value);
                            }
                        }
                    });
        }

        /**
         * Called from loadData; onRefresh delegates here as well.
         */
        public void refresh() {
            loadBanners();
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            refresh();
        }
    }

}
