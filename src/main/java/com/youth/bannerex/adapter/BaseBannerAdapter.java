/*
 * Base RecyclerView adapter for banners that may loop. It reports extra positions beyond the data
 * and maps each adapter position back to a real index through BannerUtils before binding.
 * Subclasses supply holder creation and onBindView; the base records the last bound holder and
 * wires item clicks to an optional OnBannerListener.
 */
package com.youth.bannerex.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.bannerex.holder.ViewHolderFactory;
import com.youth.bannerex.listener.OnBannerListener;
import com.youth.bannerex.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用RecyclerView.Adapter来作为Banner的基类适配器
 * 开发者实现类{@link ImageBannerAdapter}或者{@link BaseMultiTypeBannerAdapter}
 * 也可以自定义继承此类来实现任意布局
 */
public abstract class BaseBannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ViewHolderFactory<T, VH> {

    // 适配器数据源
    protected List<T> items = new ArrayList<>();
    /**
     * Extra positions added when there is more than one item; the loop flag passed to BannerUtils
     * is true only while this is 2.
     */
    private int loopOffset = 2;

    public BaseBannerAdapter(List<T> datas) {
        setItems(datas);
    }

    private OnBannerListener listener;

    private void dispatchItemClick(int realPosition, View itemView) {
        if (listener != null) {
            listener.onBannerClick(items.get(realPosition), realPosition);
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    public int getRealPosition(int position) {
        return BannerUtils.getRealPosition(
                loopOffset == 2,
                position,
                getRealCount()
        );
    }

    public VH getCurrentHolder() {
        return currentHolder;
    }

    /**
     * Keeps the given list itself and does not notify the adapter; null becomes an empty list.
     */
    public void setItems(List<T> datas) {
        this.items = datas == null ? new ArrayList<>() : datas;
    }

    public void setLoopOffset(int loopOffset) {
        this.loopOffset = loopOffset;
    }

    @Override
    public int getItemCount() {
        // Example: 3 items with offset 2 gives 5 positions; 1 item gives 1 and 0 gives 0, so a
        // single banner gets no padding.
        return getRealCount() > 1 ? getRealCount() + loopOffset : getRealCount();
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        currentHolder = holder;
        int realPosition = getRealPosition(position);
        onBindView(holder, items.get(realPosition), realPosition, getRealCount());
        // The listener is read at bind time, so one set later reaches only holders bound
        // afterwards; clicks report the real position captured here.
        if (listener != null) {
            // 设置点击事件
            holder.itemView.setOnClickListener(view -> dispatchItemClick(realPosition, view));
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    private VH currentHolder;


    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }
}
