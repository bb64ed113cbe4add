/*
 * Collects a post's title, text and picked media, uploads the media through FileUploader, then
 * reports the result through PublishCallback. commit stores the inputs in fields and starts the
 * upload. When the upload completes, publishDynamic reads those same fields, sorts each item's URL
 * into a video list or an image list, and gets a cover from the first item through uploadCoverImg.
 * Only then is onPublished called. setPublishCallback must be called before the upload finishes,
 * or the result is dropped. A commit that arrives while an upload is still running is ignored.
 */
package com.lordalix.cn.activity.main.page.dynamicsub.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixrivex.common_data.helper.OssHelper;
import com.ixrivex.common_data.upload.FileUploader;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PublishDynamicHelper {
    private static final String TAG = "PublishDynamicHelper";

    /**
     * Set on each commit and read later by publishDynamic, once the upload has completed.
     */
    private String title;
    private String content;
    /**
     * mediaList is this class's own copy of the selection, handed to the uploader; selectedMedia
     * is the caller's list, kept for sorting URLs afterwards.
     */
    private List<LocalMedia> mediaList, selectedMedia;
    private Context context;
    private FileUploader uploader;

    /**
     * Reused between publishes and cleared before each use, so one post's URLs never carry into
     * the next.
     */
    private StringBuilder imageUrls, videoUrls;
    PublishCallback publishCallback;

    public PublishDynamicHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns width divided by height, rounded half-up to two decimals. For example, 1920x1080
     * gives 1.7777778, which becomes 1.78, and 1080x1920 gives 0.5625, which becomes 0.56. If
     * either side is 0, the ratio falls back to 0.75 so the division never runs.
     */
    private float getAspectRatio(LocalMedia media) {
        if (media.getWidth() == 0 || media.getHeight() == 0) {
            return 3.0f / 4.0f;
        }
        BigDecimal aspectRatio = new BigDecimal((float) media.getWidth() / media.getHeight());
        aspectRatio = aspectRatio.setScale(2, RoundingMode.HALF_UP);
        return aspectRatio.floatValue();
    }

    /**
     * Runs from the uploader's completion callback. With no media it reports at once, with empty
     * URL strings and a ratio of 0. Otherwise it waits for the cover before reporting.
     */
    private void publishDynamic() {
        if (selectedMedia == null || selectedMedia.size() == 0) {
            if (publishCallback != null) {
                publishCallback.onPublished(title, "", "", content, "", 0);
            }
        } else {
            if (imageUrls == null) {
                imageUrls = new StringBuilder();
            }
            if (videoUrls == null) {
                videoUrls = new StringBuilder();
            }

            // The builders may still hold the previous post's URLs, so they are emptied before
            // appending.
            imageUrls.setLength(0);
            videoUrls.setLength(0);

            // Items whose MIME type is neither video nor image are left out of both lists.
            for (LocalMedia media : selectedMedia) {
                String mimeType = media.getMimeType();
                if (PictureMimeType.isHasVideo(mimeType)) {
                    AppUtils.appendComma(media.getUrl(), videoUrls);
                } else if (PictureMimeType.isHasImage(mimeType)) {
                    AppUtils.appendComma(media.getUrl(), imageUrls);
                }
            }

            // The cover always comes from the first selected item, whatever its type. If
            // uploadCoverImg returns without calling back, onPublished is not reached either.
            LocalMedia localMedia = selectedMedia.get(0);
            uploadCoverImg(localMedia, new CoverUploadCallback() {
                @Override
                public void onCoverUploaded(String url) {
                    if (publishCallback != null) {
                        // Read inside the callback because, for a video, uploadCoverImg has just
                        // replaced the width and height with the frame's size.
                        float aspectRatio = getAspectRatio(localMedia);
                        publishCallback.onPublished(title, imageUrls.toString(), videoUrls.toString(), content, url, aspectRatio);
                    }
                }
            });
        }
    }

    /**
     * An image reuses its own URL as the cover, while a video uploads its first frame; a failed
     * frame upload gives an empty cover. A null frame or an unknown type only toasts or logs, and
     * the callback is not called.
     */
    private void uploadCoverImg(LocalMedia media, CoverUploadCallback callback) {
        if (PictureMimeType.isHasVideo(media.getMimeType())) {
            // a video's cover is its first frame, uploaded as PNG
            MediaMetadataRetriever mmr;
            mmr = new MediaMetadataRetriever();
            // The frame is read from the file's real path, not from its uploaded URL.
            mmr.setDataSource(media.getRealPath());

            Bitmap bitmap = mmr.getFrameAtTime();
            // release runs right after the frame is taken, and its failure is only printed, so the
            // upload still goes ahead.
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                ToastUtils2.showShortToast("视频上传失败");
                return;
            }

            byte[] bytes = bitmapToBytes(bitmap);
            // These stored sizes are what getAspectRatio reads for a video post.
            media.setWidth(bitmap.getWidth());
            media.setHeight(bitmap.getHeight());

            uploader.uploadRawBytes("1007/", "upload/images/", bytes, new OssHelper.OssUploadCallback() {
                @Override
                public void onSuccess(String url) {
                    callback.onCoverUploaded(url);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException,
                                      ServiceException serviceException) {
                    Logger.logDebug(TAG, "fail() called with: request = [" + request + "], clientException = [" + clientException + "], serviceException = [" + serviceException + "]");
                    // As a failed media upload keeps its empty URL, the post goes on without a cover.
                    callback.onCoverUploaded("");
                }
            });
        } else if (PictureMimeType.isHasImage(media.getMimeType())) {
            callback.onCoverUploaded(media.getUrl());
        } else {
            Logger.logVerbose(TAG, "uploadCoverImg: getMimeType error ");
        }
    }

    /**
     * If uploader already exists and reports isUploading, the call returns with only a log entry
     * and nothing is stored. The first call creates a fresh uploader, so it is never rejected this
     * way.
     */
    public void commit(String title, String content, List<LocalMedia> selectedMedia) {
        if (uploader == null) {
            uploader = new FileUploader(context);
        } else {
            if (uploader.isUploading()) {
                Logger.logFile(TAG, "commit: isUploading");
                return;
            }
        }

        this.title = title;
        this.content = content;
        this.selectedMedia = selectedMedia;

        // The uploader gets a separate list, so later changes to the caller's list do not change
        // what is uploaded. A null or empty selection gives an empty list.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        } else {
            mediaList.clear();
        }
        if (selectedMedia != null && !selectedMedia.isEmpty()) {
            mediaList.addAll(selectedMedia);
        }

        // When uploadList reports onComplete, control passes to publishDynamic, which reads the
        // fields set just above.
        uploader.uploadList(mediaList, new FileUploader.FileUploadDoneListener() {
            @Override
            public void onComplete() {
                publishDynamic();
            }
        });
    }

    /**
     * Encodes the bitmap losslessly as PNG. Android ignores the quality value of 100 for PNG.
     * Closing a ByteArrayOutputStream has no effect, so the catch never changes the returned
     * bytes.
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bitmapBuffer = stream.toByteArray();
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmapBuffer;
    }

    public void setPublishCallback(PublishCallback publishCallback) {
        this.publishCallback = publishCallback;
    }

    public interface PublishCallback {
        /**
         * imageUrls and videoUrls are comma-joined strings built by AppUtils.appendComma. coverImg
         * may be an empty string. aspectRatio is 0 when no media was picked.
         */
        void onPublished(String title, String imageUrls, String videoUrls, String content, String coverImg, float aspectRatio);
    }

    interface CoverUploadCallback {
        /**
         * Receives either the cover URL or an empty string.
         */
        void onCoverUploaded(String coverImg);
    }
}
