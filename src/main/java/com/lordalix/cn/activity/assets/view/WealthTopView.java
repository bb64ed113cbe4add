/*
 * Displays one wealth grade level. The constructor stores the given GradeLevel and at once fills
 * the bound views from it: a small and a large icon, the wealth value the level needs, and whether
 * the user has reached it. updateLevelViews reads the bound fields, so it relies on them being set
 * by the time super(context) returns.
 */
package com.lordalix.cn.activity.assets.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.model.user3.GradeInfo;
import com.lordalix.cn.R;

public class WealthTopView extends BaseView {
    @BindView(R.id.small_level_img)
    ImageView smallLevelImg;
    @BindView(R.id.how_many_level)
    TextView howManyLevel;
    @BindView(R.id.big_level_img)
    ImageView bigLevelImg;
    @BindView(R.id.level_status)
    TextView levelStatus;

    private GradeInfo.GradeLevel levelInfo;


    public WealthTopView(@NonNull Context context, GradeInfo.GradeLevel levelInfo) {
        super(context);
        this.levelInfo = levelInfo;
        updateLevelViews();
    }

    private void updateLevelViews() {
        AppUtils.loadImageDefault(getContext(), levelInfo.getTextIcon(), smallLevelImg);
        AppUtils.loadImageDefault(getContext(), levelInfo.getIcon(), bigLevelImg);
        // The experience value fills %d; for example, 500 gives "需500财富值".
        howManyLevel.setText(String.format("需%d财富值", levelInfo.getExperienceValue()));

        // The status line has only two texts, chosen by the acquired flag: reached or not yet
        // reached.
        levelStatus.setText(levelInfo.isAcquired() ? "您已达成该等级" : "您尚未达成该等级");
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_wealth_top;
    }
}
