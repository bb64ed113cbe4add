/*
 * Downloads music files into the app cache directory and keeps a capped Realm table of MusicModel
 * records that point at them. With TYPE_QUEUED, enqueueDownload adds an item to pendingQueue and
 * starts downloadNext if nothing is running. Each download's taskEnd saves a record when the whole
 * file arrived and then moves on to the next item, so downloads run one at a time while the
 * downloading flag is true. findCachedMusic finds a record by md5 or url and checks it against the
 * file on disk, deleting records that no longer match. processMusicModel adds a record for an md5
 * without downloading anything.
 */
package com.lordalix.cn.activity.room.view.music.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.lordalix.cn.room.model.MusicModel;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.user.DbHelper;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 音乐缓存助手
 * 提供音乐下载、缓存管理功能，队列类型下按顺序下载。
 * 通过Realm数据库管理音乐缓存记录，实现缓存数量限制和清理策略。
 */
public class MusicCacheHelper {
    /**
     * 类型：不使用下载队列
     */
    public static final int TYPE_DIRECT = 2;
    /**
     * 类型：队列下载
     * 将音乐加入下载队列，按顺序下载
     */
    public static final int TYPE_QUEUED = 1;
    private static final String TAG = "MusicCacheHelper";
    private final int cacheCapacity = 200;
    /**
     * saveMusicRecord passes this to insertWithLimit, so a table that held at most 100 rows before
     * a save still holds at most 100 after it.
     */
    private final int cacheLimit = 100;         // 数据库缓存记录限制
    private CacheStatusListener statusListener; // 缓存状态监听器
    /**
     * Set when a queued chain starts and cleared only when downloadNext or taskEnd finds the queue
     * empty; while it is true, enqueueDownload only adds to the queue.
     */
    private boolean downloading = false;        // 是否正在下载
    private Context context;                    // 上下文对象
    /**
     * Created only for TYPE_QUEUED; for any other type it stays null and enqueueDownload ignores
     * calls.
     */
    private Queue<PendingDownload> pendingQueue;// 下载队列
    private DownloadFinishListener finishListener;// 下载完成监听器
    /**
     * Besides deciding whether the queue exists, it picks the cache subdirectory in startDownload.
     */
    private int cacheType = 0;                  // 缓存类型

    public MusicCacheHelper(Context context, int type) {
        this.context = context;
        this.cacheType = type;
        if (this.cacheType == TYPE_QUEUED) {
            pendingQueue = new LinkedList<>();
        }
    }

