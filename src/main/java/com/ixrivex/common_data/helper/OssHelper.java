package com.ixrivex.common_data.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixrivex.common_data.callback.OssConfig;
import com.ixrivex.common_data.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Puts files and byte arrays into the object storage that the host's OssConfig names, through the
 * OSS SDK. An object's key is the given folder plus a generated name; its url is the config's
 * domain plus the key. Results come back on the main thread.
 */
public class OssHelper {
    private static final String TAG = "OssHelper";
    private static final int COMPRESS_QUALITY = 80;

    private final OssConfig config;
    private final boolean compress;
    private final OSSClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 0 puts into OSS_bucket, any other mode into OSS_bucket_report.
     */
    private int uploadMode = 0;

    public OssHelper(Context context, OssConfig config, boolean compress) {
        this.config = config;
        this.compress = compress;
        this.client = new OSSClient(context.getApplicationContext(), withProtocol(config.getOSS_endpoint()),
                new OSSPlainTextAKSKCredentialProvider(config.getOSS_KeyId(), config.getOSS_KeySecret()));
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    /**
     * With compress on, an image file is re-encoded as JPEG before it goes up; any other file goes
     * up as it is. The generated name keeps the file's extension.
     */
    public void uploadFile(String uploadPath, String localPath, OssUploadCallback callback) {
        String key = folder(uploadPath) + UUID.randomUUID() + extension(localPath);
        byte[] compressed = compress ? compressImage(localPath) : null;
        PutObjectRequest request = compressed != null
                ? new PutObjectRequest(bucket(), key, compressed)
                : new PutObjectRequest(bucket(), key, localPath);
        put(request, callback);
    }

    /**
     * The object keeps fileName after a generated prefix, e.g. "folder/1a2b..._song.mp3".
     */
    public void uploadBytes(String path, String fileName, byte[] bytes, OssUploadCallback callback) {
        String key = folder(path) + UUID.randomUUID() + "_" + fileName;
        put(new PutObjectRequest(bucket(), key, bytes), callback);
    }

    /**
     * The bytes carry no file name: the object is named by a generated id under path + fileName.
     */
    public void uploadRawBytes(String path, String fileName, byte[] bytes, OssUploadCallback callback) {
        String key = folder(path) + folder(fileName) + UUID.randomUUID();
        put(new PutObjectRequest(bucket(), key, bytes), callback);
    }

    private void put(PutObjectRequest request, OssUploadCallback callback) {
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                String url = objectUrl(putObjectRequest.getObjectKey());
                Logger.logFile(TAG, "upload onSuccess: " + url);
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(url);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException,
                                  ServiceException serviceException) {
                Logger.logError(TAG, "upload onFailure: " + putObjectRequest.getObjectKey(),
                        clientException != null ? clientException : serviceException);
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onFailure(putObjectRequest, clientException, serviceException);
                    }
                });
            }
        });
    }

    private String bucket() {
        return uploadMode == 0 ? config.getOSS_bucket() : config.getOSS_bucket_report();
    }

    private String objectUrl(String key) {
        String domain = withProtocol(config.getOSS_domain());
        return domain.endsWith("/") ? domain + key : domain + "/" + key;
    }

    /**
     * Adds the config's protocol to an address that has none.
     */
    private String withProtocol(String address) {
        if (address == null || address.contains("://")) {
            return address;
        }
        String protocol = TextUtils.isEmpty(config.getProtocolName()) ? "https" : config.getProtocolName();
        return protocol + "://" + address;
    }

    private static String folder(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.endsWith("/") ? path : path + "/";
    }

    private static String extension(String localPath) {
        int dot = localPath == null ? -1 : localPath.lastIndexOf('.');
        int slash = localPath == null ? -1 : localPath.lastIndexOf('/');
        return dot > slash ? localPath.substring(dot) : "";
    }

    /**
     * Null when the file is not a decodable image.
     */
    private static byte[] compressImage(String localPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    public interface OssUploadCallback {
        void onSuccess(String url);

        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }
}
