/*
 * Renders list items through a multi-layout manager and maps a position within the given data
 * list.
 */
package com.ixrivex.common_data.view.list.callback;

import java.util.List;

import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

public interface ItemRenderer<T> {

    void render(LayoutAdapter.MultiLayoutManager manager, CommonViewHolder holder, T item, int position);


    int findPosition(List<T> datas, int position);

}
