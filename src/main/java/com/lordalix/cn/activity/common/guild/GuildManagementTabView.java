/*
 * A pager tab that lists guild requests, with the type passed in fixing which list it shows:
 * TYPE_ADMIN loads getGuildApplyList and any other value loads getGuildLeaveList, both 20 rows per
 * page. loadData builds the list and its paging helper and then fetches the first page; page
 * changes and reload go through the same type switch. The agree and refuse buttons on a row send
 * auditGuildJoin for that row's user and reload from page 1 on success. Tapping the avatar opens
 * that user's home page.
 */
package com.lordalix.cn.activity.common.guild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.model.guild.JoinQuitGuildApplyItemModel;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.common.guild.adapter.GuildManagementApplyAdapter;

import java.util.List;

public class GuildManagementTabView extends MPagerSub1View {


    /**
     * Every check compares only against TYPE_ADMIN, so TYPE_MEMBER or any other value takes the
     * leave-list path.
     */
    public static final int TYPE_ADMIN = 1;

    public static final int TYPE_MEMBER = 2;
    private final MTabPagerView tabPager;
    /**
     * Passed to the paging helper together with this tab's own refresh layout.
     */
    private final SmartRefreshLayout parentRefresh;
    /**
     * The guild's id, stored from the constructor.
     */
    private int tabIndex;
    // 当前成员列表的类型
    private int viewType;
    /**
     * Filled by GuildManagementTabView_ViewBinding.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    private EmptyStateRecycler pageHelper;
    private GuildManagementApplyAdapter adapter;


    public GuildManagementTabView(Context context, MTabPagerView tabPager,
            String title, SmartRefreshLayout parentRefresh, int type, int tabIndex) {
        super(context, title);
        this.tabPager = tabPager;
        this.parentRefresh = parentRefresh;
        this.viewType = type;
        this.tabIndex = tabIndex;
    }

    /**
     * Clicks are ignored while the adapter holds no rows. position must be a valid index into
     * adapter.getData().
     */
    private void onItemChildClick(BaseQuickAdapter a, View v, int position) {
        // These are the adapter's current rows; position from the click indexes into this list.
        List<JoinQuitGuildApplyItemModel> dataList;

        dataList = adapter.getData();


        if (dataList == null || dataList.size() == 0) {
            Logger.logVerbose("BaseView", "init: dataList == null || dataList.size() == 0 ");
            return;
        }
        // 触发事件
        switch (v.getId()) {
            // Both branches end in the same auditGuildJoin call, because processMemberRequest only
            // forwards to processApply; the approval flag is the only difference between agree and
            // refuse.
            case R.id.item_agree:// 同意
                if (viewType == TYPE_ADMIN) {
                    processApply(position, dataList.get(position).getUserId(), true);
                } else {
                    processMemberRequest(position, dataList.get(position).getUserId(), true);
                }
                break;
            case R.id.item_refuse:// 拒绝
                if (viewType == TYPE_ADMIN) {
                    processApply(position, dataList.get(position).getUserId(), false);
                } else {
                    processMemberRequest(position, dataList.get(position).getUserId(), false);
                }
                break;
            // Opens PersonHomeActivity with the row's user id under the "user_id" extra.
            case R.id.item_user_img:// 头像

                Intent intent = new Intent(getContext(), PersonHomeActivity.class);
                intent.putExtra("user_id", dataList.get(position).getUserId());
                this.startActivityFromView(intent);

                break;
        }

    }


    private void initList() {

        // Pull-to-refresh on this tab's own layout is disabled; the parent refresh layout is
        // handed to the helper below.
        smartRefresh.setEnableRefresh(false);


        // The adapter gets viewType and starts with null data until the first page arrives.
        adapter = new GuildManagementApplyAdapter(null, viewType);

        pageHelper = EmptyStateRecycler.createWithSecondLayout(getContext(), recyclerView, smartRefresh, parentRefresh, adapter);
        // 设置RecycleView管理器
        pageHelper.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置分页监听器
        pageHelper.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int page) {
                if (viewType == TYPE_ADMIN) {
                    loadApplyList();
                } else {
                    loadMemberList();
                }
            }
        });
        pageHelper.addSpacingDecoration(getContext(), 1, 40);
        // The lambda's adapter parameter shadows the field, but onItemChildClick reads its rows
        // from the field.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });


    }

    @Override
    public void loadData() {
        // initList must run first, because both loaders read the page index from pageHelper, which
        // initList creates.
        initList();
        if (viewType == TYPE_ADMIN) {
            loadApplyList();
        } else {
            loadMemberList();
        }

    }


    // 触发刷新
    public void reload() {
        // Needs loadData to have run already, because pageHelper is null until initList; the page
        // is reset to 1 and then the matching list is fetched again.
        pageHelper.setPageIndex(1);
        if (viewType == TYPE_ADMIN) {
            loadApplyList();
        } else {
            loadMemberList();
        }
    }

    @SuppressLint("CheckResult")
    private void processApply(int index, String userId, boolean isApproved) {
        // tabIndex is sent as the first argument. Only the success path is subscribed, and it
        // reloads the whole list from page 1 instead of removing just the handled row.
        ApiFactory.getAccountApi().auditGuildJoin(tabIndex, userId, isApproved, "")
                .compose(RequestTransformer.singleWithContext(getContext()))
                .subscribe(result -> reload());
    }

    @SuppressLint("CheckResult")
    private void loadApplyList() {
        // Requests 20 rows for the helper's current page index and passes the page's records to
        // the helper.
        ApiFactory.getAccountApi().getGuildApplyList(20, pageHelper.getPageIndex())
                .compose(RequestTransformer.transformDefault())
                .subscribe(page -> pageHelper.setData(page.getRecords()));
    }

    @SuppressLint("CheckResult")
    private void processMemberRequest(int index, String userId, boolean isApproved) {
        processApply(index, userId, isApproved); // a quit request is audited as a join one is
    }

    @SuppressLint("CheckResult")
    private void loadMemberList() {
        ApiFactory.getAccountApi().getGuildLeaveList(20, pageHelper.getPageIndex())
                .compose(RequestTransformer.transformDefault())
                .subscribe(page -> pageHelper.setData(page.getRecords()));
    }

    private void initEmptyState() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.sub_guild_management_tab;
    }


}
