/*
 * Renders a voice-message row and plays its audio on tap. Binding sizes the bubble from the
 * message duration, styles it by direction, resets the speaker icon to its static frame, and
 * attaches a fresh click listener that uses the content string as the audio source. All rows share
 * one player singleton and the static playingDrawable, which holds the animation of the row now
 * playing. Tapping another row stops that animation and starts new playback, while a second tap on
 * the same row stops it. A one-second timer shows an error toast unless playback starts first.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;
import com.lordalix.cn.net.msg.view.FrameLayoutWithBg;

public class AudioMessageViewHolder extends BaseMessageViewHolder {
    private static final String TAG = "MsgViewHolderAudio";
    public static final int DURATION_LIMIT = 500;
    /**
     * Shared by every holder: the animation of the row now playing, or null when idle. The
     * completion and error callbacks and a second tap on the same row set it back to null.
     */
    public static AnimationDrawable playingDrawable;
    public static String playingTag = "";
    private VoicePlayerHelper audioPlayer;
    private AudioClickListener playClickListener;
    // 控件
    private FrameLayoutWithBg bubbleLayout;
    private TextView durationText;
    private ImageView playingAnimView;
    private View unreadIndicator;

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_audio;
    }

    public AudioMessageViewHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews() {
        durationText = findView(R.id.message_item_audio_duration);
        bubbleLayout = findView(R.id.message_item_audio_container);
        unreadIndicator = findView(R.id.message_item_audio_unread_indicator);
        playingAnimView = findView(R.id.message_item_audio_playing_animation);
        // Clears any frame a recycled row left behind, and bindContent sets the static frame
        // afterwards. This runs on every bind, because the base bind calls findViews each time.
        playingAnimView.setBackgroundResource(0);
        audioPlayer = VoicePlayerHelper.getInstance();
    }

    @Override
    public void bindContent() {
        // 气泡样式
        updateBubbleStyle();
        // 长度更新
        updateDuration();
        // 静态帧
        setStaticFrame();
        // onclick
        String content = message.getContent();
        // The view and content are copied into a new listener on each bind, so a recycled holder
        // plays the current message's audio rather than the previous one's.
        ImageView view = playingAnimView;
        playClickListener = new AudioClickListener();
        playClickListener.setAnimView(view);
        playClickListener.setUrl(content);
        bubbleLayout.setOnClickListener(playClickListener);
        // onLongClick
        FrameLayout layout = contentContainer;
        ImMessage msg = message;

        longClickListener = v -> onItemLongClick(layout, msg, v);
        bubbleLayout.setOnLongClickListener(longClickListener);

    }

    /**
     * Returns false when long press is disabled or nobody listens, which leaves the event
     * unconsumed. Returns true otherwise, so the press does not also count as a click.
     */
    private boolean onItemLongClick(FrameLayout layout, ImMessage msg, View v) {
        if (isLongClickDisabled() || getAdapter2().getEventListener() == null) {
            return false;
        }

        getAdapter2().getEventListener().onViewHolderLongClick(layout, v, msg);
        return true;
    }


    class AudioClickListener implements View.OnClickListener {
        // view
        private ImageView animView;
        private String url;
        /**
         * Bound to the looper of the thread that builds the listener, which is where the delayed
         * error toast is posted.
         */
        private final Handler handler = new Handler(Looper.myLooper());
        private final Runnable errorRunnable = () -> ToastUtil.show("音频错误");

        /**
         * Halts and rewinds the shared animation, whichever row owns it, so a previously playing
         * row's icon stops when any bubble is tapped.
         */
        private void stopPlaying() {
            if (playingDrawable != null) {
                playingDrawable.stop();
                playingDrawable.selectDrawable(0);
            }
        }

        /**
         * Returning true marks the error as handled, so MediaPlayer does not go on to fire the
         * completion listener. The player is released and the icon rewound here instead.
         */
        private boolean onPlayError(AnimationDrawable anim, MediaPlayer mediaPlayer, int what, int extra) {
            audioPlayer.stopAndRelease();
            anim.stop();
            anim.selectDrawable(0);
            playingDrawable = null;
            return true;
        }

        /**
         * Cancels the pending error toast before starting, so the toast appears only if this
         * callback has not run within the one-second window.
         */
        private void startPlaying(AnimationDrawable anim, MediaPlayer mediaPlayer) {
            handler.removeCallbacks(errorRunnable);
            mediaPlayer.start();
            anim.start();
        }

        public void setAnimView(ImageView animView) {
            this.animView = animView;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            stopPlaying();

            // The cast below expects an AnimationDrawable background, so a bitmap background is
            // first swapped for the playing-frame resource.
            if (animView.getBackground() instanceof BitmapDrawable) {
                setPlayingFrame();
            }

            AnimationDrawable anim = (AnimationDrawable) animView.getBackground();
            try {
                // 播放新的语音
                if (anim != playingDrawable) {
                    // A different animation means a different row. This branch loads this url,
                    // claims the shared slot and installs listeners that rewind this row's icon
                    // when playback ends or fails.
                    audioPlayer.initMedia(url);
                    playingDrawable = anim;
                    audioPlayer.getPlayer().setOnErrorListener((mediaPlayer, what, extra) -> onPlayError(anim, mediaPlayer, what, extra));
                    audioPlayer.getPlayer().setOnCompletionListener(mediaPlayer -> {
                        Logger.logFile(TAG, "onCompletion() called with: mediaPlayer = [" + mediaPlayer + "]");
                        anim.stop();
                        anim.selectDrawable(0);
                        playingDrawable = null;
                    });
                    // Armed before play() and cancelled by startPlaying, so playback that has not
                    // begun after 1000 ms shows the error toast.
                    handler.postDelayed(errorRunnable, 1000);
                    audioPlayer.play(mediaPlayer -> startPlaying(anim, mediaPlayer));
                } else {
                    // 上次的还没播放完
                    audioPlayer.stopAndRelease();
                    // The same animation as the one playing means a second tap on this row.
                    // Playback is released and the icon is left on frame 0, so the tap acts as
                    // stop.
                    anim.stop();
                    anim.selectDrawable(0);
                    playingDrawable = null;
                }
            } catch (Exception e) {
                // Any exception from loading or playing is only logged; nothing is reset here.
                Logger.logWithException(TAG, "onClick: ", e);
            }
        }
    }

    /**
     * Received messages put the icon on the left and the text on the right, with the wider 20 dp
     * padding on the left; sent ones mirror this. The background comes from a custom bubble string
     * when one is present: the message's for received rows, the current user's for sent rows.
     * Otherwise it uses the message manager's default left or right resource.
     */
    private void updateBubbleStyle() {
        if (isReceived()) {
            setLayoutGravity(playingAnimView, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            setLayoutGravity(durationText, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            bubbleLayout.setPadding(AppUtils.dp2px(20), AppUtils.dp2px(8), AppUtils.dp2px(15), AppUtils.dp2px(8));
            durationText.setTextColor(context.getColor(R.color.message_right_text_color));
            if (TextUtils.isEmpty(message.getAndroidBubble())) {
                bubbleLayout.setBackgroundResource(ImHelper.getMessageManager().leftBubbleRes);
            } else {
                bubbleLayout.setBg(message.getAndroidBubble());
            }
        } else {
            setLayoutGravity(playingAnimView, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            setLayoutGravity(durationText, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            bubbleLayout.setPadding(AppUtils.dp2px(15), AppUtils.dp2px(8), AppUtils.dp2px(20), AppUtils.dp2px(8));
            durationText.setTextColor(context.getColor(R.color.message_right_text_color));
            if (TextUtils.isEmpty(DbHelper.getMyInfo().getAndroidBubble())) {
                bubbleLayout.setBackgroundResource(ImHelper.getMessageManager().rightBubbleRes);
            } else {
                bubbleLayout.setBg(DbHelper.getMyInfo().getAndroidBubble());
            }
        }
    }

    private void updateDuration() {
        long duration = message.getDuration();
        // 长度
        updateBubbleWidth(duration);

        // 时长
        updateDurationText(duration);
    }

    private boolean isSameUrl(String url) {
        String tag = durationText.getTag().toString();
        if (!TextUtils.isEmpty(url) && url.equals(tag)) {
            return true;
        }
        return false;
    }

    /**
     * Only the width changes; the existing height in the layout params is kept.
     */
    private void updateBubbleWidth(long duration) {
        int bubbleWidth = calcBubbleWidth(duration, ImHelper.getMessageManager().audioDurationLimit);
        ViewGroup.LayoutParams lp = bubbleLayout.getLayoutParams();
        lp.width = bubbleWidth;
        bubbleLayout.setLayoutParams(lp);
    }

    /**
     * Negative durations show as empty text, while zero still shows as 0 with the quote mark.
     */
    private void updateDurationText(long duration) {
        if (duration >= 0) {
            durationText.setText(duration + "\"");
        } else {
            durationText.setText("");
        }
    }

    /**
     * Width grows with the arctangent of duration/10, so short clips widen quickly and long ones
     * level off. With a 1080 px screen, max is 648 and min is 202. Duration 10 gives
     * atan(1)·0.6366 ≈ 0.5, so width ≈ 425; duration 100 gives ≈ 0.9366, so width ≈ 619. Zero or
     * negative gives min, and anything above limit gives max.
     */
    private int calcBubbleWidth(long milliseconds, int limit) {
        int maxWidth = getMaxWidth(bubbleLayout.getContext());
        int minWidth = getMinWidth(bubbleLayout.getContext());
        int width = 0;
        if (milliseconds <= 0L) {
            width = minWidth;
        } else if (milliseconds > 0L && milliseconds <= limit) {
            width = (int) ((maxWidth - minWidth) * 0.6366197723675814 * Math.atan(milliseconds / 10.0) + minWidth);
        } else {
            width = maxWidth;
        }

        // Clamps the result to the range [min, max] whatever the limit and the truncation produce.
        if (width < minWidth) {
            width = minWidth;
        } else if (width > maxWidth) {
            width = maxWidth;
        }

        return width;
    }

    /**
     * Does nothing unless the background is an animation.
     */
    private void stopAnim(ImageView animImageView) {
        Drawable drawable = animImageView.getBackground();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }

    }

    private void startAnim(ImageView animImageView) {
        Drawable drawable = animImageView.getBackground();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * Sets the icon to the direction's animation-list resource; because this runs on every bind, a
     * recycled row shows the idle state.
     */
    private void setStaticFrame() {
        if (isReceived()) {
            playingAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
        } else {
            playingAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
        }
    }

    /**
     * Used from onClick only when the background is a bitmap. It loads the direction's alternative
     * resource so the click can treat the background as an animation.
     */
    private void setPlayingFrame() {
        if (isReceived()) {
            playingAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3);
        } else {
            playingAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
        }

    }

    /**
     * Bubble width bounds are fractions of screen width, 60% here and 18.75% below, truncated to
     * whole pixels.
     */
    public static int getMaxWidth(Context context) {
        return (int) (AppUtils.getScreenWidth(context) * 0.6D);
    }

    public static int getMinWidth(Context context) {
        return (int) (AppUtils.getScreenWidth(context) * 0.1875D);
    }

    /**
     * Returning 0 makes the base layoutContent clear the content container's background, so only
     * bubbleLayout draws the bubble.
     */
    @Override
    protected int getRightBubbleRes() {
        return 0;
    }

    @Override
    protected int getLeftBubbleRes() {
        return 0;
    }

    /**
     * Empty override; the base onContentClick still calls it on content taps.
     */
    @Override
    public void onRecycle() {

    }
}
