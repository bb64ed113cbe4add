/*
 * Presents the user's collected rooms as a single lazily loaded tab inside a tab pager under a top
 * bar. The pager is built in a runnable posted from the constructor. initTabStyle then writes the
 * title to topBar, so the host must call setTopBar before that runnable runs. Each tab page is a
 * RoomTabPage whose loadData builds an adapter. The adapter's page listener requests one page at a
 * time from the account API and hands the result back to the same adapter. In the collection tab,
 * each item's cancel button asks the session API to drop the collection and removes the row when
 * that request emits.
 */
package com.lordalix.cn.activity.room.view;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.LayoutHelperFactory;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MTabLayout;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.activity.anchor.adapter.AnchorRoomAdapter;
import com.lordalix.cn.activity.room.dialog.roomlist.RoomListAdapter;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.room.model.RoomListItem;
import com.lordalix.cn.R;

import java.io.IOException;
import java.util.List;

import io.reactivex.functions.Consumer;

public class RoomCollectView extends BaseView implements PageView.TopBarHolder {
    private MTabPagerView tabPagerView;
    private TopbarView topBar;

    public RoomCollectView(@NonNull final Context context) {
        this(context, null);
    }

    public RoomCollectView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Deferred to after construction, so setTopBar can be called first; initTabStyle
        // dereferences topBar.
        post(new Runnable() {
            @Override
            public void run() {
                initCollectTabs(context);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_mtab_view_pager;
    }

    /**
     * Sets bold text tabs at the font_size_m size and removes the divider, indicator color and tab
     * background. The tab strip fills the available height, and the top bar's middle title takes
     * 0.7 of its width.
     */
    private void initTabStyle() {
        MTabPagerView.TabStyle tabStyle = new MTabPagerView.TabStyle();
        tabStyle.setCustomViewClass(TextView.class);
        tabStyle.setTabTextBold(true);
        tabStyle.setTitleRes(R.integer.font_size_m);
        tabPagerView.setTabStyle(tabStyle);
        MTabLayout tabLayout = tabPagerView.getRemoveTabLayout();
        tabPagerView.setDivLine(null);
        tabLayout.clearIndicatorColor();
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        tabLayout.setLayoutParams(layoutParams);
        tabLayout.clearBackgroundColor();
        topBar.setMiddleTitle("我的收藏");
        topBar.setMiddleWidth(0.7f);
    }


    private void initCollectTabs(@NonNull Context context) {
        // Looked up here instead of in a field initializer because this code runs from the posted
        // runnable.
        tabPagerView = (MTabPagerView) findView(R.id.m_tab_pager_view);
        RoomTabPage collectTab = createCollectTab(context);
        // Adds 5dp on the left and right of the list.
        collectTab.setRecyclerMargin(AppUtils.dp2px(5), 0, AppUtils.dp2px(5), 0);
        // Empty state shown with the no-collection image and its caption.
        collectTab.showDefaultStatusPage(0, R.mipmap.default_no_collection, "暂无收藏");
        collectTab.setBackgroundColor(context.getResources().getColor(R.color.theme_app_bg_color));
        tabPagerView.setPageViewsVarargs(true, false, collectTab);
        // A one-column vertical, non-reversed grid, so rows lay out like a plain list.
        collectTab.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
        // Runs after the page is added, and needs topBar to be set by now.
        initTabStyle();
    }


    @NonNull
    private RoomTabPage createHotTab(@NonNull final Context context) {
        // A two-column grid with 5dp padding; rows are bound by AnchorRoomAdapter and pages come
        // from getSocialCollectionList.
        return new RoomTabPage(context, "热聊收藏") {
            @Override
            public void loadData() {

                GridLayoutHelper gridLayoutHelper = LayoutHelperFactory.createGridWithPadding(2, AppUtils.dp2px(5));
                final LayoutAdapter<RoomListItem> adapter = LayoutAdapter.createWithLayoutHelper(context, R.layout.item_anchor_room, RoomListItem.class, gridLayoutHelper, new IoItemBinder<RoomListItem>() {
                    @Override
                    public void bind(CommonViewHolder commonViewHolder, RoomListItem roomListItem, int position) throws IOException {
                        AnchorRoomAdapter.bindRoomItem(commonViewHolder, roomListItem);
                    }
                });
                adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onPageLoad(PagingHelper pagingHelper) {
                        // Each page request is composed with listWithLoading using the same
                        // pagingHelper. The list that arrives goes to setDataByMode on the
                        // adapter.
                        ApiFactory.getAccountApi()
                                .getSocialCollectionList(1, pagingHelper)
                                .compose(RequestTransformer.listWithLoading(context, pagingHelper))
                                .subscribe(new Consumer<List<RoomListItem>>() {
                                    @Override
                                    public void accept(List<RoomListItem> list) throws Exception {
                                        adapter.setDataByMode(list);
                                    }
                                });
                    }
                });
                setAdaptersWithDefaultDecoration(adapter);
            }
        };
    }

