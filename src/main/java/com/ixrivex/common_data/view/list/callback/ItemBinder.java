/*
 * Binds an item to a holder with an extra owner argument.
 */
package com.ixrivex.common_data.view.list.callback;

import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

public interface ItemBinder<O,T> {
    void bind(O t, CommonViewHolder holder, T item, int position);
}
