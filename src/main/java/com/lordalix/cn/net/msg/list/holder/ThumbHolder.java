/*
 * Abstract base for image-thumbnail message holders. It finds the thumbnail, progress bar,
 * progress cover and progress text views, and provides static edge limits scaled from the app
 * screen width. Subclasses supply getThumbUrl.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;
import com.ixrivex.common_data.utils.AppUtils;

/**
 * 图片消息ViewHolder基类
 */
public abstract class ThumbHolder extends BaseMessageViewHolder {

    protected ImageView thumbView;
    protected View progressCover;
    protected TextView progressText;


    public ThumbHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    // 缩略图最大边长
    public static int getImageMaxEdge() {
        // About 51.6% of the screen width, truncated: a 1080 px screen gives 556.
        return (int) (AppUtils.getScreenWidthApp() * 0.515625);
    }

    // 缩略图最小边长
    public static int getImageMinEdge() {
        // 23.75% of the screen width, truncated: a 1080 px screen gives 256.
        return (int) (AppUtils.getScreenWidthApp() * 0.2375);
    }

    @Override
    public void initViews() {
        thumbView = (ImageView) findView(R.id.message_item_thumb_thumbnail);
        // progressBar is inherited from the base holder, so it is assigned here but not declared
        // in this class.
        progressBar = (ProgressBar) findView(R.id.message_item_thumb_progress_bar);
        progressCover = findView(R.id.message_item_thumb_progress_cover);
        progressText = (TextView) findView(R.id.message_item_thumb_progress_text);
    }

    private int getRoundBgRes() {
        return R.drawable.nim_message_item_round_bg;
    }

    private void updateProgress(String fraction, boolean downoading, String path) {
    }

    private void onLoadFailed(String path) {
    }

    private void onLoadStart() {
    }

    @Override
    public void bindContent() {
    }

    protected abstract String getThumbUrl(String url);
}
