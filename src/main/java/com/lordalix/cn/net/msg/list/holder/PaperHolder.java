/*
 * Binds a note message inside a chat bubble whose background and text colors follow the message
 * side. The note type picks the content. Type 0 shows plain text. Type 1 shows a caption with a
 * cover image that opens a full-size viewer. Type 2 shows a caption with a video snapshot and play
 * icon that plays full screen. Colors and bubble are applied after the content, using the shared
 * message manager's left and right bubble resources.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BigImgUtils;
import com.ixrivex.common_data.utils.MJz;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;
import com.lordalix.cn.nav.VideoUrl;

/**
 * 纸条
 */
public class PaperHolder extends BaseMessageViewHolder {

    protected ConstraintLayout rootLayout;
    private ImageView coverImage;
    private ImageView playIcon;
    private TextView mixText;
    private TextView contentText;

    public PaperHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews() {
        rootLayout = (ConstraintLayout) findView(R.id.cl_root);
        playIcon = (ImageView) findView(R.id.iv_play);
        coverImage = (ImageView) findView(R.id.iv_cover);
        mixText = (TextView) findView(R.id.mix_text_view);
        contentText = (TextView) findView(R.id.tv_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_paper;
    }


    @Override
    public void bindContent() {
        ImMessage msg = message;
        // Padding is zeroed on every bind, and the bubble background is set on the inner root
        // layout instead, in updateTextColors.
        contentContainer.setPadding(0, 0, 0, 0);

        String content = msg.getContent();


        int notesType = msg.getNotesType();

        // Visibility comes from the type first: text alone for 0, caption and cover for any other
        // type, and the play icon only for 2. An unknown type sets no text or image.
        ViewUtils.setVisible(mixText, notesType != 0);
        ViewUtils.setVisible(coverImage, notesType != 0);
        ViewUtils.setVisible(contentText, notesType == 0);
        ViewUtils.setVisible(playIcon, notesType == 2);
        switch (notesType) {
            case 0:
                mixText.setVisibility(View.GONE);
                contentText.setText(content);
                break;
            case 1:
                final String imgUrl = msg.getFileUrl();
                mixText.setText(content);

                AppUtils.loadImageDefault(context, imgUrl, coverImage);
                coverImage.setOnClickListener(view -> {
                    BigImgUtils.getInstance()
                            .showSingleImage(imgUrl,
                                    LifeCycleHelper.getInstance2().getCurrentActivity());
                });
                break;
            case 2:
                mixText.setText(content);
                final String fileUrl = msg.getFileUrl();
                // The cover for a video is a 200 by 200 snapshot URL derived from the video URL.
                AppUtils.loadImageDefault(context, VideoUrl.buildSnapshotUrl(fileUrl, 200, 200), coverImage);
                coverImage.setOnClickListener(view -> {
                    playVideo(fileUrl, view);
                });
                break;

            default:
        }
        // Runs on every bind, so a recycled holder that switches between sides picks up the
        // matching colors and bubble.
        updateTextColors();
    }

    private void playVideo(String videoPath, View thumbImage) {
        // Any playing video is released first so the full-screen player is the only one running.
        Jzvd.releaseAllVideos();
        MJz.startFullscreenWithView(context, JzvdStd.class, videoPath, "", null);
    }

    private void updateTextColors() {
        // Received notes get dark text on the left bubble, and sent notes get white text on the
        // right bubble. Both text views are colored even when one of them is hidden.
        if (isReceived()) {
            contentText.setTextColor(ContextCompat.getColor(context,R.color.color_333));
            mixText.setTextColor(ContextCompat.getColor(context,R.color.color_333));
            rootLayout.setBackgroundResource(ImHelper.getMessageManager().leftBubbleRes);
        } else {
            contentText.setTextColor(ContextCompat.getColor(context,R.color.white));
            mixText.setTextColor(ContextCompat.getColor(context,R.color.white));
            rootLayout.setBackgroundResource(ImHelper.getMessageManager().rightBubbleRes);
        }
    }
}
