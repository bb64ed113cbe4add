/*
 * Wraps an image-picking library so a screen can let the user pick a picture from the gallery or
 * take one with the camera, then show it in a chosen view. Setters store options in fields that
 * launchGallery and launchCamera read only at launch time, so they must be called before a source
 * is opened. The host Activity has to forward its onActivityResult here. That method reads the
 * library's result for request codes 200 and 201, records the first non-null item in selectedMedia
 * and draws it into targetView or targetImage, after which the getters expose that selection.
 */
package com.ixrivex.common_data.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialogFragment;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.image.GlideImageEngine;
import com.ixrivex.common_data.image.PictureSelectorStyles;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.img.LocalMediaHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.Iterator;
import java.util.List;

/**
 * One instance serves one Activity. targetView, targetImage, selectedMedia and the option fields
 * are shared between the launch methods and onActivityResult, and each accepted result with a
 * non-null item replaces the earlier selection.
 */
public class ImagePickerHelper {
    private static final String albumLabel = "相册";
    private static final String cameraLabel = "相机";
    private Activity activity;
    private View targetView;
    private PictureSelector pictureSelector;
    private boolean gifEnabled = false;
    private boolean cropEnabled = false;
    private boolean compressEnabled = false;
    /**
     * Defaults to images only; setMimeType changes what the gallery shows, while the camera always
     * asks for images.
     */
    private int mimeType = com.luck.picture.lib.config.PictureMimeType.ofImage();
    private LocalMedia selectedMedia;

    /**
     * Stays 0 until setImageSizeLimit is called, and is passed unchanged to queryMaxFileSize for
     * gallery launches only.
     */
    private int imageSizeLimit;
    /**
     * Kept in step with aspectX and aspectY through setCropType; the launches read only aspectX
     * and aspectY.
     */
    private int cropType = CROP_SQUARE;
    private int aspectX = 1;
    private int aspectY = 1;
    /**
     * Only consulted when the result goes into targetImage, not targetView.
     */
    private DisplayShape displayShape = DisplayShape.NORMAL;
    private LocalMediaHolder targetImage;
    private MediaResultListener resultListener;

    public ImagePickerHelper(Activity activity) {
        this.activity = activity;
        // When activity is null no selector is created, so every later launch returns without
        // opening anything.
        if (pictureSelector == null && activity != null) {
            pictureSelector = PictureSelector.create(activity);
        }
    }

    public void setGifEnabled(boolean value) {
        this.gifEnabled = value;
    }

    public void openGallery() {
        openGalleryFor(null);
    }

    public void openGalleryFor(View view) {
        launchGallery(view, aspectX, aspectY);
    }

