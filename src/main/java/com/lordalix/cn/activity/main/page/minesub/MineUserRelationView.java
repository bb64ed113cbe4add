/*
 * Shows the fan, follow, friend and visitor counts and opens the matching list screen when a row
 * is tapped. bindCounts writes the four numbers into fields annotated with BindView, and clickView
 * handles taps on the four row ids. The layout from getLayoutId must contain all of these ids.
 */
package com.lordalix.cn.activity.main.page.minesub;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.user.FansFollowActivity;
import com.lordalix.cn.activity.user.FriendActivity;

public class MineUserRelationView extends BaseView {

    @BindView(R.id.tv_count_fans)
    TextView tvCountFans;
    @BindView(R.id.tv_count_follow)
    TextView tvCountFollow;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.tv_count_visitors)
    TextView tvCountVisitors;

    public MineUserRelationView(@NonNull Context context) {
        this(context, null);
    }

    public MineUserRelationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_mine_user_relation;
    }

    /**
     * The fans and follow rows open the same FansFollowActivity and differ only in the is_follow
     * extra. The visitor row goes through RouterManager.buildObject instead of an Intent.
     */
    @OnClick({R.id.ll_fans, R.id.ll_follow, R.id.ll_friend,R.id.ll_visitors})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ll_fans:
                //粉丝
                Intent fans = new Intent(getActivity(), FansFollowActivity.class);
                fans.putExtra("is_follow", false);
                startActivityFromView(fans);
                break;
            case R.id.ll_follow:
                //关注
                Intent follow = new Intent(getActivity(), FansFollowActivity.class);
                follow.putExtra("is_follow", true);
                startActivityFromView(follow);
                break;
            case R.id.ll_friend://好友
                startActivityFromView(new Intent(getActivity(), FriendActivity.class));
                break;
            case R.id.ll_visitors://访客
                RouterManager.buildObject("访客",515);
                break;
        }
    }

    /**
     * Arguments arrive in the order follows, fans, friends, visitors, which differs from the order
     * the fields are declared in. Swapping two of them at the call site shows wrong counts without
     * any error. Each value is shortened by AppConfig.NumberFormatter.formatShortCount before
     * display.
     */
    public void bindCounts(int follows, int fans, int frine, int visitors) {
        tvCountFollow.setText(AppConfig.NumberFormatter.formatShortCount(follows));
        tvCountFans.setText(AppConfig.NumberFormatter.formatShortCount(fans));
        tvFriend.setText(AppConfig.NumberFormatter.formatShortCount(frine));
        tvCountVisitors.setText(AppConfig.NumberFormatter.formatShortCount(visitors));
    }
}
