/*
 * A base listener for okdownload tasks that gives the start, retry, connect and progress callbacks
 * of DownloadListener1 empty bodies, so a subclass only has to supply the callbacks that are still
 * abstract there.
 */
package com.lordalix.cn.router.download;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

/**
 * A download listener that ignores the progress steps; subclasses only say what happens when the
 * task ends.
 */
public abstract class EmptyDownloadListener extends DownloadListener1 {

    @Override
    public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
    }

    @Override
    public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    /**
     * Called repeatedly as bytes arrive; because the body is empty, this base reports no progress.
     */
    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
    }
}
