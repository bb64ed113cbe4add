package com.lordalix.cn.chat.media;

import com.lordalix.cn.R;
import com.lordalix.cn.chat.media.recorder.RecordFormat;

public class VoiceConfig {
    /** Bubble backgrounds of received and sent messages. */
    public int leftBubbleRes = R.drawable.ic_system_text_bg;
    public int rightBubbleRes = R.drawable.ic_system_text_bg3;
    public int rightBubbleBox = R.mipmap.ic_right_chat_box_white;

    /**
     * Both limits are in seconds. The max of 120 matches AudioRecorder.MAX_DURATION_SECONDS.
     */
    public int minDurationSeconds = 20;
    public RecordFormat format = RecordFormat.AAC;
    public int audioDurationLimit = 120;

    public int maxBubbleWidth = 150;

    /** The longest text message, as TextLengthUtils measures it. */
    public int maxLength = 500;

    /**
     * 3 * 60 * 1000 = 180000 ms, which is three minutes.
     */
    public long timeoutMillis = 3 * 60 * 1000;

}
