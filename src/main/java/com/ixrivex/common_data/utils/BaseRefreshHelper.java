/*
 * Drives paged loading for a RecyclerView adapter behind a SmartRefreshLayout. Pull-to-refresh
 * resets the page to 1 and pull-up advances it, and each change is reported to an
 * OnPageChangeListener, which is expected to fetch that page and pass the result to setData.
 * setData replaces the adapter data on page 1, appends it on later pages, and closes the matching
 * indicator after finishDelay. Subclasses supply the empty-state and item-decoration views.
 */
package com.ixrivex.common_data.utils;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public abstract class BaseRefreshHelper<T> implements OnRefreshLoadMoreListener {
    private final String tag = "BaseRefreshHelper";
    protected final Context context;
    //刷新
    private final SmartRefreshLayout refreshLayout;
    private SmartRefreshLayout loadRefreshLayout = null;
    //适配器
    protected final BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;
    //页码索引,从1开始
    private int pageIndex = 1;

    /**
     * Callback through which both gestures request a page; the implementation loads it and hands
     * the list to setData.
     */
    public interface OnPageChangeListener {
        /**
         * 页面改变
         *
         * @param page 页码
         */
        void onPageChange(int page);
    }

    private OnPageChangeListener pageListener;
    private RecyclerView recyclerView;

    protected BaseRefreshHelper(final Context ctx, final RecyclerView rv, SmartRefreshLayout refreshView,
                                final BaseQuickAdapter<T, ? extends BaseViewHolder> adapter) {
        this.context = ctx;
        this.refreshLayout = refreshView;
        this.adapter = adapter;
        this.recyclerView = rv;
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    /**
     * Registers only the load-more listener on refreshView, so onRefresh is not driven by it; a
     * page-1 setData closes loadRefreshLayout's refresh instead.
     */
    protected BaseRefreshHelper(final Context ctx, final RecyclerView rv, SmartRefreshLayout refreshView, SmartRefreshLayout loadRefreshLayout,
                                final BaseQuickAdapter<T, ? extends BaseViewHolder> adapter) {
        this.context = ctx;
        this.refreshLayout = refreshView;
        this.adapter = adapter;
        this.recyclerView = rv;
        this.loadRefreshLayout = loadRefreshLayout;
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnLoadMoreListener(this);
        }
    }

    /**
     * Leaves recyclerView null, so setLayoutManager does nothing for helpers built this way.
     */
    protected BaseRefreshHelper(final Context ctx, final SmartRefreshLayout refreshView,
                                final BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.context = ctx;
        this.refreshLayout = refreshView;
        this.adapter = adapter;
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }
    /**
     * Delay passed to the layout's delayed finishRefresh and finishLoadMore calls; 1000 unless
     * setFinishDelay changes it.
     */
    private int finishDelay = 1000;


    /**
     * 完成刷新
     *
     * @param success 是否刷新成功了
     */
    public void finishRefresh(boolean success) {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh(success);
        }
    }


    /**
     * 完成加载
     *
     * @param success 是否加载成功了
     */
    public void finishLoadMore(boolean success) {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishLoadMore(success);
        }
    }

    /**
     * 获取页码
     *
     * @return 页码
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 设置数据
     */
    public void setData(List<T> mList) {
        // A null list returns early without closing either indicator.
        if (mList == null) {
            Logger.logDebug(tag, "loadData: mList == null");
            return;
        }
        //判断是否继续请求
        if (pageIndex > 1 && mList.isEmpty()) {
            decrementPageIndex();
            finishLoadMoreDelayed();
            return;
        }
        if (adapter == null) {
            Logger.logDebug(tag, "loadData: baseQuickAdapter == null");
            return;
        }
        // Page 1 replaces the adapter's data, so an empty first page clears the list; later pages
        // are appended.
        if (pageIndex == 1) {
            adapter.setNewData(mList);
            if (loadRefreshLayout != null) {
                loadRefreshLayout.finishRefresh(finishDelay);
            } else {
                finishRefreshDelayed();
            }
        } else {
            adapter.addData(mList);
            finishLoadMoreDelayed();
        }
    }

    public abstract void showEmptyState(String content, @DrawableRes int drawableId, boolean isWrapContent);

    public abstract void showEmptyStateColored(String content, @DrawableRes int drawableId, boolean isWrapContent, @ColorInt int color);

    public abstract void addDividerDecoration(Context ctx, int divider);

    public abstract void addSpacingDecoration(Context ctx, int spacingHorizontal, int spacingVertical);

    /**
     * showEmpty, showEmptyImage and showEmptyText all forward to showEmptyState; only
     * showEmptyText asks for wrap-content sizing.
     */
    public void showEmpty() {
        this.showEmptyState(null, 0, false);
    }

    /**
     * Used by setData to undo an empty load-more page; it does not close any indicator.
     */
    public void decrementPageIndex() {
        pageIndex--;
    }



    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void showEmptyImage(@DrawableRes int drawableId) {
        this.showEmptyState(null, drawableId, false);
    }

    public void showEmptyText(String content, @DrawableRes int drawableId) {
        this.showEmptyState(content, drawableId, true);
    }



    /**
     * Also attaches the adapter to the RecyclerView, which none of the constructors do.
     */
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        if (this.recyclerView != null) {
            this.recyclerView.setLayoutManager(layout);
            this.recyclerView.setAdapter(adapter);
        }
    }

    public void setPageListener(OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setFinishDelay(int finishDelay) {
        this.finishDelay = finishDelay;
    }

    public void finishLoadMoreDelayed() {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishLoadMore(finishDelay);
        }
    }

    /**
     * 延迟完成刷新
     */
    public void finishRefreshDelayed() {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh(finishDelay);
        }
    }

    /**
     * Advances the page and reports it; with no listener set the increment is undone, so pageIndex
     * stays where it was.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex = pageIndex + 1;
        if (pageListener != null) {
            pageListener.onPageChange(pageIndex);
        } else {
            pageIndex--;

        }
    }

    /**
     * Resets to page 1 even when no listener is set, so a later setData replaces the adapter data.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        if (pageListener != null) {
            pageListener.onPageChange(pageIndex);
        }
    }
}
