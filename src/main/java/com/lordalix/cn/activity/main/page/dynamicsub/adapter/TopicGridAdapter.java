/*
 * Binds discussion topics as titled items and opens TopicDetailActivity with the topic's id under
 * "topicId" when one is tapped, with the adapter listening to its own item clicks.
 */
package com.lordalix.cn.activity.main.page.dynamicsub.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.lordalix.cn.model.user3.DynamicTopic;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.main.page.dynamicsub.TopicDetailActivity;

import java.util.List;

/**
 * 话题
 */
public class TopicGridAdapter extends BaseQuickAdapter<DynamicTopic, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public TopicGridAdapter(@Nullable List<DynamicTopic> data) {
        super(R.layout.item_topic_grid, data);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, TopicDetailActivity.class);
        intent.putExtra("topicId", getData().get(position).getTopicId());
        mContext.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicTopic item) {
        // Odd layout positions (1, 3, 5, …) get a left margin of 50 and even ones get 0. The even
        // branch is needed because a recycled view can still carry the margin set for an odd
        // position.
        if (helper.getLayoutPosition() % 2 == 1)
            ViewUtils.setMarginLeft(helper.getView(R.id.ll_topic_parent), 50);
        else
            ViewUtils.setMarginLeft(helper.getView(R.id.ll_topic_parent), 0);
        helper.setText(R.id.item_topic_title, item.getTitle());
    }
}
