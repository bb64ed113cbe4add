/*
 * Fills in the holder-factory half of BaseBannerAdapter and leaves onBindView to subclasses; data,
 * looping and position mapping stay in the base class.
 */
package com.youth.bannerex.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.bannerex.holder.ImageViewHolder;

import java.util.List;

/**
 * 最简单的一种实现：创建一个铺满的ImageView作为ViewHolder，子类只需绑定数据
 */
public abstract class ImageBannerAdapter<T> extends BaseBannerAdapter<T,ImageViewHolder> {
    public ImageBannerAdapter(List<T> items){
        super(items);
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every position, padding included, gets the same kind of holder.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }
}
