/*
 * Shows a paged list whose loader depends on a type value taken from the incoming Payload. onValue
 * copies tag, priority, count and level into name, totalCount, dataType and rangeType. It then
 * builds the adapter and refresh helper and loads once. Every later page change from the helper
 * goes through loadByType again. dataType is read both by the adapter when it is constructed and
 * by loadByType on each load.
 */
package com.lordalix.cn.activity.common.guild;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.guild.member.RoomWaterDetailAdapter;

public class GuildCdrWaterDetailView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload> {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private String name;
    /**
     * Comes from Payload.getCount(), not from any field named for a type. The value 1 selects
     * loadRoomData and any other value selects loadMemberData.
     */
    private int dataType;
    private int totalCount;
    private int rangeType;

    private RoomWaterDetailAdapter adapter;
    private EmptyStateRecycler refreshHelper;


    public GuildCdrWaterDetailView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_guild_cdr_water_detail;
    }

    @Override
    public void setTopBar(TopbarView topBar) {
        topBar.setShadow(false);
    }

    /**
     * This is the one dispatch point for both the first load and every page change, so both always
     * use the same branch.
     */
    private void loadByType() {
        // Type 1 loads room data, any other type loads member data
        if (dataType == 1) {
            loadRoomData();
        } else {
            loadMemberData();
        }
    }

    private void initList(){
        // The adapter reads dataType here, so dataType must already be assigned; onValue therefore
        // sets the fields before calling initList.
        adapter = new RoomWaterDetailAdapter(null, dataType);
        refreshHelper = EmptyStateRecycler.create(getContext(), recyclerView, smartRefresh, adapter);
        refreshHelper.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshHelper.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int pageIndex) {
                loadByType();
            }
        });
        refreshHelper.addDividerDecoration(getContext(), 1);
    }

    /**
     * The fields are taken from the Payload getters by position, not by matching names; for
     * example getPriority() feeds totalCount. Calling this again replaces the adapter and helper.
     */
    @Override
    public void onValue(Payload data) {
        name = data.getTag();
        totalCount = data.getPriority();
        dataType = data.getCount();
        rangeType = data.getLevel();
        initList();
        loadByType();
    }

    @SuppressLint("CheckResult")
    private void loadRoomData(){

    }

    @SuppressLint("CheckResult")
    private void loadMemberData(){

    }
}
