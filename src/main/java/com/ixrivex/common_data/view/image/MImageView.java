package com.ixrivex.common_data.view.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixrivex.common_data.view.img.LocalMediaHolder;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * An image view that remembers the media picked into it and tells a listener when it changes.
 */
public class MImageView extends AppCompatImageView implements LocalMediaHolder {
    private LocalMedia localMedia;
    private String url = "";
    private OnLocalMediaChangedListener imageListener;

    public MImageView(Context context) {
        this(context, null);
    }

    public MImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    @Override
    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
        if (imageListener != null) {
            imageListener.onLocalMediaChanged(localMedia);
        }
    }

    /**
     * The uploaded address of the media picked into the view, else the address set with setUrl;
     * empty when there is neither.
     */
    public String getUrl() {
        if (localMedia != null) {
            return localMedia.getUrl() == null ? "" : localMedia.getUrl();
        }
        return url;
    }

    /** Shows an address instead of a picked media (an empty one clears the picture's address). */
    public void setUrl(String url) {
        this.url = url == null ? "" : url;
        setLocalMedia(null);
    }

    public void setImageListener(OnLocalMediaChangedListener listener) {
        imageListener = listener;
    }

    public interface OnLocalMediaChangedListener {
        void onLocalMediaChanged(LocalMedia localMedia);
    }
}
