// Stand-in for BlurView 2.x (eightbitlab.com.blurview, JitPack only): a blur renderer, not rebuilt here; the settings returned by BlurView.setupWith.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {
    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurRadius(float radius);
}
