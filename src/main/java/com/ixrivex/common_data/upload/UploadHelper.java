/*
 * Uploads picked media through an OssAccelerateHelper, which, unlike FileUploader's helper, needs
 * no config: it is built synchronously from the context on first use and reused after that.
 * Batches are processed one item at a time, each upload's callback starting the next. Null items,
 * items that already have a URL and items with no real path are skipped, and failures are logged
 * and skipped. The resulting URL is written back onto each LocalMedia, and the listener is called
 * once after the last item.
 */
package com.ixrivex.common_data.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixrivex.common_data.callback.OssConfig;
import com.ixrivex.common_data.helper.OssAccelerateHelper;
import com.ixrivex.common_data.utils.Logger;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class UploadHelper {

    private static final String TAG = "UploadHelper";
    private Context context;
    private OssAccelerateHelper uploader;
    /**
     * Set by the batch entry points and cleared only at the end of uploadNext; uploadFile does not
     * touch it.
     */
    private boolean uploading = false;
    /**
     * One listener per instance; a new batch replaces it.
     */
    private UploadHelper.UploadDoneListener listener;

    public UploadHelper(Context context) {
        this.context = context;
    }

    public boolean isUploading() {
        return uploading;
    }

    @SuppressLint("CheckResult")
    public static void init(Context context, OssConfig config) {
    }

    public void uploadList(UploadDoneListener listener, ArrayList < LocalMedia > mediaList) {
        setListener(listener);
        this.uploading = true;
        startUpload(mediaList);
    }

    public void uploadMedia(UploadDoneListener listener, LocalMedia... localMedias) {
        setListener(listener);
        queueMedia(localMedias);
    }

    private void setListener(UploadDoneListener listener) {
        this.listener = listener;
    }

    private void queueMedia(LocalMedia... localMedias) {
        // The varargs path sets uploading here. uploadList sets it itself and goes straight to startUpload.
        this.uploading = true;
        startUpload(Arrays.asList(localMedias));
    }

    /**
     * Because ensureUploader calls onReady before returning, the first batch starts within this
     * same call, just as later ones do.
     */
    private void startUpload(final List < LocalMedia > mediaList) {
        if (uploader == null) {
            ensureUploader(new UploadHelper.UploadCallback() {
                @Override
                public void onReady(OssAccelerateHelper uploader) {
                    uploadAll(mediaList);
                }
            });
        } else {
            uploadAll(mediaList);
        }

    }

    /**
     * Always builds a new helper and hands it over at once; there is no failure path, so
     * UploadCallback has only onReady.
     */
    private void ensureUploader(UploadHelper.UploadCallback callback) {
        uploader = new OssAccelerateHelper(context);
        if (null != callback) callback.onReady(uploader);
    }

    private void uploadAll(final List < LocalMedia > mediaList) {
        final Iterator < LocalMedia > iterator = mediaList.iterator();
        uploadNext(iterator);
    }

    private void uploadNext(final Iterator < LocalMedia > iterator) {
        if (iterator.hasNext()) {
            final LocalMedia localMedia = iterator.next();
            if (null == localMedia) {
                uploadNext(iterator);
                return;
            }

            if (!TextUtils.isEmpty(localMedia.getUrl())) {
                uploadNext(iterator);
                return;
            }

            // Only the real path is checked, with no cut-path fallback; a compressed item whose
            // real path is empty is skipped even if its compress path is set.
            if (TextUtils.isEmpty(localMedia.getRealPath())) {
                uploadNext(iterator);
                return;
            }

            Logger.logMessage(TAG, "uploadFiles: " + localMedia);
            // The upload source is the compress path when isCompressed, otherwise the real path
            // checked above.
            uploader.uploadFile(localMedia.getUploadTypePath(), localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getRealPath(), new OssAccelerateHelper.OssAccelerateUploadCallback() {
                @Override
                public void onSuccess(String url) {
                    // Storing the URL both reports the result and makes the item be skipped on a
                    // later run over the same list.
                    localMedia.setUrl(url);
                    uploadNext(iterator);
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException
                        clientException, ServiceException serviceException) {
                    // Failures go to logFile, and the walk continues with the next item.
                    Logger.logFile(TAG, "fail() called with: request = [" + putObjectRequest + "], clientException = [" + clientException + "], serviceException = [" + serviceException + "]");
                    uploadNext(iterator);
                }
            });
        } else {
            // Reached once the iterator is exhausted, which includes an empty list. uploading is
            // cleared, and completion is reported only when a listener is set.
            uploading = false;
            if (null != listener) listener.onComplete();
        }
    }

    /**
     * Forwards the arguments in the same order to OssAccelerateHelper.uploadFile; the result
     * reaches only callback, and the uploading flag is not changed.
     */
    public void uploadFile(final String localMedia, final String filePath, final OssAccelerateHelper.OssAccelerateUploadCallback callback) {
        if (null == uploader) {
            final UploadHelper.UploadCallback callback1 = new UploadHelper.UploadCallback() {
                @Override
                public void onReady(OssAccelerateHelper ossHelper) {
                    ossHelper.uploadFile(localMedia, filePath, callback);
                }
            };
            ensureUploader(callback1);
        } else {
            uploader.uploadFile(localMedia, filePath, callback);
        }
    }

    public interface UploadDoneListener {
        void onComplete();
    }

    public interface UploadCallback {
        void onReady(OssAccelerateHelper uploader);
    }
}
