/*
 * Shows a tabbed list of room categories with a back button, a search entry and pull-to-refresh.
 * The constructor wires the header clicks, creates a RoomTabLoader over the tab pager and refresh
 * layout, and requests the category list once. Each pull requests the list again and also
 * refreshes the visible tab. The loader builds one RoomListSubView per category the server
 * returns. On later responses it installs a new set only when the categories differ from those
 * last shown, keeping the selected tab index when it still fits.
 */
package com.lordalix.cn.activity.common.room;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.main.page.mainsub.RoomListSubView;

import java.util.ArrayList;
import java.util.List;

public class MoreRoomView extends BaseView {
    @BindView(R.id.iv_black)
    ImageView ivBlack;
    @BindView(R.id.et_input)
    TextView etInput;
    @BindView(R.id.m_tab_pager_view_1)
    MTabPagerView mTabPagerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created only after the bound views exist, because its constructor styles the tab pager at
     * once.
     */
    private final RoomTabLoader roomTabLoader;
    /**
     * Pages currently installed in the tab pager, in category order; an empty list is what makes
     * the loader take the first-build branch.
     */
    private List<View> roomViews=new ArrayList<>();

    public MoreRoomView(@NonNull Context context) {
        this(context, null);
    }

    public MoreRoomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The bound fields are used right after this call, so they must already be filled in when
        // super returns, or the listeners below would throw.
        super(context, attrs);
        ivBlack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        etInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterBaseManager.navigateWithPairs(getActivity(), "/module/SearchActivity");
            }
        });
        roomTabLoader=new RoomTabLoader(mTabPagerView,refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                roomTabLoader.loadRoomTypes();
                roomTabLoader.onRefresh(refreshLayout);
            }
        });
        roomTabLoader.loadRoomTypes();
    }

    /**
     * Keeps the category list behind the current tabs so later responses can be compared with it;
     * its onRefresh is called from the outer listener rather than registered on the layout itself.
     */
    class RoomTabLoader implements OnRefreshListener {
        private MTabPagerView tabPagerView;
        private SmartRefreshLayout smartRefresh;
        /**
         * Category objects behind roomViews, index for index; typesChanged compares against this.
         */
        private List<JSONObject> loadedRoomTypes = new ArrayList<>();


        public RoomTabLoader(MTabPagerView tabPagerView, SmartRefreshLayout smartRefresh) {
            this.tabPagerView = tabPagerView;
            this.smartRefresh = smartRefresh;
            tabPagerView.setTabModeFixed();
            tabPagerView.resetTabBackground();
            tabPagerView.setTabStyleWithDefault(3, true, R.color.selector_tab_select_font_black_gray_color_2,
                    0, 0, 0, 0,0,0);
        }

        public void loadRoomTypes() {
            ApiFactory.getAccountApi()
                    .getHomeTypeList()
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(new SimpleObserver<List<JSONObject>>() {
                        @Override
                        public void onNext(@NonNull List<JSONObject> roomTypeList) {
                            // If the first response was an empty list, roomViews stays empty, so
                            // the next response also goes through the first-build branch instead
                            // of the comparison.
                            if(roomViews.size()>0){
                                // Tabs are rebuilt only when the room types (count, names, ids or order) have changed
                                List<View> newRoomViews = new ArrayList<>();
                                // A full set of views is built even when it is then discarded.
                                for (JSONObject roomType : roomTypeList) {
                                    String name = roomType.getString("typeName");
                                    int id = roomType.getIntValue("id");
                                    RoomListSubView roomListView = new RoomListSubView(tabPagerView.getContext(), name, id, smartRefresh, 0);
                                    newRoomViews.add(roomListView);
                                }
                                if(roomViews.size()!=newRoomViews.size() || typesChanged(roomTypeList)){
                                    // Saved before replacing the pages. For example, tab 3 stays
                                    // selected when 4 categories come back, but with only 3
                                    // categories (indices 0 to 2) it is out of range, so the
                                    // selection is left as setPageViewsWithFlags sets it.
                                    int currentItem = tabPagerView.getCurrentItem();
                                    tabPagerView.setPageViewsWithFlags(true,false,newRoomViews);
                                    tabPagerView.setTabScaleStyle(R.color.selector_tab_select_font_black_gray_color_2);
                                    if (currentItem < newRoomViews.size()) {
                                        tabPagerView.setCurrentItem(currentItem);
                                    }
                                    // Both lists are replaced together so they keep the same
                                    // length and order for the next comparison.
                                    roomViews = newRoomViews;
                                    loadedRoomTypes = roomTypeList;
                                }

                            }else {
                                // First build: views are appended straight into roomViews and
                                // installed with plain setPageViews, not the flagged variant used
                                // on rebuilds.
                                for (JSONObject roomType : roomTypeList) {
                                    String name = roomType.getString("typeName");
                                    int id = roomType.getIntValue("id");
                                    RoomListSubView roomListView = new RoomListSubView(tabPagerView.getContext(), name, id, smartRefresh, 0);
                                    roomViews.add(roomListView);
                                }
                                tabPagerView.setPageViews(roomViews);
                                tabPagerView.setTabScaleStyle(R.color.selector_tab_select_font_black_gray_color_2);
                                loadedRoomTypes = roomTypeList;
                            }
                        }
                    });
        }

        /**
         * Compares entry by entry, so a reorder counts as a change: old [A:1, B:2] against new
         * [B:2, A:1] differs at index 0. TextUtils.equals treats two null names as equal, and
         * fastjson's getIntValue gives 0 for a missing id.
         */
        private boolean typesChanged(List<JSONObject> roomTypeList) {
            if (roomTypeList.size() != loadedRoomTypes.size()) {
                return true;
            }
            for (int i = 0; i < roomTypeList.size(); i++) {
                JSONObject newType = roomTypeList.get(i);
                JSONObject oldType = loadedRoomTypes.get(i);
                if (!TextUtils.equals(newType.getString("typeName"), oldType.getString("typeName"))
                        || newType.getIntValue("id") != oldType.getIntValue("id")) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Only the visible page is reloaded, and only when it is a RoomListSubView; any other
            // view, or none, is skipped.
            View currentView = tabPagerView.getCurrentView();
            if (currentView instanceof RoomListSubView) {
                RoomListSubView subView = (RoomListSubView) currentView;
                subView.refresh();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_more_room_list;
    }
}
