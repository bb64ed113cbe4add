/*
 * Plays the end-of-PK result card: a cup and word header, a room card that grows open, an MVP card
 * revealed by a flip, a ten-second countdown and host buttons. setRewardInfo has to run before
 * showResult, because the card height depends on the tip text's visibility. setMvpInfo has to run
 * before the countdown reaches 6, when hasMvp is read. showResult styles the views for the result,
 * then the cup fades in over 300 ms before the room card grows, and at 700 ms the word fades in
 * and the countdown starts. Running out posts onReject, tapping the countdown calls onFinish
 * instead, and detaching stops both.
 */
package com.lordalix.cn.activity.room.view.pk.outside;

import kotlin.Unit;

import androidx.annotation.NonNull;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.alibaba.fastjson.JSONArray;
import com.ixrivex.common_data.ext_kt.AnimatorUtils;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;

public class OutPKResultView extends FrameLayout {
    private View roomLayout;
    private View divider;
    private ImageView topCupImage;
    private ImageView topCupBackImage;
    private ImageView topWordImage;
    private ImageView topWordBackImage;
    private TextView winnerMvpText;
    private ImageView roomBoxImage;
    private ImageView mvpBoxImage;
    private TextView pkAgainButton;
    private View mvpLayout;
    private TextView countdownText;
    private View hostActionLayout;
    private View flipView;
    private ImageView roomImage;
    private TextView roomText;
    private ImageView rewardImage;
    private TextView tipText;

    /**
     * Starts one above the first shown value: the first tick decrements it to 10 and shows "10S |
     * ✕". It is reset to 11 only on detach.
     */
    private int countdown = 11;
    private CountDownTimer countDownTimer;
    /**
     * Held in a field so the same instance can be posted in playResultAnimation and removed again
     * in onDetachedFromWindow.
     */
    private final Runnable mvpAnimationRunnable = this::playMvpAnimation;
    /**
     * Set by setMvpInfo when an icon or a name is given, and nothing here sets it back to false.
     * Without it the card never flips.
     */
    private boolean hasMvp;
    private PkRequestCallback pkCallback;

    /**
     * Result codes for showResult. Any value other than RESULT_PING and RESULT_WIN, not only
     * RESULT_DEFEAT, is drawn with the defeat images.
     */
    public static final int RESULT_PING = 0;
    public static final int RESULT_WIN = 1;
    public static final int RESULT_DEFEAT = 2;

    public OutPKResultView(@NonNull Context context) {
        this(context, null);
    }

