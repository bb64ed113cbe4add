// Stand-in for azhon AppUpdate 3.x (com.azhon.appupdate, JCenter only): downloads the APK from apkUrl into the
// app's cache folder, reports progress and hands the downloaded APK to the system's package installer.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    private static DownloadManager manager;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkUrl = "";
    private String apkName = "";
    /**
     * Stored but never read in this stub; the library uses it as the icon of its download
     * notification, which this stub does not post.
     */
    private int smallIcon = -1;
    private UpdateConfiguration configuration;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager(context);
        }
        return manager;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void download() {
        final OnDownloadListener listener = configuration == null ? null : configuration.getOnDownloadListener();
        final String url = apkUrl;
        // An empty name falls back to "update.apk" here, whereas the library refuses to download
        // when the name is empty or lacks the .apk ending.
        final File apk = new File(context.getCacheDir(), apkName == null || apkName.isEmpty() ? "update.apk" : apkName);
        post(listener, l -> l.start());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int max = connection.getContentLength();
                int progress = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        progress += n;
                        final int max0 = max, progress0 = progress;
                        post(listener, l -> l.downloading(max0, progress0));
                    }
                } finally {
                    connection.disconnect();
                }
                post(listener, l -> l.done(apk));
                mainHandler.post(() -> install(apk));
            } catch (Exception e) {
                post(listener, l -> l.error(e));
            }
        }, "app-update").start();
    }

    /** As the library does: the installer reads the APK through the library's FileProvider (see the manifest). */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private interface Event {
        void send(OnDownloadListener listener);
    }

    private void post(OnDownloadListener listener, Event event) {
        if (listener != null) {
            mainHandler.post(() -> event.send(listener));
        }
    }
}
