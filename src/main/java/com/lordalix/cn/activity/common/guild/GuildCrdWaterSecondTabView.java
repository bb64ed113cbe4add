/*
 * Tab page that lists flow records for a room or a member, grouped by day, month or year according
 * to dateType. loadData disables the page's own pull-to-refresh, creates the adapter and
 * EmptyStateRecycler in initList, then starts a load. Page changes and reload go through loadFlow,
 * which picks the room or member path from flowType. Tapping a row opens a detail screen with that
 * row's date, the two type values and the target id.
 */
package com.lordalix.cn.activity.common.guild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.guild.member.CdrWaterAdapter;

public class GuildCrdWaterSecondTabView extends MPagerSub1View {

    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    private CdrWaterAdapter adapter;
    private EmptyStateRecycler listHelper;
    private int dateType;
    public static final int TYPE_ROOM = 1;
    public static final int TYPE_MEMBER = 2;
    private int flowType;
    private SmartRefreshLayout refreshLayout;
    private int targetId;

    /**
     * The roomId argument is stored as targetId and is sent in the navigation payload for both
     * flow types; the outer refreshLayout is handed to EmptyStateRecycler together with the page's
     * own smartRefresh.
     */
    public GuildCrdWaterSecondTabView(Context context, SmartRefreshLayout refreshLayout, String name, int type, int dateType, int roomId) {
        super(context, name);
        this.refreshLayout = refreshLayout;
        flowType = type;
        this.dateType = dateType;
        targetId = roomId;
    }


    @SuppressLint("CheckResult")
    private void loadRoomFlow() {
    }


    @SuppressLint("CheckResult")
    private void loadMemberFlow() {
    }

    private void loadFlow() {
        // Any flowType other than TYPE_ROOM, not just TYPE_MEMBER, takes the member path.
        if (flowType == TYPE_ROOM) {
            loadRoomFlow();
        } else {
            loadMemberFlow();
        }
    }

    private void initList() {
        adapter = new CdrWaterAdapter(null, flowType, dateType);
        // listHelper only exists after this runs, so reload must not be called before loadData.
        listHelper = EmptyStateRecycler.createWithSecondLayout(getContext(), recyclerView, smartRefresh, refreshLayout, adapter);
        listHelper.setLayoutManager(new LinearLayoutManager(getContext()));
        listHelper.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int pageIndex) {
                loadFlow();
            }
        });
        listHelper.addDividerDecoration(getContext(), 1);
        adapter.setOnItemClickListener(this::onItemClick);
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that AppUtils reports as fast clicks within 1000 ms are dropped, to prevent opening
        // the detail screen twice.
        if (AppUtils.isFastClickWithin(1000)) {
            return;
        }
        // For example, dateType 2 takes the row's month; a dateType outside 1 to 3 leaves date
        // empty.
        String date = "";
        if (dateType == 1) {
            date = this.adapter.getData().get(position).getDay();
        } else if (dateType == 2) {
            date = this.adapter.getData().get(position).getMonth();
        } else if (dateType == 3) {
            date = this.adapter.getData().get(position).getYear();
        }

        // The title depends on flowType, and the payload packs date, dateType, flowType and
        // targetId in that order.
        RouterBaseManager.navigateWithObject(getContext(), flowType == TYPE_ROOM ? "房间流水" : "成员流水", 57, Payload.ofTagCodePriorityLevel(date, dateType, flowType, targetId));
    }

    @Override
    public void loadData() {
        smartRefresh.setEnableRefresh(false);
        initList();
        loadFlow();
    }

    public void reload() {
        // Resetting to page 1 first makes the next loadFlow start the list over rather than fetch
        // the following page.
        listHelper.setPageIndex(1);
        loadFlow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.sub_guild_crd_water_second;
    }
}
