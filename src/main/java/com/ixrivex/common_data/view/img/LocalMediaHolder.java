package com.ixrivex.common_data.view.img;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * A view that keeps the media picked for it (the pick helpers hand their result to it).
 */
public interface LocalMediaHolder {
    void setLocalMedia(LocalMedia localMedia);
}
