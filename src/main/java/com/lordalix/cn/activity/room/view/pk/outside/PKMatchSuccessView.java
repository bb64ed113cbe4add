/*
 * Shows a two-player PK match animation. Callers fill in the top and bottom avatars and names,
 * call setAnimListener, then call startSequence. That call taps the step-one-to-two button from
 * code and installs a transition listener that chains further taps, so the listener expects
 * arrivals at states two, three, two and then one. Reaching state three restarts both single-loop
 * GIFs and holds for two seconds. Returning to state one removes the listener and posts the end
 * callback.
 */
package com.lordalix.cn.activity.room.view.pk.outside;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PKMatchSuccessView extends FrameLayout {
    private static final String TAG = "PKMatchSuccessView";
    private final Button btnStepOneToTwo;
    private final Button btnStepTwoToThree;

    private final MotionLayout motionLayout;

    private final ImageView ivTop;
    private final ImageView ivTopBg2;
    private final TextView tvTopInfo;
    private final TextView tvBottomInfo;
    private AnimListener animListener;
    /**
     * True before state three is reached and again once state one is reached, false in between;
     * the step-two handler uses it to choose between going on to three and going back to one.
     */
    private boolean isAtStepOne = true;
    /**
     * Null when loading its resource threw IOException; the listener and the detach code both
     * check for null before using these drawables.
     */
    private GifDrawable topGif;
    private GifDrawable bottomGif;

    public PKMatchSuccessView(@NonNull Context context) {
        this(context, null);
    }

    public PKMatchSuccessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKMatchSuccessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View root = LayoutInflater.from(context).inflate(R.layout.view_pk_match_success,this);
        btnStepOneToTwo = root.findViewById(R.id.bt_step_one_to_two);
        btnStepTwoToThree = root.findViewById(R.id.bt_step_two_to_three);
        motionLayout = root.findViewById(R.id.motion_layout);
        ivTop = root.findViewById(R.id.iv_top);
        GifImageView ivTopBg = root.findViewById(R.id.iv_top_bg);
        ivTopBg2 = root.findViewById(R.id.iv_top_bg2);
        GifImageView ivBottomBg = root.findViewById(R.id.iv_bottom_bg);
        tvTopInfo = root.findViewById(R.id.tv_top_info);
        tvBottomInfo = root.findViewById(R.id.tv_bottom_info);
        // If either GIF fails, the exception is only printed, and the image views below receive
        // null for any drawable that was not created.
        try {
            topGif = new GifDrawable(getResources(), R.drawable.pk_top_gif);
            bottomGif = new GifDrawable(getResources(), R.drawable.pk_bottom_gif);
            // One loop each, so after every reset at state three each GIF plays once and then
            // stops.
            topGif.setLoopCount(1);
            bottomGif.setLoopCount(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ivTopBg.setImageDrawable(topGif);
        ivBottomBg.setImageDrawable(bottomGif);
    }

    public void setTopInfo(String avatar, String name, String id) {
        AppUtils.loadImageDefault(getContext(), avatar, ivTop);
        // Two-line label: name "host" with id "1001" gives "host", a line break, then "ID:1001".
        tvTopInfo.setText(String.format("%s\nID:%s", name, id));
    }

    public void setBottomInfo(String avatar, String name, String id) {
        // The bottom player's avatar goes into ivTopBg2.
        AppUtils.loadImageDefault(getContext(), avatar, ivTopBg2);
        tvBottomInfo.setText(String.format("%s\nID:%s", name, id));
    }

    public void startSequence() {
        // Fires the first transition with a simulated tap; the listener installed next drives
        // every later step.
        btnStepOneToTwo.performClick();

        motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

            }

            @SuppressLint("NonConstantResourceId")
            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                String stateName = "";
                switch (currentId) {
                    // Final state: clearing the listener stops further taps from being chained,
                    // and posting the callback makes it run after this MotionLayout callback has
                    // returned.
                    case R.id.step_one:
                        stateName = "状态1";
                        motionLayout.setTransitionListener(null);
                        isAtStepOne = true;
                        if (animListener != null) {
                            post(()->{
                                notifyAnimEnd();
                            });
                        }
                        break;
                    case R.id.step_two:
                        stateName = "状态2";
                        // Coming from state one, the sequence moves on to three; coming back from
                        // three, it taps one-to-two, and the next arrival is expected at state
                        // one.
                        if (isAtStepOne) {
                            btnStepTwoToThree.postDelayed(btnStepTwoToThree::performClick, 5);
                        } else {
                            btnStepOneToTwo.postDelayed(btnStepOneToTwo::performClick, 5);
                        }
                        break;
                    case R.id.step_three:
                        stateName = "状态3";
                        // Turn-around point: both GIFs restart from their first frame, and after
                        // 2000 ms the two-to-three button is tapped again, with the next arrival
                        // expected at state two.
                        isAtStepOne = false;
                        if (topGif != null) {
                            topGif.reset();
                        }
                        if (bottomGif != null) {
                            bottomGif.reset();
                        }
                        btnStepTwoToThree.postDelayed(btnStepTwoToThree::performClick, 2000);
                        break;
                }
                // stateName stays empty for any other state id.
                Logger.log(PKMatchSuccessView.this, String.format("onTransitionCompleted: %s", stateName));
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

            }
        });
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (topGif != null) {
            topGif.recycle();
        }
        if (bottomGif != null) {
            bottomGif.recycle();
        }
    }

    public interface AnimListener {
        void onAnimEnd(View view);
    }

    public void setAnimListener(AnimListener l) {
        animListener = l;
    }

    /**
     * Any exception from the listener is logged instead of thrown. This also covers a listener
     * that was cleared after the end callback was posted.
     */
    private void notifyAnimEnd(){
        try{
            animListener.onAnimEnd(this);
        }catch (Exception e){
            Logger.logWithException(TAG, "onTransitionCompleted: ",e);
        }
    }
}
