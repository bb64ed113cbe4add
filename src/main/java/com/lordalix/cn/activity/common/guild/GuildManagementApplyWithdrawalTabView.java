/*
 * Shows a paged list of apply and withdrawal requests in one tab, and each row has agree and
 * refuse buttons. loadData builds the adapter and list helper and then loads the first data.
 * refreshList resets to page 1 and reloads. Agree reviews the tapped row at once. Refuse opens a
 * dialog that needs a reason before the row is reviewed with agree set to false. Page changes
 * reported by the helper call loadApplyList again.
 */
package com.lordalix.cn.activity.common.guild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.guild.member.ApplyWithdrawalAdapter;
import com.lordalix.cn.guild.dialog.GuildRefusedWithdrawDialog;
import com.lordalix.cn.nav.EmptyStateRecycler;

public class GuildManagementApplyWithdrawalTabView extends MPagerSub1View {
    private ApplyWithdrawalAdapter applyAdapter;
    private final MTabPagerView gameTabPagerView;
    private int guildType;
    private EmptyStateRecycler listHelper;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private int roleType;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Outer refresh layout; it is passed to the list helper together with the inner smartRefresh.
     */
    private final SmartRefreshLayout srParent;

    @Override
    public int getLayoutId() {
        return R.layout.sub_guild_management_tab;
    }

    /**
     * guildType and roleType are only stored here, for the load and review requests.
     */
    public GuildManagementApplyWithdrawalTabView(Context context, MTabPagerView mTabPagerView, String title, SmartRefreshLayout smartRefreshLayout, int guildType, int roleType) {
        super(context, title);
        this.gameTabPagerView = mTabPagerView;
        this.srParent = smartRefreshLayout;
        this.guildType = guildType;
        this.roleType = roleType;
    }

    @Override
    public void loadData() {
        initList();
        loadApplyList();
    }

    /**
     * Needs loadData to have run first, because listHelper is created in initList. Called earlier,
     * setPageIndex would hit a null helper.
     */
    public void refreshList() {
        this.listHelper.setPageIndex(1);
        loadApplyList();
    }

    /**
     * position is captured when the dialog opens, but the row id is looked up only when a reason
     * is submitted. An empty or null reason shows a toast and sends no review.
     */
    private void showRefuseDialog(final int position) {
        GuildRefusedWithdrawDialog guildRefusedWithdrawDialog = new GuildRefusedWithdrawDialog();
        guildRefusedWithdrawDialog.setRefusedReasonListener(new GuildRefusedWithdrawDialog.RefusedReasonListener() {
            @Override
            public void onReasonSubmitted(String reason) {
                if (TextUtils.isEmpty(reason)) {
                    GuildManagementApplyWithdrawalTabView.this.showCenterToast("请填写拒绝原因");
                } else {
                    GuildManagementApplyWithdrawalTabView.this.reviewApplication(position, GuildManagementApplyWithdrawalTabView.this.applyAdapter.getData().get(position).getId(), false, reason);
                }
            }
        });
        guildRefusedWithdrawDialog.show(getFragmentManager(), "GuildRefusedWithdrawDialog");
    }

    /**
     * Only the agree and refuse views act; any other child id returns. For agree, an empty list
     * returns early. Any exception from the row lookup, such as an out-of-range position, is
     * logged and not thrown.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.item_agree) {
            try {
                if (this.applyAdapter.getData().size() == 0) {
                        return;
                }
                reviewApplication(position, this.applyAdapter.getData().get(position).getId(), true, "");
                return;
            } catch (Exception e) {
                Logger.e("BaseView", "init: ", e);
                return;
            }
        }
        if (id != R.id.item_refuse) {
            return;
        }
        showRefuseDialog(position);
    }

    private void initList() {
        // Pull-to-refresh is turned off on the inner layout; paging is driven through the helper's
        // page listener.
        this.smartRefresh.setEnableRefresh(false);
        // The adapter starts with null data, and rows arrive later through loadApplyList.
        this.applyAdapter = new ApplyWithdrawalAdapter(null);
        this.listHelper = EmptyStateRecycler.createWithSecondLayout(getContext(), this.recyclerView, this.smartRefresh, this.srParent, this.applyAdapter);
        this.listHelper.setLayoutManager(new LinearLayoutManager(getContext()));
        this.listHelper.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int page) {
                GuildManagementApplyWithdrawalTabView.this.loadApplyList();
            }
        });
        this.listHelper.addSpacingDecoration(getContext(), 1, 40);
        // Item-child clicks are forwarded to onItemChildClick, which decides between agree and
        // refuse by the clicked view's id.
        this.applyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuildManagementApplyWithdrawalTabView.this.onItemChildClick(adapter, view, position);
            }
        });
    }

    @SuppressLint({"CheckResult"})
    private void loadApplyList() {
    }

    @SuppressLint({"CheckResult"})
    private void reviewApplication(int position, int applyId, boolean agree, String reason) {
    }
}
