/*
 * Wraps a FrameLayout from view_page_state that holds page content, and toggles that container's
 * visibility. The container is looked up once in the constructor and kept final. addContent
 * appends views to it; hide sets GONE, so the container takes no layout space, and show restores
 * VISIBLE.
 */
package com.lordalix.cn.activity.room.view.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

/**
 * 该类是一个用于显示页面状态的自定义视图类，用于显示页面的内容和状态。
 * 继承自BaseView类。
 */
public class PageStateView extends BaseView {

    // 容器布局
    private final FrameLayout container;
    // 列表视图
    private MListView listView;

    public PageStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        container = (FrameLayout) findView(R.id.container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_page_state;
    }

    /**
     * 向容器布局中添加页面内容的视图
     *
     * @param view 要添加的视图
     */
    public void addContent(View view) {
        container.addView(view);
    }

    /**
     * 隐藏容器布局
     */
    public void hide() {
        container.setVisibility(View.GONE);
    }

    /**
     * 显示容器布局
     */
    public void show() {
        container.setVisibility(View.VISIBLE);
    }

}
