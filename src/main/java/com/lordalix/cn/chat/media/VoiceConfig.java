package com.lordalix.cn.chat.media;

import com.lordalix.cn.R;
import com.lordalix.cn.chat.media.recorder.RecordFormat;

public class VoiceConfig {
    public int leftBackground = R.drawable.ic_system_text_bg;
    public int rightBackground = R.drawable.ic_system_text_bg3;
    public int rightBubbleBox = R.mipmap.ic_right_chat_box_white;

    /**
     * Both limits are in seconds. The max of 120 matches AudioRecorder.MAX_DURATION_SECONDS.
     */
    public int minDurationSeconds = 20;
    public RecordFormat format = RecordFormat.AAC;
    public int maxDurationSeconds = 120;

    public int maxBubbleWidth = 150;

    /**
     * 3 * 60 * 1000 = 180000 ms, which is three minutes.
     */
    public long timeoutMillis = 3 * 60 * 1000;

}
