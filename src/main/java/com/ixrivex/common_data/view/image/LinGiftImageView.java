package com.ixrivex.common_data.view.image;

import android.content.Context;

/**
 * The gift icon of the row ("lin") reward animation.
 */
public class LinGiftImageView extends GiftImageView {

    public LinGiftImageView(Context context) {
        super(context);
    }

    public void setTarget(int x, int y) {
        setTargets(x, y);
    }
}
