/*
 * Shows one guild's members as a paged, searchable tab page. Rows can be removed or have their
 * role switched between plain member (role 1) and vice leader (role 2). The constructor builds the
 * search box and the list, then requests the first page straight away. Each request reads three
 * shared values: guildId, searchKey and pageLoader's page index. Each search action sets the page
 * back to 1 before it loads. Role changes edit the tapped row in the adapter's current data and
 * redraw the list instead of reloading it.
 */
package com.lordalix.cn.activity.common.guild;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialogFragment;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.ixrivex.common_data.model.DataListResponse;
import com.lordalix.cn.room.model.RoomUserProfile;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.common.guild.member.GuildMemberAdapter;

/**
 * 公会成员列表，可设置或取消副会长
 */
public class GuildMembers2View extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {

    /**
     * These three fields are filled from the layout by GuildMembers2View_ViewBinding and set back
     * to null by its unbind.
     */
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Holds the current page index that loadMembers sends, and receives each response's list;
     * loadData treats null as "not yet initialised".
     */
    private EmptyStateRecycler pageLoader;
    private GuildMemberAdapter adapter;
    private final String pageTitle;
    private int guildId;
    /**
     * Passed to the adapter; when it is 3, the tap menu also offers the set/cancel vice-leader
     * entry.
     */
    private int viewType;

    private LoadListener loadListener;
    /**
     * Null means no filter; onSearchTextChange sets it, and clearSearch nulls it before going back
     * to page 1.
     */
    private String searchKey;

    /**
     * The view is usable as soon as it is built, because the first page request is sent here and
     * does not wait for loadData.
     */
    public GuildMembers2View(@NonNull Context context, String pageTitle, int guildId,int viewType) {
        super(context);
        this.pageTitle = pageTitle;
        this.guildId = guildId;
        this.viewType = viewType;
        initSearchView();
        initRecyclerView();
        loadMembers();
    }

    /**
     * Dropping the key and resetting the page to 1 gives the unfiltered first page again.
     */
    private void clearSearch() {
        searchKey = null;
        pageLoader.setPageIndex(1);
        loadMembers();
    }

    private void initSearchView() {
        searchView.setSearchHeight(AppUtils.dp2px(35));
        searchView.setViewHint("搜索ID");
        // Caps the typed search text at 15 characters.
        searchView.setEditTextMaxLength(15);
        searchView.setSearchTvClickListener(v -> onSearchClick(v));
        searchView.setImSearchListener(s -> onSearchTextChange(s));
        searchView.setClearListener(() -> clearSearch());
        searchView.setTvSearchVis(View.GONE);
        // The layout also holds the rooms tab's box (search).
        findViewById(R.id.search).setVisibility(View.GONE);
    }

    /**
     * On success, only row pos is marked role 1; nothing reloads from the server. This uses
     * singleWithContext(getContext()), while setViceLeader uses transformDefault().
     */
    @SuppressLint("CheckResult")
    private void cancelViceLeader(int id, int pos) {
        ApiFactory.getAccountApi().cancelGuildAdmin(guildId, id)
                .compose(RequestTransformer.singleWithContext(getContext()))
                .subscribe((Consumer<Object>) o -> {
                    // The pos index refers to whatever list the adapter holds when the response
                    // arrives.
                    adapter.getData().get(pos).setRoleType(1);
                    adapter.notifyDataSetChanged();
                });
    }

