/*
 * Opens a volume popup for music mixing when the speaker button is clicked, and closes it after 3
 * seconds without interaction. Slider moves set the mixing volume and refresh lastInteractionTime.
 * Each show and each slider release go through recordInteraction, which starts a polling watcher
 * on the play view's background executor when none is running. The watcher hands its result back
 * through the play view's uiHandler. The dismiss listener bumps watcherGeneration so that older
 * watchers stop without acting.
 */
package com.lordalix.cn.activity.room.view.music;

import android.view.View;
import android.widget.SeekBar;

import com.lordalix.cn.activity.room.helper.RoomVoiceHelper;
import com.lordalix.cn.activity.room.view.music.volume.VolumeView;

import popup.base.BasePopup;

/**
 * 点击音量按钮，弹出音量控制面板，3秒无操作后自动关闭
 * 主动触发：点击，滑动
 * 被动触发：定时线程
 */
class MusicPanelClickListener implements View.OnClickListener {

    VolumeView musicPanel;
    /**
     * Volatile because the watcher thread reads it while the UI thread writes it.
     */
    volatile long lastInteractionTime;
    /**
     * Read and written only on the UI thread.
     */
    boolean idleWatcherRunning;
    /**
     * Bumped on every dismiss so that a watcher from an earlier show stops without acting.
     */
    volatile int watcherGeneration;
    final MusicPlayView playView;

    MusicPanelClickListener(MusicPlayView playView) {
        this.playView = playView;
    }

    final void recordInteraction() {
        lastInteractionTime = System.currentTimeMillis();
        // A watcher starts only while the panel is visible and none is already running. Otherwise
        // only the timestamp moves, and the running watcher picks up the new value.
        if (musicPanel != null && musicPanel.isShowing() && !idleWatcherRunning) {
            idleWatcherRunning = true;
            startIdleWatcher();
        }
    }

    private void startIdleWatcher() {
        final int generation = watcherGeneration;
        playView.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean idle = false;
                try {
                    // Polls once a second, so the panel closes between 3 and about 4 seconds after
                    // the last touch. With touches at t=0 and t=2500, the check at 3000 sees 500
                    // ms, and the check at 6000 sees 3500 ms and ends the loop.
                    while (generation == watcherGeneration) {
                        long elapsed = System.currentTimeMillis() - lastInteractionTime;
                        if (elapsed >= 3000) {
                            idle = true;
                            break;
                        }
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // After an interruption idle stays false, so the posted task only clears
                // idleWatcherRunning and leaves the panel open.
                final boolean dismiss = idle;
                playView.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A dismiss since this watcher began makes it stale; returning here keeps
                        // it from clearing the flag of a newer watcher.
                        if (generation != watcherGeneration) {
                            return;
                        }
                        idleWatcherRunning = false;
                        if (dismiss && musicPanel.isShowing()) {
                            musicPanel.dismiss();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The panel and its listeners are built on the first click and reused after that.
        if (musicPanel == null) {
            musicPanel = new VolumeView(playView.getContext());
            musicPanel.setProgressChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // 监听滑动事件，实现控制音量大小
                    RoomVoiceHelper.getInstance().setMixingVolume(progress);
                    lastInteractionTime = System.currentTimeMillis();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    lastInteractionTime = System.currentTimeMillis();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    recordInteraction();
                }
            });
            musicPanel.setOnDismissListener(new BasePopup.OnDismissListener() {
                @Override
                public void onDismiss() {
                    watcherGeneration++;
                    idleWatcherRunning = false;
                }
            });
        }
        musicPanel.setVolume(RoomVoiceHelper.getInstance().getMicVolume());
        musicPanel.showPopupWindow(v);
        recordInteraction();
    }
}
