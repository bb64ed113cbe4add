/*
 * Base for vlayout delegate adapters that hold one mutable item list and can drive paging through
 * a lazily created PagingHelper. Each data-changing method reports the incoming list to the
 * DataChangeListener, then changes the shared data list in place without replacing the reference,
 * and asks RecyclerView to redraw. setDataByMode and setDataWithMode read the helper's isUpdate
 * flag to choose between replacing and appending, so a page callback can pass its result here
 * without tracking the page number. The list view is handed to the helper only when the helper is
 * created, so setListView2 must be called before the first listener setter.
 */
package com.ixrivex.common_data.view.list.adapter;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

import java.util.List;

public abstract class BasePagingAdapter<T> extends DelegateAdapter.Adapter<CommonViewHolder> implements AdapterDataHandler<T> {

    public static final String TAG = "BaseAdapter";

    /**
     * Page size given to PagingHelper when it is created; setPageCount also forwards later changes
     * to an existing helper.
     */
    private int pageCount = 0;
    /**
     * Supplied by the subclass; methods here change it in place and do nothing while it is null.
     */
    protected List<T> data;
    protected PagingHelper pagingHelper;
    private BasePagingAdapter parentAdapter;
    private DataChangeListener<T> dataListener;
    private PagingStateListener pagingStateListener;

    private MListView listView;

    /**
     * Milliseconds of the last setData that replaced contents; it stays 0 until then, so
     * isDataExpired is true for any ordinary cache time.
     */
    private long lastUpdateTime;

    /**
     * Creates the helper only once, so the first listener setter decides the state reported to
     * PagingStateListener (0 refresh, 1 page listener, 2 or 3 load-more on or off); later calls
     * neither recreate it nor report again.
     */
    private void ensurePagingHelper(int mode) {
        if (null == pagingHelper) {
            pagingHelper = new PagingHelper(pageCount);
            pagingHelper.setListView(listView);
            if (pagingStateListener != null) pagingStateListener.onStateChanged(mode);
        }

    }

    private void notifyDataListener(List<T> data, boolean removeEmpty) {
        if (dataListener != null)
            dataListener.onDataChanged(this, data, removeEmpty);
    }

    private void notifyEmptyResource(@DrawableRes int emptyImg) {
        if (dataListener != null)
            dataListener.onEmptyImage(emptyImg);
    }

    /**
     * 设置数据
     *
     * @param list 数据
     */
    @Override
    public void setData(List<T> list, boolean refresh) {
        // The listener is told before the null checks, so it also sees a null list; false marks a
        // full replacement rather than an append.
        notifyDataListener(list, false);
        if (null == list || null == data) return;

        // With the adapter's own list, the clear below would empty the source before addAll copied
        // it, so an identical reference only triggers a redraw.
        if (list == data) {
            if (refresh) notifyDataSetChanged();
            return;
        }

        if (list.size() > 0) {
            data.clear();
            data.addAll(list);
        } else {
            data.clear();
        }

        // Only reached when contents were actually replaced; the early returns above keep the
        // previous timestamp.
        lastUpdateTime = System.currentTimeMillis();
        if (refresh) notifyDataSetChanged();
    }