    @NonNull
    private RoomTabPage createCollectTab(@NonNull final Context context) {
        return new RoomTabPage(context, "我的收藏") {
            // Kept as a field so the paging listener and the click handlers created inside
            // loadData reach the current adapter. Each loadData call replaces it.
            private LayoutAdapter<RoomListItem> adapter;

            @Override
            public void loadData() {
                adapter = LayoutAdapter.createWithClass(context, R.layout.item_part_room, RoomListItem.class, new IoItemBinder<RoomListItem>() {
                    @Override
                    public void bind(CommonViewHolder commonViewHolder, final RoomListItem roomListItem, int position) throws IOException {
                        // Captured as a final local so the click listener can send it later.
                        final String id = roomListItem.getId();
                        RoomListAdapter.bindRoom(commonViewHolder, roomListItem, true);
                        // After bindRoom, the gif and hot markers are hidden and the cancel button
                        // is shown for every row.
                        commonViewHolder.setVisibleOrInvisible(R.id.room_gif, false);
                        commonViewHolder.setVisibleOrInvisible(R.id.tv_hot, false);
                        TextView tvCancelCollect = (TextView) commonViewHolder.findView(R.id.tv_cancel_collect);
                        tvCancelCollect.setVisibility(VISIBLE);
                        tvCancelCollect.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the room id with false. The row is removed only in onNext,
                                // so it stays if the request emits nothing.
                                ApiFactory.getSessionApi().setHomeCollection(id, false)
                                        .compose(RequestTransformer.transformDefault())
                                        .subscribe(new SimpleObserver<Object>() {
                                            @Override
                                            public void onNext(@NonNull Object o) {
                                                // Removes by the bound item object, not by position.
                                                adapter.removeItem(roomListItem);
                                            }
                                        });
                            }
                        });


                    }
                });

                adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onPageLoad(PagingHelper pagingHelper) {
                        ApiFactory.getAccountApi()
                                .getHomeCollectionList(pagingHelper)
                                .compose(RequestTransformer.listWithLoading(context, pagingHelper))
                                .subscribe(new Consumer<List<RoomListItem>>() {
                                    @Override
                                    public void accept(List<RoomListItem> list) throws Exception {
                                        adapter.setDataByMode(list);
                                    }
                                });
                    }
                });


                // Unlike the hot tab, this adapter is set without the default decoration.
                setAdapters(adapter);

            }

        };
    }

    @Override
    public void setTopBar(TopbarView topBar) {
        this.topBar = topBar;
    }


    /**
     * Base for each tab page. Subclasses supply loadData, and the title given at construction is
     * what the pager reads through getPageTitle.
     */
    abstract static class RoomTabPage extends MListView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {
        private final String title;

        public RoomTabPage(@NonNull Context context, String title) {
            super(context);
            // Makes the page fill its parent's height.
            matchParentHeight();
            this.title = title;
        }

        @Override
        public String getPageTitle() {
            return title;
        }

    }
}
