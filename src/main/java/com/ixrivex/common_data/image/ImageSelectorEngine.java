package com.ixrivex.common_data.image;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * The engine the picture selector asks the application for (AppBase hands it out through IApp):
 * images load through GlideImageEngine. Results go to the listener that each caller passes to
 * forResult, or back through onActivityResult, so there is no global listener.
 */
public class ImageSelectorEngine implements PictureSelectorEngine {

    @Override
    public ImageEngine createEngine() {
        return GlideImageEngine.getInstance();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return null;
    }
}
