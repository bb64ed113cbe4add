/*
 * Supplies the children of a FlowLayout2 from a list of items, inflating one view per item. Every
 * mutator calls refresh, which removes all children and re-inflates each item, choosing its layout
 * from the ItemLayoutMapper type or the default layout id. An empty list shows the optional empty
 * layout instead. setItems should come before any add, insert, remove, clear or replace call,
 * since those touch the list directly and items starts out null.
 */
package com.ixrivex.common_data.view.flowlayout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.flowlayout.FlowLayout2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class FlowAdapter<T, K extends FlowViewHolder> {

    private List<T> items;
    private FlowLayout2 flowLayout;
    private ItemLayoutMapper<T> mapper;

    private View emptyView;
    /**
     * -1 means no empty layout; createEmptyView then returns null and refresh adds nothing.
     */
    private int emptyLayoutId = -1;
    private int defaultLayoutId;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    protected FlowAdapter() {
    }

    protected FlowAdapter(int defaultLayoutId) {
        this.defaultLayoutId = defaultLayoutId;
    }

    private View createView(final int position) {
        View itemView = LayoutInflater.from(flowLayout.getContext())
                .inflate(getLayoutId(position), flowLayout, false);
        setItemListeners(itemView, position);
        // A new FlowViewHolder is made per view, so its id cache lives only as long as this
        // inflated view.
        bindView(new FlowViewHolder(itemView), position, items.get(position));
        return itemView;
    }

    private View createEmptyView() {
        if (emptyLayoutId == -1) {
            return null;
        }
        emptyView = LayoutInflater.from(flowLayout.getContext())
                .inflate(emptyLayoutId, flowLayout, false);
        return emptyView;
    }

    /**
     * A null mapper or a NO_TYPE result from getItemType, which is what a null item yields, falls
     * back to defaultLayoutId.
     */
    private int getLayoutId(int position) {
        if (mapper == null) {
            return defaultLayoutId;
        }
        int itemType = getItemType(position);
        if (itemType == ItemLayoutMapper.NO_TYPE) {
            return defaultLayoutId;
        }
        return mapper.getLayoutId(itemType);
    }

    private void setItemListeners(final View itemView, final int position) {
        // position is captured at inflation; since refresh re-inflates every view after any
        // change, it stays current.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so listeners set after refresh still
                // fire.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(FlowAdapter.this, itemView, position);
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(FlowAdapter.this, itemView, position);
                }
                // Returning true consumes the long press even when no listener is set, so no click
                // follows it.
                return true;
            }
        });
    }

    public void insertItem(@IntRange(from = 0) int index, @NonNull T item) {
        items.add(index, item);
        refresh();
    }

    public void insertItems(@IntRange(from = 0) int index, @NonNull Collection<? extends T> items) {
        this.items.addAll(index, items);
        refresh();
    }

    /**
     * Requires setItemMapper first; with no mapper this throws NullPointerException.
     */
    public void setTypeLayout(int type, @LayoutRes int layoutId) {
        mapper.mapTypeToLayout(type, layoutId);
    }

    public void addItem(@NonNull T item) {
        items.add(item);
        refresh();
    }

    public void attachTo(FlowLayout2 flowLayout) {
        this.flowLayout = flowLayout;
        refresh();
    }

    public void clearItems() {
        items.clear();
        refresh();
    }

    public int getItemCount() {
        // Treats a list never set as empty, so refresh before setItems shows the empty view.
        return items == null ? 0 : items.size();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public List<T> getItems() {
        return items;
    }

    public ItemLayoutMapper getMapper() {
        return mapper;
    }

    public int getItemType(int position) {
        // Only called by getLayoutId after its null-mapper check; direct callers need a mapper
        // set.
        return mapper.getItemType(items, position);
    }

    public void refresh() {
        // Without an attached layout, changes only update the list; attachTo later builds the
        // views.
        if (flowLayout == null) return;
        flowLayout.removeAllViews();
        int size = getItemCount();
        if (size == 0) {
            View emptyView = createEmptyView();
            if (emptyView != null) {
                flowLayout.addView(emptyView);
            }
        } else {
            for (int i = 0; i < size; i++) {
                View itemView = createView(i);
                flowLayout.addView(itemView);
            }
        }
    }

    /**
     * Fills the inflated item view for the item at the given index.
     */
    public abstract void bindView(FlowViewHolder holder, int index, T item);

    public void removeItem(@IntRange(from = 0) int index) {
        items.remove(index);
        refresh();
    }

    public void setItems(@Nullable List<T> items) {
        // Keeps the caller's list instance itself, so later adapter mutations change that list;
        // null becomes a fresh empty list.
        this.items = items == null ? new ArrayList<T>() : items;
        refresh();
    }

    public FlowAdapter<T, K> setEmptyLayout(@LayoutRes int layoutId) {
        this.emptyLayoutId = layoutId;
        refresh();
        return this;
    }

    public void replaceItems(@NonNull Collection<? extends T> items) {
        // Passing the adapter's own list would otherwise clear it and then add from the now-empty
        // list, leaving nothing.
        if (items != this.items) {
            this.items.clear();
            this.items.addAll(items);
        }
        refresh();
    }

    public FlowAdapter<T, K> setItemMapper(ItemLayoutMapper mapper) {
        this.mapper = mapper;
        return this;
    }

    public FlowAdapter<T, K> setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.onItemLongClickListener = longClickListener;
        return this;
    }

    public FlowAdapter<T, K> setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(FlowAdapter adapter, View view, int index);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(FlowAdapter adapter, View view, int index);
    }


}
