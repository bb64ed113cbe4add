/*
 * Uploads picked media, files and byte arrays to OSS through an OssHelper that is built lazily.
 * The first upload asks the host for the OSS config, then creates the helper with the current mode
 * and compress settings and caches it for later calls. Batch uploads go through the list one item
 * at a time, starting the next upload from the previous one's callback. They skip items that need
 * no upload, write each resulting URL back onto its LocalMedia and call the done listener once at
 * the end. File and byte uploads instead forward a single result to the caller's callback, and the
 * uploading flag is set at each upload entry and cleared when that work ends.
 */
package com.ixrivex.common_data.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.callback.OssConfig;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.helper.OssHelper;
import com.ixrivex.common_data.utils.Logger;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FileUploader {

    private static final String TAG = "UploadHelper";

    /**
     * Passed to OssHelper.setUploadMode when the helper is built; the one-argument constructor
     * uses 0.
     */
    private int mode = 0;
    /**
     * Set at the start of every public upload call and cleared by notifyDone, clearOnDone or a
     * config-loading failure; one flag is shared by all uploads this instance runs.
     */
    private boolean uploading = false;
    private Context context;
    /**
     * Null until the OSS config has loaded; after that it is reused, so later uploads skip the
     * config request.
     */
    private OssHelper uploader;
    /**
     * Only one listener is kept, so starting another batch replaces the listener of one still
     * running.
     */
    private FileUploader.FileUploadDoneListener listener;
    private boolean showProgress = false;
    /**
     * Like mode, read only when the helper is built, so changing it after the first upload does
     * not affect the cached helper.
     */
    private boolean compress = false;

    /*-- 常量表 --*/
    public static final int DEFAULT_MODE = 1;

    public FileUploader(Context context) {
        this(context, 0);
    }

    public FileUploader(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * 获取oss配置, 结果通过回调返回.
     */
    @SuppressLint("CheckResult")
    public static void init(Context context, SdkInitCallback callback) {
        // The host loads the config and reports through callback; ensureUploader turns a
        // successful result into the cached OssHelper.
        CommonManager.getHost().loadOssConfig(context, callback);
    }

    /**
     * 是否需要压缩, 默认不压缩
     */
    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    /**
     * 显示等待显示框. 默认false不显示
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Requests the config again on every call; the upload paths call it only while uploader is
     * null.
     */
    private void ensureUploader(final FileUploader.HelperCallback callback) {
        init(context, new FileUploader.SdkInitCallback() {
            @Override
            public void onFailure() {
                if (null != callback) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(OssConfig ossConfig) {
                // The field is assigned before onReady, because the upload paths read uploader
                // rather than the argument passed to onReady.
                uploader = new OssHelper(context, ossConfig, compress);
                uploader.setUploadMode(mode);
                if (null != callback) {
                    callback.onReady(uploader);
                }
            }
        });
    }

    /**
     * Sets the listener, then runs the batch; unlike uploadMedia, this path never shows the wait
     * dialog.
     */
    public void uploadList(List < LocalMedia > mediaList, FileUploader.FileUploadDoneListener listener) {
        setListener(listener);
        uploadList(mediaList);
    }

    private void setListener(FileUploader.FileUploadDoneListener listener) {
        this.listener = listener;
    }

    /**
     * Varargs form: queueMedia shows the wait dialog when enabled and wraps the array as a list.
     */
    public void uploadMedia(FileUploader.FileUploadDoneListener listener, LocalMedia... localMedias) {
        setListener(listener);
        queueMedia(localMedias);
    }

    /**
     * 上传单个文件.
     */
    public void uploadMediaSingle(FileUploader.FileUploadDoneListener listener, final LocalMedia media) {
        setListener(listener);
        if (showProgress) {
            DialogManager.showWaitDialog(context);
        }
        this.uploading = true;
        // If config loading fails, uploading is cleared and the listener is called.
        if (uploader == null) {
            ensureUploader(new FileUploader.HelperCallback() {
                @Override
                public void onFailure() {
                    notifyDone();
                }

                @Override
                public void onReady(OssHelper uploader) {
                    uploadSingle(media);
                }
            });
        } else {
            uploadSingle(media);
        }
    }

    private void queueMedia(LocalMedia... localMedias) {
        if (showProgress) {
            DialogManager.showWaitDialog(context);
        }
        uploadList(Arrays.asList(localMedias));
    }

    private void uploadList(final List < LocalMedia > mediaList) {
        this.uploading = true;
        if (uploader == null) {
            ensureUploader(new FileUploader.HelperCallback() {
                @Override
                public void onFailure() {
                    // A config failure still completes the batch, so the listener fires even
                    // though nothing was uploaded.
                    notifyDone();
                }

                @Override
                public void onReady(OssHelper uploader) {
                    uploadAll(mediaList);
                }
            });
        } else {
            uploadAll(mediaList);
        }

    }

    private void uploadAll(final List < LocalMedia > mediaList) {
        // The iterator carries the batch position across asynchronous callbacks; each upload's
        // callback advances it.
        final Iterator < LocalMedia > iterator = mediaList.iterator();
        uploadNext(iterator);
    }

    /**
     * Handles one item per call. Skipped items recurse at once on the same thread, while an
     * uploaded item continues from its upload callback. Example: for [media with URL, media with
     * path P, null], the first is skipped and P is uploaded. Then, in P's success or failure
     * callback, null is skipped and notifyDone runs.
     */
    private void uploadNext(final Iterator < LocalMedia > iterator) {
        if (iterator.hasNext()) {
            final LocalMedia localMedia = iterator.next();
            if (null == localMedia) {
                uploadNext(iterator);
                return;
            }

            // Items that already hold a URL are skipped, so running the same list again uploads
            // only the items still missing one.
            if (!TextUtils.isEmpty(localMedia.getUrl())) {
                uploadNext(iterator);
                return;
            }

            // Picks the compress path when isCompressed, else the real path, and falls back to the
            // cut path when that is empty; e.g. a compressed item with an empty compress path and
            // cut path C uploads C.
            String realPath = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getRealPath();
            if (TextUtils.isEmpty(realPath)) {
                realPath = localMedia.getCutPath();
            }

            // With no usable path the item is skipped; the log line runs only after the recursive
            // call has started the rest of the chain.
            if (TextUtils.isEmpty(realPath)) {
                uploadNext(iterator);
                Logger.logVerbose(TAG, "uploadFiles: localMedia.getRealPath() is empty");
                return;
            }
            Logger.logMessage(TAG, "uploadFiles: " + localMedia);
            uploader.uploadFile(localMedia.getUploadTypePath(), realPath, new OssHelper.OssUploadCallback() {
                @Override
                public void onSuccess(String url) {
                    // The URL is written back onto the caller's LocalMedia; this is the only
                    // per-item result a batch reports.
                    localMedia.setUrl(url);
                    uploadNext(iterator);
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException
                        clientException, ServiceException serviceException) {
                    Logger.logVerbose(TAG, "fail() called with: request = [" + putObjectRequest + "], clientException = [" + clientException + "], serviceException = [" + serviceException + "]");
                    // A failed item does not stop the batch; it keeps no URL and the walk moves
                    // on.
                    uploadNext(iterator);
                }
            });
        } else {
            // Reached when the iterator is exhausted, including for an empty list. uploading is
            // cleared and the listener is called.
            notifyDone();
        }
    }

    /**
     * Single completion point for the batch and single-media paths; it clears uploading before
     * calling the listener, so the listener sees isUploading() as false.
     */
    private void notifyDone() {
        uploading = false;
        if (null != listener) {
            listener.onComplete();
        }
    }

    /**
     * For null media, media that already has a URL, or media with no usable path, uploading is
     * cleared and the listener is called without uploading.
     */
    private void uploadSingle(final LocalMedia media) {
        if (null == media) {
            notifyDone();
            return;
        }

        if (!TextUtils.isEmpty(media.getUrl())) {
            notifyDone();
            return;
        }

        String realPath = media.isCompressed() ? media.getCompressPath() : media.getRealPath();
        if (TextUtils.isEmpty(realPath)) {
            realPath = media.getCutPath();
        }

        if (TextUtils.isEmpty(realPath)) {
            notifyDone();
            return;
        }
        Logger.logMessage(TAG, "uploadFiles: " + media);
        // A final copy is needed because realPath is reassigned above and so cannot be captured by
        // the anonymous Runnable.
        final String path = realPath;
        // 在主线程发起上传
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                uploader.uploadFile(media.getUploadTypePath(), path, new OssHelper.OssUploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        media.setUrl(url);
                        // Success and failure both end in notifyDone, so the listener fires once
                        // per call either way.
                        notifyDone();
                    }

                    @Override
                    public void onFailure(PutObjectRequest putObjectRequest, ClientException
                            clientException, ServiceException serviceException) {
                        // Failure is logged, uploading is cleared and the listener is called.
                        Logger.logVerbose(TAG, "fail() called with: request = [" + putObjectRequest + "], clientException = [" + clientException + "], serviceException = [" + serviceException + "]");
                        notifyDone();
                    }
                });
            }
        });
    }

    /**
     * The result reaches only callback. uploading is set here and cleared when the upload ends or
     * config loading fails. OssHelper takes the upload folder first, then the local path.
     */
    public void uploadFile(final String realPath, final String uploadPath, final OssHelper.OssUploadCallback callback) {
        this.uploading = true;
        if (null == uploader) {
            final FileUploader.HelperCallback callback1 = new FileUploader.HelperCallback() {
                @Override
                public void onFailure() {
                    // When config loading fails, the caller's callback is not called; only the
                    // flag is reset.
                    uploading = false;
                }

                @Override
                public void onReady(OssHelper ossHelper) {
                    // The argument is the same object just stored in uploader.
                    ossHelper.uploadFile(uploadPath, realPath, clearOnDone(callback));
                }
            };
            ensureUploader(callback1);
        } else {
            uploader.uploadFile(uploadPath, realPath, clearOnDone(callback));
        }
    }

    /**
     * 上传原始的bytes数组
     */
    public void uploadBytes(String path, final String fileName, byte[] bytes, OssHelper.OssUploadCallback callback) {
        // Same lazy setup as uploadFile. Once the helper exists, the arguments go to
        // OssHelper.uploadBytes, with the callback wrapped to clear uploading.
        this.uploading = true;
        if (null == uploader) {
            final FileUploader.HelperCallback callback1 = new FileUploader.HelperCallback() {
                @Override
                public void onFailure() {
                    uploading = false;
                }

                @Override
                public void onReady(OssHelper ossHelper) {
                    ossHelper.uploadBytes(path, fileName, bytes, clearOnDone(callback));
                }
            };
            ensureUploader(callback1);
        } else {
            uploader.uploadBytes(path, fileName, bytes, clearOnDone(callback));
        }
    }

    /**
     * 上传原始的bytes数组
     */
    public void uploadRawBytes(String path, final String fileName, byte[] bytes, OssHelper.OssUploadCallback callback) {
        // Same flow as uploadBytes, but the bytes go to OssHelper.uploadRawBytes.
        this.uploading = true;
        if (null == uploader) {
            final FileUploader.HelperCallback callback1 = new FileUploader.HelperCallback() {
                @Override
                public void onFailure() {
                    uploading = false;
                }

                @Override
                public void onReady(OssHelper ossHelper) {
                    ossHelper.uploadRawBytes(path, fileName, bytes, clearOnDone(callback));
                }
            };
            ensureUploader(callback1);
        } else {
            uploader.uploadRawBytes(path, fileName, bytes, clearOnDone(callback));
        }
    }

    /**
     * Wraps callback so the flag clears before the caller's code runs, on either outcome; a null
     * callback is allowed, and then only the flag changes.
     */
    private OssHelper.OssUploadCallback clearOnDone(final OssHelper.OssUploadCallback callback) {
        return new OssHelper.OssUploadCallback() {
            @Override
            public void onSuccess(String url) {
                uploading = false;
                if (null != callback) {
                    callback.onSuccess(url);
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException
                    clientException, ServiceException serviceException) {
                uploading = false;
                if (null != callback) {
                    callback.onFailure(putObjectRequest, clientException, serviceException);
                }
            }
        };
    }

    /**
     * Called once when a batch or single-media upload finishes, whatever the outcome; results are
     * read from each LocalMedia's URL.
     */
    public interface FileUploadDoneListener {
        void onComplete();
    }

    /**
     * Result of init: either the loaded OSS config, or a failure with no detail.
     */
    public interface SdkInitCallback {
        void onSuccess(OssConfig config);

        void onFailure();
    }

    /**
     * Links config loading to a ready helper; onReady receives the helper just cached in uploader.
     */
    public interface HelperCallback {
        void onReady(OssHelper uploader);

        void onFailure();
    }
}
