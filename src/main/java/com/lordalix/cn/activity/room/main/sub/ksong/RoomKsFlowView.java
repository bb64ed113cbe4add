/*
 * Shows one karaoke panel at a time (idle, prepare countdown, playing or party song) inside a
 * ConstraintLayout, over a background image that a muted, looping theme video can cover. The
 * constructor sizes the background for the mode, then refreshContent picks the first panel, and
 * updateState later swaps panels from the PlayItem state. addActionView adds each panel to the
 * container once, keeps it in actionViews, shows the chosen one and hides the others. The theme
 * video loads only when the context is a RoomActivity and in main mode, and it is stopped when the
 * window goes GONE.
 */
package com.lordalix.cn.activity.room.main.sub.ksong;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivex.common_data.XCRoundRectImageView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.karaoke.PlayItem;
import com.lordalix.cn.karaoke.SongModel;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.KsongRoomInfo;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.main.sub.ksong.party.RoomKsSubPartyPlayView;

import java.util.ArrayList;

public class RoomKsFlowView extends BaseView {
    private static final String TAG = "RoomKsFlowView";

    /**
     * Values for flowType; the same value is passed on to the child panels they build.
     */
    public static final int MODE_MAIN = 0;
    public static final int MODE_SUB = 1;

    private final ConstraintLayout container;

    private final XCRoundRectImageView bgImage;

    private final VideoView themeVideo;

    private final FrameLayout videoContainer;

    /**
     * Starts at 1, the code that updateState treats as the idle state.
     */
    private int flowState = 1;

    private RoomKsSubNoneView noneView;

    /**
     * Panels already added to the container, at most once each; built lazily by addActionView.
     */
    private ArrayList<View> actionViews;

    /**
     * Last window visibility seen; its default 0 equals VISIBLE, so a first VISIBLE event is
     * ignored, which is fine because the constructor already called updateBg in main mode.
     */
    private int windowVisibility;

    private RoomKsSubPlayingView playingView;

    private RoomKsSubPrepareView prepareView;
    public int flowType = MODE_MAIN;
    private RoomHomeController roomHolder;
    private RoomKsSubPartyPlayView partyPlayView;

