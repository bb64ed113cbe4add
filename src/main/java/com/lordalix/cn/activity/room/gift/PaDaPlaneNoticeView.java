/*
 * Builds a FrameLayout that inflates pada_plane_notice_view into itself and keeps references to
 * its title text, send text and gift icon. The two measuring overrides only delegate to
 * FrameLayout unchanged.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lordalix.cn.R;

public class PaDaPlaneNoticeView extends FrameLayout {

    private final TextView titleText;
    private final TextView sendText;
    private final ImageView giftIcon;

    /**
     * Instances created in code chain through to the three-argument constructor with null
     * attributes and default style 0, so inflation happens in one place.
     */
    public PaDaPlaneNoticeView(Context context) {
        this(context,null);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        // 可以在这里修改子View的 LayoutParams
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 可以在这里修改宽高的测量模式
    }

    public PaDaPlaneNoticeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PaDaPlaneNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated children directly to this frame, and the
        // call returns this view, so the lookups below search its own subtree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.pada_plane_notice_view, this);
        titleText = rootView.findViewById(R.id.tv_title);
        sendText = rootView.findViewById(R.id.tv_send);
        giftIcon = rootView.findViewById(R.id.iv_gift);
    }

    private void setupViews() {

    }

}
