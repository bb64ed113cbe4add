/*
 * Wraps each picture url in a LocalMedia entry and hands the list to the picture selector's
 * external previewer, styled with the selector's default theme and loaded through the shared Glide
 * engine. showSingleImage sends a single url down the same path, opening at index 0.
 */
package com.ixrivex.common_data.utils;

import android.app.Activity;

import com.ixrivex.common_data.image.GlideImageEngine;
import com.ixrivex.common_data.image.PictureSelectorStyles;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens pictures full screen in the picture selector's previewer, starting at a given one.
 */
public class BigImgUtils {
    private static final BigImgUtils instance = new BigImgUtils();

    private BigImgUtils() {
    }

    public static BigImgUtils getInstance() {
        return instance;
    }

    /**
     * Nothing opens without an activity or pictures.
     */
    public void showBigImage(int index, List<String> urls, Activity activity) {
        if (activity == null || urls == null || urls.isEmpty()) {
            return;
        }
        // Only the path is set on each entry. The previewer shows the entries in list order, so
        // index counts into urls as the caller gave them.
        List<LocalMedia> medias = new ArrayList<>();
        for (String url : urls) {
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            medias.add(media);
        }
        // A fresh selector is built on the given activity for each call. index goes through
        // unchanged, so the caller must keep it within 0 to urls.size() - 1.
        PictureSelector.create(activity)
                .themeStyle(com.luck.picture.lib.R.style.picture_default_style)
                .setPictureUIStyle(PictureSelectorStyles.createDefaultStyle())
                .imageEngine(GlideImageEngine.getInstance())
                .isNotPreviewDownload(true)
                .openExternalPreview(index, medias);
    }

    public void showSingleImage(String url, Activity activity) {
        showBigImage(0, Collections.singletonList(url), activity);
    }
}
