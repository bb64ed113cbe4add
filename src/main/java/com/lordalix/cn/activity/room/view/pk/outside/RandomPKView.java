/*
 * Random-PK tab page whose invite button switches between idle, in-PK and countdown looks. A tap
 * on invite asks the room contract to refresh, unless the room reports an active game. The state
 * then comes back through setInviteState and updateState. Entering the countdown state builds a
 * TimerHelper: its ticks relabel the button, and its finish calls the contract's onLoadMore and
 * returns the button to idle.
 */
package com.lordalix.cn.activity.room.view.pk.outside;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sysavia.common_lib.PageLifecycle;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.helper.TimerHelper;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.jakewharton.rxbinding3.view.RxView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomViewContract;
import com.lordalix.cn.activity.room.service.IRoomSubService;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

public class RandomPKView extends MPagerSub1View implements PageLifecycle.StartListener {
    public static final int STATE_IDLE = 0; //空闲
    public static final int STATE_PKING = 1; //PK中
    public static final int STATE_COUNTDOWN = 2; //倒计时中
    @BindView(R.id.invite)
    TextView invite;
    @BindView(R.id.close_pk)
    LinearLayout closePk;

    /**
     * Seconds value saved by updateState and read by startCountDown when it builds its timer.
     */
    private int countdown;
    private boolean isCountingDown = false;
    private RoomViewContract roomContract;
    private TimerHelper countDownTimer;

    @SuppressLint("CheckResult")
    public RandomPKView(Context context, String title,RoomViewContract contract) {
        super(context, title);
        roomContract = contract;
        // invite must already be bound here because it is used right after super. throttleFirst
        // passes the first tap and drops the rest for five seconds, so taps at 0 s, 2 s and 6 s
        // let through 0 s and 6 s.
        RxView.clicks(invite)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        IRoomSubService roomSubService = ARouter.getInstance().navigation(IRoomSubService.class);
                        // With no room service the refresh still goes ahead; only a positive game
                        // id blocks it.
                        if(roomSubService != null && roomSubService.getRoomData().getHomeGameId() > 0l){
                            ToastUtil.debugToast("游戏中暂无法开启PK");
                            return;
                        }
                        contract.onRefresh();
                    }
                });
        // The button stays disabled until a state is applied.
        disableInvite();
    }

    @Override
    public void loadData() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_random_pk;
    }

    @Override
    public void onStart2() {
        // Runs on page start and resets any timer left from an earlier countdown.
        if(countDownTimer != null){
            countDownTimer.reset();
        }
    }

    /**
     * countdownText is only used for STATE_COUNTDOWN. For example, "12" renders "已发送邀请 (12s)". For the other
     * states it is ignored.
     */
    public void setInviteState(int state,String countdownText){
        // Only the idle case makes the button clickable again; an unknown state leaves it as it
        // was.
        switch (state){
            case STATE_IDLE:
                invite.setFocusable(true);
                invite.setClickable(true);
                invite.setText("一键邀请");
                invite.setTextColor(Color.parseColor("#ffffff"));
                invite.setBackground(this.getResources().getDrawable(R.drawable.enable_main_color_awj_dis_70_alpha));
                break;
            case STATE_PKING:
                invite.setFocusable(false);
                invite.setClickable(false);
                invite.setText("PK中");
                invite.setBackground(this.getResources().getDrawable(R.drawable.shape_round_pk_gray));
                invite.setTextColor(Color.parseColor("#999999"));
                break;
            case STATE_COUNTDOWN:
                invite.setFocusable(false);
                invite.setClickable(false);
                invite.setText(String.format("已发送邀请 (%ss)",countdownText));
                invite.setBackground(this.getResources().getDrawable(R.drawable.shape_round_pk_gray));
                invite.setTextColor(Color.parseColor("#999999"));
                break;
        }

    }

    /**
     * Changes clickability and background only, keeping the current text and color.
     */
    public void disableInvite(){
        invite.setFocusable(false);
        invite.setClickable(false);
        invite.setBackground(this.getResources().getDrawable(R.drawable.shape_round_pk_gray));
    }

    /**
     * Only the countdown state acts here; for the other states the value is just stored, and their
     * look comes from setInviteState.
     */
    public void updateState(int state,int countdown){
        this.countdown = countdown;
        switch (state){
            case STATE_IDLE:
                break;
            case STATE_PKING:
                break;
            case STATE_COUNTDOWN:
                // The old timer is reset before startCountDown replaces the field.
                if(countDownTimer != null && countDownTimer.isRunning()){
                    countDownTimer.reset();
                }
                startCountDown();
                break;
        }
    }


    public void startCountDown() {
        // Replaces any earlier timer and makes the button non-clickable at once; each update
        // re-renders it through the countdown state.
        countDownTimer = new TimerHelper(1,countdown,0,"%s");
        countDownTimer.setListener(new TimerHelper.TimerCallbackAdapter(){
            @Override
            public void update(String timeStr, int time) {
                setInviteState(STATE_COUNTDOWN,timeStr);
            }

            @Override
            public void finish(TimerHelper timer) {
                // On finish, the contract is asked to load more before the button goes back to
                // idle with empty countdown text.
                isCountingDown = false;
                roomContract.onLoadMore();
                setInviteState(STATE_IDLE,"");
            }
        });
        invite.setFocusable(false);
        invite.setClickable(false);
        invite.setBackground(this.getResources().getDrawable(R.drawable.shape_round_pk_gray));
        invite.setTextColor(Color.parseColor("#999999"));
    }

}
