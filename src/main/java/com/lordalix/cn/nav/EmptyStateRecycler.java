/*
 * Specializes BaseRefreshHelper so that empty-list states are shown through the adapter's empty
 * view. Static factories wrap the three constructor shapes and pass everything to the base class:
 * one takes a RecyclerView, one also takes a second SmartRefreshLayout, and one takes no
 * RecyclerView. Each show or decoration method builds a fresh view and hands it to
 * adapter.setEmptyView, replacing whatever empty view was set before. The context and adapter used
 * in these methods are fields inherited from the base class.
 */
package com.lordalix.cn.nav;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BaseRefreshHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.tools.view.StatusView;

public class EmptyStateRecycler<T> extends BaseRefreshHelper<T> {

    /**
     * Constructors are protected, so code outside this package and its subclasses creates
     * instances through the static factories.
     */
    protected EmptyStateRecycler(Context context, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, BaseQuickAdapter<T, ? extends BaseViewHolder> adapter) {
        super(context, recyclerView, smartRefreshLayout, adapter);
    }

    protected EmptyStateRecycler(Context context, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, SmartRefreshLayout smartRefreshLayout2, BaseQuickAdapter<T, ? extends BaseViewHolder> adapter) {
        super(context, recyclerView, smartRefreshLayout, smartRefreshLayout2, adapter);
    }

    protected EmptyStateRecycler(Context context, SmartRefreshLayout smartRefreshLayout, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        super(context, smartRefreshLayout, adapter);
    }


    /**
     * Returns the raw EmptyStateRecycler type; M only links the adapter's item type at the call
     * site.
     */
    public static <M> EmptyStateRecycler create(Context context, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, BaseQuickAdapter<M, ? extends BaseViewHolder> adapter) {
        return new EmptyStateRecycler<>(context, recyclerView, smartRefreshLayout, adapter);
    }

    /**
     * Passes a second SmartRefreshLayout to the base class; how the two layouts are used is
     * decided there.
     */
    public static <M> EmptyStateRecycler createWithSecondLayout(Context context, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout,SmartRefreshLayout smartRefreshLayout2, BaseQuickAdapter<M, ? extends BaseViewHolder> adapter) {
        return new EmptyStateRecycler<>(context, recyclerView,smartRefreshLayout,smartRefreshLayout2, adapter);
    }

    /**
     * 创建一个不传入RecyclerView的实例
     *
     * @param context
     * @param smartRefreshLayout
     * @param adapter
     * @return
     */
    public static <M> EmptyStateRecycler createWithoutList(Context context, SmartRefreshLayout smartRefreshLayout, BaseQuickAdapter<M, BaseViewHolder> adapter) {
        return new EmptyStateRecycler<>(context, smartRefreshLayout, adapter);
    }

    /**
     * The layout is inflated with a null parent, so the root's XML layout parameters are dropped;
     * a new view is inflated on every call.
     */
    @Override
    public void showEmptyStateColored(String msg, int resId, boolean displayMsg,int displayMsgColor) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_list, null);
        TextView emptyMsg = (TextView) emptyView.findViewById(R.id.empty_msg);
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
        // displayMsg alone controls visibility. Text and colour are applied only when msg is
        // non-empty, so a null or empty msg keeps the layout's own text and colour even while
        // visible.
        emptyMsg.setVisibility(displayMsg ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            emptyMsg.setTextColor(displayMsgColor);
            emptyMsg.setText(msg);
        }
        // A resId of 0 keeps the image the layout defines; any other value is set as the ImageView
        // background, not its source drawable.
        if (resId != 0) {
            emptyImg.setBackgroundResource(resId);
        }
        adapter.setEmptyView(emptyView);
    }

    /**
     * Same as showEmptyStateColored except that the text colour is never touched, so the layout's
     * default colour stays.
     */
    @Override
    public void showEmptyState(String msg, @DrawableRes int resId, boolean displayMsg) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_list, null);
        TextView emptyMsg = (TextView) emptyView.findViewById(R.id.empty_msg);
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
        emptyMsg.setVisibility(displayMsg ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            emptyMsg.setText(msg);
        }
        if (resId != 0) {
            emptyImg.setBackgroundResource(resId);
        }
        adapter.setEmptyView(emptyView);
    }

    /**
     * Sets a StatusView, given the colour through setStatus, as the empty view, with no layout
     * params or padding; it is built from the context argument, not the inherited field.
     */
    @Override
    public void addDividerDecoration(Context context,int color) {
        StatusView statusView = new StatusView(context);
        statusView.setStatus(color);
        adapter.setEmptyView(statusView);
    }

    /**
     * 以状态视图作为空视图，并设置顶部间距
     * @param context
     * @param color
     * @param height
     */
    @Override
    public void addSpacingDecoration(Context context,int color,int height) {
        StatusView statusView = new StatusView(context);
        statusView.setStatus(color);
        // Full width and wrap-content height. The top padding is height converted from dp to
        // pixels by AppUtils.dp2px, and it pushes the status content down.
        statusView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        statusView.setPadding(0, AppUtils.dp2px(height), 0, 0);
        adapter.setEmptyView(statusView);
    }




}
