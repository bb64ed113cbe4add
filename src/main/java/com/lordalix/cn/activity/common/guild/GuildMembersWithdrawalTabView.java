/*
 * One status tab of the membership application list: pending, passed or rejected. Each instance is
 * built with a fixed status and guild id. When loadData runs it creates the list helper and
 * adapter and then calls loadData3, and every page change from the list helper calls loadData3
 * too. GuildMembersWithdrawalView creates three of these, one for each status constant.
 */
package com.lordalix.cn.activity.common.guild;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.view.divider.DividerFactory;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.guild.member.GuildWithdrawalAdapter;

/**
 * 申请中、已通过和已拒绝的列表页
 */
public class GuildMembersWithdrawalTabView extends MPagerSub1View {
    // 待审批
    public static final int STATUS_PENDING = 1;
    // 已通过
    public static final int STATUS_PASSED = 2;
    // 已拒绝的
    public static final int STATUS_REJECTED = 3;

    /**
     * Fixed at construction, because the parent builds its tabs only after it knows the id.
     */
    private final int guildId;

    /**
     * One of the three status constants. It is passed to the adapter and never changes after
     * construction.
     */
    private int status2;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private EmptyStateRecycler listHelper;
    private GuildWithdrawalAdapter adapter;

    public GuildMembersWithdrawalTabView(Context context, String title, int status, int guildId) {
        // The title becomes this tab's label in the pager.
        super(context, title);
        this.guildId = guildId;
        this.status2 = status;
    }


    /**
     * The page number is ignored here, since listHelper holds the current index.
     */
    private void onLoadMore(int page) {
        loadData3();
    }

    private void initList() {
        recyclerView.addItemDecoration(DividerFactory.createLineDivider(getContext()));
        adapter = new GuildWithdrawalAdapter(null, status2);
        listHelper = EmptyStateRecycler.create(getContext(), recyclerView, smartRefresh, adapter);
        listHelper.setLayoutManager(new LinearLayoutManager(getContext()));
        listHelper.setPageListener(this::onLoadMore);
        listHelper.addDividerDecoration(getContext(), LinearLayoutManager.VERTICAL);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_tab_guild_members_withdrawal;
    }

    @SuppressLint("CheckResult")
    private void loadData3() {
    }

    /**
     * Builds the list first, then asks for the first page. loadData3 works against the listHelper
     * and adapter that initList creates.
     */
    @Override
    public void loadData() {
        initList();
        loadData3();
    }
}