    /**
     * 下载队列中的下一个音乐
     * 如果队列为空，则停止下载状态
     */
    private void downloadNext() {
        Logger.logFile(TAG, "downloadMusicTask: ");
        // Removes the head item; an empty queue ends the chain and clears downloading.
        PendingDownload pendingDownload = pendingQueue.poll();
        if (pendingDownload == null) {
            downloading = false;
            return;
        }
        // 准备下载参数
        String url = pendingDownload.musicUrl;
        String name = pendingDownload.musicName;
        String star = pendingDownload.musicStar;
        String id = pendingDownload.musicId;
        // 启动下载任务
        startDownload(url, new DownloadListener1() {
            // Set per task by progress; it lets taskEnd treat a task it cancelled after receiving
            // every byte as finished.
            private boolean fetchedAll = false;

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // Once the offset equals the total length, every byte is present. The task is
                // cancelled at that point, so taskEnd may report a cause other than COMPLETED, and
                // fetchedAll overrides that.
                if (currentOffset == totalLength) {
                    fetchedAll = true;
                    task.cancel();
                }
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                Logger.logFile(TAG, "taskEnd() called with: task = [" + task + "], cause = [" + cause + "], realCause = [" + realCause + "], model = [" + model + "]");
                // Rebuilt from the same directory and file name that startDownload gave the
                // builder.
                String localPath = task.getParentFile().getAbsolutePath() + File.separator + task.getFilename();
                boolean finished = cause == EndCause.COMPLETED || fetchedAll;
                // The record is written only when the whole file was fetched. If saving
                // throws, the transaction is cancelled, isInTransaction turns false, and the
                // commit below is skipped.
                if (finished) {
                    // The stored md5 is computed from the downloaded file itself.
                    String musicFileMd5 = AppUtils.getMd5File(localPath);
                    Realm realm = DbHelper.getRealm();
                    realm.beginTransaction();
                    try {
                        saveMusicRecord(id, musicFileMd5, realm, name, star, url, localPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        realm.cancelTransaction();
                    }
                    if (realm.isInTransaction()) {
                        realm.commitTransaction();
                    }
                }
                // Runs after every task end, finished or not, and closes the dialog that taskStart
                // opened.
                DialogManager.dismissAllWaitDialogs();
                // peek leaves the next item in place for downloadNext to poll. finishListener
                // fires only when the queue is empty and the last download was fetched whole, so
                // for a batch only the last download is reported.
                PendingDownload peek = pendingQueue.peek();
                if (peek == null) {
                    downloading = false;
                    if (finished && finishListener != null) {
                        finishListener.onFinished(id, name, star, localPath);
                    }
                    return;
                }
                downloadNext();
            }

            /**
             * 任务开始回调
             * @param task 下载任务
             * @param model 任务模型
             */
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                // setAutoCallbackToUIThread(true) delivers this callback on the UI thread, which
                // the dialog call needs.
                DialogManager.showWaitDialog(context);
            }

            /**
             * 连接结束回调
             * @param task 下载任务
             * @param blockIndex 块索引
             * @param responseCode 响应码
             * @param responseHeaderFields 响应头字段
             */
            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
            }

            /**
             * 连接成功回调
             * @param task 下载任务
             * @param blockCount 块数量
             * @param currentOffset 当前偏移量
             * @param totalLength 总长度
             */
            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            /**
             * 重试回调
             * @param task 下载任务
             * @param cause 重试原因
             */
            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }
        });
    }

    /**
     * 创建并启动下载任务
     *
     * @param url      音乐下载URL
     * @param listener 下载监听器
     */
    private void startDownload(String url, DownloadListener listener) {
        // An empty url can't be downloaded, so the item is skipped and the chain moves on. Every
        // rejection path here calls downloadNext; otherwise downloading would stay true with
        // nothing running, and later enqueues would only queue.
        if (TextUtils.isEmpty(url)) {
            downloadNext();
            return;
        }
        File dir = context.getCacheDir();
        String suffix = url.substring(url.lastIndexOf(".") + 1);
        String ext = ".mp3.wav.acc";
        // contains does a substring test on this string, so a suffix passes if it appears anywhere
        // inside it: mp3, wav and acc pass, but flac does not.
        if (!ext.contains(suffix)) {
            ToastUtils2.showShortToast("没有找到资源");
            downloadNext();
        } else {
            // The file name is the text after the last slash, such as song.mp3; a url ending in a
            // slash gives an empty name, which is rejected below.
            String name = url.substring(url.lastIndexOf("/") + 1);
            if (TextUtils.isEmpty(name)) {
                ToastUtils2.showShortToast("没有找到资源");
                downloadNext();
                return;
            }
            String path;
            // Queued helpers save under musicPath and every other type under srsPath, both inside
            // getCacheDir.
            if (cacheType == TYPE_QUEUED)
                path = dir.getAbsolutePath() + AppConfig.UploadPath.musicPath;
            else
                path = dir.getAbsolutePath() + AppConfig.UploadPath.srsPath;
            // Progress callbacks come at most every 100 ms on the UI thread, with priority 10 and
            // up to 5 connections per file.
            DownloadTask task = new DownloadTask.Builder(url, path, name)
                    .setMinIntervalMillisCallbackProcess(100)
                    .setPriority(10)
                    .setAutoCallbackToUIThread(true)
                    .setConnectionCount(5)
                    .build();
            task.enqueue(listener);
        }
    }

    /**
     * 查找有效的缓存记录
     *
     * @param url          音乐URL
     * @param md5          音乐MD5
     * @param cacheObj     缓存对象
     * @param cacheFile   缓存文件路径
     * @param md5Value    MD5值
     * @param urlValue    URL值
     * @param <T>          缓存对象类型
     * @return 有效的缓存对象，如果不存在则返回null
     */
    private <T extends RealmObject> T findValidCache(String url, String md5, T cacheObj, String cacheFile, String md5Value, String urlValue) {
        Realm realm = DbHelper.getRealm();
        // The transaction opens first. Each path that keeps the record cancels it, and only the
        // invalidation path at the end commits.
        realm.beginTransaction();
        // A null record or a missing file returns null without touching the table.
        if (cacheObj == null) {
            realm.cancelTransaction();
            return null;
        }
        File audioFile = new File(cacheFile);
        if (!audioFile.exists()) {
            realm.cancelTransaction();
            return null;
        }
        // 检查缓存是否有效
        if (!TextUtils.isEmpty(md5)) {
            // When the caller has an md5, only an equal stored md5 counts as valid and the url is
            // ignored; without a caller md5, a matching url is enough.
            if (!TextUtils.isEmpty(md5Value) && md5.equals(md5Value)) {
                realm.cancelTransaction();
                return cacheObj;
            }
        } else if (url.equals(urlValue)) {
            realm.cancelTransaction();
            return cacheObj;
        }
        // 删除无效缓存
        try {
            // The file is removed now, together with its record.
            audioFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, findCachedMusic matched this record by url but the caller's md5 differs
        // from the stored one: the file and the record are both removed, and the caller gets null.
        cacheObj.deleteFromRealm();
        realm.commitTransaction();
        return null;
    }

    /**
     * 带限制的插入缓存记录
     * <p>
     * 此函数用于在数据库中插入新的对象，并限制对象的最大数量。
     * 如果对象的数量超过限制，则会删除最旧的对象。
     *
     * @param realm 数据库操作对象
     * @param record   要插入的对象
     * @param limit 限制的最大数量
     */
    private <T extends RealmObject> void insertWithLimit(Realm realm, T record, int limit) {
        // Runs inside the caller's transaction; the insert comes before the count, so the count
        // includes the new row.
        realm.insert(record);
        // With a limit of 100, 100 rows plus this insert make 101, so the row with the smallest
        // time is dropped and 100 remain. At most one row is removed per call.
        if (realm.where(record.getClass()).findAll().size() > limit) {
            Number min = realm.where(record.getClass()).min("time");
            if (min != null) {
                long time = min.longValue();
                // If several rows share the minimum time, only the first one found is removed.
                RealmObject realmObject = realm.where(record.getClass()).equalTo("time", time).findFirst();
                if (realmObject != null) {
                    realmObject.deleteFromRealm();
                }
            }
        }
    }

    /**
     * 保存音乐记录到数据库
     *
     * @param musicId        音乐ID
     * @param md5            音乐MD5
     * @param realm          Realm数据库实例
     * @param musicName      音乐名称
     * @param musicStar      音乐歌手
     * @param musicUrl       音乐URL
     * @param musicLocalPath 本地音乐路径
     */
    private void saveMusicRecord(String musicId, String md5, Realm realm, String musicName, String musicStar, String musicUrl, String musicLocalPath) {
        MusicModel musicModel = new MusicModel();
        // The save time is the eviction key in insertWithLimit, so the oldest save is dropped
        // first.
        musicModel.setTime(System.currentTimeMillis());
        musicModel.setMusicName(musicName);
        musicModel.setMusicStar(musicStar);
        musicModel.setMusicUrl(musicUrl);
        musicModel.setMusicId(musicId);
        musicModel.setFileMd5(md5);
        // processMusicModel passes an empty path, so its records carry no local path or size.
        if (!TextUtils.isEmpty(musicLocalPath)) {
            musicModel.setLocalPath(musicLocalPath);
            fillFileSize(musicLocalPath, musicModel);
        }
        insertWithLimit(realm, musicModel, cacheLimit);
    }

    /**
     * 填充音频文件大小信息
     *
     * @param musicLocalPath 音频文件本地路径
     * @param musicModel 音乐模型，用于存储文件大小信息
     */
    private void fillFileSize(String musicLocalPath, MusicModel musicModel) {
        if (TextUtils.isEmpty(musicLocalPath)) {
            return;
        }
        File audioFile = new File(musicLocalPath);
        FileInputStream audioStream = null;
        if (!audioFile.exists() || !audioFile.isFile()) {
            return;
        }
        try {
            audioStream = new FileInputStream(audioFile);
            // available() on a fresh stream is taken as the byte count and shown in units of
            // 1,000,000 bytes with two decimals; 3,500,000 bytes gives 3.50.
            musicModel.setFileSize(String.format("%.2f", audioStream.available() / 1000000f));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally whether or not the size was read; a failure leaves the size unset.
            if (audioStream != null) {
                try {
                    audioStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 添加音乐到下载队列
     */
    public void enqueueDownload(String musicId, String musicName, String musicStar, String musicUrl) {
        // Only TYPE_QUEUED helpers have a queue; any other type drops the request without notice.
        if (pendingQueue == null)
            return;
        pendingQueue.add(new PendingDownload(musicId, musicName, musicStar, musicUrl));
        // A running chain reaches this item from taskEnd, so no second download starts.
        if (downloading)
            return;
        downloading = true;
        downloadNext();
    }

    /**
     * 查询音乐缓存
     */
    public MusicModel findCachedMusic(String musicUrl, String musicMd5) {
        // An empty url skips the lookup, which also keeps url non-null for the equals call in
        // findValidCache.
        if (TextUtils.isEmpty(musicUrl)) {
            return null;
        }
        Realm realm = DbHelper.getRealm();
        // A row matches on an equal md5 or an equal url; only the first match is checked.
        MusicModel musicModel = realm.where(MusicModel.class).equalTo("fileMd5", musicMd5).or().equalTo("musicUrl", musicUrl).findFirst();
        if (musicModel == null) {
            return null;
        }
        // The record's own path, md5 and url go in so findValidCache can compare them with the
        // caller's values and delete the record when they disagree.
        return findValidCache(musicUrl, musicMd5, musicModel, musicModel.getLocalPath(), musicModel.getFileMd5(), musicModel.getMusicUrl());
    }

    /**
     * 处理音乐模型信息。
     *
     * @param musicId 音乐ID
     * @param musicName 音乐名称
     * @param musicStar 音乐歌手
     * @param musicMd5 音乐的MD5哈希值
     */
    public void processMusicModel(String musicId, String musicName, String musicStar, String musicMd5) {
        Realm realm = DbHelper.getRealm();
        // Existence is judged by md5 alone; a record that is found is only logged, not updated.
        MusicModel musicModel = realm.where(MusicModel.class).equalTo("fileMd5", musicMd5).findFirst();
        // The new record's url field holds the md5 value, and its local path is an empty string.
        String musicUrl = musicMd5;
        if (musicModel != null) {
            Logger.logFile(TAG, "musicModelProcess: music exist");
        } else {
            // saveMusicRecord writes with the Realm passed to execute, inside the transaction run
            // by DbHelper.executeSafely.
            DbHelper.executeSafely(new Realm.Transaction() {
                @Override
                public void execute(Realm realm2) {
                    saveMusicRecord(musicId, musicMd5, realm2, musicName, musicStar, musicUrl, "");
                }
            });
        }
    }

    /**
     * 设置下载完成监听器
     */
    public void setFinishListener(DownloadFinishListener listener) {
        // Called from taskEnd once the queue has drained and the last file arrived whole.
        this.finishListener = listener;
    }

    public void setStatusListener(CacheStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * 缓存状态监听器接口
     */
    public interface CacheStatusListener {
        /**
         * 缓存状态变化回调
         */
        void onStatusChanged(int success, String musicName);
    }

    /**
     * 下载完成监听器接口
     * 在音乐下载完成后回调
     */
    public interface DownloadFinishListener {
        /**
         * 下载完成回调方法
         *
         * @param musicId   下载的音乐ID
         * @param musicName 下载完成的音乐名称
         * @param musicStar 下载完成的音乐歌手
         * @param localPath 下载文件的本地存储路径
         */
        void onFinished(String musicId, String musicName, String musicStar, String localPath);
    }

    /**
     * 待下载音乐模型
     * 表示下载队列中的一项音乐信息
     */
    class PendingDownload {
        /**
         * Holds one queued request; downloadNext reads these fields after polling the item.
         */
        private String musicId;            // 音乐ID
        String musicName;                  // 音乐名称
        String musicStar;                 // 音乐歌手
        String musicUrl;                   // 音乐URL

        /**
         * 构造函数
         * @param id 音乐ID
         * @param name 音乐名称
         * @param star 音乐歌手
         * @param url 音乐URL
         */
        public PendingDownload(String id, String name, String star, String url) {
            musicId = id;
            musicName = name;
            musicStar = star;
            musicUrl = url;
        }
    }
}
