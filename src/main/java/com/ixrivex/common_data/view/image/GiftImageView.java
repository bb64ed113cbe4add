package com.ixrivex.common_data.view.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A gift icon that flies to a target point; the animation helpers read the target back.
 */
public class GiftImageView extends AppCompatImageView {
    private float targetX;
    private float targetY;

    public GiftImageView(Context context) {
        this(context, null);
    }

    public GiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargets(int x, int y) {
        targetX = x;
        targetY = y;
    }

    public float getTargetX() {
        return targetX;
    }

    public float getTargetY() {
        return targetY;
    }
}