    private void launchGallery(View view, int aspectX, int aspectY) {
        if (pictureSelector == null)
            return;
        // targetView is assigned here and cleared by a camera launch, so captures go to
        // targetImage.
        this.targetView = view;
        // Only the gallery honours the gif, crop, compress, mime type and size options; request
        // code 200 marks gallery results for onActivityResult.
        pictureSelector
                .openGallery(mimeType)
                .setPictureUIStyle(PictureSelectorStyles.createDefaultStyle())
                .imageEngine(GlideImageEngine.getInstance())
                .isCompress(compressEnabled)
                .isGif(gifEnabled)
                .isWebp(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .showCropGrid(true)
                .selectionMode(1)
                .minimumCompressSize(100)
                .isPreviewImage(true)
                .imageFormat(".jpeg")
                .queryMaxFileSize(imageSizeLimit)
                .synOrAsy(true)
                .isDragFrame(true)
                .isEnableCrop(cropEnabled)
                .withAspectRatio(aspectX, aspectY)
                .cropImageWideHigh(1600, 1600)
                .forResult(200);
    }

    public void openCamera() {
        launchCamera(aspectX, aspectY);
    }

    private void launchCamera(int aspectX, int aspectY) {
        if (pictureSelector == null) {
            return;
        }
        this.targetView = null;
        // Compression and cropping are fixed off here regardless of the setters; request code 201
        // marks camera results for onActivityResult.
        pictureSelector.openCamera(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .setPictureUIStyle(PictureSelectorStyles.createDefaultStyle())
                .imageEngine(GlideImageEngine.getInstance())
                .isCompress(false)
                .isDragFrame(true)
                .isEnableCrop(false)
                .showCropGrid(true)
                .imageFormat(".jpeg")
                .synOrAsy(true)
                .withAspectRatio(aspectX, aspectY)
                .cropImageWideHigh(1600, 1600)
                .forResult(201);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored, so the helper can share an
        // Activity's result handler with other requests.
        if (resultCode == Activity.RESULT_OK && (requestCode == 200 || requestCode == 201)) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // The listener sees the full list before any view is updated, even when every item in
            // it is null.
            if (resultListener != null) {
                resultListener.onMediaSelected(result);
            }
            // Only the first non-null result is applied
            for (LocalMedia localMedia : result) {
                if (localMedia != null) {
                    this.selectedMedia = localMedia;
                    // For example, a compressed item yields its compress path and an uncompressed
                    // one yields its real path; if the chosen path is null or empty, the crop path
                    // is used instead.
                    String path = selectedMedia.isCompressed() ? selectedMedia.getCompressPath() : selectedMedia.getRealPath();
                    if (TextUtils.isEmpty(path)) {
                        path = selectedMedia.getCutPath();
                    }
                    // targetView wins when openGalleryFor set it; targetImage is used only when it
                    // is also an ImageView, and otherwise nothing is drawn although selectedMedia
                    // is still recorded.
                    if (targetView != null) {
                        AppUtils.setBackgroundImageDefault(targetView, path);
                    } else if (targetImage instanceof ImageView) {
                        targetImage.setLocalMedia(selectedMedia);
                        ImageView imageView = (ImageView) targetImage;
                        // NORMAL loads through AppUtils with the activity as context, while ROUND
                        // and CIRCLE go through the Kotlin image helpers.
                        switch (displayShape) {
                            case ROUND:
                                ImageUtilsKt.loadRoundedDefault(imageView, path);
                                break;
                            case CIRCLE:
                                ImageUtilsKt.loadWithDefaultPlaceholder(imageView, path);
                                break;
                            case NORMAL:
                                AppUtils.loadImageDefault(activity, path, imageView);
                                break;
                        }
                    }
                    break;
                }
            }
        }
    }

    public int getMimeType() {
        return mimeType;
    }

    public int getTargetImageId() {
        // Returns -1 when no target is set or the target is not an ImageView.
        return targetImage instanceof ImageView ? ((ImageView) targetImage).getId() : -1;
    }

    public LocalMedia getSelectedMedia() {
        return selectedMedia;
    }

    /**
     * Unlike the path used for display, no crop-path fallback is tried here; an empty string means
     * nothing has been selected yet.
     */
    public String getSelectedPath() {
        if (selectedMedia == null) {
            return "";
        }
        if (selectedMedia.isCompressed()) {
            return selectedMedia.getCompressPath();
        } else {
            return selectedMedia.getRealPath();
        }
    }

    public boolean isCompressEnabled() {
        return compressEnabled;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public boolean hasSelectedFile() {
        if (selectedMedia == null) {
            return false;
        }
        // Only the real path counts, so a selection whose real path is empty reports false even if
        // a compress or crop path exists.
        return !TextUtils.isEmpty(selectedMedia.getRealPath());
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    /**
     * Unknown values are stored but leave the current aspect ratio as it was; for example,
     * CROP_3_4 sets aspectX to 3 and aspectY to 4 for the next launch.
     */
    public void setCropType(int cropType) {
        this.cropType = cropType;
        if (cropType == CROP_SQUARE) {
            setAspectRatio(1, 1);
        } else if (cropType == CROP_3_4) {
            setAspectRatio(3, 4);
        } else if (cropType == CROP_10_16) {
            setAspectRatio(10, 16);
        }
    }

    public void showSourceChooser(FragmentManager fragmentManager) {
        // Selections other than cameraLabel or albumLabel do nothing; the gallery opens with no
        // targetView, so its result goes to targetImage.
        DialogManager.showBottomArrayDialog(fragmentManager, new ListDialogFragment.EmptySelectCallback() {
            @Override
            public void onSelect(String entity) {
                switch (entity) {
                    case cameraLabel:
                        ImagePickerHelper.this.openCamera();
                        break;
                    case albumLabel:
                        ImagePickerHelper.this.openGallery();
                        break;
                }
            }
        }, cameraLabel, albumLabel);
    }

    public void setImageSizeLimit(int sizeLimit) {
        this.imageSizeLimit = sizeLimit;
    }

    public void setDisplayShape(DisplayShape displayShape) {
        this.displayShape = displayShape;
    }

    public void setTargetImage(LocalMediaHolder targetImage) {
        this.targetImage = targetImage;
    }

    public void setResultListener(MediaResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Shows the same chooser as showSourceChooser after recording the target image, but only when
     * the activity is an AppCompatActivity; otherwise the target is stored and nothing is shown.
     */
    public void bindTargetImage(LocalMediaHolder targetImage) {
        this.targetImage = targetImage;
        if (activity != null && activity instanceof AppCompatActivity) {
            DialogManager.showBottomArrayDialog(((AppCompatActivity) activity).getSupportFragmentManager(), new ListDialogFragment.EmptySelectCallback() {
                @Override
                public void onSelect(String entity) {
                    switch (entity) {
                        case cameraLabel:
                            ImagePickerHelper.this.openCamera();
                            break;
                        case albumLabel:
                            ImagePickerHelper.this.openGallery();
                            break;
                    }
                }
            }, cameraLabel, albumLabel);
        }
    }

    /**
     * Picks the loader used for targetImage in onActivityResult.
     */
    public enum DisplayShape {
        NORMAL,
        CIRCLE,
        ROUND
    }

    /**
     * Called with the library's full result list on every accepted result, before the helper
     * applies the first item.
     */
    public interface MediaResultListener {
        void onMediaSelected(List<LocalMedia> media);
    }

    /**
     * Values for setCropType, mapping to aspect ratios 1:1, 3:4 and 10:16.
     */
    public static final int CROP_SQUARE = 0;
    public static final int CROP_3_4 = 1;
    public static final int CROP_10_16 = 2;
}
