/*
 * Shows a bottom prompt with the room's cover image. It slides up from the bottom of the screen,
 * bobs, then fades out and removes itself from its parent. setBottomLocation must run before
 * playEntryAnimation, because the animators read bottomY when they are created. The steps are
 * chained by listeners: the slide-in's end starts the bobbing, the bobbing's end starts the
 * fade-out, and the fade-out's end removes the view, while a fade-in runs alongside the slide.
 * Tapping the text clears the controller's footer and detaches the view at once.
 */
package com.lordalix.cn.activity.room.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.RoundCornerImageView1;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;

public class RoomCollectBottomView extends BaseView {

    @BindView(R.id.room_cover)
    RoundCornerImageView1 roomCover;

    @BindView(R.id.room_collect_tv)
    TextView roomCollectTv;

    @BindView(R.id.collect_parent)
    LinearLayout collectParent;

    private RoomHomeController roomController;

    /**
     * The controller is stored before initViews runs, because initViews reads it; a null
     * controller skips the cover setup.
     */
    public RoomCollectBottomView(@NonNull Context context, RoomHomeController controller) {
        super(context);
        this.roomController = controller;
        initViews();
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_room_collect_bottom;

    }

    private void dismiss(View view) {
        // A null footer is passed to the controller before the view detaches itself, if it has a
        // parent.
        roomController.addFooterView(null);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
    private void initViews() {
        if (roomController != null) {
            // Gives the cover a white border of 5 dp and 1 dp, then loads the room's head image
            // with corner radius 5.
            roomCover.setBorder(AppUtils.dp2px(5), AppUtils.dp2px(1), getColor2(R.color.white));
            ImageUtilsKt.loadRoundedWithRadius(roomCover,roomController.getRoomData().getHomeInfoBean().getHomeHead(),5);
        }
        roomCollectTv.setOnClickListener(view -> {
            dismiss(view);

        });
    }


    public void playEntryAnimation() {
        // Animates the absolute Y position from the screen height up to bottomY, so the view
        // enters from below the screen.
        ValueAnimator moveInAnim = ValueAnimator.ofFloat(AppUtils.getScreenHeightApp(), bottomY);
        
        moveInAnim.setInterpolator(new DecelerateInterpolator()); // 平滑的插值器，模拟阻尼感
        moveInAnim.setDuration(1000); // 持续1秒
        
        moveInAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                RoomCollectBottomView.this.setY(animatedValue);
            }
        });

        moveInAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The bobbing starts only from onAnimationEnd; a cancelled slide-in leaves it
                // unstarted.
                if (translateAnimator != null) {
                    translateAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        //上下抖动动画
        translateAnimator = ObjectAnimator.ofFloat(this, "translationY", bottomY, bottomY + AppUtils.dp2px(10));
        translateAnimator.setDuration(1500);
        translateAnimator.setRepeatCount(3);
        translateAnimator.setRepeatMode(ValueAnimator.REVERSE);
        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (fadeOutAnimator != null) {
                    fadeOutAnimator.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The fade-in from 0.1 to 1 runs over the same 1000 ms as the slide-in and starts
        // immediately.
        alphaAnimator =ObjectAnimator.ofFloat(this,"alpha",0.1f,0.5f,1);
        alphaAnimator.setDuration(1000);
        alphaAnimator.start();


        // The fade-out goes from 1 to 0 in 300 ms; its end listener removes the view.
        fadeOutAnimator = ObjectAnimator.ofFloat(this,"alpha",1,0.5f,0);
        fadeOutAnimator.setDuration(300);
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The parent check covers the case where a tap already detached the view.
                if(getParent()!=null) {
                    ((ViewGroup)getParent()).removeView(RoomCollectBottomView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        // The slide-in starts only after every animator is created, so the chained fields are set
        // before any end listener fires.
        moveInAnim.start();
    }
    /**
     * These fields let the end listeners reach the next animator in the chain.
     */
    private ObjectAnimator alphaAnimator;
    private  ObjectAnimator fadeOutAnimator;
    private ObjectAnimator translateAnimator;

    private int bottomY;

    public void setBottomLocation(int y) {
        // bottomY is the given y minus 60 dp; for example, at density 3, y = 2000 gives 2000 - 150
        // - 30 = 1820.
        bottomY=y- AppUtils.dp2px(50)-AppUtils.dp2px(10);

    }
}
