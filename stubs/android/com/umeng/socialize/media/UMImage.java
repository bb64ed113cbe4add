// Stand-in for the Umeng share SDK (vendor sign-in/share service, not served here): an image to
// share, from a drawable resource or JPEG bytes.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;
    private final byte[] bytes;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.bytes = null;
    }

    public UMImage(Context context, byte[] bytes) {
        this.resId = 0;
        this.bytes = bytes;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
