/*
 * Shows the room-to-room PK invite panel. With no keyword it lists past exact invites, and with a
 * keyword it searches rooms, in a paged list. loadData sets up the search box and a
 * SearchPageListener that routes every request to loadRoomList. loadRoomList chooses the API by
 * whether the keyword is empty and passes results to the adapter. bindItem fills each row and
 * chooses the action button's text and style from the item's state. A throttled tap on an
 * invitable room sends the item to the host. showPkView and showAccurateView switch between three
 * panels.
 */
package com.lordalix.cn.activity.room.view.pk.outside;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.TimeUtils;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomViewContract;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.activity.room.view.pk.helper.SearchPageListener;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.pk.bean.PkInviteSearch;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 直播房间 PK 视图
 */
public class AccuratePkView extends MPagerSub1View   {

    /**
     * initList runs from the constructor and uses mListView, so these views must already be bound
     * when the superclass constructor returns.
     */
    @BindView(R.id.m_list_view)
    MListView mListView;
    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.is_pk)
    LinearLayout isPkLl;
    @BindView(R.id.close_pk)
    LinearLayout closePk;
    @BindView(R.id.accurate_pk_ll)
    LinearLayout accuratePkLl;

    /**
     * Built in initList; the search clear listener and refreshData both use it.
     */
    private LayoutAdapter<PkInviteSearch> adapter;
    /**
     * Taken from pkHost.getTitle() and used both as the caller's room id in API calls and to hide
     * the action button on the caller's own row.
     */
    private String myRoomId;
    /**
     * Created in loadData; before that, onSearch skips searching.
     */
    private SearchPageListener searchListener;

    private RoomViewContract pkHost;
    /**
     * Set by onSearch and cleared by the first keyword-search response, so only that response
     * scrolls the list to the top.
     */
    private boolean searching = false;

    /**
     * Position of the row whose invite was last sent to the host.
     */
    private int selectedPosition;

    /**
     * pkHost must be non-null because its title is read right away.
     */
    public AccuratePkView(Context context, String title, RoomViewContract pkHost) {
        super(context, title);
        this.pkHost = pkHost;
        myRoomId = pkHost.getTitle();
        initList();
    }

    private void initList() {
        mListView.matchParentHeight();
        // The list starts on a status page with the PK placeholder image and no text, and the
        // adapter shows its own empty view when a page has no data.
        mListView.showStatusPage(R.mipmap.ic_status_pk_default, "");
        adapter = getM1Adapter();
        mListView.setAdapters(adapter);
        adapter.showEmptyView(R.mipmap.default_no_data);
    }

    @SuppressLint("CheckResult")
    private void initSearchRequest() {
        // Every request from the listener, whether a user search or a later page load, ends in
        // loadRoomList.
        searchListener = new SearchPageListener((s, pageNo, pagingHelper) -> {
            loadRoomList(s, pageNo, pagingHelper);
        });
        // SearchPageListener gets its PagingHelper only through onPageReload, so searches take
        // effect only after the adapter's helper has triggered a reload.
        adapter.setPageListenerAuto(true, searchListener);
    }

    private void initSearchView() {
        searchView.setImSearchListener(new SearchView.ImSearchListener() {
            @Override
            public void onImSearch(String keyword) {
                onSearch(keyword);
            }
        });
        searchView.setClearListener(new SearchView.ClearListener() {
            @Override
            public void clear() {
                // Emptying the keyword makes later page loads take the invite-log branch of
                // loadRoomList, and the page reset starts that listing again from the beginning.
                searchListener.clearKeyword();
                adapter.getPagingHelper().resetPage();
            }
        });
        searchView.resetRightMargin();
    }

    /**
     * Rows are recycled, so every branch below must set the action button's visibility, text and
     * style again, or an old row's values would stay.
     */
    private void bindItem(CommonViewHolder holder, PkInviteSearch item, int position) throws IOException {
        ImageView ivRoomImg = (ImageView) holder.findViewTyped(R.id.item_pk_search_room_img);
        TextView tvRoomName = (TextView) holder.findViewTyped(R.id.item_pk_search_room_name);
        ImageView ivLabel = (ImageView) holder.findViewTyped(R.id.room_label_view);
        TextView tvRoomId = (TextView) holder.findViewTyped(R.id.item_pk_search_room_id);
        TextView tvTime = (TextView) holder.findViewTyped(R.id.tv_time_pk);
        AppUtils.loadImageDefault(getContext(), item.getHomeHead(), ivRoomImg);
        tvRoomName.setText(item.getHomeName());
        tvRoomId.setText(String.format("ID：%s", item.getHomeNumber()));
        AppUtils.loadImageFallback(getContext(), item.getTagUrl(), ivLabel,0);
        TextView tvAction = (TextView) holder.findViewTyped(R.id.comment_btn);

        tvTime.setText(TimeUtils.formatRecentTime(item.getCreateTime()));

        //如果是自己
        if (TextUtils.equals(item.getHomeId(), myRoomId)) {
            tvAction.setVisibility(GONE);
        } else {
            tvAction.setVisibility(VISIBLE);
        }
        if (item.isSearch()) {
            //搜索中不显示已失效，显示待接受
            if (item.isSearchCanApply()) {
                tvAction.setText("发邀请");
                tvAction.setTextColor(Color.WHITE);
                tvAction.setBackground(getResources().getDrawable(R.drawable.shape_round_rect_gradient_purple));
            } else {
                if (item.isSearchPKing()) {
                    tvAction.setText("PK中");
                    tvAction.setTextColor(Color.WHITE);
                    tvAction.setBackground(getResources().getDrawable(R.drawable.shape_round_pk_gray_1));
                } else if (item.isSearchWaitAccept()) {
                    tvAction.setText("待接受");
                    tvAction.setTextColor(Color.WHITE);
                    tvAction.setBackground(getResources().getDrawable(R.drawable.shape_round_pk_gray_1));
                }
            }
        }  else {
            // In the invite log the first matching state wins: rejected, then in PK, then
            // awaiting, and otherwise expired, always with the gray style.
            if (item.isReject()) {
                tvAction.setText("已拒绝");
            } else {
                if (item.isPKing()) {
                    tvAction.setText("PK中");
                } else {
                    if (item.isApplying()) {
                        tvAction.setText("待接受");
                    } else {
                        tvAction.setText("已失效");
                    }
                }
            }
            tvAction.setTextColor(Color.WHITE);
            tvAction.setBackground(getResources().getDrawable(R.drawable.shape_round_pk_gray_1));
        }
        // throttleFirst lets the first tap through and drops taps for the next 5 seconds. For
        // example, taps at 0 s, 2 s and 6 s pass only at 0 s and 6 s.
        RxView.clicks(tvAction)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                               @Override
                               public void accept(Unit unit) throws Exception {
                                   IRoomSubService iRoomSubService = ARouter.getInstance().navigation(IRoomSubService.class);
                                   // While the room has a game (homeGameId > 0) no invite is sent
                                   // and a toast explains why.
                                   if (iRoomSubService != null && iRoomSubService.getRoomData().getHomeGameId()>0){
                                       ToastUtil.showToast("游戏中暂无法开启PK");
                                       return;
                                   }
                                   // Only items that can receive an invite reach the host; any
                                   // other tap ends here after the game check.
                                   if (item.isSearchCanApply() && pkHost != null) {

                                       selectedPosition = position;
                                       pkHost.onMessage(myRoomId, item);
                                   }
                               }
                           }
                );
    }

    @SuppressLint("CheckResult")
    private void onSearch(String keyword) {
        searching = true;
        if (searchListener != null) {
            searchListener.search(keyword);
        }
    }

    /**
     * An empty or null keyword lists this room's exact-invite log, and anything else runs a room
     * search with the keyword. Both use a loading transformer tied to pagingHelper and hand each
     * page to setDataByMode.
     */
    private void loadRoomList(String keyword, int pageNo, PagingHelper pagingHelper) {
        if (isEmpty2(keyword)) {
            ApiFactory.getSessionApi().listExactInviteLog(myRoomId, pagingHelper)
                    .compose(RequestTransformer.<PkInviteSearch>listWithLoading(getContext(), pagingHelper))
                    .subscribe(new Consumer<List<PkInviteSearch>>() {
                        @Override
                        public void accept(List<PkInviteSearch> accountList) throws Exception {

                            adapter.setDataByMode(accountList);
                        }
                    });
        } else {
            ApiFactory.getSessionApi().searchHome(myRoomId, keyword, pagingHelper)
                    .compose(RequestTransformer.<PkInviteSearch>listWithLoading(getContext(), pagingHelper))
                    .subscribe(new Consumer<List<PkInviteSearch>>() {
                        @Override
                        public void accept(List<PkInviteSearch> accountList) throws Exception {
                            // Jumps to the top only for the response to a user search, so
                            // load-more pages keep the scroll position.
                            if (searching) {
                                mListView.scrollToPosition(0);
                            }
                            adapter.setDataByMode(accountList);
                            searching = false;
                        }
                    });
        }
    }


    @Override
    public void loadData() {
        // The search box is wired before searchListener exists, but its callbacks run only on
        // later user input.
        initSearchView();
        initSearchRequest();
    }

    @SuppressLint("CheckResult")
    public LayoutAdapter<PkInviteSearch> getM1Adapter() {
        // Each row of view_item_accurate_pk is bound to a PkInviteSearch through bindItem.
        return LayoutAdapter.createWithClass(getContext(), R.layout.view_item_accurate_pk, PkInviteSearch.class, (holder, datum, position) -> bindItem(holder, datum, position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_accurate_pk;
    }

    /**
     * Shows only the in-PK panel; showAccurateView below shows only the search panel, and neither
     * shows closePk.
     */
    public void showPkView() {
        isPkLl.setVisibility(VISIBLE);
        closePk.setVisibility(GONE);
        accuratePkLl.setVisibility(GONE);
    }

    public void refreshData() {
        try {
            // A failure to redraw, for example before the adapter exists, is logged instead of
            // thrown.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.logWithException("BaseView", "changeData: ", e);
        }
    }

    public void showAccurateView() {
        isPkLl.setVisibility(GONE);
        closePk.setVisibility(GONE);
        accuratePkLl.setVisibility(VISIBLE);
    }

}
