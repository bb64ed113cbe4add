package com.lordalix.cn.nav;

import android.text.TextUtils;

/**
 * Addresses derived from a video's address on the file store (OSS processing parameters).
 */
public final class VideoUrl {

    private VideoUrl() {
    }

    /** The video's first frame as a JPEG of width x height pixels. */
    public static String buildSnapshotUrl(String videoUrl, int width, int height) {
        if (TextUtils.isEmpty(videoUrl)) {
            return videoUrl;
        }
        return videoUrl + "?x-oss-process=video/snapshot,t_0,f_jpg,w_" + width + ",h_" + height + ",m_fast";
    }
}