    @Override
    public void addHeaderData(List<T> list, boolean refresh) {
        notifyDataListener(list, true);
        if (null == data || null == list || list.size() == 0) return;
        data.addAll(0, list);
        if (refresh) {
            try {
                // Positions count from 0 within this adapter because the new items are placed at
                // the head; any failure falls back to a full redraw.
                notifyItemRangeInserted(0, list.size());
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void setDataAndNotify(List<T> data) {
        setData(data, true);
    }

    /**
     * 添加数据
     *
     * @param list 数据
     */
    @Override
    public void addData(List<T> list, boolean refresh) {
        // Appending leaves lastUpdateTime unchanged, so loading further pages does not reset the
        // cache age.
        notifyDataListener(list, true);
        if (null == data || null == list || list.size() == 0) return;
        data.addAll(list);
        if (refresh) notifyDataSetChanged();
    }

    @Override
    public void addDataAndNotify(List<T> list) {
        notifyDataListener(list, true);
        if (null == data || null == list || list.size() == 0) return;
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public PagingHelper getPagingHelper() {
        return pagingHelper;
    }

    public BasePagingAdapter getParentAdapter() {
        return parentAdapter;
    }

    public void setParentAdapter(BasePagingAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    /**
     * For example, a last update 5000 ms ago with pageCacheTime 3000 gives 5000 > 3000, so the
     * data counts as expired.
     */
    public boolean isDataExpired(long pageCacheTime) {
        return System.currentTimeMillis() - lastUpdateTime > pageCacheTime;
    }

    public boolean hasPagingHelper() {
        return pagingHelper != null;
    }

    /**
     * 判断数据是刷新还是加载
     *
     * @param data 数据
     */
    public void setDataByMode(List<T> data) {
        // Without a helper every result is treated as a refresh and replaces the list.
        if (hasPagingHelper()) {
            if (pagingHelper.isUpdate())
                setDataAndNotify(data);
            else addDataAndNotify(data);
        } else setDataAndNotify(data);
    }

    /**
     * 触发加载
     */
    public void loadPage() {
        if (null != pagingHelper)
            pagingHelper.load();
    }

    /**
     * 判断数据是刷新还是加载
     *
     * @param data    数据
     * @param refresh 是否刷新
     */
    public void setDataWithMode(List<T> data, boolean refresh) {
        if (hasPagingHelper()) {
            if (pagingHelper.isUpdate())
                setData(data, refresh);
            else addData(data, refresh);
        } else setData(data, refresh);
    }

    /**
     * 设置是否开启自动加载更多
     *
     * @param enable 是否开启自动加载更多
     */
    public void enablePageLoadMore(boolean enable, boolean request, PagingHelper.OnLoadMoreListener listener) {
        // Passes 2 when load-more is enabled and 3 when it is disabled; the value is reported only
        // if this call creates the helper.
        ensurePagingHelper(enable ? 2 : 3);
        if (pagingHelper != null) {
            pagingHelper.setPageLoadMoreListener(enable, listener);
            // 支持首次加载 和 重载
            if (listener instanceof PagingHelper.OnPageReloadListener)
                ((PagingHelper.OnPageReloadListener) listener).onPageReload(pagingHelper);
            // The load runs after the listener is registered, so the first result reaches it.
            if (request) pagingHelper.load();
        }
    }

    public void setRefreshListener(PagingHelper.OnRefreshListener listener) {
        setPageRefreshListener(true, listener);
    }

    public void setPageListener(PagingHelper.OnPageLoadListener listener) {
        setPageListenerAuto(true, listener);
    }

    public void notifyDataIfReady() {
        // isDataNull also reports the current list to the data listener, so this refreshes both
        // the listener and the adapter.
        if (isDataNull()) return;
        notifyDataSetChanged();
    }

    /**
     * 设置分页监听器 ，支持重载，
     *
     * @param request  是否第一次请求
     * @param listener 分页监听器
     */
    public void setPageListenerAuto(boolean request, PagingHelper.OnPageLoadListener listener) {
        setPuppetPageListener(false, request, listener);
    }


    /**
     * 设置分页监听器 ，支持重载，
     *
     * @param request  是否第一次请求
     * @param listener 分页监听器
     */
    public void setPuppetPageListener(boolean dependPuppet, boolean request, PagingHelper.OnPageLoadListener listener) {
        ensurePagingHelper(1);
        if (pagingHelper != null) {
            // dependPuppet is false when reached through setPageListenerAuto.
            pagingHelper.setPuppetPage(dependPuppet);
            pagingHelper.setPageListener(listener);
            // 支持首次加载 和 重载
            if (listener instanceof PagingHelper.OnPageReloadListener)
                ((PagingHelper.OnPageReloadListener) listener).onPageReload(pagingHelper);
            if (request)
                pagingHelper.load();
        }
    }

    public void removeItem(T t) {
        if (t == null) return;
        if (this.data != null) {
            try {
                // remove matches by equals and drops only the first match; an exception is
                // printed, and the listener and redraw still run.
                this.data.remove(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyDataListener(this.data, false);
            notifyDataSetChanged();
        }
    }

    public void setPageRefreshListener(boolean request, PagingHelper.OnRefreshListener listener) {
        ensurePagingHelper(0);
        if (pagingHelper != null) {
            pagingHelper.setPageRefreshListener(listener);
            if (request) pagingHelper.load();
        }
    }

    public void setListView2(MListView listView) {
        this.listView = listView;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        if (pagingHelper != null) pagingHelper.setPageCount(pageCount);
    }

    public void setPagingStateListener(PagingStateListener pagingStateListener) {
        this.pagingStateListener = pagingStateListener;
    }

    public void setDataListener(DataChangeListener<T> dataListener) {
        this.dataListener = dataListener;
    }

    public void showDefaultEmpty() {
        showEmptyView(CommonManager.getInstance().getEmptyRes());
    }

    public void showEmptyView(@DrawableRes int emptyImg) {
        // A null list is passed so the listener can switch to its empty state after the image is
        // set.
        notifyEmptyResource(emptyImg);
        notifyDataListener(null, false);
    }

    public boolean isDataNull() {
        if (null == data) return true;
        // Not a pure check: a non-null list is also reported to the data listener.
        notifyDataListener(data, false);
        return false;
    }

    public void clearData() {
        if (null != data) {
            data.clear();
            // setData receives the same reference, so it only notifies and redraws; lastUpdateTime
            // is not changed.
            this.setData(data, true);
        }
    }

    @Override
    public void add(T t) {
        if (null != data && null != t) {
            data.add(t);
            notifyDataListener(data, true);
            notifyDataSetChanged();
        }
    }

    public interface DataChangeListener<T> {
        void onDataChanged(BasePagingAdapter<T> adapter, List<T> data, boolean isEmptyData);

        void onEmptyImage(int emptyImg);
    }

    public interface PagingStateListener {
        void onStateChanged(int state);
    }

    /**
     * No header by default; subclasses may return one.
     */
    @Nullable
    public View getHeaderView() {
        return null;
    }
}
