package com.ixrivex.common_data.view.image;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The gift icon of the row ("lin") reward animation: the gift image with its count label beside
 * it, flying to a target point that the animation helpers read back.
 */
public class LinGiftImageView extends LinearLayout {
    public final ImageView gift;
    public final TextView label;
    private float targetX;
    private float targetY;

    public LinGiftImageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        gift = new ImageView(context);
        addView(gift, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTarget(int x, int y) {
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
