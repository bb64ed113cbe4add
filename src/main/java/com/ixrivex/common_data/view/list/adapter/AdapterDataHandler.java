package com.ixrivex.common_data.view.list.adapter;

import java.util.List;

/**
 * Define RecyclerView Adapter Data Method
 */
public interface AdapterDataHandler<T> {

    /**
     * 建立在 List 设置 与 设置结束后 一致即可
     *
     * @param list    新的数据
     * @param refresh 是否刷新
     */
    void setData(List<T> list, boolean refresh);

    /**
     * Inserts the list ahead of the current items, keeping its order.
     */
    void addHeaderData(List<T> list, boolean refresh);

    void setDataAndNotify(List<T> data);

    void addData(List<T> list, boolean refresh);

    void addDataAndNotify(List<T> list);

    void add(T t);

}
