/*
 * Anchor tab page that hosts two sub-pages, an all view and an attention view, in a fixed-mode tab
 * pager, and can fetch the anchor list into a shared adapter. The pager is set up entirely in the
 * constructor, and loadData does nothing.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.model.user2.UserInfo;

import java.util.List;

public class MainAnchorView extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {

	@BindView(R.id.m_tab_pager_view)
	MTabPagerView mTabPagerView;

	/**
	 * Shared with the anchor listeners and subscribers in this package, which either replace or
	 * append its data.
	 */
	UserRecordAdapter anchorAdapter;
	private int tabIndex;

	@SuppressLint("SuspiciousIndentation")
	public MainAnchorView(@NonNull Context context){
		super(context);

		MainAnchorAllView mainAnchorAllView = new MainAnchorAllView(getContext());
		MainAnchorAttentionView mainAnchorAttentionView = new MainAnchorAttentionView(getContext());

		// The pager is used right after super(context), so the base constructor must already have
		// inflated getLayoutId() and bound this field.
		mTabPagerView.setTabModeFixed();

		mTabPagerView.resetTabBackground();
		mTabPagerView.addPageViews(mainAnchorAllView, mainAnchorAttentionView);
		mTabPagerView.setTabStyleWithDefault(2,
				true, R.color.selector_tab_select_font_black_gray_color_3, 0, 0,0,0,0,0);

	}


	@Override
	public void loadData() {
	}

	/**
	 * Package-private so AnchorRefreshListener can call it; each result replaces the adapter's
	 * data with the full returned list.
	 */
	void loadAnchors() {

		ApiFactory.getAccountApi().getAnchorList()
				.compose(RequestTransformer.transformDefault())
				.subscribe(new SimpleObserver<List<UserInfo>>() {

					@Override
					public void onNext(@NonNull List<UserInfo> list) {
						anchorAdapter.setNewData(list);
					}
				});
	}
	@Override
	public int getLayoutId() {
		return R.layout.fragment_main_tab;
	}

	@Override
	public String getPageTitle() {
		return "主播";
	}
}
