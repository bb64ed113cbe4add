/*
 * A draggable floating box that shows an icon, a title, an "ID:" line and an optional pkIngView
 * badge. On each layout it places itself once, at the position saved in the static lastX/lastY or
 * else near the right edge at 60% of screen height, and keeps a looping rotation running on the
 * icon. Each touch event goes first to a GestureDetector, whose single tap reports targetId and
 * targetPosition to the BoxClickListener. The same event then goes to a drag handler that clamps
 * the box inside the screen. On release the box slides to the nearer side edge, and that spot is
 * saved for the next layout or box. Touch handling is live only after setOnBoxClickListener has
 * been called.
 */
package com.lordalix.cn.activity.room.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.callback.LifeCycleView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;

public class FloatingBoxView extends BaseView implements LifeCycleView {
    private CircleImageView iconView; // 窗口图标
    private TextView titleView; // 标题
    private TextView idView; // ID
    private ImageView pkIngView;
    private ImageView closeView; // 关闭按钮
    /**
     * The x or y this box is moved to: the start position from initPosition, and the snapped x
     * from ACTION_UP.
     */
    private float targetX;
    private float targetY;

    private int edgeMargin = AppUtils.dp2px(10); // 距离边缘的距离
    /**
     * Filled from the display metrics in initPosition, and only when x is 0, so both stay 0 until
     * the first placement.
     */
    private int screenWidth;
    private int screenHeight;
    private GestureDetector gestureDetector;
    private BoxClickListener clickListener;

    /**
     * Static, so every instance shares the last snapped position; a value of 0 counts as no saved
     * position.
     */
    private static float lastX;
    private static float lastY;

    private int targetPosition;
    private String targetId;

    private String homeHead;
    private String homeName;
    private String homeNumber;

