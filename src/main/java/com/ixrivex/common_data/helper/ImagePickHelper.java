/*
 * Lets the user pick one image from the gallery or the camera with PictureSelector, then shows the
 * result. Configuration setters change fields that are read only when a launch builds its request:
 * the gallery uses request code 200 and the camera uses 201. The hosting Activity must forward
 * onActivityResult so the helper can handle these codes. A two-entry bottom dialog chooses the
 * source. On a result, the full list goes to the optional MediaResultCallback. The first non-null
 * item is then stored, passed to the MediaSelectedListener, and drawn either as the background of
 * the view given to openGallery or into the target holder when that holder is an ImageView.
 */
package com.ixrivex.common_data.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.common_data.dialog.ListDialogFragment;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.img.LocalMediaHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.Iterator;
import java.util.List;

/**
 * 图片选择器辅助类，封装相册选择、拍照和结果显示逻辑。
 */
public class ImagePickHelper {
    private static final String CAMERA_TAG = "相机";
    private static final String ALBUM_TAG = "相册";

    /**
     * 展示样式配置：
     * NORMAL 普通显示。
     * ROUND 圆角显示。
     * CIRCLE 圆形显示。
     */
    public enum DisplayStyle {
        NORMAL,
        CIRCLE,
        ROUND
    }

    /**
     * 裁剪比例模式：0 为 1:1，1 为 3:4，2 为 10:16
     */
    public static final int ASPECT_MODE_1_1 = 0;
    public static final int ASPECT_MODE_3_4 = 1;
    public static final int ASPECT_MODE_10_16 = 2;

    private Activity activity;
    private boolean gifEnabled = false;
    private boolean cropEnabled = false;
    private boolean compressEnabled = false;
    /**
     * Defaults to images. setMimeType affects only the gallery, because the camera always requests
     * images.
     */
    private int mimeType = PictureMimeType.ofImage();
    private int imageSizeLimit;
    private int aspectMode = 0; // 0 = 1:1, 1 = 3:4, 2 = 10:16
    /**
     * aspectX and aspectY are passed to withAspectRatio on each launch. They start at 1:1 and
     * change through setAspectRatio or setAspectMode.
     */
    private int aspectX = 1;
    private int aspectY = 1;
    private DisplayStyle displayStyle = DisplayStyle.NORMAL;
    // Target image; only applied when it is an ImageView
    private LocalMediaHolder targetImage;
    /**
     * The view that receives the gallery result as its background. Each launch overwrites it, and
     * null sends the result to targetImage instead.
     */
    private View pendingView;
    /**
     * The last result item handled. It persists between picks until a later result replaces it.
     */
    @Nullable
    private LocalMedia selectedMedia;

    private PictureSelector pictureSelector;
    private MediaSelectedListener mediaListener;
    private MediaResultCallback resultCallback;

    /**
     * 选择结果监听：
     * onMediaSelected 返回选择结果中第一个非空的文件。
     */
    public interface MediaSelectedListener {
        void onMediaSelected(@NonNull LocalMedia media);
    }

    /**
     * 选择结果回调：
     * 返回完整的结果列表。
     */
    public interface MediaResultCallback {
        void onResult(List<LocalMedia> mediaList);
    }

    /**
     * With a null activity no selector is created, so every later launch returns without doing
     * anything.
     */
    public ImagePickHelper(Activity activity, MediaSelectedListener listener) {
        this.activity = activity;
        this.mediaListener = listener;
        if (this.pictureSelector == null) {
            if (activity == null) {
                return;
            }
            this.pictureSelector = PictureSelector.create(activity);
        }
    }

