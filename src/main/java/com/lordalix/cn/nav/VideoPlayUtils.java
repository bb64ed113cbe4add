/*
 * Helpers that auto-play and stop Jzvd video players inside a RecyclerView according to how much
 * of each player is on screen. getVisibleRatio measures the visible fraction of a view's height.
 * autoPlayFullyVisible starts the first fully visible player, and only on Wi-Fi. pauseIfHidden
 * releases players when the current one drops below a threshold at the edge of the visible range.
 * Both compare against the shared static currentPlayPosition.
 */
package com.lordalix.cn.nav;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.lordalix.cn.helper.PlaybackTracker;

public class VideoPlayUtils {
    private VideoPlayUtils() {
    }


    /**
     * return view在屏幕中的可见比例
     * @param view
     * @return
     */
    public static float getVisibleRatio(View view) {
        if (view == null)
            return 0f;
        float allHeight = view.getHeight();

        Rect rect = new Rect();
        boolean localVisibleRect = view.getLocalVisibleRect(rect);
        if (!localVisibleRect)
            return 0f;
        // Example: a 400 px tall view with 300 px inside its visible rect gives 0.75; a view with
        // no visible rect returned 0 before the division.
        float visibleHeight = rect.bottom - rect.top;
        return visibleHeight / allHeight;
    }

    //当前播放索引
    public static int currentPlayPosition = -1;

    /**
     * 仅在WiFi下，播放可视区内第一个占比为1的视频
     *
     */
    public static void autoPlayFullyVisible(RecyclerView rv, int videoId, int start, int end) {
        // Returns at once unless Wi-Fi is connected, so no player starts on mobile data.
        if (!JZUtils.isWifiConnected(rv.getContext())) return;
        try {
            // Child i is taken as adapter position start + i; with start 5 and end 8, children 0
            // to 3 are scanned as positions 5 to 8. If fewer children exist, getChildAt returns
            // null and the resulting exception is caught, ending the scan.
            for (int i = 0; i <= end - start; i++) {
                View childAt = rv.getChildAt(i);
                View viewById = childAt.findViewById(videoId);

                if (viewById == null || !(viewById instanceof Jzvd)) continue;
                Jzvd jz = (Jzvd) viewById;
                float visibleRatio = getVisibleRatio(jz);

                // Only an exact ratio of 1 counts. The loop breaks at the first fully visible
                // player even when it is already current, so later players are not started in that
                // pass.
                if (visibleRatio == 1f) {
                    int newPosition = i + start;
                    if (currentPlayPosition != newPosition) {
                        //完全可见且不是当前播放项时，点击播放按钮开始播放
                        PlaybackTracker.INSTANCE.onNewPlay();
                        jz.startButton.callOnClick();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前播放视频的可见比例低于阈值时停止播放
     *
     * @param start
     * @param end
     * @param visableRatio
     */
    public static void pauseIfHidden(int start, int end, float visableRatio) {

        Jzvd jz = Jzvd.CURRENT_JZVD;
        if (jz == null) return;

        //只处理位于可见范围边缘的播放项
        if (currentPlayPosition < 0
                || (currentPlayPosition > start && currentPlayPosition < end - 1)
        ) return;

        // Reaching here needs a position of start or less, or end - 1 or more; with start 5 and
        // end 10, positions 6 to 8 returned early above.
        try {
            float visibleProportion = getVisibleRatio(jz);
            // The comparison is strict, so a ratio equal to the threshold keeps playing.
            if (visibleProportion < visableRatio) {
                Jzvd.releaseAllVideos();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
