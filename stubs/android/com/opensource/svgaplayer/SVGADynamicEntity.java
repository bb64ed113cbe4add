// Stand-in for SVGAPlayer-Android 2.6 (com.opensource.svgaplayer, served only from JitPack): an animation renderer,
// not rebuilt here. Text and images that replace named layers of a movie; kept, not drawn.
package com.opensource.svgaplayer;

import android.text.StaticLayout;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {

    private final Map<String, StaticLayout> dynamicStaticLayoutText = new HashMap<>();
    private final Map<String, String> dynamicImageUrl = new HashMap<>();

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicStaticLayoutText.put(forKey, layoutText);
    }

    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrl.put(forKey, url);
    }
}
