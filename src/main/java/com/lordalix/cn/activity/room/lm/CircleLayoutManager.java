/*
 * Lays out a RecyclerView's items in a fixed arc when there are exactly seven items, and uses
 * ordinary LinearLayoutManager layout for any other count. With seven items, onLayoutChildren
 * places items 0 to 5 on an arc over the top of a circle, each with its own radius, angle and
 * elevation, and puts item 6 at the circle's centre. setMeasuredDimension forces the height to
 * width / 1.25, so the arc keeps a fixed aspect. measureChild gives each child a very large
 * AT_MOST limit, so children take their own wrap size.
 */
package com.lordalix.cn.activity.room.lm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;

public class CircleLayoutManager extends  LinearLayoutManager {

    private static final String TAG = "CircleLayoutManager";

    public CircleLayoutManager(Context context) {
        super(context);
    }

    public CircleLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CircleLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    public boolean canScrollVertically() {
        // Returning false turns off vertical scrolling; the seven-item arrangement is laid out in
        // place and never scrolls.
        return false;
    }


    /**
     * The size (1 << 29) - 1 with AT_MOST is far larger than any screen, so each child measures to
     * its own wrap size instead of being limited by the parent; widthUsed and heightUsed are
     * ignored.
     */
    @Override
    public void measureChild(@NonNull View child, int widthUsed, int heightUsed) {
        // 让child尺寸无限大,我们只要所有child相加的尺寸
        int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }



    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only an item count of exactly seven gets the arc layout; every other count, including
        // zero, goes to the superclass layout.
        if (getItemCount()==7)
        {
            // Scrapping the attached views first lets getViewForPosition hand the same views back,
            // instead of adding a second copy on each layout pass.
            detachAndScrapAttachedViews(recycler);

            int parentWidth = getWidth();
            int parentHeight = getHeight();

            int parentCenterX = parentWidth / 2;
            // The centre sits 62% of the way down rather than halfway; for example, a 1000x800
            // parent gives a centre of (500, 496).
            int parentCenterY = (int) (parentHeight*0.62f);

            // The radius is 40% of the width, so a 1000 px parent gives 400.
            int radius = (int) (parentWidth * 0.4f);


            for (int i = 0; i < 7; i++) {
                final View child = recycler.getViewForPosition(i);
                addView(child);
                measureChild(child, 0, 0);
                int measuredWidth = child.getMeasuredWidth(), measuredHeight = child.getMeasuredHeight();



                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                int width = measuredWidth + params.leftMargin + params.rightMargin;
                int height = measuredHeight + params.topMargin + params.bottomMargin;

                int l,t;
                // Item 6 is centred on the circle centre using its measured size only, and its
                // elevation is left unchanged.
                if (i == 6) {
                    // 上下左右偏移中间项
                    l = parentCenterX - measuredWidth / 2;
                    t = parentCenterY - measuredHeight / 2;
                } else
                {

                    int r = 0  ;
                    float angle=0f;
                    // With 180 added before the trig, angle 0 points left, 90 points up and 180
                    // points right. The pairs 1.5/178.5, 39.55/140.45 and 72/108 mirror each other
                    // across the vertical axis. Outer items get lower elevation, so the middle
                    // items draw on top.
                    if (i == 0) {

                        child.setElevation(0f);
                        r = radius - AppUtils.dp2px(7);
                        angle = 1.5f;
                    }
                    else if (i == 5) {
                        child.setElevation(0f);
                        r = radius - AppUtils.dp2px(7);
                        // 189.5 - 11 = 178.5, which mirrors item 0's 1.5 degrees.
                        angle = 189.5f-11f;
                    }else if (i == 1) {
                        child.setElevation(1f);
                        r = radius + AppUtils.dp2px(2);
                        angle = 39.55f;
                    }else if (i == 4) {

                        child.setElevation(1f);
                        r = radius + AppUtils.dp2px(2);
                        angle = 140.45f;

                    }else if (i == 2) {
                        child.setElevation(2F);
                        r = radius;
                        angle = 36f * i;


                    }else if (i == 3) {
                        child.setElevation(3f);
                        r = radius;
                        angle = 36f * i;
                    }
                    else {

                        angle = 36f * i;
                        r = radius;
                    }

                    // The circle point lands 65% of the way down this head view rather than at the
                    // child's top, so the child must contain fl_head_parent.
                    View fl_head_parent=child.findViewById(R.id.fl_head_parent);

                    // 计算l,t位置
                    double cx = r * Math.cos((angle+180f) * Math.PI / 180.0);
                    double cy = r * Math.sin((angle+180f) * Math.PI / 180.0);

                    l = (int) (parentCenterX + cx) - measuredWidth / 2;

                    t = (int) (parentCenterY + cy-fl_head_parent.getMeasuredHeight()*0.65f) ;
                       // Clamping keeps the highest items from starting above the parent's top
                       // edge.
                       if(t<0)
                           t=0;

                }
                // The bounds include the margins; layoutDecoratedWithMargins then insets the child
                // by its margins and decorations.
                layoutDecoratedWithMargins(child, l, t, l + width, t + height);
            }
        }
        else {
            super.onLayoutChildren(recycler, state);
        }
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        // With seven items, the offered height is replaced by width / 1.25; for example, width
        // 1000 gives height 800.
        if(getItemCount()==7)
            super.setMeasuredDimension(widthSize, (int)(widthSize/1.25f));
        else
        super.setMeasuredDimension(widthSize, heightSize);

    }
}