    private void launchGallery(View view, int aspectX, int aspectY) {
        if (this.pictureSelector == null) {
            return;
        }
        // Set before launching so the later result knows where to draw. openGalleryDefault passes
        // null here.
        this.pendingView = view;
        // The gallery uses the helper's mime type, compress, GIF, crop and size-limit fields, and
        // its result comes back with request code 200.
        this.pictureSelector.openGallery(this.mimeType)
                .setPictureUIStyle(com.ixrivex.common_data.image.PictureSelectorStyles.createDefaultStyle())
                .imageEngine(com.ixrivex.common_data.image.GlideImageEngine.getInstance())
                .isCompress(this.compressEnabled)
                .isGif(this.gifEnabled)
                .isWebp(false)
                .setRequestedOrientation(1)
                .showCropGrid(true)
                .selectionMode(1)
                .minimumCompressSize(100)
                .isPreviewImage(true)
                .imageFormat(".jpeg")
                .queryMaxFileSize(this.imageSizeLimit)
                .synOrAsy(true)
                .isDragFrame(true)
                .isEnableCrop(this.cropEnabled)
                .withAspectRatio(aspectX, aspectY)
                .cropImageWideHigh(1600, 1600) //宽高限制
                .forResult(200);
    }

    /**
     * Always picks images, with crop and compress off regardless of the helper's flags. It clears
     * pendingView so the result goes to targetImage. Uses request code 201.
     */
    private void launchCamera(int aspectX, int aspectY) {
        if (this.pictureSelector == null) {
            return;
        }
        this.pendingView = null;
        this.pictureSelector.openCamera(PictureMimeType.ofImage())
                .setPictureUIStyle(com.ixrivex.common_data.image.PictureSelectorStyles.createDefaultStyle())
                .imageEngine(com.ixrivex.common_data.image.GlideImageEngine.getInstance())
                .isCompress(false)
                .isDragFrame(true)
                .isEnableCrop(false)
                .showCropGrid(true)
                .imageFormat(".jpeg")
                .synOrAsy(true)
                .withAspectRatio(aspectX, aspectY)
                .cropImageWideHigh(1600, 1600) //宽高限制
                .forResult(201);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // -1 is Activity.RESULT_OK. Canceled results and requests other than 200 or 201 are
        // ignored, so other requests from the same Activity pass through untouched.
        if (resultCode != -1 || requestCode != 200 && requestCode != 201) {
            return;
        }

        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (this.resultCallback != null) {
            // The callback receives the whole list before any single item is handled.
            this.resultCallback.onResult(result);
        }

        //遍历，只处理第一个非空结果
        for (LocalMedia localMedia : result) {
            if (localMedia == null) {
                continue;
            }

            // Stored first because getSelectedPath reads selectedMedia.
            this.selectedMedia = localMedia;
            String finalPath = this.getSelectedPath();
            // Falls back to the crop path when the compressed or real path is empty.
            if (TextUtils.isEmpty(finalPath)) {
                finalPath = localMedia.getCutPath();
            }
            // The constructor's listener is called with no null check, so it must be non-null by
            // the time a result arrives.
            this.mediaListener.onMediaSelected(localMedia);

            //优先显示背景图片
            if (this.pendingView != null) {
                // A pending background view takes priority: the target image is left unchanged and
                // the loop ends here.
                AppUtils.setBackgroundImageDefault(this.pendingView, finalPath);
                return;
            }

            // otherwise apply to the target when it is an ImageView
            if (this.targetImage instanceof ImageView) {
                this.targetImage.setLocalMedia(localMedia);
                ImageView imageView = (ImageView)this.targetImage;
                // ROUND loads with rounded corners and CIRCLE uses the default-placeholder loader.
                // NORMAL and any other value load through AppUtils with the activity.
                switch (this.displayStyle) {
                    case ROUND:
                        ImageUtilsKt.loadRoundedDefault(imageView, finalPath);
                        break;
                    case CIRCLE:
                        ImageUtilsKt.loadWithDefaultPlaceholder(imageView, finalPath);
                        break;
                    case NORMAL:
                    default:
                        AppUtils.loadImageDefault(this.activity, finalPath, imageView);
                }
            }
            // Stops after the first non-null item, so only one item is applied even when the list
            // has more.
            break;
        }
    }

    public int getMimeType() {
        return this.mimeType;
    }

    /**
     * Returns -1 when no target is set or the target is not an ImageView.
     */
    public int getTargetViewId() {
        return this.targetImage instanceof ImageView ? ((ImageView)this.targetImage).getId() : -1;
    }

