/*
 * Binds a note message in a centered, bubble-less card that spans the screen width minus 40 dp,
 * with the note time passed through a day-time formatter. The note type chooses the layout. Type 0
 * shows plain text. Type 1 shows a caption with a cover image that opens a full-size viewer. Type
 * 2 shows a caption with a video snapshot and play icon that starts full-screen playback.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BigImgUtils;
import com.ixrivex.common_data.utils.MJz;
import com.ixrivex.common_data.utils.TimeUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;
import com.lordalix.cn.nav.VideoUrl;

/**
 * 居中 纸条
 */
public class MidPaperHolder extends BaseMessageViewHolder {

    protected ConstraintLayout rootLayout;
    private ImageView coverImage;
    private ImageView playIcon;
    private TextView mixText;
    private TextView contentText;
    private TextView notesTimeText;

    public MidPaperHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews() {
        rootLayout = (ConstraintLayout) findView(R.id.cl_root);
        playIcon = (ImageView) findView(R.id.iv_play);
        coverImage = (ImageView) findView(R.id.iv_cover);
        notesTimeText = (TextView) findView(R.id.tv_time);
        mixText = (TextView) findView(R.id.mix_text_view);
        contentText = (TextView) findView(R.id.tv_content);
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
        return R.layout.nim_message_item_mid_paper;
    }

    @Override
    public void bindContent() {
        // Padding is cleared and the width is fixed on every bind. For example, on a 1080 px
        // screen where 40 dp is 120 px, the card is 960 px wide.
        contentContainer.setPadding(0, 0, 0, 0);
        final int w = AppUtils.getScreenWidth(context) - AppUtils.dp2px(40);
        ViewUtils.setWidth(contentContainer,w);
        ImMessage msg = message;
        String content = msg.getContent();
        notesTimeText.setText(TimeUtils.formatDayTime(msg.getNotesTime(),false));

        int notesType = msg.getNotesType();

        // A media note with empty text gets a placeholder: type 1 gets the image phrase, and any
        // other non-zero type gets the video phrase. The placeholder is written back into the
        // message, so later binds of the same message find non-empty content.
        if (TextUtils.isEmpty(content)&&notesType!=0){
            content = msg.getNotesType()==1?"Ta发布了一个图片小纸条~":"Ta发布了一个视频小纸条~";
            msg.setContent(content);
        }
        // Visibility is set from the type before the switch. An unknown type such as 3 shows the
        // caption and cover but no play icon, and sets no text or image.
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
                // The cover for a video is a 200 by 200 snapshot URL built from the video URL, not
                // the video itself.
                AppUtils.loadImageDefault(context, VideoUrl.buildSnapshotUrl(fileUrl, 200, 200), coverImage);
                coverImage.setOnClickListener(view -> {
                    playVideo(fileUrl, view);
                });
                break;

            default:
        }
    }

    private void playVideo(String videoPath, View thumbImage) {
        // Any playing video is released first so the full-screen player is the only one running.
        Jzvd.releaseAllVideos();
        MJz.startFullscreenWithView(context, JzvdStd.class, videoPath, "", null);
    }

}
