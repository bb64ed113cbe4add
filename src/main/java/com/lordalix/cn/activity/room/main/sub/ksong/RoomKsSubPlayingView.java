/*
 * Shows the karaoke song that is playing now: its lyrics, the song name, elapsed and total time
 * and, for view type 0, the play/pause, next, original/accompaniment and settings controls.
 * bindKSongState (also reached through bindSong) checks the play item, fills the header and picks
 * which controls are visible. It then passes the song to RoomVoiceHelper.kSongSyncMusic with two
 * callbacks: one loads lyric data and total duration into the LrcView, the other drives the time
 * label and lyric animation from playback progress. Dragging the lyrics seeks the audio mix and
 * sets skipProgressUpdate, so the next progress callback is dropped. Any other view type uses a
 * lyrics-only layout and leaves the control fields null.
 */
package com.lordalix.cn.activity.room.main.sub.ksong;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.TimeUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.karaoke.PlayItem;
import com.lordalix.cn.karaoke.AudioSettings;
import com.lordalix.cn.karaoke.SongModel;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.ksong.lrc.MusicLrcInfo;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomVoiceHelper;

import io.agora.lrcview.LrcView;

/**
 * K歌播放中：歌词与播放控制
 */
public class RoomKsSubPlayingView extends BaseView {

    private static final String TAG = "RoomKsSubPlayingView";

    private ImageView playButton;
    private ImageView nextButton;
    private ImageView originButton;

    private TextView songNameText;
    private TextView timeText;
    private ImageView userHeadImage;
    private ImageView singingImage;
    /**
     * Found in both layouts, unlike the control views, so lyric code runs for every view type.
     */
    private final LrcView lrcView;
    private final RoomHomeController controller;
    private View controlLayout;

    /**
     * Set when a lyric drag ends and cleared by the next onPositionSync, so exactly one progress
     * tick after a seek is ignored.
     */
    private boolean skipProgressUpdate;

    /**
     * 0 selects the layout with controls and makes the constructor bind them; any other value
     * selects the lyrics-only layout.
     */
    private final int viewType;

    public RoomKsSubPlayingView(@NonNull Context context, RoomHomeController controller, int type) {
        super(context);
        this.controller = controller;
        this.viewType = type;
        // getLayoutId reads viewType, so viewType is assigned before initView and before any
        // findView call.
        initView(context);
        lrcView = (LrcView) findView(R.id.lrc_view);
        songNameText = (TextView) findView(R.id.tv_song_name);
        initLrcListener();

        // Only type 0 looks up the control views; for other types they stay null, which is why the
        // lyric callbacks null-check timeText.
        if (type == 0) {
            playButton = (ImageView) findView(R.id.iv_play);
            nextButton = (ImageView) findView(R.id.iv_next);
            originButton = (ImageView) findView(R.id.iv_music_origin);
            controlLayout = findView(R.id.ll_control);
            timeText = (TextView) findView(R.id.tv_time);
            userHeadImage = (ImageView) findView(R.id.iv_user_head);
            singingImage = (ImageView) findView(R.id.iv_singing);
            setControlImages();
            bindEvents();
        }
    }

