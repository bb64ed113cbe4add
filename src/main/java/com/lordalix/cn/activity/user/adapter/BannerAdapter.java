/*
 * Binds each string of a banner list to an image row. A marker string shows a bundled empty-photo
 * picture; any other string is loaded as an image source with a placeholder. Once the view has
 * been measured, its height is set to its width.
 */
package com.lordalix.cn.activity.user.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;

import java.util.List;

public class BannerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BannerAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_personal_homepage_banner_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(com.sysavia.common_lib.R.id.iv_img);
        // Only this exact literal selects the local empty picture; every other value goes to the
        // image loader.
        if(item.equals("-111")){
            AppUtils.loadImageNoCrop(mContext,R.mipmap.photo_empty_pic, imageView);
        }else{
            ImageUtilsKt.loadWithDefaultPlaceholder(imageView, item);
        }

        // 按宽度设置成正方形
        ViewUtils.doOnSizeReady(imageView, (width, height) -> {
            ViewUtils.setSize(imageView,width,width);
            return null;
        });

    }
}