    public RoomKsFlowView(@NonNull Context context, RoomHomeController roomHolder, int flowType) {
        super(context);
        this.flowType = flowType;
        this.roomHolder = roomHolder;
        container = (ConstraintLayout) findView(R.id.cl_container);
        bgImage = (XCRoundRectImageView) findView(R.id.xcr_iv_bg);
        themeVideo = (VideoView) findView(R.id.vv_theme);
        videoContainer = (FrameLayout) findView(R.id.fl_video_view);
        // Rounds the video container's corners to the dp_size_10 radius over its whole laid-out
        // size.
        videoContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect();
                // The clip size comes from the view's own laid-out size, anchored at local 0,0.
                rect.set(0, 0, view.getWidth(), view.getHeight());
                int leftMargin = 0;
                int topMargin = 0;
                int selfWidth = rect.right - rect.left;
                int selfHeight = rect.bottom - rect.top;

                int radiusDp = getDimensionPixelSize2(R.dimen.dp_size_10);
                outline.setRoundRect(leftMargin, topMargin, selfWidth, selfHeight, radiusDp);
            }
        });
        // Without clipping, the outline would not cut the child video to the rounded shape.
        videoContainer.setClipToOutline(true);

        int screenWidth = AppUtils.getScreenWidthApp();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bgImage.getLayoutParams();
        float height;

        if (flowType == MODE_MAIN) {
            // Height follows the container's inner width at a 1.916 ratio, e.g. 1080 px width with
            // no padding gives 563.7, cut to 563 at the int cast below.
            height = (screenWidth - container.getPaddingStart() - container.getPaddingEnd()) / 1.916F;

            updateBg();
        } else {
            // Sub mode never plays the theme video; updateBg is not called here and the visibility
            // handler skips this mode.
            videoContainer.setVisibility(GONE);

            int margin = AppUtils.dp2px(5);

            container.setPadding(margin, AppUtils.dp2px(8), margin, 0);

            // The padding set just above changes this width: if dp2px(5) is 15, a 1080 px screen
            // gives (1080 - 30) / 4.6 = 228.26, stored as 228.
            height = (screenWidth - container.getPaddingStart() - container.getPaddingEnd()) / 4.6F;

            // Drops any image source and uses a rounded drawable background instead.
            bgImage.setImageResource(0);
            bgImage.setBackgroundResource(R.drawable.bg_all_radius_k_song);

            layoutParams.leftMargin = AppUtils.dp2px(5);
            layoutParams.rightMargin = AppUtils.dp2px(5);
        }

        layoutParams.height = (int) height;

        bgImage.setLayoutParams(layoutParams);


        // Runs last so the first panel is added after the background is sized.
        refreshContent();
    }

    /**
     * Any info event from the player hides the background image 200 ms later so the video shows
     * through; returning false reports the event as not handled.
     */
    private boolean onVideoInfo(MediaPlayer mp, int what, int given) {
        Logger.logFile(TAG, "startMP4Bg: " + what + " " + given);

        bgImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                bgImage.setVisibility(INVISIBLE);
            }
        }, 200);

        return false;
    }

    /**
     * Runs once the video is prepared: starts playback, mutes it and loops it, then waits for info
     * events to hide the image.
     */
    private void startMp4Bg(MediaPlayer mp) {
        try {
            themeVideo.start();

            mp.setVolume(0F, 0F);
            mp.setLooping(true);

            themeVideo.setOnInfoListener((mp1, what, given) -> onVideoInfo(mp1, what, given));
        } catch (Exception e) {
            Logger.logWithException(TAG, "startMP4Bg: ", e);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_ksong_flow;
    }

    /**
     * Shows the image again and stops the video; returning true marks the error as handled, so the
     * player does not go on to its completion callback.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int given) {
        bgImage.setVisibility(VISIBLE);

        themeVideo.stopPlayback();
        return true;
    }

    /**
     * In a RoomActivity the idle panel is shown; anywhere else the panel comes from the room's
     * current song.
     */
    private void refreshContent() {
        if (getContext() instanceof RoomActivity) {
            showNoneView();
        } else {
            showSongPartyView();
        }
    }

    /**
     * Only clears the lyrics; the playing panel stays in the container.
     */
    private void pausePlayingView() {
        if (playingView != null) {
            playingView.resetLrc();
        }
    }

    /**
     * An empty URL brings back the static image and tears the video down; otherwise the URI is set
     * and playback waits for the prepared callback.
     */
    private void loadThemeVideo(String themeUrl) {
        if (isEmpty2(themeUrl)) {
            bgImage.setVisibility(VISIBLE);
            hideVideo();

            Logger.logFile(TAG, "startMP4Bg: isEmpty(sourceUrl)");
        } else {
            Uri uri = Uri.parse(themeUrl);

            themeVideo.setVisibility(VISIBLE);
            themeVideo.setVideoURI(uri);

            themeVideo.setOnPreparedListener(mp -> startMp4Bg(mp));
            themeVideo.setOnErrorListener((mp, what, given) -> onVideoError(mp, what, given));
        }
    }

    private void releasePrepareView() {
        if (prepareView != null) {
            prepareView.stopCountdown();
        }
    }

    /**
     * Clears the URI and the prepared and info listeners before stopping, so a pending prepare
     * does not restart playback.
     */
    private void hideVideo() {
        themeVideo.setVisibility(GONE);
        themeVideo.setVideoURI(null);

        themeVideo.setOnPreparedListener(null);
        themeVideo.setOnInfoListener(null);

        themeVideo.stopPlayback();
    }

    /**
     * Does nothing unless the room data is a KsongRoomInfo; a karaoke room with a named song
     * reuses and rebinds one party panel, and any other case falls back to the idle panel.
     */
    private void showSongPartyView() {
        JoinRoomInfoModel data = roomHolder.getRoomData();
        if (data instanceof KsongRoomInfo) {
            KsongRoomInfo ksongRoomInfo = (KsongRoomInfo) data;
            if (ksongRoomInfo.isKsongRoom()) {
                SongModel songInfo = ksongRoomInfo.getSongInfo();

                if (songInfo != null && !isEmpty2(songInfo.getName())) {
                    if (partyPlayView == null) {
                        partyPlayView = new RoomKsSubPartyPlayView(getContext());
                    }
                    partyPlayView.bindSongInfo(songInfo.getPoster(), songInfo.getName(), songInfo.getSinger());

                    addActionView(partyPlayView);

                } else {
                    showNoneView();
                }
            } else {
                showNoneView();
            }
        }
    }

    /**
     * Makes the given view the only visible panel: a known view is just shown again, a new one is
     * added, and every other cached view is set to GONE.
     */
    private void addActionView(View view) {
        if (actionViews == null) {
            actionViews = new ArrayList<>();
        }

        if (actionViews.contains(view)) {
            view.setVisibility(View.VISIBLE);
        } else {
            if (view.getLayoutParams() == null) {
                // A 0 by 0 size with all four edges tied to the parent means match-constraints, so
                // the panel fills the container.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                view.setLayoutParams(layoutParams);
            }
            try {
                actionViews.add(view);
                container.addView(view);
            } catch (Exception e) {
                Logger.logWarn(TAG, "addActionView: ", e);
            }
        }

        for (View cacheView : actionViews) {
            if (cacheView == view) {
                continue;
            }

            // Null entries are skipped and logged, not removed.
            if (cacheView == null) {
                Logger.logVerbose(TAG, "addActionView: cacheView == null");
                continue;
            }

            cacheView.setVisibility(View.GONE);
        }
    }

    /**
     * Built once; later calls run setupViews again to reapply the button or the title before
     * showing it.
     */
    private void showNoneView() {
        if (noneView == null) {
            noneView = new RoomKsSubNoneView(getContext(), roomHolder, flowType);
        } else {
            noneView.setupViews();
        }

        addActionView(noneView);
    }

    /**
     * Releases only the playing panel and the prepare countdown.
     */
    @Override
    public void destroy() {
        if (playingView != null) {
            playingView.destroy();
        }

        releasePrepareView();
    }

    /**
     * Rebinds only a playing panel that already exists; it creates none.
     */
    public void updatePlayingModel() {
        PlayItem kSongModel = roomHolder.getRoomData().getKSongModel();
        if (kSongModel != null) {
            if (playingView != null) {
                playingView.bindSong(kSongModel);
            }
        }
    }

    /**
     * Loads the theme image with the default karaoke placeholder, and the video only in a
     * RoomActivity; any exception, such as from missing home info, is logged and the view is left
     * as it was.
     */
    public void updateBg() {
        Logger.logFile(TAG, "updateBg: ");
        try {
            JoinRoomInfoModel.HomeInfo homeInfo = roomHolder.getHomeInfo();
            String themeImg = homeInfo.getThemeImg();
            String themeUrl = homeInfo.getThemeSourceUrl();
            int resId = R.mipmap.ic_room_k_song_bg;

            loadImageWithPlaceholder(themeImg, bgImage, resId);

            if (getContext() instanceof RoomActivity) {
                loadThemeVideo(themeUrl);
            }
        } catch (Exception e) {
            Logger.logWarn(TAG, "initBg: ", e);
        }
    }

    /**
     * State 1 is idle, 3 is prepare, and 2 and 4 both use the playing panel; any other value is
     * stored in flowState but changes no panel.
     */
    public void updateState(PlayItem kSongModel) {
        if (kSongModel == null) {
            Logger.logDebug(TAG, "updateMusicView: kSongModel == null");
            return;
        }
        PlayItem.PlayState stateInfo = kSongModel.getStateInfo();

        flowState = stateInfo.getState();

        Logger.logFile(TAG, "initState() called with: flowState = [" + flowState + "]");
        switch (flowState) {
            case 1:
                refreshContent();

                // Leaving prepare or playing stops the countdown and resets the lyrics, so neither
                // keeps running while hidden.
                releasePrepareView();
                pausePlayingView();
                break;
            case 3:
                if (prepareView == null) {
                    prepareView = new RoomKsSubPrepareView(getContext(), roomHolder, flowType);
                }

                addActionView(prepareView);
                prepareView.bindPrepareState(stateInfo, kSongModel);

                pausePlayingView();
                break;
            case 2:
            case 4:
                if (playingView == null) {
                    playingView = new RoomKsSubPlayingView(getContext(), roomHolder, flowType);
                }
                addActionView(playingView);
                playingView.bindKSongState(kSongModel);

                // Stops any countdown left over from the prepare state.
                releasePrepareView();
                break;
        }
    }

    /**
     * Reacts only to real changes and only in main mode: VISIBLE reloads the background, GONE
     * shows the image and stops the video, and INVISIBLE changes nothing.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (windowVisibility != visibility) {
            windowVisibility = visibility;

            Logger.logFile(TAG, "onWindowVisibilityChanged: " + visibility);
            if (flowType == MODE_MAIN) {
                if (visibility == VISIBLE) {
                    updateBg();
                } else if (visibility == GONE) {
                    bgImage.setVisibility(VISIBLE);
                    hideVideo();
                }
            }
        }
    }
}
