/*
 * Shows exactly one item inflated from a layout resource, and passes the whole model list to a
 * ListBinder instead of one model per position. getItemCount is fixed at 1 whatever the list
 * holds, even when it is empty, so the binder alone decides how zero, one or many models appear
 * inside that single view. onCreateViewHolder keeps the inflated view in itemView, and
 * getHeaderView returns it; until the first holder is created it is null.
 */
package com.ixrivex.common_data.view.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 由布局资源填充的单个 item，binder 拿到整个数据列表
 */
public class LayoutResAdapter<M> extends BasePagingAdapter<M> {

    private static final String TAG8 = "M6Adapter";
    private final LayoutInflater inflater;
    private final int layoutRes;
    private LayoutHelper layoutHelper;
    private ListBinder<M> binder;
    private View itemView;

    private LayoutResAdapter(Context context, int layoutRes, LayoutHelper layoutHelper, List<M> data, ListBinder<M> binder) {
        inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.data = data;
        this.layoutHelper = layoutHelper;
        this.binder = binder;
    }

    /**
     * Uses a new LinearLayoutHelper as the default layout helper.
     */
    private LayoutResAdapter(Context context, int layoutRes, List<M> data, ListBinder<M> binder) {
        this(context, layoutRes, new LinearLayoutHelper(), data, binder);
    }

    public static <M> LayoutResAdapter<M> create(
            Context context,
            int layoutRes,
            LayoutHelper layoutHelper,
            List<M> data,
            ListBinder<M> binder
    ) {
        return new LayoutResAdapter<>(context, layoutRes, layoutHelper, data, binder);
    }

    /**
     * modelClass only names M. The adapter starts with an empty ArrayList that the binder receives
     * as is.
     */
    public static <M> LayoutResAdapter<M> createEmpty(
            Context context,
            int layoutRes,
            Class<M> modelClass,
            ListBinder<M> binder
    ) {
        List<M> data = new ArrayList<>();
        return new LayoutResAdapter<>(context, layoutRes, data, binder);
    }

    public static <M> LayoutResAdapter<M> createWithList(
            Context context,
            int layoutRes,
            List<M> data,
            ListBinder<M> binder
    ) {
        return new LayoutResAdapter<>(context, layoutRes, data, binder);
    }

    @Nullable
    @Override
    public View getHeaderView() {
        return itemView;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // Without a binder, the view is left exactly as inflated.
        if (binder != null) {
            binder.bind(holder, data);
        }
    }

    @Override
    public int getItemCount() {
        // Always 1, so the position passed to onBindViewHolder is always 0.
        return 1;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder overwrites itemView, so getHeaderView returns the most recently inflated
        // view.
        itemView = inflater.inflate(layoutRes, parent, false);

        return new CommonViewHolder(itemView);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Receives the holder and the full list. The same list object is passed on every bind.
     */
    public interface ListBinder<M> {
        void bind(CommonViewHolder holder, List<M> data);
    }
}
