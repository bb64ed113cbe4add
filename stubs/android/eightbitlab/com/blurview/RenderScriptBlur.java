// Stand-in for BlurView 2.x (eightbitlab.com.blurview, JitPack only): a blur renderer, not rebuilt here; the RenderScript blur, chosen before Android 12; it blurs nothing.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
