/*
 * A ConstraintLayout that can be told, through the TouchInterceptor flag, to take all touch events
 * away from its children. While the flag is set, onInterceptTouchEvent returns true, so events go
 * to this layout's own touch handling instead of its children. While it is clear, ConstraintLayout
 * decides as usual.
 */
package com.sysavia.common_lib.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class MConstraintLayout extends ConstraintLayout implements TouchInterceptor {

    /**
     * Starts false, so by default children receive touches.
     */
    private boolean interceptTouch;

    public MConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public MConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean isInterceptTouchEvent() {
        return this.interceptTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The flag is checked first, so the super method runs only when interception is not
        // forced.
        return interceptTouch || super.onInterceptTouchEvent(event);
    }

    @Override
    public void setInterceptTouchEvent(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }
}