    @Nullable
    public LocalMedia getSelectedMedia() {
        return this.selectedMedia;
    }

    public String getSelectedPath() {
        // Returns the compressed path when the media is marked compressed, otherwise the real
        // path, and an empty string when nothing is selected. Unlike onActivityResult, it never
        // falls back to the crop path.
        return this.selectedMedia == null ? "" : (this.selectedMedia.isCompressed() ? this.selectedMedia.getCompressPath() : this.selectedMedia.getRealPath());
    }

    public boolean isCompressEnabled() {
        return this.compressEnabled;
    }

    public boolean isCropEnabled() {
        return this.cropEnabled;
    }

    public boolean hasSelectedFile() {
        // Checks only the real path, so media with only a compressed or crop path still counts
        // only if its real path is non-empty.
        return this.selectedMedia == null ? false : !TextUtils.isEmpty(this.selectedMedia.getRealPath());
    }

    public void setGifEnabled(boolean value) {
        this.gifEnabled = value;
    }

    public void openGalleryDefault() {
        // Passing null sends the result to targetImage instead of a background view.
        this.openGallery(null);
    }

    public void openGallery(View view) {
        this.launchGallery(view, this.aspectX, this.aspectY);
    }

    public void openCameraDefault() {
        this.launchCamera(this.aspectX, this.aspectY);
    }

    public void setCropEnabled(boolean value) {
        this.cropEnabled = value;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public void setCompressEnabled(boolean value) {
        this.compressEnabled = value;
    }

    /**
     * Example: mode 1 sets the ratio to 3:4. Values other than 0, 1 or 2 are stored but keep the
     * previous ratio.
     */
    public void setAspectMode(int aspectMode) {
        this.aspectMode = aspectMode;
        if (aspectMode == 0) {
            this.setAspectRatio(1, 1);
        } else if (aspectMode == 1) {
            this.setAspectRatio(3, 4);
        } else if (aspectMode == 2) {
            this.setAspectRatio(10, 16);
        }
    }

    /**
     * The labels passed to the dialog must equal the switch cases. Both choices use the default
     * launchers, so the result goes to targetImage.
     */
    public void showPickerDialog(FragmentManager fragmentManager) {
        com.ixrivex.common_data.dialog.DialogManager.showBottomArrayDialog(fragmentManager, new ListDialogFragment.EmptySelectCallback() {
            @Override
            public void onSelect(String item) {
                // A label that matches no case does nothing.
                switch (item) {
                    case "相册":
                        ImagePickHelper.this.openGalleryDefault();
                        break;
                    case "相机":
                        ImagePickHelper.this.openCameraDefault();
                }
            }
        }, "相机", "相册");
    }

    /**
     * Passed straight to the picker's queryMaxFileSize. It stays 0 unless set here.
     */
    public void setImageSizeLimit(int sizeLimitKb) {
        this.imageSizeLimit = sizeLimitKb;
    }

    public void setDisplayStyle(DisplayStyle displayStyle) {
        this.displayStyle = displayStyle;
    }

    /**
     * The target is not cleared after a pick, so later results load into it too.
     */
    public void setTargetView(LocalMediaHolder view) {
        this.targetImage = view;
    }

    public void setResultCallback(MediaResultCallback callback) {
        this.resultCallback = callback;
    }

    // bind target and show the source picker dialog
    public void bindTargetAndPick(LocalMediaHolder targetView) {
        // The target is stored even when the dialog below cannot be shown.
        this.targetImage = targetView;

        // The dialog needs a support FragmentManager, so for any other Activity this method only
        // sets the target.
        if (this.activity != null && this.activity instanceof AppCompatActivity) {
            com.ixrivex.common_data.dialog.DialogManager.showBottomArrayDialog(((AppCompatActivity)this.activity).getSupportFragmentManager(), new ListDialogFragment.EmptySelectCallback() {
                @Override
                public void onSelect(String item) {
                    switch (item) {
                        case "相册":
                            ImagePickHelper.this.openGalleryDefault();
                            break;
                        case "相机":
                            ImagePickHelper.this.openCameraDefault();
                    }
                }
            }, "相机", "相册");
        }
    }
}
