/*
 * Binds each row to an effect, loading its picture and showing the selection mark only on the row
 * whose effect id equals selectedId.
 */
package com.lordalix.cn.activity.room.view.ksong.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.karaoke.EffectResource;
import com.lordalix.cn.R;

import java.util.List;

public class EffectAdapter extends BaseQuickAdapter<EffectResource, BaseViewHolder> {

    /**
     * Id of the highlighted effect, taken from the constructor and compared with each item's
     * getEffectId while binding.
     */
    private int selectedId;

    public EffectAdapter(@Nullable List<EffectResource> data, int selectedId) {
        super(R.layout.adapter_k_song_effect_item, data);
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, EffectResource item) {
        AppUtils.loadImageDefault(mContext, item.getResPic(),
                (ImageView) helper.getView(com.sysavia.common_lib.R.id.iv_img));
        helper.getView(R.id.iv_select).setVisibility(selectedId == item.getEffectId() ? View.VISIBLE : View.GONE);
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        // Rebinds every row, so the old mark disappears and the new one appears in the same pass.
        notifyDataSetChanged();
    }
}
