/*
 * A paging adapter that creates each item view by reflection from a given View class and lays
 * items out in fixed pages of columns × rows cells. The item count is padded up to whole pages, so
 * onBindViewHolder also gets positions past the data, with a null item, and the binder can draw
 * empty cells. A cell's size is the parent's height divided by rows when orientation is 1, and
 * otherwise the parent's width divided by columns, so the parent needs its size before holders are
 * created.
 */
package com.ixrivex.common_data.view.list.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.ixrivex.common_data.view.list.callback.ViewBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassViewAdapter<V extends View, T> extends BasePagingAdapter<T> {
    private final int itemType;
    private final int orientation;
    private final int columns;
    private final int rows;
    private ViewBinder<V, T> binder;

    private Class<V> viewClass;

    /**
     * @param itemType      类型
     * @param orientation   垂直方向
     * @param columns       每屏有多少列
     * @param rows          每屏有多少行
     */
    private ClassViewAdapter(int itemType, List<T> data, int orientation,
                             int columns, int rows,
                             ViewBinder<V, T> binder) {
        this.itemType = itemType;
        this.data = data;
        this.orientation = orientation;
        this.columns = columns;
        this.rows = rows;
        this.binder = binder;
    }

    private ClassViewAdapter(Class<V> viewClass, List<T> list, int orientation,
                             int columns, int rows,
                             ViewBinder<V, T> binder) {
        // The class-based constructor always passes item type 0.
        this(0, list, orientation, columns, rows, binder);
        this.viewClass = viewClass;
    }

    public static <V extends View, T> ClassViewAdapter<V, T>
    create(Class<V> viewClass, int orientation, int columns, int rows, ViewBinder<V, T> binder) {
        // create starts from an empty ArrayList; createWithItems stores the caller's list
        // directly, so later changes to that list show in the adapter.
        List<T> data = new ArrayList<>();
        return new ClassViewAdapter<>(viewClass, data, orientation, columns, rows, binder);
    }

    public static <V extends View, T> ClassViewAdapter<V, T>
    createWithItems(Class<V> viewClass, List<T> data, int orientation,
                    int columns, int rows,
                    ViewBinder<V, T> binder) {
        return new ClassViewAdapter<>(viewClass, data, orientation, columns, rows, binder);
    }


    @SuppressWarnings("unchecked")
    private V createView(Context context, Class<V> viewClass) {
        V view = null;
        try {
            // Requires a public constructor that takes only a Context; any reflection failure is
            // printed and null is returned.
            view = (V) (Class.forName(viewClass.getName())
                    .getConstructor(Context.class)
                    .newInstance(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (binder != null) {
            try {
                // Positions past the last data item are padding cells and bind a null item. For
                // example, 5 items on 2×2 pages give a count of 8, and positions 5 to 7 receive
                // null.
                T item = position > data.size() - 1 ? null : data.get(position);
                // Any exception thrown by the binder is printed and swallowed, so one item that
                // fails does not stop the others from binding.
                binder.bind((V) holder.itemView, item, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull CommonViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        V view = createView(parent.getContext(), viewClass);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Orientation 1 is treated as a vertical grid, where cells share the height; any other
        // value splits the width.
        boolean isVGrid = (1 == orientation);
        if (isVGrid) {
            // For example, a parent 800 px tall with 4 rows gives 200 px cells; integer division
            // drops any remainder.
            layoutParams.height = parent.getHeight() / rows;
        } else {
            layoutParams.width = parent.getWidth() / columns;
        }
        view.setLayoutParams(layoutParams);
        return new CommonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        int perPageCount = columns * rows;
        if (perPageCount == 0) {
            return 0;
        }
        // For example, 5 items with 3 columns × 2 rows gives ceil(5/6) = 1 page and a count of 6;
        // empty data gives 0.
        int pageCount = (int) Math.ceil(data.size() / (float) perPageCount);
        return pageCount * perPageCount;
    }
}