    /**
     * A tap is reported to the listener with the current target info, and nothing happens when no
     * listener is set; it runs from the constructor so the detector exists before any touch
     * arrives.
     */
    private void setupGestureDetector() {
        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onBoxClick(targetId, targetPosition, FloatingBoxView.this);
                }
                return super.onSingleTapUp(e);
            }
        };
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    private void initPosition() {
        // Placement happens only while x is 0, which holds before the box has been positioned, so
        // later layouts keep the dragged position.
        if (getX() == 0) {
            DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics2(getContext());
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            if (lastX == 0) {
                // For example, with a 1080 px screen, a 200 px box and a 30 px margin, the box
                // starts at x = 850.
                targetX = screenWidth - getWidth() - edgeMargin;
            } else {
                targetX = lastX;
            }

            if (lastY == 0) {
                // For example, a 2340 px tall screen gives y = 1404.
                targetY = screenHeight * 0.6f;
            } else {
                targetY = lastY;
            }

            setX(targetX);
            setY(targetY);
        }
        // Starts the looping icon rotation when none is running on the icon; a rotation already
        // running is left as it is.
        Animation running = iconView.getAnimation();
        if (running == null || running.hasEnded()) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotaterepeat);
            LinearInterpolator interpolator = new LinearInterpolator();
            anim.setInterpolator(interpolator);
            iconView.startAnimation(anim);
        }
    }

    @Override
    public void onPrimaryAction() {
        // Clicks the icon and then notifies the listener the same way a tap does.
        iconView.performClick();
        if (clickListener != null) {
            clickListener.onBoxClick(targetId, targetPosition, this);
        }
    }

    @Override
    public void onSecondaryAction() {
        closeView.performClick();
    }

    public interface BoxClickListener {
        void onBoxClick(String targetId, int targetPosition, FloatingBoxView windowView);
    }

    /**
     * Holds the state of one drag; the down values are reset on each ACTION_DOWN.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        float downRawX;
        float downRawY;
        float startTranslationY;
        float startTranslationX;
        boolean moved;

        ValueAnimator.AnimatorUpdateListener xUpdater = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float xValue = (float) animation.getAnimatedValue();
                setX(xValue);
            }
        };
        ValueAnimator.AnimatorUpdateListener yUpdater = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float yValue = (float) animation.getAnimatedValue();
                setY(yValue);
            }
        };

        AnimatorSet animatorSet;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to the detector first so that a tap still fires onBoxClick; the
            // detector's result does not change the return value.
            gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // Move offsets are measured from the raw down point and added to these
                    // starting values.
                    startTranslationX = v.getTranslationX();
                    startTranslationY = v.getTranslationY();

                    moved = false;
                    break;

                case MotionEvent.ACTION_MOVE:

                    // When the right edge already lies past the screen width, the move is ignored.
                    if (v.getX() + v.getWidth() > screenWidth) {
                        break;
                    }
                    float moveX = event.getRawX() - downRawX;
                    float moveY = event.getRawY() - downRawY;

                    // x is kept in [0, screenWidth - width]; for example, with a 1080 px screen
                    // and a 200 px box, a target of 950 is set to 880.
                    if (startTranslationX + moveX < 0) {
                        v.setX(0);
                    } else if (startTranslationX + moveX > screenWidth - getWidth()) {
                        v.setX(screenWidth - getWidth());
                    } else {
                        v.setX(startTranslationX + moveX);
                    }

                    // y is kept between 20% and 80% of screen height, which is 468 to 1872 px on a
                    // 2340 px screen.
                    if (startTranslationY + moveY < 0.2f * screenHeight) {
                        v.setY(0.2f * screenHeight);
                    } else if (startTranslationY + moveY > 0.8f * screenHeight) {
                        v.setY(0.8f * screenHeight);
                    } else {
                        v.setY(startTranslationY + moveY);
                    }

                    if (moveX > touchSlop && moveY > touchSlop) {
                        moved = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:

                    // The box goes to the side its centre is on; for example, x 500 with width 200
                    // puts the centre at 600, past 540 on a 1080 px screen, so it snaps right.
                    if (getX() + getWidth() / 2f > screenWidth / 2f) {
                        // 靠右
                        targetX = screenWidth - getWidth() - edgeMargin;
                    } else {
                        targetX = edgeMargin;
                    }

                    // Only x is animated; y stays where the drag left it.
                    ValueAnimator xAnimator = ValueAnimator.ofFloat(getX(), targetX);
                    xAnimator.removeUpdateListener(xUpdater);
                    xAnimator.addUpdateListener(xUpdater);

                    // A fresh AnimatorSet is used for each snap, and a snap still running is
                    // cancelled before the next one starts.
                    if (animatorSet != null) {
                        animatorSet.cancel();
                    }
                    animatorSet = new AnimatorSet();
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.playTogether(xAnimator);
                    // The snap takes 300 ms and slows down as it ends.
                    animatorSet.setDuration(300);
                    animatorSet.start();

                    // Saves the snap destination rather than the x the animation is still passing
                    // through, so a later initPosition reuses the final edge.
                    lastX = targetX;
                    lastY = getY();
                    break;
            }

            // Every event is consumed, so this view receives the whole gesture.
            return true;
        }
    };

    public String getHomeHead() {
        return homeHead;
    }

    public String getHomeId() {
        // Returns the value from setTargetInfo, not the id passed to bindData; that one is
        // returned by getHomeNumber.
        return targetId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    /**
     * 绑定数据
     *
     * @param url
     * @param title
     * @param id
     */
    public void bindData(String url, String title, String id, boolean pkStatus) {
        // The raw values are kept before formatting, so the getters return unformatted strings.
        this.homeHead =url;
        this.homeName=title;
        this.homeNumber=id;
        loadImage(url, iconView);
        setPkStatus(pkStatus);
        title = isEmpty2(title) ? "" : title;
        titleView.setText(title);
        // For example, id "123" is shown as "ID:123", and an id that isEmpty2 reports as empty
        // shows as blank.
        id = isEmpty2(id) ? "" : String.format("ID:%s", id);
        idView.setText(id);
    }

    public void setOnBoxClickListener(BoxClickListener clickListener, OnClickListener closeClick) {
        this.clickListener = clickListener;
        closeView.setOnClickListener(closeClick);
        // Dragging and tapping are enabled only here.
        this.setOnTouchListener(touchListener);
    }

    public void setTargetInfo(String targetId, int targetPosition) {
        this.targetId = targetId;
        this.targetPosition = targetPosition;
    }

    public FloatingBoxView(Context context) {
        this(context, null);
    }

    public FloatingBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.iconView = findViewById(R.id.civ_icon);
        titleView = findViewById(R.id.tv_title);
        idView = findViewById(R.id.tv_id);
        pkIngView = findViewById(R.id.room_pk_ing);
        this.closeView = findViewById(R.id.iv_window_close);
        setupGestureDetector();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout pass, so the icon rotation is restarted whenever it has ended.
        initPosition();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_float_window_type_1;
    }


    public void setPkStatus(boolean pkStatus) {
        if (pkStatus) {
            pkIngView.setVisibility(VISIBLE);
        } else {
            // GONE also frees the badge's space in the layout.
            pkIngView.setVisibility(GONE);
        }
    }
}
