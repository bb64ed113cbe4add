// Stand-in for youth Banner 1.4 (com.youth.banner 1.4.x, JCenter only; the 2.x library in the pom has another API
// under the same package, and these files take the place of its Banner and OnBannerListener): builds each page's ImageView and loads a picture into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
