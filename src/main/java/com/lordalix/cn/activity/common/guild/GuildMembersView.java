/*
 * Shows one guild's members as a paged, searchable list inside a titled tab. Nothing loads until
 * onValue receives a Payload: it stores the guild id and type, sets up the search box and the
 * list, then loads page 1. Paging, searching and clearing the search all end in loadMembers. That
 * method reads searchKey and the page index held by listHelper, and passes the returned list to
 * listHelper. Tapping a row opens a bottom menu, and buttons inside a row either confirm a removal
 * or switch the row's role type between 1 and 2 on the server, updating that row locally once the
 * call succeeds.
 */
package com.lordalix.cn.activity.common.guild;

import app.request.callback.Callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.dialog.ListDialogFragment;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.divider.DividerFactory;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.DialogManager;
import com.ixrivex.common_data.model.DataListResponse;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.common.guild.member.GuildMemberAdapter;
import com.lordalix.cn.room.model.RoomUserProfile;

/**
 * 公会 房间所有成员
 */
public class GuildMembersView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload >, MViewPager.TitledTabPage, MViewPager.LazyLoadable {

    /**
     * 公会id
     */
    private int guildId;

    /**
     * Copied from the Payload's count. It goes to the adapter, and when it equals 3 the row menu
     * gains a role option.
     */
    private int guildType;

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Holds the current page index and drives the refresh layout. It is created in initList, so it
     * stays null until onValue runs, and any earlier call to loadMembers would fail.
     */
    private EmptyStateRecycler listHelper;
    private GuildMemberAdapter adapter;

    /**
     * Null means no ID filter. Only onSearchText sets it and only resetList clears it.
     */
    private String searchKey;

    private final String pageTitle;

