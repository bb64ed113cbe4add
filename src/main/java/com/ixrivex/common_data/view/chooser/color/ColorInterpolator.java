/*
 * Blends two colors channel by channel for a given ratio, keeping the red, green and blue parts of
 * both endpoints in fields so interpolate never unpacks a color. The setters replace one endpoint
 * and refresh those fields. Alpha is dropped because results come from Color.rgb, so every result
 * is fully opaque.
 */
package com.ixrivex.common_data.view.chooser.color;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorInterpolator {
    private int endBlue;
    private int endColor;
    private int endGreen;
    private int endRed;
    private int startBlue;
    private int startColor;
    private int startGreen;
    private int startRed;

    public ColorInterpolator(@ColorInt int startColor, @ColorInt int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        updateChannels();
    }

    /**
     * Must run after any change to startColor or endColor, or interpolate keeps blending the old
     * channels.
     */
    private void updateChannels() {
        this.startRed = Color.red(this.startColor);
        this.startBlue = Color.blue(this.startColor);
        this.startGreen = Color.green(this.startColor);
        this.endRed = Color.red(this.endColor);
        this.endBlue = Color.blue(this.endColor);
        this.endGreen = Color.green(this.endColor);
    }

    // Linear blend of each channel between start and end color, rounded.
    public int interpolate(float ratio) {
        // Adding 0.5 before the int cast rounds halves up for non-negative values: red from 0 to
        // 255 at ratio 0.5 gives 0 + 127.5 + 0.5 = 128. Ratio is not clamped, so a ratio outside
        // 0..1 gives channel values outside 0..255.
        return Color.rgb((int) (((float) this.startRed) + ((((float) (this.endRed - this.startRed)) * ratio) + 0.5)), (int) (((float) this.startGreen) + ((((float) (this.endGreen - this.startGreen)) * ratio) + 0.5)), (int) (((float) this.startBlue) + ((((float) (this.endBlue - this.startBlue)) * ratio) + 0.5)));
    }

    public void setEndColor(@ColorInt int endColor) {
        this.endColor = endColor;
        updateChannels();
    }

    public void setStartColor(@ColorInt int startColor) {
        this.startColor = startColor;
        updateChannels();
    }
}
