/*
 * Loads lyric data for a song id, preferring files cached on disk over a network download.
 * startLrcTask runs loadLrc on a new single-thread executor. loadLrc parses a cached <id>.xml if
 * one exists, otherwise loadOrDownload unzips a cached <id>.zip or downloads one with OkDownload,
 * whose taskEnd unzips and parses it. Results reach the caller through LrcCallback, from the
 * executor thread or from the download listener. The static downloadTask and executor fields are
 * shared by startLrcTask, downloadLrcFile and cancel. When parsing fails, the cached files are
 * deleted so that a later attempt downloads them again.
 */
package com.lordalix.cn.activity.room.main.sub.ksong.lrcdownload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.utils.Logger;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.lordalix.cn.nav.AppConfig;

import io.agora.lrcview.LrcLoadUtils;
import io.agora.lrcview.bean.LrcData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MusicInfoHelper {


    public static final String LOG_NAME = "parse_music_status";

    private static final String TAG = "MusicInfoHelper";
    /**
     * The one download in flight. Each call to downloadLrcFile cancels and replaces it, and
     * cancel() clears it.
     */
    private static DownloadTask downloadTask;

    /**
     * Receives the outcome of a load. On success, name is the song id, taken directly or from the
     * zip name, and file is the extracted .xml it was parsed from.
     */
    public interface LrcCallback {

        void onLrcLoaded(String name, File file, LrcData lrcData);

        void onError(Exception e);

    }


    /**
     * 下载歌词.zip文件
     */
    private static synchronized void downloadLrcFile(String id, String url, LrcCallback callback, String lrcPath) {
        Logger.logFile(TAG, "downloadLrc: 下载歌词文件");
        // Only archives are accepted, so a URL ending in ".xml" goes straight to onError with no
        // download started.
        if (!url.endsWith(".zip")) {
            if (callback != null) {
                callback.onError(new Exception("lrc format error"));
            }
            return;
        }
        // Cancels the previous download so that two tasks never write lyrics at once for different
        // songs.
        if (downloadTask != null) {
            downloadTask.cancel();
        }

        // Saves the archive as lrcPath/<id>.zip over one connection, with progress reported at
        // most once per second.
        downloadTask = new DownloadTask.Builder(url, lrcPath,
                id + ".zip")

                .setPriority(10)
                .setConnectionCount(1)
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(1000)
                .build();
        downloadTask.enqueue(new DownloadListener1() {
            // Guards against taskEnd being delivered more than once for this task, so
            // processDownloadFile runs only once. taskStart resets it.
            boolean finished = false;

            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                Logger.logFile(TAG, "taskStart: ");
                finished = false;
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
                Logger.logFile(TAG, "retry: ");
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                Logger.logFile(TAG, "connected: ");
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                Logger.logFile(TAG, "progress: " + String.format("%s|%s", currentOffset, totalLength));
                // The file is processed only in taskEnd(), once all downloaded data has been
                // written out.
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                Logger.logFile(TAG, "taskEnd: " + cause);
                if (!finished) {
                    finished = true;
                    // Only EndCause.COMPLETED counts as success. Any other cause, such as CANCELED
                    // or ERROR, ends in onError.
                    processDownloadFile(task, cause == EndCause.COMPLETED);
                }
            }

            private void processDownloadFile(@NonNull DownloadTask task, boolean success) {
                if (!success) {
                    if (callback != null) {
                        callback.onError(new Exception("歌词下载失败"));
                    }
                    return;
                }
                File zipFile = task.getFile();
                try {
                    // getFile() can return null, so both null and a file absent on disk are
                    // reported as errors.
                    if (zipFile == null || !zipFile.exists()) {
                        Logger.logDebug(TAG, "processDownloadFile: zipFile is null 下载的文件出错");
                        if (callback != null) {
                            callback.onError(new Exception("歌词文件错误"));
                        }
                        return;
                    }
                    String zipFileName = zipFile.getName();
                    // Keeps the text before the first ".zip", so "123.zip" gives "123", which is
                    // the id used to build the task.
                    String fileName = zipFileName.substring(0, zipFileName.indexOf(".zip"));

                    // Extracts to <id>.xml beside the zip, the path loadLrc checks first, so a
                    // later call loads from cache without downloading.
                    File lrcFile = new File(task.getParentFile().getAbsolutePath() + File.separator + fileName + ".xml");
                    unzipLrc(zipFile, lrcFile);
                    // The method does not return here, so the parse below or the catch block
                    // decides the result.
                    if (!lrcFile.exists()) {
                        Logger.logFile(TAG, "progress: 没有歌词文件");
                    }
                    LrcData lrcData = LrcLoadUtils.parse(lrcFile);
                    // Retries the unzip and parse once before giving up.
                    if (lrcData == null) {
                        Logger.logFile(TAG, "progress: 重新解压一次");
                        unzipLrc(zipFile, lrcFile);
                        lrcData = LrcLoadUtils.parse(lrcFile);
                    }

                    if (lrcData != null) {
                        if (callback != null) {
                            callback.onLrcLoaded(fileName, lrcFile, lrcData);
                        }
                    } else {
                        // delete the lrc and zip file.
                        if (lrcFile.exists()) {
                            if (lrcFile.delete()) {
                                Logger.logFile(TAG, "processDownloadFile: 歌词解压文件已删除");
                            }
                        }
                        if (zipFile.delete()) {
                            Logger.logFile(TAG, "processDownloadFile: 歌词压缩文件已删除");
                        }
                        if (callback != null) {
                            callback.onError(new Exception("lrc parse error"));
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        });
    }

    /**
     * 取消当前的载入或下载歌词任务
     */
    public static synchronized void cancel() {
        // Both fields are nulled, so the next startLrcTask or download builds new ones. No
        // callback is invoked for the cancelled work.
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
        if (executor != null) {
            if (!executor.isShutdown()) {
                // shutdownNow interrupts a load that is running on the worker thread.
                executor.shutdownNow();
            }
            executor = null;
        }
    }


    /**
     * Executor created by the latest startLrcTask. Because startLrcTask calls shutdown right after
     * submitting, it accepts no further tasks.
     */
    private static ExecutorService executor;

    /**
     * 如果本地歌词存在，会直接从本地读。不会重新下。
     * 文件不存在，会根据url去下载，
     * 下完直接解压到相同的文件加下，最后从本地读。
     */
    private static void loadLrc(String id, String lrcUrl, LrcCallback callback) {
        // Lyrics are cached in the app cache directory under lyricPath, with files named by song
        // id.
        String lrcPath = AppBase.getContext().getCacheDir().getAbsolutePath() + AppConfig.UploadPath.lyricPath;
        File dir = new File(lrcPath);

        if (!dir.exists()) {
            Logger.logFile(TAG, "downloadLrc: 创建文件夹");
            dir.mkdirs();
        }

        File lrcFile = new File(lrcPath
                + File.separator
                + id
                + ".xml"
        );

        // A cached xml is used without any network access if it parses.
        if (lrcFile.exists()) {// 歌词文件存在 直接转换成lrc对象
            Logger.logFile(TAG, "downloadLrc: 有歌词文件");
            LrcData lrcData = LrcLoadUtils.parse(lrcFile);
            if (lrcData == null) {// 歌词转换失败 重新下载
                Logger.logFile(TAG, "downloadLrc: 歌词文件转换失败 重新下载");
                // A download starts only if the bad xml can be deleted. If the delete fails, the
                // method returns without calling the callback.
                if (lrcFile.delete()) {
                    File lrcZip = new File(lrcPath
                            + File.separator
                            + id
                            + ".zip"
                    );
                    if (lrcZip.exists()) {
                        // Removes the old archive as well, so no stale zip is left beside the new
                        // download.
                        lrcZip.delete();
                    }
                    downloadLrcFile(id, lrcUrl, callback, lrcPath);
                }
                return;
            }
            if (callback != null) {
                callback.onLrcLoaded(id, lrcFile, lrcData);
            }
        } else {
            // 歌词文件不存在，判断是否有zip包
            loadOrDownload(id, lrcUrl, callback, lrcPath, lrcFile);

        }
    }

    /**
     * Public entry point. The previous executor, if still running, is shut down and its thread
     * interrupted before a new one takes over.
     */
    public static void startLrcTask(String id, String lrcUrl, LrcCallback callback) {
        Logger.logFile(TAG, String.format("downloadLrc: %s", id));
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        // One worker thread and no keep-alive. With a single submission, AbortPolicy's rejection
        // of a full 1024-slot queue is never reached.
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1024),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r);
                    }
                }, new ThreadPoolExecutor.AbortPolicy());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logger.logFile(TAG, "run: 开始");
                try {
                    // Exceptions that escape loadLrc are printed and passed to the callback.
                    // The callbacks from this path run on the executor's worker thread.
                    loadLrc(id, lrcUrl, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
                Logger.logFile(TAG, "run: 结束");
            }
        });
        // The submitted task still runs to completion, and the worker thread ends afterwards.
        executor.shutdown();
    }

    /**
     * Uses an already downloaded <id>.zip if present and downloads only when there is none.
     */
    private static void loadOrDownload(String id, String url, LrcCallback callback, String lrcPath, File lrcFile) {
        File zipFile = new File(lrcPath
                + File.separator
                + id
                + ".zip"
        );
        // 解压
        if (zipFile.exists()) {
            unzipAndParse(id, url, callback, lrcPath, lrcFile, zipFile);
            return;
        }
        downloadLrcFile(id, url, callback, lrcPath);
    }

    /**
     * 解压和解析歌词文件
     */
    private static void unzipAndParse(String id, String url, LrcCallback callback, String lrcPath, File lrcFile,
                                      File zipFile) {
        Logger.logFile(TAG, "downloadLrc: 解压歌词文件");
        try {
            unzipLrc(zipFile, lrcFile);
            LrcData lrcData = LrcLoadUtils.parse(lrcFile);
            // The zip is deleted only when the xml delete succeeds, but a download is started in
            // either case.
            if (lrcData == null) {// 歌词转换失败 重新下载
                Logger.logFile(TAG, "downloadLrc: 歌词文件转换失败 重新下载");
                if (lrcFile.delete()) {
                    Logger.logFile(TAG, "processDownloadFile: 歌词解压文件已删除");
                    if (zipFile.exists()) {
                        if (zipFile.delete()) {
                            Logger.logFile(TAG, "processDownloadFile: 歌词压缩文件已删除");
                        }
                    }
                }
                downloadLrcFile(id, url, callback, lrcPath);
                return;
            }
            if (callback != null) {
                callback.onLrcLoaded(id, lrcFile, lrcData);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }


    /**
     * Static synchronized, so it shares the class lock with downloadLrcFile and cancel, and cancel
     * waits while an unzip runs. Every non-directory entry is written to the same target, each
     * overwriting the last. An archive holding a.xml and then b.xml leaves only b.xml's bytes.
     */
    private synchronized static void unzipLrc(File source, File target) throws Exception {
        Logger.logFile(TAG, "unzipLrc: ");
        FileInputStream fis = null;
        ZipInputStream zis = null;
        try {
            fis = new FileInputStream(source);
            zis = new ZipInputStream(fis);
            while (true) {
                ZipEntry ze = zis.getNextEntry();
                if (ze == null) {
                    break;
                }
                if (!ze.isDirectory()) {
                    FileOutputStream fos = null;
                    Logger.logFile(TAG, "unzipLrc: 写入目标文件 ");
                    try {
                        // Opening the stream truncates any earlier content of target.
                        fos = new FileOutputStream(target);
                        byte[] buffer = new byte[512];
                        int len;
                        // A return of -1 marks the end of the current entry, not of the archive,
                        // so the outer loop continues with getNextEntry.
                        while ((len = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        zis.closeEntry();
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    } finally {
                        if (fos != null) {
                            fos.close();
                            fos.flush();
                        }
                    }
                } else {
                    Logger.logFile(TAG, "unzipLrc: 是个文件夹");
                }
            }
        } catch (IOException e) {
            // On any I/O error both the partial xml and the archive are deleted, so neither is
            // reused from cache. The exception is then rethrown to the caller.
            Logger.logWarn(TAG, "unzipLrc: ", e);
            target.delete();
            source.delete();
            throw e;
        } finally {
            if (zis != null) {
                zis.close();
            }
            if (fis != null) {
                fis.close();
            }
        }
    }

}
