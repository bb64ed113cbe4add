/*
 * Binds a centered, bubble-less row around a frame container. Each bind only clears the content
 * padding and sets the container's width.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.widget.FrameLayout;

import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

/**
 * 用户资料header
 */
public class UserHeaderHolder extends BaseMessageViewHolder {

    protected FrameLayout frameContainer;

    public UserHeaderHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews() {
        frameContainer = (FrameLayout) findView(R.id.fl_container);
    }

    @Override
    protected boolean isCenterLayout() {
        return true;
    }

    @Override
    protected int getLeftBubbleRes() {
        return 0;
    }

    @Override
    protected int getRightBubbleRes() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_user_header;
    }

    @Override
    public void bindContent() {
        contentContainer.setPadding(0, 0, 0, 0);
        // The width is the screen width minus 20 dp. For example, on a 1080 px screen where 20 dp
        // is 60 px, the width is 1020 px.
        final int w = AppUtils.getScreenWidth(context) - AppUtils.dp2px(20);
        ViewUtils.setWidth(contentContainer, w);
    }
}
