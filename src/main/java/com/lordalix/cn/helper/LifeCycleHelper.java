/*
 * Tracks how many activities are started to detect foreground and background switches, and drives
 * an ongoing media-style notification from that. When the count drops to zero while a room or
 * floating room view is active, it loops a bundled sound, shows the room cover and name in the
 * notification, and starts a once-per-second refresh loop. Returning to the foreground cancels the
 * notification and pauses playback. Notification buttons send broadcasts back to an inner
 * receiver, which toggles sound or closes the notification. Events go out on the
 * "activity_control" LiveDataBus channel, and a single shared instance is reached through
 * getInstance2().
 */
package com.lordalix.cn.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sysavia.common_lib.AppBase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrivex.common_data.notification.PushNotification;
import com.ixrivex.common_data.utils.ConfigPrefs;
import com.ixrivex.common_data.utils.LiveDataBus;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.lordalix.cn.App;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.activity.room.view.FloatingBoxView;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.receiver.NotificationClickReceiver;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.service.IRoomService;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The notification, its views, the manager and the playing flag are static, so they are shared
 * across the whole process, not tied to one helper instance.
 */
public class LifeCycleHelper extends com.ixrivex.common_data.helper.LifeCycleHelper2 {
    /**
     * Set true when the last started activity stops and false when the first one starts again.
     */
    public Boolean inBackground = false;
    /**
     * Number of started but not yet stopped activities. It goes up in handleActivityStarted and
     * down in handleActivityStopped, so the edges 0→1 and 1→0 mark foreground and background.
     */
    public int activityCount = 0;

    private static final int PROGRESS_INTERVAL = 1000; // 设置更新间隔
    /**
     * Runs the progress loop: each message posts "progress", re-posts the notification and
     * schedules the next message.
     */
    private Handler progressHandler;
    private LiveDataBus.LiveEvent<String> pendingLiveData;
    private int notificationId = 1;
    private int secondaryNotificationId = 2;
    private static Notification playNotification;
    private static RemoteViews notificationViews;
    private static RemoteViews smsNotificationViews;
    /**
     * Volatile so the double-checked locking in getInstance2 never hands out a partly built
     * instance.
     */
    private static volatile LifeCycleHelper instance2 = null;
    public MediaPlayer mediaPlayer;
    private HashMap<String, Object> extras;

    private final String tag = "LifeCycleHelper";
    private List<ActivityChangeListener> activityChangeListeners;
    private MusicReceiver musicReceiver;
    /**
     * Shared sound on/off state that toggleMusic flips. True shows the pause icon on the
     * notification button and false shows the play icon.
     */
    private static Boolean playing = Boolean.TRUE;
    private  LiveDataBus.LiveEvent<String> activityControlData;
    private static NotificationManager notificationManager;

