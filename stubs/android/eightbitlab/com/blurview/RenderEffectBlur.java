// Stand-in for BlurView 2.x (eightbitlab.com.blurview, JitPack only): a blur renderer, not rebuilt here; the RenderEffect blur, chosen from Android 12 on; it blurs nothing.
package eightbitlab.com.blurview;

public class RenderEffectBlur implements BlurAlgorithm {
}
