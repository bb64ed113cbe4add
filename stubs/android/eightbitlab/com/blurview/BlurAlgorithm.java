// Stand-in for BlurView 2.x (eightbitlab.com.blurview, JitPack only): a blur renderer, not rebuilt here; the blur method a BlurView is set up with.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
