// Stand-in for the app maker's repackaged copy of the youth Banner 2.x library (package
// com.youth.bannerex; only its adapters are in the source). Served parts of the real library
// (io.github.youth5201314:banner) are reused where the repackaged names allow.
package com.youth.bannerex.util;

/** getRealPosition, dp2px and setBannerRound come from the served library. */
public class BannerUtils extends com.youth.banner.util.BannerUtils {
}