    public OutPKResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutPKResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_out_pk_result, this);
        roomLayout = inflate.findViewById(R.id.cl_room);
        divider = inflate.findViewById(R.id.view);
        topCupImage = inflate.findViewById(R.id.iv_top_cup);
        topCupBackImage = inflate.findViewById(R.id.iv_top_cup_back);
        topWordImage = inflate.findViewById(R.id.iv_top_word);
        topWordBackImage = inflate.findViewById(R.id.iv_top_word_back);
        winnerMvpText = inflate.findViewById(R.id.tv_winner_mvp);
        roomBoxImage = inflate.findViewById(R.id.iv_room_box);
        mvpBoxImage = inflate.findViewById(R.id.iv_mvp_box);
        pkAgainButton = inflate.findViewById(R.id.tv_pk_again);
        mvpLayout = inflate.findViewById(R.id.cl_mvp);
        countdownText = inflate.findViewById(R.id.tv_countdown);
        hostActionLayout = inflate.findViewById(R.id.cl_host_action);

        // The flip view's camera distance is 16000 times the screen density, so the 180-degree Y
        // rotation keeps little perspective distortion; at a density of 3 that is 48000.
        int distance = 16000;
        float scale = context.getResources().getDisplayMetrics().density * distance;
        flipView = inflate.findViewById(R.id.fl_flip);
        flipView.setRotationY(0.0f);
        flipView.setCameraDistance(scale);

        roomImage = roomLayout.findViewById(R.id.iv_room);
        roomText = roomLayout.findViewById(R.id.tv_room);
        tipText = roomLayout.findViewById(R.id.tip);
        rewardImage = roomLayout.findViewById(R.id.iv_reward);
    }

    /**
     * Runs a 10 s timer ticking each second. It drives the countdown label and, at countdown 6,
     * the MVP flip using the two animators built by playMvpAnimation. Those animators are started
     * only there, so without an MVP they never run.
     */
    private void startCountdown(ObjectAnimator flipAnimator, ObjectAnimator alphaAnimator) {
        countDownTimer = new CountDownTimer(10000L, 1000L) {
            // onReject is posted only when a callback is set. Cancelling the timer, by a tap or on
            // detach, skips onFinish, so no reject is sent then.
            @Override
            public void onFinish() {
                cancel();
                if (pkCallback != null) {
                    post(() -> notifyReject());
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                countdown--;
                countdownText.setText(String.format("%sS | ✕", countdown));

                // With the first tick showing 10, countdown 6 is the fifth tick, about four
                // seconds in.
                if (countdown == 6) {
                    if (hasMvp) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(flipAnimator, alphaAnimator);
                        animatorSet.start();
                        // Flip and alpha both last 1000 ms, so about 500 ms in the card is edge-on
                        // at 90 degrees and fully transparent; swapping the front and back views
                        // at that point hides the change.
                        roomLayout.postDelayed(() -> showResultViews(), 500L);
                    }
                }
            }

            // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not
            // shift when the MVP card and back header images appear.
            private void showResultViews() {
                mvpLayout.setVisibility(VISIBLE);

                topCupBackImage.setVisibility(VISIBLE);
                topWordBackImage.setVisibility(VISIBLE);
                roomLayout.setVisibility(INVISIBLE);
                divider.setVisibility(INVISIBLE);
                topCupImage.setVisibility(INVISIBLE);
                topWordImage.setVisibility(INVISIBLE);
            }

            private void notifyReject() {
                pkCallback.onReject();
            }
        };
        OutPKResultView.this.countDownTimer.start();
        // Tapping the countdown label cancels the timer and reports onFinish instead of onReject.
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownTimer.cancel();
                if (pkCallback != null) {
                    pkCallback.onFinish();
                }
            }
        });
    }

    @NonNull
    private ObjectAnimator createRotation(View view) {
        return AnimatorUtils.createObjectAnimator(view, "rotationY", 0.0f, 180.0f, 1000, 0);
    }

    /**
     * Both host buttons post their callback instead of calling it, so it runs after the click has
     * been handled.
     */
    private void onAcceptClick(PkRequestCallback pkRequestCallback, View view) {
        post(pkRequestCallback::onAccept);
    }

    private void onCancelClick(PkRequestCallback pkRequestCallback, View view) {
        post(pkRequestCallback::onCancel);
    }

    /**
     * Grows roomLayout from 0 to height over the first 200 ms of the animator: progress is elapsed
     * time over 200, capped at 1. For a height of 1050 px, 100 ms in gives 525 px. A computed 0
     * becomes 1 px, matching the 1 px that showResult starts from.
     */
    private void applyRoomScale(int height, ValueAnimator it) {
        float progress = it.getCurrentPlayTime() / 200f;
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        float value = progress * height;
        if (value == 0.0f) {
            value = 1.0f;
        }

        ViewUtils.setHeight(roomLayout, (int) value);
    }

    private void loadLightCircle() {
        ImageView lightCircle = findViewById(R.id.iv_light_circle);
        AppUtils.loadImageFallback(getContext(), R.mipmap.ic_launcher, lightCircle, 0);
    }

    private Unit playStarAnimation(int height) {
        // The alpha goes from 1 to 1, so nothing fades; the animator only serves as a 200 ms clock
        // for applyRoomScale. The light circle is loaded once that time has passed.
        ObjectAnimator objectAnimator = AnimatorUtils.createObjectAnimator(roomLayout, "alpha", 1.0f, 1.0f, 200L, 0);
        objectAnimator.addUpdateListener(it -> applyRoomScale(height, it));
        objectAnimator.start();
        new Handler().postDelayed(() -> loadLightCircle(), 200L);

        ImageView starImage = findViewById(R.id.iv_star);
        AppUtils.loadAnimatedImage(getContext(), R.mipmap.out_pk_star, starImage, false, new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
            }
        });
        // Returns null as the Unit result, because fadeIn takes this method as its completion
        // function.
        return null;
    }

    /**
     * Runs 700 ms after showResult. The word image fades in over 700 ms while the countdown
     * starts; the flip and alpha animators are built here but started only at countdown 6.
     */
    private void playMvpAnimation() {
        AnimatorUtils.fadeIn(topWordImage, 0.0f, 1.0f, 700L, 0, () -> null);

        ObjectAnimator firstRotation = createRotation(flipView);
        ObjectAnimator alphaAnimator = new ObjectAnimator();
        alphaAnimator.setFloatValues(1.0f, 0.0f, 1.0f);
        alphaAnimator.setDuration(1000);
        alphaAnimator.setPropertyName("alpha");
        alphaAnimator.setRepeatCount(0);
        alphaAnimator.setTarget(flipView);

        startCountdown(firstRotation, alphaAnimator);
    }

    private void playResultAnimation(int height) {
        AnimatorUtils.fadeIn(topCupImage, 0f, 1f, 300L, 0, () -> playStarAnimation(height));
        topWordImage.postDelayed(mvpAnimationRunnable, 700);
    }

    public void setMvpInfo(String icon, String nickname) {
        // Either an icon or a nickname is enough to mark an MVP. When both are empty, the method
        // returns without touching the views or hasMvp.
        if (!TextUtils.isEmpty(icon) || !TextUtils.isEmpty(nickname)) {
            hasMvp = true;
        } else {
            return;
        }
        ImageView mvpImg = mvpLayout.findViewById(R.id.iv_mvp);
        TextView mvpName = mvpLayout.findViewById(R.id.tv_mvp);
        ImageUtilsKt.loadCircleCropped(mvpImg, icon, R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_round);
        mvpName.setText(nickname);
    }

    public void showResult(boolean isRed, int result, int status, PkRequestCallback callback) {
        View layout = roomLayout;
        View mvpLayout = this.mvpLayout;
        // roomLayout starts 1 px tall so playStarAnimation can grow it to the target height.
        ViewUtils.setHeight(layout, 1);
        pkCallback = callback;

        hostActionLayout.findViewById(R.id.tv_pk_again).setBackgroundResource(isRed ? R.drawable.bg_red_pk_again : R.drawable.bg_blue_pk_again);
        // The target height is 350 dp when the reward tip is visible and 230 dp otherwise,
        // converted to pixels; at density 3 that is 1050 px or 690 px.
        int height = tipText.getVisibility() == View.VISIBLE ? 350 : 230;
        height = AppUtils.dp2px(height);
        switch (result) {
            case RESULT_WIN: {
                // For a win, status 1 or 2 uses the tall room background and status 0 the short
                // one. Any other status leaves the room background unchanged.
                switch (status) {
                    case 1:
                    case 2:
                        layout.setBackgroundResource(R.mipmap.out_pk_result_win_bottom);
                        mvpLayout.setBackgroundResource(R.mipmap.out_pk_result_win_short_bottom);
                        break;
                    case 0:
                        layout.setBackgroundResource(R.mipmap.out_pk_result_win_short_bottom);
                        mvpLayout.setBackgroundResource(R.mipmap.out_pk_result_win_short_bottom);
                        break;
                }
                topCupImage.setImageResource(R.mipmap.out_pk_result_ping_top);
                topCupBackImage.setImageResource(R.mipmap.out_pk_result_ping_top);
                topWordImage.setImageResource(R.mipmap.out_pk_result_win_word);
                topWordBackImage.setImageResource(R.mipmap.out_pk_result_win_word);
                winnerMvpText.setTextColor(Color.parseColor("#F9DF50"));
                winnerMvpText.setText("胜方MVP");
                roomBoxImage.setImageResource(R.mipmap.out_pk_result_win_round);
                mvpBoxImage.setImageResource(R.mipmap.out_pk_result_win_circle);
                pkAgainButton.setBackgroundResource(R.mipmap.out_pk_result_bt_red);
                break;
            }
            case RESULT_PING:
                layout.setBackgroundResource(R.mipmap.out_pk_result_ping_bottom);
                mvpLayout.setBackgroundResource(R.mipmap.out_pk_result_ping_bottom);

                topCupImage.setImageResource(R.mipmap.out_pk_result_ping_top);
                topCupBackImage.setImageResource(R.mipmap.out_pk_result_ping_top);
                topWordImage.setImageResource(R.mipmap.out_pk_result_ping_word);
                topWordBackImage.setImageResource(R.mipmap.out_pk_result_ping_word);
                winnerMvpText.setTextColor(Color.parseColor("#F9DF50"));
                winnerMvpText.setText("MVP");
                roomBoxImage.setImageResource(R.mipmap.out_pk_result_win_round);
                mvpBoxImage.setImageResource(R.mipmap.out_pk_result_win_circle);
                pkAgainButton.setBackgroundResource(R.mipmap.out_pk_result_bt_purple);
                break;
            default:
                layout.setBackgroundResource(R.mipmap.out_pk_result_defeat_bottom);
                mvpLayout.setBackgroundResource(R.mipmap.out_pk_result_defeat_bottom);
                topCupImage.setImageResource(R.mipmap.out_pk_result_defeat_top);
                topCupBackImage.setImageResource(R.mipmap.out_pk_result_defeat_top);
                topWordImage.setImageResource(R.mipmap.out_pk_result_defeat_word);
                topWordBackImage.setImageResource(R.mipmap.out_pk_result_defeat_word);
                winnerMvpText.setTextColor(Color.WHITE);
                winnerMvpText.setText("胜方MVP");
                roomBoxImage.setImageResource(R.mipmap.out_pk_result_defeat_round);
                mvpBoxImage.setImageResource(R.mipmap.out_pk_result_defeat_circle);
                pkAgainButton.setBackgroundResource(isRed ? R.mipmap.out_pk_result_bt_red : R.mipmap.out_pk_result_bt_blue);
                break;
        }
        // Only status 2 shows the host buttons, and their listeners are attached only when a
        // callback is given. Every other status hides them.
        if (status == 2) {
            hostActionLayout.setVisibility(View.VISIBLE);
            if (callback != null) {
                hostActionLayout.findViewById(R.id.tv_pk_again).setOnClickListener(v -> onAcceptClick(callback, v));
                hostActionLayout.findViewById(R.id.tv_change_rival).setOnClickListener(v -> onCancelClick(callback, v));
            }
        } else {
            hostActionLayout.setVisibility(View.GONE);
        }
        // The divider gets the full height at once, while roomLayout grows to it.
        ViewUtils.setHeight(divider, height);
        playResultAnimation(height);
    }

    public void setRewardInfo(int rewardState, String icon, String title, JSONArray rewardImages, String details) {
        // The reward image and tip show only for reward state 1 with a non-empty image list, and
        // only the first image is loaded. Empty details keep the tip's existing text. The room
        // icon and title are set in every case.
        if (rewardState == 1 && (rewardImages != null && !rewardImages.isEmpty())) {
            tipText.setVisibility(View.VISIBLE);
            rewardImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(details)) {
                tipText.setText(details);
            }
            Object image = rewardImages.get(0);
            AppUtils.loadImageDefault(rewardImage.getContext(), image, rewardImage);
        } else {
            tipText.setVisibility(View.GONE);
            rewardImage.setVisibility(View.GONE);
        }
        ImageUtilsKt.loadRoundedCorners(roomImage, icon, R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_round);
        roomText.setText(title);
    }

    /**
     * Removes a pending MVP start and cancels the timer, which also skips its onFinish and so any
     * onReject. countdown goes back to 11 so a later run starts again at 10.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        topWordImage.removeCallbacks(mvpAnimationRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countdown = 11;
        }
    }
}
