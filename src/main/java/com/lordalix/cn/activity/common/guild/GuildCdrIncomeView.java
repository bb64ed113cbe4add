/*
 * Shows a paged list for one guild, filtered by a chosen year-month. When onValue receives a
 * Payload, it keeps the payload's code as guildId and sets the date label to the current month. It
 * also wires the label to open a month picker, builds the list with its refresh helper, and calls
 * reloadData. Picking a month stores it in selectedMonth, updates the label, resets the helper to
 * page 1 and reloads. Page changes reported by the helper also call reloadData.
 */
package com.lordalix.cn.activity.common.guild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.ixrivex.common_data.utils.TimeUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.FoldLabelView;
import com.ixrivex.common_data.view.chooser.dialog.BottomPickerDialog;
import com.ixrivex.common_data.view.chooser.dialog.DatePickerDialog;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.guild.member.GuildCdrIncomeAdapter;

public class GuildCdrIncomeView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload> {

    @BindView(R.id.fold_label_date)
    FoldLabelView foldLabelDate;
    @BindView(R.id.top_content)
    TextView topContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private GuildCdrIncomeAdapter adapter;
    private EmptyStateRecycler refreshHelper;
    private int guildId;
    /**
     * Starts as the current month in "yyyy-MM" form. After a pick it holds the first two
     * dash-separated parts of the picked string, so "yyyy-MM-dd" becomes "yyyy-MM".
     */
    private String selectedMonth;

    public GuildCdrIncomeView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_members_gif_premiere;
    }

    @Override
    public void setTopBar(TopbarView topBar) {
        topBar.setShadow(false);
    }

    @SuppressLint("CheckResult")
    private void reloadData() {

    }

    /**
     * Opens a picker with the day column hidden. When a value is picked, it rewrites selectedMonth
     * and the label, then sets the page index back to 1 before reloading, so the new month starts
     * on its first page. The label that opened the dialog is unchecked whenever the dialog is
     * dismissed.
     */
    private void showMonthPicker(FoldLabelView foldLabelView) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.setPickerType(0);
        dialog.setMidTip("选择月份");
        dialog.setShowDay(false);
        dialog.setSortType2(true);
        dialog.setCutOut2(false);
        dialog.setRange(0, 2);
        dialog.setBirthdayMode(false);
        dialog.setOnViewCreatedListener(() -> {
        });
        dialog.setCallback(new BottomPickerDialog.PickCallback<String>() {
            @Override
            public void onPicked(String date) {
                // Keep only the year and month of the picked date
                String[] ymd = date.split("-");
                // The picked string must contain at least one dash; otherwise ymd[1] throws
                // ArrayIndexOutOfBoundsException.
                selectedMonth = ymd[0] + "-" + ymd[1];
                foldLabelDate.setTitle(ymd[0] + "-" + ymd[1]);
                refreshHelper.setPageIndex(1);
                reloadData();
            }
        });
        dialog.setOnViewDismissListener(() -> foldLabelView.uncheck());
        dialog.show(getFragmentManager(), "date_dialog");
    }

    /**
     * Creates the adapter with no initial items and passes it, with the recycler and refresh
     * layout, to EmptyStateRecycler, which takes over paging from then on. Each page change from
     * the helper calls reloadData.
     */
    private void initList() {
        adapter = new GuildCdrIncomeAdapter(null);
        refreshHelper = EmptyStateRecycler.create(getContext(), recyclerView, refreshLayout, adapter);
        refreshHelper.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshHelper.setPageListener(new BaseRefreshHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int pageIndex) {
                reloadData();
            }
        });
        refreshHelper.addDividerDecoration(getContext(), 1);
    }

    /**
     * Sets selectedMonth to the current month so the first reload already has a month. Every fold
     * change of the label opens the picker, whatever the fold flag is.
     */
    private void initDateLabel() {
        selectedMonth = TimeUtils.formatNow("yyyy-MM");
        foldLabelDate.setTitle(selectedMonth);
        foldLabelDate.setListener(new FoldLabelView.OnFoldChangeListener() {
            @Override
            public void onFoldChanged(FoldLabelView view, boolean fold) {
                showMonthPicker(view);
            }
        });
    }

    /**
     * The order matters. initList must run before any month pick, because the pick callback calls
     * refreshHelper.setPageIndex. The picker can only be opened through the listener set in
     * initDateLabel just above. Calling onValue again rebuilds the adapter and helper.
     */
    @Override
    public void onValue(Payload payload) {
        guildId = payload.getCode();
        initDateLabel();
        initList();
        reloadData();
    }

}