    /**
     * Wires the click handlers and seeds the button states: the origin button from the current
     * play item's audio settings, the play button from the voice bean's mix-play flag. It also
     * registers the audio mix listener.
     */
    private void bindEvents() {
        findView(R.id.iv_set).setOnClickListener(this::onSettingClick);
        playButton.setOnClickListener(this::onPlayPauseClick);
        nextButton.setOnClickListener(this::onNextClick);
        originButton.setOnClickListener(this::onOriginToggleClick);
        // 读取状态 原唱
        PlayItem ksModel =  controller.getRoomData().getKSongModel();
        AudioSettings model;
        // With no play item, or no settings on it, the origin button keeps its default unselected
        // state.
        if (ksModel == null) {
        } else {
            model = ksModel.getkSongSetDetailModel();
            if (model == null) {
            } else {
                boolean originVoiceMode = model.isOriginal();
                originButton.setSelected(originVoiceMode);
            }
        }
        JoinRoomInfoModel.VoiceBean voiceBean = RoomVoiceHelper.getInstance().getVoiceBean();
        boolean play = voiceBean.isMixMusicPlay();
        playButton.setSelected(play);

        // On each audio mix callback a new MusicConfigListener is installed on the current voice
        // bean and called once at once. The buttons therefore match the bean now and again on its
        // later config changes, and each update is posted so it runs on the view's thread.
        RoomVoiceHelper.getInstance().setAudioMixListener((state, errorCode) -> {
            JoinRoomInfoModel.VoiceBean bean = RoomVoiceHelper.getInstance().getVoiceBean();
            JoinRoomInfoModel.VoiceBean.MusicConfigListener mListener = new JoinRoomInfoModel.VoiceBean.MusicConfigListener() {
                @Override
                public void musicConfigChange() {
                    RoomKsSubPlayingView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean play = bean.isMixMusicPlay();
                            boolean accompanyMode = bean.isAudioOriginMode();
                            playButton.setSelected(play);
                            // The origin button's selected state follows isAudioOriginMode, the
                            // same flag onOriginToggleClick flips.
                            originButton.setSelected(accompanyMode);
                        }
                    });
                }
            };
            bean.setMusicConfigListener(mListener);
            mListener.musicConfigChange();
        });
    }

    /**
     * When controller.isSilenced() is true, the current user who owns the seat sees all three
     * buttons and can drag the lyrics. Another user who is seated, or sees a started game, gets
     * only the next button, and everyone else gets none. When it is false, the whole control bar
     * is hidden and disabled. In every case lyric dragging is enabled only for the current user in
     * the silenced branch.
     */
    private void updateControlsAndSync(String songCode, String playUrl, String lyric, JoinRoomInfoModel.SeatUser seatUser) {
        String userId = seatUser.getUserId();
        boolean silenced = controller.isSilenced();
        if (silenced) {
            boolean currentUser = DbHelper.isCurrentUser(userId);
            if (currentUser) {
                nextButton.setVisibility(View.VISIBLE);
                originButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                syncKSongMusic(true, userId, playUrl, songCode, lyric);
            } else {
                boolean started = controller.isGameStarted();
                if (started || controller.isSeated()) {
                    nextButton.setVisibility(View.VISIBLE);
                    originButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    syncKSongMusic(false, userId, playUrl, songCode, lyric);
                } else {
                    nextButton.setVisibility(View.GONE);
                    originButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    syncKSongMusic(false, userId, playUrl, songCode, lyric);
                }
            }
            controlLayout.setVisibility(View.VISIBLE);
            controlLayout.setEnabled(true);
        } else {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            controlLayout.setVisibility(View.INVISIBLE);
            controlLayout.setEnabled(false);
            syncKSongMusic(false, userId, playUrl, songCode, lyric);
        }
    }

    /**
     * Follows the same branches as updateControlsAndSync without touching any control view; both
     * inner branches make the same call, so only the silenced current-user case enables dragging.
     */
    private void syncMusicOnly(String songCode, String playUrl, String lyric, JoinRoomInfoModel.SeatUser seatUser) {

        String userId = seatUser.getUserId();

        boolean silenced = controller.isSilenced();
        if (silenced) {
            boolean currentUser = DbHelper.isCurrentUser(seatUser.getUserId());
            if (currentUser) {
                syncKSongMusic(true, userId, playUrl, songCode, lyric);
            } else {
                boolean started = controller.isGameStarted();
                if (started || controller.isSeated()) {
                    syncKSongMusic(false, userId, playUrl, songCode, lyric);
                } else {
                    syncKSongMusic(false, userId, playUrl, songCode, lyric);
                }
            }
        } else {
            syncKSongMusic(false, userId, playUrl, songCode, lyric);
        }
    }

    private void setControlImages() {
        playButton.setImageResource(R.drawable.selector_music_start_stop);
        originButton.setImageResource(R.drawable.selector_music_origin_switch);
    }

    /**
     * A lyric drag seeks the audio mix to the dragged time, cast to int. Ending the touch arms
     * skipProgressUpdate for the next progress tick.
     */
    private void initLrcListener() {
        lrcView.setActionListener(new LrcView.OnActionListener() {
            @Override
            public void onStartTrackingTouch() {
            }

            @Override
            public void onProgressChanged(long time) {
                RoomVoiceHelper.getInstance().setAudioMixingPosition((int) time);
            }

            @Override
            public void onStopTrackingTouch() {
                skipProgressUpdate = true;
            }
        });
    }

    /**
     * isDrag switches lyric dragging on or off before syncing. The first listener updates lyric
     * data and duration; the second handles playback progress.
     */
    private void syncKSongMusic(boolean isDrag, String userId, String playUrl, String songCode, String lyric) {
        Logger.logFile(TAG, "ksPlayingView kSongSyncMusic: ");
        lrcView.setEnableDrag(isDrag);
        RoomVoiceHelper.getInstance().kSongSyncMusic(userId, playUrl, songCode, lyric, new MusicLrcInfo.OnInfoChangedListener() {
            @Override
            public void onInfoChanged(MusicLrcInfo lrcInfo) {
                lrcView.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logFile(TAG, "run: kSongSyncMusic onChange ");
                        // lrcInfo.getIndex() is used as the total duration. When it differs from
                        // the view's value, for example 0 in the view and 215000 reported, the
                        // view takes 215000 and the time label resets to 00:00/00:00.
                        long totalDuration = lrcView.getTotalDuration();
                        long index = lrcInfo.getIndex();
                        if (totalDuration != index) {
                            lrcView.setTotalDuration(index);
                            if (timeText != null) {
                                timeText.setText("00:00/00:00");
                            }
                            Logger.logFile(TAG, "run: totalDuration");
                        }
                        // Reference comparison, so any new lyric data object triggers a full
                        // reload. The total duration is set again after resetData, before the new
                        // lyrics are applied.
                        if (lrcView.getLrcData() != lrcInfo.getLrcData()) {
                            if (timeText != null) {
                                timeText.setText("00:00/00:00");
                            }
                            lrcView.resetData();
                            lrcView.setTotalDuration(lrcInfo.getIndex());
                            lrcView.setLrcData(lrcInfo.getLrcData());
                            Logger.logFile(TAG, "run: getLrcData");
                        }
                        long position = lrcInfo.getPosition();
                        // A position of 0 or less leaves the lyric time where it is.
                        if (position > 0) {
                            lrcView.updateTime(position);
                        }
                    }
                });
            }
        }, new RoomVoiceHelper.KSongPositionListener() {
            @Override
            public void onPositionSync(String userId, long progress) {
                // While the user is dragging, progress ticks are dropped so the lyrics stay where
                // the finger puts them.
                if (lrcView.isInDrag()) {
                    return;
                }

                // 拖动进度条后忽略一次播放进度更新
                if (skipProgressUpdate) {
                    skipProgressUpdate = false;
                    return;
                }

                try {
                    // Progress is in milliseconds; 83500 becomes 83 whole seconds before
                    // formatting, and the total duration is converted the same way.
                    int p = (int) progress / 1000;
                    String currentDurationFormat = TimeUtils.formatSecondsClock(p);

                    int p2 = (int) lrcView.getTotalDuration() / 1000;
                    String totalDurationFormat = TimeUtils.formatSecondsClock(p2);

                    if (timeText != null) {
                        timeText.setText(String.format("%s/%s", currentDurationFormat, totalDurationFormat));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the lyric animation advances even if formatting the label
                // throws.
                lrcView.updateTimeAnim(progress);
            }
        });
    }

    private void onSettingClick(View v) {
        controller.showUserRole();
    }

    /**
     * Selected means playing. The button flips first, then the mix is paused (selected to
     * unselected) or resumed (unselected to selected).
     */
    private void onPlayPauseClick(View v) {
        boolean play = playButton.isSelected();
        if (play) {
            playButton.setSelected(false);
            //true 暂停
            RoomVoiceHelper.getInstance().pauseAudioMixing();
        } else {
            //false 继续
            playButton.setSelected(true);
            RoomVoiceHelper.getInstance().resumeAudioMixing();
        }
    }

    private void onNextClick(View view) {
        controller.clearRecord();
    }

    /** 原唱 伴奏切换 */
    private void onOriginToggleClick(View v) {
        // The controller gets the target state (the opposite of the current selection). When it
        // runs the consumer, the button's selection at that moment decides the switch: selected
        // moves to accompaniment and deselects, unselected moves to original and selects.
        controller.requestAction(!originButton.isSelected(), new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (originButton.isSelected()) {
                            RoomVoiceHelper.getInstance().setAudioMixingAccompany();
                            originButton.setSelected(false);
                        } else {
                            RoomVoiceHelper.getInstance().setAudioMixingOrigin();
                            originButton.setSelected(true);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        if (lrcView != null) {
            lrcView.reset();
        }
    }

    @Override
    public int getLayoutId() {
        return viewType == 0 ? R.layout.view_room_ksong_flow_sub_playing : R.layout.view_room_ksong_flow_sub_playing_1;
    }

    /**
     * Returns early without change when there is no song model or URL info, or when the state is
     * null or 1 (logged as not started). The caller must pass a non-null play item. Type 0 shows
     * "name-singer" and the avatar and then updates the controls; other types only sync the music.
     * Any exception in that block, such as a null seat user, is logged instead of thrown.
     */
    public void bindKSongState(PlayItem kSongModel) {
        SongModel musicModel = kSongModel.getMusicModel();
        if (musicModel == null) {
            Logger.logDebug(TAG, "init: musicModel == null ");
            return;
        }
        PlayItem.PlayState state = kSongModel.getStateInfo();
        if (state == null || state.getState() == 1) {
            Logger.logInfo(TAG, "init: 未开始状态 ");
            return;
        }

        String songCode = musicModel.getSongCode();
        SongModel.SongUrlInfo urlInfo = musicModel.getUrlInfo();
        if (urlInfo == null) {
            Logger.logInfo(TAG, "init: 歌曲信息为空");
            return;
        }
        String playUrl = urlInfo.getPlayUrl();
        String lyric = urlInfo.getLyric();
        try {
            JoinRoomInfoModel.SeatUser userInfo = kSongModel.getUserInfo();
            if (viewType == 0) {
                String name = musicModel.getName();
                String singer = musicModel.getSinger();
                String userHead = userInfo.getAvator();
                songNameText.setText(String.format("%s-%s", name, singer));
                AppUtils.loadImageDefault(getContext(), userHead, userHeadImage);
                AppUtils.loadImageDefault(getContext(), R.mipmap.ic_k_song_singing, singingImage);
                updateControlsAndSync(songCode, playUrl, lyric, userInfo);
            } else {
                syncMusicOnly(songCode, playUrl, lyric, userInfo);
            }
        } catch (Exception e) {
            Logger.logWithException(TAG, "init: ", e);
        }
    }

    // 重置歌词
    public void resetLrc() {
        if (lrcView != null) {
            lrcView.reset();
        }
    }

    /**
     * Same as bindKSongState.
     */
    public void bindSong(PlayItem kSongModel) {
        bindKSongState(kSongModel);
    }

    /**
     * false here, since the constructor calls initView itself after setting viewType.
     */
    @Override
    protected boolean shouldInitView() {
        return false;
    }

}
