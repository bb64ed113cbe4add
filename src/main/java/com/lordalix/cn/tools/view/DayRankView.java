/*
 * Shows a daily ranking panel with two columns of up to three avatars: the left column for the
 * devote list and the right for the charm list. ButterKnife binds the child views from
 * view_part_rank, the layout getLayoutId returns to BaseView. bindRankData loads avatars with
 * AppUtils.loadImageDefault and shows or hides each frame by list size. A tap on the panel opens
 * the ranking screen through RouterManager.
 */
package com.lordalix.cn.tools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.model.bean.RankData;
import com.lordalix.cn.nav.RouterManager;

public class DayRankView extends BaseView {
    /**
     * Each CircleImageView sits inside its matching frame; bindRankData loads into the image view
     * but toggles visibility on the frame.
     */
    @BindView(R.id.rank_left_one)
    CircleImageView rankLeftOne;
    @BindView(R.id.rank_left_one_frame)
    ConstraintLayout rankLeftOneFrame;
    @BindView(R.id.rank_left_two)
    CircleImageView rankLeftTwo;
    @BindView(R.id.rank_left_two_frame)
    ConstraintLayout rankLeftTwoFrame;
    @BindView(R.id.rank_left_three)
    CircleImageView rankLeftThree;
    @BindView(R.id.rank_left_three_frame)
    ConstraintLayout rankLeftThreeFrame;
    @BindView(R.id.rank_right_one)
    CircleImageView rankRightOne;
    @BindView(R.id.rank_right_one_frame)
    ConstraintLayout rankRightOneFrame;
    @BindView(R.id.rank_right_two)
    CircleImageView rankRightTwo;
    @BindView(R.id.rank_right_two_frame)
    ConstraintLayout rankRightTwoFrame;
    @BindView(R.id.rank_right_three)
    CircleImageView rankRightThree;
    @BindView(R.id.rank_right_three_frame)
    ConstraintLayout rankRightThreeFrame;

    /**
     * Passes null attributes to the two-argument constructor so initViews runs on every
     * construction path.
     */
    public DayRankView(@NonNull Context context) {
        this(context, null);
    }

    public DayRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_part_rank;
    }


    @SuppressLint("CheckResult")
    public void initViews() {
    }

    /**
     * The generated binding attaches this to day_rank_cl through a debouncing listener.
     */
    @OnClick(R.id.day_rank_cl)
    public void OnClick(View view) {
        if (view.getId() == R.id.day_rank_cl) {
            RouterManager.openRanking(getContext());
        }
    }

    private void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden slot's space, so visible avatars stay in place.
     */
    private void setViewInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses at most the first three entries of each list; an empty list matches no branch and
     * leaves that column's frames as they were. Both lists must be non-null because size() is
     * called on them.
     */
    private void bindRankData(RankData rankData) {
        // The left column fills from the three slot: entry 0 goes to rankLeftThree, 1 to
        // rankLeftTwo, 2 to rankLeftOne. Example: two entries show Three and Two and hide One.
        if (rankData.getDevoteList().size() == 1) {//贡献榜
            AppUtils.loadImageDefault(getContext(), rankData.getDevoteList().get(0).getAvator(), rankLeftThree);
            setViewVisible(rankLeftThreeFrame);
            setViewInvisible(rankLeftTwoFrame);
            setViewInvisible(rankLeftOneFrame);
        } else if (rankData.getDevoteList().size() == 2) {
            AppUtils.loadImageDefault(getContext(), rankData.getDevoteList().get(0).getAvator(), rankLeftThree);
            AppUtils.loadImageDefault(getContext(), rankData.getDevoteList().get(1).getAvator(), rankLeftTwo);
            setViewVisible(rankLeftThreeFrame);
            setViewVisible(rankLeftTwoFrame);
            setViewInvisible(rankLeftOneFrame);

        } else if (rankData.getDevoteList().size() >= 3) {
            AppUtils.loadImageDefault(getContext(), rankData.getDevoteList().get(0).getAvator(), rankLeftThree);
            AppUtils.loadImageDefault(getContext(), rankData.getDevoteList().get(1).getAvator(), rankLeftTwo);
            AppUtils.loadImageDefault(getContext(), rankData.getDevoteList().get(2).getAvator(), rankLeftOne);
            setViewVisible(rankLeftThreeFrame);
            setViewVisible(rankLeftTwoFrame);
            setViewVisible(rankLeftOneFrame);
        }

        // The right column fills in the opposite order: entry 0 goes to rankRightOne, 1 to
        // rankRightTwo, 2 to rankRightThree. Example: one entry shows only One and hides Two and
        // Three.
        if (rankData.getCharmList().size() == 1) {//魅力榜
            AppUtils.loadImageDefault(getContext(), rankData.getCharmList().get(0).getAvator(), rankRightOne);
            setViewVisible(rankRightOneFrame);
            setViewInvisible(rankRightTwoFrame);
            setViewInvisible(rankRightThreeFrame);
        } else if (rankData.getCharmList().size() == 2) {
            AppUtils.loadImageDefault(getContext(), rankData.getCharmList().get(0).getAvator(), rankRightOne);
            AppUtils.loadImageDefault(getContext(), rankData.getCharmList().get(1).getAvator(), rankRightTwo);
            setViewVisible(rankRightOneFrame);
            setViewVisible(rankRightTwoFrame);
            setViewInvisible(rankRightThreeFrame);
        } else if (rankData.getCharmList().size() >= 3) {
            AppUtils.loadImageDefault(getContext(), rankData.getCharmList().get(0).getAvator(), rankRightOne);
            AppUtils.loadImageDefault(getContext(), rankData.getCharmList().get(1).getAvator(), rankRightTwo);
            AppUtils.loadImageDefault(getContext(), rankData.getCharmList().get(2).getAvator(), rankRightThree);
            setViewVisible(rankRightOneFrame);
            setViewVisible(rankRightTwoFrame);
            setViewVisible(rankRightThreeFrame);
        }

    }

}
