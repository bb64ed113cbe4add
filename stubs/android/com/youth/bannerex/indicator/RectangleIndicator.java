// Stand-in for the app maker's repackaged copy of the youth Banner 2.x library (package
// com.youth.bannerex; only its adapters are in the source). Served parts of the real library
// (io.github.youth5201314:banner) are reused where the repackaged names allow.
package com.youth.bannerex.indicator;

import android.content.Context;
import android.util.AttributeSet;

/** Drawn by the served library's RectangleIndicator. */
public class RectangleIndicator extends com.youth.banner.indicator.RectangleIndicator {
    public RectangleIndicator(Context context) {
        super(context);
    }

    public RectangleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
