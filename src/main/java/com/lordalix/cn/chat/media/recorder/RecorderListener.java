/*
 * Callbacks about a session's start, stop, volume, cancellation and resulting file.
 */
package com.lordalix.cn.chat.media.recorder;

import java.io.File;

public interface RecorderListener {
    void updateVolume(int volume);

    void startRecord();

    void stopRecord();

    void cancelRecord();

    void finishRecord(File outputFile, RecordFormat format);

    void finishRecordWithDuration(File outputFile, long duration, RecordFormat format);
}
