/*
 * Shows a floating, draggable karaoke control bar for users on a seat, with play/pause, next, role
 * and choose buttons and a folded or unfolded layout. Touches are intercepted at this view:
 * dragging moves it by translation, and on release it animates to the nearer screen side, after
 * which the fold layout for that side is applied. Button clicks and status refreshes from the room
 * controller restart a single 10-second timer that folds the bar again. The play button's selected
 * state mirrors the shared voice bean's music-mix state, updated through a listener on the room
 * voice helper.
 */
package com.lordalix.cn.activity.room.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomInfoHelper;
import com.lordalix.cn.activity.room.helper.RoomVoiceHelper;
import com.lordalix.cn.karaoke.PlayItem;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.user.DbHelper;

/**
 * @brief 麦上用户点歌问麦的主要操作
 */
public class FloatKSongChooseView extends BaseView {

    private static final String TAG = "FloatKSongChooseView";

    /**
     * Raw screen coordinates of the ACTION_DOWN that started the current drag; each move is
     * measured from these.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Used twice: during a drag it holds the translation X at touch-down, and after release
     * updateAnchor overwrites it with the snap target.
     */
    private float anchorX;
    private float startTranslationY;
    /**
     * Width captured at touch-down; updateAnchor uses it to compute the left-edge target.
     */
    private int viewWidth;
    private boolean folded;
    private View foldLeftView;
    private View moreLeftView;
    private View unfoldLayout;
    private LinearLayout controlLayout;
    private AnimatorSet animatorSet;
    /**
     * True when the bar rests on the left side; applyFoldState then picks the left-side icons and
     * background and pins the view to the left edge.
     */
    private boolean leftDirection;
    private View parentView;
    private RoomHomeController roomMidListener;
    /**
     * Created once and reused, so scheduleFold can remove the pending post before reposting it.
     */
    private Runnable foldRunnable;
    private ImageView backgroundImage;
    private ImageView moreButton;
    private ImageView setButton;
    private ImageView playButton;
    private ImageView nextButton;
    private ImageView foldButton;
    private ImageView chooseButton;
    /**
     * Told true on touch-down and false on release, so the owner knows a drag is in progress; may
     * be null.
     */
    private final RoomInfoHelper.ToggleFlag dragListener;

    public FloatKSongChooseView(@NonNull Context context,
                                RoomHomeController roomMidListener,
                                RoomInfoHelper.ToggleFlag dragListener) {
        super(context, null);
        this.roomMidListener = roomMidListener;
        this.dragListener = dragListener;
        setClickable(true);
        init();
    }

