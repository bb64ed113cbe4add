/*
 * Bottom bar of the post detail screen that turns a tap on its comment area into a call on a
 * registered CommentListener, and a tap with no listener set is ignored. The click handler accepts
 * either the comment area's id or the send view's id.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

public class DynamicBottomSubView extends BaseView {

    private CommentListener commentListener;

    public DynamicBottomSubView(@NonNull Context context) {
        this(context, null);
    }

    public DynamicBottomSubView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_bottom_bar_dynamic_detail;
    }

    @OnClick(R.id.comment_layout)
    @SuppressLint("CheckResult")
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.comment_layout || id == R.id.common_send) {
            if (commentListener != null) {
                commentListener.onCommentClicked();
            }
        }
    }

    /**
     * Implemented by the screen that opens comment input. Only one listener is held, and each set
     * replaces the previous one.
     */
    public interface CommentListener {
        void onCommentClicked();
    }

    public void setCommentListener(CommentListener listener) {
        commentListener = listener;
    }

}