    /**
     * Only stores the tab title; the guild data arrives later through onValue.
     */
    public GuildMembersView(@NonNull Context context, String pageTitle) {
        super(context);
        this.pageTitle = pageTitle;
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public void onValue(Payload value) {
        // The guild id comes from getPriority and the type from getCount.
        guildId = value.getPriority();
        guildType = value.getCount();
        // The order matters: loadMembers reads listHelper's page index, so initSearch and initList
        // must run first.
        initSearch();
        initList();
        loadMembers();
    }

    /**
     * Runs when the search box is cleared. It drops the filter and returns to page 1 so that the
     * unfiltered list reloads from the start.
     */
    private void resetList() {
        searchKey = null;
        listHelper.setPageIndex(1);
        loadMembers();
    }

    private void initSearch() {
        searchView.setSearchHeight(AppUtils.dp2px(35));
        searchView.setViewHint("搜索ID");
        searchView.setEditTextMaxLength(15);
        // The submit tap goes to onSearchClick, the keyboard search action to onSearchText, and
        // clearing the box to resetList.
        searchView.setSearchTvClickListener(this::onSearchClick);
        searchView.setImSearchListener(this::onSearchText);
        searchView.setClearListener(this::resetList);
        // 隐藏搜索按钮
        searchView.setTvSearchVis(View.GONE);
        // The layout also holds the rooms page's box (search).
        findViewById(R.id.search).setVisibility(View.GONE);
    }

    /**
     * On success it sets the row's role type back to 1 and redraws the whole list. Position is
     * read when the response arrives, so it must still point at the same row.
     */
    @SuppressLint("CheckResult")
    private void cancelDeputy(int userId, int position) {
        ApiFactory.getAccountApi().cancelGuildAdmin(guildId, userId).compose(RequestTransformer.singleWithContext(getContext())).subscribe(new Callback <Object >() {
            @Override
            public void accept(Object result) throws Exception {
                adapter.getData().get(position).setRoleType(1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initList() {
        recyclerView.addItemDecoration(DividerFactory.createLineDivider(getContext()));
        // The adapter starts with no rows; listHelper fills it page by page.
        adapter = new GuildMemberAdapter(null, guildType);
        listHelper = EmptyStateRecycler.create(getContext(), recyclerView, smartRefresh, adapter);
        listHelper.setLayoutManager(new LinearLayoutManager(getContext()));
        // A page change only reloads, because listHelper already holds the new index that
        // loadMembers reads.
        listHelper.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int pageIndex) {
                loadMembers();
            }
        });
        listHelper.addDividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @SuppressLint("CheckResult")
    private void removeMember(int userId, int position) {
    }

    /**
     * Handles the buttons inside a row, chosen by view id. getUserId is a String parsed with
     * Integer.parseInt, so a non-numeric id throws NumberFormatException.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_remove_members:
                DialogManager.showConfirmSimpleText(getFragmentManager(), "确认将" + this.adapter.getData().get(position).getNickname() + "移出公会吗？", "取消", "确定",
                        new ConfirmDialogFragment.ButtonListenerAdapter() {
                            @Override
                            public void onConfirm(ConfirmDialogFragment dialog) {
                                // Runs only when the dialog is confirmed; cancelling does nothing.
                                removeMember(Integer.parseInt(GuildMembersView.this.adapter.getData().get(position).getUserId()), position);
                            }

                            @Override
                            public void onCancel(ConfirmDialogFragment dialog) {
                            }
                        });
                break;
            case R.id.item_set_members:
                // 设置副会长
                if (this.adapter.getData().get(position).getRoleType() == 1) {
                    setDeputy(Integer.parseInt(this.adapter.getData().get(position).getUserId()), position);
                } else {
                    cancelDeputy(Integer.parseInt(this.adapter.getData().get(position).getUserId()), position);
                }
                break;

        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a tap that AppUtils.isFastClickWithin(1000) reports as a repeat within 1000 ms,
        // so one quick double tap opens only one menu.
        if (AppUtils.isFastClickWithin(1000)) {
            return;
        }
        showMemberMenu(this.adapter.getData().get(position).getRoleType(), this.adapter.getData().get(position).getUserId(), position);
    }

    @Override
    public int getLayoutId() {
        // This layout also holds a second search box, which initSearch hides.
        return R.layout.view_guild_room;
    }

    /**
     * Returns to page 1 and reloads using the searchKey that is already stored; this listener does
     * not set searchKey itself.
     */
    private void onSearchClick(View v) {
        listHelper.setPageIndex(1);
        loadMembers();
    }

    /**
     * Stores the typed ID as the filter and restarts from page 1, so results always begin at the
     * first page of the filtered list.
     */
    private void onSearchText(String s) {
        searchKey = s;
        listHelper.setPageIndex(1);
        loadMembers();
    }

    @SuppressLint("CheckResult")
    private void loadMembers() {
        // Loads 20 members at listHelper's current page; the second argument is the searched ID, or null.
        ApiFactory.getAccountApi().getGuildUserPage(guildId, searchKey, listHelper.getPageIndex(), 20).compose(RequestTransformer.transformDefault()).subscribe(new Callback <DataListResponse <RoomUserProfile >>() {
            @Override
            public void accept(DataListResponse <RoomUserProfile > response) throws Exception {
                // The returned page goes straight to listHelper.setData.
                listHelper.setData(response.getList());
            }
        });
    }

    @Override
    public void setTopBar(TopbarView topbarView) {
        // Turns off the shadow under the top bar for this page.
        topbarView.setShadow(false);

    }

    /**
     * Loading for this page starts from onValue, not from this lazy-load hook.
     */
    @Override
    public void loadData() {

    }

    @SuppressLint("CheckResult")
    private void setDeputy(int userId, int position) {
        // On success it sets the row's role type to 2 and redraws the list.
        ApiFactory.getAccountApi().setGuildAdmin(guildId, userId).compose(RequestTransformer.transformDefault()).subscribe(new Callback <Object >() {
            @Override
            public void accept(Object result) throws Exception {
                adapter.getData().get(position).setRoleType(2);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Builds the bottom menu for a tapped row. Which options appear depends on the guild type and
     * the row's role type.
     */
    private void showMemberMenu(int roleType, String userId, int position) {
        String deputy = "设置副会长";
        String deputy2 = "取消副会长";
        String other = "查看主页";
        // When this is true the role option reads as cancel; when false it reads as set.
        boolean deputyTypeId2 = (roleType == 2);
        // 公会类型为3且该成员不是副会长时，额外提供设置副会长选项
        if (guildType == 3 && roleType != 2) {
            com.ixrivex.common_data.dialog.DialogManager.showBottomArrayDialog(getFragmentManager(), new ListDialogFragment.EmptySelectCallback() {

                @Override
                public void onSelect(String value) {
                    // Choices are matched by their displayed text, so these case labels must equal
                    // the strings passed to the dialog exactly.
                    switch (value) {
                        case "设置副会长":
                            setDeputy(Integer.parseInt(userId), position);
                            break;
                        case "取消副会长":
                            cancelDeputy(Integer.parseInt(userId), position);
                            break;
                        case "查看主页":
                            Intent intent = new Intent(getContext(), PersonHomeActivity.class);
                            // The homepage activity receives the user id as an int extra under the
                            // key user_id.
                            intent.putExtra("user_id", Integer.parseInt(userId));
                            startActivityFromView(intent);
                            break;
                    }
                }

                @Override
                public void onCancel() {

                }
            }, deputyTypeId2 ? deputy2 : deputy, other);

        } else {
            // Every other case offers only the view-homepage option, so the two role cases in this
            // switch are not reached from this menu.
            com.ixrivex.common_data.dialog.DialogManager.showBottomArrayDialog(getFragmentManager(), new ListDialogFragment.EmptySelectCallback() {
                @Override
                public void onSelect(String value) {
                    switch (value) {
                        case "设置副会长":
                            setDeputy(Integer.parseInt(userId), position);
                            break;
                        case "取消副会长":
                            cancelDeputy(Integer.parseInt(userId), position);
                            break;
                        case "查看主页":
                            Intent intent = new Intent(getContext(), PersonHomeActivity.class);
                            intent.putExtra("user_id", Integer.parseInt(userId));
                            startActivityFromView(intent);
                            break;
                    }


                }

                @Override
                public void onCancel() {

                }
            }, other);
        }
    }
}