    public FloatKSongChooseView(@NonNull Context context) {
        this(context, null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_float_k_song_choose;
    }

    /**
     * Without a controller nothing is bound, so with the one-argument constructor every view field
     * stays null. Views must be found before listeners and music state are bound, and fold() runs
     * last so the bar starts folded.
     */
    private void init() {
        if (roomMidListener == null) {
            Logger.logDebugTag(TAG,"setUserType: roomMidListener 为 null");
            return;
        }

        try {
            initViews();

            bindClickListeners();

            bindMusicConfig();

            fold();
        } catch (Exception e) {
            Logger.logWithException(TAG, "setRoomMidListener: ", e);
        }
    }

    /// 初始化控件
    private void initViews() {
        moreButton = findViewById(R.id.iv_more);
        backgroundImage = findViewById(R.id.iv_choose_bg);
        moreLeftView = findViewById(R.id.iv_more_left);
        setButton = findViewById(R.id.iv_set);
        playButton = findViewById(R.id.iv_play);
        nextButton = findViewById(R.id.iv_next);
        chooseButton = findViewById(R.id.iv_choose);
        foldButton = findViewById(R.id.iv_fold);
        foldLeftView = findViewById(R.id.iv_fold_left);
        unfoldLayout = findViewById(R.id.ll_unfold);
        controlLayout = findViewById(R.id.ll_control);
        parentView = findViewById(R.id.cl_parent);
        parentView.setClickable(true);
        playButton.setImageResource(R.drawable.selector_music_start_stop);
    }

    /// 绑定点击事件
    private void bindClickListeners() {
        // fold() sets folded to true, so the scheduleFold call that follows only logs and returns.
        View.OnClickListener moreClick = v -> {
            fold();
            scheduleFold();
        };
        moreButton.setOnClickListener(moreClick);
        moreLeftView.setOnClickListener(moreClick);

        View.OnClickListener foldClick = this::onFoldClick;
        foldButton.setOnClickListener(foldClick);
        foldLeftView.setOnClickListener(foldClick);

        setButton.setOnClickListener(this::onSetClick);

        playButton.setOnClickListener(this::togglePlay);

        nextButton.setOnClickListener(this::onNextClick);

        chooseButton.setOnClickListener(this::onChooseClick);
    }


    /// 绑定音乐状态
    private void bindMusicConfig() {
        // Seeds the play button from the current mix state, before any mix callback has fired.
        JoinRoomInfoModel.VoiceBean voiceBean = RoomVoiceHelper.getInstance().getVoiceBean();
        playButton.setSelected(voiceBean.isMixMusicPlay());

        RoomVoiceHelper.getInstance().setAudioMixListener(new RoomVoiceHelper.AudioMixListener() {
            @Override
            public void onMixStateChanged(int state, int mixState) {
                // Each mix-state change installs a fresh config listener on the voice bean current
                // at that moment and calls it once at once, so the button is synced even if the
                // config does not change again. The update is posted because the callback may
                // arrive off the UI thread.
                JoinRoomInfoModel.VoiceBean voiceBean = RoomVoiceHelper.getInstance().getVoiceBean();
                JoinRoomInfoModel.VoiceBean.MusicConfigListener configListener = new JoinRoomInfoModel.VoiceBean.MusicConfigListener() {
                    @Override
                    public void musicConfigChange() {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                final boolean musicPlay = voiceBean.isMixMusicPlay();
                                playButton.setSelected(musicPlay);
                            }
                        });
                    }
                };
                voiceBean.setMusicConfigListener(configListener);
                configListener.musicConfigChange();
            }
        });

    }

    /// 折叠点击事件
    private void onFoldClick(View v) {
        unfold();
        scheduleFold();
    }

    /// 角色点击事件
    private void onSetClick(View v) {
        roomMidListener.showUserRole();
        scheduleFold();
    }

    /// 点歌按钮点击事件
    private void onChooseClick(View v) {
        roomMidListener.stopRecording();
        scheduleFold();
    }

    // 播放按钮事件
    private void togglePlay(View v) {
        if (playButton.isSelected()) {
            stopMusic();
        } else {
            startMusic();
        }
        scheduleFold();
    }

    /**
     * Values are truncated to int before comparing, so e.g. 12.7 and 12.2 both count as reaching
     * 12. Only then is the side's fold state applied and the timer restarted.
     */
    private void onTranslationUpdate(ValueAnimator animation) {
        float x = (float) animation.getAnimatedValue();
        setTranslationX(x);
        if ((int) x == (int) anchorX) {
            applyFoldState();
            scheduleFold();
        }
    }

    // 吸边动画
    private void animateSnap() {
        updateAnchor();
        // When the view is already at the anchor, only the fold timer is scheduled: no fold state
        // update and no call releasing the parent's interception.
        if (getTranslationX() == anchorX) {
            scheduleFold();
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(getTranslationX(), anchorX);
        valueAnimator.removeUpdateListener(updateListener);
        valueAnimator.addUpdateListener(updateListener);
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new DecelerateInterpolator());
        } else {
            animatorSet.cancel();
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new DecelerateInterpolator());
        }
        animatorSet.playTogether(valueAnimator);
        animatorSet.setDuration(300);
        animatorSet.start();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Chooses the side from the bar's centre. With a 1080 px screen, 200 px width and translation
     * -700: 700 + 100 = 800 ≥ 540, so the left side wins and anchorX = 200 - 1080 = -880. A centre
     * below 540 gives anchorX 0, the rest position for the right side.
     */
    private void updateAnchor() {
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics2(getContext());
        float distanceFromLeft = Math.abs(getTranslationX()) + (getMeasuredWidth() / 2F);
        float screenWidth = displayMetrics.widthPixels;
        if (distanceFromLeft < screenWidth / 2F) {
            leftDirection = false;
            anchorX = 0;
        } else {
            leftDirection = true;
            anchorX = viewWidth - screenWidth;
        }
    }

    /**
     * One shared listener instance, so the remove/add in animateSnap never stacks duplicates on an
     * animator.
     */
    ValueAnimator.AnimatorUpdateListener updateListener = this::onTranslationUpdate;

    // 按吸边方向应用折叠状态
    private void applyFoldState() {
        if (leftDirection) {
            if (folded) {
                unfoldLayout.setVisibility(View.GONE);
                foldLeftView.setVisibility(View.VISIBLE);
                foldButton.setVisibility(View.GONE);
                moreLeftView.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            } else {
                unfoldLayout.setVisibility(View.VISIBLE);
                foldLeftView.setVisibility(View.GONE);
                foldButton.setVisibility(View.GONE);
                moreLeftView.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
            }

            measureUnbounded();
            DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics2(getContext());
            int screenWidth = displayMetrics.widthPixels;
            setTranslationX(getMeasuredWidth() - screenWidth);
            backgroundImage.setImageResource(R.mipmap.k_song_float_bg_left);
        } else {
            if (folded) {
                unfoldLayout.setVisibility(View.GONE);
                foldLeftView.setVisibility(View.GONE);
                foldButton.setVisibility(View.VISIBLE);
                moreLeftView.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            } else {
                unfoldLayout.setVisibility(View.VISIBLE);
                foldLeftView.setVisibility(View.GONE);
                foldButton.setVisibility(View.GONE);
                moreLeftView.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            }
            // On the right side the translation is left unchanged.
            backgroundImage.setImageResource(R.mipmap.k_song_float_bg);
        }
    }

    /// 测量未绑定边界
    private void measureUnbounded() {
        int totalWidth = (1 << 29) - 1;
        int widthSpec = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.AT_MOST);
        measure(widthSpec, widthSpec);
    }

    /// 切歌事件
    private void onNextClick(View v) {
        roomMidListener.clearRecord();
        scheduleFold();
    }

    /**
     * @brief 播放
     */
    public void startMusic() {
        playButton.setSelected(true);
        RoomVoiceHelper.getInstance().resumeAudioMixing();
    }

    /**
     * @brief 停止播放
     */
    public void stopMusic() {
        playButton.setSelected(false);
        RoomVoiceHelper.getInstance().pauseAudioMixing();
    }

    /**
     * @brief 展开状态
     */
    public void unfold() {
        this.folded = false;
        applyFoldState();
    }

    /**
     * @brief 折叠状态
     */
    public void fold() {
        this.folded = true;
        applyFoldState();
    }

    /**
     * @brief 刷新折叠状态
     */
    public void refreshFoldState() {
        PlayItem kSongModel = roomMidListener.getRoomData().getKSongModel();
        if (roomMidListener.isSeated() && kSongModel != null) {
            JoinRoomInfoModel.SeatUser userInfo = kSongModel.getUserInfo();
            if(userInfo != null) {
                if (roomMidListener.isBlocked(userInfo.getUserId())) {
                    unfold();
                } else {
                    fold();
                }
            }
        }
    }

    /**
     * @brief 更新工具栏状态
     */
    public void updateActionView() {
        PlayItem kSongModel = roomMidListener.getRoomData().getKSongModel();
        if(kSongModel == null) {
            Logger.logDebug(TAG, "updateActionView: kSongModel == null");
            return;
        }

        PlayItem.PlayState stateInfo = kSongModel.getStateInfo();
        if (stateInfo == null) {
            Logger.logDebug(TAG, "updateActionView: stateInfo == null");
            return;
        }

        // For any state other than 2, the control row shows (without next and play) only while a
        // game is started or music is playing.
        if (!(stateInfo.getState() == 2) ) {
            if(roomMidListener.isGameStarted() || roomMidListener.isPlaying()){
                nextButton.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                controlLayout.setVisibility(View.VISIBLE);
            } else {
                controlLayout.setVisibility(View.GONE);
            }
        } else {
            // In state 2 a seated user sees the row. The song's own user gets both next and play,
            // and others get next only while a game or playback is active.
            if (roomMidListener.isSeated()){
                //  判断音乐数据是否为空
                if(kSongModel.getMusicModel() == null) {
                    Logger.logDebug(TAG, "init: musicModel == null ");
                    return;
                }

                JoinRoomInfoModel.SeatUser info = kSongModel.getUserInfo();
                if (info == null) {
                    Logger.logDebug(TAG, "updateActionView: userInfo == null");
                    return;
                }
                if(DbHelper.isCurrentUser(info.getUserId())){
                    nextButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                } else if (roomMidListener.isGameStarted() || roomMidListener.isPlaying()){
                    nextButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                } else {
                    nextButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                }
                controlLayout.setVisibility(View.VISIBLE);
            } else {
                controlLayout.setVisibility(View.GONE);
            }
        }
        // The timer starts only if the bar is unfolded at this point.
        scheduleFold();
    }

    /**
     * The view is hidden until the posted block runs, so the restored side is applied after layout
     * instead of flashing at the old spot. Only the side and Y of the position are applied;
     * unfold() then derives X from the side.
     */
    public void restorePosition(Position position) {
        if (position == null) {
            return;
        }
        setVisibility(View.INVISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                FloatKSongChooseView.this.leftDirection = position.left;
                FloatKSongChooseView.this.setTranslationY(position.y);
                FloatKSongChooseView.this.measureUnbounded();
                FloatKSongChooseView.this.unfold();
                FloatKSongChooseView.this.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Does nothing while folded. Otherwise it removes any pending fold and posts a new one 10
     * seconds out, so each call restarts the countdown rather than adding another.
     */
    public void scheduleFold() {
        try {
            if (folded) {
                Logger.logFile(TAG, "delayFold: 折叠状态");
                return;
            }
            if (foldRunnable == null) {
                foldRunnable = new Runnable() {
                    @Override
                    public void run() {
                        fold();
                    }
                };
            } else {
                removeCallbacks(foldRunnable);
            }
            postDelayed(foldRunnable, 10000L);
        } catch (Exception e) {
            Logger.logWarn(TAG, "delayFold: ", e);
        }
    }

    public boolean isLeftDirection() {
        return leftDirection;
    }

    /**
     * Plain holder of side and coordinates passed to restorePosition.
     */
    public static class Position {

        public Position(boolean left, float x, float y) {
            this.x = x;
            this.y = y;
            this.left = left;
        }
        float x;
        float y;
        boolean left;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isLeft() {
            return left;
        }

        public void setLeft(boolean left) {
            this.left = left;
        }

        public void setY(float y) {
            this.y = y;
        }

        public void setX(float x) {
            this.x = x;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors from taking the gesture while it is being dragged; animateSnap
                // hands interception back on release.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                if (dragListener != null) {
                    dragListener.setFlag(true);
                }

                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                // Records the starting translation, so moves are applied as offsets from it.
                anchorX = getTranslationX();
                startTranslationY = getTranslationY();
                viewWidth = getWidth();
                // The down event is also sent to the inner layout, so child buttons can still
                // receive taps despite the interception.
                parentView.dispatchTouchEvent(event);
                // Cancels the pending auto-fold for the length of the drag; release restarts it
                // through the snap path.
                removeCallbacks(foldRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // 按住拖动
                float dx = event.getRawX() - touchDownX;
                setTranslationX(anchorX + dx);
                float dy = event.getRawY() - touchDownY;
                int screenHeight = AppUtils.getScreenHeightApp();
                // Vertical movement is applied only while the finger is at least 100 dp from the
                // top and bottom of the screen; outside that band Y stays where it was.
                int appMargin = AppUtils.dp2px(100);
                if (!(event.getRawY() < appMargin || event.getRawY() > screenHeight - appMargin)) {
                    setTranslationY(startTranslationY + dy);
                }
                // Any movement turns the event into a cancel before super sees it, so a drag never
                // ends as a click on this view.
                if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            // Release, cancel and any other action snap the bar to a side, pass the event to the
            // inner layout and end the drag flag.
            default:
                // 松手吸边
                animateSnap();
                parentView.dispatchTouchEvent(event);
                if (dragListener != null) {
                    dragListener.setFlag(false);
                }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only stores the side; the layout changes the next time applyFoldState runs.
     */
    public void setDirectionLeft(boolean left) {
        this.leftDirection = left;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
