/*
 * Turns a list of models into rows that are inflated from one layout resource, fills each row
 * through an IoItemBinder, and can give every row the same click listener. The factories differ in
 * where the list comes from: a new empty ArrayList or the caller's list. They also differ in
 * whether the caller supplies the LayoutHelper or gets a LinearLayoutHelper. The list is kept by
 * reference in the inherited data field, so getItemCount and binding always read its current
 * contents. onCreateViewHolder inflates a row, onBindViewHolder fills it from data.get(position),
 * and onCreateLayoutHelper returns the helper fixed at construction.
 */
package com.ixrivex.common_data.view.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClickableListAdapter<T> extends BasePagingAdapter<T> {
    /**
     * Built once from the constructor's context and reused for every row inflated in
     * onCreateViewHolder.
     */
    private final LayoutInflater inflater;
    private final int layoutRes;
    private LayoutHelper layoutHelper;
    private IoItemBinder<T> binder;
    private View.OnClickListener clickListener;

    // 构造方法
    private ClickableListAdapter(Context context,
                                 List<T> data,
                                 int layoutRes,
                                 LayoutHelper layoutHelper,
                                 IoItemBinder<T> binder) {
        this.data = data;
        this.layoutRes = layoutRes;
        this.layoutHelper = layoutHelper;
        this.binder = binder;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * modelClass only lets the caller name TT. The adapter starts with a fresh empty list, so
     * items are added through getData().
     */
    public static <TT> ClickableListAdapter<TT> create(Context context,
                                                      Class<TT> modelClass,
                                                      int layoutRes,
                                                      LayoutHelper helper,
                                                      IoItemBinder<TT> binder) {
        List<TT> adapterData = new ArrayList<>();
        return createWithList(context, adapterData, layoutRes, helper, binder);
    }

    public static <TT> ClickableListAdapter<TT> createWithList(Context context,
                                                               List<TT> data,
                                                               int layoutRes,
                                                               LayoutHelper helper,
                                                               IoItemBinder<TT> binder) {
        return new ClickableListAdapter<>(context, data, layoutRes, helper, binder);
    }

    /**
     * Same as createWithList, but with a new LinearLayoutHelper in place of a caller-supplied
     * helper.
     */
    public static <TT> ClickableListAdapter
    createDefault(Context context,
                  List<TT> data,
                  int layoutRes,
                  IoItemBinder<TT> binder) {

        return new ClickableListAdapter<>(context,
                data,
        layoutRes,
                new LinearLayoutHelper(),
                binder);
    }

    @Override
    public List<T> getData() {
        return data;
    }

    /**
     * The listener is only attached when a row is bound, so rows bound earlier keep whatever
     * listener they had until they are rebound. Passing null stops new attachments but does not
     * clear existing ones.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (binder != null) {
            // An IOException from the binder is only printed, so the click-listener step below
            // still runs on a row the binder may have left half-filled.
            try {
                // position must lie in 0 to data.size() - 1. Otherwise data.get throws
                // IndexOutOfBoundsException, which this catch does not handle.
                binder.bind(holder, data.get(position), position);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (clickListener != null) {
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself; parent only
        // supplies the layout params.
        View v = inflater.inflate(layoutRes, parent, false);
        return new CommonViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
}
