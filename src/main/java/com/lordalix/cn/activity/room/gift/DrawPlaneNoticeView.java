/*
 * Shows a one-line notice that a user used some number of a gift, sliding it across the screen.
 * showNotice formats the text and starts playScrollAnimation. That method chains three animators
 * into one AnimatorSet: a 500 ms decelerating entry from the right screen edge, a 1000 ms hold,
 * and a 500 ms accelerating exit to minus one screen width. Only the AnimatorSet is kept between
 * calls, so a new notice cancels the run before it.
 */
package com.lordalix.cn.activity.room.gift;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;

import java.util.Locale;

public class DrawPlaneNoticeView extends FrameLayout {

    private final TextView contentView;

    private AnimatorSet animatorSet;

    public DrawPlaneNoticeView(Context context) {
        this(context, null);
    }

    public DrawPlaneNoticeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs , 0);
    }

    /**
     * Both shorter constructors end here, so the layout is always inflated with this view as
     * parent and the text view is looked up once.
     */
    public DrawPlaneNoticeView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.draw_plane_notice_view , this);
        contentView = view.findViewById(R.id.tv_content);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Slides in from the right edge, holds at the center, then slides out to the left
    private void playScrollAnimation() {
        int parentWidth = AppUtils.getScreenWidth(getContext());
        int startX = parentWidth ;
        // Centers the view horizontally on screen. For example, a 1080 px screen and a 600 px view
        // give (1080 - 600) >> 1 = 240. If the view has not been laid out yet, getWidth() is 0 and
        // this becomes half the screen width.
        int centerX = (parentWidth - getWidth()) >> 1;
        int endX = - parentWidth ;
        ValueAnimator enterAnimator = ValueAnimator.ofFloat(startX , centerX);
        enterAnimator.addUpdateListener(this::updateXEnter);
        enterAnimator.setInterpolator(new DecelerateInterpolator());
        enterAnimator.setDuration(500);

        // A single-value animator with no update listener, so it only uses up 1000 ms while the
        // view stays where the entry left it.
        ValueAnimator normalAnimator = ValueAnimator.ofFloat(centerX);
        normalAnimator.setDuration(1000);

        ValueAnimator outAnimator = ValueAnimator.ofFloat(centerX , endX);
        outAnimator.addUpdateListener(this::updateXExit);
        outAnimator.setInterpolator(new AccelerateInterpolator());
        outAnimator.setDuration(500);

        // A run still going from an earlier call is stopped, so only one set drives setX.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(enterAnimator ,normalAnimator ,outAnimator);
        animatorSet.start();

    }

    private void updateXEnter(ValueAnimator animation) {
        float left = (float) animation.getAnimatedValue();
        setX(left);
    }

    private void updateXExit(ValueAnimator animation) {
        float left = (float) animation.getAnimatedValue();
        setX(left);
    }

    public void showNotice( String userName , String giftName , int count) {
        // Empty user or gift names, or a count of exactly zero, show nothing and leave any running
        // animation alone; negative counts pass through.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(giftName) || count == 0) {
            return ;
        }
        String content = String.format(Locale.CHINA , "%s使用了%d张%s" , userName , count ,giftName) ;
        contentView.setText(content);
        playScrollAnimation();
    }
}
