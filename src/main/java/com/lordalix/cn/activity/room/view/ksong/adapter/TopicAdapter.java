/*
 * Binds each theme row with its cover image and a selection mark shown only when the theme id
 * equals selectedId.
 */
package com.lordalix.cn.activity.room.view.ksong.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.karaoke.ThemeInfo;
import com.lordalix.cn.R;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<ThemeInfo, BaseViewHolder> {

    /**
     * Stays 0 until setSelectedId is called, so a theme whose id is 0 shows as selected from the
     * start.
     */
    private int selectedId;

    public TopicAdapter(@Nullable List<ThemeInfo> data) {
        super(R.layout.adapter_k_song_topic_item, data);
    }

    public void setSelectedId(int selectedId) {
        // Only stores the id; rows already on screen keep their old mark until they are bound
        // again, for example after notifyDataSetChanged.
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeInfo item) {
        if (item.getThemeId() == selectedId) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);

        }

        ImageView ivCover = helper.getView(R.id.iv_cover);
        AppUtils.loadImageDefault(mContext, item.getThemeImg(), ivCover);

    }
}
