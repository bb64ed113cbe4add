// Stand-in for youth Banner 1.4 (com.youth.banner 1.4.x, JCenter only; the 2.x library in the pom has another API
// under the same package, and these files take the place of its Banner and OnBannerListener): a click on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
