/*
 * Shows the countdown before a karaoke turn: seconds left, the song title in book-title brackets,
 * the singer's avatar and a short nickname with a get-ready prompt. bindPrepareState checks the
 * play item, its user and its song, then passes the state's wait time to showPrepareInfo.
 * showPrepareInfo reuses or creates a single TimerHelper2, configures it and writes each tick into
 * the countdown label. stopCountdown resets that timer.
 */
package com.lordalix.cn.activity.room.main.sub.ksong;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.helper.TimerHelper2;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.karaoke.PlayItem;
import com.lordalix.cn.karaoke.SongModel;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;

/**
 * K歌准备阶段倒计时
 */
public class RoomKsSubPrepareView extends BaseView {

    public RoomKsSubPrepareView(@NonNull Context context, RoomHomeController controller, int viewType) {
        super(context);

        this.controller = controller;
        this.viewType = viewType;

        // The final view fields are looked up only after initView, and getLayoutId needs viewType
        // assigned before it.
        initView(context);

        countdownText = (TextView) findView(R.id.tv_time);
        songNameText = (TextView) findView(R.id.tv_song_name);
        headImage = (CircleImageView) findView(R.id.civ_head_portrait);
        descText = (TextView) findView(R.id.tv_prepare_desc);
    }

    // 展示需要的信息
    private void showPrepareInfo(int cd, String songName, String headIcon, String nickName) {
        // A single timer is kept per view; an existing one is reset before it is reconfigured.
        TimerHelper2 timer = countdownTimer;
        if (timer == null) {
            timer = new TimerHelper2();
            countdownTimer = timer;
        } else {
            timer.reset();
        }

        timer.configureDelayed(true, 1000, 1, cd, 0, "%s");
        timer.setListener(new TimerHelper2.TimerListenerAdapter() {
            @Override
            public void onText(String text, long time) {
                countdownText.setText(String.format("%ss", text));
            }
        });

        // Set straight away so the label shows, for example, "10s" for cd 10 before any onText
        // callback.
        countdownText.setText(String.format("%ss", cd));
        songNameText.setText(String.format("《%s》", songName));

        AppUtils.loadImageFallback(getContext(), headIcon, headImage, 0);
        // Nicknames are cut to at most 5 characters by AppUtils.truncateText before the prompt is
        // built.
        final int MAX_NICK_NAME_LENGTH = 5;
        nickName = AppUtils.truncateText(nickName, MAX_NICK_NAME_LENGTH);
        descText.setText(String.format("%s 请做准备", nickName));
    }

    private final RoomHomeController controller;
    private final int viewType;

    private final TextView countdownText;
    private final TextView songNameText;
    private final CircleImageView headImage;
    private final TextView descText;

    private TimerHelper2 countdownTimer;

    @Override
    public int getLayoutId() {
        return viewType == 0 ? R.layout.view_room_ksong_flow_sub_prepare : R.layout.view_room_ksong_flow_sub_prepare_1;
    }

    /** 停止倒计时 */
    public void stopCountdown() {
        TimerHelper2 timer = countdownTimer;
        if (timer == null) {
            return;
        }
        // Does nothing when no timer exists yet or the timer is in state 0; any other state is
        // reset.
        if (timer.getState() == 0) {
            return;
        }
        timer.reset();
    }

    /**
     * stateInfo must be non-null. A null play item, user or song returns without touching the
     * view, so the previous text stays.
     */
    public void bindPrepareState(PlayItem.PlayState stateInfo, PlayItem songModel) {
        if (songModel == null) {
            return;
        }
        JoinRoomInfoModel.SeatUser userInfo = songModel.getUserInfo();
        if (userInfo == null) {
            Logger.logFile("BaseView", "initState: userInfo == null");
            return;
        }
        SongModel musicModel = songModel.getMusicModel();
        if (musicModel == null) {
            Logger.logFile("BaseView", "initState: musicModel == null");
            return;
        }

        String userName = userInfo.getNickname();
        String userImg = userInfo.getAvator();
        String songName = musicModel.getName();
        showPrepareInfo(stateInfo.getWaitTime(), songName, userImg, userName);
    }

    @Override
    protected boolean shouldInitView() {
        return false;
    }
}
