/*
 * Generic base for binders that fill a view holder of type V with data of type K, keeping the
 * adapter given at construction for subclasses to reach.
 */
package com.lordalix.cn.net.msg.list.holder;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractMessageBinder<T extends RecyclerView.Adapter, V extends ItemViewHolder,
        K> {
    private final T adapter;

    public AbstractMessageBinder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    public abstract void bind(V v, K data, int position, boolean isSelected);
}
