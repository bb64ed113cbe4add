/*
 * Maps items to a type through resolveType and types to layout ids through a SparseIntArray.
 * mapTypeToLayout must run before getLayoutId, whose array is created lazily.
 */
package com.ixrivex.common_data.view.flowlayout.adapter;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class ItemLayoutMapper<T> {

    /**
     * Returned for null items and for types with no mapped layout.
     */
    public static final int NO_TYPE = -2020;
    private SparseIntArray layoutIds;

    protected ItemLayoutMapper() {
    }

    public ItemLayoutMapper<T> mapTypeToLayout(int itemType, @LayoutRes int layoutId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(itemType, layoutId);
        return this;
    }

    public int getItemType(List<T> items, int index) {
        T item = items.get(index);
        if (item != null) {
            return resolveType(item);
        }
        return NO_TYPE;
    }

    protected abstract int resolveType(T item);

    /**
     * Unmapped types yield NO_TYPE rather than a layout id.
     */
    final int getLayoutId(int itemType) {
        return layoutIds.get(itemType, NO_TYPE);
    }

}