    /**
     * Protected so that callers go through getInstance2.
     */
    protected LifeCycleHelper(@NonNull Application application) {
        super(application);
        // Built with no explicit Looper, so it binds to the looper of the thread that constructs
        // the helper.
        progressHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                activityControlData.postValue("progress");
                LifeCycleHelper.notificationManager.notify(notificationId, LifeCycleHelper.this.playNotification);
                scheduleProgressUpdate();
                return true;
            }
        });
        // Must run before createPlayNotification, because the builder takes notificationViews as
        // its custom content view and would otherwise get null.
        initNotificationViews();

        createPlayNotification();
        registerMusicReceiver();
         // Assigned last, which is fine because the handler callback and the other users read it
         // only later, after playback starts or an action arrives.
         activityControlData = LiveDataBus.getInstance().getEvent("activity_control", String.class);

    }


    private void ensureSmsViews() {
        if (smsNotificationViews == null) {
            smsNotificationViews = new RemoteViews(application.getPackageName(), com.lordalix.cn.R.layout.sms_notification);
        }
    }

    /**
     * Lazy singleton built from the application that AppBase returns; the synchronized block plus
     * the second null check stop two threads from each creating an instance.
     */
    public static LifeCycleHelper getInstance2() {
        if (instance2 == null) {
            synchronized (LifeCycleHelper.class) {
                if (instance2 == null) {
                    instance2 = new LifeCycleHelper(AppBase.getApplication());
                }
            }
        }
        return instance2;
    }

    @SuppressLint("NotificationTrampoline")
    private void createPlayNotification() {
        // Also sets the static notificationManager that every later notify and cancel call relies
        // on.
        createNotificationChannel2("play_control", "播放控制", NotificationManagerCompat.IMPORTANCE_HIGH);
        // 单独构建音乐播放器的通知
        Intent notifyIntent = new Intent(AppBase.getApplication(), NotificationClickReceiver.class);
        // Tapping the notification body sends a broadcast to NotificationClickReceiver rather than
        // opening an activity.
        PendingIntent notifyPendingIntent = PendingIntent.getBroadcast(AppBase.getApplication(), 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        playNotification = new NotificationCompat.Builder(AppBase.getApplication(), "play_control")

                .setContentIntent(notifyPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(AppBase.getApplication().getResources(), R.mipmap.ic_launcher))
                .setCustomContentView(notificationViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build();
    }


    /**
     * Runs only once per process because the views are static. The four buttons share request code
     * 0 and flags 0, but each Intent has a different action, so each one yields its own
     * PendingIntent.
     */
    private void initNotificationViews() {
        if (notificationViews == null) {
            notificationViews = new RemoteViews(application.getPackageName(), com.lordalix.cn.R.layout.notification);

            // 设置上一首按钮点击事件
            Intent previousIntent = new Intent("prev");
            // The implicit "prev", "play", "next" and "close" broadcasts are received by the
            // MusicReceiver registered in registerMusicReceiver.
            PendingIntent previousPendingIntent = PendingIntent.getBroadcast(AppBase.getApplication(), 0, previousIntent, 0);
            notificationViews.setOnClickPendingIntent(R.id.btn_notification_previous, previousPendingIntent);

            // 设置播放/暂停按钮点击事件
            Intent playIntent = new Intent("play");
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(AppBase.getApplication(), 0, playIntent, 0);
            notificationViews.setOnClickPendingIntent(R.id.btn_notification_play, playPendingIntent);

            // 设置下一首按钮点击事件
            Intent nextIntent = new Intent("next");
            PendingIntent nextPendingIntent = PendingIntent.getBroadcast(AppBase.getApplication(), 0, nextIntent, 0);
            notificationViews.setOnClickPendingIntent(R.id.btn_notification_next, nextPendingIntent);

            Intent closeIntent = new Intent("close");
            PendingIntent closePendingIntent = PendingIntent.getBroadcast(AppBase.getApplication(), 0, closeIntent, 0);
            notificationViews.setOnClickPendingIntent(R.id.btn_notification_close, closePendingIntent);
        }
    }

    /**
     * Registered on the application context with no matching unregister call here, so the receiver
     * stays active for the life of the process.
     */
    private void registerMusicReceiver() {
        if (musicReceiver == null) {
            musicReceiver = new MusicReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("play");
            filter.addAction("prev");
            filter.addAction("next");
            filter.addAction("close");
            application.registerReceiver(musicReceiver, filter);
        }
    }

    private void createNotificationChannel2(String channelId, String channelName, int importance) {

        // On Android 8.0 and later, channels are where sound, vibration and lights are set, and
        // here all of them are turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            // 配置通知渠道
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            notificationManager = (NotificationManager) AppBase.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        } else {
            // Before Android 8.0 a plain app-name notification is posted under id 1, the same id
            // as notificationId, so later play-notification updates replace it.
            Notification notification;
            notification = new Notification.Builder(application)
                    .setContentTitle(application.getString(R.string.app_name))
                    .setContentText(application.getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.login_logo_icon)
                    .build();
            notificationManager = (NotificationManager) AppBase.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1, notification);
        }

    }

    @Override
    public void handleActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Listeners only hear about fresh creations: with no listeners nothing happens, and
        // activities rebuilt from saved state are logged and skipped.
        if (activityChangeListeners == null || activityChangeListeners.isEmpty()) {
            return;
        }
        if (savedInstanceState != null) {
            Logger.logFile(tag, "onActivityCreated: savedInstanceState != null");
            return;
        }
        for (ActivityChangeListener activityChangeListener : activityChangeListeners) {
            activityChangeListener.onActivityReady(activity);
        }
    }

    @Override
    public void handleActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void attachFloatView(@NonNull Activity activity) {
        super.attachFloatView(activity);
        // Each time a floating view is attached, the long connection is checked, but only once
        // base setup is done and the socket client is alive.
        if (App.baseInitialized&& WebSocketClient.isAlive()){//保活机制，检查长连接状态
            WebSocketClient.getInstance().checkConnectState();
        }
    }

    @Override
    public void handleActivityStarted(@NonNull Activity activity) {
        // The 0→1 transition means the app has come back to the foreground, so the background
        // notification and playback stop.
        if (activityCount == 0) {
            inBackground = false;
            closeNotification();
            pauseMusic();
        }
        activityCount++;
    }

    @Override
    public void handleActivityStopped(@NonNull Activity activity) {
        // On the 1→0 transition, the notification content comes from the current room state when
        // inside a room, or otherwise from the floating view. With neither, nothing starts.
        activityCount--;
        if (activityCount == 0) {
            inBackground = true;
            if (isInRoom()) {
                RoomActivity roomActivity = (RoomActivity) getRoomActivity();
                IRoomSubService iRoomSubService = ARouter.getInstance().navigation(IRoomSubService.class);
                JoinRoomInfoModel.HomeInfo homeInfo = iRoomSubService.getRoomState();

                // The ""+ concatenation turns a null head URL or name into the text "null" instead
                // of passing null.
                startMusic(""+homeInfo.getHomeHead(),""+homeInfo.getHomeName(),application.getResources().getString(com.lordalix.cn.R.string.app_name) +"正在后台运行中...");
            } else if (hasFloatView()) {
                FloatingBoxView floatView = (FloatingBoxView) getFloatView();
                floatView.getHomeHead();
                startMusic(""+floatView.getHomeHead(),""+floatView.getHomeName(),application.getResources().getString(com.lordalix.cn.R.string.app_name) +"正在后台运行中...");
            }
        }
    }

    //通知栏
    public void startMusic(String songCover, String songName, String singer){
        // The player is created once and reused, so later calls only restart playback of the same
        // resource.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(AppBase.getApplication(), R.raw.ceshi);
        }
        mediaPlayer.setLooping(true);  // 循环播放
        mediaPlayer.start();

        // The cover loads asynchronously, so the notification is posted from the Glide callback,
        // while the progress loop starts right away.
        updateNotificationCover(songCover,songName,singer);
        activityControlData.postValue("play");
        scheduleProgressUpdate();

    }
    /**
     * Keeps itself going through the handler while the player is playing. Once it is paused, the
     * next call sends nothing and the loop ends.
     */
    private void scheduleProgressUpdate() {
        Message message = Message.obtain();

        // The check comes after Message.obtain(), so when the player is not playing the obtained
        // message is simply not sent.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // 获取当前播放进度并存入消息对象
            int currentPosition = mediaPlayer.getCurrentPosition();
            message.arg1 = currentPosition;
            progressHandler.sendMessageDelayed(message,PROGRESS_INTERVAL);
        }
    }

    /**
     * Does nothing when there is no player or it is already paused.
     */
    public void pauseMusic(){
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void updateNotificationCover(String songCover, String songName, String singer) {
        // Glide rounds the corners by 10 px and scales to 150×150, and roundCorners then applies a
        // 30 px radius on top, so on a 150 px image the corner is one fifth of the width.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));//圆角
        Glide.with(application)
                .asBitmap()
                .load(songCover)
                .apply(options)
                .override(150, 150)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // 当图片加载完成后，更新RemoteViews对象

                        if (playing) {
                            // The button icon is refreshed from the shared playing flag each time
                            // a new cover arrives, so it matches the state left by toggleMusic.
                            notificationViews.setImageViewResource(R.id.btn_notification_play, com.lordalix.cn.R.drawable.pause_black);
                        } else {
                            notificationViews.setImageViewResource(R.id.btn_notification_play, com.lordalix.cn.R.drawable.play_black);
                        }
                        Bitmap cornerBitmap = roundCorners(bitmap, 30);  // 30像素的圆角
                        notificationViews.setImageViewBitmap(R.id.iv_album_cover, cornerBitmap);
                        notificationViews.setTextViewText(R.id.tv_notification_song_name, songName);
                        notificationViews.setTextViewText(R.id.tv_notification_singer,singer);// 更新歌手信息
                        // 更新通知以显示新的封面图片
                        notificationManager.notify(notificationId, playNotification);
                    }
                });
    }

    // 将位图裁剪成圆角
    private Bitmap roundCorners(Bitmap bitmap, float roundPx) {
        // The output is ARGB_4444 so it has an alpha channel and the cut-off corners can stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        // The canvas is cleared to fully transparent, and the rounded rectangle is then drawn as
        // the mask.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask was drawn, so the bitmap shows inside the
        // rounded rectangle and the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    private boolean keepAlive;


    /**
     * The list is created lazily as a CopyOnWriteArrayList, so listeners can be added or removed
     * while handleActivityCreated is iterating. Null and duplicate listeners are logged and
     * ignored.
     */
    public void addActivityChangeListener(ActivityChangeListener activityChangeListener) {
        if (activityChangeListener == null) {
            Logger.logFile(tag, "addActivityChangeListener: activityChangeListener == null");
            return;
        }
        if (activityChangeListeners == null) {
            activityChangeListeners = new CopyOnWriteArrayList<>();
        }
        if (activityChangeListeners.contains(activityChangeListener)) {
            Logger.logFile(tag, "addActivityChangeListener: activityChangeListenerList.contains(activityChangeListener)");
            return;
        }
        activityChangeListeners.add(activityChangeListener);
    }

    /**
     * Holds whatever was last passed to setRoomState until clearRoomState sets it back to null.
     */
    private PushNotification roomState;

    public PushNotification getRoomState() {
        return roomState;
    }

    public void setRoomState(PushNotification roomState) {
        this.roomState = roomState;
    }

    public void clearRoomState(){
        roomState=null;
    }

    private IRoomService roomService;


    /**
     * Drops the cached service so the next isRoomActive call looks it up again through ARouter;
     * StateHelper.logout calls this.
     */
    public void clearRoomService() {
        roomService = null;
    }

    public void removeActivityChangeListener(ActivityChangeListener activityChangeListener) {
        if (activityChangeListener == null) {
            Logger.logFile(tag, "removeActivityChangeListener: activityChangeListener == null");
            return;
        }
        if (activityChangeListeners == null || activityChangeListeners.isEmpty()) {
            return;
        }
        activityChangeListeners.remove(activityChangeListener);
    }

    /**
     * Does nothing until createNotificationChannel2 has set the manager. Otherwise it pauses
     * playback, removes every pending progress message so the loop cannot re-post the
     * notification, cancels it and posts "close".
     */
    public void closeNotification(){
        if (notificationManager != null){
            pauseMusic();
            progressHandler.removeCallbacksAndMessages(null);
            notificationManager.cancel(notificationId);
            this.activityControlData.postValue("close");
        }
    }

    // 广播接收器来处理按钮点击事件
    public class MusicReceiver extends BroadcastReceiver {
        public static final String TAG = "MusicReceiver";
        @Override
        public void onReceive(Context context, Intent intent) {
            // Before dispatching, records in preferences that a notification button was pressed.
            ConfigPrefs.putBoolean3("isChange", true, context);
            LifeCycleHelper.this.dispatchAction(intent.getAction(), TAG);
        }
    }

    /**
     * Only "play" (toggle sound) and "close" (close the notification) act here; any other action
     * matches no case and does nothing.
     */
    private void dispatchAction(String action, String tag) {
        // 根据接收到的动作意图（Intent）来更新UI
        // 比如，如果接收到"play"意图，可能需要更新播放按钮的图标
        switch (action) {
            case "play":
                toggleMusic();
                break;

                case "close":
                    closeNotification();
                break;

        }


    }

    /**
     * The room's mic manager is looked up through ARouter on every call, and the static playing
     * flag is flipped. Turning sound off enables K-song mode, turning it on disables it, and each
     * change posts "pause" or "play" plus a toast.
     */
    public void toggleMusic() {
        IRoomSubService iRoomSubService = ARouter.getInstance().navigation(IRoomSubService.class);
        if (playing) {
            iRoomSubService.getMicManager().setKSongEnabled(true);
            this.activityControlData.postValue("pause");
            playing = false;
            ToastUtils2.showShortToast("声音已关闭");

        } else {
            playing = true;
            iRoomSubService.getMicManager().setKSongEnabled(false);
            this.activityControlData.postValue("play");
            ToastUtils2.showShortToast("声音已开启");
        }
        // Sets the button icon from the new state, and the notify call just below pushes the
        // changed views to the status bar.
        if (playing) {
            notificationViews.setImageViewResource(R.id.btn_notification_play, com.lordalix.cn.R.drawable.pause_black);
        } else {
            notificationViews.setImageViewResource(R.id.btn_notification_play, com.lordalix.cn.R.drawable.play_black);
        }
        // 更新通知以反映播放状态的变化
        notificationManager.notify(notificationId, playNotification);
    }

    @Override
    public void handleActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void handleActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    public interface ActivityChangeListener {

        void onActivityReady(Activity activity);
    }

    /**
     * Returns null both when no extra was ever stored and when the key is missing.
     */
    @Nullable
    public Object getExtra(String key) {
        if (extras == null) {
            return null;
        }
        return extras.get(key);
    }

    /**
     * Creates the map on first use; a second put with the same key overwrites the earlier value.
     */
    public void putExtra(String key, Object object) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, object);
    }

    /**
     * The room service is looked up once and cached until clearRoomService. Only when the lookup
     * yields null does the answer come from the floating view or in-room checks.
     */
    public boolean isRoomActive() {
        if (roomService == null) {
            roomService = (IRoomService) ARouter.getInstance().build("/module/IRoomService").navigation();
        }
        if (roomService != null) {
            return !roomService.isRoomOpen();
        }
        return hasFloatView() || isInRoom();
    }

    /**
     * True when the main screen is the activity on top.
     */
    public boolean isInMainActivity() {
        return getTopActivity() instanceof MainActivity;
    }

    /**
     * Only stored here; this class never reads it to change its own behaviour.
     */
    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }
}
