/*
 * Renders the header of a guard panel: a seated user's avatar, gender icon, truncated name, this
 * week's guard value, guard member count and guard rank, plus the viewer's own total and weekly
 * rankings when they have one. bindGuardInfo is the only public entry point. It feeds user and
 * rank data to bindHeader, then bindRank shows or hides the three personal-rank views as one
 * group. The annotated fields are assigned by SubGuardInfoTopView_ViewBinding and must be bound
 * before bindGuardInfo runs.
 */
package com.lordalix.cn.activity.room.view.fm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.guard.GuardInfo;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.R;

public class SubGuardInfoTopView extends BaseView {

    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_name_summary)
    TextView tvNameSummary;
    @BindView(R.id.tv_guard_count)
    TextView tvGuardCount;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_guard_start)
    TextView tvGuardStart;
    @BindView(R.id.tv_guard_rank_entry)
    TextView tvGuardRankEntry;
    @BindView(R.id.tv_guard_week_rank_entry)
    TextView tvGuardRankWeekEntry;

    public SubGuardInfoTopView(@NonNull Context context) {
        this(context, null);
    }

    public SubGuardInfoTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_top_guard_info;
    }

    /**
     * sex is a drawable resource id, not a raw gender value; bindGuardInfo maps the user's gender
     * to that icon before calling. The nickname is cut with a limit of 8, and the rank is
     * formatted with a cap of 999 and a "+" suffix.
     */
    private void bindHeader(String nickName, String avatar, int sex, int guardRank, String weekValue,
            String guardCount) {
        AppUtils.loadImageDefault(getContext(), avatar, civHead);
        ivSex.setImageResource(sex);
        // The name goes into a "<name>的守护团" template, so the label reads as that user's guard
        // group.
        tvNameSummary.setText(String.format("%s的守护团", AppUtils.truncateText(nickName, 8)));
        tvGuardCount.setText(String.format("本周守护值: %s 守护人数 %s",
                AppConfig.NumberFormatter.formatWCountString(weekValue),
                AppConfig.NumberFormatter.formatWCountString(guardCount)));
        tvRank.setText(AppUtils.formatCountWithSuffix(guardRank, 999, "+"));
    }

    private void bindRank(GuardInfo.RankInfo info) {
        // A total ranking of zero or below counts as unranked, and all personal-rank views are
        // hidden. The weekly rank is shown only when the total rank is positive.
        if (info.getMyTotalRanking() > 0) {
            setMyRankVisible(View.VISIBLE);

            int total = info.getMyTotalRanking();
            int week = info.getMyWeekRanking();

            tvGuardRankEntry.setText(String.format("总排名 %s", AppUtils.formatCountWithSuffix(total, 999, "+")));
            tvGuardRankWeekEntry.setText(String.format("周排名 %s", AppUtils.formatCountWithSuffix(week, 999, "+")));
        } else {
            setMyRankVisible(View.GONE);
        }
    }

    /**
     * The label and both rank entries always share one visibility value, so they never appear
     * partly shown.
     */
    private void setMyRankVisible(int visible) {
        tvGuardStart.setVisibility(visible);
        tvGuardRankEntry.setVisibility(visible);
        tvGuardRankWeekEntry.setVisibility(visible);
    }

    /**
     * Both arguments are dereferenced without checks, so neither may be null. The header comes
     * from the seat user; the counts and rankings come from info.
     */
    public void bindGuardInfo(GuardInfo.RankInfo info, JoinRoomInfoModel.SeatUser user) {
        bindHeader(user.getNickname(), user.getAvator(), AppConfig.Gender.getSexCircleIcon(user.getSex()),
                info.getGuardRankIng(), info.getWeekGuardValue(), info.getGuardCount());

        bindRank(info);
    }
}
