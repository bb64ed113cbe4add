/*
 * A pager page listing records for one query type and guild, with a search key that starts empty.
 * loadData builds the list and refresh helper, then calls loadData2. Page changes from the helper
 * and calls to search also go through loadData2, which is the only load entry point in this class.
 */
package com.lordalix.cn.activity.common.guild;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.view.divider.DividerFactory;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.guild.member.WithdrawalRecordAdapter;

public class GuildCdrWithdrawalRecordTabView extends MPagerSub1View {
    /**
     * Values intended for queryType. In this class, queryType is only passed on to
     * WithdrawalRecordAdapter.
     */
    public static final int TAB_FIRST = 1;
    public static final int TAB_SECOND = 2;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private EmptyStateRecycler refreshHelper;
    private WithdrawalRecordAdapter adapter;
    private int queryType;
    private int guildId;
    private String searchKey = "";

    public GuildCdrWithdrawalRecordTabView(Context context, String name, int queryType, int guildId) {
        super(context, name);
        this.queryType = queryType;
        this.guildId = guildId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_tab_guild_members_withdrawal;
    }

    /**
     * Builds the adapter from queryType and gives it to the refresh helper. Each page change from
     * the helper calls loadData2.
     */
    private void initList() {
        recyclerView.addItemDecoration(DividerFactory.createLineDivider(getContext()));
        adapter = new WithdrawalRecordAdapter(null, queryType);
        refreshHelper = EmptyStateRecycler.create(getContext(), recyclerView, smartRefresh, adapter);
        refreshHelper.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshHelper.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int pageIndex) {
                loadData2();
            }
        });
        refreshHelper.addDividerDecoration(getContext(), 1);
    }

    /**
     * The list must exist before the first load, so initList comes first.
     */
    @Override
    public void loadData() {
        initList();
        loadData2();
    }

    /**
     * Resets paging to 1 before storing the key and loading, so every search starts from the first
     * page. refreshHelper is null until loadData has run, so search must not be called before it.
     */
    public void search(String key) {
        refreshHelper.setPageIndex(1);
        searchKey = key;
        loadData2();
    }

    @SuppressLint("CheckResult")
    private void loadData2() {

    }
}
