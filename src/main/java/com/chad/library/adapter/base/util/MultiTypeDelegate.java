/*
 * Maps list items to view types and view types to layout resource ids for a multi-type list
 * adapter. Subclasses supply getItemType for each non-null item. Layouts are registered either one
 * type at a time with addItemType or by array index with addItemTypes, and the two styles cannot
 * be mixed on one instance. The layout map is created on first registration unless the constructor
 * supplied one.
 */
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    private static final int DEFAULT_VIEW_TYPE = -0xff;
    private boolean singleMode;
    private boolean arrayMode;

    private SparseIntArray layoutIds;

    protected abstract int getItemType(final T entity);


    public MultiTypeDelegate() {
        super();
    }

    public MultiTypeDelegate(SparseIntArray layoutIds) {
        this.layoutIds = layoutIds;
    }

    private void putLayoutId(int type, @LayoutRes int layoutResId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(type, layoutResId);

    }

    public MultiTypeDelegate addItemType(int type, @LayoutRes int layoutResId) {
        singleMode = true;
        // Throws if addItemTypes has already run on this delegate.
        checkMode(arrayMode);
        putLayoutId(type, layoutResId);

        return this;
    }

    /**
     * 获取指定viewType的layout
     */

    public final int getLayoutId(int viewType) {
        // Returns -404 when the view type has no registered layout.
        return layoutIds.get(viewType, -404);
    }

    /**
     * 按数组下标注册布局，不能与addItemType混用
     */

    public MultiTypeDelegate addItemTypes(@LayoutRes int... layoutResIds) {
        this.arrayMode = true;
        checkMode(singleMode);
        // Type i gets layoutResIds[i], so addItemTypes(a, b) maps type 0 to a and type 1 to b.
        for (int i = 0; i < layoutResIds.length; i++) {
            putLayoutId(i, layoutResIds[i]);
        }

        return this;
    }

    public final int getItemViewType(List<T> mData, int position) {
        T merchant = mData.get(position);
        if (merchant != null) {
            return getItemType(merchant);
        }
        // Null entries get DEFAULT_VIEW_TYPE without calling getItemType.
        return DEFAULT_VIEW_TYPE;
    }

    private void checkMode(boolean arrayMode) {
        if (arrayMode) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

}
