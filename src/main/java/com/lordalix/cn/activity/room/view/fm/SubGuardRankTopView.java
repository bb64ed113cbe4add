/*
 * Shows the header of a guard ranking: the seat user's avatar, gender icon and name, plus this
 * week's guard value and guard count taken from a rank result. bindData feeds the seat and rank
 * fields into the private text setter and wires the avatar to that user's profile page. The host
 * supplies the back button's action through setBackClickListener. SubGuardRankTopView_ViewBinding
 * fills the view fields, and every method here dereferences them, so they must be bound before any
 * call.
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
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;

public class SubGuardRankTopView extends BaseView {
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.iv_sex)
    ImageView       ivSex;
    @BindView(R.id.tv_name_summary)
    TextView        tvNameSummary;
    @BindView(R.id.iv_back)
    ImageView       ivBack;
    @BindView(R.id.tv_guard_count)
    TextView        tvGuardCount;


    public SubGuardRankTopView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The name is cut with a limit of 8 before it goes into the "…的守护榜" title. Both numbers pass
     * through AppConfig.ValueFormat.formatText; the first fills the weekly value slot and the
     * second the guard-count slot.
     */
    private void bindGuardInfo(String name, String avator, int icon, int order, String currentGuardValue, String residualGuardValue) {
        AppUtils.loadImageDefault(getContext(), avator, civHead);
        ivSex.setImageResource(icon);
        tvNameSummary.setText(String.format("%s的守护榜", AppUtils
                .truncateText(name, 8)));
        tvGuardCount.setText(String.format("本周守护值: %s 守护人数 %s", AppConfig.ValueFormat
                .formatText(currentGuardValue), AppConfig.ValueFormat
                .formatText(residualGuardValue)));
    }

    public void bindData(GuardInfo.RankInfo result, JoinRoomInfoModel.SeatUser seat) {
        // The gender icon is resolved from the seat's sex through AppConfig.Gender, and the rank
        // result's weekly value and guard count become the two numbers of the count line.
        bindGuardInfo(seat.getNickname(), seat.getAvator(), AppConfig.Gender.getSexCircleIcon(seat.getSex()), result
                .getGuardRankIng(), result.getWeekGuardValue(), result.getGuardCount());
        //头像点击事件
        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bindData call installs a new listener that captures its own seat, so the
                // latest call decides whose profile opens.
                PersonHomeActivity.startByString(getContext(), seat.getUserId());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_top_guard_rank;
    }

    /**
     * Only forwards the listener; the view gives the back button no action of its own.
     */
    public void setBackClickListener(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    public SubGuardRankTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
