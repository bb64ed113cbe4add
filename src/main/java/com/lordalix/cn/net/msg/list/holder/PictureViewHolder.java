/*
 * Shows an image message as a rounded thumbnail, using the message content as the image URL.
 * initViews finds the views and wires a tap that opens that URL in a full-screen viewer.
 * bindContent reloads the thumbnail, hides the cost and secondary icon views, and installs a
 * long-click handler that forwards to the adapter's event listener together with the content
 * container.
 */
package com.lordalix.cn.net.msg.list.holder;

import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivex.common_data.utils.BigImgUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

import java.util.Arrays;

public class PictureViewHolder extends ThumbHolder {
    private ImageView thumbnailView;
    private ImageView secondaryImageView;
    private TextView costView;
    private ViewGroup costLayout;

    public PictureViewHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    /**
     * Returning false leaves the long press unconsumed when long clicks are disabled or no
     * listener is set; otherwise the container, pressed view and message go to the listener.
     */
    private boolean onLongClickLayout(FrameLayout layout, View view) {
        if (isLongClickDisabled() || getAdapter2().getEventListener() == null) {
            return false;
        }

        getAdapter2().getEventListener().onViewHolderLongClick(layout, view, message);
        return true;
    }

    private void previewImage(String previewUrl, View view) {//点击查看大图
        if (TextUtils.isEmpty(previewUrl)) {
            return;
        }
        // Index 0 opens the one-element list at its only image; context must be an Activity, or
        // the cast throws ClassCastException.
        BigImgUtils.getInstance().showBigImage(0, Arrays.asList(previewUrl), (Activity) context);
    }

    @Override
    protected String getThumbUrl(String url) {
        return url;
    }

    @Override
    public void bindContent() {
        super.bindContent();
        ImageUtilsKt.loadRoundedDefault(thumbnailView, this.message.getContent());
        // INVISIBLE rather than GONE keeps the space these views take in the layout.
        costLayout.setVisibility(View.INVISIBLE);
        secondaryImageView.setVisibility(View.INVISIBLE);
        final FrameLayout layout = this.contentContainer;
        // The container is copied to a final local so the lambda refers to this bind's container.
        longClickListener = view -> onLongClickLayout(layout, view);
        if (thumbnailView != null) {
            thumbnailView.setOnLongClickListener(longClickListener);
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        thumbnailView = (ImageView) findView(R.id.message_item_thumb_thumbnail);
        secondaryImageView = (ImageView) findView(R.id.message_item_video_secondary_icon);
        costLayout = (ViewGroup) findView(R.id.cl_cost);
        costView = (TextView) findView(R.id.tv_cost);
        // The URL is captured once here, so the tap opens the content of the message present when
        // the views were set up, not the content of a message bound later.
        String before = message.getContent();
        thumbnailView.setOnClickListener(v -> previewImage(before, v));

    }


    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected int getRightBubbleRes() {
        return 0;
    }

    @Override
    protected int getLeftBubbleRes() {
        return 0;
    }

    @Override
    public void onRecycle() {
    }

}
