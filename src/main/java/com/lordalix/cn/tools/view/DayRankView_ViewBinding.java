/*
 * Connects DayRankView's annotated fields and click handler to views inside a source view, and
 * undoes that on unbind. The constructor looks up each id, failing fast if a view is absent or of
 * the wrong type. It keeps the clickable view so unbind can detach its listener. unbind clears
 * every field and the stored target, so it can run only once per binding.
 */
package com.lordalix.cn.tools.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;

public class DayRankView_ViewBinding implements Unbinder {
    private DayRankView target;

    private View viewDayRankCl;

    @UiThread
    public DayRankView_ViewBinding(DayRankView target) {
        // The view binds to itself, so the target is also the root searched for ids.
        this(target, target);
    }

    @UiThread
    public DayRankView_ViewBinding(DayRankView target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the exception thrown when the id is missing or
        // the type does not match.
        target.rankLeftOne = Utils.findRequiredViewAsType(source, R.id.rank_left_one, "field 'rankLeftOne'", CircleImageView.class);
        target.rankLeftOneFrame = Utils.findRequiredViewAsType(source, R.id.rank_left_one_frame, "field 'rankLeftOneFrame'", ConstraintLayout.class);
        target.rankLeftTwo = Utils.findRequiredViewAsType(source, R.id.rank_left_two, "field 'rankLeftTwo'", CircleImageView.class);
        target.rankLeftTwoFrame = Utils.findRequiredViewAsType(source, R.id.rank_left_two_frame, "field 'rankLeftTwoFrame'", ConstraintLayout.class);
        target.rankLeftThree = Utils.findRequiredViewAsType(source, R.id.rank_left_three, "field 'rankLeftThree'", CircleImageView.class);
        target.rankLeftThreeFrame = Utils.findRequiredViewAsType(source, R.id.rank_left_three_frame, "field 'rankLeftThreeFrame'", ConstraintLayout.class);
        target.rankRightOne = Utils.findRequiredViewAsType(source, R.id.rank_right_one, "field 'rankRightOne'", CircleImageView.class);
        target.rankRightOneFrame = Utils.findRequiredViewAsType(source, R.id.rank_right_one_frame, "field 'rankRightOneFrame'", ConstraintLayout.class);
        target.rankRightTwo = Utils.findRequiredViewAsType(source, R.id.rank_right_two, "field 'rankRightTwo'", CircleImageView.class);
        target.rankRightTwoFrame = Utils.findRequiredViewAsType(source, R.id.rank_right_two_frame, "field 'rankRightTwoFrame'", ConstraintLayout.class);
        target.rankRightThree = Utils.findRequiredViewAsType(source, R.id.rank_right_three, "field 'rankRightThree'", CircleImageView.class);
        target.rankRightThreeFrame = Utils.findRequiredViewAsType(source, R.id.rank_right_three_frame, "field 'rankRightThreeFrame'", ConstraintLayout.class);
        // Kept in a field because unbind must remove this listener later.
        view = Utils.findRequiredView(source, R.id.day_rank_cl, "method 'OnClick'");
        viewDayRankCl = view;
        // The debouncing listener drops clicks that arrive before the main thread has handled the
        // previous one, then forwards each accepted click to OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DayRankView target = this.target;
        // Clearing target first makes a second unbind throw instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankLeftOne = null;
        target.rankLeftOneFrame = null;
        target.rankLeftTwo = null;
        target.rankLeftTwoFrame = null;
        target.rankLeftThree = null;
        target.rankLeftThreeFrame = null;
        target.rankRightOne = null;
        target.rankRightOneFrame = null;
        target.rankRightTwo = null;
        target.rankRightTwoFrame = null;
        target.rankRightThree = null;
        target.rankRightThreeFrame = null;

        // Detaching the listener drops the view's reference to this binding and, through it, to
        // the target.
        viewDayRankCl.setOnClickListener(null);
        viewDayRankCl = null;
    }
}
