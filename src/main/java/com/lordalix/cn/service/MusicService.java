/*
 * Runs a lifecycle-aware service that shows a music-control notification with custom views and
 * relays button presses. onCreate builds the button views, then the notification, then hooks up
 * input. Notification buttons send broadcasts that the inner receiver catches, and the
 * notification_control bus event is observed; both feed onControlAction. Results go back to
 * screens as strings on the activity_control bus event. The notification, its views and the
 * manager are static, so every instance shares them. Bound clients reach the instance through
 * MusicBinder to call play or cancelNotification.
 */
package com.lordalix.cn.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.Observer;

import com.ixrivex.common_data.utils.ConfigPrefs;
import com.ixrivex.common_data.utils.LiveDataBus;
import com.ixrivex.common_data.utils.MusicCoverUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.receiver.NotificationClickReceiver;

public class MusicService extends LifecycleService {
    private static final String TAG = "MusicService";

    /**
     * Static and shared: built once in buildNotification and posted again unchanged by
     * updateNotification after its views change.
     */
    private static Notification notification;
    private static RemoteViews remoteViews;
    /**
     * Assigned only in createChannel, so updateNotification and cancelNotification depend on
     * onCreate having run first.
     */
    private static NotificationManager notificationManager; //通知管理
    private LiveDataBus.LiveEvent<String> notificationControl;
    private LiveDataBus.LiveEvent<String> activityControl;
    private MusicReceiver receiver;
    /**
     * One id serves both notify and cancel, so each update replaces the single shown notification
     * and cancel removes it.
     */
    private int notificationId = 1;

    /**
     * Posts "progress" for any message it receives without reading its content; created without a
     * looper, it uses the looper of the thread that creates the service.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            MusicService.this.activityControl.postValue("progress");
            return true;
        }
    });

    /**
     * action must be non-null, since a switch on a null String throws NullPointerException. Only
     * "close" acts; other actions are ignored and source is not read.
     */
    private void onControlAction(String action, String source) {
        switch (action) {
            case "close":
                this.cancelNotification();
                return;

        }
    }

    /**
     * Routes notification_control values through the same handler as the broadcast buttons, with
     * the service as source; the observer is tied to this service's lifecycle, so it is removed on
     * destroy.
     */
    private void observeNotificationControl() {
        this.notificationControl = LiveDataBus.getInstance().getEvent("notification_control", String.class);
        this.notificationControl.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String action) {
                MusicService.this.onControlAction(action, "MusicService");
            }
        });
    }

    /**
     * Needs API 26. Creates the channel with lights, vibration and sound turned off, and as a side
     * effect stores the system notification manager in the static field.
     */
    @TargetApi(26)
    private void createChannel(String channelId, String channelName, int importance) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationChannel.setVibrationPattern(new long[]{0});
        notificationChannel.setSound(null, null);
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    @SuppressLint("NotificationTrampoline")
    private void buildNotification() {
        // The channel id must match the one passed to the builder below.
        createChannel("play_control", "播放控制", NotificationManager.IMPORTANCE_HIGH);
        Intent intent = new Intent(this.getApplicationContext(), NotificationClickReceiver.class);
        PendingIntent contentIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // remoteViews must already be built, which is why onCreate calls setupRemoteViews first.
        // Ongoing keeps the notification from being swiped away, and only-alert-once keeps later
        // notify calls silent.
        notification = new NotificationCompat.Builder(this, "play_control").setContentIntent(contentIntent).setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher)).setCustomContentView(remoteViews).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setAutoCancel(false).setOnlyAlertOnce(true).setOngoing(true).build();
    }

    /**
     * Wires the four layout buttons to broadcasts whose actions are prev, play, next and close;
     * all use request code 0 yet stay separate PendingIntents because their intents differ in
     * action.
     */
    private void setupRemoteViews() {
        remoteViews = new RemoteViews(this.getPackageName(), R.layout.notification);
        PendingIntent prevIntent = PendingIntent.getBroadcast(this, 0, new Intent("prev"), 0);
        this.remoteViews.setOnClickPendingIntent(R.id.btn_notification_previous, prevIntent);
        PendingIntent playIntent = PendingIntent.getBroadcast(this, 0, new Intent("play"), 0);
        this.remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, playIntent);
        PendingIntent nextIntent = PendingIntent.getBroadcast(this, 0, new Intent("next"), 0);
        this.remoteViews.setOnClickPendingIntent(R.id.btn_notification_next, nextIntent);
        PendingIntent closeIntent = PendingIntent.getBroadcast(this, 0, new Intent("close"), 0);
        this.remoteViews.setOnClickPendingIntent(R.id.btn_notification_close, closeIntent);
    }

    /**
     * Listens for the same four actions the notification buttons send, so each press reaches
     * MusicReceiver.
     */
    private void registerMusicReceiver() {
        this.receiver = new MusicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("play");
        intentFilter.addAction("prev");
        intentFilter.addAction("next");
        intentFilter.addAction("close");
        this.registerReceiver(this.receiver, intentFilter);
    }

    /**
     * Refreshes the notification with the given song, then tells activity_control observers that
     * playback started.
     */
    public void play(String cover, String songName, String singer) {
        this.updateNotification(cover, songName, singer);
        this.activityControl.postValue("play");
    }

    /**
     * Removes the notification posted under notificationId and reports "close" on
     * activity_control; a close button press ends here.
     */
    public void cancelNotification() {
        notificationManager.cancel(notificationId);
        this.activityControl.postValue("close");
    }

    /**
     * Changes the shared RemoteViews and posts the same notification object again; every call also
     * resets the play button image to play_black, and the cover bitmap comes from
     * MusicCoverUtils.loadCover.
     */
    public void updateNotification(String cover, String songName, String singer) {
        remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.play_black);
        remoteViews.setImageViewBitmap(R.id.iv_album_cover, MusicCoverUtils.loadCover(this, cover, 0));
        remoteViews.setTextViewText(R.id.tv_notification_song_name, songName);
        remoteViews.setTextViewText(R.id.tv_notification_singer, singer);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Calling super lets LifecycleService advance its lifecycle on bind; each bind hands out a new
     * MusicBinder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return new MusicBinder();
    }

    /**
     * Order matters: remoteViews must exist before buildNotification uses them, and the channel
     * created there sets notificationManager.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        setupRemoteViews();
        buildNotification();
        observeNotificationControl();
        registerMusicReceiver();
        activityControl = LiveDataBus.getInstance().getEvent("activity_control", String.class);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver only if registerMusicReceiver ran; the notification itself is
        // not cancelled here.
        super.onDestroy();
        MusicReceiver musicReceiver = receiver;
        if (musicReceiver != null) {
            MusicService.this.unregisterReceiver(musicReceiver);
        }
    }

    /**
     * Inner class so it can call onControlAction on the owning service; it writes the isChange
     * flag to ConfigPrefs for every button press before forwarding the action.
     */
    public class MusicReceiver extends BroadcastReceiver {
        public static final String RECEIVER_TAG = "MusicReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            ConfigPrefs.putBoolean3("isChange", true, context);
            MusicService.this.onControlAction(intent.getAction(), "MusicReceiver");
        }
    }

    /**
     * Lets a bound client reach this exact service instance and call its public methods.
     */
    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }
}
