/*
 * Each direction has its own listener, optional LoadMoreView, in-flight flag and end flag. Binding
 * position 0 or the last position starts a request: the flag is set, the view shows loading, and
 * the listener call is posted. The caller answers with fetchMoreComplete or fetchMoreEnd for older
 * items, or loadMoreComplete or loadMoreEnd for newer ones. These insert the items, clear the flag
 * and reset the view. An end flag then blocks that direction until its listener is set again.
 */
package com.lordalix.cn.net.msg.list.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.cn.loadmore.LoadMoreView;
import com.lordalix.cn.net.msg.list.holder.ItemViewHolder;

import java.util.List;

/**
 * Pages in both directions: older items are fetched when the first item comes into view and
 * prepended, newer ones are loaded when the last item comes into view and appended. A request is
 * made once per page, until the page that ends that direction has come in.
 */
public abstract class FetchLoadAdapter<T, K extends ItemViewHolder> extends BaseRecyclerAdapter<T, K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    private RequestFetchMoreListener fetchMoreListener;
    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView fetchMoreView;
    private LoadMoreView loadMoreView;
    /**
     * True from a request until the caller's answer; while true, rebinding the edge row asks for
     * nothing more, so a request that is never answered stalls that direction.
     */
    private boolean fetching;
    private boolean loading;
    private boolean fetchEnd;
    private boolean loadEnd;

    public FetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        fetchMoreListener = listener;
        fetchEnd = false;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadEnd = false;
    }

    public void setFetchMoreView(LoadMoreView view) {
        fetchMoreView = view;
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    public void setFetchEnd(boolean end) {
        fetchEnd = end;
        // Also clears fetching, so ending the fetch direction closes any request still in flight.
        fetching = false;
        setState(fetchMoreView, end ? LoadMoreView.STATE_END : LoadMoreView.STATE_NONE);
    }

    /** The older page came in and more may follow. */
    public void fetchMoreComplete(List<T> items) {
        prepend(items);
        fetching = false;
        setState(fetchMoreView, LoadMoreView.STATE_NONE);
    }

    /** The older page came in; with end, it was the oldest. */
    public void fetchMoreEnd(List<T> items, boolean end) {
        prepend(items);
        setFetchEnd(end);
    }

    public void loadMoreComplete(List<T> items) {
        append(items);
        loading = false;
        setState(loadMoreView, LoadMoreView.STATE_NONE);
    }

    public void loadMoreEnd(List<T> items, boolean end) {
        append(items);
        loading = false;
        loadEnd = end;
        setState(loadMoreView, end ? LoadMoreView.STATE_END : LoadMoreView.STATE_NONE);
    }

    /** Position of the newest item. */
    public int getBottomDataPosition() {
        return getItemCount() - 1;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // With a single item, position 0 is also the last position, so one bind starts both
        // requests.
        if (position == 0 && fetchMoreListener != null && !fetchEnd && !fetching) {
            fetching = true;
            setState(fetchMoreView, LoadMoreView.STATE_LOADING);
            // Posted rather than called, so the listener runs after this bind and can change the
            // data outside RecyclerView's layout pass.
            recyclerView.post(fetchMoreListener::onFetchMoreRequested);
        }
        if (position == getItemCount() - 1 && loadMoreListener != null && !loadEnd && !loading) {
            loading = true;
            setState(loadMoreView, LoadMoreView.STATE_LOADING);
            recyclerView.post(loadMoreListener::onLoadMoreRequested);
        }
    }

    private void prepend(List<T> items) {
        // A null or empty page inserts nothing, but the caller still clears the flag and resets
        // the view state.
        if (items == null || items.isEmpty()) {
            return;
        }
        // A page of 20 onto 30 rows goes to positions 0..19 and the old rows move to 20..49; once
        // bound, the new first row can request the next older page.
        data.addAll(0, items);
        notifyItemRangeInserted(0, items.size());
    }

    private void append(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Taken before addAll: 30 rows plus 10 new ones notify positions 30..39.
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    private static void setState(LoadMoreView view, int state) {
        if (view != null) {
            view.setState(state);
        }
    }
}
