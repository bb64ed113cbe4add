// Stand-in for youth Banner 1.4 (com.youth.banner 1.4.x, JCenter only; the 2.x library in the pom has another API
// under the same package, and these files take the place of its Banner and OnBannerListener): page transitions; every one is a plain slide here.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> DepthPage = Slide.class;

    public static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
