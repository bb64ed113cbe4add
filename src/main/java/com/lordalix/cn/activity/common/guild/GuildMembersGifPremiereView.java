/*
 * Lists guild members for one month, configured through onValue with a Payload. The payload's
 * priority becomes typeId and its count becomes mode. onValue must run before any picking or
 * paging, because it creates the date label, adapter and pageLoader. Picking a month updates
 * selectedMonth and the label, resets the page to 1 and reloads through loadByMode. Paging
 * callbacks go through loadByMode too, which picks the loader for the current mode.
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
import com.lordalix.cn.activity.common.guild.member.GuildMemberGifAdapter;

/**
 * 按月份查看的公会会员首映列表
 */
public class GuildMembersGifPremiereView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload> {

    /**
     * mode is compared with these values, and it comes from the payload's count.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    @BindView(R.id.fold_label_date)
    FoldLabelView foldLabelDate;
    @BindView(R.id.top_content)
    TextView topContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private EmptyStateRecycler pageLoader;
    private GuildMemberGifAdapter adapter;
    private int typeId;
    private String currentMonth;
    /**
     * Stays empty until initDateLabel sets it to the current month; after that, the month picker
     * updates it.
     */
    private String selectedMonth = "";
    private int mode;

    public GuildMembersGifPremiereView(@NonNull Context context) {
        super(context);
    }

    private void initDateLabel() {
        // The "yyyy-MM" pattern gives a four-digit year, a dash and a two-digit month, which is
        // the same shape the picker callback rebuilds.
        currentMonth = TimeUtils.formatNow("yyyy-MM");
        selectedMonth = currentMonth;
        foldLabelDate.setTitle(currentMonth);
        foldLabelDate.setListener(new FoldLabelView.OnFoldChangeListener() {
            @Override
            public void onFoldChanged(FoldLabelView label, boolean isFolded) {
                showMonthPicker(label);
            }
        });
    }

    private void initRecyclerView() {
        // The adapter gets the same mode that selects the loader.
        adapter = new GuildMemberGifAdapter(null, mode);
        pageLoader = EmptyStateRecycler.create(getContext(), recyclerView, refreshLayout, adapter);
        pageLoader.setLayoutManager(new LinearLayoutManager(getContext()));
        // The page number is ignored, and loadByMode is called as it is.
        pageLoader.setPageListener(page -> onLoadMore(page));
        pageLoader.addDividerDecoration(getContext(), 1);
    }

    private void onLoadMore(int page) {
        loadByMode();
    }

    /**
     * 根据模式加载数据
     */
    private void loadByMode() {
        // A mode other than 1 or 2 loads nothing.
        if (mode == MODE_TWO) {
            loadModeTwo();
        } else if (mode == MODE_ONE) {
            loadModeOne();
        }
    }

    @SuppressLint("CheckResult")
    private void loadModeTwo() {
    }

    @SuppressLint("CheckResult")
    private void loadModeOne() {
    }

    private void showMonthPicker(FoldLabelView label) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.setPickerType(0);
        dialog.setMidTip("选择月份");
        dialog.setShowDay(false);
        dialog.setSortType2(true);
        dialog.setCutOut2(false);
        dialog.setRange(0, 2);
        dialog.setBirthdayMode(false);
        dialog.setOnViewCreatedListener(new DatePickerDialog.OnViewCreatedListener() {
            @Override
            public void onViewCreated() {
            }
        });
        dialog.setCallback(new BottomPickerDialog.PickCallback<String>() {
            @Override
            public void onPicked(String dateString) {
                // Keeps only the first two dash-separated parts, so year-month-day becomes
                // year-month. A string with no dash throws ArrayIndexOutOfBoundsException.
                String[] dateParts = dateString.split("-");
                selectedMonth = dateParts[0] + "-" + dateParts[1];
                foldLabelDate.setTitle(selectedMonth);
                // Goes back to page 1 so that the new month starts from its first page.
                pageLoader.setPageIndex(1);
                loadByMode();
            }
        });
        dialog.setOnViewDismissListener(new DatePickerDialog.OnViewDismissListener() {
            @Override
            public void onViewDismissed() {
                label.uncheck();
            }
        });
        dialog.show(getFragmentManager(), "date_dialog");
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_members_gif_premiere;
    }

    /**
     * Fields are set before init because initRecyclerView passes mode to the adapter. Calling this
     * again builds a new adapter and pageLoader.
     */
    @Override
    public void onValue(Payload key) {
        typeId = key.getPriority();
        mode = key.getCount();
        initDateLabel();
        initRecyclerView();
        loadByMode();
    }

    @Override
    public void setTopBar(TopbarView topBar) {
        topBar.setShadow(false);
    }
}
