/*
 * A picture slot that shows a cover image with a delete icon over it. The icon follows the cover's
 * local media through a listener, hidden when the media is null, and setCover shows or hides it
 * directly from the string it receives. Clicking the icon runs clearCover, which hides the icon
 * and empties both the image and the stored media.
 */
package com.ixrivex.common_data.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.luck.picture.lib.entity.LocalMedia;

public class DelPictureView extends BaseView implements View.OnClickListener {
    private final MImageView coverImage;
    private final ImageView deleteIcon;

    public DelPictureView(@NonNull Context context) {
        this(context, null);
    }

    public DelPictureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        coverImage = (MImageView) findView(R.id.m_img_cover);
        deleteIcon = (ImageView) findView(R.id.iv_del);
        deleteIcon.setOnClickListener(this);
        // Keeps the delete icon in step with the cover's media: null media hides it, any other
        // media shows it.
        coverImage.setImageListener(new MImageView.OnLocalMediaChangedListener() {
            @Override
            public void onLocalMediaChanged(LocalMedia localMedia) {
                setDeleteVisible(localMedia !=null);
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.view_item_del_img;
    }
    public LocalMedia getLocalMedia() {
        return coverImage.getLocalMedia();
    }

    public MImageView getMImageView() {
        return coverImage;
    }

    public void setDeleteVisible(boolean visible){
        if (visible){
            deleteIcon.setVisibility(VISIBLE);
        }else{
            deleteIcon.setVisibility(GONE);
        }
    }

    /**
     * Hides the icon first, then resets the image to resource 0 and the stored media to null.
     */
    public void clearCover(){
        deleteIcon.setVisibility(GONE);
        coverImage.setImageResource(0);
        coverImage.setLocalMedia(null);
    }

    @Override
    public void onClick(View v) {
        clearCover();
    }

    /**
     * Visibility is set here without changing the cover's local media; a non-empty string is
     * handed to AppUtils.loadImageDefault to load into the cover.
     */
    public void setCover(String resId) {
        if (isEmpty2(resId)){
            deleteIcon.setVisibility(GONE);
        }else {
            deleteIcon.setVisibility(VISIBLE);
            AppUtils.loadImageDefault(getContext(),resId,coverImage);
        }
    }
}
