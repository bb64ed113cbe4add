/*
 * Shows a two-person notice with avatars, names, a charm value and a home ID, whose colors and
 * spacing depend on a style level. bindProfile loads both avatars and fills the texts, then calls
 * setLevel, which picks theme resources and a margin and passes the theme to applyTheme. setLevel
 * can also be called on its own to restyle text that is already bound.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.room.model.RoomInfo;
import com.lordalix.cn.R;

public class PlaneNoticeLoveView extends BaseView implements DrawItemView {
    private final ImageView bgImage = findView(R.id.iv_notice_bg);
    private final TextView noticeFixText = findView(R.id.tv_notice_fix);
    private final ImageView signImage = findView(R.id.iv_room_sign);
    private final CircleImageView avatarView1 = findView(R.id.civ_notice_user_head_1);
    private final TextView nameText1 = findView(R.id.tv_notice_name_1);
    private final CircleImageView avatarView2 = findView(R.id.civ_notice_user_head_2);
    private final TextView nameText2 = findView(R.id.tv_notice_name_2);
    private final TextView charmText = findView(R.id.tv_notice_charm);
    private final TextView homeIdText = findView(R.id.tv_notice_home_id);
    private int level = 0;

    public PlaneNoticeLoveView(@NonNull Context context) {
        super(context);
    }

    private void applyTheme(@DrawableRes int bgResId, @ColorRes int nameColorRes, @ColorRes int charmColorRes, @DrawableRes int signResId) {
        AppUtils.loadImageDefault(getContext(), bgResId, bgImage);

        // The name color is shared by the fixed notice text, both names and the home ID, while the
        // charm text gets its own color.
        noticeFixText.setTextColor(getColor2(nameColorRes));
        nameText1.setTextColor(getColor2(nameColorRes));
        nameText2.setTextColor(getColor2(nameColorRes));
        homeIdText.setTextColor(getColor2(nameColorRes));

        charmText.setTextColor(getColor2(charmColorRes));
        signImage.setImageResource(signResId);
    }

    public void bindRoomInfo(RoomInfo info) {
    }

    public void bindProfile(String avatar1, String name1, String avatar2, String name2, String charm, String charmSuffix, String homeId, int style) {
        AppUtils.loadImageDefault(getContext(), avatar1, avatarView1);
        AppUtils.loadImageDefault(getContext(), avatar2, avatarView2);

        nameText1.setText(AppUtils.truncateText(name1, 4));
        nameText2.setText(AppUtils.truncateText(name2, 4));
        // With charm "520" and homeId "8888", the two texts end in 520 and 8888 after their fixed
        // prefixes.
        charmText.setText(String.format("心动值: %s", charm));
        homeIdText.setText(String.format("ID: %s", homeId));

        // setLevel runs after the texts are filled, so its colors apply to the new values.
        setLevel(style);
    }

    public void setLevel(int level) {
        this.level = level;
        int topMargin;
        // Levels 1 and 2, and any value other than 3, share the yellow theme and a 2dp margin;
        // only level 3 switches to black text and a 4dp margin.
        if (level == 1) {
            topMargin = AppUtils.dp2px(2);
            applyTheme(R.mipmap.ic_launcher_test, R.color.yellow, R.color.yellow, R.mipmap.ic_launcher_test);
        } else if (level == 2) {
            topMargin = AppUtils.dp2px(2);
            applyTheme(R.mipmap.ic_launcher_test, R.color.yellow, R.color.yellow, R.mipmap.ic_launcher_test);
        } else if (level == 3) {
            topMargin = AppUtils.dp2px(4);
            applyTheme(R.mipmap.ic_launcher_test, R.color.black, R.color.black, R.mipmap.ic_launcher_test);
        } else {
            topMargin = AppUtils.dp2px(2);
            applyTheme(R.mipmap.ic_launcher_test, R.color.yellow, R.color.yellow, R.mipmap.ic_launcher_test);
        }
        // The cast requires charmText's layout params to be ConstraintLayout.LayoutParams, so its
        // parent must be a ConstraintLayout or this throws ClassCastException; the chosen margin
        // is applied as the bottom margin.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) charmText.getLayoutParams();
        layoutParams.bottomMargin = topMargin;
        charmText.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_plane_notice_love;
    }

    @Override
    public View getView() {
        return this;
    }
}
