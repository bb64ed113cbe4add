/*
 * Turns a list of models into rows of one View type created by reflection, and fills each row
 * through a ViewBinder with its view, model and position. Instances come only from the factories:
 * a new empty list with a caller helper, a caller list with a caller helper, or a caller list with
 * a LinearLayoutHelper. onCreateViewHolder uses the reflected view directly with MATCH_PARENT
 * width and WRAP_CONTENT height. onBindViewHolder reads data.get(position). getItemCount treats a
 * null list as empty.
 */
package com.ixrivex.common_data.view.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.callback.ViewBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ViewListAdapter<V extends View, M> extends BasePagingAdapter<M> {
    private final Context context;
    private final Class<V> viewClass;
    private LayoutHelper layoutHelper;
    private ViewBinder<V, M> binder;

    private ViewListAdapter(Context context,
                            Class<V> viewClass,
                            List<M> data,
                            LayoutHelper layoutHelper,
                            ViewBinder<V, M> binder) {
        this.context = context;
        this.viewClass = viewClass;
        this.data = data;
        this.binder = binder;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Chains to the main constructor with a new LinearLayoutHelper.
     */
    private ViewListAdapter(Context context, Class<V> viewClass, List<M> data, ViewBinder<V, M> binder) {
        this(context, viewClass, data, new LinearLayoutHelper(), binder);
    }


    /**
     * Calls the class's public (Context) constructor by reflection. Any failure is logged with its
     * exception and returns null.
     */
    private V newView(Class<V> vClass) {
        try {
            return (V) Class.forName(vClass.getName()).getConstructor(Context.class)
                    .newInstance(context);
        } catch (Exception e) {
            Logger.logWithException("BaseAdapter", "m3 getV: ", e);
        }

        return null;
    }

    /**
     * modelClass only names M. The adapter starts with a new empty ArrayList.
     */
    public static <V extends android.view.View, M> ViewListAdapter<V, M> create(
            Context context,
            Class<V> viewClass,
            Class<M> modelClass,
            LayoutHelper layoutHelper,
            ViewBinder<V, M> binder) {

        List<M> adapterData = new ArrayList<>();
        return new ViewListAdapter<>(context, viewClass, adapterData, layoutHelper, binder);
    }

    /**
     * Keeps the caller's list by reference without a null check, so later changes to it reach
     * getItemCount.
     */
    public static <V extends View, M> ViewListAdapter<V, M> createWithList(
            Context context,
            Class<V> viewClass,
            List<M> data,
            LayoutHelper layoutHelper,
            ViewBinder<V, M> binder) {

        return new ViewListAdapter<>(context, viewClass, data, layoutHelper, binder);
    }

    /**
     * The list may be null here, in which case getItemCount reports 0 rows.
     */
    public static <V extends View, M> ViewListAdapter<V, M> createDefault(
            Context context,
            Class<V> viewClass,
            List<M> data,
            ViewBinder<V, M> binder) {
        return new ViewListAdapter<>(context, viewClass, data, binder);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        V v = newView(viewClass);

        // The width fills the parent and the height wraps the content the binder sets.
        v.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        return new CommonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // Without a binder, rows stay as created. With one, holder.itemView is passed through a
        // raw cast together with data.get(position) and position, and exceptions from the binder
        // are not caught.
        if (binder != null) {
            // A null holder is logged at verbose level and skipped, so no exception is raised for
            // it.
            if (holder == null) {
                Logger.logVerbose("BaseAdapter", "M3Adapter onBindViewHolder: holder null ");
                return;
            }
            ((ViewBinder) binder).bind(holder.itemView, data.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: createDefault(context, cls, null, binder) gives 0 here, so onBindViewHolder is
        // never asked to read the null list.
        return (data != null) ? data.size() : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
}