    private void initRecyclerView() {
        // The adapter starts with no data; loadMembers fills it through pageLoader.
        adapter = new GuildMemberAdapter(null,viewType);
        pageLoader = EmptyStateRecycler.create(getContext(), recyclerView, smartRefresh, adapter);
        pageLoader.setLayoutManager(new LinearLayoutManager(getContext()));
        // Refresh and load-more both land here, and loadMembers reads the page number from
        // pageLoader rather than from this argument.
        pageLoader.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int page) {
                loadMembers();
            }
        });
        pageLoader.addDividerDecoration(getContext(), 1);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

    }

    /**
     * Dispatches on the id of the tapped child view inside a row.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The member is removed only after the confirm dialog's onConfirm; the user id string
            // is parsed to int, so a non-numeric id throws NumberFormatException.
            case R.id.item_remove_members:
                // 移出公会
                com.lordalix.cn.dialog.DialogManager.showConfirmSimpleText(getFragmentManager()
                        , "确认将" + this.adapter.getData().get(position).getNickname() + "移出公会吗？"
                        , "取消"
                        , "确定"
                        , new ConfirmDialogFragment.ButtonListenerAdapter() {
                            @Override
                            public void onConfirm(ConfirmDialogFragment dialog) {
                                removeMember(Integer.parseInt(GuildMembers2View.this.adapter.getData().get(position).getUserId()),position);
                            }

                            @Override
                            public void onCancel(ConfirmDialogFragment dialog) {

                            }
                        });
                break;
            case R.id.item_set_members:
                // 普通会员设为副会长，否则取消副会长
                if (this.adapter.getData().get(position).getRoleType()==1) {
                    setViceLeader(Integer.parseInt(this.adapter.getData().get(position).getUserId()),position);
                } else {
                    cancelViceLeader(Integer.parseInt(this.adapter.getData().get(position).getUserId()),position);

                }

                break;
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap that AppUtils.isFastClickWithin(1000) reports as a quick repeat is dropped, so the
        // sheet is not opened twice.
        if (AppUtils.isFastClickWithin(1000)) {
            return;
        }
        // 显示提示框
        showMemberActions(this.adapter.getData().get(position).getRoleType(), this.adapter.getData().get(position).getUserId(),position);
    }

    private void onSearchClick(View v) {
        pageLoader.setPageIndex(1);
        loadMembers();
    }

    private void onSearchTextChange(String s) {
        searchKey = s;
        pageLoader.setPageIndex(1);
        loadMembers();
    }

    @SuppressLint("CheckResult")
    private void setViceLeader(int userId,int pos) {
        ApiFactory.getAccountApi().setGuildAdmin(guildId, userId)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        adapter.getData().get(pos).setRoleType(2);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The toggle label follows the role: role 2 gets the cancel label, and every other role gets
     * the set label. With viewType 3 and role 2, the sheet lists the cancel-vice-leader entry and
     * then the view-homepage entry.
     */
    private void showMemberActions(int roleType, String userId,int position) {
        String set = "设置副会长";
        if (roleType == 2) {
            set = "取消副会长";
        }
        if(viewType==3){
            DialogManager.showBottomArrayDialog(getFragmentManager(), new ListDialogFragment.EmptySelectCallback() {
                @Override
                public void onSelect(String result) {
                    switch (result) {
                        // Opens the member's home page, passing the user id as an int extra under
                        // "user_id".
                        case "查看主页": {
                            Intent intent = new Intent(getContext(), PersonHomeActivity.class);
                            intent.putExtra("user_id", Integer.parseInt(userId));
                            startActivityFromView(intent);
                            break;
                        }
                        case "设置副会长": {
                            setViceLeader(Integer.parseInt(userId),position);
                            break;
                        }case "取消副会长": {
                            cancelViceLeader(Integer.parseInt(userId),position);
                            break;
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            }, set, "查看主页");
        }else{
            // This sheet lists only the homepage entry, so the other two cases in this switch are
            // not offered here.
            DialogManager.showBottomArrayDialog(getFragmentManager(), new ListDialogFragment.EmptySelectCallback() {
                @Override
                public void onSelect(String result) {
                    switch (result) {
                        case "查看主页": {
                            Intent intent = new Intent(getContext(), PersonHomeActivity.class);
                            intent.putExtra("user_id", Integer.parseInt(userId));
                            startActivityFromView(intent);
                            break;
                        }
                        case "设置副会长": {
                            setViceLeader(Integer.parseInt(userId),position);
                            break;
                        }case "取消副会长": {
                            cancelViceLeader(Integer.parseInt(userId),position);
                            break;
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            }, "查看主页");
        }

    }

    @SuppressLint("CheckResult")
    private void loadMembers() {
        // Asks for 20 members per page; a null searchKey sends no filter.
        ApiFactory.getAccountApi().getGuildUserPage(guildId, searchKey, pageLoader.getPageIndex(), 20)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<DataListResponse<RoomUserProfile>>() {
                    @Override
                    public void accept(DataListResponse<RoomUserProfile> listResponse) throws Exception {
                        // Passes the page's list to pageLoader.
                        pageLoader.setData(listResponse.getList());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void removeMember(int userId,int position) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_guild_room3;
    }

    @Override
    public void loadData() {
        // The listener is told on every lazy load. Setup repeats only while pageLoader is still
        // null.
        if (loadListener != null) loadListener.onLoad(this);
        if (pageLoader == null) {
            initSearchView();
            initRecyclerView();
            loadMembers();
        }
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    /**
     * Gets a callback each time the pager lazily loads this page.
     */
    public interface LoadListener {
        void onLoad(GuildMembers2View view);
    }
}
