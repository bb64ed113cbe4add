/*
 * Shows a list of Topic items as rows built from item_select_topic, each row showing just the
 * topic title.
 */
package com.lordalix.cn.activity.common.dynamic.topic;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.model.user3.Topic;

import java.util.List;

public class SelectTopicAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {
    public SelectTopicAdapter(@Nullable List<Topic> data) {
        super(R.layout.item_select_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        // Runs each time a row is bound, so a reused row always gets the title of its current
        // item.
        helper.setText(R.id.item_select_topic_title, item.getTitle());
    }
}
