package com.ixrivex.common_data.helper;

import android.content.Context;

import com.ixrivex.common_data.callback.OssConfig;
import com.ixrivex.common_data.upload.FileUploader;
import com.ixrivex.common_data.utils.Logger;

/**
 * An OssHelper that fetches the host's OssConfig itself before the first upload, for callers that
 * hold no config. Uploads go up uncompressed.
 */
public class OssAccelerateHelper {
    private static final String TAG = "OssAccelerateHelper";
    private final Context context;
    private OssHelper ossHelper;

    public OssAccelerateHelper(Context context) {
        this.context = context;
    }

    /**
     * If the config cannot be had, callback hears nothing.
     */
    public void uploadFile(String uploadPath, String localPath, OssAccelerateUploadCallback callback) {
        if (ossHelper != null) {
            ossHelper.uploadFile(uploadPath, localPath, callback);
            return;
        }
        FileUploader.init(context, new FileUploader.SdkInitCallback() {
            @Override
            public void onSuccess(OssConfig config) {
                ossHelper = new OssHelper(context, config, false);
                ossHelper.uploadFile(uploadPath, localPath, callback);
            }

            @Override
            public void onFailure() {
                Logger.logWarn(TAG, "uploadFile: oss config failed");
            }
        });
    }

    public interface OssAccelerateUploadCallback extends OssHelper.OssUploadCallback {
    }
}
