/*
 * Party tab page made of two sections: a banner strip at the top and a tab pager with one
 * room-list page per room type fetched from the server. The constructor builds both sections from
 * bound views, requests the room types and wires pull-to-refresh. Pull-to-refresh reloads the
 * types and refreshes the page on screen but not the banners; loadData reloads the types and also
 * fetches the banners. pageViews holds the installed pages and is compared with each new type list
 * to decide whether the tabs are rebuilt.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MainPlazaView extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {

	@BindView(R.id.m_top_banner_view)
	MListView m_top_banner_view;

	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;

	/**
	 * Room pages currently in the tab pager; empty until the first room-type response, and
	 * replaced later only when a response has a different count.
	 */
	private List<View> pageViews = new ArrayList<>();
	UserRecordAdapter adapter;

	@BindView(R.id.m_tab_pager_view_1)
	MTabPagerView mListView2;
	/**
	 * Package-private so PlazaRefreshListener can reach it.
	 */
	final RoomTabSection roomTabSection;
	private BannerSection bannerSection;
	public MainPlazaView(@NonNull Context context) {
		super(context);

		// Both sections take views bound during super(context), and roomTabSection must exist
		// before the refresh listener below calls into it.
		roomTabSection = new RoomTabSection(mListView2, refreshLayout);
		bannerSection = new BannerSection(m_top_banner_view);
		roomTabSection.loadRoomTabs();

		// Only pull-to-refresh is used on this layout; loading more from the bottom is switched
		// off.
		refreshLayout.setEnableLoadMore(false);

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				roomTabSection.loadRoomTabs();
				roomTabSection.onRefresh(refreshLayout);
			}
		});

	}

	/**
	 * Owns the banner pager inside the top list view; the pager is created once in the constructor
	 * and refilled each time banners are loaded.
	 */
	class BannerSection implements OnRefreshListener {
		private BannerViewPager<BannerModel> bannerPager;

		public BannerSection(MListView topBannerView) {
			ArrayList<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
			addBanner(adapterList, topBannerView);

			topBannerView.setAdaptersFromListDefault(adapterList);

		}

		private void addBanner(ArrayList<DelegateAdapter.Adapter> adapterList, MListView topBannerView){
			View bannerView = LayoutInflater.from(getContext()).inflate(R.layout.view_banner, topBannerView, false);
			bannerPager = bannerView.findViewById(R.id.banner);

			// The height is a sixth of the screen width: on a 1080 px screen, 1080 / 3 * 0.5 gives
			// 180 px.
			final int bannerHeight = (int) (AppUtils.getScreenWidthApp() / 3 * 0.5f);
			// the banner size is applied once the view is attached
			bannerView.post(() -> {
				// The cast requires the pager's parent in view_banner to supply
				// MarginLayoutParams.
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bannerPager.getLayoutParams();
				layoutParams.height = bannerHeight;

				// The side margin on both ends is 15 dp converted to pixels for the current
				// density.
				int dp16 = AppUtils.dp2px(15);

				layoutParams.setMarginStart(dp16);
				layoutParams.setMarginEnd(dp16);

				bannerPager.setLayoutParams(layoutParams);
			});

			// The banner view is wrapped as a single-item adapter so it can sit in the top list's
			// delegate adapter chain.
			adapterList.add(LayoutAdapter.createView(getContext(), bannerView, null));
		}

		/**
		 * Requests the banners for the home slot; an empty result hides the pager, otherwise the
		 * pager gets a fresh adapter and is rebuilt from the list through create(list).
		 */
		private void loadBanners() {
			ApiFactory.getAccountApi().getCmsBanner("home")
					.compose(RequestTransformer.transformDefault())
					.subscribe(new SimpleObserver<List<BannerModel>>() {

						@Override
						public void onNext(@NonNull List<BannerModel> list) {
							if (list.isEmpty()) {
								bannerPager.setVisibility(View.GONE);
							} else {
								bannerPager.setVisibility(View.VISIBLE);
								bannerPager.setAdapter(new BaseBannerAdapter<BannerModel>() {
											@Override
											protected void bindData(BaseViewHolder<BannerModel> holder, BannerModel model, int aPosition, int bannerPageSize) {
												// Each page loads the banner's image URL and, when
												// tapped, hands the same banner model to
												// RouterManager.
												ImageView imageView = holder.itemView.findViewById(R.id.iv_item_image);
												AppUtils.loadImageDefault(MainPlazaView.this.getContext(), model.getUrl(), imageView);
												holder.itemView.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														RouterManager.openBanner(MainPlazaView.this.getContext(), model);
													}
												});
											}

											@Override
											public int getLayoutId(int i) {
												return R.layout.view_item_image_3;
											}
										});
								// Pages advance every 2000 ms; the indicator radius, color and
								// width pairs give the unselected value first and the selected
								// value second, so a selected slider is 9 dp wide and the others 5
								// dp.
								bannerPager.setPageMargin(AppUtils.dp2px(20))
										.setInterval(2000)
										.setIndicatorStyle(1 * 4)
										.setIndicatorSlideMode(1 * 4)
										.setIndicatorSliderGap(AppUtils.dp2px(6))
										.setIndicatorSliderRadius(AppUtils.dp2px(5), AppUtils.dp2px(5))
										.setIndicatorSliderColor(getColor2(R.color.white_translucent_90), getColor2(R.color.color_f6))
										.setIndicatorSliderWidth(AppUtils.dp2px(5), AppUtils.dp2px(9))
										.create(list);
							}
						}
					});
		}

		/**
		 * The public entry point used by loadData and by this section's own onRefresh.
		 */
		public void refreshBanners() {
			loadBanners();
		}


		@Override
		public void onRefresh(@NonNull RefreshLayout refreshLayout) {
			refreshBanners();
		}
	}

	/**
	 * Manages the room-type tabs; every page is a RoomListSubView that shares the outer refresh
	 * layout, and onRefresh forwards to the page on screen.
	 */
	class RoomTabSection implements  OnRefreshListener{
		private MTabPagerView tabPager;
		private SmartRefreshLayout smartRefresh;

		public RoomTabSection(MTabPagerView tabPager, SmartRefreshLayout smartRefresh) {
			this.tabPager = tabPager;
			this.smartRefresh = smartRefresh;

			tabPager.setTabModeFixed();
			tabPager.resetTabBackground();
			tabPager.setTabStyleWithDefault(2,
					true, R.color.selector_tab_select_font_black_gray_color_3, 0, 0,0,0,0,0);
		}

		public void loadRoomTabs() {
			ApiFactory.getAccountApi().getHomeTypeList()
					.compose(RequestTransformer.transformDefault())
					.subscribe(new SimpleObserver<List<JSONObject>>() {

						@Override
						public void onNext(@NonNull List<JSONObject> list) {
							// An empty list leaves the pages as they are. The first type's id is
							// passed to every page as the default.
							if (list.isEmpty()) {
								return;
							}
							int defaultTabId = list.get(0).getIntValue("id");
							if(pageViews.size()>0){
								// rebuild the pages only when the number of room types changed
								List<View> pages=new ArrayList<>();
								for(JSONObject jsonObject : list){
									String typeName = jsonObject.getString("typeName");
									int id = jsonObject.getIntValue("id");
									RoomListSubView page = new RoomListSubView(tabPager.getContext(),typeName, id, smartRefresh, defaultTabId);
									pages.add(page);
								}
								if(pageViews.size()!=pages.size()){
									// The selected index is restored when it still exists: from
									// index 3 with 4 new pages, 3 is restored; with 3 new pages it
									// is not.
									int index=tabPager.getCurrentItem();
									tabPager.setPageViewsWithFlags(true,false,pages);
									// The tab style is applied again after the pages change, as in
									// the first-load branch.
									tabPager.setTabStyleWithDefault(2, true, R.color.selector_tab_select_font_black_gray_color_3, 0, 0,0,0,0,0);
									if(index<pages.size()){
										tabPager.setCurrentItem(index);
									}
									// The next response is then compared against this new list.
									pageViews=pages;
								}
							}else{
								// First response: pages are appended to the empty pageViews list
								// and then handed to the pager.
								for(JSONObject jsonObject : list){
									String typeName = jsonObject.getString("typeName");
									int id = jsonObject.getIntValue("id");
									RoomListSubView page = new RoomListSubView(tabPager.getContext(),typeName, id, smartRefresh, defaultTabId);
									pageViews.add(page);
								}

								tabPager.setPageViews(pageViews);
								tabPager.setTabStyleWithDefault(2, true, R.color.selector_tab_select_font_black_gray_color_3, 0, 0,0,0,0,0);
							}
						}
					});
		}

		@Override
		public void onRefresh(@NonNull RefreshLayout refreshLayout) {
			// Only a RoomListSubView is refreshed; instanceof is false for any other view and for
			// null, so nothing happens then.
			View currentView = tabPager.getCurrentView();
			if(currentView instanceof  RoomListSubView)  ((RoomListSubView) currentView).refresh();
		}
	}

	@Override
	public void loadData() {
		// The room types were already requested once by the constructor, so this is a second
		// request.
		roomTabSection.loadRoomTabs();
		// Banners are fetched here and by BannerSection.onRefresh; the constructor only builds the
		// empty pager.
		bannerSection.refreshBanners();
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_main_tab_7;
	}

	@Override
	public String getPageTitle() {
		return "派对";
	}
}
