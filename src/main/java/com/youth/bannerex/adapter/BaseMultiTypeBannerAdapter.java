/*
 * Banner adapter for items carrying their own view type. getItemViewType reads the type from the
 * item at the mapped real position, and onCreateHolder asks the subclass for a view of that type.
 */
package com.youth.bannerex.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.youth.bannerex.holder.BannerViewHolder;

import java.util.List;

/**
 * 如果是多种类型布局的情况下，需要实现此类
 * 实现抽象方法{@link #createItemView(int)} （以及 onBindView）
 *
 */
public abstract class BaseMultiTypeBannerAdapter<T extends BaseMultiTypeBannerAdapter.ViewTypeItem>
        extends BaseBannerAdapter<T, BannerViewHolder> {
    public BaseMultiTypeBannerAdapter(List<T> items) {
        super(items);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(viewType, createItemView(viewType));
    }

    /**
     * 根据viewType判断布局类型 创建item view
     */
    protected abstract View createItemView(int viewType);

    @Override
    public int getItemViewType(int position) {
        // Mapping first makes each padding position report the type of the same item that
        // onBindViewHolder will bind to it.
        int realPosition = getRealPosition(position);
        return items.get(realPosition).getViewType();
    }


    /**
     * 多种类型布局情况下，请实现此接口
     */
    public interface ViewTypeItem {

        void setViewType(int viewType);

        int getViewType();
    }

    /**
     * Plain holder for the type value, which is 0 until set.
     */
    public class ViewTypeItemImpl implements ViewTypeItem {

        int viewType;

        @Override
        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public int getViewType() {
            return viewType;
        }
    }
}
