/*
 * Binds one item at a position to a holder, allowing IOException.
 */
package com.ixrivex.common_data.view.list.callback;

import java.io.IOException;

import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

public interface IoItemBinder<T> {
    void bind(CommonViewHolder holder, T item, int position) throws IOException;
}
