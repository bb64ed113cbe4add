/*
 * Shows backpack items as a horizontally paged grid of 8 cells per page, with a dot indicator and
 * an empty-state message, as the tab titled "背包". showItems or setPageData feeds the adapter and
 * sizes the indicator. The snap helper moves page by page and updates the current dot. A tap on a
 * filled cell passes the cell and its item to the GiftSendListener set on the page.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.IndicatorView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.callback.ViewBinder;
import com.ixrivex.common_data.view.list.grid.ClassViewAdapter;
import com.ixrivex.common_data.view.list.grid.PagingSnapHelper;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.gift.GiftCheckItem1View;
import com.lordalix.cn.gift.bean.KnapsackItem;

import java.util.List;

@Deprecated
public class GiftPage1View extends BaseView implements MViewPager.TitledTabPage {
    private final int pageRows = 4;
    private final int pageColumns = 2;
    /**
     * Items per page, 4 x 2 = 8; used to count the indicator dots.
     */
    private final int pageSize = pageRows * pageColumns;
    private final PagingSnapHelper snapHelper;
    private final TextView emptyInfoView;
    private IndicatorView indicatorView;
    private final ClassViewAdapter<GiftCheckItem1View, KnapsackItem> adapter;
    private final MListView listView;
    private GiftPageView.GiftSendListener pageItemListener;
    private TempStatusListener tempStatusListener;
    private TextView infoView;


    public GiftPage1View(@NonNull Context context) {
        this(context, null);
    }

    private void setEmptyText() {
        emptyInfoView.setText("您的背包空空如也\n快去开启幸运宝座吧");
    }

    public void showItems(List<KnapsackItem> items) {
        // Null or empty input switches to the empty state instead of clearing the grid here.
        if (items == null || items.size() == 0) {
            showEmpty();
            return;
        }

        emptyInfoView.setVisibility(GONE);

        // Pages round up: 8 items give 1 page, and 9 give 2.
        int pages = (int) Math.ceil(items.size() / (float) pageSize);
        // The current page is taken from the snap helper rather than reset, so the highlighted dot
        // follows the page already shown.
        int pageIndex = snapHelper.getCurrentPage();
        indicatorView.setDotCountAndIndex(pages, pageIndex);
        adapter.setDataAndNotify(items);
    }

    public void showEmpty() {
        emptyInfoView.setVisibility(VISIBLE);
        // 清0
        indicatorView.clearIndicators();
        // The adapter's list is emptied in place, then the grid is refreshed so that no old cells
        // stay visible.
        List<KnapsackItem> data = adapter.getData();
        if (data != null) {
            data.clear();
        }
        adapter.notifyDataSetChanged();
    }

    public void setPageData(List<KnapsackItem> items, GiftPageView.GiftSendListener pageItemListener) {
        // The listener is read only when a cell is tapped, so setting it after the items still
        // covers every cell.
        showItems(items);
        setPageItemListener(pageItemListener);
    }

    public void setPageItemListener(GiftPageView.GiftSendListener pageItemListener) {
        this.pageItemListener = pageItemListener;
    }

    public void setTempStatusListener(TempStatusListener tempStatusListener) {
        this.tempStatusListener = tempStatusListener;
    }

    public GiftPage1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        listView = findViewById(R.id.m_list_view);
        indicatorView = findViewById(R.id.indicator_view);
        emptyInfoView = findViewById(R.id.tv_empty_info);
        infoView = findViewById(R.id.tv_info);

        setEmptyText();

        RecyclerView recyclerView = listView.getRecyclerView();
        // With horizontal orientation, the span count of 2 (pageColumns) counts cells across the
        // grid's height, and items fill sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), pageColumns, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = ClassViewAdapter.create(GiftCheckItem1View.class, 0, pageRows, pageColumns, new ViewBinder<GiftCheckItem1View, KnapsackItem>() {
            private void onItemClick(GiftCheckItem1View itemView, KnapsackItem data, View view) {
                // Taps made before a listener is set are ignored.
                if (pageItemListener == null) {
                    return;
                }
                pageItemListener.onGiftPick(itemView, data);
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void bind(GiftCheckItem1View itemView, KnapsackItem model, int position) {
                // A null model clears the cell and removes any click listener left from an
                // earlier item.
                if (model == null) {
                    itemView.clearItem();
                    itemView.setOnClickListener(null);
                } else {
                    // A new click listener is set on each bind, so a recycled cell reports the
                    // item it now holds.
                    itemView.setOnClickListener(view -> {
                        onItemClick(itemView, model, view);
                    });
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Up to 10 off-screen item views are kept before recycling, a little more than one 8-cell
        // page.
        recyclerView.setItemViewCacheSize(10);

        snapHelper = new PagingSnapHelper(pageRows, pageColumns);
        snapHelper.attachToRecyclerView(recyclerView);
        // Each snap to a new page moves the highlighted dot to that page.
        snapHelper.setPageListener(new PagingSnapHelper.OnPageChangeListener() {
            @Override
            public void onPageChanged(int pageIndex) {
                indicatorView.setIndex(pageIndex);
            }
        });
        indicatorView.setVisibility(VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_dialog_sub_page_1;
    }

    @Override
    public String getPageTitle() {
        return "背包";
    }

    public interface TempStatusListener {
        void onStatusChanged(Checkable checkItemView);
    }
}
